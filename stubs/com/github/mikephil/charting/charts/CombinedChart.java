// Stand-in for MPAndroidChart's combined chart: keeps the data and settings it is given and draws bars and lines plainly, scaled to the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class CombinedChart extends View {
    public enum DrawOrder { BAR, LINE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private DrawOrder[] drawOrder = DrawOrder.values();
    private CombinedData data;
    private boolean drawGridBackground, drawBarShadow, highlightFullBar, scaleEnabled, doubleTapZoom;
    private float zoomX = 1f, zoomY = 1f;
    private float minX, maxX, minY, maxY;

    public CombinedChart(Context context) {
        super(context);
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description value) {
        description = value;
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDrawGridBackground(boolean value) {
        drawGridBackground = value;
    }

    public void setDrawBarShadow(boolean value) {
        drawBarShadow = value;
    }

    public void setHighlightFullBarEnabled(boolean value) {
        highlightFullBar = value;
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    /**
     * Only stored: this stub handles no touch events, so pinch and double-tap zoom never happen,
     * unlike the library chart, where these flags switch gesture zooming.
     */
    public void setScaleEnabled(boolean value) {
        scaleEnabled = value;
    }

    public void setDoubleTapToZoomEnabled(boolean value) {
        doubleTapZoom = value;
    }

    /** Zoom factors; kept, the plain drawing always shows all data. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        zoomX = scaleX;
        zoomY = scaleY;
    }

    /** Back to no zoom. */
    public void fitScreen() {
        zoomX = 1f;
        zoomY = 1f;
    }

    public void setData(CombinedData value) {
        data = value;
        invalidate();
    }

    /**
     * Only bars and lines are drawn, all against the left axis minimum; axes, grid lines, labels,
     * value texts, line circles, legend and description are never drawn, unlike MPAndroidChart,
     * which renders all of them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        minX = Float.isNaN(xAxis.min) ? 0f : xAxis.min;
        maxX = Float.isNaN(xAxis.max) ? data.getXMax() : xAxis.max;
        minY = Float.isNaN(axisLeft.min) ? 0f : axisLeft.min;
        maxY = minY;
        for (Entry en : data.entries()) {
            maxY = Math.max(maxY, en.y);
        }
        maxY = maxY * 1.1f + 1f;
        for (DrawOrder part : drawOrder) {
            if (part == DrawOrder.BAR && data.barData != null) {
                paint.setStyle(Paint.Style.FILL);
                float half = data.barData.barWidth / 2f;
                for (BaseDataSet<BarEntry> set : data.barData.sets) {
                    paint.setColor(set.color);
                    for (Entry en : set.entries) {
                        canvas.drawRect(px(en.x - half), py(en.y), px(en.x + half), py(minY), paint);
                    }
                }
            } else if (part == DrawOrder.LINE && data.lineData != null) {
                for (LineDataSet set : data.lineData.sets) {
                    Path path = new Path();
                    boolean first = true;
                    for (Entry en : set.entries) {
                        if (first) {
                            first = false;
                            path.moveTo(px(en.x), py(en.y));
                        } else {
                            path.lineTo(px(en.x), py(en.y));
                        }
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(set.lineWidth * getResources().getDisplayMetrics().density);
                    paint.setColor(set.color);
                    canvas.drawPath(path, paint);
                }
            }
        }
    }

    private float px(float x) {
        return getWidth() * 0.05f + (x - minX) / Math.max(maxX - minX, 1e-3f) * getWidth() * 0.9f;
    }

    private float py(float y) {
        return getHeight() * 0.95f - (y - minY) / Math.max(maxY - minY, 1e-3f) * getHeight() * 0.9f;
    }
}
