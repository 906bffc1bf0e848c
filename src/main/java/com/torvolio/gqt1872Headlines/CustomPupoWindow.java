/*
 * Builds the share popup. It inflates popuwindow_share, fills the screen width, wraps its content
 * height, takes focus and uses a half-transparent black background. A touch released above the top
 * edge of popuwindow_Rl1 closes it. Each of the five share targets forwards its click to the
 * matching listener passed to the constructor, and the popup itself does no sharing.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/*
分享用到的PopupWindow
 */

public class CustomPupoWindow extends PopupWindow {

    private View mMenuView;

    /**
     * Listeners are not checked here; a null one throws NullPointerException only when its button
     * is clicked.
     */
    public CustomPupoWindow(Context context, final View.OnClickListener weixingClickListener
            , final View.OnClickListener pengyouquanClickListener, final View.OnClickListener weiboClickListener
            , final View.OnClickListener qZoneClickListener, final View.OnClickListener qqClickListener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popuwindow_share, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x80000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The top of popuwindow_Rl1 within the inflated view marks where the share panel
                // begins. A release at a smaller y lies in the dimmed area above it, so the popup
                // is dismissed.
                int height = mMenuView.findViewById(R.id.popuwindow_Rl1).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the root view is consumed, so touches inside the panel do nothing
                // unless a child button handles them first.
                return true;
            }
        });
        //设置快捷分享的监听
        mMenuView.findViewById(R.id.popWindow_weixing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler only delegates. Dismissing the popup after a choice is left
                // to the caller's listener.
                weixingClickListener.onClick(v);
            }
        });
        mMenuView.findViewById(R.id.popWindow_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pengyouquanClickListener.onClick(v);
            }
        });
        mMenuView.findViewById(R.id.popWindow_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiboClickListener.onClick(v);
            }
        });
        mMenuView.findViewById(R.id.popWindow_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqClickListener.onClick(v);
            }
        });
        mMenuView.findViewById(R.id.popWindow_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qZoneClickListener.onClick(v);
            }
        });
    }

}
