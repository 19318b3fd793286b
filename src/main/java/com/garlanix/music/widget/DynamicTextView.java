/*
 * TextView whose text, size, color and visibility come from a LayoutText model. setupStyleAndText
 * sets the text before styling because setupStyle decides visibility from the current text. The
 * view is shown only when the model is present, marked to be shown, and the text is not empty.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.garlanix.common.utils.ColorUtils;
import com.garlanix.music.common.model.LayoutText;

public class DynamicTextView extends AppCompatTextView {
    public DynamicTextView(Context context) {
        super(context);
    }

    public DynamicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupStyleAndText(LayoutText layoutText) {
        setText(layoutText != null ? layoutText.getText() : null);
        setupStyle(layoutText);
    }

    public void setupStyle(LayoutText layoutText) {
        if (layoutText != null && layoutText.isShow()) {
            // The size is resolved to pixels and applied in px units, so no second density scaling
            // happens.
            float size = getContext().getResources().getDimensionPixelSize(layoutText.getTextSize().getDimenRes());
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // The color string is parsed by ColorUtils, with black as the fallback.
            setTextColor(ColorUtils.parseColor(layoutText.getTextColor(), Color.BLACK));
            setVisibility(!getText().toString().isEmpty() ? VISIBLE : GONE);
        } else {
            setVisibility(GONE);
        }

    }
}
