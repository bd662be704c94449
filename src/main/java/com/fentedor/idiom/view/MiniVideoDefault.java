/*
 * A FrameLayout that inflates layout_video_controller into itself on construction. The one- and
 * two-argument constructors chain to the three-argument one, passing null attributes and a style
 * attribute of -1.
 */
package com.fentedor.idiom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fentedor.idiom.R;

public class MiniVideoDefault extends FrameLayout {

    public MiniVideoDefault(Context context) {
        this(context, null);
    }

    public MiniVideoDefault(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MiniVideoDefault(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_video_controller, this);
    }
}
