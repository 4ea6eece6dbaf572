package com.lannoren.appmakerstorenative.gadgets.program;

import android.widget.LinearLayout;

import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel;
import com.lannoren.appmakerstorenative.data.entity.program.FormElement;

/**
 * One field of a program step's form: its element, the layout built for it, and what it holds
 * besides its views (the saved image link, the reminder of an alert).
 */
public class FormItem {
    private final FormElement formElement;
    /**
     * Set once the field's views are built; null until setLayout is called.
     */
    private LinearLayout layout;
    /**
     * The saved image link of this field; null until setImageLink is called.
     */
    private String imageLink;
    /**
     * The reminder of an alert field; null until setCalendarData is called.
     */
    private CalendarDataModel.CalendarData calendarData;

    public FormItem(FormElement formElement) {
        this.formElement = formElement;
    }

    public FormElement getFormElement() {
        return formElement;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public CalendarDataModel.CalendarData getCalendarData() {
        return calendarData;
    }

    public void setCalendarData(CalendarDataModel.CalendarData calendarData) {
        this.calendarData = calendarData;
    }
}
