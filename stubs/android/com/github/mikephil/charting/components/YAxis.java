// Stand-in for MPAndroidChart 2.x (not served by the registries here): a value axis with its range.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis {
    private boolean enabled = true;
    private boolean inverted;
    private int textColor = Color.BLACK;
    private Float axisMinValue;
    private Float axisMaxValue;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** The axis' lowest value: the one set, else 0 or the data's lowest. */
    public float getAxisMinimum(float dataMin) {
        return axisMinValue != null ? axisMinValue : Math.min(0f, dataMin);
    }

    /** The axis' highest value: the one set, else the data's highest. */
    public float getAxisMaximum(float dataMax) {
        return axisMaxValue != null ? axisMaxValue : Math.max(dataMax, 1f);
    }
}
