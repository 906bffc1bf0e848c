package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.Course;
import com.torvolio.gqt1872Headlines.widgets.ViewHolder;

import java.util.ArrayList;

/**
 * 球场列表：名称、地址、距离
 */
public class CourseHomeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Course> mList;

	public CourseHomeAdapter(Context mContext, ArrayList<Course> courses) {
		this.mContext = mContext;
		this.mList = courses;
	}

	/**
	 * Only swaps the list reference; the caller calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<Course> courses) {
		this.mList = courses;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_merchant, parent, false);
		}
		Course course = mList.get(position);
		((TextView) ViewHolder.get(convertView, R.id.item_name)).setText(course.getName());
		((TextView) ViewHolder.get(convertView, R.id.item_info)).setText(course.getAddress());
		((TextView) ViewHolder.get(convertView, R.id.item_distance)).setText(course.getDistance() + "km");
		return convertView;
	}
}
