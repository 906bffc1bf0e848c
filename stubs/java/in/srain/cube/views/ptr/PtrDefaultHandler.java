package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for the Ultra-Pull-To-Refresh library: the usual refresh condition. */
public abstract class PtrDefaultHandler {

    /** True when the content is scrolled to its top, so a pull down can only mean refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
