/*
 * Builds its whole dialog in code from a Builder's settings: the constructor lays out the title
 * row and six NumberPicker wheels, and every later action reads the wheels back through getDate.
 * All wheels share one change listener that calls updateRanges. That method re-derives the year,
 * month and day bounds from the optional start/end range and from the length of the chosen month.
 * Picker index i pairs with FIELDS[i], type[i] and labels[i] throughout. The colour and visibility
 * setters act on views the constructor already made, so they take effect on a built instance.
 */
package com.privazo.wisdomsanitation.client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheel date/time picker shown as a dialog. The title row holds cancel, two title tabs (start
 * "title" and end "title2", each reporting a tap with the current date through titleLeftClick and
 * titleRightClick) and submit. Below it one NumberPicker column per enabled type of
 * {year, month, day, hour, minute, second}; disabled columns are hidden and keep the initial value.
 * Submit hands the chosen date to OnTimeSelectListener and dismisses.
 */
public class DatePickView {
    // Calendar field of each column, in setType order.
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /**
     * Kept after construction because button and updateRanges read their settings from it,
     * including the range and the cyclic flag, at each call.
     */
    private Builder builder;
    private Dialog dialog;
    private TextView titleTv;
    private TextView title2Tv;
    /**
     * All six wheels are created even when hidden, so getDate can always read every field.
     */
    private NumberPicker[] pickers = new NumberPicker[6];

