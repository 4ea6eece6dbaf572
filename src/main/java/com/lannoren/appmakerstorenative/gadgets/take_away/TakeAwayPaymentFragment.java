/*
 * Runs the last checkout step of a take-away order for one gadget and shows the result on screen.
 * onCreate reads the payment method, currency and gadget id from the arguments and starts a second
 * HTTPS spice manager. For PayPal it also starts the PayPal service, and for Stripe it checks for
 * a public key. onViewCreated then shows a not-configured error or posts the cart, and on success
 * paymentsRequest branches by method: PayPal goes through PaymentActivity, Stripe through a dialog
 * whose token returns via onActivityResult, and points or invoice call the server directly. Each
 * server outcome ends in setSuccessMessage or setErrorMessage.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.BaseAppFragment;
import com.lannoren.appmakerstorenative.OnBackPressedListener;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.AppCredentials;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.network.ApiSpiceHttpsService;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayPointsPurchaseRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayProcessCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayProcessPaypalCartRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayRequestInvoiceRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayShowCartItemsRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayStripePurchaseRequest;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.realm.RealmCart;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.SettingsTexts;
import com.lannoren.appmakerstorenative.data.user_realm.SessionToken;
import com.lannoren.appmakerstorenative.utils.ShareUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ShippingAddress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Also handles the toolbar home item, the back key and the share button, and all three are wired
 * to methods of this class.
 */
public class TakeAwayPaymentFragment extends BaseAppFragment implements OnBackPressedListener, View.OnClickListener {

    /**
     * These values are compared with the "payment" argument in onCreate and paymentsRequest. Any
     * other value, including an unlisted method, goes down the invoice-request path.
     */
    public static final String PAYMENT_PAYPAL = "paypal";
    public static final String PAYMENT_STRIPE = "stripe";
    public static final String PAYMENT_POINTS = "points";

    /**
     * onActivityResult checks only for REQUEST_PAY_STRIPE, so any other request code is handled as
     * a PayPal result.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_PAY_STRIPE = 784583;

    private TextView tvMessage;
    private View btnShare;

    private String mPayment;
    private String mCurrency;
    private long mGadgetId;
    /**
     * Custom confirmation text from the gadget settings, loaded by initSettings. When it is empty,
     * setSuccessMessage uses a default string instead.
     */
    private String mSubmittedOrderText;
    /**
     * When true, a successful payment closes the hosting activity.
     */
    private boolean mApplyFFG;

    /**
     * Set during onCreate and read in onViewCreated. When both are true, the PayPal error is shown
     * because it is checked first.
     */
    private boolean mNoPaypalConfig;
    private boolean mNoStripeConfig;

    /**
     * Started in onCreate and stopped in onDestroy. It runs only the points and Stripe purchase
     * requests; the other requests use getSpiceManager().
     */
    private AppSpiceManager mAppSpiceHttpsManager;

    public static TakeAwayPaymentFragment newInstance() {
        return new TakeAwayPaymentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true);

        // Must run before the switch below, because the switch reads mPayment. A missing "payment"
        // argument leaves it null, and a switch on a null String throws a NullPointerException.
        extractArgs();
        createHttpsManager();

