// Stand-in for material-calendarview 1.4's MaterialCalendarView: a month title between
// previous/next arrows, the weekday names and a grid of the month's days. Days outside the
// minimum/maximum dates can't be picked; a tapped day becomes the selection (a circle in the
// selection colour) and is reported to the OnDateSelectedListener; decorators add spans to the
// days they choose.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {

    private static final int WEEKS = 6;

    private final TextView mTitle;
    private final TextView mPrevious;
    private final TextView mNext;
    private final TextView[] mDayViews = new TextView[WEEKS * 7];
    private final CalendarDay[] mDays = new CalendarDay[WEEKS * 7];
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    private final int mFirstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private final State mState = new State();

    private TitleFormatter mTitleFormatter = new DateFormatTitleFormatter();
    private OnDateSelectedListener mListener;
    private int mSelectionColor = Color.GRAY;
    private CalendarDay mMonth;
    private CalendarDay mMinDate;
    private CalendarDay mMaxDate;
    private CalendarDay mSelectedDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(8);

        LinearLayout header = new LinearLayout(context);
        mPrevious = cell("<");
        mPrevious.setContentDescription("Previous month");
        mTitle = cell("");
        mNext = cell(">");
        mNext.setContentDescription("Next month");
        mPrevious.setPadding(padding, padding, padding, padding);
        mNext.setPadding(padding, padding, padding, padding);
        header.addView(mPrevious, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(mNext, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(addMonths(mMonth, -1));
            }
        });
        // Months change only through the arrows in this stub; the library's view also pages
        // between months by swiping.
        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(addMonths(mMonth, 1));
            }
        });

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout names = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView name = cell(weekdays[(mFirstDayOfWeek - 1 + i) % 7 + 1]);
            names.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                final int index = week * 7 + i;
                TextView dayView = cell("");
                dayView.setMinHeight(dp(40));
                dayView.setPadding(0, padding, 0, padding);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked(mDays[index]);
                    }
                });
                mDayViews[index] = dayView;
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showMonth(CalendarDay.today());
    }

    public State state() {
        return mState;
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        mTitleFormatter = titleFormatter != null ? titleFormatter : new DateFormatTitleFormatter();
        update();
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            mDecorators.add(decorator);
            update();
        }
    }

    public void setSelectionColor(int color) {
        mSelectionColor = color;
        update();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null || !day.isInRange(mMinDate, mMaxDate)) {
            return;
        }
        // Selection is always single here; the library also offers no selection and multiple
        // selection through setSelectionMode.
        mSelectedDate = day;
        update();
        if (mListener != null) {
            mListener.onDateSelected(this, day, true);
        }
    }

    /**
     * Shows the month of the given day, kept within the months of the minimum and maximum dates.
     */
    private void showMonth(CalendarDay day) {
        CalendarDay month = CalendarDay.from(day.year, day.month, 1);
        if (mMinDate != null && month.isBefore(CalendarDay.from(mMinDate.year, mMinDate.month, 1))) {
            month = CalendarDay.from(mMinDate.year, mMinDate.month, 1);
        }
        if (mMaxDate != null && month.isAfter(CalendarDay.from(mMaxDate.year, mMaxDate.month, 1))) {
            month = CalendarDay.from(mMaxDate.year, mMaxDate.month, 1);
        }
        mMonth = month;
        update();
    }

    private void update() {
        if (mMonth == null) {
            return;
        }
        mTitle.setText(mTitleFormatter.format(mMonth));
        CalendarDay previous = addMonths(mMonth, -1);
        CalendarDay next = addMonths(mMonth, 1);
        setArrow(mPrevious, mMinDate == null || !CalendarDay.from(previous.year, previous.month,
                previous.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)).isBefore(mMinDate));
        setArrow(mNext, mMaxDate == null || !next.isAfter(mMaxDate));

        Calendar calendar = mMonth.getCalendar();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7;
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mDayViews.length; i++) {
            TextView view = mDayViews[i];
            int dayOfMonth = i - offset + 1;
            // Days of the neighbouring months are always blank and untappable here; the library
            // can show them through its showOtherDates setting.
            if (dayOfMonth < 1 || dayOfMonth > length) {
                mDays[i] = null;
                view.setText("");
                view.setEnabled(false);
                view.setBackground(null);
                continue;
            }
            CalendarDay day = CalendarDay.from(mMonth.year, mMonth.month, dayOfMonth);
            mDays[i] = day;
            SpannableString text = new SpannableString(String.valueOf(dayOfMonth));
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : mDecorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(text);
            boolean enabled = day.isInRange(mMinDate, mMaxDate);
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.4f);
            if (day.equals(mSelectedDate)) {
                ShapeDrawable circle = new ShapeDrawable(new OvalShape());
                circle.getPaint().setColor(mSelectionColor);
                view.setBackground(circle);
            } else {
                view.setBackground(null);
            }
        }
    }

    private void setArrow(TextView arrow, boolean enabled) {
        arrow.setEnabled(enabled);
        arrow.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    private static CalendarDay addMonths(CalendarDay month, int months) {
        Calendar calendar = month.getCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return CalendarDay.from(calendar);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public class State {

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {

        /**
         * Only the minimum and maximum dates can be set here; the library's builder also sets the
         * first day of the week and the month or week display mode.
         */
        private CalendarDay mMin = mMinDate;
        private CalendarDay mMax = mMaxDate;

        public StateBuilder setMinimumDate(Calendar calendar) {
            mMin = CalendarDay.from(calendar);
            return this;
        }

        public StateBuilder setMaximumDate(Calendar calendar) {
            mMax = CalendarDay.from(calendar);
            return this;
        }

        public void commit() {
            mMinDate = mMin;
            mMaxDate = mMax;
            if (mSelectedDate != null && !mSelectedDate.isInRange(mMinDate, mMaxDate)) {
                mSelectedDate = null;
            }
            showMonth(mMonth);
        }
    }
}
