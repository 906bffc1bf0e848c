/*
 * A course list that reuses the MerchantListAdapter rows unchanged, showing each course's name,
 * address and distance.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;

import com.torvolio.gqt1872Headlines.model.Course;

import java.util.ArrayList;

/**
 * 球场列表
 */
public class CourseHomeAdapter extends MerchantListAdapter<Course> {

	public CourseHomeAdapter(Context mContext, ArrayList<Course> courses) {
		super(mContext, courses);
	}
}
