/*
 * Draws a ring chart: a gray circular stroke, one colored arc per entry of the percent list laid
 * clockwise from the top, a title at the middle of each non-empty arc, and a centered text.
 * onMeasure sizes the ring from the view width and creates the paints. onDraw reads the three
 * lists given to setValue and the text given to setNum, and both setters request a redraw. The
 * title and color lists are read by the same index as the percent list, so they need at least as
 * many entries.
 */
package com.privazo.wisdomsanitation.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PieCharArcView extends View {
    /**
     * Fractions of a full turn, so 0.25 is a quarter circle; they are not rescaled, so arcs past a
     * total of 1 overlap earlier ones.
     */
    private List<Double> percentList;
    private List<String> titleList;
    private List<Integer> colorList;
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int radius;
    private Paint circlePaint;    //圆环paint
    private String num = "";        //中心文字
    private Paint centerTextPaint;

    public PieCharArcView(Context context) {
        this(context, null);
    }

    public PieCharArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieCharArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width / 2;
        centerY = height / 2;

        // Integer arithmetic gives two thirds of half the width: a width of 300 gives 150 * 2 / 3
        // = 100. The height only sets the vertical center.
        radius = width / 2 * 2 / 3;

        // The paints are created here, and measuring comes before the first onDraw, which uses
        // them.
        init();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        /**
         * 圆
         */
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.GRAY);
        circlePaint.setStrokeWidth(35);//设置画笔宽度
        circlePaint.setStyle(Paint.Style.STROKE);//设置画笔模式为描边

        /**
         * 中间的文字
         */
        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(22);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        /**
         * 绘制内部圆环
         */
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        /**
         * 绘制扇形
         */
        if (percentList != null && percentList.size() > 0) {
            // In Canvas angles 0 points right and angles grow clockwise, so -90 starts the first
            // arc at the top.
            float angle = -90;
            Paint perTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            perTextPaint.setColor(Color.BLACK);
            perTextPaint.setTextSize(22);
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            for (int i = 0; i < percentList.size(); i++) {
                Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                arcPaint.setColor(colorList.get(i));
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeWidth(35);
                // A fraction of 0.25 sweeps 90 degrees; the running angle then starts the next arc
                // where this one ends.
                float sweedAngle = (float) (percentList.get(i) * 360);
                canvas.drawArc(oval, angle, sweedAngle, false, arcPaint);
                /**
                 * 绘制文字
                 */

                double hudu = (sweedAngle / 2 + angle) * Math.PI / 180;
                float textForX = centerX + (float) (radius * Math.cos(hudu));
                float textForY = centerY + (float) (radius * Math.sin(hudu));
                // Arcs with no width get no title, so zero entries leave no labels piled at one
                // point.
                if (percentList.get(i) > 0) {
                    canvas.drawText(titleList.get(i), textForX, textForY, perTextPaint);
                }
                angle += sweedAngle;
            }
        }

        /**
         * 中心文字
         */
        Rect bounds = new Rect();
        centerTextPaint.getTextBounds(num, 0, num.length(), bounds);
        // Half of top plus bottom is the offset from the baseline to the text's vertical middle,
        // negative for text above the baseline, so subtracting it centers the text on centerY.
        float baseline = (bounds.top + bounds.bottom) / 2;
        canvas.drawText(num, centerX - bounds.width() / 2, centerY - baseline, centerTextPaint);
        super.onDraw(canvas);
    }

    /**
     * 设置显示内容
     */
    public void setValue(List<Double> percentList, List<String> titleList, List<Integer> colorList) {
        // The lists are stored by reference, so changes made to them later show on the next
        // redraw.
        this.percentList = percentList;
        this.titleList = titleList;
        this.colorList = colorList;
        invalidate();
    }

    /**
     * 设置中心内容
     */
    public void setNum(String num) {
        // num must not be null, because onDraw reads its length.
        this.num = num;
        invalidate();
    }
}
