/*
 * Binds a successfully booked order row, using the view ids of the paid-order row plus an extra
 * label view. refreshUI sets that label to a fixed status text on every bind, fills the remaining
 * fields from an OrderListData, and makes the row open OrderDetailsActivity for the order.
 */
package holders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.OrderDetailsActivity;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.modeltype.OrderListType;

public class OrderListSucessHolder {
    private TextView courseNameTv;
    private TextView priceTv;
    private TextView courseTimeTv;
    private TextView courseNumTv;
    private RelativeLayout layout;
    private TextView tv1;
    public OrderListSucessHolder(View view) {
        if (view!=null){
            courseNameTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseNameTv);
            priceTv = (TextView) view.findViewById(R.id.item_order_list_pay_priceTv);
            courseTimeTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseTimeTv);
            courseNumTv = (TextView) view.findViewById(R.id.item_order_list_pay_courseNumTv);
            layout = (RelativeLayout) view.findViewById(R.id.item_order_list_pay_layout);
            // tv1 is the status label that refreshUI overwrites; the other lookups reuse the
            // pay-row ids, so this layout must define them as well.
            tv1 = (TextView) view.findViewById(R.id.tv1);
        }
    }
    public void refreshUI(final Context context ,final OrderListType.OrderListData orderData) {
        courseNameTv.setText(orderData.resources_name);
        tv1.setText("预订成功");
        priceTv.setText("￥"+orderData.total_price);
        // kickdatetime is shown as received, without the reformatting the unpaid row applies.
        courseTimeTv.setText(orderData.kickdatetime);
        courseNumTv.setText(orderData.size+"人");
        // Setting the listener on each bind keeps a reused holder pointed at its current order,
        // which is passed as "orderNo".
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,OrderDetailsActivity.class);
                intent.putExtra("orderNo",orderData.order_no);
                context.startActivity(intent);
            }
        });
    }
}
