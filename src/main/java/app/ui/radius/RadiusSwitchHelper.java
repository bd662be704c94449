/*
 * Builds a View's background from RadiusSwitch styled attributes. The constructor reads colors,
 * stroke, corner radii, ripple and fade settings into public fields, applies the selected flag,
 * then calls updateBackground. updateBackground fills the reused GradientDrawable fields through
 * applyDrawable. It then installs a RippleDrawable wrapping one shape (API 21+, ripple on, view
 * enabled and not selected) or a StateListDrawable mapping states to shapes, or leaves the
 * background alone when nothing is customized. Integer.MAX_VALUE marks a fill color left unset.
 */
package app.ui.radius;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.android.base.R;

/**
 * RadiusSwitch設定，會處理畫布相關操作，將設定帶入畫布
 */

public class RadiusSwitchHelper {
    // 是否啟動波紋
    public boolean rippleEnable;
    // 波紋顏色
    public int rippleColor;

    /**
     * Fill colors per state; Integer.MAX_VALUE means unset, and each state color falls back to
     * backgroundColor when its own attribute is missing.
     */
    public int backgroundColor;
    public int backgroundPressedColor;
    public int backgroundDisabledColor;
    public int backgroundSelectedColor;
    public int backgroundCheckedColor;
    /**
     * Stroke colors default to Color.GRAY and then to strokeColor, so they hold a real color even
     * when no stroke attribute is given.
     */
    public int strokeColor;
    public int strokePressedColor;
    public int strokeDisabledColor;
    public int strokeSelectedColor;
    public int strokeCheckedColor;
    public int strokeWidth;
    /**
     * Passed straight to GradientDrawable.setStroke, where a dash width of 0 draws a solid line.
     */
    public float strokeDashWidth;
    public float strokeDashGap;
    /**
     * Used by applyDrawable only when none of the four per-corner radii is positive.
     */
    public float radius;
    public boolean radiusHalfHeightEnable;
    public boolean widthHeightEqualEnable;

    /**
     * Any positive value here switches applyDrawable to setCornerRadii, and corners left at 0 then
     * become square.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public boolean selected;

    public View view;
    /**
     * readAttributes recycles this array, so it can only be read until that call ends.
     */
    public TypedArray attrs;

    // 背景色
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();
    public GradientDrawable disabledDrawable = new GradientDrawable();
    public GradientDrawable selectedDrawable = new GradientDrawable();
    public GradientDrawable checkedDrawable = new GradientDrawable();
    // 亮滅
    public int enterFadeDuration = 0;
    /**
     * Fade times in milliseconds for StateListDrawable; 0 switches states without a fade.
     */
    public int exitFadeDuration = 0;
    // 狀態
    public int checkedState = android.R.attr.state_checked;
    public int selectedState = android.R.attr.state_selected;
    public int pressedState = android.R.attr.state_pressed;
    /**
     * A negative attribute id in a state set matches when that state is absent, so this entry
     * applies while the view is not enabled.
     */
    public int disabledState = -android.R.attr.state_enabled;
    // 弧角
    public float[] cornerRadii = new float[8];
    // 顏色
    public StateListDrawable stateDrawable = new StateListDrawable();

