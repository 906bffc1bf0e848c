package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** Stand-in for the ViewPagerIndicator library: one dot per page. */
public class CirclePageIndicator extends PageIndicatorView {

    /**
     * Unlike the library, XML radius and color attributes are ignored.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawMark(Canvas canvas, float x, float size) {
        canvas.drawCircle(x + size / 2, size / 2, size / 4, mPaint);
    }
}
