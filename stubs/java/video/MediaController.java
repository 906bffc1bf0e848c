package video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the SuperVideoPlayer widget's controller: a renderer is not rebuilt here. The
 * app only creates one and uses its PageType; SuperVideoPlayer carries its own two buttons.
 */
public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }

    /** SHRINK is the small player inside the page, EXPAND the full-screen one. */
    public enum PageType {
        EXPAND, SHRINK
    }
}
