/*
 * Draws a scrollable line chart with several series on a canvas. onMeasure derives the axis origin
 * and the first data column from the view size. onDraw draws both axes, then Y labels at a step
 * chosen from the largest value, then X labels, then a dot and a connecting path for each series,
 * with columns stackWith apart. setData replaces the lists and requests a redraw. onTouch turns a
 * horizontal drag into offsetX, which onDraw adds to every column, and on release folds it into
 * startDataX; a release at the exact press X is reported to the listener as a click instead.
 */
package com.privazo.wisdomsanitation.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.privazo.wisdomsanitation.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminAttendanceChartView extends View implements View.OnTouchListener {
    public static final int MAX = 6;
    private Paint linePaint;      // x轴y轴画笔
    private Paint pointPaint;     // 点画笔
    private Paint pathPaint;      // 线画笔
    private Paint textPaint;      // 文本画笔
    private Paint rectPaint;      // 矩形框画笔

    /**
     * Axis origin in pixels, set in onMeasure from the view size; originY is also the baseline
     * from which every value is scaled upward.
     */
    private float originX;
    private float originY;
    private int width;
    private int height;
    private int DEFAULT_COLOR = Color.WHITE;

    //x轴的标注
    private List<String> xValues = new ArrayList<>();

    //每条线的y轴坐标值
    private List<List<Integer>> yValues = new ArrayList<>();

    //每条线的颜色
    private List<Integer> colors = new ArrayList<>();

    /**
     * offsetX is the drag distance of the gesture in progress, and startDataX is the X of the
     * first column including all finished drags. onMeasure resets startDataX, so a remeasure drops
     * earlier scrolling.
     */
    private float offsetX = 0;
    private float startDataX = 0;
    Map<Integer, Float> map = new HashMap<>(256);
    private float startX = 0;
    private float stopX = 0;

    private float clickX = 0; //左箭头点击事件辅助

    private OnArrowClickListener onArrowClickListener;

    public void setOnArrowClickListener(OnArrowClickListener onArrowClickListener) {
        this.onArrowClickListener = onArrowClickListener;
    }

    public AdminAttendanceChartView(Context context) {
        this(context, null);
    }

    public AdminAttendanceChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdminAttendanceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.parseColor("#22BF4A"));
        pointPaint.setStrokeWidth(10);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStrokeWidth(3);
        pathPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x20));

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(DEFAULT_COLOR);
        rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 1000 gives originX 100 and an axis end at 900, and one fifth of the 800
        // px span is 160, so startDataX is 260. The integer division in width / 10 drops fractions
        // before the value becomes a float.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        originX = width / 10;
        originY = height * 5 / 7;
        startDataX = originX + ((width * 9 / 10 - originX) / 5f);
        // Calling init again recreates every paint, so any change made to a paint outside init is
        // lost on each measure.
        init();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        //X Y轴
        canvas.drawLine(originX, originY, originX, height / 10, linePaint);
        canvas.drawLine(originX, originY, width * 9 / 10, originY, linePaint);
        // All series are flattened so that the global max and min give every series one shared Y
        // scale.
        List<Integer> allYdata = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            for (int j = 0; j < yValues.get(i).size(); j++) {
                allYdata.add(yValues.get(i).get(j));
            }
        }

        // When xValues is non-empty, at least one y value must exist, because Collections.max and
        // min throw on an empty list. colors needs one entry per series.
        if (xValues.size() > 0) {
            //x轴点均分
            int dataMaxValue = Collections.max(allYdata);
            int dataMinValue = Collections.min(allYdata);
            int lineYCount = yValues.size();
            // Five columns fit the plot width; any further columns lie past the right edge until
            // they are dragged in.
            float stackWith = (width * 9 / 10 - originX) / 5f;
            // Pixels per unit, chosen so the largest value reaches the top of the Y axis at
            // height/10. With every value 0 the unit is taken as 1, so they lie on the X axis.
            float scale = (this.originY - this.height / 10) / Math.max(dataMaxValue, 1);

            //计算y轴的最大值并均分
            Rect yRect = new Rect();
            textPaint.getTextBounds("0", 0, 1, yRect);
            float yRectCenter = (yRect.top + yRect.bottom) / 2;
            canvas.drawText("0", width / 15 - yRect.width() / 2, originY - yRectCenter, textPaint);
            int num = 0;
            List<Integer> yValue = new ArrayList<>();
            // Example: max 37 picks num 10, so number is 3, the ticks are 0, 10, 20 and 30, and 37
            // is appended so the top label shows the real maximum.
            if (dataMaxValue <= 10)
            {
                num = 3;
            } else if (dataMaxValue <= 20)
            {
                num = 5;
            } else if (dataMaxValue > 20 && dataMaxValue <= 50)
            {
                num = 10;
            } else if (dataMaxValue > 50 && dataMaxValue <= 100)
            {
                num = 20;
            } else if (dataMaxValue > 100 && dataMaxValue <= 200)
            {
                num = 40;
            } else if (dataMaxValue > 200 && dataMaxValue <= 1600)
            {
                num = 200;
            } else if (dataMaxValue > 1600 && dataMaxValue <= 3600)
            {
                num = 400;
            } else if (dataMaxValue > 3600)
            {
                num = 800;
            }

            int number = dataMaxValue / num;
            for (int i = 0; i <= number; i++) {
                yValue.add(i * num);
            }
            yValue.add(dataMaxValue);
            for (int i = 0; i < yValue.size(); i++) {
                Rect rect = new Rect();
                String value = dataMaxValue != dataMinValue ? dataMaxValue == 0 ? i + "" : (dataMaxValue / lineYCount) * i + "" :
                        i == (yValue.size() - 1) ? dataMaxValue + "" : "";
                value = yValue.get(i) + "";
                textPaint.getTextBounds(value, 0, value.length(), rect);
                //调节 一半的文字高度 和坐标中线对齐
                float baseLine = (rect.top + rect.bottom) / 2;
                // Each label sits value × scale above originY, shifted by half its text height so
                // that its centre lines up with the tick.
                canvas.drawText(value, width / 15 - rect.width() / 2, originY - yValue.get(i) * scale - baseLine, textPaint);
            }
            //遮罩-使y轴旁边的数字不至于和图表重叠
            Rect rect = new Rect((int) (originX + stackWith / 2), 0, width, height);
            canvas.clipRect(rect);

            //x轴刻度值
            if (xValues.size()>MAX)
            {

            }
            for (int i = 0; i < xValues.size(); i++) {
                // This uses the same formula as the point X below, so label i sits under the i-th
                // point of each series.
                float x  = startDataX + i * stackWith + offsetX ;
                rect = new Rect();
                String xValue = this.xValues.get(i);
                textPaint.getTextBounds(xValue, 0, xValue.length(), rect);
                float baseLine = (rect.top + rect.bottom) / 2;
                // The label baseline sits one tenth of originY below the X axis.
                canvas.drawText(xValue, x, this.originY + this.originY / 10 - baseLine, textPaint);
            }

            //画点
            for (int i = 0; i < yValues.size(); i++) {
                List<Float> pointX = new ArrayList<>();
                List<Float> pointY = new ArrayList<>();

                int color = colors.get(i);
                for (int j = 0; j < yValues.get(i).size(); j++) {
                    float x = startDataX + j  * stackWith + offsetX ;
                    Log.e("<<<<<<<","x = " + x + ",startDataX = " + startDataX + ",offsetX = " + offsetX);
                    // Canvas Y grows downward, so larger values subtract more from originY.
                    float y = originY - yValues.get(i).get(j) * scale;
                    pointX.add(x);
                    pointY.add(y);
                    pointPaint.setColor(color);
                    canvas.drawPoint(x, y, pointPaint);
                }

                //画线
                Path path = new Path();
                // The first point starts the path and each later point joins it in list order.
                for (int j = 0; j < pointX.size(); j++) {
                    if (j == 0)
                        path.moveTo(pointX.get(j), pointY.get(j));
                    else
                        path.lineTo(pointX.get(j), pointY.get(j));
                }
                // Each series gets a fresh paint carrying its own colour.
                pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                pathPaint.setColor(color);
                pathPaint.setStrokeWidth(3);
                pathPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, pathPaint);
            }
            // Restoring removes the clip before super.onDraw runs.
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    public void setData(List<String> xValues, List<List<Integer>> yValues, List<Integer> colors) {
        // The lists are kept by reference, so later changes to the caller's lists appear on the
        // next redraw.
        this.xValues = xValues;
        this.yValues = yValues;
        this.colors = colors;
        for (int i = 0; i < yValues.size(); i++) {
            map.put(i, 0f);
        }
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press X anchors the drag and is kept for the click test on release.
                startX = event.getX();
                clickX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                /*
                    强制要求事件处理
                 */
                if (getParent() != null) {
                    // On release, the parent may intercept touches again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // A tap counts only when the release X equals the press X exactly; any movement,
                // even one below the 10 px redraw threshold, means no click.
                if (clickX == event.getX() && onArrowClickListener != null){
                    onArrowClickListener.click();
                }
                // This commits the drag. Example: startDataX 260 after a drag of -160 becomes 100,
                // and offsetX returns to 0, so the next drag continues from there without a jump.
                startDataX += offsetX;
                offsetX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                /*
                    强制要求事件处理
                 */
//            不允许父组件控制
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stopX = event.getX();
                // The offset is measured from the press point rather than the previous move, so it
                // is the total drag of this gesture.
                offsetX = stopX - startX;
                Log.e(">>>>>>>>","stop =" + stopX + ",start = "+startX);
                // Redraws happen only beyond 10 px, which skips jitter; a smaller offset is still
                // applied on release.
                if (Math.abs(offsetX) > 10)
                    invalidate();
                break;
        }
        // Returning true consumes the down event, so the move and up events of the gesture arrive
        // here.
        return true;
    }

    public interface OnArrowClickListener{
        void click(); //点击左箭头事件回掉
    }
}
