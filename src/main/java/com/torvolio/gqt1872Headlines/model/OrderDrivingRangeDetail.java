package com.torvolio.gqt1872Headlines.model;

import java.io.Serializable;

/**
 * Same shape as OrderTeacherClassDetail: merchant, address and quantity.
 */
public class OrderDrivingRangeDetail extends OrderTeacherClassDetail implements Serializable {
}
