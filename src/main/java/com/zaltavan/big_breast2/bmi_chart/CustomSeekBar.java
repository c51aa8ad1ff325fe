/*
 * Draws a seek bar whose track is a row of colored bands with proportional widths, with the
 * standard thumb and progress drawn on top. Colors are appended with addSegment, then
 * setSegmentWeights assigns weights by index and redraws. At least one addSegment call must come
 * before both setSegmentWeights and the first draw, since the segment list is only created there.
 */
package com.zaltavan.big_breast2.bmi_chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

public class CustomSeekBar extends AppCompatSeekBar {
    private ArrayList<SeekBarSegment> segments;
    private int totalWeight;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSegment(int color)
    {
        SeekBarSegment segment;

        if(segments == null)
        {
            segments = new ArrayList<SeekBarSegment>();
        }

        segment = new SeekBarSegment();
        segment.color = color;
        segments.add(segment);
    }

    /**
     * The array must have at least as many entries as there are segments; extra entries are
     * ignored.
     */
    public void setSegmentWeights(int[] segmentsWeight)
    {
        totalWeight = 0;
        for(int i = 0; i < segments.size(); i++)
        {
            segments.get(i).weight = segmentsWeight[i];
            totalWeight += segmentsWeight[i];
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no segments nothing is drawn at all, not even the standard bar.
        if(segments.size() > 0) {
            int thumbPos = this.getThumbOffset();
            int availableWidth = this.getWidth() - thumbPos * 2;
            int canvasHeight = this.getHeight();
            int rectLeft = thumbPos, rectRight;
            int segmentWidth;
            Paint paint;

            for(int i = 0; i < segments.size(); i++) {
                paint = new Paint();
                paint.setColor(segments.get(i).color);
                // Example: a width of 500 and a thumb offset of 20 leave 460 pixels, so weights 1,
                // 1 and 2 give bands 115, 115 and 230 wide, starting at x = 20.
                segmentWidth = (int)(availableWidth * segments.get(i).weight / totalWeight);
                rectRight = rectLeft + segmentWidth;

                // rounding may leave the last segment short,
                // so stretch it to the end of the track
                if(i == segments.size() - 1
                        && rectRight != availableWidth) {
                    rectRight = availableWidth + thumbPos;
                }

                Rect r = new Rect();
                // Bands are inset vertically by half the thumb offset at the top and at the
                // bottom.
                r.set(rectLeft, thumbPos / 2, rectRight, canvasHeight - thumbPos / 2);
                canvas.drawRect(r, paint);
                rectLeft = rectRight;
            }
            // Called after the bands so the thumb and progress are painted over them.
            super.onDraw(canvas);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
