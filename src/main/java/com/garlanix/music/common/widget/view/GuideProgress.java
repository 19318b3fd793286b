/*
 * A horizontal progress bar drawn by hand: a background drawable across the full width, a
 * foreground drawable clipped to the filled fraction, and a percentage label that rides at the
 * fill's right end. Progress and max are ints, and the label text is recomputed whenever they
 * change. onDraw paints the background first, then the clipped foreground and the text. The
 * drawables, text size, text color and bar height come from XML attributes, with defaults of 35 px
 * text, the black color resource and a 20 dp bar.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.garlanix.common.utils.UiUtils;
import com.garlanix.music.common.R;

public class GuideProgress extends View {
    private Drawable mProgressBgDrawable;
    /**
     * Bar thickness in pixels; both drawables are centered vertically on this height.
     */
    private int mProgressHeight;
    private Drawable mProgressDrawable;
    //起始进度
    private int mCurrentProgress = 0;
    //终止进度
    private int mMaxProgress = 100;
    /**
     * Percentage label drawn on the bar, kept in step with the progress by the setters.
     */
    private String title = "0%";
    private float textSize;
    @ColorInt
    private int textColor;


    TextPaint mTextPaint;
    /**
     * Reused clip path, rebuilt before each use.
     */
    Path mPath;

    public GuideProgress(Context context) {
        this(context, null);
    }

    public GuideProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideProgress(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        int progressDrawableId = R.drawable.default_guide_progress;
        int progressDrawableBgId = R.drawable.default_guide_progress_bg;

        // Context.getColor(int) exists only from API 23, so older devices use the Resources
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textColor = context.getColor(R.color.black);
        } else {
            textColor = context.getResources().getColor(R.color.black);
        }
        // Used as pixels, since TextPaint.setTextSize takes pixels.
        textSize = 35;
        mProgressHeight = UiUtils.transformDip2Px(context, 20);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GuideProgress);

            textSize = typedArray.getDimensionPixelSize(R.styleable.GuideProgress_progress_texts_size, (int) textSize);
            textColor = typedArray.getColor(R.styleable.GuideProgress_progress_text_color, textColor);
            progressDrawableId = typedArray.getResourceId(R.styleable.GuideProgress_progress_drawable, progressDrawableId);
            progressDrawableBgId = typedArray.getResourceId(R.styleable.GuideProgress_progress_drawable_bg, progressDrawableBgId);
            mProgressHeight = typedArray.getDimensionPixelSize(R.styleable.GuideProgress_progress_height, mProgressHeight);
        }

        mProgressDrawable = ContextCompat.getDrawable(context, progressDrawableId);
        mProgressBgDrawable = ContextCompat.getDrawable(context, progressDrawableBgId);
        mCurrentProgress = 0;
        // Both sides are multiplied by 0.1, which cancels out, and the int cast truncates: 37/100
        // gives 37%, and 2/3 gives 66%. With progress 0 the label is "0%".
        title = (int) ((mCurrentProgress * 0.1) / (mMaxProgress * 0.1) * 100) + "%";

        //绘制字体各种属性的
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);

        Rect rect = new Rect();

        mPath = new Path();
        mTextPaint.getTextBounds(title, 0, title.length(), rect);
        // keep the bar at least as tall as the percentage text
        if (mProgressHeight < rect.height()) {
            // When raised, the bar gets 4 dp of room beyond the text height. Example at density 1:
            // text 26 px high against a 20 px bar gives a 30 px bar.
            mProgressHeight = rect.height() + UiUtils.transformDip2Px(context, 4);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressBg(canvas);
        drawProgress(canvas);
    }

    private void drawProgressBg(Canvas canvas) {
        // save and restoreToCount leave the canvas state unchanged for the foreground pass.
        int state = canvas.save();
        int height = getHeight();
        int width = getWidth();
        // Centered vertically: for a 100 px view and a 20 px bar, the bounds run from y 40 to y
        // 60.
        mProgressBgDrawable.setBounds(0, (height / 2) - mProgressHeight / 2, width, (height / 2) + mProgressHeight / 2);
        mProgressBgDrawable.draw(canvas);
        canvas.restoreToCount(state);
    }

    private void drawProgress(Canvas canvas) {
        // The paint is configured on every draw before the text is measured.
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        mTextPaint.setAntiAlias(true);
        Rect rect = new Rect();
        mTextPaint.getTextBounds(title, 0, title.length(), rect);
        int sc = canvas.save();

        int height = getHeight();
        // Filled width in pixels, multiplied before dividing: a 300 px width at 37 of 100 gives
        // 11100 / 100 = 111.
        int width = getWidth() * mCurrentProgress / mMaxProgress;
        // The bounds span the full width, so the drawable keeps its full-width shape and only the
        // clip decides how much of it shows.
        mProgressDrawable.setBounds(0, (height / 2) - mProgressHeight / 2, getWidth(), (height / 2) + mProgressHeight / 2);
        canvas.translate(0, 0);

        // only the part covered by the current progress is drawn
        mPath.reset();
        mPath.addRect(new RectF(0, 0, width, height), Path.Direction.CCW);
        canvas.clipPath(mPath);
        mProgressDrawable.draw(canvas);

        canvas.restore();
        canvas.restoreToCount(sc);
        // If the label, padded to 1.3 times its width, does not fit inside the fill, it is drawn
        // at x = 1. Otherwise it ends just inside the fill's right edge. Example: fill 111, text
        // 60 gives 78, which fits, so x = 111 − 78 = 33.
        if (rect.width() * 1.3 > width) {
            // The baseline at half the view height plus half the text height centers the glyphs
            // roughly on the bar.
            canvas.drawText(title, 1, (height / 2) + rect.height() / 2, mTextPaint);
        } else {
            canvas.drawText(title, width - (int) (rect.width() * 1.3), (height / 2) + rect.height() / 2, mTextPaint);
        }
    }


    public void setMaxProgress(int max) {
        // A max of zero or less becomes 1, which keeps the width and percentage divisions from
        // dividing by zero.
        if (max <= 0) {
            mMaxProgress = 1;
        } else {
            mMaxProgress = max;
        }

        // Current progress is clamped down to the new max before the label is rebuilt.
        if (mCurrentProgress > mMaxProgress) {
            mCurrentProgress = mMaxProgress;
        }
        title = (int) ((mCurrentProgress * 0.1) / (mMaxProgress * 0.1) * 100) + "%";
        invalidate();
    }

    public void setProgress(int progress) {
        boolean isChanged = false;
        // Values are clamped to 0..max. A clamped value always counts as a change, even when it
        // equals the stored progress, so it always redraws.
        if (progress < 0) {
            mCurrentProgress = 0;
            isChanged = true;
        } else if (progress > mMaxProgress) {
            mCurrentProgress = mMaxProgress;
            isChanged = true;
        } else {
            if (mCurrentProgress != progress) {
                mCurrentProgress = progress;
                isChanged = true;
            }
        }

        // The clip path is rebuilt from the current width. It is rebuilt again on each draw, so
        // it follows layout and later size changes.
        mPath.reset();
        int pro = (int) ((mCurrentProgress * 0.1) / (mMaxProgress * 0.1) * 100);
        RectF rectF = new RectF(0, 0, getWidth() * pro / 100, getHeight());

        mPath.addRect(rectF, Path.Direction.CCW);
        // An unchanged in-range value leaves the title as it is and triggers no redraw.
        if (isChanged) {
            title = pro + "%";
            invalidate();
        }
    }

    public int getmCurrentProgress() {
        return mCurrentProgress;
    }
}
