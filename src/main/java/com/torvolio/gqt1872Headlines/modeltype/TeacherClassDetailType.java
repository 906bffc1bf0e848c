/*
 * Binds the "data" object to a single TeacherClass, and the wrapper is Serializable so it can be
 * passed whole where Java serialization is used.
 */
package com.torvolio.gqt1872Headlines.modeltype;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torvolio.gqt1872Headlines.model.TeacherClass;

import java.io.Serializable;

public class TeacherClassDetailType extends BaseModelType implements Serializable {
    /**
     * Fixed so the serialized form stays readable as long as the class changes stay compatible.
     */
    private static final long serialVersionUID = 7887030427654055147L;
    @JsonProperty("data")
    private TeacherClass teacherClass;

    public TeacherClass getTeacherClass() {
        return teacherClass;
    }

    public void setTeacherClass(TeacherClass teacherClass) {
        this.teacherClass = teacherClass;
    }
}
