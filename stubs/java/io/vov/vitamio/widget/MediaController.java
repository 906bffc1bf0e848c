package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the app's customised Vitamio MediaController: a renderer is not rebuilt here.
 * It adds itself, hidden, to the anchor view; VideoView shows or hides it on a tap. Its only
 * control is the fullscreen button, which reports OnClick(0).
 */
public class MediaController extends FrameLayout {
    private OnControllerClick mOnControllerClick;

    /** The flag is a display option of the original controller; this one draws nothing it could change. */
    public MediaController(Context context, boolean flag, View anchor) {
        super(context);
        TextView fullScreen = new TextView(context);
        fullScreen.setText("全屏");
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnControllerClick != null) {
                    mOnControllerClick.OnClick(0);
                }
            }
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        setVisibility(GONE);
        ((ViewGroup) anchor).addView(this);
    }

    public void setOnControllerClick(OnControllerClick onControllerClick) {
        mOnControllerClick = onControllerClick;
    }

    /** Tells the original which icon its back/fullscreen button shows; the stand-in's button is plain text. */
    public void setBack(boolean back) {
    }

    public interface OnControllerClick {
        void OnClick(int type);
    }
}
