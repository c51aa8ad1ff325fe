// Stand-in for MPAndroidChart's legend: keeps the settings it is given.
package com.github.mikephil.charting.components;

/**
 * Only stores the settings; each enum here has a single value, where MPAndroidChart's alignment
 * and orientation enums offer more.
 */
public class Legend {
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { CENTER }
    public enum LegendOrientation { HORIZONTAL }

    public boolean enabled = true;
    public boolean wordWrap;
    public boolean drawInside;
    public LegendVerticalAlignment vertical;
    public LegendHorizontalAlignment horizontal;
    public LegendOrientation orientation;

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setWordWrapEnabled(boolean value) {
        wordWrap = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        vertical = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontal = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }
}
