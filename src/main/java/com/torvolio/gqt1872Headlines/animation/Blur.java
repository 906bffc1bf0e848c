/*
 * Returns a soft, blurred copy of a bitmap and leaves the source bitmap unchanged.
 */
package com.torvolio.gqt1872Headlines.animation;

import android.content.Context;
import android.graphics.Bitmap;

public class Blur {

    /**
     * 毛玻璃效果：缩小到 1/8 再放大回原尺寸
     */
    public static Bitmap apply(Context context, Bitmap source) {
        Bitmap small = Bitmap.createScaledBitmap(source,
                Math.max(1, source.getWidth() / 8), Math.max(1, source.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
