/*
 * Draws a bar chart that can be dragged sideways: y labels and grid lines on a tick step chosen
 * from the largest value, then one 10 pixel wide bar per value, each in its own color, with its x
 * label below. setData stores the labels, values and colors, which are read by the same index.
 * onMeasure fixes the origin and the first bar's x from the view size, and onDraw lays everything
 * out from those. onTouch moves all bars by the finger's horizontal drag, kept in offsetX while
 * the finger moves and added to startDataX when the gesture ends, so the position carries into the
 * next gesture.
 */
package com.privazo.wisdomsanitation.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privazo.wisdomsanitation.client.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滚动矩形图
 */
public class ScrollRectView extends View implements View.OnTouchListener {
    private int DEFAULT_COLOR = Color.WHITE;
    private int height;
    private int width;
    private float originX;
    private float originY;
    private Paint linePaint;
    private Paint rectPaint;
    private Paint pathPaint;
    private Paint textPaint;
    private List<String> xValues = new ArrayList<>(); //x轴底部的文字
    private List<Integer> yValues = new ArrayList<>();//图标高度数据的值
    public static final int MAX = 6; //最多一次展示多少数据
    /**
     * Zero between gestures; during a drag it is the finger's distance from where it went down,
     * added to every bar's x.
     */
    private float offsetX = 0; //手指滑动，距离基准点的X轴的距离
    /**
     * X of the first bar when no drag is under way; onMeasure sets it, which also drops any
     * scrolling, and each finished gesture adds its offset.
     */
    private float startDataX = 0;//全局Data的起始点
    Map<Integer, Float> map = new HashMap<Integer, Float>(256);

    private float startX = 0;//手指点按的X位置
    private float stopX = 0;//手指移动的x位置
    /**
     * Fill paint for the bars, given each bar's color in onDraw just before that bar is drawn.
     */
    private Paint rectDataPaint;
    /**
     * One color per value, read by the same index as yValues.
     */
    private List<Integer> colors = new ArrayList<>();

    public ScrollRectView(Context context) {
        this(context, null);
    }

