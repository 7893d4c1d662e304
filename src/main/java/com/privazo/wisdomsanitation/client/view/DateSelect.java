/*
 * Builds a DatePickView with fixed colors, sizes and a bounded date range. Six flags choose which
 * columns appear and which get a unit label. The constructor does all the setup, show() displays
 * the picker, and a confirmed date is passed to the submitClick registered through setOnClick. The
 * confirm handler reads click only when the user confirms, so setOnClick may come after
 * construction but before that moment.
 */
package com.privazo.wisdomsanitation.client.view;

import android.content.Context;
import android.view.View;

import com.privazo.wisdomsanitation.client.R;

import java.util.Calendar;
import java.util.Date;

public class DateSelect {
    private Calendar selectedDate;
    DatePickView pvTime;
    /**
     * Read only inside onTimeSelect, so it can be replaced at any time before the user confirms.
     */
    submitClick click;
    public void setOnClick(submitClick click){
        this.click = click;
    }
    public DateSelect(Context context, boolean isYear, boolean isMonth, boolean isDay, boolean isHour,
                      boolean isMinute,  boolean isSecond){
        // Labels for disabled columns stay null. They are passed to setLabel in the same
        // year-to-second order as the setType flags.
        String year = null;
        String month = null;
        String day= null;
        String hour = null;
        String minute = null;
        String second = null; 
        if (isYear){
            year = "年";
        }
        if (isMonth){
            month = "月";
        }
        if (isDay){
            day = "日";
        }
        if (isHour){
            hour = "时";
        }
        if (isMinute){
            minute = "分";
        }
        if (isSecond){
            second = "秒";
        }
        
        // The picker opens on the current moment, because getInstance returns the current time.
        selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month arguments are one less than the calendar
        // month. set(year, month, day) leaves the time-of-day fields at the current time.
        startDate.set(2018, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 3, 9);

        pvTime = new DatePickView.Builder(context, new DatePickView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Forwards the picked date to the callback registered through setOnClick.
                click.conmitClick(date);
            }
        }, new DatePickView.titleLeftClick() {
            @Override
            public void onClick(View v, Date date) {
                // 点击左按钮
            }
        }, new DatePickView.titleRightClick() {
            @Override
            public void onClick(View v, Date date) {
                // 点击右按钮
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setType(new boolean[]{isYear, isMonth, isDay, isHour, isMinute,isSecond})
                .setTitleSize(16)
                .setContentSize(14)
                .setSubCalSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setTitleText("开始时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(context.getResources().getColor(R.color.black))
                .setSubmitColor(context.getResources().getColor(R.color.black))
                .setCancelColor(context.getResources().getColor(R.color.black))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel(year, month, day, hour, minute, second)
                .isCenterLabel(true)
                .isDialog(false)
                .setTextColorCenter(context.getResources().getColor(R.color.black))
                .setBgColor(context.getResources().getColor(R.color.white))
                .build();
        // These adjustments go to the already built picker instead of through the builder chain.
        pvTime.setTitleStrateColor("#000000");
        pvTime.setTitleVisible(View.GONE);
        pvTime.setTitle2Visible(View.GONE);
         pvTime.setTitleendColor("#666666");
    }

    public void show(){
        pvTime.show();
    }

    /**
     * Receives the Date delivered by the picker's onTimeSelect.
     */
    public interface submitClick{
        void conmitClick(Date date);
    };
}
