package com.torvolio.gqt1872Headlines.model;

import java.io.Serializable;

/**
 * Same shape as OrderTeacherClassDetail: merchant, address and quantity.
 */
public class CourseOrderDetail extends OrderTeacherClassDetail implements Serializable {
}
