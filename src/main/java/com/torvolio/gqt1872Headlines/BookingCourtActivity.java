/*
 * Shows one course's booking details fetched from the server and hands the chosen price slot to
 * the order editing screen. onCreate reads the "id" extra, then initView finds the views and
 * starts the loading animation, and initCourtData calls courseDetail. On success, setViewData
 * fills the views from the first price entry and stores that entry's fields. The wheel popup can
 * replace those fields through onWheelViewBtnClick. onClick then sends the stored fields to
 * EditOrderActivity, opens LoginActivity when there is no user, or launches a geo URI for
 * navigation; the user is reread in onResume.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.OrderDetailsType;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.swipetofinish.SwipeActivity;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.WheelViewPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 预定球场的界面
 */
public class BookingCourtActivity extends SwipeActivity implements View.OnClickListener,
		WheelViewPopupWindow.OnWheelViewBtnClickListener {
	private TextView courseNameTv, playTimeTv, priceTv, containTv, locationTv, ruleTv, facilitiesTv, introductionTv;
	private ImageView imageView, iv2;
	private Button buyBtn;
	private RelativeLayout choiceDataRlayout;
	private WheelViewPopupWindow popuwindow;
	/**
	 * Order form values sent as extras to EditOrderActivity; setViewData fills them from the first
	 * price entry and onWheelViewBtnClick overwrites them with the picked one, so buy sends the
	 * latest choice.
	 */
	private String priceId, courtName, dataStr, weekStr, timeStr, descStr, priceStr, crm_cancle_rule, yearStr;
	private OrderDetailsType.OrderDetails orderData;
	/**
	 * Course id from the "id" extra, sent to courseDetail on the first load and again on each
	 * retry.
	 */
	private String bookingCourtId;
	private UserServiceImpl mUserServiceImpl;
	private User user;
	private OrderCourseListService orderCourseListService;
	private RelativeLayout animotionLayout;
	private ImageView animotionIv;
	private AnimationDrawable animationDrawable;
	private LinearLayout failLayout;
	private ImageView reloadIv;
	// 加载动画消失的Runnable
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			animationDrawable.stop();
			animotionLayout.setVisibility(View.GONE);
		}
	};
	/**
	 * Created while the activity is constructed on the UI thread, so posted runnables run on the
	 * main thread where the views live.
	 */
	private AnimationHandler animationHandler = new AnimationHandler();
	private static class AnimationHandler extends Handler {
	}
	// 防止重复点击
	long lastClick = 0;
	/**
	 * Reused per load: setViewData clears it before adding keys, so a retry sends only the current
	 * course name and province.
	 */
	private Map<String,String> eventParams = new HashMap<String,String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookingcourt);
		setSwipeAnyWhere(true);
		bookingCourtId = getIntent().getStringExtra("id");
		orderCourseListService = ApiServices.getsOrderCourseListService();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		// Read here and again in onResume, so a login finished in LoginActivity is seen when the
		// user returns.
		user = mUserServiceImpl.getCurrentUser();

		// initView must run first: it starts the loading animation and finds every view that the
		// network callback later writes to.
		initView();
		initCourtData();
	}

	private void initCourtData() {
		// The fetch is asynchronous, so all view updates happen in the callback. A false result
		// shows a toast and hides the whole overlay with no retry; success fills the views; a
		// network failure keeps the overlay and shows the retry control.
		orderCourseListService.courseDetail(bookingCourtId,
				new OrderCourseListCallBack<OrderDetailsType>(null) {
					@Override
					public void success(OrderDetailsType t, Response response) {
						if (!t.isResult()) {
							Toast.makeText(BookingCourtActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
							// 网络数据获取完毕隐藏加载动画
							animationDrawable.stop();
							animotionLayout.setVisibility(View.GONE);
						} else {
							// Stored before setViewData because the click handlers and the wheel
							// popup read orderData later.
							orderData = t.getData();
							setViewData();
							// 网络数据获取完毕后隐藏加载动画
							animationHandler.postDelayed(animationRunnable, 0);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(error);
						Toast.makeText(BookingCourtActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
						// 网络数据获取失败隐藏加载动画
						animationDrawable.stop();
						// the overlay stays up with its retry button
						failLayout.setVisibility(View.VISIBLE);
						// Hides the spinner image so only the fail layout shows; the reload
						// listener in initView reverses this.
						animotionIv.setVisibility(View.GONE);
					}
				});
	}
	
	/**
	 * 数据加载成功后设置界面
	 */
	private void setViewData() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The picture path from the server is appended to a fixed base URL.
		imageLoader.displayImage("http://media.example/gqtjava/" + orderData.picurl, imageView, MyApplication.getOptions(),
				ImageTools.getAnimateFirstDisplayListener());

		// With a null merchant the text fields keep their layout defaults, and the stored
		// courtName and cancel rule stay null as well.
		if (orderData.merchant != null) {
			courseNameTv.setText(orderData.merchant.name);
			locationTv.setText(orderData.merchant.address);
			ruleTv.setText(orderData.merchant.crm_rule);
			facilitiesTv.setText(orderData.merchant.crm_services);
			introductionTv.setText(orderData.merchant.crm_brief_intro);
		}

		// Only the first price entry drives the first display. With an empty list, priceId and the
		// other order fields stay null, and buy opens no order form.
		if (orderData.list.size() > 0) {
			// The span sets only character 0, the currency sign, to 60 px text; for memberPrice
			// "88" the text is "￥88", with "88" at the normal size.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder("￥" + (orderData.list.get(0).memberPrice));
			spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 60, null, null), 0, 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			priceTv.setText(spanBuilder);

			String kickdate = orderData.list.get(0).kickdate;
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			// Current time as HH:mm, used only when the kick date is within one day.
			String currentTime = format.format(new Date());
			try {
				String timeStr = "";
				// Beyond one day the slot starts at startKickTime; otherwise the current time,
				// converted by DateUtil.FormatToNextConvertTime, is compared with the slot's start
				// and end.
				if (DateUtil.isOutOneDay(kickdate)) {
					timeStr = orderData.list.get(0).startKickTime;
				} else {
					currentTime = format.format(new Date(DateUtil.FormatToNextConvertTime(currentTime)));
					int type = DateUtil.CanStartTime(currentTime, orderData.list.get(0).startKickTime,
							orderData.list.get(0).endKickTime);
					// Type 1 shows the converted current time, types 2 and 3 both show
					// startKickTime, and any other value leaves timeStr empty.
					switch (type) {
					case 1:
						timeStr = currentTime;
						break;
					case 2:
						timeStr = orderData.list.get(0).startKickTime;
						break;
					case 3:
						timeStr = orderData.list.get(0).startKickTime;
						break;
					}
				}
				String weekStr = DateUtil.getWeekOfDate(kickdate);
				// The first five characters of kickdate are dropped here and kept separately as
				// yearStr; for a ten-character kickdate, dataStr gets characters 5 to 9.
				playTimeTv.setText(kickdate.substring(5, kickdate.length()) + " " + weekStr + " " + (timeStr));
				// The date row becomes clickable only after the first entry's date parsed, so the
				// wheel popup never opens without loaded orderData; a ParseException skips this
				// and all the stored fields.
				choiceDataRlayout.setOnClickListener(this);
				String desc = "";
				// Worked example: " A, B," loses its spaces to become "A,B,", the trailing comma
				// is cut to give "A,B", and commas become "|", giving "A|B"; onWheelViewBtnClick
				// repeats the same steps.
				if (!TextUtils.isEmpty(orderData.list.get(0).desc)) {
					desc = orderData.list.get(0).desc.replace(" ", "");
				}
				if (desc.length() > 0 && desc.lastIndexOf(",") == desc.length() - 1) {
					desc = desc.substring(0, desc.length() - 1);
				}
				desc = desc.replace(",", "|");
				containTv.setText(desc);
				
				priceId = orderData.list.get(0).id;
				courtName = orderData.merchant == null ? null : orderData.merchant.name;
				dataStr = kickdate.substring(5, kickdate.length());
				this.weekStr = weekStr;
				this.timeStr = timeStr;
				descStr = desc;
				priceStr = orderData.list.get(0).memberPrice;
				crm_cancle_rule = orderData.merchant == null ? null : orderData.merchant.crm_cancle_rule;
				yearStr = kickdate.substring(0, 5);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// The navigation icon is wired only after data has loaded, so the iv2 case in onClick
		// always sees a non-null orderData.
		iv2.setOnClickListener(this);
		
		eventParams.clear();
		eventParams.put("courseName",orderData.merchant == null ? null : orderData.merchant.name);
		eventParams.put("province",MyApplication.getsProvince());
		// Sends analytics event G1 with value 1 each time details load, including after a retry.
		MobclickAgent.onEventValue(this,"G1",eventParams,1);
	}


	private void initView() {
		
		animotionLayout = (RelativeLayout) findViewById(R.id.layout_loadingLayout);
		animotionIv = (ImageView) findViewById(R.id.layout_loadingIv);
		// The loading image's drawable must be an AnimationDrawable; it starts now and runs until
		// a callback stops it.
		animationDrawable = (AnimationDrawable) animotionIv.getDrawable();
		animationDrawable.start();
		
		failLayout = (LinearLayout) findViewById(R.id.layout_fail);
		reloadIv = (ImageView) findViewById(R.id.layout_reloadIv);
		// Retry: hide the fail layout, show and restart the spinner, then fetch again with the
		// same bookingCourtId.
		reloadIv.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				failLayout.setVisibility(View.GONE);
				animotionIv.setVisibility(View.VISIBLE);
				animationDrawable.start();
				initCourtData();
			}
		});
		
		choiceDataRlayout = (RelativeLayout) findViewById(R.id.activity_bookingcourt_choiceData);
		buyBtn = (Button) findViewById(R.id.activity_bookingcourt_buy);
		buyBtn.setOnClickListener(this);
		courseNameTv = (TextView) findViewById(R.id.activity_booking_court_courseName);
		playTimeTv = (TextView) findViewById(R.id.activity_bookingcourt_playTime);
		priceTv = (TextView) findViewById(R.id.activity_bookingcourt_price);
		containTv = (TextView) findViewById(R.id.activity_bookingcourt_contain);
		locationTv = (TextView) findViewById(R.id.activity_bookingcourt_locationTv);
		ruleTv = (TextView) findViewById(R.id.activity_bookingcourt_ruleTv);
		facilitiesTv = (TextView) findViewById(R.id.activity_bookingcourt_facilitiesTv);
		introductionTv = (TextView) findViewById(R.id.activity_bookingcourt_introductionTv);
		imageView = (ImageView) findViewById(R.id.activity_booking_court_img);
		iv2 = (ImageView) findViewById(R.id.iv2);
		findViewById(R.id.activity_booking_court_backIv).setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bookingcourt_choiceData:
			// A new popup is built on every click from the current orderData; onWheelViewBtnClick
			// dismisses it.
			popuwindow = new WheelViewPopupWindow(this, orderData);
			popuwindow.setOnWheelViewBtnClickListener(this);
			popuwindow.showAsDropDown(findViewById(R.id.activity_bookingcourt_choiceData));
			break;

		case R.id.activity_bookingcourt_buy:
			// 一秒钟之内不可点击buyBtn
			if((System.currentTimeMillis() - lastClick) > 1000) {
				lastClick = System.currentTimeMillis(); 
				// user comes from onCreate or the latest onResume; when it is null, the login
				// screen opens instead of the order form.
				if (user == null) {
					Intent intentLogin = new Intent(this, LoginActivity.class);
					startActivity(intentLogin);
					buyBtn.setEnabled(true);
					break;
				}
				// no session, nothing to order
				if (priceId == null) {
					// priceId stays null until setViewData reaches a first price entry or a wheel
					// choice sets it.
					break;
				}
				// All nine extras come from the fields set by the last load or wheel choice.
				Intent intent1 = new Intent(this, EditOrderActivity.class);
				intent1.putExtra("priceId", priceId);
				intent1.putExtra("courtName", courtName);
				intent1.putExtra("dataStr", dataStr);
				intent1.putExtra("weekStr", weekStr);
				intent1.putExtra("timeStr", timeStr);
				intent1.putExtra("descStr", descStr);
				intent1.putExtra("priceStr", priceStr);
				intent1.putExtra("crm_cancle_rule", crm_cancle_rule);
				intent1.putExtra("yearStr", yearStr);
				startActivity(intent1);

				buyBtn.setEnabled(true);
			}
			break;
		case R.id.iv2:
			// without a merchant there is no place to navigate to
			if (orderData.merchant == null) {
				break;
			}
			// Two map package names are checked in turn; either way the same geo URI is sent with
			// ACTION_VIEW, so the system picks which installed app handles it.
			boolean installed=isAvilible(getApplicationContext(), "com.baidu.BaiduMap");
			if(installed){
				Toast.makeText(this, "即将用百度地图打开导航", Toast.LENGTH_SHORT).show();
				// URI shape is geo:lat,lng?q=address, built from the merchant fields.
				Uri mUri = Uri.parse("geo:" + orderData.merchant.lat + "," + orderData.merchant.lng + "?q=" + orderData.merchant.address);
				Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
				startActivity(mIntent);
				return ;
			}
			installed = isAvilible(getApplicationContext(), "com.autonavi.minimap");
				if(installed){
					Toast.makeText(this, "即将用高德地图打开导航", Toast.LENGTH_SHORT).show();
					Uri mUri = Uri.parse("geo:" + orderData.merchant.lat + "," + orderData.merchant.lng + "?q=" + orderData.merchant.address);
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					startActivity(mIntent);
					return ;
				}
			// Reached only when neither package is installed.
			Toast.makeText(this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Collects every installed package name into a list and checks whether it contains the target;
	 * a null package list yields false.
	 */
	private boolean isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

	@Override
	public void onWheelViewBtnClick(int position, String dataStr, String timeStr) {
		// position indexes orderData.list as reported by the popup; the price span matches the one
		// in setViewData.
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder("￥" + (orderData.list.get(position).memberPrice));
		spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 60, null, null), 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		priceTv.setText(spanBuilder);
		playTimeTv.setText(dataStr + " " + timeStr);
		String desc = TextUtils.isEmpty(orderData.list.get(position).desc) ? "" : orderData.list.get(position).desc.replace(" ", "");
		if (desc.length() > 0 && desc.lastIndexOf(",") == desc.length() - 1) {
			desc = desc.substring(0, desc.length() - 1);
		}
		desc = desc.replace(",", "|");
		containTv.setText(desc);
		priceId = orderData.list.get(position).id;
		courtName = orderData.merchant == null ? null : orderData.merchant.name;
		// The popup's dataStr must hold at least one space: part 0 becomes the date and part 1 the
		// weekday, so "x y" gives dataStr "x" and weekStr "y".
		String[] dataWeek = dataStr.split(" ");
		this.dataStr = dataWeek[0];
		weekStr = dataWeek[1];
		this.timeStr = timeStr;
		descStr = desc;
		priceStr = orderData.list.get(position).memberPrice;
		crm_cancle_rule = orderData.merchant == null ? null : orderData.merchant.crm_cancle_rule;
		// yearStr takes the first five characters of this entry's kickdate, as in setViewData.
		yearStr = orderData.list.get(position).kickdate.substring(0, 5);
		popuwindow.dismiss();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		user = mUserServiceImpl.getCurrentUser();
		// The MobclickAgent onResume here and onPause below are paired so analytics can time this
		// screen.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
