// Stand-in for MPAndroidChart's base data set: a labelled list of entries with its drawing settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class BaseDataSet<T extends Entry> {
    public final List<T> entries;
    public final String label;
    /**
     * Starts at 0, a fully transparent color, so a set without setColor is drawn invisibly here,
     * while the library data set starts with a default color.
     */
    public int color;
    public float valueTextSize;
    public int valueTextColor;
    public boolean drawValues;
    public YAxis.AxisDependency axisDependency;

    public BaseDataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int value) {
        color = value;
    }

    public void setValueTextSize(float value) {
        valueTextSize = value;
    }

    public void setValueTextColor(int value) {
        valueTextColor = value;
    }

    public void setDrawValues(boolean value) {
        drawValues = value;
    }

    public void setAxisDependency(YAxis.AxisDependency value) {
        axisDependency = value;
    }
}
