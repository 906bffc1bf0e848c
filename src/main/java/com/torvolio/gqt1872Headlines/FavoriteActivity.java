/*
 * Shows the signed-in user's favorites as a paged list fetched with their token, and opens a
 * screen matching each item's type when it is tapped. onCreate reads the current user and builds
 * the views; onResume, the adapter's refresh callback and the load-more listener all call
 * initInformationData, which requests the page held in mCurrentPage. Its callback either replaces
 * the list (page 1) or appends to it, switches between the list and an empty-state text, and
 * decides whether pulling up may load another page. The full-screen loading animation starts in
 * initView and is stopped by a runnable posted once a response arrives.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.adapter.FavoriteAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.InformationCallBack;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.torvolio.gqt1872Headlines.services.FavoriteService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavoriteActivity extends BaseSwipeBackActivity implements FavoriteAdapter.onRefreshListener{
    private MyListView mListView;
    /**
     * Shared with the adapter, so it is only changed in place (clear/addAll) and followed by
     * notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    private List<InformationResult.Information> informationList;
    private FavoriteAdapter mAdapter;
    private FavoriteService mFavoriteService;
    private PullableScrollView scrollView;
    private TextView noContentTv;
    private MyApplication mMyApplication;
    private UserServiceImpl mUserServiceImpl;
    private User user;
    private ImageView animotionIv;
    /**
     * Set in onCreate and cleared when the load-success toast is shown, so that toast appears at
     * most once per activity instance.
     */
    private boolean first=false;
    private RelativeLayout animotionLayout;
    boolean mark_less =false;
    boolean mark_more =false;
    /**
     * 1-based page number sent with each request; it is raised before a load-more request and
     * lowered again when that page fails or comes back empty.
     */
    private int mCurrentPage=1;
    private AnimationDrawable animationDrawable;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread.
     */
    private AnimationHandler animationHandler = new AnimationHandler();
    /**
     * Posted when data arrives or the request fails. It stops the loading animation and hides the
     * full-screen loading layer.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            animationDrawable.stop();
            animotionLayout.setVisibility(View.GONE);
        }
    };

    /**
     * The list is created here rather than in onCreate so it already exists when initView hands it
     * to the adapter.
     */
    public FavoriteActivity(){
        informationList=new ArrayList<InformationResult.Information>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        this.setColor(this);
        mFavoriteService=ApiServices.getsFavoriteService();

        mMyApplication=MyApplication.getInstance();
        mUserServiceImpl=UserServiceImpl.getInstance(this);
        // Read once; initInformationData calls getToken on it, so a current user must exist
        // whenever this screen is opened.
        user=mUserServiceImpl.getCurrentUser();
        first=true;
        initView();
    }

    private  void initInformationData(){
        // Sends the token and the current page number.
        mFavoriteService.finduserfavorite(user.getToken(), mCurrentPage, new InformationCallBack<InformationResult>(null){
            @Override
            public void success(InformationResult informationResult, Response response) {
                mark_more =true;
                // A false result hides the loading layer directly; on page 1 it empties the list
                // and shows the empty text, on a later page it steps the counter back, e.g. a
                // refused page 3 leaves mCurrentPage at 2 so the next pull asks for 3 again.
                if(!informationResult.isResult()){//if result is false,show message
                    animotionLayout.setVisibility(View.GONE);
                    if(mCurrentPage==1) {
                        informationList.clear();
                        mAdapter.notifyDataSetChanged();
                        noContentTv.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                    if(mCurrentPage>1)mCurrentPage--;
                    Toast.makeText(FavoriteActivity.this, informationResult.getMessage(),Toast.LENGTH_SHORT).show();
                    // This message sends the user to LoginActivity and closes this screen.
                    if(informationResult.getMessage().equals("请重新登录")){
                        Intent mIntent=new Intent(FavoriteActivity.this,LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                    // This message ends paging by disabling pull-up and hiding the footer.
                    if(informationResult.getMessage().equals("暂无数据")) {
                        scrollView.setCanPullUp(false);
                        mListView.hideFoot();
                    }

                }else{
                    if(informationResult.getData()!=null&&informationResult.getData().size()>0){

                        if (mark_less&&first){
                            first=false;
                            Toast.makeText(FavoriteActivity.this, "数据加载成功！",Toast.LENGTH_SHORT).show();
                        }
                        // Page 1 replaces the rows; later pages append to them.
                        if(mCurrentPage==1){
                            informationList.clear();
                        }
                        informationList.addAll(informationResult.getData());
                        mListView.completeRefresh();
                        // A page of fewer than 10 rows is treated as the last one: 7 rows disables
                        // pull-up, while exactly 10 keeps it enabled, and an empty next page then
                        // ends paging in the branch below.
                        if(informationResult.getData().size()<10){
                            scrollView.setCanPullUp(false);
                            mListView.hideFoot();
                        }else{
                            scrollView.setCanPullUp(true);
                            mListView.showFooterView();
                        }
                        mAdapter.notifyDataSetChanged();
                        noContentTv.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);

                    }else if(mCurrentPage==1){
                        informationList.clear();
                        mAdapter.notifyDataSetChanged();
                        noContentTv.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }else{
                        // An empty later page keeps the rows and ends paging.
                        mCurrentPage--;
                        scrollView.setCanPullUp(false);
                        mListView.hideFoot();
                    }
                    // A delay of 0 queues the runnable so it runs after this callback returns.
                    animationHandler.postDelayed(animationRunnable,0);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure steps a later page back, reports the error, hides the loading layer
                // and stops paging until a page-1 reload with a full page turns pull-up back on.
                mark_more =true;
                if(mCurrentPage>1)mCurrentPage--;
                String error_str = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                Toast.makeText(FavoriteActivity.this, error_str, Toast.LENGTH_SHORT).show();
                animotionIv.setVisibility(View.GONE);
                animationHandler.postDelayed(animationRunnable,0);
                scrollView.setCanPullUp(false);
                mListView.hideFoot();
            }
        });
    }

    /**
     * The loading animation starts before any request; the cast requires the loading image's
     * drawable to be an AnimationDrawable.
     */
    private void initView(){
        //全程动画使用
        animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
        animotionIv= (ImageView) findViewById(R.id.layout_loadingIv);
        animotionLayout.setVisibility(View.VISIBLE);
        animotionIv.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
        animationDrawable.start();
        mListView=(MyListView)findViewById(R.id.activity_favorite_listView);
        mAdapter=new FavoriteAdapter(this,informationList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Types 1 to 3 open the news detail screen and 4 the video screen, each with the
                // item id; 5 opens topics with subject_id instead of id; 6 opens the album with
                // its list and id; any other type is ignored.
                switch (informationList.get(i).type_id){
                    case 1:
                        Intent mIntent7 = new Intent(FavoriteActivity.this,NewsDetailsActivity.class);
                        mIntent7.putExtra("id",informationList.get(i).id);
                        startActivity(mIntent7);
                        break;
                    case 2:
                        Intent mIntent8 = new Intent(FavoriteActivity.this,NewsDetailsActivity.class);
                        mIntent8.putExtra("id",informationList.get(i).id);
                        startActivity(mIntent8);
                        break;
                    case 3:
                        Intent mIntent9 = new Intent(FavoriteActivity.this,NewsDetailsActivity.class);
                        mIntent9.putExtra("id",informationList.get(i).id);
                        startActivity(mIntent9);
                        break;
                    case 4:
                        Intent mIntent4=new Intent(FavoriteActivity.this,VideoVitamioActivity.class);
                        mIntent4.putExtra("id",informationList.get(i).id);
                        startActivity(mIntent4);
                        break;
                    case 5:
                        Intent mIntent5=new Intent(FavoriteActivity.this,TopicsActivity.class);
                        mIntent5.putExtra("id",informationList.get(i).subject_id);
                        startActivity(mIntent5);
                        break;
                    case 6:
                        Intent mIntent6=new Intent(FavoriteActivity.this,AlbumActivity.class);
                        mIntent6.putExtra("albumList",(Serializable)informationList.get(i).AlbumList);
                        mIntent6.putExtra("id",informationList.get(i).id);
                        startActivity(mIntent6);
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter calls onRefresh on this activity.
        mAdapter.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; the response callbacks lower it again if nothing new
                // was loaded.
                mCurrentPage++;
                initInformationData();
            }
        });

        findViewById(R.id.activity_favorite_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noContentTv=(TextView)findViewById(R.id.activity_favorite_noContentTv);
        scrollView= (PullableScrollView) findViewById(R.id.scrollView);
        // Bottom-of-scroll events are forwarded to the list's loadMore; the page counter only
        // advances in the OnLoadMoreListener registered above.
        scrollView.setOnScrollViewToBottomListener(new PullableScrollView.OnScrollViewToBottomListener() {
            @Override
            public void onScrollViewToBottomListener() {
                mListView.loadMore();

            }
        });
    }
    /**
     * Adds nothing to Handler; it exists to post animationRunnable.
     */
    private static class AnimationHandler extends Handler {
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again from page 1 each time the screen returns to the foreground.
        mCurrentPage=1;
        initInformationData();
        // Paired with MobclickAgent.onPause below so the analytics session covers the time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Invoked by the adapter; reloads from page 1 and shows a fixed deletion-success toast.
     */
    @Override
    public void onRefresh() {
        mCurrentPage=1;
        initInformationData();
        Toast.makeText(FavoriteActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
    }
}
