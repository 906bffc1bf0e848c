/*
 * Lets the user pick a province from a server-provided list and stores the choice in
 * MyApplication's static province name and id. onCreate tints the status bar, builds the grid
 * around the shared locationList, and then calls provinces(), which refills that list and notifies
 * the adapter. Tapping an item recolors the cells, records the choice and finishes the activity.
 */
package com.torvolio.gqt1872Headlines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.adapter.ChoiceLocationAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.model.City;
import com.torvolio.gqt1872Headlines.modeltype.CityType;
import com.torvolio.gqt1872Headlines.services.ProvincesService;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 切换省份的Activity
 */
public class ChoiceLocationActivity extends BaseActivity {
	/**
	 * Shared with the adapter, so it is never replaced, only cleared and refilled.
	 */
	private List<City> locationList = new ArrayList<City>();

	private TextView locationNameView;
	/**
	 * Stays -1 until an item is tapped.
	 */
	private int choicePosition = -1;
	private MyApplication mMyApplication;
	private ScrollView scrollView;
	private ProvincesService sProvincesService;
	private ChoiceLocationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_location);
		// Must follow setContentView, because setColor reads the first child of the content view.
		setColor(this,Color.parseColor("#2b3035"));
		sProvincesService = ApiServices.getsProvincesService();
		mMyApplication = MyApplication.getInstance();
		initView();
		initLocationData();
	}
	
	/**
	 * Below API 19 it does nothing; from API 19 on, it makes the status bar translucent and paints
	 * a view of the given color behind it.
	 */
	@SuppressLint("NewApi")
	public static void setColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 生成一个状态栏大小的矩形
        View statusView = createStatusView(activity, color);
        // 添加 statusView 到布局中
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The colored bar is added to the decor view, and the root gets fitsSystemWindows so its
        // content is padded below the translucent status bar.
        decorView.addView(statusView);
        // 设置根布局的参数
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
		}
	}
	
	private static View createStatusView(Activity activity, int color) {
		// 获得状态栏高度
		int resourceId = activity.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		// The height comes from the platform dimen named status_bar_height, looked up by name at
		// run time.
		int statusBarHeight = activity.getResources().getDimensionPixelSize(
				resourceId);

		// 绘制一个和状态栏一样高的矩形
		View statusView = new View(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
		statusView.setLayoutParams(params);
		statusView.setBackgroundColor(color);
		return statusView;
	}

	private void initView() {
		
		MyGridView myGridView = (MyGridView) findViewById(R.id.MyGridView);
		// The adapter holds locationList itself, so in-place updates appear after
		// notifyDataSetChanged; it also receives the currently stored province name.
		adapter = new ChoiceLocationAdapter(this, locationList, MyApplication.getsProvince());
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Recolors each cell by index: the tapped one gets green text and the green corner
				// shape, and all others get gray text and the plain shape.
				for (int i = 0; i < locationList.size(); i++) {
					TextView textView = (TextView) parent.getChildAt(i)
							.findViewById(R.id.item_location_Tv);
					if (position == i) {
						textView.setTextColor(Color.parseColor("#48bf9f"));
						textView.setBackgroundResource(R.drawable.shape_corner_green);
					} else {
						textView.setTextColor(Color.parseColor("#333333"));
						textView.setBackgroundResource(R.drawable.shape_corner);
					}
				}
				locationNameView.setText(locationList.get(position).getName());
				choicePosition = position;
				// The id is turned into a String by appending an empty string, and the screen
				// closes as soon as the choice is stored.
				MyApplication.setsProvince(locationList.get(position).getName());
				MyApplication.setsProvinceId(locationList.get(position).getPro_id()+"");
				finish();
			}
		});

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		locationNameView = (TextView) findViewById(R.id.activity_choice_location);
		// A null or empty stored province shows a prompt instead.
		if (MyApplication.getsProvince() == null || MyApplication.getsProvince().equals("")) {
			locationNameView.setText("请选择省份");
		} else {
			locationNameView.setText(MyApplication.getsProvince());
		}
		locationNameView.setFocusable(true);
		locationNameView.setFocusableInTouchMode(true);
		locationNameView.requestFocus();
		// An empty listener makes this layout clickable, so taps on it are consumed and do
		// nothing.
		findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
			}
		});
		findViewById(R.id.activity_choice_location_BackIv).setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 从网络获取数据
	private void initLocationData() {

		// Runs once from onCreate; a false result or a network error only shows a toast, and the
		// grid stays empty.
		sProvincesService.provinces(new CitiesCallBack<CityType>(null) {

			@Override
			public void success(CityType t, Response response) {
				if (!t.isResult()) {
					Toast.makeText(MainActivity.getInstance(), t.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					// Cleared and refilled in place because the adapter holds this same list
					// object.
					locationList.clear();
					locationList.addAll(t.getRegions().getNomorRegions());
					adapter.notifyDataSetChanged();
					// 加载成功
				}
			}

			@Override
			public void failure(RetrofitError error) {
				String errorMessage = RetrofitErrorHelp.getRetrofitErrorMessage(error);
				Toast.makeText(MainActivity.getInstance(), errorMessage, Toast.LENGTH_SHORT).show();
			}
			
		});
	}

	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
