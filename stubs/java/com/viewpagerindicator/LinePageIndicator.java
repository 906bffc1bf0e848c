package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** Stand-in for the ViewPagerIndicator library: one short line per page. */
public class LinePageIndicator extends PageIndicatorView {

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void drawMark(Canvas canvas, float x, float size) {
        canvas.drawRect(x + size / 8, size * 3 / 8, x + size * 7 / 8, size * 5 / 8, mPaint);
    }
}
