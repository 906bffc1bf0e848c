/*
 * EditText that draws a light grey one-pixel line across its bottom after its normal content.
 */
package com.torvolio.gqt1872Headlines.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 底部带一条细线的输入框
 */
public class LineEditText extends EditText {
    private final Paint mLinePaint = new Paint();

    public LineEditText(Context context) {
        super(context);
        mLinePaint.setColor(Color.LTGRAY);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is offset by the text scroll, so adding getScrollX and getScrollY pins the
        // line to the visible bottom edge; the minus 1 keeps it inside the view.
        int y = getScrollY() + getHeight() - 1;
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mLinePaint);
    }
}
