/*
 * Cycles through a sequence of step texts and images. One step at a time is highlighted in three
 * visible text slots with matching step numbers. start resets the position and calls run, which
 * draws the current step through notifyView, advances position with wrap-around and posts itself
 * again after the delay notifyView returns; stop removes that pending post. The text and image id
 * arrays come from styled attributes through ResourceArrayUtils and default to one entry each.
 * When the current image is an AnimationDrawable, the step lasts as long as its frames.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.ResourceArrayUtils;
import com.garlanix.music.R;

public class AnimationLayout extends LinearLayout implements Runnable {

    @BindView(R.id.text1)
    TextView textView1;
    @BindView(R.id.text2)
    TextView textView2;
    @BindView(R.id.text3)
    TextView textView3;

    @BindView(R.id.number_text1)
    TextView numTextView1;
    @BindView(R.id.number_text2)
    TextView numTextView2;
    @BindView(R.id.number_text3)
    TextView numTextView3;

    @BindView(R.id.setup_steps_img)
    ImageView imageView;

    /**
     * The text and image id arrays may differ in length; notifyView handles an image array shorter
     * than the text array.
     */
    int[] textIdList;
    int[] imgIdList;
    float textSize;
    int textColor;
    /**
     * position is the step notifyView draws next; after run, oldPosition holds the step that was
     * just drawn.
     */
    private int position = 0;
    private int oldPosition = 0;
    /**
     * Delay in milliseconds between steps when the image is not frame-animated.
     */
    private int delayed_time = 3000;
    private boolean mRunning = false;

    public boolean ismRunning() {
        return mRunning;
    }

    /**
     * While running this does nothing, so a second call does not start a second chain of posts;
     * run is called directly, so the first step is drawn at once.
     */
    public void start() {
        if (!ismRunning()) {
            position = 0;
            oldPosition = 0;
            mRunning = true;
            run();
        }
    }

    /**
     * Removes the pending step, so a later start() runs a single chain of callbacks.
     */
    public void stop() {
        removeCallbacks(this);
        mRunning = false;
        position = 0;
        oldPosition = 0;
    }

    public AnimationLayout(Context context) {
        this(context, null);
    }


    public AnimationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);

    }

    private void initView(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.animation_layout, this);
        ButterKnife.bind(this);

        // Defaults used when there are no attributes or an attribute carries no array id.
        textIdList = new int[]{R.string.app_name};
        imgIdList = new int[]{R.drawable.ic_launcher};
        textSize = getResources().getDimension(R.dimen.header_title);
        textColor = getResources().getColor(R.color.white);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AnimationLayout);
            // Indices 0, 1 and 2 of the styleable are read as the image array, the text array and
            // the text color; a resource id of 0 means absent and keeps the default.
            int imgId = typedArray.getResourceId(0, 0);
            if (imgId != 0) {
                imgIdList = ResourceArrayUtils.getIdArray(getContext(), imgId);
            }
            int textId = typedArray.getResourceId(1, 0);
            if (textId != 0) {
                textIdList = ResourceArrayUtils.getIdArray(getContext(), textId);
            }
            textColor = typedArray.getInt(2, getResources().getColor(R.color.white));

        }
        textView1.setTextColor(textColor);
        textView2.setTextColor(textColor);
        textView3.setTextColor(textColor);
        // With fewer than three texts the third number is hidden, and notifyView leaves the third
        // text slot empty.
        numTextView3.setVisibility(textIdList.length < 3 ? INVISIBLE : VISIBLE);

    }

    public void setDelayed_time(int delayed_time) {
        this.delayed_time = delayed_time;
    }


    @Override
    public void run() {
        if (ismRunning()) {
            int time = notifyView();
            oldPosition = position;
            // Wraps after the last text: with 5 texts, position goes 0, 1, 2, 3, 4, then back to
            // 0; the image array length does not affect the cycle.
            if (position >= textIdList.length - 1) {
                position = 0;
            } else {
                position += 1;
            }
            Logger.getLogger().i("postDelayed", "postDelayed time :" + time);

            // Posting this same Runnable chains each step to the one before it, which is what lets
            // removeCallbacks(this) in stop end the cycle.
            postDelayed(this, time);
        }
    }

    /**
     * Draws the step at position and returns how long it stays, in milliseconds. With more than
     * three texts, the window scrolls from position 2 on: the current text sits in the middle
     * slot, or in the last slot for the final step.
     */
    private int notifyView() {


        int delayedTime = delayed_time;
        // Example with 5 texts: positions 0 and 1 use the fixed window of texts 1 to 3; position 2
        // shows 2, 3, 4 with 3 highlighted; position 3 shows 3, 4, 5 with 4 highlighted; position
        // 4 shows 3, 4, 5 with 5 highlighted.
        if (textIdList.length > 3 && position >= 2) {

            if (position == textIdList.length - 1) {
                textView1.setText(getContext().getString(textIdList[textIdList.length - 3]));
                textView2.setText(getContext().getString(textIdList[textIdList.length - 2]));
                textView3.setText(getContext().getString(textIdList[textIdList.length - 1]));

                textView1.setAlpha(0.5f);
                textView2.setAlpha(0.5f);
                textView3.setAlpha(1.0f);

                // Numbers are one-based, so the last three of N texts are labelled N-2, N-1 and N.
                numTextView1.setText(textIdList.length - 2 + "");
                numTextView2.setText(textIdList.length - 1 + "");
                numTextView3.setText(textIdList.length + "");


                numTextView1.setAlpha(0.5f);
                numTextView2.setAlpha(0.5f);
                numTextView3.setAlpha(1.0f);

                numTextView1.setSelected(false);
                numTextView2.setSelected(false);
                numTextView3.setSelected(true);

            } else {
                textView1.setText(getContext().getString(textIdList[position - 1]));
                textView2.setText(getContext().getString(textIdList[position]));
                textView3.setText(getContext().getString(textIdList[position + 1]));

                textView1.setAlpha(0.5f);
                textView2.setAlpha(1.0f);
                textView3.setAlpha(0.5f);

                // position is zero-based, so the slot holding textIdList[position - 1] is labelled
                // position.
                numTextView1.setText(position + "");
                numTextView2.setText(position + 1 + "");
                numTextView3.setText(position + 2 + "");

                numTextView1.setSelected(false);
                numTextView2.setSelected(true);
                numTextView3.setSelected(false);
            }

        } else {
            // Fixed first window, used for every position when there are three or fewer texts;
            // shorter lists leave the trailing slots blank.
            textView1.setText(textIdList.length >= 1 ? getContext().getString(textIdList[0]) : "");
            textView2.setText(textIdList.length >= 2 ? getContext().getString(textIdList[1]) : "");
            textView3.setText(textIdList.length >= 3 ? getContext().getString(textIdList[2]) : "");
            textView1.setAlpha(position == 0 ? 1.0f : 0.5f);
            textView2.setAlpha(position == 1 ? 1.0f : 0.5f);
            textView3.setAlpha(position == 2 ? 1.0f : 0.5f);

            numTextView1.setText(textIdList.length >= 1 ? "1" : "");
            numTextView2.setText(textIdList.length >= 2 ? "2" : "");
            numTextView3.setText(textIdList.length >= 3 ? "3" : "");

            numTextView1.setAlpha(position == 0 ? 1.0f : 0.5f);
            numTextView2.setAlpha(position == 1 ? 1.0f : 0.5f);
            numTextView3.setAlpha(position == 2 ? 1.0f : 0.5f);

            numTextView1.setSelected(position == 0 ? true : false);
            numTextView2.setSelected(position == 1 ? true : false);
            numTextView3.setSelected(position == 2 ? true : false);

        }

        // Without an image for this step, the previous step's image is reused, clamped to the last
        // one. With 2 images and 4 texts, steps 2 and 3 both show image index 1.
        if (imgIdList.length > position) {
            imageView.setImageResource(imgIdList[position]);
        } else {
            imageView.setImageResource(imgIdList[Math.min(oldPosition, imgIdList.length - 1)]);
        }

        Drawable drawable = imageView.getDrawable();

        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            // A drawable already running is left alone rather than restarted.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }

            // the delay becomes the total length of all frames
            int duration = 0;
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                duration += animationDrawable.getDuration(i);

            }
            delayedTime = duration;
            final AnimationDrawable finalAnimationDrawable = animationDrawable;
            // Stops the frames 200 ms before the next step is posted, so the drawable is no longer
            // running when it comes up again and can be restarted. For 3 frames of 500 ms, the
            // next step comes at 1500 ms and the stop at 1300 ms.
            this.postDelayed(() -> {
                if (finalAnimationDrawable.isRunning()) {
                    finalAnimationDrawable.stop();
                }
            }, duration - 200);

        }

        return delayedTime;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
