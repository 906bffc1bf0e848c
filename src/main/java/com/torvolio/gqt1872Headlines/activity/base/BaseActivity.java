/*
 * Gives subclasses initViews and initData hooks, run in that order from onPostCreate once onCreate
 * has finished, and keeps a static list of the activities registered through addActivity.
 */
package com.torvolio.gqt1872Headlines.activity.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类：子类的 onCreate 完成后依次调用 initViews()、initData()。
 */
public class BaseActivity extends Activity {
    // 已打开的界面
    private static final List<Activity> sActivities = new ArrayList<Activity>();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        initData();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    @Override
    protected void onDestroy() {
        // Removing an activity that was never added leaves the list unchanged.
        sActivities.remove(this);
        super.onDestroy();
    }
}
