/*
 * Envelope whose data array binds to an ArrayList of Course, read through getCourses; it stays
 * null when data is absent.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.Course;

import java.util.ArrayList;

public class CoursesType extends BaseModelType {

    @JsonProperty("data")
    private ArrayList<Course> courses;

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
