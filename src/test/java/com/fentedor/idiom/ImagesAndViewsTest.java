/*
 * Tests that Glide is configured through the app's module and that radius attributes give views
 * state-list backgrounds. The Glide check reads Glide's private memoryCache field by reflection,
 * because its size shows how the module's setting and the memory category combine.
 */
package com.fentedor.idiom;

import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.android.base.view.ColorfulButton;
import com.android.base.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.cache.MemoryCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import game.wheel.ImageRequest;
import game.wheel.WheelRequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The app's Glide module and the RadiusSwitch backgrounds. */
public class ImagesAndViewsTest extends AppHarness {

    @Test
    public void glideRunsThroughTheAppModule() throws Exception {
        RequestManager manager = Glide.with(app);
        // Both the request manager and its drawable requests are the module's own types, so loads
        // go through the app's code.
        assertTrue(manager instanceof WheelRequestManager);
        assertTrue(manager.asDrawable() instanceof ImageRequest);
        Field field = Glide.class.getDeclaredField("memoryCache");
        field.setAccessible(true);
        // 20 MB from GlideConfiguration, halved by the LOW memory category App.onInit sets
        assertEquals(10 * 1024 * 1024, ((MemoryCache) field.get(Glide.get(app))).getMaxSize());
    }

    @Test
    public void radiusAttributesMakeStateBackgrounds() {
        AttributeSet colours = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_backgroundColor, "#FF9800")
                .addAttribute(R.attr.rv_backgroundPressedColor, "#F57C00")
                .build();
        ColorfulButton button = new ColorfulButton(app, colours);
        StateListDrawable states = (StateListDrawable) button.getBackground();
        // The drawable for the pressed state must differ from the one for the empty state, so the
        // pressed colour attribute took effect.
        states.setState(new int[]{android.R.attr.state_pressed});
        android.graphics.drawable.Drawable pressed = states.getCurrent();
        states.setState(new int[0]);
        assertNotSame(pressed, states.getCurrent());

        // one rounded corner alone is enough for a drawn background
        AttributeSet corner = Robolectric.buildAttributeSet().addAttribute(R.attr.rv_topRightRadius, "8dp").build();
        // A background is built here without any colour attribute.
        assertTrue(new RadiusTextView(app, corner).getBackground() instanceof StateListDrawable);
        // so is a checked colour alone
        AttributeSet checked = Robolectric.buildAttributeSet().addAttribute(R.attr.rv_backgroundCheckedColor, "#4CAF50").build();
        assertTrue(new RadiusTextView(app, checked).getBackground() instanceof StateListDrawable);
    }
}
