/*
 * Shows one topic: its title, header image and description, followed by a paged list of its news
 * items, all fetched by the topic id in the Intent's "id" string extra. initView wires the views
 * and listeners. initTopicsData requests mCurrentPage, and its callback merges items into
 * informationList (the adapter's data), stores the topic and fills the header through setViewData.
 * Load-more at the bottom of the scroll view advances the page, and a failed or empty page steps
 * it back. If a new Intent reaches this instance, onNewIntent resets to page 1 for the new id.
 * Rows opened with startActivityForResult are refreshed in onActivityResult.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.adapter.InformationAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.TopicsCallBack;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.TopicsResult;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.torvolio.gqt1872Headlines.services.TopicsService;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 
 * 专题页面
 *
 */
public class TopicsActivity extends BaseSwipeBackActivity {

	private InformationAdapter mAdapter;
	private List<InformationResult.Information> informationList = new ArrayList<InformationResult.Information>();
	
	private MyListView listview;
	
	private int topicsId;
	private TopicsResult.Topics topics;
	
	private ImageView backIv;
	private TextView toolbarTv;
	private ImageView scrollviewIv;
	private TextView scrollview_tv;
	
	private PullableScrollView scrollView;
	
	private TopicsService mTopicsService;
	
	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;
	
	private LinearLayout failLayout;
	private ImageView reloadIv;
	
