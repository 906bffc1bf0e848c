package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Ultra-Pull-To-Refresh library: the frame as the app's layouts name it. The
 * library's classic header, which shows the last update time, is not rebuilt: the app sets its
 * own header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keys the classic header's "last updated" time; without that header there is nothing to key. */
    public void setLastUpdateTimeRelateObject(Object object) {
    }
}
