/*
 * Fills one comment row. The constructor looks up the avatar, name, time, content and divider
 * views once. refreshUI then sets them from a comment: it loads the avatar through the shared
 * ImageLoader, masks the nickname, turns the post time into display text through DateUtil and
 * hides the divider on request.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvolio.gqt1872Headlines.R;
import com.torvolio.gqt1872Headlines.model.NewsDetailsResult;
import com.torvolio.gqt1872Headlines.utils.DateUtil;
import com.torvolio.gqt1872Headlines.utils.RoundImageView;

import java.text.ParseException;

public class CommentHolder {
	
	private RoundImageView roundIv;
	private TextView nameTv, timeTv, contentTv;
	private View lineView;
	
	/**
	 * A null view leaves every field unset, so refreshUI must only run on a holder built from an
	 * inflated row.
	 */
	public CommentHolder(View convertView) {
		if (convertView != null) {
			roundIv = (RoundImageView) convertView.findViewById(R.id.item_comment_iv);
			nameTv = (TextView) convertView.findViewById(R.id.item_comment_nameTv);
			timeTv = (TextView) convertView.findViewById(R.id.item_comment_timeTv);
			contentTv = (TextView) convertView.findViewById(R.id.item_comment_content);
			lineView = convertView.findViewById(R.id.item_comment_line);
		}
	}
	
	public void refreshUI(NewsDetailsResult.Comment comment, boolean flag){
		roundIv.setBackgroundResource(R.drawable.shape_circle_white_transparent);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// An empty URI and a failed load both fall back to the same default user picture.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		       .showImageForEmptyUri(R.drawable.bg_user_center) //设置图片Uri为空或是错误的时候显示的图片
		       .showImageOnFail(R.drawable.bg_user_center) //设置图片加载/解码过程中错误时候显示的图片
		       .build();
		imageLoader.displayImage("http://media.example/images/" + comment.headpic, roundIv, options, null);
		String n = "";
		// A null or empty nickname shows a fixed placeholder name and is not masked.
		if (comment.nickname != null && !comment.nickname.equals("")) {
			n = getNickName(comment.nickname);
		}else {
			n = "匿名球友";
		}
		nameTv.setText(n);
		String timeString = "";
		// If parsing throws, the time text is set to empty.
		try {
			  long time = DateUtil.FormatToconvertTime(comment.addtime);
			timeString = DateUtil.convertTimeToFormat(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		timeTv.setText(timeString);
		contentTv.setText(comment.content);
		// INVISIBLE rather than GONE keeps the divider's space in the layout.
		if (flag) lineView.setVisibility(View.INVISIBLE);
		else lineView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Replaces the last character with an asterisk: "Tom" becomes "To*", and a one-character name
	 * becomes just "*".
	 */
	private String getNickName(String n){
		String s = "*";
		if (n.length() > 1) s = n.substring(0, n.length() - 1) + "*";
		return s;
	}
}
