// Stand-in for circleprogress's DonutProgress: keeps progress, max and stroke settings and draws a ring with the percent text.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int max = 100;
    private boolean showText = true;
    private int unfinishedColor = Color.LTGRAY;
    private float finishedWidth = 10f;
    private float unfinishedWidth = 10f;

    /**
     * The attrs are passed only to View, so donut settings written in XML are ignored here, unlike
     * the library DonutProgress, which reads its styled attributes in this constructor.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float value) {
        progress = value;
        invalidate();
    }

    public void setMax(int value) {
        max = value;
        invalidate();
    }

    public void setShowText(boolean value) {
        showText = value;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int value) {
        unfinishedColor = value;
        invalidate();
    }

    public void setFinishedStrokeWidth(float value) {
        finishedWidth = value;
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float value) {
        unfinishedWidth = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(finishedWidth, unfinishedWidth) / 2;
        RectF box = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unfinishedWidth);
        paint.setColor(unfinishedColor);
        canvas.drawOval(box, paint);
        paint.setStrokeWidth(finishedWidth);
        paint.setColor(Color.rgb(66, 145, 241));
        canvas.drawArc(box, -90f, max > 0 ? 360f * progress / max : 0f, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(box.height() / 4);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText((int) (max > 0 ? 100 * progress / max : 0) + "%", box.centerX(), box.centerY() + box.height() / 10, paint);
        }
    }
}
