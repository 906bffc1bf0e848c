/*
 * Binds a list of Information items to ListView rows, choosing one of seven row layouts and holder
 * classes from each item's type_id. getView inflates a row only when the ListView offers no
 * recycled view, and it stores the holder in the view's tag for reuse. getItemViewType returns
 * type_id, so a recycled row always comes from the same type and the tag cast matches. The read
 * flag for each row comes from a lookup in InformationDao by the item's id. updataView redraws a
 * single visible row in place as read, without a full refresh of the list.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.db.InformationDao;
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
 * @Description:资讯adapter
 */
public class InformationAdapter extends BaseAdapter {

	/** 事件 */
	private final static int EVENTS = 1;
	/** 娱乐 */
	private final static int ENTERTAINMENT = 2;
	/** 新闻 */
	private final static int NEWS = 3;
	/** 视频 */
	private final static int VIDEO = 4;
	/** 专题 */
	private final static int TOPICS = 5;
	/** 图集 */
	private final static int ALBUM = 6;
	/** 广告 */
	private final static int ADS = 7;

	/**
	 * Used both to inflate row layouts and to reach the InformationDao instance.
	 */
	private Context context;

	/**
	 * Holds the caller's list by reference, so later changes to it show once the adapter is told
	 * to refresh. getCount calls size() on it, so it must be non-null.
	 */
	private List<Information> informationList;

	public InformationAdapter(Context context,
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
		// The position doubles as the row id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Information information = informationList.get(position);
		LayoutInflater inflater = LayoutInflater.from(context);
		// type_id drives both this switch and the recycle pool through getItemViewType. A value
		// outside 1 to 7 matches no case, so the method returns convertView untouched, which may
		// be null.
		int type_id = information.type_id;
		//是否读
		boolean isEventsRead = InformationDao.getInstance(context)
				.findInformationDb(information.id + "");
		// The read flag is fetched on every bind, even for topics and ads rows, which never use
		// it. The int id becomes the lookup key through the + "" concatenation.
		switch (type_id) {
		// 事件
		case EVENTS:
			InformationEventsHolder informationEventsHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_information_events,
						null);
				informationEventsHolder = new InformationEventsHolder(
						convertView);
				// The holder goes in the tag so that the else branch can get it back with getTag
				// when this view is recycled.
				convertView.setTag(informationEventsHolder);
			} else {
				informationEventsHolder = (InformationEventsHolder) convertView
						.getTag();
			}
			// The DAO result is passed straight through as the read flag.
			informationEventsHolder.refreshUI(information,isEventsRead);
			break;
		// 娱乐
		case ENTERTAINMENT:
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
			entertainmentHolder.refreshUI(information,isEventsRead);
			break;
		// 新闻
		case NEWS:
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
			informationNewsHolder.refreshUI(information,isEventsRead);
			break;
		// 视频
		case VIDEO:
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
			informationVideoHolder.refreshUI(information,isEventsRead);
			break;
		// 专题
		case TOPICS:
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
			// Topics rows take no read flag, so they are drawn the same whether read or not.
			informationTopicsHolder.refreshUI(information);
			break;
		// 图集
		case ALBUM:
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
			informationAlbumHolder.refreshUI(information,isEventsRead);
			break;

		case ADS:
			InformationAdsHolder informationAdsHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_information_ads,
						null);
				informationAdsHolder = new InformationAdsHolder(convertView);
				convertView.setTag(informationAdsHolder);
			} else {
				informationAdsHolder = (InformationAdsHolder) convertView.getTag();
			}
			// Ads rows likewise take no read flag.
			informationAdsHolder.refreshUI(information);
			break;
		}
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions outside the list fall back to BaseAdapter's default view type, 0.
		if (informationList != null && position < informationList.size()){
			return informationList.get(position).type_id;
		}
		return super.getItemViewType(position);
	}
	
	@Override
	public int getViewTypeCount() {
	    // Eight slots make type ids 0 to 7 valid view types. A type_id of 8 or more would fall
	    // outside the range the ListView's recycler accepts.
	    return 8;
	}
	
	/**
	 * 列表中更新
	 * @param posi  需要更新的item的位置
	 * @param type_id  需要更新的item的type_id，便于更新具体的view布局
	 */
	public void updataView(int posi,int type_id,ListView listView){
	    final Information information = informationList.get(posi);
	        // Child views are indexed from the first visible row. For example, with the first
	        // visible row at 10 and posi 12, getChildAt(2) returns the target row.
	        int visiblePosi = listView.getFirstVisiblePosition();//第一个Item的Index 即getFirstVisiblePosition()
	        int lastPosi = listView.getLastVisiblePosition();//最后一个Item的Index 即getLastVisiblePosition()
	        //判断需要的更新的Item是否在可见区域内
	        if(posi >= visiblePosi && posi<= lastPosi){
	            // Rows that are off screen are skipped here. When getView binds them again, it
	            // reads their flag from InformationDao.
	            View view = listView.getChildAt(posi - visiblePosi);
	            // The caller's type_id must match the row's real type, or the tag cast throws
	            // ClassCastException. Topics (5), ads (7) and any other value match no case and
	            // leave the row unchanged.
	            switch (type_id) {
	    		// 事件
	    		case EVENTS:
	    			InformationEventsHolder informationEventsHolder = (InformationEventsHolder) view.getTag();
	    			// The flag is always true here, so the row is redrawn as read.
	    			informationEventsHolder.refreshUI(information, true);
	    			break;
	    		// 娱乐
	    		case ENTERTAINMENT:
	    			InformationEntertainmentHolder entertainmentHolder = (InformationEntertainmentHolder) view
				.getTag();
	    			entertainmentHolder.refreshUI(information, true);
	    			break;
	    		// 新闻
	    		case NEWS:
	    			InformationNewsHolder informationNewsHolder = (InformationNewsHolder) view
				.getTag();
	    			informationNewsHolder.refreshUI(information, true);
	    			break;
	    		// 视频
	    		case VIDEO:
	    			InformationVideoHolder informationVideoHolder = (InformationVideoHolder) view
				.getTag();
	    			informationVideoHolder.refreshUI(information, true);
	    			break;
	    		// 图集
	    		case ALBUM:
	    			InformationAlbumHolder informationAlbumHolder = (InformationAlbumHolder) view
				.getTag();
	    			informationAlbumHolder.refreshUI(information, true);
	    			break;
	    		}
	        }
	}

}
