/*
 * Shows a non-cancelable dialog for entering card details with Stripe's card widget. Purchase
 * validates the card, then asks Stripe for a token using the publishable key stored in the
 * arguments. While the request runs, the input and Purchase button are disabled. A token's id, or
 * a cancel, goes back to the target fragment through onActivityResult with
 * STRIPE_DIALOG_REQUEST_CODE, and then the dialog dismisses itself. The dialog must be given a
 * target fragment before it is shown.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lannoren.appmakerstorenative.BaseDialogFragment;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardMultilineWidget;

public class StripeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Request code passed to the target fragment's onActivityResult for both the success and the
     * cancel result.
     */
    public static final int STRIPE_DIALOG_REQUEST_CODE = 784583;

    public static final String STRIPE_PUBLISHABLE_KEY_ARG = "stripe_publishable_key_arg";

    public static final String STRIPE_TOKEN_ARG = "stripe_token_arg";

    private Button btnCancel;
    private Button btnPurchase;
    private CardMultilineWidget cardInputWidget;
    private ProgressBar progressBar;

    public StripeDialogFragment() {
    }

    /**
     * Use this factory so the publishable key is in the arguments that retrieveToken reads.
     */
    public static StripeDialogFragment newInstance(String stripePublishableKey) {
        Bundle args = new Bundle();
        args.putString(STRIPE_PUBLISHABLE_KEY_ARG, stripePublishableKey);
        StripeDialogFragment fragment = new StripeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_stripe_dialog, container, false);

        btnPurchase = (Button) v.findViewById(R.id.btnPurchase);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);

        cardInputWidget = (CardMultilineWidget) v.findViewById(R.id.cardInputWidget);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        btnPurchase.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        getDialog().setTitle(getString(R.string.take_away_stripe_dialog_title));
        // Back and outside touches do not close the dialog, so it closes only through the Cancel
        // button or a returned token.
        setCancelable(false);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPurchase: {
                retrieveToken();
                break;
            }

            case R.id.btnCancel: {
                sendResultToActivity(null);
                break;
            }
        }
    }

    private void retrieveToken() {

        final Card card = cardInputWidget.getCard();

        // A missing or invalid card leaves the dialog as it is, with no request and no message.
        if (card != null && card.validateCard()) {

            String stripePublishableKey = getArguments().getString(StripeDialogFragment.STRIPE_PUBLISHABLE_KEY_ARG);

            Stripe stripe = new Stripe(getActivity(), stripePublishableKey);

            // Disabled before the asynchronous token request so the same card cannot be sent twice
            // while waiting.
            enableButtons(false);

            stripe.createToken(card,
                    new TokenCallback() {
                        public void onError(Exception error) {
                            // A failed request shows the error and re-enables input so the user
                            // can correct the card and try again.
                            Toaster.showError(getActivity(), error.getLocalizedMessage());
                            enableButtons(true);
                        }

                        public void onSuccess(Token token) {
                            sendResultToActivity(token);
                            enableButtons(true);
                        }

                    });
        }
    }

    /**
     * Only the card input and Purchase button are toggled; Cancel stays usable while a token is
     * being requested.
     */
    private void enableButtons(boolean enabled) {
        if (enabled) {
            progressBar.setVisibility(View.INVISIBLE);
            cardInputWidget.setEnabled(true);
            btnPurchase.setEnabled(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            cardInputWidget.setEnabled(false);
            btnPurchase.setEnabled(false);
        }
    }

    /**
     * A null token means cancel and sends RESULT_CANCELED with no data; otherwise only the token's
     * id string is sent under STRIPE_TOKEN_ARG.
     */
    private void sendResultToActivity(Token token) {
        if(token == null) {
            getTargetFragment().onActivityResult(STRIPE_DIALOG_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        } else {
            Intent data = new Intent();
            data.putExtra(STRIPE_TOKEN_ARG, token.getId());
            getTargetFragment().onActivityResult(STRIPE_DIALOG_REQUEST_CODE, Activity.RESULT_OK, data);
        }
        dismiss();
    }
}
