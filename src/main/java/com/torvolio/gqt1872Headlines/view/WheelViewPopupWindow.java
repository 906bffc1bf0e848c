/*
 * Popup for picking a date and then a time: the left wheel lists the order's dates with weekday
 * names, and the right wheel lists the times for the chosen date. refreshTimeList rebuilds those
 * times into the shared timeList. Choosing a date by scrolling or by tapping refills the time
 * wheel, resets it to its first entry and attaches tap listeners to the time views again. The
 * confirm button passes the chosen date index, date text and time text to the registered listener,
 * and tapping above popuwindow_Rl1 dismisses the popup.
 */
package com.torvolio.gqt1872Headlines.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.modeltype.OrderDetailsType;
import com.torvolio.gqt1872Headlines.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WheelViewPopupWindow extends PopupWindow {

	private View mMenuView;
	private OnWheelViewBtnClickListener onWheelViewBtnClickListener;
	/**
	 * Display strings for the date wheel, one per entry of orderData.list and in the same order,
	 * so a date index is also an index into that list.
	 */
	private List<String> dataList = new ArrayList<String>();
	/**
	 * Times for the currently chosen date; refreshTimeList clears and refills this same list, and
	 * the time wheel is handed it again after each refill.
	 */
	private List<String> timeList = new ArrayList<String>();
	private OrderDetailsType.OrderDetails orderData;
	/**
	 * Assigned only after the date wheel's listeners are registered; those listeners read the
	 * field when they run, by which time the constructor has set it.
	 */
	private WheelView wheelTimeView;
	public WheelViewPopupWindow(final Activity context, OrderDetailsType.OrderDetails orderData) {
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindow_wheelview, null);
		this.orderData = orderData;
		this.setContentView(mMenuView);

		// 显示大小
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0000000000);
		this.setBackgroundDrawable(dw);

		// Compares the touch y with the top of popuwindow_Rl1: an up event above it, for example y
		// 40 with top 120, dismisses, and returning true consumes every touch.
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
			try {
				// Drops the first five characters of each kickdate before appending the weekday; a
				// ParseException from any entry ends the loop, so later dates are left out.
				for (OrderDetailsType.Kick kick : orderData.list) {
					String kickdate = kick.kickdate;		
					String weekStr = DateUtil.getWeekOfDate(kickdate);
					dataList.add(kickdate.substring(5, kickdate.length()) + " " + weekStr);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		// The date wheel takes two thirds of the screen width and the time wheel one third, using
		// integer division: a width of 1080 gives 720 and 360.
		int wvaWidth = WheelViewPopupWindow.getScreenWidth(context) / 3 * 2;
		final WheelView wva = (WheelView) mMenuView.findViewById(R.id.popuwindow_wheelView);
		wva.setOffset(2);
		wva.setWidth(wvaWidth);
		wva.setItems(dataList);
		wva.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("WheelViewPopupWindow ", "selectedIndex: " + selectedIndex + ", item:" + item);
				refreshTimeList(selectedIndex);
				wheelTimeView.setItems(timeList);
				wheelTimeView.setSeletion(0);
				// Tap handlers are attached again to the time wheel's current child views after
				// each refill, and each tap selects that view's position.
				for(int i = 0; i < wheelTimeView.getViews().getChildCount(); i++){
					final int position = i;
					wheelTimeView.getViews().getChildAt(position).setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							wheelTimeView.setSeletion(position);
						}
					});
				}
				 
			}
		});
		// Attached to the date wheel's child views as they exist now; a tap refills and resets the
		// time wheel, then selects the tapped date.
		for(int i = 0; i < wva.getViews().getChildCount(); i++){
			final int position = i;
			wva.getViews().getChildAt(position).setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					refreshTimeList(position);
					wheelTimeView.setItems(timeList);
					wheelTimeView.setSeletion(0);
					wva.setSeletion(position);
					for(int i = 0; i < wheelTimeView.getViews().getChildCount(); i++){
						final int position1 = i;
						wheelTimeView.getViews().getChildAt(position1).setOnClickListener(new View.OnClickListener() {						
							@Override
							public void onClick(View v) {
								wheelTimeView.setSeletion(position1);
							} 
						});
					}
				}
			});
		}
		// Fills timeList for the first date, if there is one, before the time wheel gets its items.
		if (orderData.list.size() > 0) {
			refreshTimeList(0);
		}
		
		int wheelTimeWidth = WheelViewPopupWindow.getScreenWidth(context) / 3 ;
		wheelTimeView = (WheelView) mMenuView.findViewById(R.id.popuwindow_wheelTimeView);
		wheelTimeView.setOffset(2);
		wheelTimeView.setWidth(wheelTimeWidth);
		wheelTimeView.setItems(timeList);
		wheelTimeView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("WheelViewPopupWindow1", "selectedIndex1: " + selectedIndex + ", item1:" + item);
			}
		});
		for(int i = 0; i < wheelTimeView.getViews().getChildCount(); i++){
			final int position = i;
			wheelTimeView.getViews().getChildAt(position).setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
					wheelTimeView.setSeletion(position); 
				}
			});
		}
		mMenuView.findViewById(R.id.popuwindow_btn).setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("WheelViewPopupWindow ", "点击: item: " + wva.getSeletedIndex());
				int dataPosition = 0;
				// An index of -1 from getSeletedIndex is treated as the first item, and the same
				// holds for the time wheel below.
				if(wva.getSeletedIndex() == -1){
					dataPosition = 0;
				}else{
					dataPosition = wva.getSeletedIndex();
				}
				int timePosition = 0;
				if(wheelTimeView.getSeletedIndex() == -1){
					timePosition = 0;
				}else{
					timePosition = wheelTimeView.getSeletedIndex();
				}
				// Returns without notifying when either index is past the end of its list, for
				// example when the chosen date has an empty timeList.
				if(dataList.size() <= dataPosition || timeList.size() <= timePosition){
					return;
				}
				onWheelViewBtnClickListener.onWheelViewBtnClick(dataPosition, dataList.get(dataPosition), timeList.get(timePosition));
			}
		});
	}
	
	public void setOnWheelViewBtnClickListener(OnWheelViewBtnClickListener onWheelViewBtnClickListener){
		this.onWheelViewBtnClickListener = onWheelViewBtnClickListener;
	}
	public interface OnWheelViewBtnClickListener{
		public void onWheelViewBtnClick(int dataPosition, String dataItem, String timeItem);
	}
	/**
	 * Width in pixels of the default display.
	 */
	public static int getScreenWidth(Context context) {

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels; // 宽度（PX）
	}
	/**
	 * Starts from the date's startKickTime, but for the first date, when DateUtil.isOutOneDay is
	 * false, it starts from the current clock time as HH:mm; the times then come from
	 * DateUtil.getTimeList up to endKickTime. If isOutOneDay throws, the old timeList stays; if
	 * getTimeList throws, the list is already cleared and stays empty.
	 */
	private void refreshTimeList(int position){
			String currentTime = "";
			try {
				currentTime = orderData.list.get(position).startKickTime;
				if(position == 0 && !DateUtil.isOutOneDay(orderData.list.get(position).kickdate)){
					SimpleDateFormat format = new SimpleDateFormat("HH:mm");
					currentTime = format.format(new Date());
				}
				timeList.clear();
				timeList.addAll(DateUtil.getTimeList(currentTime, orderData.list.get(position).endKickTime));
				} catch (ParseException e) {
				e.printStackTrace();
			}
	}
}
