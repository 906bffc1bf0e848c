package com.torvolio.gqt1872Headlines.modeltype;

/**
 * Tee times of a course: the same "data" list as TeeTimeType.
 */
public class CourseType extends TeeTimeType {
}
