/*
 * Inflates the same wheel layout as WheelViewPopupWindow into a full-width, wrap-content,
 * focusable popup with a transparent background. The constructor only sizes the popup and adds the
 * dismiss-on-touch handling, and setOnWheelViewBtnClickListener stores a callback.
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

import java.util.ArrayList;
import java.util.List;

public class WheelViewTimePopupWindow extends PopupWindow {

	private View mMenuView;
	private OnWheelViewBtnClickListener onWheelViewBtnClickListener;
	private WheelView wheelTimeView;
	private List<String> dataList = new ArrayList<String>();
	private List<String> timeList = new ArrayList<String>();
	public WheelViewTimePopupWindow(final Activity context) {
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindow_wheelview, null);

		this.setContentView(mMenuView);
		// 显示大小
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0000000000);
		this.setBackgroundDrawable(dw);

		// Same rule as the date picker: an ACTION_UP whose y lies above the top of popuwindow_Rl1
		// dismisses the popup, and returning true consumes every touch.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.popuwindow_Rl1)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	
	public void setOnWheelViewBtnClickListener(OnWheelViewBtnClickListener onWheelViewBtnClickListener){
		this.onWheelViewBtnClickListener = onWheelViewBtnClickListener;
	}
	/**
	 * Same callback shape as WheelViewPopupWindow's: the date index, the date text and the time
	 * text.
	 */
	public interface OnWheelViewBtnClickListener{
		public void onWheelViewBtnClick(int dataPosition, String dataItem, String timeItem);
	}

}
