// Stand-in for MPAndroidChart's axis base: keeps the axis settings the chart is given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Only stores the values, and nothing here draws; MPAndroidChart's setGranularity also turns
 * granularity on.
 */
public abstract class AxisBase {
    public boolean drawGridLines = true;
    public float min = Float.NaN;
    public float max = Float.NaN;
    public float granularity;
    public ValueFormatter formatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setAxisMinimum(float value) {
        min = value;
    }

    public void setAxisMaximum(float value) {
        max = value;
    }

    public void setGranularity(float value) {
        granularity = value;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        formatter = valueFormatter;
    }
}
