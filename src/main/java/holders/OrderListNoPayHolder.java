/*
 * Binds an unpaid-order row, shows its tee time reformatted, and lets the user continue to payment
 * or open the order's details. refreshUI parses kickdatetime into the convertTime field, which the
 * pay button's callback reads again later to build the date, weekday and time extras, so that
 * field must stay in step with the bound order. The pay button first calls checktime on the
 * server. Only when the server reports the order still open is PayCourseOrderActivity started,
 * with the remaining time and an OrderCrm built from the list data.
 */
package holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvolio.gqt1872Headlines.OrderDetailsActivity;
import com.torvolio.gqt1872Headlines.PayCourseOrderActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.api.ApiServices;
import com.torvolio.gqt1872Headlines.callback.OrderCourseListCallBack;
import com.torvolio.gqt1872Headlines.model.OutTime;
import com.torvolio.gqt1872Headlines.modeltype.OrderCrmType;
import com.torvolio.gqt1872Headlines.modeltype.OrderListType;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.utils.RetrofitErrorHelp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderListNoPayHolder {
    private TextView courseNameTv;
    private TextView priceTv;
    private TextView courseTimeTv;
    private TextView courseNumTv;
    private Button btn;
    private RelativeLayout layout;
    /**
     * Epoch milliseconds of the bound order's tee time; refreshUI sets it and the pay callback
     * reads it when the response arrives.
     */
    private long convertTime;

    public OrderListNoPayHolder(View view) {
        if (view!=null){
            courseNameTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseNameTv);
            priceTv = (TextView) view.findViewById(R.id.item_order_list_pay_priceTv);
            courseTimeTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseTimeTv);
            courseNumTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseNumTv);
            btn = (Button) view.findViewById(R.id.item_order_list_pay_btn);
            layout = (RelativeLayout) view.findViewById(R.id.item_order_list_nopay_layout);
        }
    }
    /**
     * Time of the last accepted pay click. It is kept per holder, so it also spans rows that a
     * reused holder binds later.
     */
    long lastClick;
    public void refreshUI(final Context context, final OrderListType.OrderListData orderData) {
        try {
            // On a ParseException convertTime keeps its previous value: the last bound order's
            // time, or 0 for a fresh holder.
            convertTime = FormatToconvertTime(orderData.kickdatetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        courseNameTv.setText(orderData.resources_name);
        priceTv.setText("￥"+orderData.total_price);
        // The display pattern equals the parse pattern, so the shown text is the tee time
        // normalised to that format.
        courseTimeTv.setText(formatter.format(convertTime));
        courseNumTv.setText(orderData.size+"人");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated clicks within three seconds
                if ((System.currentTimeMillis()-lastClick)>3000) {
                    // lastClick starts at 0, so the first click always passes. With clicks at 0 ms
                    // and 2500 ms the second is dropped because 2500 is not above 3000; a click at
                    // 3500 ms goes through.
                    lastClick = System.currentTimeMillis();
                    ApiServices.getsOrderCourseListService().checktime(orderData.order_no, new OrderCourseListCallBack<OutTime>(null) {
                        @Override
                        public void success(OutTime outTime, Response response) {
                            btn.setEnabled(true);
                            Intent intent = null;
                            try {

                                intent = new Intent(context, PayCourseOrderActivity.class);
                                // A false result means the order's payment window has passed; a
                                // toast is shown and no screen opens.
                                if (!outTime.isResult()) {
                                    Toast.makeText(context, "订单超时", Toast.LENGTH_SHORT).show();
                                } else {

                                    // The server's remaintime is passed as the "time" extra.
                                    intent.putExtra("time", outTime.data.remaintime);
                                    // The OrderCrm is assembled from the list data rather than
                                    // fetched; total_price becomes a string by concatenation.
                                    OrderCrmType.OrderCrm orderCrm = new OrderCrmType.OrderCrm();
                                    orderCrm.order_no = orderData.order_no;
                                    orderCrm.goods_name = orderData.goods_name;
                                    orderCrm.description = orderData.desc;
                                    orderCrm.total_price = orderData.total_price + "";
                                    intent.putExtra("order", orderCrm);
                                    // Date, weekday and clock time all come from convertTime:
                                    // "MM-dd", the weekday DateUtil gives for the "yyyy-MM-dd"
                                    // string, and "HH:mm".
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                                    String str = simpleDateFormat.format(convertTime);
                                    intent.putExtra("dataStr", str);
                                    SimpleDateFormat weekFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    String dateStr = weekFormat.format(convertTime);
                                    String week = DateUtil.getWeekOfDate(dateStr);
                                    intent.putExtra("weekStr", week);
                                    simpleDateFormat = new SimpleDateFormat("HH:mm");
                                    str = simpleDateFormat.format(convertTime);
                                    intent.putExtra("timeStr", str);
                                    intent.putExtra("peopleNum", orderData.size + "");
                                    intent.putExtra("priceStr", orderData.total_price + "");
                                    intent.putExtra("courtName", orderData.resources_name);
                                    context.startActivity(intent);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The button is re-enabled, and RetrofitErrorHelp turns the Retrofit
                            // error into the toast text.
                            btn.setEnabled(true);
                            Toast.makeText(context, RetrofitErrorHelp.getRetrofitErrorMessage(error), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        // The listener is replaced on each bind, so the details screen opens for the current order
        // via "orderNo".
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OrderDetailsActivity.class);
                intent.putExtra("orderNo",orderData.order_no);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string into epoch milliseconds in the default time zone. A null
     * time is replaced by the current time formatted the same way, so the result is now rounded
     * down to the minute. Text whose beginning does not match the pattern throws ParseException.
     */
    public static long FormatToconvertTime(String time) throws ParseException {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date nowDate = simpleDateFormat.parse(time == null ? simpleDateFormat.format(new Date()) : time);
            return nowDate.getTime();
    }
}
