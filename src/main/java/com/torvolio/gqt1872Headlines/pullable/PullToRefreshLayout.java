package com.torvolio.gqt1872Headlines.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh around one content view from the layout file (normally a PullableScrollView),
 * with a text head above it and a text foot below it that it adds itself. A drag down from the
 * content's top (when setCanPullDown allows) or up from its bottom, released at least 60dp away,
 * calls onRefresh or onLoadMore. refreshFinish/loadmoreFinish show the result for a second, then
 * the layout rests again; cancleTimer stops that timer and puts the layout at rest at once.
 */
public class PullToRefreshLayout extends LinearLayout {
    public static final int SUCCEED = 0;

    private static final int INIT = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private int mState = INIT;
    private OnRefreshListener mListener;
    private boolean mCanPullDown = true;
    private float mDownY;
    private final int mTouchSlop;
    private final int mPullDistance;
    private final TextView mHeadView;
    private final TextView mLoadMoreView;

    private final Runnable mHideTimer = new Runnable() {
        @Override
        public void run() {
            cancleTimer();
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeadView = new TextView(context);
        mLoadMoreView = new TextView(context);
        mHeadView.setVisibility(GONE);
        mLoadMoreView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mHeadView, 0);
        addView(mLoadMoreView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Switches pull-down off or on for this layout, on top of the content's own setting. */
    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }

    public void refreshFinish(int refreshResult) {
        finish(REFRESHING, mHeadView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    /** newCount is the number of new items, told to the user. */
    public void refreshFinish(int refreshResult, int newCount) {
        finish(REFRESHING, mHeadView, refreshResult != SUCCEED ? "刷新失败"
                : newCount > 0 ? "成功为您推荐" + newCount + "条新资讯" : "暂无新资讯");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(LOADING, mLoadMoreView, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    /** Safe at any time; a finish that comes after it finds nothing running and does nothing. */
    public void cancleTimer() {
        removeCallbacks(mHideTimer);
        mState = INIT;
        mHeadView.setVisibility(GONE);
        mLoadMoreView.setVisibility(GONE);
    }

    private void finish(int state, TextView tip, String text) {
        if (mState == state) {
            tip.setText(text);
            removeCallbacks(mHideTimer);
            postDelayed(mHideTimer, 1000);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == INIT && Math.abs(dy) > mTouchSlop && (dy > 0 ? mCanPullDown && canPull(true) : canPull(false))) {
                    mState = dy > 0 ? PULL_DOWN : PULL_UP;
                    // The content loses the rest of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mState == PULL_DOWN || mState == PULL_UP) {
                    boolean release = Math.abs(dy) >= mPullDistance;
                    if (mState == PULL_DOWN) {
                        showTip(mHeadView, release ? "释放立即刷新" : "下拉刷新");
                    } else {
                        showTip(mLoadMoreView, release ? "释放立即加载" : "上拉加载更多");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN || mState == PULL_UP) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || Math.abs(dy) < mPullDistance) {
                        cancleTimer();
                    } else if (mState == PULL_DOWN) {
                        mState = REFRESHING;
                        showTip(mHeadView, "正在刷新...");
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else {
                        mState = LOADING;
                        showTip(mLoadMoreView, "正在加载...");
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    }
                    return true;
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private boolean canPull(boolean down) {
        View content = getChildAt(1);
        if (content instanceof PullableScrollView) {
            return down ? ((PullableScrollView) content).canPullDown() : ((PullableScrollView) content).canPullUp();
        }
        return content != null && !content.canScrollVertically(down ? -1 : 1);
    }

    private void showTip(TextView tip, String text) {
        tip.setText(text);
        tip.setVisibility(VISIBLE);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
