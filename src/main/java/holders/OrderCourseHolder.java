/*
 * Binds one course entry from an OrderCourseListResult to a list row: the constructor looks up the
 * image and four text views once, and refreshUI fills them for whichever course the row now shows.
 * refreshUI relies on a non-null view having been passed, since with a null view every field stays
 * null.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.modeltype.OrderCourseListResult;
import com.torvolio.gqt1872Headlines.utils.ImageTools;

public class OrderCourseHolder {
    private ImageView imageView;
    private TextView priceTv;
    private TextView titleTv;
    private TextView centerTv;
    private TextView bottomTv;
    public OrderCourseHolder(View view) {
        if (view!=null){
            imageView = (ImageView) view.findViewById(R.id.item_order_course_home_img);
            priceTv = (TextView) view.findViewById(R.id.item_order_course_home_price);
            titleTv = (TextView) view.findViewById(R.id.item_order_course_home_title);
            centerTv = (TextView) view.findViewById(R.id.item_order_course_home_center);
            bottomTv = (TextView) view.findViewById(R.id.item_order_course_home_bottom);
        }

    }
    /**
     * Loads the picture through the shared ImageLoader by appending cources.picture to a fixed
     * base address, then writes the price, the name, the style with its hole count, and a distance
     * line followed by the address.
     */
    public void refreshUI(OrderCourseListResult.Cources cources) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        String url ="http://images.example/api/"+cources.picture;
        imageLoader.displayImage(url, imageView, MyApplication.getOptionslist(), ImageTools.getAnimateFirstDisplayListener());
        priceTv.setText(cources.memberPrice);
        titleTv.setText(cources.name);
        centerTv.setText(cources.style+" | "+cources.hole+"洞");
        // distance must be a numeric string, because Double.parseDouble throws on null or
        // non-numeric text. For "2.3" the line reads "2.3km " plus the address; for "0.5" it
        // becomes "500.0m " because the product is a double.
        double  distance = Double.parseDouble(cources.distance);
        String distanceStr = cources.distance;
        String unit = "km ";
        // below one kilometre the distance is shown in metres
        if(distance<1) {
         distanceStr =1000* distance + "";
         unit = "m ";
        }
        bottomTv.setText(distanceStr+unit+cources.address);
    }
}
