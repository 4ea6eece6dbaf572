/*
 * Shows a dialog with one text field, filled with the tags passed to newInstance. Done puts the
 * trimmed text in an Intent under the same key and passes it with RESULT_OK and the target request
 * code to the target fragment's onActivityResult; Cancel sends nothing. The caller must call
 * setTargetFragment before showing the dialog, because onClick reads the target.
 */
package com.lannoren.appmakerstorenative.gadgets.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannoren.appmakerstorenative.R;

/**
 * Lets the user type an item's tags, separated by commas, and hands them back to its target
 * fragment as "tags_arg".
 */
public class InformationDialogAddTagsFragment extends DialogFragment implements View.OnClickListener {
    /**
     * One key serves for both the argument read in onCreateView and the result extra, so the
     * receiver reads the tags under "tags_arg".
     */
    private static final String TAGS_ARG = "tags_arg";

    private EditText etTags;

    public static InformationDialogAddTagsFragment newInstance(String tags) {
        Bundle args = new Bundle();
        args.putString(TAGS_ARG, tags);
        InformationDialogAddTagsFragment fragment = new InformationDialogAddTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_dialog_add_tags, container, false);
        getDialog().setTitle(R.string.tags_title);
        etTags = (EditText) view.findViewById(R.id.etTags);
        etTags.setText(getArguments().getString(TAGS_ARG));
        view.findViewById(R.id.button_cancel).setOnClickListener(this);
        view.findViewById(R.id.button_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_done) {
            Intent intent = new Intent();
            // Because of the trim, a field holding only spaces comes back as an empty string, not
            // null.
            intent.putExtra(TAGS_ARG, etTags.getText().toString().trim());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        // Both buttons reach this line, so every click closes the dialog.
        dismiss();
    }
}
