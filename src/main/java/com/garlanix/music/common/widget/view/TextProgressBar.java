/*
 * Draws a normal horizontal ProgressBar, then paints the whole-number percentage over its centre
 * in black text sized like 12sp.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with its percentage written in the middle.
 */
public class TextProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.BLACK);
        // Multiplying by scaledDensity makes the size follow the user's font scale, as a 12sp text
        // size would.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // Integer maths truncates, so progress 37 of max 80 gives 3700 / 80 = 46 and shows "46%".
        // A max of 0 shows "0%" instead of dividing by zero.
        String text = (max > 0 ? getProgress() * 100 / max : 0) + "%";
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        // getTextBounds measures the actual glyph box. The x value centres the text's width, and
        // the baseline sits half the text height below the view's centre line.
        canvas.drawText(text, (getWidth() - mTextBounds.width()) / 2f, (getHeight() + mTextBounds.height()) / 2f, mTextPaint);
    }
}
