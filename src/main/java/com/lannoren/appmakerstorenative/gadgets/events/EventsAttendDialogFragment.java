/*
 * Shows a dialog where a user asks to attend an event by giving a name, an email, an optional
 * message and, when no user token is stored, an optional photo. onCreate reads the ids and the
 * token, and onCreateDialog builds the form and its validators. For a logged-in user it hides the
 * photo area and fills the email and name from the stored RealmUser. onStart replaces the attend
 * button's handler so that an invalid form keeps the dialog open. attendRequest sends the fields
 * as form parameters, then on success notifies the optional listener and closes the dialog.
 */
package com.lannoren.appmakerstorenative.gadgets.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.EventsCreateAttendeeRequest;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.login.LoginUpdateUserInfo;
import com.lannoren.appmakerstorenative.utils.AndroidIdDeviceParameter;
import com.lannoren.appmakerstorenative.utils.BitmapUtils;
import com.lannoren.appmakerstorenative.utils.ChooseImageHelper;
import com.lannoren.appmakerstorenative.utils.Glider;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class EventsAttendDialogFragment extends BaseDialogFragment {

	public final static String PARAM_ITEM_ID = "item_id";
	public final static String PARAM_GADGET_ID = "gadget_id";

	private MaterialEditText mNameView;
	private MaterialEditText mEmailView;
	private LinearLayout mLayoutPhoto;
	private Button mButtonAddPhoto;
	private ImageView mImageViewPhoto;
	private MaterialEditText mMessageView;
	private ProgressBar mProgressBar;
	
	private ChooseImageHelper mChooseImageHelper;
	private AttendeeActionsListener mListener;
	private LayoutInflater mInflater;
	private MaterialEditTextMassValidator mValidator;
	
	private long mItemId;
	private long mGadgetId;
	/**
	 * Read once in onCreate. Null means the user is not logged in, which shows the photo area and
	 * allows a photo to be sent.
	 */
	private String mUserToken;
	/**
	 * Value returned by the image helper. It is null when no photo was chosen or after the photo
	 * was removed.
	 */
	private String mImageUri;
	
	public final static String TAG = EventsAttendDialogFragment.class.getSimpleName();
	
	public static EventsAttendDialogFragment newInstance(long gadgetId, long itemId, AttendeeActionsListener listener){
		EventsAttendDialogFragment fragment = new EventsAttendDialogFragment();
		// The listener is held only in a field, not in the arguments, so it is null after the
		// fragment is recreated. onAttendeeCreated is then skipped.
		fragment.setListener(listener);
		Bundle bundle = new Bundle(2);
		bundle.putLong(PARAM_GADGET_ID, gadgetId);
		bundle.putLong(PARAM_ITEM_ID,  itemId);
		fragment.setArguments(bundle);
		return fragment;
		
	}
	
	protected void setListener(AttendeeActionsListener listener) {
		this.mListener = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		// Falls back to -1 only if the argument is missing; newInstance always sets both ids.
		mItemId = getArguments().getLong(PARAM_ITEM_ID, -1L);
		mGadgetId = getArguments().getLong(PARAM_GADGET_ID, -1L);
		// Logging in or out while the dialog is open is not picked up.
		mUserToken = UserToken.getStaticToken();
		mChooseImageHelper = new ChooseImageHelper(this);
	}
	

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mChooseImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
//		Inflate and set the layout for the dialog
		View view = mInflater.inflate(R.layout.fragment_gadget_events_attend, null);

//		Init Views
		mNameView = (MaterialEditText) view.findViewById(R.id.events_name);
		mEmailView = (MaterialEditText) view.findViewById(R.id.events_email);
		mLayoutPhoto = (LinearLayout) view.findViewById(R.id.events_layout_photo);
		mButtonAddPhoto = (Button) view.findViewById(R.id.events_button_add_photo);
		mImageViewPhoto = (ImageView) view.findViewById(R.id.events_image_view_photo);
		mMessageView = (MaterialEditText) view.findViewById(R.id.events_message);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		
//		Init Validator
		mValidator = new MaterialEditTextMassValidator();
		// One empty-check instance is shared by the name and email fields. The message field has
		// no validator and may be sent empty.
		MaterialEditTextMassValidator.EmptyValidator emptyMessage = new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty));
		mValidator.add(mEmailView, emptyMessage);
		// The email field must pass both the empty check and the format check.
		mValidator.add(mEmailView, new MaterialEditTextMassValidator.EmailValidator(getString(R.string.formvalidations_not_email)));
		mValidator.add(mNameView, emptyMessage);
		
		mButtonAddPhoto.setOnClickListener(v -> {
			if (mChooseImageHelper != null) {
				mChooseImageHelper.selectImage();
			}
		});

