/*
 * Adapts a list of comments to item_comment rows. A row is inflated only when none is recycled,
 * and its CommentHolder is kept in the view tag. The caller owns the list and the adapter reads it
 * on each call, so changes show after notifyDataSetChanged.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.NewsDetailsResult;

import holders.CommentHolder;

import java.util.List;

/**
 * @Description:评论列表adapter; 调用方修改传入的list后调用notifyDataSetChanged
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<NewsDetailsResult.Comment> commentList;

	public CommentAdapter(Context context, List<NewsDetailsResult.Comment> commentList) {
		this.context = context;
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
			holder = new CommentHolder(convertView);
			// Storing the holder on the row lets a recycled row skip both inflation and the view
			// lookup.
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// 最后一条不显示分割线
		holder.refreshUI(commentList.get(position), position == commentList.size() - 1);
		return convertView;
	}
}
