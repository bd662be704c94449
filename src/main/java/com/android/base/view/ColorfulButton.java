/*
 * Passes selection and enabled changes on to a RadiusSwitchHelper that reads this button's
 * attributes, so its background follows its state.
 */
package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.ui.radius.RadiusSwitchHelper;

/**
 * A button whose background (colours, stroke and corners per state, optional ripple) comes from its
 * RadiusSwitch attributes.
 */
public class ColorfulButton extends Button {

    private RadiusSwitchHelper radiusHelper;

    public ColorfulButton(Context context) {
        this(context, null);
    }

    public ColorfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is made after super so it gets the finished view and the same attributes.
        radiusHelper = new RadiusSwitchHelper(this, context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Guards against calls that arrive before the constructor has set radiusHelper.
        if (radiusHelper != null) {
            radiusHelper.setSelected(selected);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (radiusHelper != null) {
            // Redraws the background so it matches the new enabled state.
            radiusHelper.updateBackground();
        }
    }
}
