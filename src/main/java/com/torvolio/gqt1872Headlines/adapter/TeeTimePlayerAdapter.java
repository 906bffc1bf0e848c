/*
 * Backs the player list in TeeTimePlayerActivity, where each row shows a name, an edit icon and a
 * selection toggle. Tapping the toggle flips the row's selected state and adds or removes the
 * player in a map keyed by player id, which the activity reads through getSelectPlayers. Tapping
 * the edit icon records the player on the activity and opens PlayerEditorActivity for a result.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.PlayerEditorActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.TeeTimePlayerActivity;
import com.torvolio.gqt1872Headlines.model.Player;
import com.torvolio.gqt1872Headlines.widgets.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class TeeTimePlayerAdapter extends BaseAdapter {
	private TeeTimePlayerActivity mContext;
	private ArrayList<Player> mList = new ArrayList<Player>();
	/**
	 * Selection lives here rather than in the row views, so it survives row recycling;
	 * getSelectPlayers hands out this same map, so the caller sees each toggle as it happens.
	 */
	private HashMap<String, Player> selectPlayers = new HashMap<String, Player>();

	public TeeTimePlayerAdapter(TeeTimePlayerActivity mContext,
			ArrayList<Player> courses) {
		super();
		this.mContext = mContext;
		this.mList = courses;
	}

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
	 * update.
	 */
	public void setData(ArrayList<Player> courses) {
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

	public HashMap<String, Player> getSelectPlayers() {
		return selectPlayers;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_item_teetime_player, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.player_name);
		ImageView editor = ViewHolder.get(convertView, R.id.player_editor);
		final ImageView selector = ViewHolder.get(convertView,
				R.id.player_select);

		final Player player = mList.get(position);

		// A recycled convertView still carries the previous player's selected state, so it is
		// reset from the map on every bind.
		if (selectPlayers.containsKey(player.getId())) {
			selector.setSelected(true);
		} else {
			selector.setSelected(false);
		}

		// A player whose id is "-1" gets no edit icon.
		if (player.getId().equals("-1")) {
			editor.setVisibility(View.GONE);
		} else {
			editor.setVisibility(View.VISIBLE);
		}
		name.setText(player.getName());

		editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player goes both into the intent and onto the activity, and request code 10
				// lets the activity recognize this editor's result.
				Intent intent = new Intent(mContext, PlayerEditorActivity.class);
				intent.putExtra("player", player);
				mContext.setEditorPlayer(player);
				mContext.startActivityForResult(intent, 10);
			}
		});

		selector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view state and the map change together, so a re-bind after a toggle shows
				// the same state; putting the same id again just replaces the entry.
				if (selector.isSelected()) {
					selector.setSelected(false);
					if (selectPlayers.containsKey(player.getId())) {
						selectPlayers.remove(player.getId());
					}
				} else {
					selector.setSelected(true);
					selectPlayers.put(player.getId(), player);
				}
			}
		});

		return convertView;
	}
	
}
