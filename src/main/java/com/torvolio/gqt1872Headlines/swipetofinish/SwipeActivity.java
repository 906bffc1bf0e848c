/*
 * Activity base that finishes itself on a rightward swipe and passes a leftward one to
 * OnLeftListener. dispatchTouchEvent lets the normal view tree handle every event first and
 * returns its result unchanged. It records where the finger went down and checks the swipe only
 * when the finger lifts. The check never consumes events, so lists and buttons keep working
 * underneath.
 */
package com.torvolio.gqt1872Headlines.swipetofinish;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * 右滑关闭界面；左滑交给 OnLeftListener。
 * A swipe counts when it is mostly horizontal and longer than a quarter of the screen width.
 */
public class SwipeActivity extends Activity {

    public interface OnLeftListener {
        void onLeft();
    }

    private boolean mSwipeAnyWhere = false;
    private boolean mSwipeEnabled = true;
    private OnLeftListener mOnLeftListener;
    private float mDownX;
    private float mDownY;

    /**
     * false: a right swipe must start at the left edge of the screen.
     */
    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        mSwipeAnyWhere = swipeAnyWhere;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        mSwipeEnabled = swipeEnabled;
    }

    public void setOnLeftListener(OnLeftListener onLeftListener) {
        mOnLeftListener = onLeftListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getRawX();
            mDownY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mSwipeEnabled) {
            float dx = ev.getRawX() - mDownX;
            float dy = ev.getRawY() - mDownY;
            // A quarter of the screen width, so on a 1080-pixel-wide screen a swipe must travel
            // more than 270 pixels.
            float minDistance = getResources().getDisplayMetrics().widthPixels / 4f;
            // Mostly horizontal means the x travel is more than twice the y drift. A 300-pixel
            // move with 100 pixels of drift passes, since 300 > 200; with 160 pixels of drift it
            // fails.
            if (Math.abs(dx) > minDistance && Math.abs(dx) > 2 * Math.abs(dy)) {
                // The edge zone is 20 dp, which is 60 pixels at density 3; it only limits right
                // swipes unless swipe-anywhere is on.
                float edge = 20 * getResources().getDisplayMetrics().density;
                if (dx > 0 && (mSwipeAnyWhere || mDownX < edge)) {
                    finish();
                } else if (dx < 0 && mOnLeftListener != null) {
                    mOnLeftListener.onLeft();
                }
            }
        }
        return handled;
    }
}
