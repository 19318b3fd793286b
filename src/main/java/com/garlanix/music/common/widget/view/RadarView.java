/*
 * Draws a pulsing radar: a filled inner circle, sCount filled discs that grow from the inner
 * radius out to the view's edge and fade near the end, a stroked border and an optional icon. Each
 * disc is a RadarItem whose radius holds a 0..1 fraction and whose alpha is written by its own
 * ValueAnimator. onDraw turns these fractions into pixels. The animators run together in one
 * AnimatorSet, which starts when the view is attached and is cancelled when it is detached, except
 * in the layout editor.
 */
package com.garlanix.music.common.widget.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garlanix.music.common.R;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {


    /**
     * Per-ring state, written by one animator's update listener and read by onDraw.
     */
    private static class RadarItem {
        float radius;
        /**
         * Alpha starts at the static sAlpha; init sets it to the view's alpha.
         */
        int alpha = sAlpha;
    }

    // 动画时间
    private static final long sTotalTime = 4000;
    // 波纹数量 默认3, 不建议其他数值
    private static final int sCount = 3;
    // 默认透明度
    private static int sAlpha = 102;
    /**
     * Peak alpha for every ring; a ring only drops below it while fading out.
     */
    private int mAlpha = sAlpha;

    private AnimatorSet mAnimatorSet;
    private int mRadarColor = 0xffff0000;
    //雷达的内圈
    private int mRadarInnerRadius = 100;
    private int mRadarStrokeColor = 0xffffffff;
    private int mRadarStrokeWidth = 1;
    private Drawable mRadarInnerIcon;
    private List<RadarItem> items = new ArrayList<>();
    //画笔
    private Paint mDefaultPaint;
    private Paint mRadarPaint;

    public RadarView(Context context) {
        super(context);
        init(null, 0);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * 初始化
     *
     * @param attrs    属性
     * @param defStyle 样式
     */
    private void init(AttributeSet attrs, int defStyle) {

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RadarView, defStyle, 0);
            mRadarColor = a.getColor(R.styleable.RadarView_radarColor, mRadarColor);

            int alpha = a.getInt(R.styleable.RadarView_radarAlpha, mAlpha);
            // Only 1 to 254 is accepted, so 255 or 0 from XML falls back to 102.
            if (alpha >= 255 || alpha <= 0) {
                alpha = sAlpha;
            }
            mAlpha = alpha;

            mRadarInnerRadius = a.getDimensionPixelSize(R.styleable.RadarView_radarInnerRadius, mRadarInnerRadius);
            mRadarStrokeColor = a.getColor(R.styleable.RadarView_radarStrokeColor, mRadarStrokeColor);
            mRadarStrokeWidth = a.getDimensionPixelSize(R.styleable.RadarView_radarStrokeWidth, mRadarStrokeWidth);
            if (a.hasValue(R.styleable.RadarView_radarInnerIcon)) {
                mRadarInnerIcon = a.getDrawable(R.styleable.RadarView_radarInnerIcon);
                if (mRadarInnerIcon != null) {
                    mRadarInnerIcon.setCallback(this);
                    mRadarInnerIcon.setBounds(0, 0, mRadarInnerIcon.getMinimumHeight(), mRadarInnerIcon.getMinimumHeight());
                }
            }
            a.recycle();
        }

        // One RadarItem per ring; startAnimation builds one animator for each item in this list.
        for (int i = 0; i < sCount; i++) {
            RadarItem item = new RadarItem();
            item.alpha = mAlpha;
            items.add(item);
        }

        mDefaultPaint = new Paint();
        mDefaultPaint.setAntiAlias(true);
        mDefaultPaint.setAlpha(255);
        mDefaultPaint.setStyle(Paint.Style.FILL);

        mRadarPaint = new Paint();
        mRadarPaint.setColor(mRadarColor);
        mRadarPaint.setAntiAlias(true);
    }

    /**
     * 测量大小
     *
     * @param widthMeasureSpec  宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // 雷达是一个内圈 篇为一个圆形 所以内部最小尺寸是圈层最小宽高的2倍
        int miniSize = mRadarInnerRadius * 2 * 2;
        int minw = miniSize + paddingHorizontal;
        // With inner radius 100 and no padding this asks for 400 by 400. The smaller resolved side
        // is used for both, so the view is always square.
        int w = resolveSizeAndState(minw, widthMeasureSpec, 1);
        int minh = miniSize + paddingVertical;
        int h = resolveSizeAndState(minh, heightMeasureSpec, 1);
        int realSize = Math.min(w, h);
        setMeasuredDimension(realSize, realSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // The set is built once and reused; after stopAnimation cancels it, the next attach starts
        // it again.
        if (mAnimatorSet == null) {
            List<Animator> list = new ArrayList<>();

            TimeInterpolator timeInterpolator = new DecelerateInterpolator();

            for (int i = 0; i < items.size(); i++) {
                RadarItem radarItem = items.get(i);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
                valueAnimator.setDuration(sTotalTime);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setInterpolator(timeInterpolator);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                // Staggers the rings by a third of the cycle, at 0, 1333 and 2666 ms, so with
                // equal durations they stay evenly spaced while repeating.
                valueAnimator.setStartDelay((sTotalTime / sCount) * i);
                valueAnimator.setTarget(items.size());
                valueAnimator.addUpdateListener((animation) -> {
                    float value = (float) animation.getAnimatedValue();
                    // A ring fades in the last 5% of its growth: at 0.975, alpha is mAlpha*0.5.
                    if (value > 0.95) {
                        radarItem.alpha = (int) (mAlpha * (1 - (value - 0.95) / 0.05));
                    } else {
                        radarItem.alpha = mAlpha;
                    }
                    radarItem.radius = value;
                    ViewCompat.postInvalidateOnAnimation(this);
                });
                list.add(valueAnimator);
            }
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(list);
        }
        if (!mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    private void stopAnimation() {
        if (mAnimatorSet != null && mAnimatorSet.isStarted()) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // maxSize is the outer radius, and rings grow over offset pixels beyond the inner radius.
        // A 400 px view with inner radius 100 gives offset 100, so a fraction of 0.5 draws a
        // radius of 150.
        int maxSize = Math.min(w, h) / 2;
        int cx = w / 2;
        int cy = h / 2;
        int offset = maxSize - mRadarInnerRadius;

        mDefaultPaint.setStyle(Paint.Style.FILL);
        mDefaultPaint.setColor(mRadarColor);
        canvas.drawCircle(cx, cy, mRadarInnerRadius, mDefaultPaint);

        // Drawn from the last item to the first; mRadarPaint keeps its default FILL style, so each
        // ring is a translucent disc laid over the inner circle.
        for (int i = sCount - 1; i >= 0; i--) {
            RadarItem radarItem = items.get(i);
            mRadarPaint.setAlpha(radarItem.alpha);
            canvas.drawCircle(cx, cy, offset * radarItem.radius + mRadarInnerRadius, mRadarPaint);
        }

        // 给个边界
        mDefaultPaint.setColor(mRadarStrokeColor);
        mDefaultPaint.setStyle(Paint.Style.STROKE);
        mDefaultPaint.setStrokeWidth(mRadarStrokeWidth);
        // The border sits one pixel inside the outer radius.
        canvas.drawCircle(cx, cy, maxSize - 1, mDefaultPaint);

        if (mRadarInnerIcon != null) {
            canvas.save();
            Rect rect = mRadarInnerIcon.getBounds();
            canvas.translate(cy - rect.width() / 2, cy - rect.height() / 2);
            mRadarInnerIcon.draw(canvas);
            canvas.restore();
        }
    }

    public void setmRadarInnerIcon(Drawable mRadarInnerIcon) {
        this.mRadarInnerIcon = mRadarInnerIcon;
    }
}
