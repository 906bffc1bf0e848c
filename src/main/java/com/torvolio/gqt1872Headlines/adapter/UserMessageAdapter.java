/*
 * Renders system messages as list rows showing a shortened creation date, the title, the content
 * and an unread marker. Rows are recycled through convertView and their child views are found
 * through ViewHolder lookups. setData only swaps the backing list, so the caller must notify the
 * adapter afterwards.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.SystemMessage;
import com.torvolio.gqt1872Headlines.widgets.ViewHolder;

import java.util.ArrayList;

public class UserMessageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SystemMessage> mList = new ArrayList<SystemMessage>();

	public UserMessageAdapter(Context mContext,
			ArrayList<SystemMessage> courses) {
		super();
		this.mContext = mContext;
		this.mList = courses;
	}

	public void setData(ArrayList<SystemMessage> courses) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_message, null);
		}

		TextView date = ViewHolder.get(convertView, R.id.message_date);
		TextView content = ViewHolder.get(convertView, R.id.message_content);
		TextView msgTitle = ViewHolder.get(convertView, R.id.message_title);
		View status = ViewHolder.get(convertView, R.id.message_status);

		SystemMessage message = mList.get(position);
		
		//拆分date
		String messageDate = message.getCreatedAt();
		// Shows everything after the first "-", so a value shaped like A-B-C shows B-C; with no
		// "-" at all, indexOf gives -1, the start index becomes 0 and the whole string is shown.
		date.setText(messageDate.substring(messageDate.indexOf("-") + 1, messageDate.length()));
		
		content.setText(message.getContent());
		msgTitle.setText(message.getTitle());
		// Read flag "0" shows the unread marker; INVISIBLE rather than GONE keeps the row layout
		// the same width either way.
		if (message.getRead().equals("0")) {
			status.setVisibility(View.VISIBLE);
		} else {
			status.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
