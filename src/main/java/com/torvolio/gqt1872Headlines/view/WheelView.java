/*
 * Vertical picker built on ScrollView. setItems fills one LinearLayout with fixed-height text
 * rows, and the view is exactly 2 * offset + 1 rows tall. Padding of offset rows at each end means
 * scroll position y puts item y / rowHeight in the middle. After a finger lifts, onTouchEvent
 * starts a poll that waits for scrolling to stop, snaps to the nearest row and tells the listener
 * only if the selection changed.
 */
package com.torvolio.gqt1872Headlines.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的文字列表，停下后对齐到最近一项，中间一行为选中项。
 * getViews() holds one TextView per item, so child i is item i; offset empty rows of padding
 * above and below let the first and last items reach the middle.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mViews;
    /**
     * 40 dp, which is 80 pixels at density 2; every row and every snap step use this height.
     */
    private final int mItemHeight;
    private List<String> mItems = new ArrayList<String>();
    private int mOffset = 1;
    /**
     * -1 means nothing is selected, as before the first setItems or after an empty list.
     */
    private int mSelectedIndex = -1;
    private int mLastScrollY;
    private OnWheelViewListener mOnWheelViewListener;

    // 手指离开后等滚动停下，再对齐并通知选中项
    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            // Still moving since the last check, for example during a fling, so the poll records
            // the position and looks again in 50 ms.
            if (getScrollY() != mLastScrollY) {
                mLastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            if (mItems.isEmpty()) {
                return;
            }
            // Rounds to the nearest row: with 80-pixel rows, scrollY 130 gives (130 + 40) / 80 =
            // 2, so the wheel snaps to 160. The min keeps the index on the last item.
            int index = Math.min((getScrollY() + mItemHeight / 2) / mItemHeight, mItems.size() - 1);
            smoothScrollTo(0, index * mItemHeight);
            if (index != mSelectedIndex) {
                mSelectedIndex = index;
                refreshItemColors();
                if (mOnWheelViewListener != null) {
                    mOnWheelViewListener.onSelected(index, mItems.get(index));
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
        // Applies the default padding now that the row height is known.
        setOffset(mOffset);
    }

    public LinearLayout getViews() {
        return mViews;
    }

    /**
     * 选中项上下各显示几行
     */
    public void setOffset(int offset) {
        mOffset = offset;
        // Top and bottom padding of offset rows each; with offset 2 and 80-pixel rows that is 160
        // pixels at each end.
        mViews.setPadding(0, offset * mItemHeight, 0, offset * mItemHeight);
        requestLayout();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Needs layout params to be set already, as they are once the view is inflated or added to
        // a parent.
        lp.width = width;
        setLayoutParams(lp);
    }

    /**
     * Replaces the rows; the first item is selected.
     */
    public void setItems(List<String> items) {
        mItems = new ArrayList<String>(items);
        mViews.removeAllViews();
        for (String item : mItems) {
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mViews.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        mSelectedIndex = mItems.isEmpty() ? -1 : 0;
        // Back to the top, which with the padding centres item 0 and so matches the new selection.
        scrollTo(0, 0);
        refreshItemColors();
    }

    /**
     * 选中第 position 项并滚到中间（不通知监听器）
     */
    public void setSeletion(final int position) {
        mSelectedIndex = position;
        refreshItemColors();
        // Deferred to a later main-thread turn. ScrollView limits a scroll to its laid-out
        // content, so rows just added by setItems might not yet allow the full distance.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * mItemHeight);
            }
        });
    }

    /**
     * -1 when there are no items.
     */
    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        mOnWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mLastScrollY = getScrollY();
            // Drops any pending check so that only one poll runs after repeated lifts.
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshItemColors() {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(i == mSelectedIndex ? Color.BLACK : Color.GRAY);
        }
    }
}
