/*
 * Shows home-page ad pictures in a ViewPager, with a new ImageView for each page, and turns a tap
 * into a navigation chosen by the picture's genre. Covers are loaded through ImageLoader's
 * callback and set when loading completes; a failed or cancelled load leaves the page blank. The
 * imageurl field holds a web address for genre null or 1. For the other genres it holds an id,
 * which is passed to the target activity. destroyItem removes each page's view, so no view is
 * shared between pages.
 */
package com.torvolio.gqt1872Headlines.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.torvolio.gqt1872Headlines.AdvActivity;
import com.torvolio.gqt1872Headlines.AlbumActivity;
import com.torvolio.gqt1872Headlines.BookingCourtActivity;
import com.torvolio.gqt1872Headlines.NewsDetailsActivity;
import com.torvolio.gqt1872Headlines.TopicsActivity;
import com.torvolio.gqt1872Headlines.VideoVitamioActivity;
import com.torvolio.gqt1872Headlines.model.ViewPagerPic;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/** 
 * @Description: 首页 广告列表适配器
 */
public class MyPagerAdapter extends PagerAdapter {

	private List<ViewPagerPic> mPagerList = null;
	private Context activity;

	public MyPagerAdapter(Context activity, List<ViewPagerPic> mPagerList) {
		this.activity = activity;
		this.mPagerList = mPagerList;
	}

	/**
	 * Replaces the list that getCount and instantiateItem read. It does not itself notify the
	 * pager of the change.
	 */
	public void setmPagerList(List<ViewPagerPic> mPagerList) {
		this.mPagerList = mPagerList;
	}

	@Override
	public int getCount() {

		return mPagerList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == (View) object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Pages are rebuilt from scratch in instantiateItem, so removing the view is enough to
		// drop a page.
		container.removeView((View) object);// 删除页卡
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		final ImageView image = new ImageView(activity);

		image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final ViewPagerPic viewPage = mPagerList.get(position);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Target size of 250 by 250, with the third argument setting rotation to 0.
		ImageSize imageSizes = new ImageSize(250, 250, 0);
		imageLoader.loadImage("http://media.example/files/" + mPagerList.get(position).getCover(),imageSizes,new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}

							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								// image is captured as final so that the callback, which may run
								// after instantiateItem has returned, can set the bitmap on this
								// page's view.
								image.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								
							}
						});
		container.addView(image);

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A null genre is treated like genre 1. The null check comes first, so the switch
				// below never unboxes null.
				if (viewPage.getGenre() == null || viewPage.getGenre() == 1) {

					String url = viewPage.getImageurl();
					// An empty url makes the tap do nothing.
					if(!TextUtils.isEmpty(url)){
						Intent intent = new Intent(activity,
								AdvActivity.class);
						intent.putExtra("url", viewPage.getImageurl());
						String name = "";
						if (TextUtils.isEmpty(viewPage.getName())) {
							// Fallback title used when the ad has no name.
							name = "相关网页";
						} else {
							name = viewPage.getName();
						}
						intent.putExtra("name", name);
						activity.startActivity(intent);
						// Logs event "A1" with the analytics agent, but only after the web page
						// has been opened.
						MobclickAgent.onEvent(activity, "A1");
					}
				} else {
					Intent intent = null;
					// Genres other than 2, 3 and 4 start nothing.
					switch (viewPage.getGenre()) {
					case 2:
						intent = new Intent(activity,
								TopicsActivity.class);
						// Genre 2 passes the id as a String, while genre 3 parses it to an int.
						intent.putExtra("id", viewPage.getImageurl());
						activity.startActivity(intent);
						break;

					case 3:
						// Information type 1 opens news, 4 opens video and 6 opens an album. Any
						// other type leaves intent null, so nothing opens. Integer.parseInt throws
						// NumberFormatException if imageurl is not a whole number.
						switch (viewPage.getInformationType()) {
						case 1:
							intent = new Intent(activity,
									NewsDetailsActivity.class);
							intent.putExtra("id",
									Integer.parseInt(viewPage.getImageurl()));
							break;
						case 4:
							intent = new Intent(activity,
									VideoVitamioActivity.class);
							intent.putExtra("id",
									Integer.parseInt(viewPage.getImageurl()));
							break;
						case 6:
							intent = new Intent(activity,
									AlbumActivity.class);
							intent.putExtra("id",
									Integer.parseInt(viewPage.getImageurl()));
							// The cast succeeds only if the list's runtime type implements
							// Serializable.
							intent.putExtra("albumList", (Serializable)viewPage.getAlbumList());
							break;
						}
						if (intent != null) {
							activity.startActivity(intent);
						}
						break;
					case 4:
						intent = new Intent(activity,
								BookingCourtActivity.class);
						// Genre 4 passes the id as a String, like genre 2.
						intent.putExtra("id", viewPage.getImageurl());
						activity.startActivity(intent);
						break;
					}
				}
			}
		});
		return image;
	}
}
