/*
 * Builds a focusable popup from the album-content layout, full width and a fixed 180 pixels tall,
 * with a transparent background. Its touch listener returns false, so touches on the content are
 * not consumed and pass on to normal handling.
 */
package com.torvolio.gqt1872Headlines.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.torvolio.gqt1872Headlines.R;

public class PopupWindowAlbumContent extends PopupWindow {

	private View mMenuView;

	public PopupWindowAlbumContent(Activity context) {
		super();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindow_album_content, null);

		// 导入布局
		this.setContentView(mMenuView);
		// 显示大小
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(180);
		this.setFocusable(true);

		// Color value 0 is fully transparent, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0000000000);
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}
}
