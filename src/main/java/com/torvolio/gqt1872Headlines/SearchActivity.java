/*
 * Shows paged search results for the keyword, type id and news id passed in the launching Intent.
 * onCreate calls initView to wire the views and listeners, then calls initData to request the
 * current page. The callback merges each page into informationList, which mAdapter uses as its
 * backing list, and decides whether another page can be pulled up. Scrolling to the bottom leads
 * to the load-more listener, which advances page and calls initData again. The reload button
 * repeats the same request. The loading animation starts in initView and is stopped by posting
 * animationRunnable after a successful response.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.adapter.InformationAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.torvolio.gqt1872Headlines.services.InformationService;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchActivity extends BaseSwipeBackActivity {

	/**
	 * 1-based page number sent with every request. Load-more raises it, and an empty later page
	 * steps it back; it never drops below 1.
	 */
	private int page = 1;
	/**
	 * Both ids fall back to -1 when the extra is missing; typeId is sent as text, so -1 goes out
	 * as "-1".
	 */
	private int typeId;
	private int news_id;
	private String keyword;
	/**
	 * Total number of results reported by the server; once the list size reaches it, paging stops.
	 */
	private int totalRow;
	private TextView headTv;
	private RelativeLayout bottomLayout;
	
	private LinearLayout pullableLinearLayout;
	
	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;
	
	private LinearLayout failLayout;
	private ImageView reloadIv;
	
	private InformationService mInformationService;
	
	private MyListView mListView;
	private InformationAdapter mAdapter;
	/**
	 * Shared with mAdapter as its data, so it is changed in place and followed by
	 * notifyDataSetChanged instead of being replaced.
	 */
	private List<InformationResult.Information> informationList = new ArrayList<InformationResult.Information>();
	
	private PullableScrollView pullableScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		BaseSwipeBackActivity.setColor(this);
		
		typeId = getIntent().getIntExtra("typeId", -1);
		news_id = getIntent().getIntExtra("news_id", -1);
		keyword = getIntent().getStringExtra("keyword");
		
		mInformationService = ApiServices.getsInformationService();
		initView();
		initData();
	}
	
	private void initData() {
		mInformationService.getSearchNewList(page, typeId+"", keyword, news_id, new InformationCallBack<InformationResult>(null) {
			@Override
			public void success(InformationResult data, Response arg1) {
				if (data.isResult()) {
					if (data.getData()!=null&&data.getData().size()>0) {
						// Page 1 replaces earlier results, and later pages append to them.
						if (page==1) {
							informationList.clear();
						}
						informationList.addAll(data.getData());
						List<InformationResult.Information> toRemove = new ArrayList<InformationResult.Information>();
						// The scan covers the whole accumulated list, not just the new page. Any
						// item with a subject_id is retyped to 5 so a click opens it as a topic.
						// Then any item with type_id 8 or higher is marked for removal. For
						// example, an item with a subject_id and type_id 9 becomes 5 and is kept.
						for (int i = 0; i < informationList.size(); i++) {
							if (informationList.get(i).subject_id!=null) {
								informationList.get(i).type_id = 5;
							}
							if(informationList.get(i).type_id>=8){
								toRemove.add(informationList.get(i));
							}
						}
						// Items are removed after the indexed loop ends, because removing inside
						// it would shift the indexes and skip elements.
						informationList.removeAll(toRemove);
						
						// The total count and the search flag are read from the first item of
						// this page, which every item carries alike.
						totalRow = data.getData().get(0).totalRow;
						if (data.getData().get(0).search==0) {
							findViewById(R.id.activity_search_headLayout).setVisibility(View.VISIBLE);
							pullableLinearLayout.setBackgroundColor(Color.WHITE);
							
							headTv.setText("哎哟,换个关键词看看?");
						}else{
							findViewById(R.id.activity_search_headLayout).setVisibility(View.GONE);
							pullableLinearLayout.setBackgroundColor(Color.parseColor("#f3f3f4"));
							
							SpannableStringBuilder ss = new SpannableStringBuilder("共搜到"+totalRow+"篇文章");
							// The span starts at index 3, just after the three-character prefix,
							// and covers the count's digits. For example, totalRow 125 has 3
							// digits, so characters 3 to 6 (end exclusive) get the green colour.
							int totalRowSize = (totalRow+"").length();
							ss.setSpan(new ForegroundColorSpan(Color.parseColor("#48bf9f")), 3, 3+totalRowSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							headTv.setText(ss);
						}
						
						mAdapter.notifyDataSetChanged();
						mListView.completeRefresh();
						// Paging ends when a page has fewer than 10 items or the list size equals
						// totalRow. For example, with totalRow 25, page 3 returns 5 items, so the
						// bottom layout shows and pull-up is switched off.
						if (data.getData().size()<10||informationList.size()==totalRow) {
							bottomLayout.setVisibility(View.VISIBLE);
							pullableScrollView.setCanPullUp(false);
							mListView.hideFoot();
						}else{							
							bottomLayout.setVisibility(View.GONE);
							pullableScrollView.setCanPullUp(true);
							mListView.showFooterView();
						}
					}else{
						// An empty page after load-more moves page back by one, so the next pull
						// asks for that same page again.
						if (page>1) {
							page = page - 1;
						}
					}
					// Even with zero delay, the runnable runs later on the handler's looper, after
					// this callback returns.
					animationHandler.postDelayed(animationRunnable, 0);
				}else{
					// When the server reports failure, its message is shown with the reload panel,
					// and pull-up is switched off only for the exact no-data text.
					Toast.makeText(SearchActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
					failLayout.setVisibility(View.VISIBLE);
					animotionIv.setVisibility(View.GONE);
					if (data.getMessage().equals("暂无数据")) {
						pullableScrollView.setCanPullUp(false);
						mListView.hideFoot();
					}
				}
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				// page keeps its value here, so pressing reload asks again for the page that
				// failed.
				String message = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
				Toast.makeText(SearchActivity.this, message, Toast.LENGTH_SHORT).show();
				failLayout.setVisibility(View.VISIBLE);
				animotionIv.setVisibility(View.GONE);
			}
		});
	}
	
	private void initView(){
		
		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
		// The ImageView's drawable must be an AnimationDrawable, or this cast throws. The
		// animation keeps running until animationRunnable stops it.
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
				initData();
			}
		});
		
		mListView = (MyListView) findViewById(R.id.activity_search_listView);
		mAdapter = new InformationAdapter(this, informationList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				// position indexes informationList directly. Types 1 to 3 all open
				// NewsDetailsActivity, 4 opens video, 5 passes subject_id to the topic screen and
				// 6 passes the album list; any other type ignores the click.
				switch (informationList.get(position).type_id) {
				case 1:
					Intent intent1 = new Intent(SearchActivity.this, NewsDetailsActivity.class);
					intent1.putExtra("id", informationList.get(position).id);
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(SearchActivity.this, NewsDetailsActivity.class);
					intent2.putExtra("id", informationList.get(position).id);
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(SearchActivity.this, NewsDetailsActivity.class);
					intent3.putExtra("id", informationList.get(position).id);
					startActivity(intent3);
					break;
				case 4: //视频
					Intent intent4 = new Intent(SearchActivity.this, VideoVitamioActivity.class);
					intent4.putExtra("id", informationList.get(position).id);
					startActivity(intent4);
					break;
				case 5: //专题
					Intent intent5 = new Intent(SearchActivity.this, TopicsActivity.class);
					intent5.putExtra("id", informationList.get(position).subject_id);
					startActivity(intent5);
					break;
				case 6: //一组图
					Intent intent6 = new Intent(SearchActivity.this, AlbumActivity.class);
					// The cast lets the list travel as an Intent extra, so the list's runtime
					// class must be Serializable.
					intent6.putExtra("albumList", (Serializable)informationList.get(position).AlbumList);
					intent6.putExtra("id", informationList.get(position).id);
					startActivity(intent6);
					break;
				}
			}
		});
		mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// page is raised before the request, and the callback lowers it again if the page
				// comes back empty.
				page = page + 1;
				initData();
			}
		});
		
		pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
		// Only pulling up to load more is used; pulling down is turned off.
		pullableScrollView.setCanPullDown(false);
		pullableScrollView.setOnScrollViewToBottomListener(new PullableScrollView.OnScrollViewToBottomListener() {
			@Override
			public void onScrollViewToBottomListener() {
				mListView.loadMore();
			}
		});
		
		bottomLayout = (RelativeLayout) findViewById(R.id.activity_search_bottomLayout);
		pullableLinearLayout = (LinearLayout) findViewById(R.id.pullableLinearLayout);
		
		headTv = (TextView) findViewById(R.id.activity_search_headTv);
		
		TextView toolbar = (TextView)findViewById(R.id.activity_search_toolBarTv);
		toolbar.setText(keyword);
		findViewById(R.id.activity_search_backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private AnimationHandler animationHandler = new AnimationHandler();
	/**
	 * Stops the loading animation and hides its layout once the first data is handled.
	 */
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};
	/**
	 * The static, empty Handler subclass holds no reference to the activity, but the runnable
	 * posted to it does.
	 */
	private static class AnimationHandler extends Handler {}
}
