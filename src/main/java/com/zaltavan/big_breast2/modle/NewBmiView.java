/*
 * A custom view that draws a horizontal BMI scale. It shows a rounded bar with a yellow, green and
 * red gradient, four arrow bitmaps labelled 15, 18.5, 25 and 30, and category words below the bar.
 * A cat bitmap with the BMI text is placed over the current value. setBmi stores the value and its
 * text and requests a redraw, and onDraw places the marker with getMarkerX. onMeasure sets high,
 * while width and left are public fields that onDraw reads and this class never assigns.
 */
package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zaltavan.big_breast2.R;

public class NewBmiView extends View {
    private static final int[] gradientColors = new int[]{Color.rgb(255, 204, 47), Color.GREEN, Color.RED};
    private int measuredWidth;
    /**
     * Height in pixels, set by onMeasure. Every vertical position in onDraw is a fraction of it or
     * an offset from it.
     */
    public int high;
    /**
     * width and left are the horizontal span and left offset of the scale. Both stay 0 until a
     * caller sets them.
     */
    public int width;
    public int left;
    private double bmi;
    private Paint textPaint;
    private Paint valuePaint;
    private Paint gradientPaint;
    private Paint myPaint;



    /**
     * Maps the BMI to an x offset using linear pieces, and the cast drops the fraction first, so
     * 18.4 uses 18. For example, 22.7 falls in the up-to-25 piece and gives 104 + 20 * 22 = 544,
     * while the capped value 37 gives 60 + 25 * 37 = 985. Values below 0 take the up-to-15 piece.
     */
    public int getMarkerX(){
        if(bmi==0){
            return 35+(int)bmi;
        }else if(bmi<=15){
            return 45+5*(int)bmi;
        }else  if(bmi<=18.5){
            return 90+15*(int)bmi;
        }else if(bmi<=25){
            return 104+20*(int)bmi;
        }else if(bmi<=30){
            return 95+25*(int)bmi;
        }else if(bmi>=30&&bmi<37){
            return 73+25*(int)bmi;
        }else if (bmi>=37){
            return 60+25*(int)bmi;
        }else {
            return 60+25*(int)bmi;
        }
    }