    public ScrollRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own touch listener, so each gesture on it reaches onTouch.
        setOnTouchListener(this);
        init();
    }

    private void init() {
        //画线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2);

        rectDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectDataPaint.setStrokeWidth(10);

        //画路径
        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.parseColor("#A6A6A6"));
        pathPaint.setStrokeWidth(3);
        pathPaint.setStyle(Paint.Style.STROKE);

        //写字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#74AE3E"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.x20));

        //画块
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(DEFAULT_COLOR);
        rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // In a 700 by 700 view originX = 70, originY = 600 and the x axis ends at 630, so
        // startDataX = 70 + 560 / 7 = 150, although the bars themselves are spaced 560 / 3 apart.
        originX = width / 10;
        originY = height * 6 / 7;
        startDataX = originX + (width * 9 / 10 - originX) / 7;
        init();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**
         * 绘制X轴和Y轴
         */
        canvas.save();
        canvas.drawLine(originX, originY, originX, height / 10, linePaint);
        canvas.drawLine(originX, originY, width * 9 / 10, originY, linePaint);

        // Collections.max throws on an empty list, so yValues must hold values once xValues does;
        // xValues and colors need an entry for each value, as the loop reads all three by the same
        // index.
        if (xValues.size() > 0) {
            int maxData = Collections.max(yValues);
            int minData = Collections.min(yValues);
            int dataNum = yValues.size();
            // Bars sit a third of the axis length apart, about 186.7 pixels in the example, so
            // about three fit and the rest are reached by dragging.
            float dataPicSpace = (width * 9 / 10 - originX) / 3;
            // Pixels per unit, chosen so maxData reaches the y axis top: (600 - 70) / 53 = 10.
            // With every value 0 the unit is taken as 1, so the bars stay flat on the x axis.
            float mUnitHeight = (originY - height / 10) / Math.max(maxData, 1);
            List<Float> xList = new ArrayList<>();
            List<Float> yList = new ArrayList<>();
            Rect bounds = new Rect();

            /**
             * 根据数据的范围动态显示条目
             */
            textPaint.getTextBounds("0", 0, 1, bounds);
            float baseline = (bounds.top + bounds.bottom) / 2;
            // textPaint centers text on x, so taking off half the text width puts the label's
            // right edge at width / 15, left of the y axis.
            canvas.drawText("0", width / 15 - bounds.width() / 2, originY - baseline, textPaint);

            List<Integer> hightDataList = new ArrayList<>();//高度数据
            int data = 0;
            // Tick step from the range: a maxData of 53 gives step 20 and ticks 0, 20 and 40, and
            // then 53 is added as the top tick.
            if (maxData <= 10) {
                data = 3;
            } else if (maxData <= 20) {
                data = 5;
            } else if (maxData > 20 && maxData <= 50) {
                data = 10;
            } else if (maxData > 50 && maxData <= 100) {
                data = 20;
            } else if (maxData > 100 && maxData <= 200) {
                data = 40;
            } else if (maxData > 200) {
                data = 50;
            }

            int text_height = maxData / data;
            for (int k = 0; k <= text_height; k++) {
                hightDataList.add(k * data);
            }
            hightDataList.add(maxData);

            for (int i = 0; i < hightDataList.size(); i++) {
                String data_num = "";
                Rect textBound = new Rect();
                if (maxData != minData) {
                    data_num = (maxData == 0) ? i + "" : maxData / dataNum * i + "";
                } else {
                    if (i == hightDataList.size() - 1) {
                        data_num = maxData + "";
                    }
                }
                // Each label and grid line sit at the tick value times the unit height: tick 20 in
                // the example is 200 pixels above originY, at y = 400.
                int data_num1 = hightDataList.get(i);
                data_num = data_num1 + "";
                textPaint.getTextBounds(data_num, 0, data_num.length(), textBound);
                float base = (textBound.top + textBound.bottom) / 2;
                canvas.drawText(data_num, width / 15 - textBound.width() / 2, originY - (data_num1 * mUnitHeight) - base, textPaint);
                canvas.drawLine(originX, originY - (data_num1 * mUnitHeight), width, originY - (data_num1 * mUnitHeight), linePaint);
            }
            int currentSize = xValues.size() > MAX ? MAX : xValues.size();
            /**
             * 只允许绘制可显示的滑块部分
             */
            Rect clipRect = new Rect((int) (originX + dataPicSpace / 4), 0, width, height);
            canvas.clipRect(clipRect);

            for (int i = 0; i < dataNum; i++) {
                float f = map.get(i);

                // Every bar gets the same offset: a drag of about -373 moves each bar two spacings
                // left.
                float xPic = startDataX + i * dataPicSpace + offsetX;
                float yPic = originY - yValues.get(i) * mUnitHeight;
                xList.add(xPic);  //计算后的x轴距离
                yList.add(yPic);  //y轴的距离

                //画块
                rectDataPaint.setColor(colors.get(i));
                // The bar runs from the value's height down to the x axis and 10 pixels right of
                // xPic, so the label centered on xPic sits under the bar's left edge.
                RectF bar = new RectF(xPic, yPic, xPic + 10, originY);
                canvas.drawRect(bar, rectDataPaint);
                //画块文字
                Rect rectBound = new Rect();
                String text = xValues.get(i);
                textPaint.getTextBounds(text, 0, text.length(), rectBound);
                float baseText = (rectBound.top + rectBound.bottom) / 2;
                // The x label is vertically centered on originY plus a tenth of it, 660 in the
                // example.
                canvas.drawText(text, xPic, originY + originY / 10 - baseText, textPaint);
            }
            // Restoring removes the clip, so super.onDraw is not cut off by it.
            canvas.restore();
        }
        super.onDraw(canvas);
    }


    /**
     * 设置x，y轴的上数据，必须for循环，make all xyData(x,y) is enable.
     */
    public void setData(List<String> xValues, List<Integer> yValues, List<Integer> colors) {
        this.xValues = xValues;
        this.yValues = yValues;
        this.colors = colors;
        for (int i = 0; i < yValues.size(); i++) {
            map.put(i, (float) 0);
        }
        // startDataX is left unchanged, so new data appears at the current scroll position.
        invalidate();
    }

    /**
     * Returning true for every event keeps the rest of the gesture, its moves and release, coming
     * to this view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float offsetAbs;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is stored; each move measures its offset from here, not
                // from the move before.
                startX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Commits the drag, also a cancelled one, so the next gesture starts from the new
                // position.
                startDataX += offsetX;
                offsetX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // While dragging, parents are asked not to intercept, so a scrolling parent
                    // does not take the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stopX = event.getX();
                offsetX = stopX - startX;
                offsetAbs = Math.abs(offsetX);
                // Moves of 10 pixels or less do not redraw, but offsetX keeps the small value,
                // which the next redraw shows or the release commits.
                if (offsetAbs > 10) {
                    invalidate();
                }
        }
        return true;
    }
}
