package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the Android-PullToRefresh library: a real ListView whose first row is the
 * library's loading header (not selectable), so list positions start at 1. The header shows a
 * loading text while a refresh runs.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView mHeaderView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        mHeaderView = new TextView(context);
        mHeaderView.setVisibility(GONE);
        mRefreshableView.addHeaderView(mHeaderView, null, false);
    }

    @Override
    void onRefreshingChanged(boolean refreshing) {
        mHeaderView.setText(refreshing ? "正在加载..." : "");
        mHeaderView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** Shows emptyView, added below the list, in place of the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mRefreshableView.setEmptyView(emptyView);
    }
}
