/*
 * Holds the picture and title views of a topic row. refreshUI loads the topic's subject_pic
 * through the shared ImageLoader with the app's default options, not the list options used by the
 * news-style rows, and then sets the title.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.app.MyApplication;
import com.torvolio.gqt1872Headlines.model.InformationResult;
import com.torvolio.gqt1872Headlines.utils.ImageTools;

/**
 *  为了减少Adapter中的findViewById的方法调用，
 *  把所有子控件的绑定放到ViewHolder中进行。
 */
public class InformationTopicsHolder {
	
	private RelativeLayout mRlayout;
	private ImageView mImageView;
	private TextView  mHeadTv;

	/**
	 * A null view leaves the fields unset, so refreshUI needs a holder built from a real row.
	 */
	public InformationTopicsHolder(View convertView) {
		if (convertView != null) {
			mRlayout = (RelativeLayout) convertView.findViewById(R.id.item_information_topics_rl);
			mImageView = (ImageView) convertView.findViewById(R.id.item_information_topics_iv);
			mHeadTv = (TextView) convertView.findViewById(R.id.item_information_topics_titleTv);
		}
	}
	
	public void refreshUI(InformationResult.Information information){
		ImageLoader imageLoader = ImageLoader.getInstance();
		// subject_pic is appended to the fixed image base URL and loaded asynchronously.
		imageLoader.displayImage("http://media.example/images/" + information.subject_pic, 
			    	mImageView, MyApplication.getOptions(), 
			    	ImageTools.getAnimateFirstDisplayListener());
		mHeadTv.setText(information.title);
	}
}
