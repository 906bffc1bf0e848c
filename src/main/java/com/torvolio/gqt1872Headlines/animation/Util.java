/*
 * Takes a snapshot of a view as a new ARGB_8888 bitmap of the view's own size, by drawing the view
 * onto a canvas backed by that bitmap.
 */
package com.torvolio.gqt1872Headlines.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class Util {

    /**
     * 把控件当前的样子画成位图（控件须已布局）
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
