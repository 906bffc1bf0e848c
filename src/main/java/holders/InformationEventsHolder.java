/*
 * Binds an events row with a thumbnail, title, source, first tag and post time. refreshUI pulls
 * the small picture through the shared ImageLoader with the list options, shows the first
 * space-separated tag, converts addtime with DateUtil and picks the title color from the read
 * flag. getDeleteTv and getIconIv let outside code reach those two views, which refreshUI leaves
 * alone.
 */
package holders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.utils.ImageTools;

import java.text.ParseException;

/**
 *  为了减少Adapter中的findViewById的方法调用，
 *  把所有子控件的绑定放到ViewHolder中进行。
 */
public class InformationEventsHolder {
	
	private RelativeLayout mRlayout;
	private ImageView mImageView;
	private TextView  mHeadTv, mNameTv, mTimeTv, deleteTv, tagTv;
	private ImageView iconIv;

	/**
	 * If convertView is null, nothing is bound and a later refreshUI call has no views to fill.
	 */
	public InformationEventsHolder(View convertView) {
		if (convertView != null) {
			mRlayout = (RelativeLayout) convertView.findViewById(R.id.item_information_events_rl);
			mImageView = (ImageView) convertView.findViewById(R.id.item_information_events_iv);
			mHeadTv = (TextView) convertView.findViewById(R.id.item_information_events_headTv);
			mNameTv = (TextView) convertView.findViewById(R.id.item_information_events_nameTv);
			mTimeTv = (TextView) convertView.findViewById(R.id.item_information_events_timeTv);
			deleteTv = (TextView) convertView.findViewById(R.id.item_information_events_delete);
			tagTv = (TextView) convertView.findViewById(R.id.item_information_events_tag);
			iconIv = (ImageView) convertView.findViewById(R.id.item_information_events_icon);
		}
	}
	
	public void refreshUI(InformationResult.Information information, boolean isRead){
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("http://media.example/images/" + information.smallpicurl, 
			    	mImageView, MyApplication.getOptionslist(), 
			    	ImageTools.getAnimateFirstDisplayListener());
		mNameTv.setText(information.author);
		if (information.tab != null) {
			// A tab of "final cup" shows only "final". An empty tab still yields one empty token,
			// which clears the tag.
			String[] tabs = information.tab.split(" ");
			if (tabs.length > 0) {
				tagTv.setText(tabs[0]);
			}
		}
	
		String timeString = "";
		// addtime is parsed to a long and then formatted for display. On a ParseException the time
		// is shown as empty text.
		try {
			  long time = DateUtil.FormatToconvertTime(information.addtime);
			timeString = DateUtil.convertTimeToFormat(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mTimeTv.setText(timeString);
		
		// Both colors are applied explicitly so that a recycled row switches correctly between
		// read gray #808080 and unread #333333.
		if (isRead) mHeadTv.setTextColor(Color.parseColor("#808080"));
		else mHeadTv.setTextColor(Color.parseColor("#333333"));
		mHeadTv.setText(information.title);
	}

	public TextView getDeleteTv() {
		return deleteTv;
	}
	
	public ImageView getIconIv() {
		return iconIv;
	}
}
