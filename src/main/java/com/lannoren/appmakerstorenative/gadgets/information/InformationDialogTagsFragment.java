/*
 * Shows a dialog listing tags with checkboxes and an OR/AND choice, and reports the user's picks
 * back to the fragment that opened it. newInstance packs the tag list and the initial condition
 * into the arguments, onCreate unpacks them into fields, and onCreateView binds a list adapter and
 * the radio group to that state. Ticking a checkbox writes straight into the TagInfoHolder objects
 * in mTagsStateList, so that same list is what showResults puts into the result Intent. Show
 * delivers the result to the target fragment's onActivityResult and closes; Cancel closes without
 * a result.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;

import java.util.ArrayList;
import java.util.List;

public class InformationDialogTagsFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAGS_LIST = "TAGS_LIST";
    /**
     * These keys are public because the caller reads them as Intent extras in onActivityResult;
     * SELECTED_OR_CONDITION is also the argument key for the initial choice.
     */
    public final static String ARRAY_LIST_TAGS = "array_list_tags";
    public final static String SELECTED_OR_CONDITION = "or_and";

    private ArrayList<TagInfoHolder> mTagsStateList;
    private RadioGroup radioGroup;
    private boolean selectedOrCondition;

    /**
     * showResults reads getTargetFragment() and getTargetRequestCode(), which this factory does
     * not set, so the caller must set them on the returned fragment.
     */
    public static InformationDialogTagsFragment newInstance(ArrayList<TagInfoHolder> tagsList, boolean isOrConditionSelected) {
        InformationDialogTagsFragment fragment = new InformationDialogTagsFragment();
        Bundle args = new Bundle(2);
        args.putParcelableArrayList(TAGS_LIST, tagsList);
        args.putBoolean(SELECTED_OR_CONDITION, isOrConditionSelected);
        fragment.setArguments(args);
        return fragment;
    }

    public InformationDialogTagsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTagsStateList = getArguments().getParcelableArrayList(TAGS_LIST);
            // Defaults to OR when the flag is absent from the arguments.
            selectedOrCondition = getArguments().getBoolean(SELECTED_OR_CONDITION, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_information_dialog_tags, container, false);

        // Removes the dialog title bar; this runs in onCreateView, before the dialog's window
        // receives its content, which requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        rootView.findViewById(R.id.button_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.button_show).setOnClickListener(this);


        // The adapter gets the very list held in mTagsStateList, so checkbox changes reach
        // showResults without being copied back.
        TagsCheckAdapter adapter = new TagsCheckAdapter(getActivity(), mTagsStateList);
        listView.setAdapter(adapter);

        // Restores the condition passed in by checking exactly one of the two radio buttons.
        if (selectedOrCondition) {
            radioGroup.check(R.id.radio_button_or);
        } else {
            radioGroup.check(R.id.radio_button_and);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;

            case R.id.button_show:
                showResults();
                break;
        }
    }

    private void showResults() {
        Intent intent = new Intent();

        // The checked button decides the boolean extra: AND sends false and OR sends true; both
        // send the tag list with its current checked flags.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radio_button_and:
                intent.putExtra(SELECTED_OR_CONDITION, false);
                intent.putExtra(ARRAY_LIST_TAGS, mTagsStateList);
                break;
            case R.id.radio_button_or:
                intent.putExtra(SELECTED_OR_CONDITION, true);
                intent.putExtra(ARRAY_LIST_TAGS, mTagsStateList);
                break;
        }
        // Calls the target fragment directly with result code 101 rather than going through an
        // Activity, then closes the dialog.
        getTargetFragment().onActivityResult(getTargetRequestCode(), 101, intent);
        dismiss();
    }

    private class TagsCheckAdapter extends BaseAdapter {
        private List<TagInfoHolder> mTagsStateList;
        private LayoutInflater layoutInflater;
        private Context context;

        private TagsCheckAdapter(Context context, List<TagInfoHolder> list) {
            this.context = context;
            this.mTagsStateList = list;
            this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mTagsStateList.size();
        }

        @Override
        public Object getItem(int i) {
            return mTagsStateList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
            // ViewHolder stored in the view's tag.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.fragment_information_dialog_tags_item, viewGroup, false);

                holder = new ViewHolder();

                holder.title = (TextView) view.findViewById(R.id.text_view_title);
                holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final TagInfoHolder info = mTagsStateList.get(position);

            holder.title.setText(info.getName());
            // The checked state is set from the model on every bind because a recycled row still
            // carries the previous item's checkbox state.
            holder.checkBox.setChecked(info.isChecked());


            final ViewHolder checkHolder = holder;
            // A new listener is attached on each bind so that it captures this position's
            // TagInfoHolder; otherwise a recycled row would update the item it showed before. It
            // copies the checkbox's post-click state into the model.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    info.setChecked(checkHolder.checkBox.isChecked());
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView title;
            CheckBox checkBox;
        }
    }


}
