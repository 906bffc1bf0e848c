/*
 * Maps a response whose "data" is a JSON array onto an ArrayList of TeacherClass, one entry per
 * element in array order.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.TeacherClass;

import java.util.ArrayList;

public class TeacherClassType extends BaseModelType {
    @JsonProperty("data")
    private ArrayList<TeacherClass> teacherClasses;

    public ArrayList<TeacherClass> getTeacherClasses() {
        return teacherClasses;
    }

    public void setTeacherClasses(ArrayList<TeacherClass> teacherClasses) {
        this.teacherClasses = teacherClasses;
    }
}