    /**
     * Needs view to be non-null and the fields from readAttributes; it replaces the view's
     * background on every path except the early returns.
     */
    public void updateBackground() {
        Drawable backgroundDrawable = view.getBackground();

        // True once any fill color is set, the stroke width is positive or any radius is positive;
        // when false, the view's own background is kept or wrapped.
        boolean hasCustomBackground = backgroundColor != Integer.MAX_VALUE ||
                backgroundPressedColor != Integer.MAX_VALUE || backgroundDisabledColor != Integer.MAX_VALUE
                || backgroundSelectedColor != Integer.MAX_VALUE || backgroundCheckedColor != Integer.MAX_VALUE
                || strokeWidth > 0 || radius > 0 || topLeftRadius > 0
                || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0 ;

        // 更新Drawable內容
        applyDrawable(checkedDrawable, backgroundCheckedColor, strokeCheckedColor);
        applyDrawable(selectedDrawable, backgroundPressedColor, strokeSelectedColor);
        // Filled before the branch so the ripple path can wrap normalDrawable, checkedDrawable or
        // selectedDrawable directly.
        applyDrawable(normalDrawable, backgroundColor, strokeColor);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Ripple needs the attribute plus an enabled, unselected view; otherwise the
            // state-list path runs.
            if(rippleEnable && view.isEnabled() && !view.isSelected()) {
                // 使用 ripple 選單效果
                int[] pressedStateSet = {pressedState};
                // An empty state set matches every state, so the pressed entry is tried first and
                // this one is the fallback. Example: rippleColor equal to Integer.MAX_VALUE makes
                // the pressed entry use backgroundPressedColor, while the fallback keeps
                // rippleColor.
                int[] focusedStateSet = {};
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{pressedStateSet, focusedStateSet},
                        new int[]{rippleColor == Integer.MAX_VALUE ? backgroundPressedColor : rippleColor, rippleColor});

                // 判斷使用哪個 drawable 放進背景
                Drawable rippleBackgroundDrawable;
                // Checkable views show checkedDrawable while checked; with no custom settings the
                // view's existing background is wrapped instead.
                if(view instanceof CompoundButton) {
                    if (!hasCustomBackground) {
                        rippleBackgroundDrawable = backgroundDrawable;
                    }
                    else if (((CompoundButton) view).isChecked()) {
                        rippleBackgroundDrawable = checkedDrawable;
                    } else if (!view.isSelected()) {
                        rippleBackgroundDrawable = normalDrawable;
                    } else {
                        rippleBackgroundDrawable = selectedDrawable;
                    }
                } else {
                    if (!hasCustomBackground) {
                        rippleBackgroundDrawable = backgroundDrawable;
                    }
                    else if (!view.isSelected()) {
                        rippleBackgroundDrawable = normalDrawable;
                    } else {
                        rippleBackgroundDrawable = selectedDrawable;
                    }
                }
                // Built anew on each call, so the ripple wraps the drawable chosen for the current
                // state.
                RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, rippleBackgroundDrawable, null);
                view.setBackground(rippleDrawable);
            } else {
                // 沒用 ripple 不需要變更 Drawable 就不做任何變更
                if(!hasCustomBackground) {
                    return;
                }
                // 不使用 ripple 時使用選單效果
                stateDrawable.setEnterFadeDuration(enterFadeDuration);
                stateDrawable.setExitFadeDuration(exitFadeDuration);
                // StateListDrawable uses the first entry whose state set matches, so pressed wins
                // over selected, checked and disabled. Because stroke colors default to gray, each
                // state is normally added even when only backgroundColor is set.
                if (backgroundPressedColor != Integer.MAX_VALUE || strokePressedColor != Integer.MAX_VALUE) {
                    applyDrawable(pressedDrawable, backgroundPressedColor, strokePressedColor);
                    stateDrawable.addState(new int[]{pressedState}, pressedDrawable);
                }
                if (backgroundSelectedColor != Integer.MAX_VALUE || strokeSelectedColor != Integer.MAX_VALUE) {
                    applyDrawable(selectedDrawable, backgroundSelectedColor, strokeSelectedColor);
                    stateDrawable.addState(new int[]{selectedState}, selectedDrawable);
                }
                if (backgroundCheckedColor != Integer.MAX_VALUE || strokeCheckedColor != Integer.MAX_VALUE) {
                    applyDrawable(checkedDrawable, backgroundCheckedColor, strokeCheckedColor);
                    stateDrawable.addState(new int[]{checkedState}, checkedDrawable);
                }
                if (backgroundDisabledColor != Integer.MAX_VALUE || strokeDisabledColor != Integer.MAX_VALUE) {
                    applyDrawable(disabledDrawable, backgroundDisabledColor, strokeDisabledColor);
                    stateDrawable.addState(new int[]{disabledState}, disabledDrawable);
                }
                // The empty state set is the catch-all and must come last; added earlier it would
                // match first and hide every later entry.
                stateDrawable.addState(new int[]{}, normalDrawable);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(stateDrawable);
                } else {
                    view.setBackgroundDrawable(stateDrawable);
                }
            }
        } else {
            // 沒用 ripple 不需要變更 Drawable 就不做任何變更
            if(!hasCustomBackground) {
                return;
            }
            // 低版本無法使用波紋 ui
            stateDrawable.setEnterFadeDuration(enterFadeDuration);
            stateDrawable.setExitFadeDuration(exitFadeDuration);
            if (backgroundPressedColor != Integer.MAX_VALUE || strokePressedColor != Integer.MAX_VALUE) {
                applyDrawable(pressedDrawable, backgroundPressedColor, strokePressedColor);
                stateDrawable.addState(new int[]{pressedState}, pressedDrawable);
            }
            if (backgroundSelectedColor != Integer.MAX_VALUE || strokeSelectedColor != Integer.MAX_VALUE) {
                applyDrawable(selectedDrawable, backgroundSelectedColor, strokeSelectedColor);
                stateDrawable.addState(new int[]{selectedState}, selectedDrawable);
            }
            if (backgroundCheckedColor != Integer.MAX_VALUE || strokeCheckedColor != Integer.MAX_VALUE) {
                applyDrawable(checkedDrawable, backgroundCheckedColor, strokeCheckedColor);
                stateDrawable.addState(new int[]{checkedState}, checkedDrawable);
            }
            if (backgroundDisabledColor != Integer.MAX_VALUE || strokeDisabledColor != Integer.MAX_VALUE) {
                applyDrawable(disabledDrawable, backgroundDisabledColor, strokeDisabledColor);
                stateDrawable.addState(new int[]{disabledState}, disabledDrawable);
            }
            stateDrawable.addState(new int[]{}, normalDrawable);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(stateDrawable);
            } else {
                view.setBackgroundDrawable(stateDrawable);
            }
        }
    }

    /**
     * Order matters: the TypedArray must exist before readAttributes, and updateBackground,
     * reached through setSelected, reads the fields it fills.
     */
    public RadiusSwitchHelper(final View view, final Context context, final AttributeSet attrs) {
        this.view = view;
        this.attrs = context.obtainStyledAttributes(attrs, R.styleable.RadiusSwitch);
        readAttributes(context, attrs);

        // Set on the view first because updateBackground checks view.isSelected() to choose
        // between ripple and state list.
        view.setSelected(selected);
        setSelected(selected);
    }

    /**
     * Each state color falls back to its base color. Example: with only rv_backgroundColor set,
     * the pressed, disabled, selected and checked fills all equal backgroundColor.
     */
    public void readAttributes(final Context context, final AttributeSet attributeSet) {
        backgroundColor = attrs.getColor(R.styleable.RadiusSwitch_rv_backgroundColor, Integer.MAX_VALUE);
        backgroundPressedColor = attrs.getColor(R.styleable.RadiusSwitch_rv_backgroundPressedColor, backgroundColor);
        backgroundDisabledColor = attrs.getColor(R.styleable.RadiusSwitch_rv_backgroundDisabledColor, backgroundColor);
        backgroundSelectedColor = attrs.getColor(R.styleable.RadiusSwitch_rv_backgroundSelectedColor, backgroundColor);
        backgroundCheckedColor = attrs.getColor(R.styleable.RadiusSwitch_rv_backgroundCheckedColor, backgroundColor);

        strokeColor = attrs.getColor(R.styleable.RadiusSwitch_rv_strokeColor, Color.GRAY);
        strokePressedColor = attrs.getColor(R.styleable.RadiusSwitch_rv_strokePressedColor, strokeColor);
        strokeDisabledColor = attrs.getColor(R.styleable.RadiusSwitch_rv_strokeDisabledColor, strokeColor);
        strokeSelectedColor = attrs.getColor(R.styleable.RadiusSwitch_rv_strokeSelectedColor, strokeColor);
        strokeCheckedColor = attrs.getColor(R.styleable.RadiusSwitch_rv_strokeCheckedColor, strokeColor);
        // getDimensionPixelSize gives whole pixels, while the dash and radius values keep
        // fractions from getDimension.
        strokeWidth = attrs.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_strokeWidth, 0);
        strokeDashWidth = attrs.getDimension(R.styleable.RadiusSwitch_rv_strokeDashWidth, 0);
        strokeDashGap = attrs.getDimension(R.styleable.RadiusSwitch_rv_strokeDashGap, 0);
        radiusHalfHeightEnable = attrs.getBoolean(R.styleable.RadiusSwitch_rv_radiusHalfHeightEnable, false);
        widthHeightEqualEnable = attrs.getBoolean(R.styleable.RadiusSwitch_rv_widthHeightEqualEnable, false);
        radius = attrs.getDimension(R.styleable.RadiusSwitch_rv_radius, 0);
        topLeftRadius = attrs.getDimension(R.styleable.RadiusSwitch_rv_topLeftRadius, 0);
        topRightRadius = attrs.getDimension(R.styleable.RadiusSwitch_rv_topRightRadius, 0);
        bottomLeftRadius = attrs.getDimension(R.styleable.RadiusSwitch_rv_bottomLeftRadius, 0);
        bottomRightRadius = attrs.getDimension(R.styleable.RadiusSwitch_rv_bottomRightRadius, 0);
        rippleColor = attrs.getColor(R.styleable.RadiusSwitch_rv_rippleColor, Color.parseColor("#c8cccccc"));
        rippleEnable = attrs.getBoolean(R.styleable.RadiusSwitch_rv_rippleEnable, false);
        selected = attrs.getBoolean(R.styleable.RadiusSwitch_rv_selected, false);

        enterFadeDuration = attrs.getInteger(R.styleable.RadiusSwitch_rv_enterFadeDuration, 0);
        exitFadeDuration = attrs.getInteger(R.styleable.RadiusSwitch_rv_exitFadeDuration, 0);
        // Returns the array to the system; any later read of attrs is invalid.
        this.attrs.recycle();
    }

    public final void applyDrawable(GradientDrawable gradientDrawable, int backgroundColor, int strokeColor) {
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            // setCornerRadii takes x and y radius pairs clockwise from top-left. Example:
            // topLeftRadius 8 with the rest 0 gives {8,8,0,0,0,0,0,0}, and radius is ignored.
            cornerRadii[0] = cornerRadii[1] = topLeftRadius;
            cornerRadii[2] = cornerRadii[3] = topRightRadius;
            cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
            cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;
            gradientDrawable.setCornerRadii(cornerRadii);
        } else {
            gradientDrawable.setCornerRadius(radius);
        }

        gradientDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
        gradientDrawable.setColor(backgroundColor);
    }

    /**
     * Stores the flag only when a view exists and the value changed, yet always rebuilds the
     * background, so it also works as a refresh.
     */
    public void setSelected(boolean selected) {
        if(view != null && this.selected != selected) {
            this.selected = selected;
        }
        updateBackground();
    }
}
