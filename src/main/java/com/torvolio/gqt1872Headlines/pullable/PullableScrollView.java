package com.torvolio.gqt1872Headlines.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells a PullToRefreshLayout when it may be pulled: down only at its top, up
 * only at its bottom, each unless switched off. With pull-up on, scrolling down to the bottom
 * also calls OnScrollViewToBottomListener, so screens without the layout can load more.
 */
public class PullableScrollView extends ScrollView {
    private boolean mCanPullDown = true;
    private boolean mCanPullUp = true;
    private OnScrollViewToBottomListener mOnScrollViewToBottomListener;

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanPullDown(boolean canPullDown) {
        mCanPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        mCanPullUp = canPullUp;
    }

    public void setOnScrollViewToBottomListener(OnScrollViewToBottomListener listener) {
        mOnScrollViewToBottomListener = listener;
    }

    boolean canPullDown() {
        return mCanPullDown && getScrollY() == 0;
    }

    boolean canPullUp() {
        return mCanPullUp && isAtBottom();
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        return child == null || getScrollY() + getHeight() >= child.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && mCanPullUp && mOnScrollViewToBottomListener != null && isAtBottom()) {
            mOnScrollViewToBottomListener.onScrollViewToBottomListener();
        }
    }

    public interface OnScrollViewToBottomListener {
        void onScrollViewToBottomListener();
    }
}