//		If user not logged in
		if (mUserToken == null){
			mLayoutPhoto.setVisibility(View.VISIBLE);
			mNameView.requestFocus();
		}else{
			mLayoutPhoto.setVisibility(View.GONE);
			mMessageView.requestFocus();
			// update user info from server
			LoginUpdateUserInfo updateUserInfo = new LoginUpdateUserInfo(getActivity(), getSpiceManager());
			// The fields below are filled from RealmUser as it is stored locally at this point.
			updateUserInfo.updateUserFromServer();

			RealmUser user = RealmUser.getUser();
			if (user != null) {
				mEmailView.setText(user.getEmail());
				// The name field gets the user's login, not a separate full name.
				mNameView.setText(user.getLogin());
			}
		}

//		Set up the buttons
		mImageViewPhoto.setOnLongClickListener(view1 -> {
			AlertDialog.Builder confirm = new AlertDialog.Builder(getActivity())
					.setMessage(getString(R.string.events_remove_photo))
					.setPositiveButton(R.string.ok, (dialog, id) -> {
                // With the URI cleared, attendRequest sends no photo, and the button label goes
                // back to "add".
                mImageUri = null;
                mImageViewPhoto.setImageDrawable(null);
                changeButtonAvatarTitle();
            })
            .setNegativeButton(R.string.cancel, (dialog, which) -> {});
			confirm.show();
			// Returning false leaves the long press marked as not handled.
			return false;
		});
		
		
		// The null listener is replaced in onStart, because AlertDialog's default button handling
		// closes the dialog on every click, even when the form is invalid.
		builder.setPositiveButton(R.string.events_attend, null)
        		.setNegativeButton(R.string.events_cancel, (dialog, id) -> {})
        		.setView(view)
        		.setTitle(R.string.events_attend);


		return builder.create();
	}
	private void changeButtonAvatarTitle() {
		mButtonAddPhoto.setText(mImageUri == null ? getString(R.string.events_add_photo) : getString(R.string.events_change_photo));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (Activity.RESULT_OK == resultCode) {
			// Every OK result is treated as an image result, whatever the request code.
			mImageUri = mChooseImageHelper.onActivityResult(requestCode, data);
			Glider.show(getActivity(), mImageUri, mImageViewPhoto);
			changeButtonAvatarTitle();
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
        //Override default onClick listener
		AlertDialog d = (AlertDialog)getDialog();
		if(d != null)
		{
			// DialogFragment shows the dialog during super.onStart(), so the button exists by this
			// point.
			Button positiveButton = (Button) d.getButton(Dialog.BUTTON_POSITIVE);
			positiveButton.setOnClickListener(view -> {
                // On failure the validator marks the fields and the dialog stays open.
                if (mValidator.validate()){
                    attendRequest();
                }
            });
		}
	}

	private void attendRequest() {
		
		String name = mNameView.getText().toString();
		String email = mEmailView.getText().toString();
		String message = mMessageView.getText().toString();
		
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("event[attendee][email]", email);
		paramsMap.put("event[attendee][fullname]", name);
		paramsMap.put("event[attendee][message]", message);
		paramsMap.put("event[event_id]", String.valueOf(mItemId));
		// Identifies the device, so the same device can be recognised across attend requests.
		paramsMap.put("event[uuid]", AndroidIdDeviceParameter.generateAndroidId(getActivity()));
		
//		If user not logged in
		if (mUserToken == null){
			
//		If user upload photo	
			if (mImageUri != null) {
				// Scaled and cropped to 512x512, then compressed to JPEG at quality 90. The Base64
				// DEFAULT flag wraps the output with line breaks. If decoding fails, the photo is
				// left out without a message.
				Bitmap bitmap = BitmapUtils.resizeAndCrop(mImageUri, 512, 512);
				
				if (bitmap != null) {
					ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOS);
					paramsMap.put("event[attendee][photo_base64]", Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT));
				}
			}
			
		}
		mProgressBar.setVisibility(View.VISIBLE);
		getSpiceManager().execute(new EventsCreateAttendeeRequest(getActivity(), mGadgetId, paramsMap), new BaseErrorRequestListener<Void>(getActivity()) {

					@Override
					public void onRequestFinished(boolean success) {
						super.onRequestFinished(success);
						// Runs for both outcomes, so the progress bar is hidden after a success
						// and after a failure alike.
						mProgressBar.setVisibility(View.GONE);
						// The isAdded check skips the dismiss if the fragment was removed while
						// the request was running. A failure leaves the dialog open so the user
						// can retry.
						if (success && isAdded()){
							if (mListener != null) {
								mListener.onAttendeeCreated();
							}
							getDialog().dismiss();
						}
					}
		
				});
	}
	
	/**
	 * Lets the screen that opened the dialog react once an attendee has been created.
	 */
	interface AttendeeActionsListener {
		void onAttendeeCreated();
	}
}
