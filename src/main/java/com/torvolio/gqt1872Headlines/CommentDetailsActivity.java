/*
 * Shows the comments for one news item, whose id comes in as the "id" intent extra. Comments are
 * loaded from CommentService one page at a time, and new comments are posted from the text field.
 * initCommentData is the only loader: it fetches mCurrentPage and appends the results to
 * listComment, which CommentAdapter draws. Load-more raises the page before calling it, and a
 * failed or empty fetch lowers the page again. Posting a comment clears the list, resets the page
 * to 1 and reloads. A loading animation covers the screen until a reply arrives, and static
 * helpers colour the status bar.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.adapter.CommentAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.CommentCallBack;
import com.torvolio.gqt1872Headlines.model.CommentResult;
import com.torvolio.gqt1872Headlines.model.NewsDetailsResult;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.pullable.PullableScrollView;
import com.torvolio.gqt1872Headlines.services.CommentService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.swipetofinish.SwipeActivity;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/*
获取评论列表
 */
public class CommentDetailsActivity extends SwipeActivity {

    private EditText editText;
    private MyListView listview;

    private CommentAdapter commentAdapter;
    /**
     * Shared with commentAdapter, so each change to it must be followed by notifyDataSetChanged
     * for the list to redraw.
     */
    private List<NewsDetailsResult.Comment> listComment;

    boolean mark_less = false;
    boolean mark_more = false;
    /**
     * 1-based page index sent to commentList. It is raised before a fetch and lowered again if
     * that page comes back empty or fails, so it always points at the last page that actually
     * loaded.
     */
    private int mCurrentPage = 1;

    private CommentService mCommentService;
    private MyApplication mMyApplication;
    private UserServiceImpl mUserServiceImpl;
    /**
     * -1 when the intent carries no "id" extra; that value is still sent to the server as is.
     */
    private int informationId;
    private Context activity = this;
    /**
     * Null means no one is logged in, and comments are then posted without a token. It is read
     * again in onResume so that a login made in LoginActivity takes effect when the user returns.
     */
    private User user;
    private CustomProgress customDialog;//自定义dialog
    private AnimationDrawable animationDrawable;//动画
    private ImageView animotionIv, reloadIv;//动画ImageView
    private RelativeLayout animotionLayout;//动画布局
    /**
     * Stops the frame animation and hides the whole loading overlay. initCommentData posts it once
     * a reply has been handled.
     */
    private Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            animationDrawable.stop();
            animotionLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Created during construction, so it posts to the activity's main thread and the runnable may
     * touch views.
     */
    private AnimationHandler animationHandler = new AnimationHandler();