        // Only PayPal and Stripe need setup here. Points and invoice payments need nothing before
        // the cart is sent.
        switch (mPayment) {
            case PAYMENT_PAYPAL:
                startPaypalService();
                break;
            case PAYMENT_STRIPE:
                checkStripe();
                break;
        }
    }

    private void createHttpsManager() {
        mAppSpiceHttpsManager = new AppSpiceManager(ApiSpiceHttpsService.class);
        mAppSpiceHttpsManager.start(getActivity());
    }


    private void extractArgs() {
        Bundle args = getArguments();
        mPayment = args.getString("payment");
        mCurrency = args.getString("currency");
        // Bundle.getLong returns 0 when the key is absent.
        mGadgetId = args.getLong("gadget_id");
    }

    /**
     * Marks Stripe as unconfigured when there is no credentials instance or its public key is null
     * or empty. That flag stops onViewCreated from sending the cart.
     */
    private void checkStripe() {
        String stripePublicKey = null;
        AppCredentials credentials = AppCredentials.getInstance();
        if (credentials != null) {
            stripePublicKey = credentials.getStripePublicKey();
        }
        mNoStripeConfig = TextUtils.isEmpty(stripePublicKey);
    }

    /**
     * Configures the PayPal service for the live environment with the app's client id. The service
     * must run before PaymentActivity is launched later in createPaypalRequestAndProcess. An empty
     * client id only sets the flag and starts nothing.
     */
    private void startPaypalService() {
        String paypalClientId = RealmAppStatus.getInstance().getPaypalClientId();
        if (!TextUtils.isEmpty(paypalClientId)) {
            PayPalConfiguration mPaypalConfig = new PayPalConfiguration()
                    .environment("live")
                    .clientId(paypalClientId);

            Intent intent = new Intent(getActivity(), PayPalService.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, mPaypalConfig);
            getActivity().startService(intent);
        } else {
            mNoPaypalConfig = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_take_away_finish, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        btnShare = view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);

        // Runs before processCart, so the confirmation text and the close flag are loaded before
        // any success callback can read them.
        initSettings();

        if (mNoPaypalConfig) {
            setErrorMessage(R.string.take_away_error_paypal_not_configured);
        } else if (mNoStripeConfig) {
            setErrorMessage(R.string.take_away_error_stripe_not_configured);
        } else {
            processCart();
        }
    }

    /**
     * Looks up the gadget by mGadgetId. Both the close flag and the text are read only when the
     * settings hold texts, so mApplyFFG stays false otherwise.
     */
    private void initSettings() {
        RealmGadget gadget = getRealm()
                .where(RealmGadget.class)
                .equalTo("id", mGadgetId)
                .findFirst();

        SettingsTexts texts = gadget.getSettings().getTexts();
        if (texts != null) {
            mApplyFFG = gadget.getSettings().isApplyFFG();
            mSubmittedOrderText = texts.getOrderSubmitted();
        }
    }

    /**
     * Sends the cart and the chosen method to the server. Only a success moves on to the
     * method-specific step. Failures first let the base listener do its own handling through
     * super, then show the generic error.
     */
    private void processCart() {
        super.startProgress();
        getSpiceManager().execute(new TakeAwayProcessCartRequest(getActivity(), mGadgetId, mPayment), new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onRequestSuccess(Void aVoid) {
                paymentsRequest();
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                super.onRequestFailure(statusCode, errorResponse);
                setErrorMessage();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                setErrorMessage();
            }
        });
    }

    /**
     * Second stage of checkout, run only after the cart was accepted. PayPal needs the item list
     * first, Stripe needs a token from the dialog, and points and invoice go straight to their
     * confirming request.
     */
    private void paymentsRequest() {
        switch (mPayment) {
            case PAYMENT_PAYPAL:
                getCartItems();
                break;
            case PAYMENT_STRIPE:
                showStripeDialog();
                break;
            case PAYMENT_POINTS:
                confirmPointsPayment();
                break;
            default:
                goToRequestInvoice();
                break;
        }
    }

    /**
     * Uses a bare ErrorRequestListener, so no base error handling runs. Each outcome maps straight
     * to the success or the generic error message.
     */
    private void confirmPointsPayment() {
        mAppSpiceHttpsManager.execute(new TakeAwayPointsPurchaseRequest(getActivity(), mGadgetId), new AppSpiceManager.ErrorRequestListener<Void>() {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                setErrorMessage();
            }

            @Override
            public void onRequestSuccess(Void aVoid) {
                setSuccessMessage();
            }

            @Override
            public void onNoNetwork() {
                setErrorMessage();
            }
        });
    }

    /**
     * Setting this fragment as the target with REQUEST_PAY_STRIPE routes the dialog's result into
     * onActivityResult.
     */
    private void showStripeDialog() {
        String apiKey = AppCredentials.getInstance().getStripePublicKey();
        StripeDialogFragment stripeDialogFragment = StripeDialogFragment.newInstance(apiKey);
        stripeDialogFragment.setTargetFragment(this, REQUEST_PAY_STRIPE);
        stripeDialogFragment.show(getFragmentManager(), StripeDialogFragment.class.getSimpleName());
    }

    /**
     * Fetches the priced order from the server so the PayPal payment can be built from it.
     */
    private void getCartItems() {
        super.startProgress();
        getSpiceManager().execute(new TakeAwayShowCartItemsRequest(getActivity(), mGadgetId), new BaseErrorRequestListener<TakeAwayOrder>(getActivity()) {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                super.onRequestFailure(statusCode, errorResponse);
                setErrorMessage();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                setErrorMessage();
            }

            @Override
            public void onRequestSuccess(TakeAwayOrder takeAwayOrder) {
                createPaypalRequestAndProcess(takeAwayOrder);
            }
        });
    }

    /**
     * Sends the token from the Stripe dialog through the HTTPS manager. The server's answer
     * decides success or error.
     */
    private void confirmStripePayment(String stripeToken) {
        mAppSpiceHttpsManager.execute(new TakeAwayStripePurchaseRequest(getActivity(), mGadgetId, stripeToken),
                new BaseErrorRequestListener<Void>(getActivity()) {
                    @Override
                    public void onRequestSuccess(Void aVoid) {
                        setSuccessMessage();
                    }

                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        super.onRequestFailure(statusCode, errorResponse);
                        setErrorMessage();
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                        setErrorMessage();
                    }
                });
    }

    /**
     * Builds a PayPal sale from the server's order and launches PaymentActivity. The charged total
     * is the order's totalPrice; the PayPal items and the description are built from the lines but
     * are not summed into it.
     */
    private void createPaypalRequestAndProcess(TakeAwayOrder takeAwayOrder) {
        BigDecimal totalAmount = new BigDecimal(takeAwayOrder.totalPrice);

        List<OrderItem> orderItems = takeAwayOrder.items;
        ArrayList<PayPalItem> items = new ArrayList<>(orderItems.size());
        StringBuilder description = new StringBuilder();

        int count = 0;
        for (OrderItem orderItem : orderItems) {
            float price;
            // A chosen size replaces the base price. For example, an item priced 5 with a size
            // priced 7 is listed at 7.
            if (orderItem.size != null) {
                price = orderItem.size.price;
            } else {
                price = orderItem.price;
            }
            String productName = orderItem.product.getName();

            // Each line's itemId becomes the PayPal item SKU.
            items.add(new PayPalItem(productName, orderItem.quantity, new BigDecimal(price), mCurrency, String.valueOf(orderItem.itemId)));
            // The description lists each line as "name: quantity", for example "Pizza: 2,Cola: 1".
            // Sub-products are listed inside parentheses after their parent.
            boolean hasSubproducts = orderItem.subProducts != null && orderItem.subProducts.size() > 0;
            description.append(productName).append(": ").append(orderItem.quantity).append(hasSubproducts ? "(" : "");
            if (hasSubproducts) {
                for (OrderItem subproduct : orderItem.subProducts) {
                    // Each sub-product is a separate PayPal item named "product - sub-product",
                    // with its own quantity and price.
                    items.add(new PayPalItem(productName + " - " + subproduct.subProduct.name, subproduct.quantity, new BigDecimal(subproduct.price), mCurrency, String.valueOf(subproduct.itemId)));

                    description.append(subproduct.subProduct.name).append(": ").append(orderItem.quantity);
                    // A comma goes between sub-products but not after the last one, found by
                    // comparing with the list's final element using equals.
                    if (!orderItem.subProducts.get(orderItem.subProducts.size() - 1).equals(subproduct)) {
                        description.append(",");
                    }
                }
            }
            if (hasSubproducts) {
                description.append(")");
            }
            // Counts the lines handled so far, so no comma is added after the last line.
            count++;
            if (count != orderItems.size()) {
                description.append(",");
            }
        }

        if (description.length() > 30) {
            description.append("...");
        }

        PayPalPayment payment = new PayPalPayment(totalAmount, mCurrency, description.toString(),
                PayPalPayment.PAYMENT_INTENT_SALE);

        String address = getArguments().getString("address", null);
        if (address != null) {
            ShippingAddress shippingAddress = new ShippingAddress().line1(address);
            payment.providedShippingAddress(shippingAddress);
        }

        Intent intent = new Intent(getActivity(), PaymentActivity.class);

        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);

        // The result comes back to onActivityResult with REQUEST_PAY.
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stripe results are told apart only by request code. A Stripe result code other than OK
        // or CANCELED leaves the screen unchanged.
        if (requestCode == REQUEST_PAY_STRIPE) {
            if (resultCode == Activity.RESULT_OK) {
                // The dialog returns its token under the "stripe_token_arg" extra.
                String stripeToken = data.getStringExtra("stripe_token_arg");
                confirmStripePayment(stripeToken);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setErrorMessage(R.string.take_away_error_payment_canceled);
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                // A null confirmation ends the flow here, with no server call and no message.
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // Logging comes first, so a JSONException from toString(4) also skips
                        // confirmPaypalPayment.
                        Log.i("paymentExample", confirm.toJSONObject().toString(4));
                        // The PayPal payment id is the proof the server checks in
                        // confirmPaypalPayment.
                        String paymentId = confirm.getProofOfPayment().getPaymentId();
                        confirmPaypalPayment(paymentId);
                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("paymentExample", "The user canceled.");
                setErrorMessage(R.string.take_away_error_payment_canceled);
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i(
                        "paymentExample",
                        "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
                setErrorMessage();
            } else {
                setErrorMessage();
            }
        }
    }

    /**
     * Asks the server to finalize the cart with the PayPal payment id. Failures go through the
     * base listener, then the generic error is shown.
     */
    private void confirmPaypalPayment(String paymentId) {
        getSpiceManager().execute(new TakeAwayProcessPaypalCartRequest(getActivity(), mGadgetId, paymentId), new BaseErrorRequestListener<Void>(getActivity()) {

            @Override
            public void onRequestSuccess(Void aVoid) {
                setSuccessMessage();
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                super.onRequestFailure(statusCode, errorResponse);
                setErrorMessage();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                setErrorMessage();
            }
        });
    }

    /**
     * Reads gadget_id from the arguments again, which is the same value extractArgs stored in
     * mGadgetId.
     */
    private void goToRequestInvoice() {
        Bundle args = getArguments();
        getSpiceManager().execute(new TakeAwayRequestInvoiceRequest(getActivity(), args.getLong("gadget_id")), new BaseErrorRequestListener<Void>(getActivity()) {
            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                setErrorMessage();
            }

            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                super.onRequestFailure(statusCode, errorResponse);
                setErrorMessage();
            }

            @Override
            public void onRequestSuccess(Void aVoid) {
                setSuccessMessage();
            }
        });
    }

    /**
     * Ends checkout: stops progress, clears the stored session token and the cart, and shows the
     * confirmation text and share button. When the close flag is set, it then finishes the
     * activity.
     */
    private void setSuccessMessage() {
        super.stopProgress(false);
        SessionToken.clearSessionToken();
        RealmCart.clear();

        if (!TextUtils.isEmpty(mSubmittedOrderText)) {
            tvMessage.setText(mSubmittedOrderText);
        } else {
            tvMessage.setText(R.string.take_away_payed);
        }
        tvMessage.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);

        if (mApplyFFG) {
            getActivity().finish();
        }
    }

    /**
     * Generic fallback used for every network failure or failed request.
     */
    private void setErrorMessage() {
        setErrorMessage(R.string.take_away_error_payment_error);
    }

    /**
     * Shows the given message. Unlike the success path, it leaves the session token, the cart and
     * the share button as they are.
     */
    private void setErrorMessage(int errorMessageResId) {
        super.stopProgress(true);
        tvMessage.setText(errorMessageResId);
        tvMessage.setVisibility(View.VISIBLE);
    }

    private void stopPaypalService() {
        getActivity().stopService(new Intent(getActivity(), PayPalService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs for every payment method, including those that never started the PayPal service.
        stopPaypalService();

        // The manager is created in onCreate, so this check covers the case where onCreate ended
        // before creating it.
        if (mAppSpiceHttpsManager != null) {
            mAppSpiceHttpsManager.shouldStop();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                returnToStore();
                break;
        }

        // Only the home item is handled here; other items go to the superclass.
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * Switches to the products screen only when the hosting activity implements the bottom-bar
     * listener; otherwise nothing happens.
     */
    private void returnToStore() {
        if (getActivity() instanceof BottomBarController.BottomBarInteractionListener) {
            ((BottomBarController.BottomBarInteractionListener) getActivity()).openFragmentById(R.id.btnProducts);
        }
    }

    @Override
    public boolean onBackPressed() {
        returnToStore();
        // Always returns true, so back never pops this screen directly and instead returns to the
        // store when possible.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The share text combines the gadget title, through the share_order_text format, with a
        // link built from the api_key string resource.
        switch (v.getId()) {
            case R.id.btnShare:
                RealmGadget gadget = getRealm().where(RealmGadget.class)
                        .equalTo("id", mGadgetId)
                        .findFirst();
                String title = gadget.getTitle();
                String url = "https://share.example/appm/" + getString(R.string.api_key);
                String shareText = getString(R.string.share_order_text, title) + " " + url;
                ShareUtils.shareText(getActivity(), shareText);
                break;
        }
    }

}
