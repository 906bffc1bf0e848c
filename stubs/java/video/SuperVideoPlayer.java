package video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the SuperVideoPlayer widget: a renderer is not rebuilt here. It reads no stream
 * and draws no picture, so it never reaches the end of a video and never calls onPlayFinish.
 * While it "plays" it keeps the screen on. Its two buttons report to VideoPlayCallbackImpl:
 * the page-type button (selected while EXPAND) calls onSwitchPageType, the close button
 * onCloseVideo.
 */
public class SuperVideoPlayer extends RelativeLayout {
    private VideoPlayCallbackImpl mVideoPlayCallback;
    private final TextView mSwitchView;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwitchView = addButton("全屏", ALIGN_PARENT_BOTTOM);
        mSwitchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onSwitchPageType();
                }
            }
        });
        addButton("关闭", ALIGN_PARENT_TOP).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onCloseVideo();
                }
            }
        });
    }

    private TextView addButton(String text, int verb) {
        TextView button = new TextView(getContext());
        button.setText(text);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(verb);
        addView(button, lp);
        return button;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    /** The controller stays shown: there is no picture for it to uncover. */
    public void setAutoHideController(boolean autoHide) {
    }

    public void setPageType(MediaController.PageType pageType) {
        mSwitchView.setSelected(pageType == MediaController.PageType.EXPAND);
    }

    /** Opens nothing; the player counts as playing from seekTime on. */
    public void loadAndPlay(Uri uri, int seekTime) {
        setKeepScreenOn(true);
    }

    public void pausePlayOnActivityPuse(boolean isPause, String url) {
        setKeepScreenOn(!isPause);
    }

    public void close() {
        setKeepScreenOn(false);
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }
}
