package in.srain.cube.views.ptr;

import android.view.View;

/** Stand-in for the Ultra-Pull-To-Refresh library: decides whether a pull may refresh, and runs the refresh. */
public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
