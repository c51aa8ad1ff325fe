// Stand-in for MPAndroidChart's line data set: a data set of points with its line settings.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Only stores the settings; mode starts null, where MPAndroidChart's starts at LINEAR, and Mode
 * lacks its other values.
 */
public class LineDataSet extends BaseDataSet<Entry> {
    public enum Mode { LINEAR }

    public float lineWidth = 1f;
    public float circleRadius;
    public Mode mode;
    public int circleColor;
    public int fillColor;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    public void setCircleRadius(float value) {
        circleRadius = value;
    }

    public void setMode(Mode value) {
        mode = value;
    }

    public void setCircleColor(int value) {
        circleColor = value;
    }

    public void setFillColor(int value) {
        fillColor = value;
    }
}
