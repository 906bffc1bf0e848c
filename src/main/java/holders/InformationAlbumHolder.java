/*
 * Binds an album row that shows up to three thumbnails, the title, the picture count, up to three
 * tags and the source. refreshUI first hides all three image slots, then shows and loads one slot
 * per album entry, so a reused row never keeps pictures from its previous item. The delete and tag
 * views are handed out through getters for code outside the holder.
 */
package holders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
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
public class InformationAlbumHolder {
	
	private ImageView mImageView1, mImageView2, mImageView3;
	private TextView  mHeadTv, numTv, tagTv, nameTv, deleTv;

	/**
	 * A null view leaves all fields unset, so refreshUI assumes a real row view.
	 */
	public InformationAlbumHolder(View convertView) {
		if (convertView != null) {
			mImageView1 = (ImageView) convertView.findViewById(R.id.item_information_album_img1);
			mImageView2 = (ImageView) convertView.findViewById(R.id.item_information_album_img2);
			mImageView3 = (ImageView) convertView.findViewById(R.id.item_information_album_img3);
			mHeadTv = (TextView) convertView.findViewById(R.id.item_information_album_headTv);
			numTv = (TextView) convertView.findViewById(R.id.item_information_album_numTv);
			tagTv = (TextView) convertView.findViewById(R.id.item_information_news_tagTv);
			nameTv = (TextView) convertView.findViewById(R.id.item_information_album_nameTv);
			deleTv = (TextView) convertView.findViewById(R.id.item_information_album_delete);
		}
	}
	
	/**
	 * 专辑可能有多张图片，最多显示前三张
	 */
	public void refreshUI(InformationResult.Information information, boolean isRead){
		// These are reset before the loop so that slots beyond the album size stay hidden when
		// this view last showed a larger album.
		mImageView1.setVisibility(View.INVISIBLE);
		mImageView2.setVisibility(View.INVISIBLE);
		mImageView3.setVisibility(View.INVISIBLE);
		ImageLoader imageLoader = ImageLoader.getInstance();
		int num = information.AlbumList.size();
		// Indexes 3 and up fall to default and load nothing, so an album with five pictures shows
		// only the first three.
		for (int i = 0; i < num; i++) {
			switch (i) {
			case 0:
				mImageView1.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://media.example/images/" + information.AlbumList.get(i).pic_url_thumb, 
						mImageView1, MyApplication.getOptionslist(), 
						ImageTools.getAnimateFirstDisplayListener());
				break;
			case 1:
				mImageView2.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://media.example/images/" + information.AlbumList.get(i).pic_url_thumb, 
						mImageView2, MyApplication.getOptionslist(), 
						ImageTools.getAnimateFirstDisplayListener());
				break;
			case 2:
				mImageView3.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://media.example/images/" + information.AlbumList.get(i).pic_url_thumb, 
						mImageView3, MyApplication.getOptionslist(), 
						ImageTools.getAnimateFirstDisplayListener());
				break;

			default:
				break;
			}
		}
		// Read items get a gray #808080 title and unread ones #333333. Both branches set a color
		// so that a reused row does not keep the old one.
		if (isRead) mHeadTv.setTextColor(Color.parseColor("#808080"));
		else mHeadTv.setTextColor(Color.parseColor("#333333"));
		mHeadTv.setText(information.title);
		// Shows the full album size, not the number of visible thumbnails.
		numTv.setText(num + "");
		
		if (information.tab != null) {
			// Keeps the first three space-separated tags, each with a leading space: "a b c d"
			// gives " a b c".
			String[] tabs = information.tab.split(" ");
			String keyWord = "";
			for (int i = 0; i < tabs.length; i++) {
				if (i < 3) keyWord += " " + tabs[i];
			}
			tagTv.setText(keyWord);
		}
	
		//来源
		nameTv.setText(information.author);
	}

	public TextView getDeleteTv() {
		return deleTv;
	}
	
	public TextView getTagTv() {
		return tagTv;
	}
}
