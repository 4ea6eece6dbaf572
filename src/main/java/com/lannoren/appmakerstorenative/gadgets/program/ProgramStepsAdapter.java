/*
 * Lists the steps of a program, each row showing the step title, a text built from that step's
 * saved results and a checkbox. Results are matched to steps by step id and to fields by element
 * id, and select answers are turned into option titles. Checkbox changes are written straight into
 * the Step objects of the list given to setData, which is kept as it is, so the caller reads them
 * back from its own list.
 */
package com.lannoren.appmakerstorenative.gadgets.program;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.program.FormElement;
import com.lannoren.appmakerstorenative.data.entity.program.FormResult;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.lannoren.appmakerstorenative.data.entity.program.SelectOption;
import com.lannoren.appmakerstorenative.data.entity.program.Step;
import com.lannoren.appmakerstorenative.data.entity.program.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * A program's steps, each with the results the user saved for it; the checkboxes, shown on
 * demand, mark the steps whose results are to be e-mailed (Step.checked).
 */
public class ProgramStepsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Step> mSteps = new ArrayList<>();
    private List<FormResult> mResults;
    private boolean hideCheckboxes = true;

    public ProgramStepsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Step> steps, List<FormResult> results) {
        // A null step list becomes empty; the given list is stored itself, not copied, and the
        // results may stay null.
        mSteps = steps == null ? new ArrayList<Step>() : steps;
        mResults = results;
        notifyDataSetChanged();
    }

    public boolean isHideCheckboxes() {
        return hideCheckboxes;
    }

    public void setHideCheckboxes(boolean hideCheckboxes) {
        // Does not redraw; the change shows once the list calls getView again, for example after
        // notifyDataSetChanged.
        this.hideCheckboxes = hideCheckboxes;
    }

    @Override
    public int getCount() {
        return mSteps.size();
    }

    @Override
    public Step getItem(int position) {
        return mSteps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_program_step, parent, false);
        }
        final Step step = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(step.title);
        TextView tvResults = (TextView) convertView.findViewById(R.id.tvDescription);
        String results = getResultsText(step);
        tvResults.setText(results);
        // Steps without saved results hide the description line.
        tvResults.setVisibility(TextUtils.isEmpty(results) ? View.GONE : View.VISIBLE);

        CheckBox chbStep = (CheckBox) convertView.findViewById(R.id.chbStep);
        // The recycled row's old listener is removed first; otherwise setChecked would write this
        // step's state into the step the row showed before.
        chbStep.setOnCheckedChangeListener(null);
        chbStep.setChecked(step.checked);
        chbStep.setVisibility(hideCheckboxes ? View.GONE : View.VISIBLE);
        chbStep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                step.checked = isChecked;
            }
        });
        return convertView;
    }

    /**
     * One line per answered field: its title and the answer (text, chosen options' titles or the
     * reminder's title).
     */
    private String getResultsText(Step step) {
        FormResult result = null;
        if (mResults != null) {
            for (FormResult formResult : mResults) {
                // There is no break, so when several results carry the same step id, the last one
                // in the list is used.
                if (formResult.stepId == step.id) {
                    result = formResult;
                }
            }
        }
        if (result == null || result.values == null || step.formElements == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Lines follow the order of the step's form elements, and a field with no stored value
        // adds no line.
        for (FormElement element : step.formElements) {
            for (FormValue value : result.values) {
                if (value.id != element.id) {
                    continue;
                }
                String text = value.valueString;
                // For example, a field titled Size with options 1 = S and 2 = M and a value list
                // [2, 1] gives the line "Size: M, S".
                if (value.valueList != null) {
                    List<String> titles = new ArrayList<>();
                    for (Value chosen : value.valueList) {
                        titles.add(getOptionTitle(element, chosen.id));
                    }
                    text = TextUtils.join(", ", titles);
                } else if (value.valueObject != null) {
                    // An alert's reminder carries its own title; any other single object is looked
                    // up among the field's options.
                    text = ProgramStepFragment.ALERT.equals(element.elementType)
                            ? value.valueObject.title : getOptionTitle(element, value.valueObject.id);
                }
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(element.title).append(": ").append(text);
            }
        }
        return builder.toString();
    }

    private static String getOptionTitle(FormElement element, long optionId) {
        if (element.selectOptions != null) {
            for (SelectOption option : element.selectOptions) {
                if (option.id == optionId) {
                    return option.title;
                }
            }
        }
        // An id not found among the options, or a field without options, is shown as the number
        // itself, for example "7".
        return String.valueOf(optionId);
    }
}
