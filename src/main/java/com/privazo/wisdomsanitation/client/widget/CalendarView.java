/*
 * Shows one month as a grid of week rows inflated from layouts and reports taps on its days. The
 * constructor's init reads today's date and the shape of the current month: the weekday of its
 * first and last day, and the day counts of this and the previous month. prev, next and
 * changeMonth move the shared Calendar and recompute those values, and drawWeeks rebuilds the rows
 * from them, tagging each day cell with its year-month-day. drawStatus looks those tags up to fill
 * status text, so it must run after drawWeeks for the same month. Tapping a day clears every
 * highlight, marks that day and calls the listener.
 */
package com.privazo.wisdomsanitation.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privazo.wisdomsanitation.client.R;

import java.util.Calendar;
import java.util.Map;

public class CalendarView extends LinearLayout {

    private RelativeLayout titleRl;
    private ImageView prev;
    private ImageView next;
    private LinearLayout weeks;
    private TextView date;
    /**
     * After each recompute, the calendar rests inside the displayed month, which is the starting
     * point for the next month step.
     */
    private Calendar calendar;
    /**
     * day, month and year hold today's date and are set only in init; they decide which cell gets
     * the today highlight.
     */
    private int day;
    private int month;
    private int year;
    private int week;
    private int firstDayWeek;
    private int lastDayWeek;
    private int currentDaysOfMonth;
    private int prevDaysOfMonth;
    /**
     * The displayed month and year, with a 1-based month.
     */
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    private boolean isShowTitle;
    /**
     * Set while drawWeeks runs past the month's last day, to hide the cells after it; it is reset
     * at the end of each rebuild.
     */
    private boolean isNextMonth = false;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private OnDateSelectedListener onDateSelectedListener;
    private OnClickListener clickListener;

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void setOnTitleClick(OnClickListener onClickListener)
    {
        clickListener = onClickListener;
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // cv_showTitle controls whether the title row is shown, and defaults to shown.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, defStyle, 0);
        isShowTitle = a.getBoolean(R.styleable.CalendarView_cv_showTitle, true);
        a.recycle();
        inflate(getContext(), R.layout.custom_view_calender, this);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        calendar = Calendar.getInstance();
        // Today's date and the displayed month both start from the current date.
        day = currentDay = calendar.get(Calendar.DAY_OF_MONTH);//日
        month = currentMonth = calendar.get(Calendar.MONTH) + 1;
        year = currentYear = calendar.get(Calendar.getInstance().YEAR);//年
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;//周(1-7)，和我们平时的认知错位1天(0-6),我这里就不改了

        //这里需要重新设一下当前日期为这个月第一天，因为calendar是可以直接向前一个月的，比如今天是3月31日，这样直接向前一个月就会变成2月31日不存在变成了3月3...
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        // Weekday values here run from 0 for Sunday to 6 for Saturday.
        firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//向前走后此月第一天星期几，也就是前一个月占此月前几天
        currentDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//此月最大天数
        calendar.set(Calendar.DAY_OF_MONTH, currentDaysOfMonth);//把日期设为当月最后一天
        lastDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//最后一天星期几
        // Calendar clamps the day: stepping back from day 31 into a 30-day month gives day 30, and
        // adding the month back keeps day 30. The calendar therefore stays in the displayed month,
        // though not always on its last day.
        calendar.add(Calendar.MONTH, -1);//下面就是向前一个月的数据了
        prevDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleRl = (RelativeLayout) findViewById(R.id.rl_title);
        prev = (ImageView) findViewById(R.id.iv_prev);
        next = (ImageView) findViewById(R.id.iv_next);
        weeks = (LinearLayout) findViewById(R.id.weeks);
        date = (TextView) findViewById(R.id.tv_date);
        // The views are looked up before drawWeeks because it needs them; the title row is hidden
        // when cv_showTitle is false.
        if (!isShowTitle) titleRl.setVisibility(GONE);
        drawWeeks();
    }

