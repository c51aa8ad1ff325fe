// Stand-in for MPAndroidChart's x axis: an axis with a position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTH_SIDED }

    public XAxisPosition position;

    public void setPosition(XAxisPosition value) {
        position = value;
    }
}
