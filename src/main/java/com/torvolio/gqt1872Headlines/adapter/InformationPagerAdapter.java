/*
 * A pager adapter whose pages are ready-made views. A page is shown by adding its view to the
 * container and hidden by removing it, while viewList keeps every view for later use.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description:资讯页面banner适配器, 每页是viewList中的一个View
 */
public class InformationPagerAdapter extends PagerAdapter {

	private List<View> viewList;

	public InformationPagerAdapter(Context mContext, List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
