/*
 * Places the calendar, the three scrolling charts, the pie chart and the alert dialog in a
 * Robolectric activity, then checks them through clicks, touch events and pixels. The chart tests
 * follow one order: place() measures and lays the view out, draw() renders it into a bitmap, and
 * top() finds the highest row where an exact colour appears. drag() sends a finger that moves 100
 * px left between renders, so the same bar or point can be measured before and after scrolling.
 * Native graphics mode makes Canvas write real pixels, and every pixel check depends on that.
 */
package com.privazo.wisdomsanitation.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.view.UIAlertDialog;
import com.privazo.wisdomsanitation.client.widget.AdminAttendanceChartView;
import com.privazo.wisdomsanitation.client.widget.CalendarView;
import com.privazo.wisdomsanitation.client.widget.PieCharArcView;
import com.privazo.wisdomsanitation.client.widget.ScrollLineView;
import com.privazo.wisdomsanitation.client.widget.ScrollRectView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The widgets no screen places yet, placed as a caller would: the calendar, the four chart views and the alert dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * The text colour the calendar gives the selected day, whether the user picked it or it is
     * today.
     */
    private static final int SELECTED = Color.parseColor("#40AEFC");

    @Test
    public void calendarSelectsADayAndMovesMonths() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity, Robolectric.buildAttributeSet().build());
        // No layout places it yet: finish it as LayoutInflater does for one placed in a layout.
        Method finish = View.class.getDeclaredMethod("onFinishInflate");
        // onFinishInflate is protected, so reflection needs access. invoke still dispatches to
        // CalendarView's override even though the Method was looked up on View.
        finish.setAccessible(true);
        finish.invoke(calendar);
        activity.setContentView(calendar);
        // An array lets the lambda record the pick, because captured locals must be effectively
        // final.
        final int[] picked = new int[3];
        calendar.setOnDateSelectedListener((y, m, d) -> {
            picked[0] = y;
            picked[1] = m;
            picked[2] = d;
        });
        Calendar today = Calendar.getInstance();
        // The previous month, pinned to day 1. In January this is December of the year before, so
        // the title's year changes too.
        Calendar last = (Calendar) today.clone();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        TextView title = calendar.findViewById(R.id.tv_date);

        calendar.findViewById(R.id.iv_prev).performClick();
        // The title shows the 1-based month without padding, unlike tag(), which pads it to two
        // digits.
        assertEquals(last.get(Calendar.YEAR) + "-" + (last.get(Calendar.MONTH) + 1), title.getText().toString());
        // getActualMaximum gives the month's length (28 to 31), so every day cell must be found by
        // its tag and show its number.
        for (int d = 1; d <= last.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            assertEquals(String.valueOf(d), ((TextView) calendar.findViewWithTag(tag(last, d))).getText().toString());
        }
        TextView fifteenth = calendar.findViewWithTag(tag(last, 15));
        fifteenth.performClick();
        // The listener receives the 0-based Calendar month, not the 1-based month shown in the
        // title.
        assertArrayEquals(new int[]{last.get(Calendar.YEAR), last.get(Calendar.MONTH), 15}, picked);
        assertEquals(SELECTED, fifteenth.getCurrentTextColor());

        Map<String, String> status = new HashMap<>();
        status.put(tag(last, 15), "异常");
        status.put(tag(last, 16), "正常");
        calendar.drawStatus(status);
        // The status mark sits in the same cell as the day number, so it is looked up through that
        // cell's parent.
        TextView mark = ((View) fifteenth.getParent()).findViewById(R.id.textStatus);
        assertEquals("异常", mark.getText().toString());
        assertEquals(Color.RED, mark.getCurrentTextColor());

        // back to this month: today is marked again
        calendar.findViewById(R.id.iv_next).performClick();
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1), title.getText().toString());
        // Only today is checked in SELECTED. The loop below also shows that the pick of day 15 in
        // the other month does not colour day 15 here.
        TextView todayTv = calendar.findViewWithTag(tag(today, today.get(Calendar.DAY_OF_MONTH)));
        assertEquals(SELECTED, todayTv.getCurrentTextColor());
        for (int d = 1; d <= today.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            if (d != today.get(Calendar.DAY_OF_MONTH)) {
                assertTrue(SELECTED != ((TextView) calendar.findViewWithTag(tag(today, d))).getCurrentTextColor());
            }
        }
    }

    @Test
    public void scrollRectViewDrawsBarsAndScrolls() {
        ScrollRectView view = new ScrollRectView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setData(Arrays.asList("一月", "二月", "三月"), Arrays.asList(20, 60, 30), Arrays.asList(Color.RED, Color.GREEN, Color.BLUE));
        // 700 × 700 sets the scale for the numbers below. The y-axis top is at 700 / 10 = 70.
        place(view, 700, 700);
        Bitmap before = draw(view);
        int[] green = top(before, Color.GREEN);
        // the highest value reaches the top of the y axis (height / 10); the others stand lower in their order
        assertEquals(70, green[1], 1);
        assertTrue(green[1] < top(before, Color.BLUE)[1] && top(before, Color.BLUE)[1] < top(before, Color.RED)[1]);
        // A 100 px move to the left should move every bar 100 px left.
        drag(view, 400, 300);
        assertEquals(green[0] - 100, top(draw(view), Color.GREEN)[0], 1);
    }

    @Test
    public void scrollLineViewDrawsPointsAndScrolls() {
        ScrollLineView view = new ScrollLineView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setData(Arrays.asList("一月", "二月", "三月"), Arrays.asList(10, 40, 20));
        place(view, 700, 700);
        int point = Color.parseColor("#22BF4A");
        int[] highest = top(draw(view), point);
        // second point (one column of 80 after the first at 150), at the top of the y axis
        assertArrayEquals(new int[]{230, 65}, highest);
        drag(view, 400, 300);
        // After the drag, 230 − 100 = 130. No tolerance is allowed here, unlike the bar test.
        assertEquals(130, top(draw(view), point)[0]);
    }

    @Test
    public void attendanceChartDrawsEachLineScrollsAndReportsATap() {
        AdminAttendanceChartView view = new AdminAttendanceChartView(Robolectric.buildActivity(Activity.class).setup().get());
        List<List<Integer>> lines = Arrays.asList(Arrays.asList(10, 30, 20, 5), Arrays.asList(5, 10, 15, 20));
        view.setData(Arrays.asList("周一", "周二", "周三", "周四"), lines, Arrays.asList(Color.RED, Color.BLUE));
        place(view, 700, 700);
        Bitmap before = draw(view);
        // columns of 112 from 182; the red line peaks at its second point, the blue one at its fourth
        assertArrayEquals(new int[]{294, 65}, top(before, Color.RED));
        assertEquals(518, top(before, Color.BLUE)[0]);
        drag(view, 400, 300);
        // The drag moves the red peak from 294 to 294 − 100 = 194.
        assertEquals(194, top(draw(view), Color.RED)[0]);
        final int[] taps = new int[1];
        // The listener is set after the drag, so only the down/up pair below can count as the one
        // tap.
        view.setOnArrowClickListener(() -> taps[0]++);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0));
        assertEquals(1, taps[0]);
    }

    @Test
    public void chartsDrawAllZeroValuesOnTheXAxis() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollLineView line = new ScrollLineView(activity);
        line.setData(Arrays.asList("一月", "二月"), Arrays.asList(0, 0));
        place(line, 700, 700);
        // the x axis is at y 600; the points' stroke is 10 wide
        assertEquals(595, top(draw(line), Color.parseColor("#22BF4A"))[1]);
        ScrollRectView rect = new ScrollRectView(activity);
        rect.setData(Arrays.asList("一月", "二月"), Arrays.asList(0, 0), Arrays.asList(Color.RED, Color.GREEN));
        place(rect, 700, 700);
        // the 0 grid line runs on past the x axis end (630)
        assertEquals(Color.parseColor("#CCCCCC"), draw(rect).getPixel(660, 600));
        AdminAttendanceChartView chart = new AdminAttendanceChartView(activity);
        chart.setData(Arrays.asList("周一", "周二"), Arrays.asList(Arrays.asList(0, 0)), Arrays.asList(Color.RED));
        place(chart, 700, 700);
        // its x axis is at y 500
        assertEquals(495, top(draw(chart), Color.RED)[1]);
    }

    @Test
    public void alertDialogTakesItsTextsBeforeItShows() {
        UIAlertDialog dialog = new UIAlertDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setTitle("提示");
        dialog.setContent("确定删除吗");
        dialog.show();
        // These views exist only once the dialog has been shown, so the check proves that texts
        // set earlier reach them.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tx_title)).getText().toString());
        assertEquals("确定删除吗", ((TextView) dialog.findViewById(R.id.tx_content)).getText().toString());
    }

    @Test
    public void pieChartDrawsItsSlices() {
        PieCharArcView view = new PieCharArcView(Robolectric.buildActivity(Activity.class).setup().get());
        place(view, 400, 400);
        // ring of radius 133 round (200, 200): just right of twelve o'clock and at six o'clock
        assertEquals(Color.GRAY, draw(view).getPixel(223, 69));
        // Slices run clockwise from twelve: red covers the first quarter and blue the remaining
        // three quarters.
        view.setValue(Arrays.asList(0.25, 0.75), Arrays.asList("可回收", "其他"), Arrays.asList(Color.RED, Color.BLUE));
        view.setNum("12");
        Bitmap drawn = draw(view);
        assertEquals(Color.RED, drawn.getPixel(223, 69));
        assertEquals(Color.BLUE, drawn.getPixel(200, 333));
        // (106, 106) is 94 px left of and 94 px above the centre, so about 133 px out at 45°
        // up-left. That puts it at 315° clockwise, inside blue.
        assertEquals(Color.BLUE, drawn.getPixel(106, 106));
    }

    private static String tag(Calendar month, int day) {
        // Matches the calendar's day tags: month 3 and day 5 give "…-03-05", with a 1-based month.
        return String.format("%d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    private static void place(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view would request. layout() then sets
        // getWidth() and getHeight(), which draw() uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static Bitmap draw(View view) {
        // createBitmap rejects a zero width or height, so a view must be placed before it is
        // drawn.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger down at x, moved to toX, and lifted. */
    private static void drag(View view, float x, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300, 0));
        // A single move jumps straight from x to toX, with every event at y 300. That point is
        // also inside the views, so they receive the events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    /** The topmost row holding the colour: {middle x of its run there, y}. */
    private static int[] top(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int left = -1, right = -1;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only an exact colour match counts, so anti-aliased edge pixels in blended
                // colours are ignored.
                if (bitmap.getPixel(x, y) == color) {
                    if (left < 0) left = x;
                    right = x;
                }
            }
            // Rounds the run's middle half up: a run from 225 to 235 gives (225 + 235 + 1) / 2 =
            // 230.
            if (left >= 0) return new int[]{(left + right + 1) / 2, y};
        }
        // Throwing AssertionError makes the calling test fail when the colour is never drawn.
        throw new AssertionError("colour not drawn");
    }
}
