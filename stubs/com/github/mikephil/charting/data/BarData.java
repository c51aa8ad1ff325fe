// Stand-in for MPAndroidChart's bar data: bar data sets and the bar width.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    public final List<BaseDataSet<BarEntry>> sets = new ArrayList<>();
    public float barWidth = 0.8f;

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void addDataSet(BaseDataSet<BarEntry> set) {
        sets.add(set);
    }
}
