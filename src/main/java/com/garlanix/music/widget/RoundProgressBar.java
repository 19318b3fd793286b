package com.garlanix.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garlanix.music.R;

/**
 * 圆形进度条：外圈底色、进度弧、可选的内圆和百分比文字
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mRoundColor;
	private int mRoundMaxColor;
	private int mRoundProgressColor;
	private int mTextColor;
	private float mTextSize;
	private float mRoundWidth;
	private int mWithinWidth;
	private int mMax;
	private int mProgress;
	private boolean mTextIsDisplayable;
	private int mStyle;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		mRoundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFCCCCCC);
		mRoundMaxColor = a.getColor(R.styleable.RoundProgressBar_roundMaxColor, 0x00000000);
		mRoundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF2E9AFE);
		mTextColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF2E9AFE);
		mTextSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		mMax = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		mTextIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		mStyle = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - mRoundWidth / 2;

		if (mWithinWidth > 0) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mRoundMaxColor);
			canvas.drawCircle(cx, cy, mWithinWidth / 2f, mPaint);
		}

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mRoundColor);
		canvas.drawCircle(cx, cy, radius, mPaint);

		int max = mMax > 0 ? mMax : 1;
		float sweep = 360f * mProgress / max;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		mPaint.setColor(mRoundProgressColor);
		if (mStyle == FILL) {
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, sweep, true, mPaint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, mPaint);
		}

		if (mTextIsDisplayable && mStyle == STROKE) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setStrokeWidth(0);
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mTextSize);
			String text = (int) (100f * mProgress / max) + "%";
			canvas.drawText(text, cx - mPaint.measureText(text) / 2, cy + mTextSize / 2, mPaint);
		}
	}

	public synchronized int getProgress() {
		return mProgress;
	}

	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		mMax = max;
		postInvalidate();
	}

	/** 进度限制在 0..max 之间 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) progress = 0;
		if (progress > mMax) progress = mMax;
		mProgress = progress;
		postInvalidate();
	}

	/** 圆环的宽度 */
	public void setRoundWidth(int width) {
		mRoundWidth = width;
		postInvalidate();
	}

	/** 内圆的直径 */
	public void setWithinWidth(int width) {
		mWithinWidth = width;
		postInvalidate();
	}
}
