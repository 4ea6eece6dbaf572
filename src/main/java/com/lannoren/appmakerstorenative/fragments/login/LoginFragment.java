/*
 * Hosts the login screen. A radio group swaps a child container between sign-in and sign-up
 * fragments, and a Facebook button can start a social login. Facebook login and the SMS password
 * reset both feed loginStart, which sends an end-user login request. The request's listener stores
 * the token and calls login, which refreshes the user from the server, replaces the main container
 * with the fragment named in the arguments, and notifies the activity if it is a LoginListener.
 * Arguments set by newInstance are read without null checks. mSocialModel, set by Facebook login,
 * is shared by the sign-up fragment and the 400 failure branch.
 */
package com.lannoren.appmakerstorenative.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.AppCredentials;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.login.LoginModel;
import com.lannoren.appmakerstorenative.data.entity.login.SocialModel;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.AppCredentialsRequest;
import com.lannoren.appmakerstorenative.data.network.request.CountriesListRequest;
import com.lannoren.appmakerstorenative.data.network.request.EndUserLoginRequest;
import com.lannoren.appmakerstorenative.data.realm.Country;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.managers.FacebookManager;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.CustomAppVerifier;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class LoginFragment extends BaseAppFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String BUNDLE = "bundle";
    public static final String FRAGMENT = "fragment";
    public static final String LOGIN = "login";

    /**
     * Created in onCreate so it exists before onCreateView checks the Facebook app id and before
     * any activity result is delivered.
     */
    private FacebookManager mFacebookManager;

    private Button btnFBLogin;
    private RadioGroup rgCustomerType;
    /**
     * Null until a Facebook login starts; when set, it is handed to the sign-up fragment and
     * switches the 400 branch to sign-up.
     */
    private SocialModel mSocialModel;

    /**
     * fragmentNameAfterLogin is a class name later passed to Fragment.instantiate in login(); a
     * null name skips that replacement.
     */
    public static LoginFragment newInstance(String fragmentNameAfterLogin, Bundle fragmentBundleAfterLogin) {
        Bundle args = new Bundle();
        args.putBundle(BUNDLE, fragmentBundleAfterLogin);
        args.putString(FRAGMENT, fragmentNameAfterLogin);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFacebookManager = new FacebookManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        ActionBarUtils.show(getActivity(), false);

        btnFBLogin = (Button) view.findViewById(R.id.facebook_button);
        btnFBLogin.setOnClickListener(this);

        rgCustomerType = (RadioGroup) view.findViewById(R.id.rgCustomerType);
        rgCustomerType.setOnCheckedChangeListener(this);
        RadioButton rbReturningCustomer = (RadioButton) view.findViewById(R.id.rbReturningCustomer);
        RadioButton rbNewCustomer = (RadioButton) view.findViewById(R.id.rbNewCustomer);

        // The new-customer button gets the rounded left side and the returning-customer button the
        // rounded right side, so together they read as one segmented control.
        initRadioButton(rbNewCustomer, true);
        initRadioButton(rbReturningCustomer, false);

        // Only on first creation; checking the button fires onCheckedChanged, which puts the
        // sign-in fragment into the child container.
        if(savedInstanceState == null){
            rbReturningCustomer.setChecked(true);
        }
        RealmAppStatus realmAppStatus = RealmAppStatus.getInstance();
        // With registration closed and protection on, the customer-type choice is hidden and the
        // Facebook button check is skipped, so the button keeps its layout visibility.
        if(!realmAppStatus.getCanRegister() && realmAppStatus.isProtection()) {
            rgCustomerType.setVisibility(View.GONE);
        }else {
            checkFBContainerVisibility();
        }

        fetchCountries();

        return view;
    }

    private void fetchCountries() {
        getSpiceManager().execute(new CountriesListRequest(getActivity()), new RequestListener<Country.CountryList>() {
            @Override
            public void onRequestFailure(SpiceException e) {

            }

            @Override
            public void onRequestSuccess(Country.CountryList result) {

            }
        });
    }

    public void showForgotPasswordDialog() {
        // The SMS route needs both the renew-by-SMS flag and the app check; its result comes back
        // in onActivityResult under request code 51.
        if(RealmAppStatus.getInstance().isRenewPasswordBySms() && CustomAppVerifier.Companion.isWeGou()){
            Fragment fragment = RestorePasswordByPhoneFragment.newInstance();
            Intent intent = GadgetActivity.getStartIntent(getActivity(),
                    fragment.getClass().getName(),
                    fragment.getArguments());
            // 51: renew password by phone
            startActivityForResult(intent, 51);
        }else {
            DialogFragment dialog = (DialogFragment) DialogFragment.instantiate(getActivity(),
                    RestorePasswordByEmailFragment.class.getCanonicalName());
            dialog.show(getFragmentManager(), LOGIN);
        }
    }

    /**
     * outerR holds eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left,
     * so {r,r,0,0,0,0,r,r} rounds only the left corners. Each state layers an inner shape, inset
     * by one dp, over an outer shape in the secondary colour. In the normal state the inner shape
     * uses the background colour, leaving a one-dp border. In the pressed or checked state the
     * inner shape also uses the secondary colour, so the button looks filled.
     */
    private void initRadioButton(RadioButton radioButton, boolean leftRounded){
        AppContentSettings appSettings = AppContentSettings.getInstance();
        Drawable background;
        float r = getResources().getDimension(R.dimen.rounded_button_corner);
        float[] outerR;

        if(leftRounded){
            outerR = new float[] { r, r, 0, 0, 0, 0, r, r };
        }else{
            outerR = new float[] { 0, 0, r, r, r, r, 0, 0 };
        }

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable sd = new ShapeDrawable(rr);
        sd.getPaint().setColor(appSettings.getSecondaryBackgroundColor());

        ShapeDrawable sd1 = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        sd1.getPaint().setColor(appSettings.getBackgroundColor());

        ShapeDrawable sd2 = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        sd2.getPaint().setColor(appSettings.getSecondaryBackgroundColor());

        int bodd = getResources().getDimensionPixelSize(R.dimen.one_dp);

        LayerDrawable ld = new LayerDrawable(new Drawable[] { sd, new InsetDrawable(sd1 , bodd)});
        LayerDrawable ld1 = new LayerDrawable(new Drawable[] { sd, new InsetDrawable(sd2 , bodd)});

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, ld1);
        states.addState(new int[]{android.R.attr.state_checked}, ld1);
        // The empty state set matches every state, and StateListDrawable picks the first match, so
        // this entry must stay last.
        states.addState(new int[]{}, ld);

        background = states;

        radioButton.setBackground(background);
        int btnHorizontalPaddings = getResources().getDimensionPixelSize(R.dimen.default_margin_small);
        int btnVerticalPaddings = getResources().getDimensionPixelSize(R.dimen.default_margin_medium);
        radioButton.setPadding(btnHorizontalPaddings, btnVerticalPaddings, btnHorizontalPaddings, btnVerticalPaddings);

        // Text colour follows the app theme: black on light themes, white otherwise.
        if(appSettings.isLight()){
            radioButton.setTextColor(Color.BLACK);
        }else{
            radioButton.setTextColor(Color.WHITE);
        }

    }

    private void checkFBContainerVisibility() {
        // Without an active app id, the app credentials are fetched, the manager is
        // re-initialised, and the button is shown only if an id is present then.
        if (mFacebookManager.hasActiveAppId()) {
            btnFBLogin.setVisibility(View.VISIBLE);
        } else {
            getSpiceManager().execute(new AppCredentialsRequest(getActivity()), new RequestListener<AppCredentials>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {

                }

                @Override
                public void onRequestSuccess(AppCredentials appCredentials) {
                    // The response can arrive after the view is gone or the fragment is detached,
                    // so UI work is skipped in that case.
                    if (btnFBLogin != null && isAdded()) {
                        mFacebookManager.init();
                        if (mFacebookManager.hasActiveAppId()) {
                            btnFBLogin.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook manager receives every result before the result-code check, so it also sees
        // cancelled results.
        if (mFacebookManager != null) {
            mFacebookManager.deliverActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 51 carries the phone number and new password from the SMS reset and logs in with
        // them, saving the token. Code 52 skips the login request and calls login() directly.
        switch (requestCode){
            case 51:
                String phone = data.getStringExtra("extra_phone");
                String newPassword = data.getStringExtra("extra_password");
                LoginModel renewedUser = new LoginModel(phone, newPassword);
                loginStart(renewedUser, true);
                break;
            case 52:
                login();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.facebook_button:
                loginWithFacebook();
                break;
            default:
                break;
        }
    }

    private void loginWithFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A missing token starts a tracker that waits for a non-null token, logs in once, and then
        // stops tracking so later token changes don't log in again.
        if (accessToken != null) {
            loginWithFacebook(accessToken);
        } else {
            mFacebookManager.startTracking(this, new AccessTokenTracker() {
                @Override
                protected void onCurrentAccessTokenChanged(
                        AccessToken oldAccessToken,
                        AccessToken currentAccessToken) {
                    if (currentAccessToken != null) {
                        loginWithFacebook(currentAccessToken);
                        stopTracking();
                    }
                }
            });
        }
    }

    private void loginWithFacebook(AccessToken currentAccessToken) {
        Log.d("FacebookManager", "onCurrentAccessTokenChanged");
        // Kept in a field so a 400 response can carry the Facebook identity into sign-up.
        mSocialModel = new SocialModel("facebook", currentAccessToken.getUserId(), currentAccessToken.getToken());
        LoginModel facebookUser = new LoginModel(mSocialModel);

        loginStart(facebookUser, true);
    }

    /**
     * Does nothing while detached. Progress started here is stopped by the listener's finish and
     * failure callbacks.
     */
    public void loginStart(LoginModel loginUser, boolean saveUserToken) {
        Activity activity = getActivity();
        if(activity != null){
            startProgress();
            EndUserLoginRequest request = new EndUserLoginRequest(activity, loginUser);
            getSpiceManager().execute(request, new LoginUserRequestListener(activity, saveUserToken));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Assumes arguments were set through newInstance; getArguments() returning null would fail
        // here.
        Bundle bundle = getArguments();
        String fragmentAfterLogin = bundle.getString(FRAGMENT);
        Bundle bundleToFragment = bundle.getBundle(BUNDLE);
        switch (checkedId){
            case R.id.rbReturningCustomer:
                openChildFragment(LoginSignInFragment.newInstance(fragmentAfterLogin, bundleToFragment));
                break;
            case R.id.rbNewCustomer:
                openSignUpFragment();
                break;
            default:
        }
    }

    private void openSignUpFragment(){
        Bundle bundle = getArguments();
        String fragmentAfterLogin = bundle.getString(FRAGMENT);
        Bundle bundleToFragment = bundle.getBundle(BUNDLE);
        // mSocialModel is null unless a Facebook login was attempted, in which case the sign-up
        // form receives it.
        openChildFragment(LoginSignUpFragment.newInstance(fragmentAfterLogin, bundleToFragment, mSocialModel));
    }

    private void openChildFragment(Fragment fragment) {
        // replace keeps at most one child fragment in flContainer.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flContainer, fragment)
                .commit();
    }

    private class LoginUserRequestListener extends BaseErrorRequestListener<RealmUser> {

        private static final int CODE_RESPONSE_BAD_REQUEST = 400;

        private boolean mRememberUser;

        LoginUserRequestListener(Activity activity, boolean rememberUser) {
            super(activity);
            mRememberUser = rememberUser;
        }

        @Override
        public void onRequestFinished(boolean success) {
            LoginFragment.this.stopProgress(false);
        }

        @Override
        public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
            LoginFragment.this.stopProgress(false);
            // Progress is stopped first, then UI handling is skipped if the fragment is no longer
            // attached.
            if(!LoginFragment.this.isAdded()){
                return;
            }
            switch (statusCode) {
                // A 422 that carries a token stores it and opens phone confirmation; a 422 without
                // one gets the generic handling.
                case 422:
                    if (!TextUtils.isEmpty(errorResponse.token)) {
                        UserToken.saveUserToken(errorResponse.token);
                        PhoneConfirmFragment.startInActivityForResult(LoginFragment.this);
                    } else {
                        super.onRequestFailure(statusCode, errorResponse);
                    }
                    break;
                case CODE_RESPONSE_BAD_REQUEST:
                    // Example: a Facebook login answered with 400 while registration is open
                    // switches to sign-up. If the new-customer button is already checked, check()
                    // would not fire onCheckedChanged, so sign-up is opened directly. Password
                    // logins, or closed registration, get the incorrect-password toast instead.
                    if(mSocialModel != null && RealmAppStatus.getInstance().getCanRegister()) {
                        if(rgCustomerType.getCheckedRadioButtonId() == R.id.rbNewCustomer){
                            LoginFragment.this.openSignUpFragment();
                        }else{
                            rgCustomerType.check(R.id.rbNewCustomer);
                        }
                    }else {
                        Toaster.showShort(getActivity(), R.string.login_password_is_incorrect);
                    }
                    break;
                default:
                    super.onRequestFailure(statusCode, errorResponse);
                    break;
            }
        }

        @Override
        public void onRequestSuccess(RealmUser loginUser) {
            super.onRequestSuccess(loginUser);
            String token = loginUser.getToken();
            // true persists the token through saveUserToken; false only sets it through
            // setStaticToken. Both callers shown here pass true.
            if (mRememberUser) {
                UserToken.saveUserToken(token);
            } else {
                UserToken.setStaticToken(token);
            }
            LoginFragment.this.login();
        }
    }

    /**
     * Starts the server user refresh, then replaces the main container if a target fragment name
     * was given, then notifies a LoginListener activity.
     */
    private void login(){
        Activity activity = getActivity();
        LoginUpdateUserInfo loginUpdater = new LoginUpdateUserInfo(
                getActivity(),
                getSpiceManager());
        loginUpdater.updateUserFromServer();

        Bundle bundle = getArguments();
        Bundle bundleToFragment = bundle.getBundle(BUNDLE);
        String fragmentAfterLogin = bundle.getString(FRAGMENT);
        if(fragmentAfterLogin != null){
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, Fragment.instantiate(activity, fragmentAfterLogin, bundleToFragment))
                    .commit();
        }

        if(activity instanceof LoginListener){
            LoginListener loginListener = (LoginListener)activity;
            loginListener.onLoginSuccess();
        }
    }

    /**
     * Implemented by the host activity to learn about a completed login; activities that don't
     * implement it are simply not notified.
     */
    public interface LoginListener{
        void onLoginSuccess();
    }

}
