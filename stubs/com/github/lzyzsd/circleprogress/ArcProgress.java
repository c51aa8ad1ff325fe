// Stand-in for circleprogress's ArcProgress: keeps progress, max and text settings and draws an open arc with the progress text.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int max = 100;
    private float textSize = 40f;
    private int textColor = Color.WHITE;
    private int finishedColor = Color.WHITE;
    private String suffixText = "%";

    /**
     * The attrs are passed only to View, so arc settings written in XML have no effect here,
     * unlike the library ArcProgress, which reads its styled attributes in this constructor.
     */
    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int value) {
        progress = value;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int value) {
        max = value;
        invalidate();
    }

    public void setTextSize(float value) {
        textSize = value;
        invalidate();
    }

    public void setTextColor(int value) {
        textColor = value;
        invalidate();
    }

    public void setFinishedStrokeColor(int value) {
        finishedColor = value;
        invalidate();
    }

    public void setSuffixText(String value) {
        suffixText = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF box = new RectF(stroke / 2, stroke / 2, stroke / 2 + size, stroke / 2 + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(box, 135f, 270f, false, paint);
        paint.setColor(finishedColor);
        canvas.drawArc(box, 135f, max > 0 ? 270f * Math.min(progress, max) / max : 0f, false, paint);
        if (textSize > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progress + suffixText, box.centerX(), box.centerY(), paint);
        }
    }
}
