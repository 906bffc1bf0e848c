/*
 * Shows a booking form for one priced session passed in through intent extras, lets the user set
 * the number of people between 1 and 20 with a running total, and submits the order to the server.
 * The submit button is disabled while the create request runs and is enabled again on every
 * failure path. On success the returned order goes to the payment screen and this screen closes.
 * The current user is read again on each resume, so a login made from here is seen before the next
 * submit.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.OrderCrmType;
import com.torvolio.gqt1872Headlines.services.OrderCourseListService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/*
 * 点击 预订 进入的价格、活动名称、日期、星期、时间  详情信息界面
 */
public class EditOrderActivity extends BaseSwipeBackActivity implements View.OnClickListener{

	private TextView  courseNameTv,dataTv,weekTv,timeTv,serviceTv,peopleNumTv,priceTv,ruleTv;
	private ImageView addIv,removeIv;
	/**
	 * Raw values from the launching intent; priceStr is the unit price and must parse as a
	 * decimal, because totals are built from it with BigDecimal.
	 */
	private String priceStr,dataStr,weekStr,timeStr,courtName,descStr,crm_cancle_rule,priceId,yearStr;
	private OrderCourseListService orderCourseListService;
	private RelativeLayout bottomRightLayout;
	/**
	 * Number of people booked, kept within 1..20 by the add and remove handlers and sent to the
	 * server as a string.
	 */
	private int peopleNum = 1;
	private EditText nameEt,phoneEt;
	private User user;
	private UserServiceImpl mUserServiceImpl;
	/**
	 * Set only by a successful create response; openPayCourseOrder reads it, so it must be
	 * assigned before that call.
	 */
	private OrderCrmType.OrderCrm order;
	/**
	 * Shared analytics map, cleared before each submit event so keys from an earlier event do not
	 * carry over.
	 */
	private Map<String, String>eventParams = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edittext_order);
		setColor(this);
		//接收上一个界面传过来的数据 
		priceId = getIntent().getStringExtra("priceId");
		courtName = getIntent().getStringExtra("courtName");
		dataStr = getIntent().getStringExtra("dataStr");
		weekStr = getIntent().getStringExtra("weekStr");
		timeStr = getIntent().getStringExtra("timeStr");
		descStr = getIntent().getStringExtra("descStr");
		priceStr = getIntent().getStringExtra("priceStr");
		crm_cancle_rule = getIntent().getStringExtra("crm_cancle_rule");
		yearStr = getIntent().getStringExtra("yearStr");
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		// May be null when nobody is logged in; onClick checks this before creating an order.
		user = mUserServiceImpl.getCurrentUser();
		orderCourseListService = ApiServices.getsOrderCourseListService();
		initView();
	}


	private void initView() {
		bottomRightLayout = (RelativeLayout)findViewById(R.id.activity_edit_order_bottomRight);
		bottomRightLayout.setOnClickListener(this);		
		priceTv = (TextView) findViewById(R.id.activity_edit_order_priceTv);
		// The first total is the unit price, because peopleNum starts at 1.
		priceTv.setText("￥"+priceStr);
		courseNameTv = (TextView)findViewById(R.id.activity_edit_order_courseNameTv);
		courseNameTv.setText(courtName);
		dataTv = (TextView)findViewById(R.id.activity_edit_order_DataTv);
		dataTv.setText(dataStr);
		weekTv = (TextView)findViewById(R.id.activity_edit_order_weekTv);
		weekTv.setText(weekStr);
		timeTv = (TextView)findViewById(R.id.activity_edit_order_timeTv);
		timeTv.setText(timeStr);
		serviceTv = (TextView)findViewById(R.id.activity_edit_order_serviceTv);
		// Strips the description's own "服务包含:" prefix so the label does not repeat it.
		serviceTv.setText("服务包含  "+descStr.replace("服务包含:", ""));
		addIv = (ImageView)findViewById(R.id.activity_edit_order_add);
		addIv.setOnClickListener(this);
		removeIv = (ImageView)findViewById(R.id.activity_edit_order_remove);
		removeIv.setOnClickListener(this);
		peopleNumTv = (TextView)findViewById(R.id.activity_edit_order_peopleNum);
		//默认购买一份服务
		peopleNumTv.setText(peopleNum+"人");
		ruleTv = (TextView)findViewById(R.id.activity_order_details_rule);
		ruleTv.setText(crm_cancle_rule);
		//姓名和电话默认填入当前用户信息，用户可修改
		nameEt = (EditText)findViewById(R.id.activity_order_details_NameEt);
		phoneEt = (EditText)findViewById(R.id.activity_order_details_phoneEt);
		// With no user the name and phone fields stay empty for manual entry.
		if(user != null){
			nameEt.setText(user.getRealName());
			phoneEt.setText(user.getUsername());
		}
		findViewById(R.id.activity_edit_order_backIv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_edit_order_bottomRight://确定提交订单按钮
			// Checks run in order: name, phone, then login. Each failure shows a toast or opens
			// login and leaves the button enabled.
			if(TextUtils.isEmpty(nameEt.getText().toString())){
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(phoneEt.getText().toString())){
				Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if(user == null){
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			// Disabled before the request so repeated taps cannot send duplicate orders; the
			// callbacks enable it again.
			bottomRightLayout.setEnabled(false);
			createCrmOrder();
			eventParams.clear();
			eventParams.put("courseName",courtName);
			eventParams.put("province",MyApplication.getsProvince());
			MobclickAgent.onEventValue(this, "G2", eventParams, 2);
			MobclickAgent.onEvent(this, "G2");
			break;
		case R.id.activity_edit_order_add://增加份数
			if(peopleNum < 20){
				peopleNum++;
				peopleNumTv.setText(peopleNum+"人");
				if(peopleNum > 1){
					removeIv.setImageResource(R.drawable.icon_remove_green);
				}
				// For example priceStr "58.5" and peopleNum 3 give 175.5, shown as "￥175.5".
				// BigDecimal keeps the product exact, and toPlainString avoids exponent notation.
				priceTv.setText("￥"+new java.math.BigDecimal(priceStr).multiply(new java.math.BigDecimal(peopleNum)).toPlainString());
			}
			break;
		case R.id.activity_edit_order_remove://删除份数
			if(peopleNum > 1){
				peopleNum --;
				peopleNumTv.setText(peopleNum+"人");
				// The icon turns gray once the count is back at the minimum of 1.
				if(peopleNum <= 1){
					removeIv.setImageResource(R.drawable.icon_remove_gray);
				}
				priceTv.setText("￥"+new java.math.BigDecimal(priceStr).multiply(new java.math.BigDecimal(peopleNum)).toPlainString());
			}
			break;
		}
	}

	/**
	 *   创建订单成功则跳转到  支付订单界面
	 */
	private void openPayCourseOrder() {
		Intent intent = new Intent(this, PayCourseOrderActivity.class);
		intent.putExtra("dataStr", dataStr);
		intent.putExtra("weekStr", weekStr);
		intent.putExtra("timeStr", timeStr);
		intent.putExtra("peopleNum", peopleNum+"");
		// Passes the server's total from the created order, not the total computed on this screen.
		intent.putExtra("priceStr", order.total_price);
		intent.putExtra("courtName", courtName);
		intent.putExtra("order", order);
		intent.putExtra("type", 99);
	    startActivity(intent);
	    bottomRightLayout.setEnabled(true);
	    finish();
	}

	/**
	 * 生成订单
	 */
	private void createCrmOrder(){
		// Joins year, date, a space and time with no separator between year and date, so any
		// separator must already be part of one of those extras.
		String time = yearStr+dataStr+" "+timeStr;
		// user is non-null here because onClick returns early when it is null.
		orderCourseListService.create_crm_order(user.getToken(),priceId,peopleNum+"",
				time,nameEt.getText().toString(),phoneEt.getText().toString(),new OrderCourseListCallBack<OrderCrmType>(null) {

			@Override
			public void success(OrderCrmType t, Response response) {
				if(!t.isResult()){
					Toast.makeText(EditOrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
					bottomRightLayout.setEnabled(true);
					// Besides the toast, this server message also opens the login screen.
					if(t.getMessage().equals("请重新登录")){
						Intent intent = new Intent(EditOrderActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}else{
					// Stored before openPayCourseOrder, which reads it to build the payment
					// intent.
					order = t.getData();
					openPayCourseOrder();
				}
			}
			
			@Override
			public void failure(RetrofitError retrofitError) {
				String human_show = RetrofitErrorHelp.getRetrofitErrorMessage(retrofitError);
				Toast.makeText(EditOrderActivity.this, human_show, Toast.LENGTH_SHORT).show();
				bottomRightLayout.setEnabled(true);
			}
		});
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Picks up a login finished on another screen while this one was paused.
		user = mUserServiceImpl.getCurrentUser();
		MobclickAgent.onResume(this);       //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
