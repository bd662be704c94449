package com.android.base.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.radius.RadiusSwitchHelper;

/**
 * A text view whose background (colours, stroke and corners per state, optional ripple) comes from
 * its RadiusSwitch attributes.
 */
public class RadiusTextView extends TextView {

    private RadiusSwitchHelper radiusHelper;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radiusHelper = new RadiusSwitchHelper(this, context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (radiusHelper != null) {
            radiusHelper.setSelected(selected);
        }
    }
}
