/*
 * Shows a form where the user types an email address and subscribes it to this gadget's mailing
 * list. onCreateView wires the subscribe button to onClick and registers two validators on the
 * single email field. onClick sends a CreateEmailListItemRequest through the spice manager, and
 * the shared listener reports the result with a toast. The loader callbacks query the device
 * owner's profile emails and pre-fill the field with the first one.
 */
package com.lannoren.appmakerstorenative.gadgets.email;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.request.CreateEmailListItemRequest;
import com.lannoren.appmakerstorenative.utils.CheckInternetConnection;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class EmailMainFragment extends BaseAppFragment
        implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    private MaterialEditText etEmail;
    private MaterialEditTextMassValidator mValidator;


    /**
     * Both callbacks only show a toast, so the field keeps its text whether the request fails or
     * succeeds.
     */
    private RequestListener<CreateEmailListItemRequest> mCreateEmailListRequestListener = new RequestListener<CreateEmailListItemRequest>() {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Toaster.showError(getActivity(), R.string.email_error_list_created);
        }

        @Override
        public void onRequestSuccess(CreateEmailListItemRequest createEmailListItemRequest) {
            Toaster.showLong(getActivity(), R.string.email_success_list_created);
        }
    };

    /**
     * The gadget id is read from the fragment arguments on each call, so those arguments must hold
     * it before the user can subscribe.
     */
    private long getGadgetId() {
        return GadgetParamBundle.getGadgetId(getArguments());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gadget_email_main_layout, container, false);
        Button subscribe = (Button) root.findViewById(R.id.email_subscribe);
        subscribe.setOnClickListener(this);
        etEmail = (MaterialEditText) root.findViewById(R.id.email_email);

        // Both validators watch the same field, so an empty input gets the empty message and a
        // non-empty malformed one gets the not-email message.
        mValidator = new MaterialEditTextMassValidator();
        mValidator.add(etEmail, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
        mValidator.add(etEmail, new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email)));
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_subscribe:
                // Because of the short-circuit, connectivity is checked only after validation
                // passes, and nothing is sent if either check fails.
                if (mValidator.validate() && CheckInternetConnection.isConnected(getActivity())) {
                    String email = etEmail.getText().toString();
                    CreateEmailListItemRequest createEmailListRequest = new CreateEmailListItemRequest(getActivity(), getGadgetId(), email);
                    getSpiceManager().execute(createEmailListRequest, mCreateEmailListRequestListener);
                }
                break;
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads the data rows of the device owner's profile and keeps only email rows. Sorting by
        // IS_PRIMARY descending puts the primary address first, and onLoadFinished relies on that
        // order.
        return new CursorLoader(getActivity(),
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                ProfileQuery.PROJECTION,

                ContactsContract.Contacts.Data.MIMETYPE + " = ?", new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},

                ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {

        List<String> emails = new ArrayList<>();
        // On an empty cursor, moveToFirst leaves it after the last row, so the loop adds nothing
        // and the field is left unchanged.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            emails.add(cursor.getString(ProfileQuery.ADDRESS));
            cursor.moveToNext();
        }

        // Only the first address is used; given the sort order, that is the primary one if one is
        // marked.
        if (!emails.isEmpty()) {
            etEmail.setText(emails.get(0));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }


    /**
     * The ADDRESS and IS_PRIMARY indexes must match the positions in PROJECTION, because
     * cursor.getString reads columns by index.
     */
    private interface ProfileQuery {
        String[] PROJECTION = {

                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
        };

        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }
}
