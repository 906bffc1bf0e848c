package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the Android-PullToRefresh library: a vertical layout around the refreshable view,
 * in both pull directions (the library's BOTH mode). A drag that starts while the view cannot
 * scroll further that way, and ends at least 60dp away, calls onPullDownToRefresh or
 * onPullUpToRefresh; no new pull starts until onRefreshComplete. No pull animation is drawn.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    final T mRefreshableView;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;
    private final int mTouchSlop;
    private final int mPullDistance;

    PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = refreshableView;
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Called when a refresh starts (true) and when it completes (false). */
    void onRefreshingChanged(boolean refreshing) {
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Safe at any time, also when no refresh is running. */
    public void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            onRefreshingChanged(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mPulling = canPull(ev.getY() - mDownY);
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling) {
            mPulling = canPull(ev.getY() - mDownY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPulling) {
            mPulling = false;
            float dy = ev.getY() - mDownY;
            if (Math.abs(dy) >= mPullDistance && mOnRefreshListener != null) {
                mRefreshing = true;
                onRefreshingChanged(true);
                if (dy > 0) {
                    mOnRefreshListener.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener.onPullUpToRefresh(this);
                }
            }
        }
        return true;
    }

    private boolean canPull(float dy) {
        return !mRefreshing && Math.abs(dy) > mTouchSlop
                && !mRefreshableView.canScrollVertically(dy > 0 ? -1 : 1);
    }

    public static interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
