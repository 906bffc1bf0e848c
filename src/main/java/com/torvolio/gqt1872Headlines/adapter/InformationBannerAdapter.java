/*
 * Pages a fixed set of ad covers in a ViewPager that reports Integer.MAX_VALUE pages, so swiping
 * seems endless. The constructor creates one ImageView per ad. instantiateItem maps any page
 * position onto that set by remainder, loads the cover into the shared ImageView and moves it into
 * the container. It also wires clicks to the optional listener, passing the wrapped ad index.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.model.AdsResult.Ads;
import com.torvolio.gqt1872Headlines.utils.ImageTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:资讯页面banner适配器
 */
public class InformationBannerAdapter extends PagerAdapter {

	private List<Ads> ads;

	// 图片集合
	private List<ImageView> imgList = new ArrayList<ImageView>();

	private Context mContext;

	public InformationBannerAdapter(Context mContext, List<Ads> data) {
		this.mContext = mContext;
		this.ads = data;
		// ads must be non-null. imgList ends up the same size as ads, and each index in one
		// matches the same index in the other.
		for (int i = 0; i < ads.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imgList.add(imageView);
		}
	}

	/**
	 * Pages are left in the container. instantiateItem detaches a reused ImageView from its old
	 * parent before adding it again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = null;
		if (imgList.size() != 0) {
			// For example, 5 ads and position 12 give id 2.
			int id = position % imgList.size();
			if (id < 0) {
				id = imgList.size() + id;
			}
			imageView = imgList.get(id);
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage("http://media.example/files/" + ads.get(id).cover, imageView,
					MyApplication.getOptions(),
					ImageTools.getAnimateFirstDisplayListener());

			// A view can have only one parent, so adding it while it is still attached elsewhere
			// would throw.
			ViewParent vp = imageView.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(imageView);
			}
			container.addView(imageView);
			final int positionId = id;
			// The listener is read when the page is built, so it only takes effect on pages built
			// after it is set.
			if (onItemClickListener != null) {
				final ImageView clickedView = imageView;

				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onItemClickListener.onItemClick(clickedView,
								positionId);
					}
				});
			}
		}
		// Returns null when there are no ads.
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/** 条目的点击事件的监听器 */
	private OnItemClickListener onItemClickListener;

	/**
	 * 设置条目监听器的方法
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 点击条目监听器接口
	 */
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
