// Stand-in for MPAndroidChart's y axis: an axis, and the side a data set belongs to.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }
}
