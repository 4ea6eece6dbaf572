/*
 * Holds the input views of one sub-product group together with its isLimited value. The RadioGroup
 * constructor leaves the CheckBox list null, the CheckBox constructor leaves the RadioGroup null,
 * and the getter for the other variant returns null.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import java.util.ArrayList;

class SubProductsViews {
    private int isLimited;
    private RadioGroup radioGroup;
    private ArrayList<CheckBox> checkBoxArrayList;

    SubProductsViews(int isLimited, RadioGroup radioGroup) {
        this.isLimited = isLimited;
        this.radioGroup = radioGroup;
    }

    SubProductsViews(int isLimited, ArrayList<CheckBox> checkBoxArrayList) {
        this.isLimited = isLimited;
        this.checkBoxArrayList = checkBoxArrayList;
    }

    int getIsLimited() {
        return isLimited;
    }

    RadioGroup getRadioGroup() {
        return radioGroup;
    }

    ArrayList<CheckBox> getCheckBoxArrayList() {
        return checkBoxArrayList;
    }
}
