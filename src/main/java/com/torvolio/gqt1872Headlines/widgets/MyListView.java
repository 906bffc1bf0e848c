package com.torvolio.gqt1872Headlines.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 放在 ScrollView 里的分页列表：高度撑开显示全部行，底部有“加载中”的页脚。
 * The page calls loadMore() when scrolled to the bottom; it reaches the listener only while the
 * footer is shown (more pages) and no page is loading. completeRefresh() ends a load.
 */
public class MyListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private TextView mFooterText;
    private boolean mLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    public MyListView(Context context) {
        super(context);
        initFooter(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    private void initFooter(Context context) {
        // The text sits in a wrapper so hiding it leaves a zero-height footer row.
        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setText("正在加载...");
        mFooterText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setVisibility(View.GONE);
        footer.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void loadMore() {
        if (!mLoading && mFooterText.getVisibility() == View.VISIBLE && mOnLoadMoreListener != null) {
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 本页加载结束
     */
    public void completeRefresh() {
        mLoading = false;
    }

    /**
     * 还有下一页
     */
    public void showFooterView() {
        mFooterText.setVisibility(View.VISIBLE);
    }

    /**
     * 没有更多了
     */
    public void hideFoot() {
        mFooterText.setVisibility(View.GONE);
    }

    /**
     * 首页资讯列表调用；首页与其它列表的页脚相同，这里无需改动。
     */
    public void setIsHome() {
    }
}
