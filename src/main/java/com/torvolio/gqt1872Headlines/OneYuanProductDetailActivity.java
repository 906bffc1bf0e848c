/*
 * Shows the details of a single one-yuan product and lets a logged-in user start buying it. The
 * product passed in the launching intent supplies the id for a detail request, and the response
 * replaces it and fills the views through updateView. updateView builds the merchant adapter and
 * starts the comment-count request. A buy tap first checks the promotion with the server, then
 * opens the payment screen. Two shared flags make the loading dialog stay up until both a
 * two-second timer and the detail response have finished, and two more remember a refused order so
 * later taps are answered locally.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.activity.base.BaseActivity;
import com.torvolio.gqt1872Headlines.adapter.OneYuanMerchantsAdapter;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.callback.OneYuanCallBack;
import com.torvolio.gqt1872Headlines.callback.OrderCallBack;
import com.torvolio.gqt1872Headlines.model.Merchant;
import com.torvolio.gqt1872Headlines.model.Product;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.modeltype.CommenEvalautionsType;
import com.torvolio.gqt1872Headlines.modeltype.OneYuanProductDetailType;
import com.torvolio.gqt1872Headlines.modeltype.VerifyModelType;
import com.torvolio.gqt1872Headlines.services.OneYuanService;
import com.torvolio.gqt1872Headlines.services.OrderService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.DialogUtils;
import com.torvolio.gqt1872Headlines.utils.ImageTools;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.widgets.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OneYuanProductDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.top_title_view)
	TextView mTopTitle;

	@InjectView(R.id.top_right_btn)
	ImageView mTopRight;

	@InjectView(R.id.top_left_btn)
	ImageView mLeftBtn;
	// bind view
	@InjectView(R.id.listview)
	MyListView lvCourses;

	@InjectView(R.id.price)
	TextView tvPrice;

	@InjectView(R.id.old_price)
	TextView tvOldPrice;

	@InjectView(R.id.product_tip)
	TextView tvTip;

	@InjectView(R.id.product_desc)
	WebView wbDesc;

	@InjectView(R.id.picture_view)
	ImageView imgPic;

	@InjectView(R.id.product_name)
	TextView tvProductName;

	@InjectView(R.id.product_leave)
	TextView tvLeave;

	@InjectView(R.id.product_leave)
	TextView tvProductLeave;

	@InjectView(R.id.product_effective_date)
	TextView tvEffectiveDate;

	@InjectView(R.id.buy_limit)
	TextView tvLimit;

	@InjectView(R.id.evaluation_number)
	TextView tvEvaNumber;

	@InjectView(R.id.buy_number)
	TextView tvBuyNumber;

	@InjectView(R.id.btn_buy)
	Button btnBuy;

	@InjectView(R.id.ratingbar_view)
	View ratingBarView;
	/**
	 * Null until updateView runs for the first time, so code that touches it must run after a
	 * successful detail load.
	 */
	private OneYuanMerchantsAdapter adapter;
	private Product product;
	private OneYuanService mOneYuanService;
	/**
	 * Starts empty, is handed to the adapter in updateView, and is then replaced by the loaded
	 * product's merchant list; onItemClick reads positions from it.
	 */
	private ArrayList<Merchant> merchants = new ArrayList<>();
	private OrderService mOrderService;
	private User user;
	private UserServiceImpl mUserServiceImpl;

	/**
	 * Set once the server refuses an order; after that, buy taps show a message without asking the
	 * server again.
	 */
	private boolean hasOrder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_yuan_prodcut_detail);
		ButterKnife.inject(this);
		addActivity(this);
		mOneYuanService = ApiServices.getsOneYuanService();
		mUserServiceImpl = UserServiceImpl.getInstance(this);
		user = mUserServiceImpl.getCurrentUser();
		mOrderService = ApiServices.getsOrderService();
		// Only the "product" extra is used, and only for its id; when there are no extras, no
		// request is made and the screen stays unfilled.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			product = (Product) bundle.get("product");

			getProductDetail();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		mTopTitle.setText("产品详情");
		mLeftBtn.setOnClickListener(this);
		ratingBarView.setOnClickListener(this);
		mTopRight.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_share));
		// Settings for rendering the product description, which updateView loads as an HTML
		// string.
		WebSettings settings = wbDesc.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);
	}

	/**
	 * Fills every view from the current product and creates a fresh adapter over the merchants
	 * field. It must run before adapter.setData in the detail callback, or the adapter would still
	 * be null there.
	 */
	private void updateView() {
		if (!TextUtils.isEmpty(product.getStock())
				&& !TextUtils.isEmpty(product.getRemain())) {
			// The bought count is stock minus remain, for example "100" and "37" give 63; both are
			// parsed with Integer.valueOf, so they must be integer strings.
			tvBuyNumber.setText(new StringBuilder().append(
					Integer.valueOf(product.getStock())
							- Integer.valueOf(product.getRemain())).toString());
			tvLeave.setText("人购买，还剩" + product.getRemain());
		}
		// A missing or empty limit count puts the plain text "1" in the limit view instead of the
		// full sentence.
		if (null != product.getLimit_count()
				&& !product.getLimit_count().equals("")) {
			tvLimit.setText("每人限购" + product.getLimit_count() + "份");
		} else {
			tvLimit.setText("1");
		}

		try {
			// A null base URL means the HTML is rendered without a page address to resolve
			// relative links against.
			wbDesc.loadDataWithBaseURL(null, product.getDesc(), "text/html",
					"utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tvEffectiveDate.setText(new StringBuilder()
				.append(product.getStartDate()).append("至")
				.append(product.getEndDate()).toString());

		tvTip.setText(product.getTips());

		adapter = new OneYuanMerchantsAdapter(this, merchants);

		lvCourses.setAdapter(adapter);

		tvPrice.setText("￥" + product.getPrice());
		tvOldPrice.setText("￥" + product.getOriginPrice());
		tvProductName.setText(product.getName());
		mShareContent = "我在1872上面发现了一个超赞的产品，赶紧加入进来和我们一起玩吧."
				+ "http://www.sportsapp.example/bank/";
		// Only the first image is used, both for the picture view and as the share image.
		if (null != product.getImages() && product.getImages().size() > 0) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader
					.displayImage("http://images.sportsapp.example/gqtjava/"
							+ product.getImages().get(0).getFileName(), imgPic,
							MyApplication.getOptions(),
							ImageTools.getAnimateFirstDisplayListener());
			// The share image is set only when that file name is non-empty, so mShareImage can
			// stay null.
			if (!TextUtils.isEmpty(product.getImages().get(0).getFileName())) {
				mShareImage = new UMImage(this, "http://images.sportsapp.example/gqtjava/"
						+ product.getImages().get(0).getFileName());
			}
		}
		lvCourses.setOnItemClickListener(this);

		btnBuy.setOnClickListener(this);

		mTopRight.setOnClickListener(this);

		// Comment loading runs only after a successful product load, because it needs the loaded
		// product's id.
		loadEvaluation();

	}

	/**
	 * Runs a handshake on mark_less (the timer has fired) and mark_more (the response has
	 * arrived): whichever finishes second hides the dialog. For example, a reply at 0.5 s leaves
	 * the dialog up until the timer at 2 s hides it, while a reply at 3 s hides it at once because
	 * the timer has already set mark_less.
	 */
	private void getProductDetail() {
		DialogUtils.showProgressDialog(this, "数据加载中...");
		Handler mHandler = new Handler();
		// keep the progress dialog up for at least two seconds
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mark_less = true;
				if (mark_more) {
					DialogUtils.hideProgressDialog();
					// only a load that brought the product has built the adapter
					if (adapter != null) {
						// The adapter is non-null here only if an earlier successful response
						// reached updateView.
						Toast.makeText(OneYuanProductDetailActivity.this, "数据加载成功！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 2000L);
		// product.getId() needs the product from the intent, so this must be called only after
		// onCreate has read the extras.
		mOneYuanService.getProductInfo(product.getId(),
				new OneYuanCallBack<OneYuanProductDetailType>(null) {
					@Override
					public void success(OneYuanProductDetailType data,
							retrofit.client.Response response) {
						mark_more = true;
						if (mark_less) {
							DialogUtils.hideProgressDialog();
						}
						// If the result is false or the product is null, nothing is shown and no
						// toast appears; only the dialog is hidden.
						if (data.isResult()) {
							product = data.getProduct();
							if (product != null) {
								// The success toast appears here only if the timer fired first;
								// otherwise the timer shows it.
								if (mark_less) {
									Toast.makeText(
											OneYuanProductDetailActivity.this,
											"数据加载成功！", Toast.LENGTH_SHORT)
											.show();
								}
								updateView();
								// The adapter already exists because updateView has just created
								// it; here it is given the loaded merchant list.
								merchants = product.getMerchants();
								adapter.setData(merchants);
								adapter.notifyDataSetChanged();

							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						// Setting the flag on failure as well lets the timer hide the dialog when
						// the error arrives within two seconds.
						mark_more = true;
						if (mark_less) {
							DialogUtils.hideProgressDialog();
						}
						String errorMsg = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(OneYuanProductDetailActivity.this,
								errorMsg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Opens a detail screen based on the merchant's type id ("1", "2" or "4"), passing the
	 * merchant as "COURSE"; type "3" and any other value do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Merchant course = merchants.get(position);
		if (course.getTypeId().equals("1")) {
			Intent detail = new Intent(this, DrivingRangeDetailActivity.class);
			detail.putExtra("COURSE", course);
			startActivity(detail);
		} else if (course.getTypeId().equals("2")) {
			Intent detail = new Intent(this, IndoorBarDetailActivity.class);
			detail.putExtra("COURSE", course);
			startActivity(detail);
		} else if (course.getTypeId().equals("3")) {
			// type 3 has no detail page
		} else if (course.getTypeId().equals("4")) {
			Intent detail = new Intent(this, CourseDetailActivity.class);
			detail.putExtra("COURSE", course);
			startActivity(detail);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			onBackPressed();
			finish();
			break;
		case R.id.top_right_btn:
			share();
			break;
		case R.id.ratingbar_view:
			intentClassify();
			break;
		case R.id.btn_buy:
			MobclickAgent.onEvent(this, "F2");
			// The current user is read again on every tap, so a login made after the screen opened
			// counts.
			user = mUserServiceImpl.getCurrentUser();
			if (null == user) {// 未登录直接跳转到登录界面
				Intent intent_other = new Intent(this, LoginActivity.class);
				startActivity(intent_other);
				break;
			}
			if (!hasOrder) {
				verifyOrderHas();
			} else {
				// mark_order_hint chooses between the general "order exists" message and the
				// once-per-user limit message.
				if (!mark_order_hint) {
					Toast.makeText(this, "已存在订单，不能预订！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, "每个注册用户限购一次，您已抢购过，请您选择其他的产品",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

	}

	/**
	 * Opens all comments for the first merchant; nothing happens unless the item type is set and
	 * at least one merchant is present.
	 */
	private void intentClassify() {
		if (null != product.getItem_type() && product.getMerchants() != null
				&& product.getMerchants().size() > 0) {
			Intent intentClass = new Intent(this,
					CommenEvaluationAllActivity.class);
			intentClass.putExtra("id", product.getMerchants().get(0).getId());
			startActivity(intentClass);
		}
	}

	/**
	 * Asks the server whether this user may buy the product. A true result opens the payment
	 * screen with the product and the remaining count the server returned.
	 */
	private void verifyOrderHas() {
		mOneYuanService.verifyPromotion(user.getToken(), product.getId(),
				new OneYuanCallBack<VerifyModelType>(null) {

					@Override
					public void success(VerifyModelType data,
							retrofit.client.Response response) {
						if (data.isResult()) {
							Intent intent = new Intent(
									OneYuanProductDetailActivity.this,
									OneYuanOrderPayActivity.class);
							intent.putExtra("product", product);
							intent.putExtra("remain_count", data.getData().getRemain_count());
							startActivity(intent);
						} else {
							// From now on, buy taps are answered in onClick without another
							// request.
							hasOrder = true;
							Toast.makeText(OneYuanProductDetailActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
							// Exact string match against the server message; any other wording
							// leaves the general message in place.
							if (data.getMessage().equals(
									"每个注册用户限购一次，您已抢购过，请您选择其他的产品")) {
								mark_order_hint = true;
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMsg = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(OneYuanProductDetailActivity.this,
								errorMsg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * mark_less and mark_more drive the dialog handshake in getProductDetail; mark_order_hint is
	 * set only by verifyOrderHas.
	 */
	boolean mark_less = false;
	boolean mark_more = false;
	boolean mark_order_hint = false;

	private UMSocialService mUMSocialService;
	/**
	 * Built in updateView together with mShareImage.
	 */
	private String mShareContent;// 分享文案
	private UMImage mShareImage;

	private void initShareService() {
	}

	private void weixingShare() {
	}

	private void pengyouquanShare() {
	}

	private void weiboShare() {
	}

	private void share() {
		mTopRight.setEnabled(true);
	}

	/**
	 * Shows the number of comments as the size of the returned list, for example five items give
	 * "5". A missing or empty list shows "0", and a false result shows the server's message
	 * instead.
	 */
	private void loadEvaluation() {

		mOrderService.loadProductComments(product.getId(),
				new OrderCallBack<CommenEvalautionsType>(null) {
					@Override
					public void success(CommenEvalautionsType data,
							retrofit.client.Response response) {
						if (data.isResult()) {
							if (null != data.getEvalautions()
									&& data.getEvalautions().size() > 0) {
								tvEvaNumber
										.setText(new StringBuilder()
												.append(data.getEvalautions()
														.size()).toString());
							} else {
								tvEvaNumber.setText("0");
							}
						} else {
							Toast.makeText(OneYuanProductDetailActivity.this,
									data.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						String errorMsg = RetrofitErrorHelp
								.getRetrofitErrorMessage(error);
						Toast.makeText(OneYuanProductDetailActivity.this,
								errorMsg, Toast.LENGTH_SHORT).show();
					}
				});
	}

}
