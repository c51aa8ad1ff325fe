// Stand-in for MPAndroidChart's combined chart: keeps the data and settings it is given and draws bars and lines plainly, scaled to the view.
package e.f.a.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import e.f.a.a.d.c_2;
import e.f.a.a.d.e_2;
import e.f.a.a.d.h_2;
import e.f.a.a.d.i_2;
import e.f.a.a.e.f_2;
import e.f.a.a.e.m;
import e.f.a.a.e.o;
import e.f.a.a.e.q;

public class d_2 extends View {
    public enum a { BAR, LINE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c_2 description = new c_2();
    private final e_2 legend = new e_2();
    private final i_2 axisLeft = new i_2();
    private final i_2 axisRight = new i_2();
    private final h_2 xAxis = new h_2();
    private a[] drawOrder = a.values();
    private m data;
    private boolean drawGridBackground, drawBarShadow, highlightFullBar, scaleEnabled, doubleTapZoom;
    private float zoomX = 1f, zoomY = 1f;
    private float minX, maxX, minY, maxY;

    public d_2(Context context) {
        super(context);
    }

    public c_2 getDescription() {
        return description;
    }

    public void setDescription(c_2 value) {
        description = value;
    }

    public e_2 getLegend() {
        return legend;
    }

    public i_2 getAxisLeft() {
        return axisLeft;
    }

    public i_2 getAxisRight() {
        return axisRight;
    }

    public h_2 getXAxis() {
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

    public void setDrawOrder(a[] order) {
        drawOrder = order;
    }

    public void setScaleEnabled(boolean value) {
        scaleEnabled = value;
    }

    public void setDoubleTapToZoomEnabled(boolean value) {
        doubleTapZoom = value;
    }

    /** Zoom factors; kept, the plain drawing always shows all data. */
    public void R(float scaleX, float scaleY, float x, float y) {
        zoomX = scaleX;
        zoomY = scaleY;
    }

    /** Back to no zoom. */
    public void A() {
        zoomX = 1f;
        zoomY = 1f;
    }

    public void setData(m value) {
        data = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        minX = Float.isNaN(xAxis.min) ? 0f : xAxis.min;
        maxX = Float.isNaN(xAxis.max) ? data.l() : xAxis.max;
        minY = Float.isNaN(axisLeft.min) ? 0f : axisLeft.min;
        maxY = minY;
        for (o en : data.entries()) {
            maxY = Math.max(maxY, en.y);
        }
        maxY = maxY * 1.1f + 1f;
        for (a part : drawOrder) {
            if (part == a.BAR && data.barData != null) {
                paint.setStyle(Paint.Style.FILL);
                float half = data.barData.barWidth / 2f;
                for (f_2<e.f.a.a.e.c_2> set : data.barData.sets) {
                    paint.setColor(set.color);
                    for (o en : set.entries) {
                        canvas.drawRect(px(en.x - half), py(en.y), px(en.x + half), py(minY), paint);
                    }
                }
            } else if (part == a.LINE && data.lineData != null) {
                for (q set : data.lineData.sets) {
                    Path path = new Path();
                    boolean first = true;
                    for (o en : set.entries) {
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
