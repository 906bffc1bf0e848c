package com.torvolio.gqt1872Headlines.swipetofinish;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * 右滑关闭界面；setCanSwipeRight(false) 时（如图集不在第一页）不关闭。
 * A swipe counts when it is mostly horizontal and longer than a quarter of the screen width.
 */
public class SwipePullActivity extends Activity {
    private boolean mSwipeEnabled = true;
    private boolean mCanSwipeRight = true;
    private float mDownX;
    private float mDownY;
    // 手指按下时是否允许右滑关闭
    private boolean mTracking;

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    public void setCanSwipeRight(boolean canSwipeRight) {
        mCanSwipeRight = canSwipeRight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Read before the pager sees the event: a swipe back to the first page must not also close.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
            mTracking = mSwipeEnabled && mCanSwipeRight;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && mTracking && mSwipeEnabled) {
            float dx = ev.getRawX() - mDownX;
            float dy = ev.getRawY() - mDownY;
            if (dx > getResources().getDisplayMetrics().widthPixels / 4f && dx > 2 * Math.abs(dy)) {
                finish();
            }
        }
        return handled;
    }
}