	boolean mark_less = false;   //为true时显示“数据加载成功”
	boolean mark_more = false;
	/**
	 * 1-based page number. Load-more raises it, and failures or empty pages step it back; it never
	 * drops below 1.
	 */
	private int mCurrentPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topics);
		
		BaseSwipeBackActivity.setColor(this);
		
		// The id arrives as a String and is parsed here; a missing or non-numeric extra makes
		// parseInt throw NumberFormatException.
		topicsId = Integer.parseInt(getIntent().getStringExtra("id"));
		mTopicsService = ApiServices.getsTopicsService();
		topics = new TopicsResult.Topics();
		initView();
		initTopicsData();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		// The page is reset to 1 so the first response for the new id clears the previous topic's
		// items.
		topicsId = Integer.parseInt(intent.getStringExtra("id"));
		mCurrentPage = 1;
		super.onNewIntent(intent);
		mTopicsService = ApiServices.getsTopicsService();
		topics = new TopicsResult.Topics();
		// initView runs again: it looks up the views, sets a new adapter over the same list,
		// registers the listeners again and restarts the loading animation.
		initView();
		initTopicsData();
		// The scroll is posted so it runs after the new content is laid out, bringing the view
		// back to the top.
		final ScrollView scroll=(ScrollView)findViewById(R.id.scrollView);
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	private void initView(){
		
		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
		// Both views are made visible explicitly, because an earlier load may have hidden them
		// before initView runs again from onNewIntent.
		animotionLayout.setVisibility(View.VISIBLE);
		animotionIv.setVisibility(View.VISIBLE);
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();
		
		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
		reloadIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initTopicsData();		
			}
		});
		
		backIv = (ImageView) findViewById(R.id.scrollview_toolbarBackIv);
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbarTv = (TextView) findViewById(R.id.scrollview_toolbarTv);
		scrollviewIv = (ImageView) findViewById(R.id.scrollview_iv);
		scrollview_tv = (TextView) findViewById(R.id.scrollview_tv);
		
		listview = (MyListView) findViewById(R.id.listview);
		mAdapter = new InformationAdapter(this, informationList);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// Remembers the clicked row so onActivityResult knows which row to refresh.
				posi = position;
				// Types 1 to 4 are started for a result with request code 1, so only those lead
				// back to onActivityResult. Types 5 and 6 use plain startActivity, and any other
				// type does nothing.
				switch (informationList.get(position).type_id) {
				case 1:
					Intent intent1 = new Intent(TopicsActivity.this, NewsDetailsActivity.class);
					intent1.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent1, 1);
					break;
				case 2:
					Intent intent2 = new Intent(TopicsActivity.this, NewsDetailsActivity.class);
					intent2.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent2, 1);
					break;
				case 3:
					Intent intent3 = new Intent(TopicsActivity.this, NewsDetailsActivity.class);
					intent3.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent3, 1);
					break;
				case 4: //视频
					Intent intent4 = new Intent(TopicsActivity.this, VideoVitamioActivity.class);
					intent4.putExtra("id", informationList.get(position).id);
					startActivityForResult(intent4, 1);
					break;
				case 5: //专题
					// subject_id travels as "id", and onCreate or onNewIntent reads it back with
					// getStringExtra and parses it.
					Intent intent5 = new Intent(TopicsActivity.this, TopicsActivity.class);
					intent5.putExtra("id", informationList.get(position).subject_id);
					startActivity(intent5);
					break;
				case 6: //一组图
					Intent intent6 = new Intent(TopicsActivity.this, AlbumActivity.class);
					intent6.putExtra("albumList", (Serializable)informationList.get(position).AlbumList);
					intent6.putExtra("id", informationList.get(position).id);
					startActivity(intent6);
					break;
				}
			}
		});
		listview.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mCurrentPage = mCurrentPage + 1;
				initTopicsData();
			}
		});
		
		scrollView = (PullableScrollView) findViewById(R.id.scrollView);
		scrollView.setOnScrollViewToBottomListener(new PullableScrollView.OnScrollViewToBottomListener() {
			@Override
			public void onScrollViewToBottomListener() {
				listview.loadMore();
			}
		});
	}

	private void initTopicsData() {
		mTopicsService.newSubject(topicsId, mCurrentPage, 1, 
		new TopicsCallBack<TopicsResult>(null){
			@Override
			public void success(final TopicsResult data,Response arg1) {
				if (data.isResult()) {
					if(data.getData()!=null&&data.getData().news.list.size()>0){
						if (mark_less) {
							Toast.makeText(TopicsActivity.this, "数据加载成功！", Toast.LENGTH_SHORT).show();
						}
						if (mCurrentPage==1) {
							informationList.clear();
						}
						informationList.addAll(data.getData().news.list);
						List<InformationResult.Information> toRemove = new ArrayList<InformationResult.Information>();
						// Items with type_id 8 or higher are dropped from the whole accumulated
						// list. They are collected first so the indexed loop does not skip any
						// elements.
						for (int i = 0; i < informationList.size(); i++) {
							if(informationList.get(i).type_id>=8){
								toRemove.add(informationList.get(i));
							}
						}
						informationList.removeAll(toRemove);
						
						// The topic is replaced on every non-empty page, load-more included. Each
						// time, setViewData rewrites the header and records the analytics event
						// again.
						topics = data.getData();
						setViewData();
						animationHandler.postDelayed(animationRunnable, 0);
						
						listview.completeRefresh();
						// A page with fewer than 10 items ends paging. For example, if page 2
						// returns 7 items, pull-up is switched off and the footer is hidden.
						if(data.getData().news.list.size()<10){
							scrollView.setCanPullUp(false);
							listview.hideFoot();
						}else{
							scrollView.setCanPullUp(true);
							listview.showFooterView();
						}
					}else{//暂无数据
						DialogUtils.hideProgressDialog();
						animationHandler.postDelayed(animationRunnable, 0);
						// An empty later page steps back one, so the next pull asks for the same
						// page again.
						if (mCurrentPage>1) {
							mCurrentPage = mCurrentPage - 1;
						}
					}
				}else{
					// The page is rolled back so a retry repeats the failed page. For example,
					// load-more moves from 2 to 3, the request fails, and the page returns to 2;
					// the next pull asks for 3 again.
					if (mCurrentPage>1) {
						mCurrentPage = mCurrentPage - 1;
					}
					
					if(data.getMessage().equals("暂无数据")){
						scrollView.setCanPullUp(false);
						listview.hideFoot();
					}
					
					Toast.makeText(TopicsActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
					failLayout.setVisibility(View.VISIBLE);
					animotionIv.setVisibility(View.GONE);
				}
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				// Network and conversion errors roll the page back in the same way before the
				// reload panel is shown.
				if (mCurrentPage>1) {
					mCurrentPage = mCurrentPage - 1;
				}
				String message = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
				Toast.makeText(TopicsActivity.this, message, Toast.LENGTH_SHORT).show();
				failLayout.setVisibility(View.VISIBLE);
				animotionIv.setVisibility(View.GONE);
			}
		});
	} 
	
	/**
	 * topics.newsSubject must be non-null. The header image URL is a fixed base path plus picurl.
	 * The notifyDataSetChanged call here is what shows the newly merged list items.
	 */
	private void setViewData(){
		toolbarTv.setText(topics.newsSubject.title);
		ImageLoader mImageLoader = ImageLoader.getInstance();
		mImageLoader.displayImage("http://media.example/gqtjava/" + topics.newsSubject.picurl,
				scrollviewIv, MyApplication.getOptions(), ImageTools.getAnimateFirstDisplayListener());
		scrollview_tv.setText(topics.newsSubject.info);
		mAdapter.notifyDataSetChanged();
	    HashMap<String, String> map = new HashMap<String, String>();
	    map.put("typeName", topics.newsSubject.title);
	    MobclickAgent.onEvent(this, "D1", map);
	}
	
	/**
	 * Stops the loading animation and hides its layout once a non-empty or empty successful page
	 * is handled.
	 */
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};
	private AnimationHandler animationHandler = new AnimationHandler();
	/**
	 * The static, empty Handler subclass holds no reference to the activity, but the posted
	 * runnable does.
	 */
	private static class AnimationHandler extends Handler {}
	
	/**
	 * Stays -1 until a row is clicked, so results that arrive before any click are ignored.
	 */
	private int posi=-1;
	/**
	 * Result code a child activity must return for its row to be refreshed.
	 */
	public static final int result=10;
	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent session tracking is paired across onResume and onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; any result with code 10 after a row click counts.
		if (posi<0||resultCode!=result) {
			return;
		}
		// Rows of type 7 are left alone. Any other clicked row is redrawn in place through the
		// adapter's updataView, using its position and type.
		if (informationList.get(posi).type_id!=7) {
			mAdapter.updataView(posi, informationList.get(posi).type_id, listview);
		}
	};
}
