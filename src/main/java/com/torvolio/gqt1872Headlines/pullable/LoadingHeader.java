/*
 * A pull-to-refresh header for the cube-views PtrFrameLayout library. It inflates a layout holding
 * a pull arrow, a state text, a progress bar, a frame-animation image and a banner text, and
 * switches their visibility as the library calls the PtrUIHandler callbacks. Reset shows the pull
 * prompt, and a position change past the refresh offset swaps to the release prompt. When refresh
 * begins, the prompts are hidden and the frame animation starts. A caller passes a count to
 * showHotView to slide the banner down, and refresh completion slides it back up; both slides
 * share the banner's captured resting offset.
 */
package com.torvolio.gqt1872Headlines.pullable;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvolio.gqt1872Headlines.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.indicator.PtrTensionIndicator;

public class LoadingHeader extends FrameLayout implements PtrUIHandler {
    private View pullView;
    private TextView refreshStateTextView;
    private ProgressBar refreshingView;
    private RotateAnimation rotateAnimation;
    private View refreshStateImageView;
    private View view;
    private TextView hotNewsTv;
    /**
     * Shows the loading_animotion frame animation only while a refresh is running;
     * onUIRefreshBegin reloads and restarts it each time.
     */
    private ImageView refreshing_animotionIv;
    PtrFrameLayout mPtrFrameLayout;
    /**
     * The banner's resting translationY, first read in init. The slide-down ends here, the
     * slide-up starts here, and hideHotNews reads it again after each slide-up.
     */
    private float translationY;
    private AnimationDrawable animationDrawable;
    private PtrTensionIndicator mPtrTensionIndicator;


    /**
     * All three constructors chain to the three-argument one, so init runs exactly once whichever
     * one the framework uses.
     */
    public LoadingHeader(Context context) {
        this(context, null);
    }

    public LoadingHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LoadingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        // Inflating with attachToRoot false and then calling addView attaches the layout once,
        // while still using this view for its layout params.
        view = LayoutInflater.from(getContext()).inflate(R.layout.refresh_head, this,false);
        addView(view);
        hotNewsTv = (TextView) view.findViewById(R.id.fragment_information_hotNews);
        // Read right after inflation, before any animator has run, so it is the offset the layout
        // itself sets.
        translationY = hotNewsTv.getTranslationY();
        pullView = view.findViewById(R.id.pull_icon);
        refreshStateTextView = (TextView) view.findViewById(R.id.state_tv);
        refreshingView = (ProgressBar) view.findViewById(R.id.refreshing_icon);
        refreshing_animotionIv = (ImageView) view.findViewById(R.id.refreshing_animotionIv);
        refreshStateImageView = view.findViewById(R.id.state_iv);
        // The cast assumes reverse_anim's root element is a rotate animation; any other root type
        // throws ClassCastException here.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);

        // Replaces whatever interpolator the XML declares, so the arrow turns at constant speed.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Puts the header back into its idle pull state and clears any leftover rotation, so the
        // next drag starts with a straight arrow.
        refreshStateImageView.setVisibility(GONE);
        refreshStateTextView.setText(R.string.pull_to_refresh);
        refreshStateTextView.setVisibility(VISIBLE);
        pullView.clearAnimation();
        pullView.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Stops the release rotation before the arrow is hidden, so it does not resume when the
        // arrow is next shown.
        pullView.clearAnimation();
        refreshingView.setVisibility(INVISIBLE);
        pullView.setVisibility(INVISIBLE);
        refreshStateTextView.setText(R.string.refreshing);
        refreshStateTextView.setVisibility(INVISIBLE);
        refreshing_animotionIv.setVisibility(View.VISIBLE);
        // The cast on the next line requires loading_animotion to be an animation-list drawable.
        refreshing_animotionIv.setImageResource(R.drawable.loading_animotion);
        animationDrawable = (AnimationDrawable) refreshing_animotionIv.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        // Slides the banner out when the library reports the refresh is done; the frame animation
        // is left as it is.
        hideHotNews();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Below the refresh offset only the prompt resets to pull text. On crossing it, while still
        // dragging in the prepare state, it switches to the release prompt and rotates the arrow
        // once. Exactly at the offset nothing changes.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // Example with offset 100: a move from 95 to 105 crosses the offset and rotates the arrow.
        // The next move from 105 to 110 has lastPos above 100, so the rotation does not fire
        // again.
        if (currentPos < mOffsetToRefresh) {
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                refreshStateTextView.setText(R.string.pull_to_refresh);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                refreshStateTextView.setText(R.string.release_to_refresh);
                pullView.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Colours the inflated layout root, not this FrameLayout itself.
     */
    public void setHeadColor(int color) {
        view.setBackgroundColor(color);
    }

    /**
     * A size of -1 leaves the header untouched. Any other value hides the state text, the state
     * image and the loading image, then shows the banner.
     */
    public void showHotView(int size) {
        if (size == -1) {
            return;
        }
        refreshStateImageView.setVisibility(View.GONE);
        refreshStateTextView.setText(R.string.refresh_succeed);
        refreshStateTextView.setVisibility(GONE);
        refreshStateImageView.setBackgroundResource(R.drawable.refresh_succeed);
        refreshStateImageView.setVisibility(GONE);
        refreshing_animotionIv.setVisibility(GONE);
        showHotNewSize(size);
    }

    @SuppressLint("NewApi")
    private void showHotNewSize(int size) {
        // Zero and negative counts get the fixed message. A positive count is inserted between two
        // fixed strings, so 12 shows 12 inside the sentence.
        if (size <= 0) {
            hotNewsTv.setText("0\u66f4\u65b0,\u53bb\u6325\u4e00\u6746\u5427~");
        } else {
            hotNewsTv.setText("\u6210\u529f\u4e3a\u60a8\u63a8\u8350" + size + "\u6761\u65b0\u8d44\u8baf");
        }
        // Slides from 500 px above down to the resting offset over 500 ms. Visibility is set right
        // after start(), so the first frame may already be off-screen.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(hotNewsTv, "translationY", -500, translationY);
        animator.setDuration(500);
        animator.start();
        hotNewsTv.setVisibility(View.VISIBLE);
    }

    private void hideHotNews() {
        // The same slide in reverse, from the resting offset to 500 px above. Afterwards
        // translationY is read again from the view's current value.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(hotNewsTv, "translationY", translationY, -500);
        animator.setDuration(500);
        animator.start();
        hotNewsTv.setVisibility(View.GONE);
        translationY = hotNewsTv.getTranslationY();
    }
}
