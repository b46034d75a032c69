// Stand-in for FlycoRoundView, com.flyco.roundview (not served by Maven Central):
// draws a view's rounded background (fill, stroke, corner radius) as a GradientDrawable. Attributes are read by
// name (rv_backgroundColor, rv_cornerRadius, rv_strokeWidth, rv_strokeColor, rv_isRadiusHalfHeight) where a
// layout gives them.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RoundViewDelegate {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final View view;
    private final Context context;
    private int backgroundColor;
    /** The fill while pressed; Integer.MAX_VALUE while none was given. */
    private int backgroundPressColor = Integer.MAX_VALUE;
    private int strokeColor;
    private float cornerRadius;
    private int strokeWidth;
    private boolean radiusHalfHeight;
    /** Whether a layout attribute or a setter gave a shape; until then the view keeps its own background. */
    private boolean configured;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        if (attrs != null) {
            backgroundColor = color(attrs, "rv_backgroundColor");
            strokeColor = color(attrs, "rv_strokeColor");
            cornerRadius = dimension(attrs, "rv_cornerRadius");
            strokeWidth = Math.round(dimension(attrs, "rv_strokeWidth"));
            radiusHalfHeight = attrs.getAttributeBooleanValue(NS, "rv_isRadiusHalfHeight", false);
            configured = backgroundColor != 0 || strokeColor != 0 || cornerRadius != 0 || strokeWidth != 0
                    || radiusHalfHeight;
        }
    }

    private int color(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return context.getResources().getColor(res, context.getTheme());
        }
        return attrs.getAttributeIntValue(NS, name, 0);
    }

    private float dimension(AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return context.getResources().getDimension(res);
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value == null) {
            return 0;
        }
        float dp = Float.parseFloat(value.replaceAll("[^0-9.\\-]", ""));
        int unit = value.endsWith("px") ? TypedValue.COMPLEX_UNIT_PX
                : value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
        return TypedValue.applyDimension(unit, dp, context.getResources().getDisplayMetrics());
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        configured = true;
        setBgSelector();
    }

    public void setBackgroundPressColor(int color) {
        this.backgroundPressColor = color;
        configured = true;
        setBgSelector();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        configured = true;
        setBgSelector();
    }

    /**
     * Sets the view's background to the rounded shape of the current fill, stroke and radius; with a
     * press colour, the pressed state gets the same shape in that colour.
     */
    public void setBgSelector() {
        if (!configured) {
            return;
        }
        GradientDrawable drawable = shape(backgroundColor);
        if (backgroundPressColor == Integer.MAX_VALUE) {
            view.setBackground(drawable);
            return;
        }
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        selector.addState(new int[]{}, drawable);
        view.setBackground(selector);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = radiusHalfHeight ? view.getHeight() / 2f : cornerRadius;
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
