/*
 * Binds a cancelled-order row and lets the user rebook the same court or open the order's details.
 * refreshUI fills the four text views from an OrderListData and replaces both click listeners on
 * every call, so a reused holder acts on the order it was last bound to. The rebook button asks
 * the server through checkprice whether the court is still offered, shows a progress dialog while
 * waiting, and starts BookingCourtActivity only on a positive answer.
 */
package holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.BookingCourtActivity;
import com.torvolio.gqt1872Headlines.OrderDetailsActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.modeltype.BaseModelType;
import com.torvolio.gqt1872Headlines.modeltype.OrderListType;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;
import com.torvolio.gqt1872Headlines.view.CustomProgress;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderListCancleHolder {
    private TextView courseNameTv;
    private TextView priceTv;
    private TextView courseTimeTv;
    private TextView courseNumTv;
    private Button btn;
    private RelativeLayout layout;


    /**
     * Looks up the row's views once; a null view leaves every field null, and refreshUI would then
     * fail on its first setText.
     */
    public OrderListCancleHolder(View view) {
        if (view!=null){
            courseNameTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseNameTv);
            priceTv = (TextView) view.findViewById(R.id.item_order_list_pay_priceTv);
            courseTimeTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseTimeTv);
            courseNumTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseNumTv);
            btn = (Button) view.findViewById(R.id.item_order_list_pay_btn);
            layout = (RelativeLayout) view.findViewById(R.id.item_order_list_cancle_layout);
        }
    }
    public void refreshUI(final Context context , final OrderListType.OrderListData orderData) {
        // Values are taken as they come from the order; kickdatetime is shown unformatted, and
        // price and party size only get a fixed prefix or suffix.
        courseNameTv.setText(orderData.resources_name);
        priceTv.setText("￥"+orderData.total_price);
        courseTimeTv.setText(orderData.kickdatetime);
        courseNumTv.setText(orderData.size+"人");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断商品是否在产品库中存在
                final CustomProgress customDialog =  CustomProgress.show(context,"",true,null);

                ApiServices.getsOrderCourseListService().checkprice(orderData.crm_resources_id, new OrderCourseListCallBack<BaseModelType>(null){
                    @Override
                    public void success(BaseModelType tModelType, Response response) {
                        customDialog.cancel();
                        // A true result means the court can be booked, and its crm_resources_id
                        // travels as the "id" extra; otherwise a short toast is shown and the user
                        // stays on the list.
                        if (tModelType.isResult()){
                            Intent intent  = new Intent(context,BookingCourtActivity.class);
                            intent.putExtra("id",orderData.crm_resources_id);
                            context.startActivity(intent);
                        }else
                            Toast.makeText(context,"Sorry，此球场暂时不提供预订",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The toast text is built from the Retrofit error by RetrofitErrorHelp.
                        String toastTitle = RetrofitErrorHelp.getRetrofitErrorMessage(error);
                        Toast.makeText(context,toastTitle,Toast.LENGTH_SHORT).show();
                        customDialog.cancel();
                    }
                });
            }
        });
        // Tapping anywhere on the row opens OrderDetailsActivity for this order, identified by the
        // "orderNo" extra.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OrderDetailsActivity.class);
                intent.putExtra("orderNo",orderData.order_no);
                context.startActivity(intent);
            }
        });
    }

    private void checkPriceIsEmpty() {

    }
}
