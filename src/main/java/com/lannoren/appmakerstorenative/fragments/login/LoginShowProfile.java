/*
 * Shows the signed-in user's profile read-only and offers buttons to edit it or change the
 * password. onCreateView inflates the layout, caches the row containers and text views, wires both
 * buttons, then fills the standard rows and the custom-field list. The standard rows follow the
 * end-user field keys from the app status: each key goes to one switch case that reveals its row
 * only when the user has a value. Fill code only ever makes rows visible, so a row whose key is
 * absent or whose value is empty keeps the visibility the layout gives it. Both fills read the
 * stored user once per view creation.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.RealmUserDeserializer;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.Photo;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.utils.Glider;

import java.util.Date;
import java.util.List;

public class LoginShowProfile extends BaseAppFragment {

    /**
     * Serves as both the back-stack entry name for the edit screen and the tag of the
     * change-password dialog.
     */
    public static final String LOGIN = "login";
    private TextView textViewLogin;
    private TextView textViewEmail;
    private TextView textViewPhone;
    private TextView textViewFirstName;
    private TextView textViewLastName;
    private TextView textViewCountry;
    private TextView textViewGender;
    /**
     * Kept so that switch cases can look up rows that are not cached in their own fields, such as
     * gender, birthdate, avatar, zip, city and address.
     */
    private View rootView;
    private LinearLayout linearLayoutCountry;
    private LinearLayout linearLayoutFirstName;
    private LinearLayout linearLayoutLastName;
    private LinearLayout linearLayoutLogin;
    private LinearLayout linearLayoutPhone;
    private LinearLayout linearLayoutEmail;
    private LinearLayout linearLayoutCustomFields;

    public static LoginShowProfile newInstance() {
        return new LoginShowProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because onCreateView returns the view and the fragment manager
        // attaches it.
        rootView = inflater.inflate(R.layout.fragment_login_show_profile, container, false);

        textViewLogin = (TextView) rootView.findViewById(R.id.text_view_login);
        textViewEmail = (TextView) rootView.findViewById(R.id.text_view_email);
        textViewFirstName = (TextView) rootView.findViewById(R.id.text_view_first_name);
        textViewLastName = (TextView) rootView.findViewById(R.id.text_view_last_name);
        textViewPhone = (TextView) rootView.findViewById(R.id.text_view_phone);
        textViewCountry = (TextView) rootView.findViewById(R.id.text_view_country);
        textViewGender = (TextView) rootView.findViewById(R.id.text_view_gender);

        linearLayoutCountry = (LinearLayout) rootView.findViewById(R.id.linear_layout_country);
        linearLayoutFirstName = (LinearLayout) rootView.findViewById(R.id.linear_layout_first_name);
        linearLayoutLastName = (LinearLayout) rootView.findViewById(R.id.linear_layout_last_name);
        linearLayoutLogin = (LinearLayout) rootView.findViewById(R.id.linear_layout_login);
        linearLayoutPhone = (LinearLayout) rootView.findViewById(R.id.linear_layout_phone);
        linearLayoutEmail = (LinearLayout) rootView.findViewById(R.id.linear_layout_email);
        linearLayoutCustomFields = (LinearLayout) rootView.findViewById(R.id.linear_layout_custom_fields);

        Button buttonEditProfile = (Button) rootView.findViewById(R.id.button_edit);
        Button buttonChangePassword = (Button) rootView.findViewById(R.id.button_change);

        buttonEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newFragment = Fragment.instantiate(getActivity(), LoginEditProfile.class.getCanonicalName());
                // The edit screen replaces this fragment in R.id.container and is put on the back
                // stack, so Back returns here and the recreated view re-reads the user.
                getFragmentManager().beginTransaction().replace(R.id.container, newFragment).addToBackStack(LOGIN).commit();
            }
        });

        buttonChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password dialog is shown on top of the profile rather than replacing it, so
                // the profile view stays in place.
                DialogFragment changePasswordDialog = (DialogFragment) DialogFragment.instantiate(getActivity(), LoginChangePassword.class.getCanonicalName());
                changePasswordDialog.show(getFragmentManager(), LOGIN);
            }
        });

        // Must run after all the findViewById calls above, because both fill methods write into
        // the cached views and rootView.
        setViewsFromCursor();
        initCustomFields();
        return rootView;
    }

    private void initCustomFields() {
        RealmUser user = RealmUser.getUser();
        List<EndUserCustomField> userCustomFields;

        // A missing user or an empty custom-field list hides the whole custom section.
        if (user != null && !user.getCustomFields().isEmpty()) {
            linearLayoutCustomFields.setVisibility(View.VISIBLE);
            // Clears rows left from an earlier fill so the same fields are not added twice.
            linearLayoutCustomFields.removeAllViews();
            userCustomFields = user.getCustomFields();

            for (EndUserCustomField field : userCustomFields) {
                // Inflated with a null parent and attached later only if the row has a value.
                LinearLayout childLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_login_show_profile_custom_field, null);
                String title = field.getTitle();
                // A null title leaves the layout's default title text; otherwise a colon is
                // appended, so a title "Size" shows as "Size:".
                if (title != null) {
                    ((TextView) childLayout.findViewById(R.id.text_view_custom_field_title)).setText(title + ":");
                }
                String value = field.getValue();
                if (value != null) {
                    ((TextView) childLayout.findViewById(R.id.text_view_custom_field)).setText(value);

                }
                // Rows with a null or empty value are inflated but dropped, so when every value is
                // empty the section is visible but holds no rows.
                if (!TextUtils.isEmpty(value))
                    linearLayoutCustomFields.addView(childLayout);
            }

        } else {
            linearLayoutCustomFields.setVisibility(View.GONE);
        }
    }

    private void setViewsFromCursor() {
        RealmUser user = RealmUser.getUser();
        RealmAppStatus appConfig = RealmAppStatus.getInstance();
        List<EndUserField> fields = appConfig.getEndUserFields();

        // Without a user or a field list no standard row is touched and the layout's defaults
        // remain.
        if (user != null && fields != null) {
            for (EndUserField fieldMetadata : fields) {
                // Only the field keys matter here; each row has a fixed place in the layout, so
                // the list order does not change the screen.
                setNotEmptyViewFromCursor(user, fieldMetadata.getKey());
            }
        }
    }

    private void setNotEmptyViewFromCursor(RealmUser user, String key) {
        // Keys with no matching case are ignored; a null key would throw NullPointerException from
        // the String switch.
        switch (key) {
            case "name": {
                // The single "name" key drives two rows, and each is shown independently, so a
                // user with only a last name gets only the last-name row.
                setNotEmptyText(linearLayoutFirstName, textViewFirstName, user.getFirstName());
                setNotEmptyText(linearLayoutLastName, textViewLastName, user.getLastName());
            }
            break;
            case "email": {
                setNotEmptyText(linearLayoutEmail, textViewEmail, user.getEmail());
            }
            break;
            case "phone": {
                setNotEmptyText(linearLayoutPhone, textViewPhone, user.getPhone());
            }
            break;
            case "login": {
                setNotEmptyText(linearLayoutLogin, textViewLogin, user.getLogin());
            }
            break;
            case "country_id": {
                setNotEmptyText(linearLayoutCountry, textViewCountry, user.getCountryName());
            }
            break;
            case "gender": {
                // isFemale is a nullable Boolean: null means unset and leaves the gender row
                // alone, true selects the female string and false the male one.
                if (user.isFemale() != null) {
                    textViewGender.setText(user.isFemale() ? R.string.female : R.string.male);
                    rootView.findViewById(R.id.linear_layout_gender).setVisibility(View.VISIBLE);
                }
            }
            break;
            case "contact_email": {
                LinearLayout contactEmailLinearLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_contact_email);
                TextView contactEmailTextView = (TextView) rootView.findViewById(R.id.text_view_contact_email);
                setNotEmptyText(contactEmailLinearLayout, contactEmailTextView, user.getContactEmail());
            }
            break;
            case "birthdate": {
                // The birth date is held as epoch milliseconds and formatted with the formatter
                // exposed by RealmUserDeserializer.
                long birthdateMills = user.getBirth();
                LinearLayout linearLayoutBirthdate = (LinearLayout) rootView.findViewById(R.id.linear_layout_birthdate);
                TextView textViewBirthdate = (TextView) rootView.findViewById(R.id.text_view_birthdate);
                // 0 means no birth date is set
                if (birthdateMills != 0L) {
                    linearLayoutBirthdate.setVisibility(View.VISIBLE);
                    textViewBirthdate.setText(RealmUserDeserializer.DATE_FORMAT.format(new Date(birthdateMills)));
                }
            }
            break;
            case "avatar": {
                Photo photo = user.getAvatar();
                LinearLayout linearLayoutAvatarBlock = (LinearLayout) rootView.findViewById(R.id.show_profile_avatar_block);
                // With no avatar photo the avatar block is left as the layout defines it.
                if (photo != null) {
                    linearLayoutAvatarBlock.setVisibility(View.VISIBLE);
                    ImageView imageViewAvatar = (ImageView) rootView.findViewById(R.id.show_profile_avatar_image);
                    // Loads the photo's original image into the avatar view through Glider.
                    Glider.show(getActivity(), photo.getOriginal(), imageViewAvatar);
                }
            }
            break;
            case "zip": {
                LinearLayout zipLinearLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_zip);
                TextView zipTextView = (TextView) rootView.findViewById(R.id.text_view_zip);
                setNotEmptyText(zipLinearLayout, zipTextView, user.getZip());
            }
            break;
            case "city": {
                LinearLayout cityLinearLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_city);
                TextView cityTextView = (TextView) rootView.findViewById(R.id.text_view_city);
                setNotEmptyText(cityLinearLayout, cityTextView, user.getCity());
            }
            break;
            case "address": {
                LinearLayout addressLinearLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_address);
                TextView addressTextView = (TextView) rootView.findViewById(R.id.text_view_address);
                setNotEmptyText(addressLinearLayout, addressTextView, user.getAddress());
            }
            break;
        }
    }

    /**
     * Shows parent and sets the text only for non-null, non-empty values; an empty value never
     * hides a row that is already visible.
     */
    private void setNotEmptyText(View parent, TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            parent.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }
}