    private PullableScrollView pullableScrollView;
    private RelativeLayout bottomRl, noDataRl;
    private LinearLayout failLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        setSwipeAnyWhere(true);
        // Must run after setContentView, because setStateBarColor takes child 0 of the content
        // view as the activity's layout.
        setColor(this, Color.parseColor("#2b3035"));
        informationId = getIntent().getIntExtra("id", -1);
        mCommentService = ApiServices.getsCommentService();
        mMyApplication = MyApplication.getInstance();
        mUserServiceImpl = UserServiceImpl.getInstance(this);
        user = mUserServiceImpl.getCurrentUser();
        mCurrentPage = 1;
        listComment = new ArrayList<>();
        listComment.clear();
        initView();
        initCommentData();
    }

    private void initView() {
        // 动画布局
        animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
        // 动画Iv
        animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
        animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
        // The overlay animation starts before any data is requested and runs until
        // animationRunnable is posted.
        animationDrawable.start();
        failLayout = (LinearLayout) findViewById(R.id.layout_fail);
        reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
        // Retry after a failed load: hides the failure layout, shows and restarts the animation,
        // and fetches mCurrentPage again. failure() has already lowered that page, so the retry
        // asks for the page that failed.
        reloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failLayout.setVisibility(View.GONE);
                animotionIv.setVisibility(View.VISIBLE);
                animationDrawable.start();
                initCommentData();
            }
        });

        editText = (EditText) findViewById(R.id.activity_comment_editText);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts. Hiding the list footer and the bottom
                // layout and showing the progress dialog happen before the request, and the dialog
                // is cancelled in both success and failure.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    listview.hideFoot();
                    bottomRl.setVisibility(View.GONE);
                    customDialog = CustomProgress.show(CommentDetailsActivity.this, "", true, null);

                    // Without a logged-in user the comment is sent without a token, and a rejected
                    // post only shows the server message.
                    if (user == null) {
                        mCommentService.addComment(informationId, editText.getText().toString(), new CommentCallBack<CommentResult>(null) {
                            @Override
                            public void success(CommentResult commentResult, Response response) {
                                if (commentResult.isResult()) {
                                    bottomRl.setVisibility(View.GONE);
                                    // The list is scrolled to the top while it still has rows,
                                    // then emptied. The page is set to 1 so the reload shows the
                                    // new comment in a fresh first page, not appended after old
                                    // pages.
                                    if (listComment.size() > 0) {
                                        listview.setSelection(0);
                                    }
                                    listComment.clear();
                                    commentAdapter.notifyDataSetChanged();
                                    mCurrentPage = 1;
                                    initCommentData();
                                    //恢复预设Text
                                    editText.setText("");
                                    Toast.makeText(activity, commentResult.getMessage(), Toast.LENGTH_SHORT).show();
                                    MobclickAgent.onEvent(CommentDetailsActivity.this, "B4");
                                } else {
                                    Toast.makeText(activity, commentResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                customDialog.cancel();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                Toast.makeText(activity, "评论失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                customDialog.cancel();
                            }
                        });
                    } else {
                        // The logged-in path sends the stored token. If the server rejects it with
                        // the re-login message, LoginActivity is opened, and onResume later picks
                        // up the new user.
                        mCommentService.addCommentHasToken(informationId, editText.getText().toString(), user.getToken(), new CommentCallBack<CommentResult>(null) {
                            @Override
                            public void success(CommentResult commentResult, Response response) {
                                if (commentResult.isResult()) {
                                    if (listComment.size() > 0) {
                                        listview.setSelection(0);
                                    }
                                    listComment.clear();
                                    commentAdapter.notifyDataSetChanged();
                                    mCurrentPage = 1;
                                    initCommentData();
                                    //恢复预设Text
                                    editText.setText("");
                                    Toast.makeText(activity, commentResult.getMessage(), Toast.LENGTH_SHORT).show();
                                    MobclickAgent.onEvent(CommentDetailsActivity.this, "B4");
                                } else {
                                    Toast.makeText(activity, commentResult.getMessage(), Toast.LENGTH_SHORT).show();
                                    if (commentResult.getMessage().equals("请重新登录")) {
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                                customDialog.cancel();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                Toast.makeText(activity, "评论失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                customDialog.cancel();
                            }
                        });
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        listview = (MyListView) findViewById(R.id.activity_comment_listView);
        commentAdapter = new CommentAdapter(this, listComment);
        listview.setAdapter(commentAdapter);
        // Each load-more request raises the page before fetching. For example, with pages 1 and 2
        // shown it asks for page 3.
        listview.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                initCommentData();
            }
        });

        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        pullableScrollView.setCanPullDown(true);
        // Reaching the bottom of the scroll view triggers the list's loadMore, which in turn calls
        // the listener above.
        pullableScrollView.setOnScrollViewToBottomListener(new PullableScrollView.OnScrollViewToBottomListener() {
            @Override
            public void onScrollViewToBottomListener() {
                listview.loadMore();
            }
        });

        bottomRl = (RelativeLayout) findViewById(R.id.activity_comment_detailsBottomRl);
        noDataRl = (RelativeLayout) findViewById(R.id.noData_Rl);

        findViewById(R.id.activity_comment_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Fetches mCurrentPage and appends it to listComment. It runs on first display, on retry, on
     * load-more and after a successful post.
     */
    private void initCommentData() {
        mCommentService.commentList(informationId, mCurrentPage, new CommentCallBack<CommentResult>(null) {
            @Override
            public void success(CommentResult commentResult, Response response) {
                mark_more = true;
                if (mark_less) {
                    DialogUtils.hideProgressDialog();
                }
                // A rejected request (result false) undoes the page step. For the "暂无数据" message
                // it also shows the bottom layout and turns off pull-up and the footer, so no
                // further pages are requested.
                if (!commentResult.isResult()) {
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    if (commentResult.getMessage().equals("暂无数据")) {
                        bottomRl.setVisibility(View.VISIBLE);
                        pullableScrollView.setCanPullUp(false);
                        listview.hideFoot();
                    }
                    animationHandler.postDelayed(animationRunnable, 0);
                } else {
                    // Only a non-empty page is appended. The clear on page 1 under mark_less keeps
                    // a reload from duplicating rows already shown.
                    if (commentResult.getData() != null && commentResult.getData().size() > 0) {
                        if (mark_less && mCurrentPage == 1) {
                            listComment.clear();
                        }
                        listComment.addAll(commentResult.getData());
                        if (listComment.size() > 0) {
                            noDataRl.setVisibility(View.GONE);
                            pullableScrollView.setVisibility(View.VISIBLE);
                        }
                        commentAdapter.notifyDataSetChanged();
                        listview.completeRefresh();
                        // A full page of 10 or more rows means more may follow, so pull-up and the
                        // footer stay active. A shorter page is taken as the last one: pull-up is
                        // turned off and the bottom layout is shown. For example, 10 rows keep
                        // paging and 7 rows end it.
                        if (commentResult.getData().size() >= 10) {
                            bottomRl.setVisibility(View.GONE);
                            pullableScrollView.setCanPullUp(true);
                            listview.showFooterView();
                        } else {
                            bottomRl.setVisibility(View.VISIBLE);
                            pullableScrollView.setCanPullUp(false);
                            listview.hideFoot();
                        }
                        animationHandler.postDelayed(animationRunnable, 0);
                    } else {
                        // An empty page with nothing loaded yet swaps the scroll view for the
                        // no-data layout. An empty later page keeps the rows already shown and
                        // only ends paging.
                        if (listComment.size() == 0) {
                            noDataRl.setVisibility(View.VISIBLE);
                            pullableScrollView.setVisibility(View.GONE);
                        }
                        bottomRl.setVisibility(View.VISIBLE);
                        pullableScrollView.setCanPullUp(false);
                        listview.hideFoot();
                        DialogUtils.hideProgressDialog();
                        animationHandler.postDelayed(animationRunnable, 0);
                        // Steps back from the empty page, for example 3 back to 2, so a later
                        // load-more asks for page 3 again instead of skipping it.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                mark_more = true;
                // The failed page is undone, so the next load-more asks for it again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                // The failure layout replaces the animation image, and its reload button calls
                // initCommentData again. The overlay is not hidden here, so the failure layout
                // shows inside it.
                failLayout.setVisibility(View.VISIBLE);
                animotionIv.setVisibility(View.GONE);
                listview.hideFoot();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);         //统计时长
        // Reloaded on each resume, so the next post uses the token path if the user logged in
        // meanwhile.
        user = mUserServiceImpl.getCurrentUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private static class AnimationHandler extends Handler {
    }


    @SuppressLint("NewApi")
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //根据上面设置是否对状态栏单独设置颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setStateBarColor(activity, color);
    }

    public static void setStateBarColor(Activity activity, int color) {
        // The status-bar view is added after the activity's layout, so getChildAt(0) is still that
        // layout. Setting fitsSystemWindows on it pads its content below the bar, leaving the
        // added view visible behind the bar.
        ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        setupStatusBarView(activity, contentLayout, color);
        View view = contentLayout.getChildAt(0);
        view.setFitsSystemWindows(true);
    }

    private static void setupStatusBarView(Activity activity, ViewGroup contentLayout, int color) {
        View statusBarView = new View(activity);
        // Full width and exactly the system status-bar height, so the colour covers only the bar
        // area.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        contentLayout.addView(statusBarView, lp);
        statusBarView.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Context context) {
        // Reads the platform "status_bar_height" dimension. If the identifier is not found it is
        // 0, and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }
}
