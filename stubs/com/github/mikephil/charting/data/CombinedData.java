// Stand-in for MPAndroidChart's combined data: line data, bar data and the value typeface.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class CombinedData {
    public LineData lineData;
    public BarData barData;
    public Typeface typeface;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public void setValueTypeface(Typeface value) {
        typeface = value;
    }

    /** The largest x of all entries, at least 0. */
    public float getXMax() {
        float max = 0f;
        for (Entry en : entries()) {
            max = Math.max(max, en.x);
        }
        return max;
    }

    /** All entries of the line and bar data sets. */
    public List<Entry> entries() {
        List<Entry> all = new ArrayList<>();
        if (lineData != null) {
            for (LineDataSet set : lineData.sets) {
                all.addAll(set.entries);
            }
        }
        if (barData != null) {
            for (BaseDataSet<BarEntry> set : barData.sets) {
                all.addAll(set.entries);
            }
        }
        return all;
    }
}
