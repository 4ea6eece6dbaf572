package com.lannoren.appmakerstorenative.gadgets.form_editor;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lannoren.appmakerstorenative.data.realm.FormEditorSelectOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a select field for its AutoCompleteTextView, filtered by title as the user
 * types; an item's id is the option's id.
 */
public class FormEditorSpinnerAdapter extends ArrayAdapter<FormEditorSelectOption> {

    public FormEditorSpinnerAdapter(Context context, List<FormEditorSelectOption> options) {
        // The copy keeps the adapter's own changes to its list away from the caller's list. Null
        // options give an empty dropdown.
        super(context, android.R.layout.simple_dropdown_item_1line,
                options == null ? new ArrayList<>() : new ArrayList<>(options));
    }

    @Override
    public long getItemId(int position) {
        // getItem follows the filtered list, so this is the id of the option shown at this
        // position.
        return getItem(position).getId();
    }
}