    private DatePickView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        // Title row: cancel | title, title2 | submit
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setBackgroundColor(builder.titleBgColor);
        TextView cancelTv = button(context, builder.cancelText, builder.cancelColor);
        TextView submitTv = button(context, builder.submitText, builder.submitColor);
        LinearLayout titles = new LinearLayout(context);
        titles.setGravity(Gravity.CENTER);
        titleTv = button(context, builder.titleText, builder.titleColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        title2Tv = button(context, "结束时间", builder.titleColor);
        title2Tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        titles.addView(titleTv);
        titles.addView(title2Tv);
        titleRow.addView(cancelTv);
        // Width 0 with weight 1 gives the two title tabs all the space left between cancel and
        // submit, which pushes submit to the right edge.
        titleRow.addView(titles, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(submitTv);
        root.addView(titleRow);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.timeSelectListener != null) {
                    // getDate reads the wheels at the moment of the tap, so the date reported
                    // matches what is shown.
                    builder.timeSelectListener.onTimeSelect(getDate(), v);
                }
                // Submit dismisses whether or not a listener was given.
                dialog.dismiss();
            }
        });
        View.OnClickListener titleClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves both tabs and tells them apart by identity. A tab
                // without its callback does nothing on tap, and neither tab dismisses the dialog.
                if (v == titleTv && builder.leftClick != null) {
                    builder.leftClick.onClick(v, getDate());
                } else if (v == title2Tv && builder.rightClick != null) {
                    builder.rightClick.onClick(v, getDate());
                }
            }
        };
        titleTv.setOnClickListener(titleClick);
        title2Tv.setOnClickListener(titleClick);

        // Wheel row
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // Without setDate the wheels start at the current date and time.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        // Index 0 of both arrays is not used. Instead the year wheel gets 100 years either side of
        // the initial year, so year Y spans Y-100 to Y+100.
        int[] maxOf = {Integer.MAX_VALUE, 12, 31, 23, 59, 59};
        int[] minOf = {1, 1, 1, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Stops the picker's inner text field from taking focus, so values are chosen by
            // scrolling rather than typing.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(i == 0 ? date.get(Calendar.YEAR) - 100 : minOf[i]);
            picker.setMaxValue(i == 0 ? date.get(Calendar.YEAR) + 100 : maxOf[i]);
            // Calendar.MONTH counts from 0, so one is added for the month wheel: January, stored
            // as 0, shows as 1. Because the bounds are set first, setValue already lands inside
            // them.
            picker.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            picker.setOnValueChangedListener(onChange);
            // NumberPicker's setTextSize and setTextColor exist only from Android Q; older devices
            // keep the default wheel text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentSize, context.getResources().getDisplayMetrics()));
                picker.setTextColor(builder.textColorCenter);
            }
            pickers[i] = picker;
            boolean shown = builder.type[i];
            picker.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheels.addView(picker);
            // A label is added right after its wheel, and only for a shown column with non-null
            // text.
            if (shown && builder.labels[i] != null) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                label.setTextColor(builder.textColorCenter);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                label.setPadding(4, 0, 12, 0);
                wheels.addView(label);
            }
        }
        // Applies the range and the month length to the initial values once before the dialog is
        // shown. Without this call, an initial date in a 30-day month would still offer day 31
        // until a wheel moved.
        updateRanges();
        root.addView(wheels);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // isDialog defaults to false, so the panel layout is the usual one.
        if (!builder.isDialog) {
            // Not a floating dialog: a full-width panel at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        // Every button starts at subCalSize. The two title tabs are then overridden with titleSize
        // right after they are created.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        tv.setPadding(30, 24, 30, 24);
        return tv;
    }

    /**
     * Narrows year, month and day to the range date and the days of the chosen month. Setting a
     * bound moves a value that falls outside it onto the bound.
     */
    private void updateRanges() {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        // Year bounds need both ends. With only one end, the year keeps its ±100 span, but month
        // and day are still narrowed when that end's year is chosen.
        if (start != null && end != null) {
            pickers[0].setMinValue(start.get(Calendar.YEAR));
            pickers[0].setMaxValue(end.get(Calendar.YEAR));
        }
        // Read after the year bounds are set, so a year just pushed onto a bound is the one used
        // below.
        int year = pickers[0].getValue();
        boolean atStartYear = start != null && year == start.get(Calendar.YEAR);
        boolean atEndYear = end != null && year == end.get(Calendar.YEAR);
        // Example: with a start of the 15th of March in year Y, choosing Y limits the months to
        // 3..12. Choosing March then limits the days to 15..31.
        pickers[1].setMinValue(atStartYear ? start.get(Calendar.MONTH) + 1 : 1);
        pickers[1].setMaxValue(atEndYear ? end.get(Calendar.MONTH) + 1 : 12);
        int month = pickers[1].getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() followed by the first of the chosen month yields a clean date whose
        // getActualMaximum is that month's length: 29 for February of a leap year, 30 for April.
        c.set(year, month - 1, 1);
        // The month's edge applies only when the year is at the same edge. March of a later year
        // is not cut at the 15th.
        boolean atStartMonth = atStartYear && month == start.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && month == end.get(Calendar.MONTH) + 1;
        pickers[2].setMinValue(atStartMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
        pickers[2].setMaxValue(atEndMonth ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Runs on every call, after all the bounds above are in place. With cyclic false, each
        // wheel stops at its ends.
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(builder.cyclic);
        }
    }

    /**
     * clear() zeroes the milliseconds and every field not set here. The month goes back to
     * Calendar's 0-based form.
     */
    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return c.getTime();
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text
     * it cannot parse.
     */
    public void setTitleStrateColor(String color) {
        titleTv.setTextColor(Color.parseColor(color));
    }

    public void setTitleendColor(String color) {
        title2Tv.setTextColor(Color.parseColor(color));
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisible(int visibility) {
        titleTv.setVisibility(visibility);
    }

    public void setTitle2Visible(int visibility) {
        title2Tv.setVisibility(visibility);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Collects the settings that the DatePickView constructor reads once, except for the range and
     * cyclic flag, which updateRanges reads again on each change. By default year, month and day
     * are shown, time is hidden, and the text is black on white.
     */
    public static class Builder {
        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private titleLeftClick leftClick;
        private titleRightClick rightClick;
        private String cancelText = "取消", submitText = "确定", titleText = "";
        /**
         * The array must hold six flags, one per entry of FIELDS. The constructor loop indexes it
         * from 0 to 5.
         */
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = new String[6];
        private int titleSize = 18, contentSize = 18, subCalSize = 17;
        private boolean outSideCancelable = true, cyclic, isDialog;
        private int titleColor = Color.BLACK, submitColor = Color.BLACK, cancelColor = Color.BLACK;
        private int titleBgColor = Color.WHITE, bgColor = Color.WHITE, textColorCenter = Color.BLACK;
        /**
         * All three start null: date falls back to now, and each range end applies only when set.
         */
        private Calendar date, startDate, endDate;

        /**
         * Any of the three listeners may be null. A null one makes its button or tab do nothing
         * beyond its default behaviour.
         */
        public Builder(Context context, OnTimeSelectListener listener, titleLeftClick leftClick, titleRightClick rightClick) {
            this.context = context;
            this.timeSelectListener = listener;
            this.leftClick = leftClick;
            this.rightClick = rightClick;
        }

        public Builder setCancelText(String text) { cancelText = text; return this; }
        public Builder setSubmitText(String text) { submitText = text; return this; }
        /** One flag per column: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) { this.type = type; return this; }
        public Builder setTitleSize(int size) { titleSize = size; return this; }
        public Builder setContentSize(int size) { contentSize = size; return this; }
        /** Text size of the cancel and submit buttons. */
        public Builder setSubCalSize(int size) { subCalSize = size; return this; }
        /** NumberPicker keeps its own row spacing, so this has no effect. */
        public Builder setLineSpacingMultiplier(float multiplier) { return this; }
        public Builder setTitleText(String text) { titleText = text; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }
        public Builder isCyclic(boolean cyclic) { this.cyclic = cyclic; return this; }
        public Builder setTitleColor(int color) { titleColor = color; return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }
        public Builder setTitleBgColor(int color) { titleBgColor = color; return this; }
        public Builder setBgColor(int color) { bgColor = color; return this; }
        public Builder setTextColorCenter(int color) { textColorCenter = color; return this; }
        public Builder setDate(Calendar date) { this.date = date; return this; }
        /**
         * Either end may be null. Because updateRanges reads these Calendars on every wheel
         * change, a later call also affects a dialog already built from this Builder.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Text after each column; null shows none. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels always sit beside the centre row here. */
        public Builder isCenterLabel(boolean isCenterLabel) { return this; }
        /** true: a floating centred dialog; false: a full-width panel at the bottom. */
        public Builder isDialog(boolean isDialog) { this.isDialog = isDialog; return this; }

        /**
         * Lays out the whole dialog at once. Texts, colours, sizes and visible columns set on the
         * Builder afterwards do not change it.
         */
        public DatePickView build() {
            return new DatePickView(this);
        }
    }

    /**
     * Receives the date from getDate and the submit view that was tapped.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Called when the start tab is tapped, with the date the wheels show at that moment.
     * titleRightClick does the same for the end tab.
     */
    public interface titleLeftClick {
        void onClick(View v, Date date);
    }

    public interface titleRightClick {
        void onClick(View v, Date date);
    }
}
