/*
 * A Drawable that splits its bounds into equal horizontal segments. It fills the segments up to
 * the current level in opaque black and the rest in translucent green, and redraws whenever the
 * level changes.
 */
package com.zaltavan.big_breast2.modle;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 自定义分段等级条Drawable.
 */
public class LevelBarDrawable extends Drawable {
    private int segmentCount = 0;

    LevelBarDrawable(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void draw(Canvas canvas) {
        int level = getLevel();
        Rect r = getBounds();
        float width = r.width();
        for (int i = 0; i < segmentCount; i++) {
            float left = i * width / segmentCount;
            // Each bar takes 90% of its slot, which leaves a gap before the next one.
            float right = left + (0.9f) * width / segmentCount;
            // Level runs from 0 to 10000. With 5 segments the thresholds are 2000, 4000, 6000,
            // 8000 and 10000, so level 6000 fills the first three.
            paint.setColor((i + 1) * 10000 / segmentCount <= level ?
                    0xFF000000 : 0x4400FF00);
            canvas.drawRect(left, r.top, right, r.bottom, paint);
        }
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    Paint paint = new Paint();

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

}