    public NewBmiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画渐变色条
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);//去除锯齿
        int r = high / 20;
        // The bar runs vertically from half the height to three fifths of it and is inset 35 px on
        // each side. The gradient spans the full width without the inset.
        RectF rectF = new RectF(this.left + 35, high - high * 1 / 2, width + this.left - 35, high - high * 2 / 5);
        LinearGradient linearGradient =
                new LinearGradient(left, high - high * 1 / 2, width + left, high - high * 2 / 5,
                        gradientColors, null, Shader.TileMode.MIRROR);//渲染器
        gradientPaint.setShader(linearGradient);
        canvas.drawRoundRect(rectF, r, r, gradientPaint);//先画圆角矩形
        // 画三角形
        myPaint = new Paint();
        myPaint.setAntiAlias(true);
        Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_bmi);
        // The four arrows sit at 2, 6, 10 and 14 seventeenths of the width, 20 px above the bar's
        // bottom edge. The number labels below use the same x positions.
        canvas.drawBitmap(arrowBitmap, this.width * 2 / 17 + this.left, high - high * 2 / 5 - 20, myPaint);
        canvas.drawBitmap(arrowBitmap, this.width * 6 / 17 + this.left, high - high * 2 / 5 - 20, myPaint);
        canvas.drawBitmap(arrowBitmap, this.width * 10 / 17 + this.left, high - high * 2 / 5 - 20, myPaint);
        canvas.drawBitmap(arrowBitmap, this.width * 14 / 17 + this.left, high - high * 2 / 5 - 20, myPaint);
        // 画刻度上的数
        Rect bounds1 = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(30);
        textPaint.getTextBounds("20", 0, 2, bounds1);
        canvas.drawText("15", this.width * 2 / 17 + this.left - 15, high - high * 2 / 5 + 50, textPaint);
        canvas.drawText("18.5", this.width * 6 / 17 + this.left - 30, high - high * 2 / 5 + 50, textPaint);
        canvas.drawText("25", this.width * 10 / 17 + this.left - 15, high - high * 2 / 5 + 50, textPaint);
        canvas.drawText("30", this.width * 14 / 17 + this.left - 15, high - high * 2 / 5 + 50, textPaint);
        // 画segments下的英文
        Rect bounds2 = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(22);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.getTextBounds("thiny", 0, 5, bounds2);
        float textWidth = bounds2.width();
        float textHeight = bounds2.height();
        // Category words are placed using the measured width of a fixed sample string rather than
        // each word's own width, and all of them sit at seven tenths of the height.
        canvas.drawText("Scrawny", this.width * 2 / 17 / 2 - textWidth / 2 + this.left - 30, high * 7 / 10 + textHeight / 2 + 10, textPaint);
        canvas.drawText("Tiny", this.width * 1 / 17 + this.width * 5 / 17 / 2 - textWidth / 2 + this.left + 40, high * 7 / 10 + textHeight / 2 + 10, textPaint);
        canvas.drawText("Standard", this.width * 5 / 17 + this.width * 5 / 17 / 2 - textWidth / 2 + this.left + 10, high * 7 / 10 + textHeight / 2 + 10, textPaint);
        canvas.drawText("Weight", this.width * 9 / 17 + this.width * 5 / 17 / 2 - textWidth / 2 + this.left + 20, high * 7 / 10 + textHeight / 2 + 10, textPaint);
        canvas.drawText("Too Weight", this.width * 13 / 17 + this.width * 5 / 17 / 2 - textWidth / 2 + this.left - 25, high * 7 / 10 + textHeight / 2 + 10, textPaint);
        //画猫猫
        Bitmap catimage = BitmapFactory.decodeResource(getResources(), R.drawable.cat1);
        // The cat image is shifted 60 px left of the marker position and drawn near the top.
        canvas.drawBitmap(catimage, getMarkerX() - 60 + this.left, high / 7 + 30, myPaint);
        //画猫猫上的数字
        Rect bounds = new Rect();
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(35);
        valuePaint.setColor(Color.BLACK);
        valuePaint.getTextBounds("40.0", 0, 4, bounds);
        // The BMI text is centred on the marker using the width of the sample 40.0, so longer or
        // shorter texts are only roughly centred.
        canvas.drawText(bmiText, getMarkerX() - bounds.width() / 2 + this.left, high / 7 * 2+35, valuePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode =  MeasureSpec.getMode(heightMeasureSpec);

        int heightSize =  MeasureSpec.getSize(heightMeasureSpec);
        // Exact and at-most width specs take the offered size, and an unspecified spec gives width
        // 0. Height takes the offered size only for an exact spec. Otherwise it is 15 dp,
        // converted to pixels by ProgramUtils.dpToPx.
        if(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST){
            measuredWidth = widthSize;
        }else{
            measuredWidth = 0;
        }
        if(heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED){
            high =  ProgramUtils.dpToPx(getContext(),15);
        }else{
            high  = heightSize;
        }
        setMeasuredDimension(measuredWidth, high);
    }

    /**
     * 设置BMI值, 超过37时按37处理, 并刷新显示.
     *
     * @param bmi
     */
    public void setBmi(double bmi) {
        this.bmi = bmi;
        // Values above 37 are stored as 37 so the marker stays on the scale. Negative values are
        // not clamped.
        if (bmi > 37) {
            this.bmi = 37;
        }
        // The text comes from Double.toString, so 22.5 shows as 22.5 and a capped value shows as
        // 37.0. Zero shows as 0.00.
        setBmiText(""+this.bmi);
        if(this.bmi==0){
            setBmiText("0.00");
        }
        invalidate();
    }

    private String bmiText = "0";

    public void setBmiText(String bmiText) {
        this.bmiText = bmiText;
    }

}
