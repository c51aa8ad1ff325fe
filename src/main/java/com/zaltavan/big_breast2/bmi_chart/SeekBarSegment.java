/*
 * Color and relative width of one CustomSeekBar band; the weight starts at 25.
 */
package com.zaltavan.big_breast2.bmi_chart;

public class SeekBarSegment {
    public int color;
    public float weight = 25;
}
