/*
 * Lists recommended Information items under a news detail page, with one row layout and holder for
 * each type_id from 1 to 7. getView reuses the holder stored in a recycled row's tag.
 * getItemViewType keys recycling on type_id, so a row is only reused for an item of the same type.
 * No read state is looked up, and each holder that accepts a flag receives false.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.InformationResult.Information;

import holders.InformationAdsHolder;
import holders.InformationAlbumHolder;
import holders.InformationEntertainmentHolder;
import holders.InformationEventsHolder;
import holders.InformationNewsHolder;
import holders.InformationTopicsHolder;
import holders.InformationVideoHolder;

import java.util.List;

/**
 * @Description:资讯详情推荐adapter
 */
public class NewsDetailsRecommendAdapter extends BaseAdapter {

	/**
	 * Only used to get a LayoutInflater for the rows.
	 */
	private Context context;

	/**
	 * Kept by reference from the caller. getCount calls size() on it, so it must be non-null.
	 */
	private List<Information> informationList;

	public NewsDetailsRecommendAdapter(Context context,
			List<Information> recommendList) {
		this.context = context;
		this.informationList = recommendList;
	}

	@Override
	public int getCount() {
		return informationList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is null. An out-of-range position still throws from
		// List.get.
		return informationList == null ? null : informationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change when items are inserted or removed.
		return position;
	}

	/**
	 * Types 1 to 7 use the same layouts and holders as InformationAdapter, but rows are always
	 * drawn as unread. A recycled convertView comes from a row of the same view type, so the tag
	 * cast matches.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Information information = informationList.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		int type_id = information.type_id;
		// Any type_id outside 1 to 7 hits no case and returns convertView unchanged, possibly
		// null.
		switch (type_id) {
		// 事件
		case 1:
			InformationEventsHolder informationEventsHolder;
			// A null convertView means there is no recycled row of this type. The layout is
			// inflated without a parent root, and its holder is stored in the tag for later reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_information_events,
						null);
				informationEventsHolder = new InformationEventsHolder(
						convertView);
				convertView.setTag(informationEventsHolder);
			} else {
				// On the reuse path, the holder is the one stored when this view was first
				// inflated, so no new inflation happens.
				informationEventsHolder = (InformationEventsHolder) convertView
						.getTag();
			}
			informationEventsHolder.refreshUI(information,false);
			break;
		// 娱乐
		case 2:
			InformationEntertainmentHolder entertainmentHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_information_entertainment, null);
				entertainmentHolder = new InformationEntertainmentHolder(
						convertView);
				convertView.setTag(entertainmentHolder);
			} else {
				entertainmentHolder = (InformationEntertainmentHolder) convertView
						.getTag();
			}
			entertainmentHolder.refreshUI(information,false);
			break;
		// 新闻
		case 3:
			InformationNewsHolder informationNewsHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_information_news,
						null);
				informationNewsHolder = new InformationNewsHolder(convertView);
				convertView.setTag(informationNewsHolder);
			} else {
				informationNewsHolder = (InformationNewsHolder) convertView
						.getTag();
			}
			informationNewsHolder.refreshUI(information,false);
			break;
		// 视频
		case 4:
			InformationVideoHolder informationVideoHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_information_video, null);
				informationVideoHolder = new InformationVideoHolder(convertView);
				convertView.setTag(informationVideoHolder);
			} else {
				informationVideoHolder = (InformationVideoHolder) convertView
						.getTag();
			}
			informationVideoHolder.refreshUI(information,false);
			break;
		// 专题
		case 5:
			InformationTopicsHolder informationTopicsHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_information_topics, null);
				informationTopicsHolder = new InformationTopicsHolder(
						convertView);
				convertView.setTag(informationTopicsHolder);
			} else {
				informationTopicsHolder = (InformationTopicsHolder) convertView
						.getTag();
			}
			// The topics holder takes only the item, with no read flag.
			informationTopicsHolder.refreshUI(information);
			break;
		// 图集
		case 6:
			InformationAlbumHolder informationAlbumHolder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_album_information, null);
				informationAlbumHolder = new InformationAlbumHolder(convertView);
				convertView.setTag(informationAlbumHolder);
			} else {
				informationAlbumHolder = (InformationAlbumHolder) convertView
						.getTag();
			}
			informationAlbumHolder.refreshUI(information,false);
			break;
		// 广告
		case 7:
			InformationAdsHolder informationAdsHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_information_ads,
						null);
				informationAdsHolder = new InformationAdsHolder(convertView);
				convertView.setTag(informationAdsHolder);
			} else {
				informationAdsHolder = (InformationAdsHolder) convertView.getTag();
			}
			// The ads holder also takes only the item.
			informationAdsHolder.refreshUI(information);
			break;
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// type_id is used directly as the view type, so it must be below viewTypeCount (8).
		if (informationList != null && position < informationList.size()){
			return informationList.get(position).type_id;
		}
		// Positions outside the list fall back to BaseAdapter's default view type, 0.
		return super.getItemViewType(position);
	}
	
	/**
	 * Eight slots cover type ids 0 to 7.
	 */
	private static final int viewTypeCount = 8;

	@Override
	public int getViewTypeCount() {
	    // Must stay above the largest type_id that getItemViewType returns.
	    return viewTypeCount;
	}

}