    /**
     * Moves back one month; the button handler that calls it then redraws.
     */
    private void prev() {
        calendar.add(Calendar.MONTH, -1);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);//日
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.getInstance().YEAR);//年
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;//周(1-7)

        //这里需要重新设一下当前日期为这个月第一天，因为calendar是可以直接向前一个月的，比如今天是3月31日，这样直接向前一个月就会变成2月31日不存在变成了3月3...
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//向前走后此月第一天星期几，也就是前一个月占此月前几天
        currentDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//此月最大天数
        calendar.set(Calendar.DAY_OF_MONTH, currentDaysOfMonth);//把日期设为当月最后一天
        lastDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//最后一天星期几
        calendar.add(Calendar.MONTH, -1);//下面就是向前一个月的数据了
        prevDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 1);
    }

    private void next() {
        calendar.add(Calendar.MONTH, 1);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);//日
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.getInstance().YEAR);//年
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;//周(1-7)

        //这里需要重新设一下当前日期为这个月第一天，因为calendar是可以直接向前一个月的，比如今天是3月31日，这样直接向前一个月就会变成2月31日不存在变成了3月3...
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//向前走后此月第一天星期几，也就是前一个月占此月前几天
        currentDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//此月最大天数
        calendar.set(Calendar.DAY_OF_MONTH, currentDaysOfMonth);//把日期设为当月最后一天
        lastDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//最后一天星期几
        calendar.add(Calendar.MONTH, -1);//下面就是向前一个月的数据了
        prevDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 1);
    }

    /**
     * Moves by offset months, going back when offset is negative. Unlike prev and next, it redraws
     * by itself.
     */
    public void changeMonth(int offset) {
        calendar.add(Calendar.MONTH, offset);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);//日
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.getInstance().YEAR);//年
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;//周(1-7)

        //这里需要重新设一下当前日期为这个月第一天，因为calendar是可以直接向前一个月的，比如今天是3月31日，这样直接向前一个月就会变成2月31日不存在变成了3月3...
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//向前走后此月第一天星期几，也就是前一个月占此月前几天
        currentDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//此月最大天数
        calendar.set(Calendar.DAY_OF_MONTH, currentDaysOfMonth);//把日期设为当月最后一天
        lastDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;//最后一天星期几
        calendar.add(Calendar.MONTH, -1);//下面就是向前一个月的数据了
        prevDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, 1);
        drawWeeks();
    }

    private void drawWeeks() {
        // The rows are rebuilt from scratch, which drops the old highlights and listeners.
        weeks.removeAllViews();//先清除以前的
        //然后画一个月天数的线性布局
        int start = 0;
        // The title month is not zero-padded, unlike the cell tags.
        date.setText(currentYear + "-" + currentMonth);
        date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                {
                    clickListener.onClick(v);
                }

            }
        });
        // These handlers are reattached on each rebuild; each one moves the month and then
        // redraws.
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prev();
                drawWeeks();
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
                drawWeeks();
            }
        });

        int firstWeekDays = getFirstWeekDays();
        int lastWeekDays = getLastWeekDays();
        // Example: a 31-day month starting on Wednesday gives firstWeekDays 5, and its Friday end
        // gives lastWeekDays 4. (31 - 5 - 4) / 7 is 3, plus 2 gives 5 rows: 1–5, 6–12, 13–19,
        // 20–26 and 27–31.
        int weeksCount = (currentDaysOfMonth - firstWeekDays - lastWeekDays) / 7 + 1 + 1;
        for (int i = 0; i < weeksCount; i++) {//先画周
            View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_view_calender_week, null);
            LinearLayout days = (LinearLayout) view.findViewById(R.id.ll_week);
            if (i != 0) {
                for (int j = 0, length = days.getChildCount(); j < length; j++) {//画每周日期,第一周除外
                    LinearLayout day = (LinearLayout) days.getChildAt(j);
                    final TextView dayTv = (TextView) day.findViewById(R.id.textView);
                    // start continues from the last day placed in the previous row.
                    start++;
                    // Past the last day, the flag is set and the rest of this row keeps its
                    // inflated content; cells in any later row are then hidden.
                    if (start > currentDaysOfMonth) {
                        isNextMonth = true;
                        start = 1;
                        break;
                    }
                    // The cell's own day number is copied here for its click handler, because
                    // start keeps changing in the loop.
                    final int finalStart = start;
                    if (isNextMonth) dayTv.setVisibility(INVISIBLE);
                    // The highlight applies only when the displayed month is today's month.
                    if (year == currentYear && month == currentMonth && start == this.day) {
                        dayTv.setTextColor(Color.parseColor("#40AEFC"));
                        dayTv.setBackgroundResource(R.drawable.bg_btn_calendar_selected);
                    }
                    dayTv.setText(String.valueOf(start));
                    String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
                    String date = start < 10 ? "0" + start : start + "";
                    // The tag pads the month and day to two digits, so month 3 and day 5 become
                    // "03" and "05"; drawStatus uses this as its lookup key.
                    dayTv.setTag(currentYear + "-" + month + "-" + date);
                    dayTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clear();
                            dayTv.setTextColor(Color.parseColor("#40AEFC"));
                            dayTv.setBackgroundResource(R.drawable.bg_btn_calendar_selected);
                            // The listener receives a zero-based month (currentMonth - 1),
                            // matching Calendar.MONTH.
                            if (onDateSelectedListener != null)
                                onDateSelectedListener.onDateSelected(currentYear, currentMonth - 1, finalStart);
                        }
                    });
                }
            } else {//画第一周的时候有不需要画的日期以"日期"填充空位
                for (int j = 0, length = days.getChildCount(); j < length; j++) {//画第一周的天数
                    LinearLayout day = (LinearLayout) days.getChildAt(j);
                    final TextView dayTv = (TextView) day.findViewById(R.id.textView);
                    boolean needSetTopDay = true;
                    // This is the index of day 1 in a seven-cell row. With firstWeekDays 5 it is
                    // 2, so cells 0 and 1 are filler and Wednesday lands at index 2, which means
                    // the rows run from Monday.
                    int firstWeekDay = 7 - firstWeekDays;
                    if (j < firstWeekDay) {//用上一个月的日期填充
                        // Filler cells take the last days of the previous month: prevDaysOfMonth
                        // 30 and firstWeekDay 2 give 29 and 30. These cells are hidden and left
                        // untagged.
                        start = prevDaysOfMonth - firstWeekDay + j + 1;
                        dayTv.setVisibility(INVISIBLE);
                        needSetTopDay = false;
                    } else if (j == firstWeekDay) {//这个月第一天了
                        start = 1;
                    } else {//第一天了，后面的都是1，2，3...
                        start++;
                    }
                    if (year == currentYear && month == currentMonth && start == this.day) {
                        dayTv.setTextColor(Color.parseColor("#40AEFC"));
                        dayTv.setBackgroundResource(R.drawable.bg_btn_calendar_selected);
                    }
                    final int finalStart = start;
                    dayTv.setText(String.valueOf(start));
                    String month = currentMonth < 10 ? "0" + currentMonth : currentMonth + "";
                    String date = start < 10 ? "0" + start : start + "";
                    // Only current-month cells get a tag, so drawStatus finds no entry for the
                    // filler cells.
                    if (needSetTopDay)
                        dayTv.setTag(currentYear + "-" + month + "-" + date);
                    dayTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clear();
                            dayTv.setTextColor(Color.parseColor("#40AEFC"));
                            dayTv.setBackgroundResource(R.drawable.bg_btn_calendar_selected);
                            if (onDateSelectedListener != null)
                                onDateSelectedListener.onDateSelected(currentYear, currentMonth - 1, finalStart);
                        }
                    });
                }
            }
            weeks.addView(view);
        }
        // Resetting the flag lets the next rebuild start with visible cells.
        isNextMonth = false;//这里重置一下为以后导航准备
    }

    /**
     * map keys use the cell tag format and its values are the status text. It walks the rows using
     * the same weeksCount formula as drawWeeks, so both must refer to the same month.
     */
    public void drawStatus(Map<String,String> map)
    {
        int firstWeekDays = getFirstWeekDays();
        int lastWeekDays = getLastWeekDays();
        int weeksCount = (currentDaysOfMonth - firstWeekDays - lastWeekDays) / 7 + 1 + 1;
        for (int i = 0; i < weeksCount; i++) {//逐周设置状态
            LinearLayout days = (LinearLayout)weeks.getChildAt(i).findViewById(R.id.ll_week);
            if (i != 0) {
                for (int j = 0, length = days.getChildCount(); j < length; j++) {
                    LinearLayout day = (LinearLayout) days.getChildAt(j);
                    final TextView dayTv = (TextView) day.findViewById(R.id.textView);
                    TextView statusTv = (TextView) day.findViewById(R.id.textStatus);
                    // A cell with no matching map entry keeps its previous status text.
                    String status = map.get((String) dayTv.getTag());
                    if (status != null)
                    {
                        statusTv.setText(status);
                        // "正常" and "休息日" are shown in blue and "异常" in red; any other text keeps
                        // the colour the cell already has.
                        if (status.equals("正常") || status.equals("休息日"))
                        {
                            statusTv.setTextColor(Color.parseColor("#32C5FF"));
                        }else if (status.equals("异常"))
                        {
                            statusTv.setTextColor(Color.parseColor("#FF0000"));
                        }
                    }
                }
            } else {
                for (int j = 0, length = days.getChildCount(); j < length; j++) {//第一周
                    LinearLayout day = (LinearLayout) days.getChildAt(j);
                    final TextView dayTv = (TextView) day.findViewById(R.id.textView);
                    TextView statusTv = (TextView) day.findViewById(R.id.textStatus);
                    String status = map.get((String) dayTv.getTag());
                    if (status != null)
                    {
                        statusTv.setText(status);
                        if (status.equals("正常") || status.equals("休息日"))
                        {
                            statusTv.setTextColor(Color.parseColor("#32C5FF"));
                        }else if (status.equals("异常"))
                        {
                            statusTv.setTextColor(Color.parseColor("#FF0000"));
                        }
                    }
                }
            }
        }
        isNextMonth = false;//这里重置一下为以后导航准备

    }

    /**
     * Resets every day cell to the unselected text colour and background, including today's, so
     * that only the tapped cell stays highlighted.
     */
    private void clear() {
        int weekCount = weeks.getChildCount();
        for (int i = 0; i < weekCount; i++) {
            LinearLayout days = (LinearLayout) weeks.getChildAt(i);
            for (int j = 0, length = days.getChildCount(); j < length; j++) {//恢复每天的未选中样式
                LinearLayout day = (LinearLayout) days.getChildAt(j);
                TextView dayTv = (TextView) day.findViewById(R.id.textView);
                dayTv.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor1));
                dayTv.setBackgroundResource(R.drawable.bg_btn_calendar_unselect);
            }
        }
    }

    /**
     * 本月一号是星期几，就和上一个月占了这个月几天
     */
    private int getFirstWeekDays() {
        // Example: firstDayWeek 3 (Wednesday) gives 7 - 3 + 1 = 5 days in the first row, Wednesday
        // to Sunday; firstDayWeek 0 (Sunday) gives 1.
        int firstDays;
        if (firstDayWeek != 0)
            firstDays = (7 - firstDayWeek) + 1;
        else
            firstDays = 1;
        return firstDays;
    }

    /**
     * 本月最后一号是星期几，就和下一个月占了这个月几天
     */
    private int getLastWeekDays() {
        // Example: lastDayWeek 5 gives 4, and lastDayWeek 0 (Sunday) gives 1. weeksCount subtracts
        // this, together with the first-row count, from the month length before dividing by 7.
        int lastDays;
        if (lastDayWeek != 0)
            lastDays = lastDayWeek - 1;
        else
            lastDays = 1;
        return lastDays;
    }
}
