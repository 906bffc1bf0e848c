package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Stand-in for the Ultra-Pull-To-Refresh library: a vertical layout with the header above the
 * content from the layout file. The header is shown only during a pull and, with
 * setKeepHeaderWhenRefresh(true), the refresh. A downward drag that checkCanDoRefresh allows
 * calls onUIRefreshPrepare, then onUIPositionChange per move; released at or past
 * getOffsetToRefresh() (60dp) it calls onUIRefreshBegin and PtrHandler.onRefreshBegin, short of
 * it onUIReset. refreshComplete() calls onUIRefreshComplete(frame, true) and onUIReset. There is
 * no scroll-back animation.
 */
public class PtrFrameLayout extends LinearLayout {
    public static final byte PTR_STATUS_PREPARE = 2;
    private static final byte PTR_STATUS_INIT = 1;
    private static final byte PTR_STATUS_LOADING = 3;
    private static final byte PTR_STATUS_COMPLETE = 4;

    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private PtrHandler mPtrHandler;
    private View mHeaderView;
    private View mContent;
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mKeepHeaderWhenRefresh;
    private boolean mDisableWhenHorizontalMove;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;
    private final int mOffsetToRefresh;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed at 60dp here, whereas the library derives the refresh offset from the header's
        // height and a configurable ratio.
        mOffsetToRefresh = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 always becomes the content here, whereas the library also finds header and
        // content by XML attribute and throws when there are more than two children.
        mContent = getChildAt(0);
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        mPtrUIHandlers.add(ptrUIHandler);
    }

    /** When true, a drag that is more sideways than down never starts a pull. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** Ends a running refresh; at any other time it does nothing. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this, true);
        }
        reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mStatus == PTR_STATUS_INIT && dy > mTouchSlop
                        && !(mDisableWhenHorizontalMove && Math.abs(dx) > dy)
                        && mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    mStatus = PTR_STATUS_PREPARE;
                    showHeader(true);
                    for (PtrUIHandler handler : mPtrUIHandlers) {
                        handler.onUIRefreshPrepare(this);
                    }
                    // The content loses the rest of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mStatus == PTR_STATUS_PREPARE) {
                    // The raw finger distance is stored here, whereas the library first divides
                    // each move by its resistance factor, so there the header trails the finger.
                    mPtrIndicator.setCurrentPos((int) dy);
                    for (PtrUIHandler handler : mPtrUIHandlers) {
                        handler.onUIPositionChange(this, true, mStatus, mPtrIndicator);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == PTR_STATUS_PREPARE) {
                    if (mPtrIndicator.getCurrentPosY() >= mOffsetToRefresh) {
                        mStatus = PTR_STATUS_LOADING;
                        showHeader(mKeepHeaderWhenRefresh);
                        for (PtrUIHandler handler : mPtrUIHandlers) {
                            handler.onUIRefreshBegin(this);
                        }
                        mPtrHandler.onRefreshBegin(this);
                    } else {
                        reset();
                    }
                    mPtrIndicator.setCurrentPos(0);
                    return true;
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        showHeader(false);
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIReset(this);
        }
    }

    private void showHeader(boolean show) {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
