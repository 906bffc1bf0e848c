/*
 * Lists the current user's vouchers as lines of text and redeems a new voucher from an exchange
 * code. onCreate first checks for a user, then builds the views and calls loadVouchers, which
 * turns each Voucher into one display string in mItems. The add button sends the typed code to
 * addVoucher, and a successful redemption clears the field and reloads the list. Vouchers are read
 * through OrderService and redeemed through UserService, both with the same user token.
 */
package com.torvolio.gqt1872Headlines;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.activity.base.BaseSwipeBackActivity;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.AddCouponCallBack;
import com.torvolio.gqt1872Headlines.callback.CouponsCallBack;
import com.torvolio.gqt1872Headlines.model.User;
import com.torvolio.gqt1872Headlines.model.Voucher;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.CouponsType;
import com.torvolio.gqt1872Headlines.services.OrderService;
import com.torvolio.gqt1872Headlines.services.UserService;
import com.torvolio.gqt1872Headlines.services.UserServiceImpl;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的优惠券: lists the user's vouchers and adds one by its exchange code. The Me tab opens it
 * without a login check, so a missing user is sent to LoginActivity.
 */
public class VouchersActivity extends BaseSwipeBackActivity {
    /**
     * One display string per voucher. The list is shared by reference with mAdapter, so it is
     * refilled in place.
     */
    private ArrayList<String> mItems = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;
    private EditText edtCode;
    private OrderService mOrderService;
    private UserService mUserService;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserServiceImpl.getInstance(this).getCurrentUser();
        // This check runs before setContentView and before the services are set up. The return
        // ends onCreate so that no request is made with a null token.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_vouchers);
        setColor(this);
        mOrderService = ApiServices.getsOrderService();
        mUserService = ApiServices.getsUserService();
        findViewById(R.id.activity_vouchers_backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtCode = (EditText) findViewById(R.id.activity_vouchers_codeEdit);
        findViewById(R.id.activity_vouchers_addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused. A code made of spaces is sent as typed, without
                // trimming.
                if (TextUtils.isEmpty(edtCode.getText().toString()))
                    Toast.makeText(VouchersActivity.this, "请输入兑换码！", Toast.LENGTH_SHORT).show();
                else
                    addVoucher(edtCode.getText().toString());
            }
        });
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mItems);
        ((ListView) findViewById(R.id.activity_vouchers_listView)).setAdapter(mAdapter);
        loadVouchers();
    }

    /**
     * status is left out (null), so vouchers of every status are listed.
     */
    private void loadVouchers() {
        mOrderService.getCoupons(user.getToken(), null, new CouponsCallBack<CouponsType>(this) {
            @Override
            public void success(CouponsType data, Response response) {
                if (data.isResult()) {
                    // Cleared before refilling, so a reload after redeeming does not list any
                    // voucher twice.
                    mItems.clear();
                    if (data.getVouchers() != null) {
                        for (Voucher v : data.getVouchers()) {
                            // For a voucher named A with price 10 and end date D, the row reads "A
                            // ¥10  有效期至D", with two spaces between the parts.
                            mItems.add(v.getName() + "  ¥" + v.getPrice() + "  有效期至" + v.getEndDate());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showMessage(data.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(VouchersActivity.this, RetrofitErrorHelp.getRetrofitErrorMessage(error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addVoucher(String code) {
        mUserService.addCoupin(user.getToken(), code, new AddCouponCallBack<BaseModelType>(this) {
            @Override
            public void success(BaseModelType data, Response response) {
                if (data.isResult()) {
                    Toast.makeText(VouchersActivity.this, "兑换成功！", Toast.LENGTH_SHORT).show();
                    // The field is cleared only on success, so a rejected code stays there for the
                    // user to correct.
                    edtCode.setText("");
                    loadVouchers();
                } else {
                    // A false result shows the server's message, and "请重新登录" also sends the user
                    // to login.
                    showMessage(data.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP failure shows a toast and leaves the typed code in place.
                Toast.makeText(VouchersActivity.this, RetrofitErrorHelp.getRetrofitErrorMessage(error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
