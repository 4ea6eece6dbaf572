/*
 * Shows the checkout summary for a take-away order passed in the arguments, and turns the user's
 * choices into a cart update before moving on to payment. Setup reads the gadget settings to build
 * the drop-down options, custom fields, discount and delivery controls, and the payment spinner.
 * calcAndSetTotal recomputes every displayed amount whenever a discount, delivery type or
 * drop-down option changes. The continue button runs processOrder, which validates the choices and
 * sends the cart through updateOrder. It then checks login and obligatory profile fields, creates
 * a new delivery location when needed and replaces this fragment with the payment fragment. The
 * arguments Bundle is shared state: the payment alias, currency and delivery address are written
 * into it and handed on to the next fragment.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.ShowUserActivity;
import com.lannoren.appmakerstorenative.adapters.TakeAwayDropDownsAdapter;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayUpdateCartEntity;
import com.lannoren.appmakerstorenative.data.network.AppSpiceManager;
import com.lannoren.appmakerstorenative.data.network.BaseErrorRequestListener;
import com.lannoren.appmakerstorenative.data.network.request.CreateDeliveryLocationRequest;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayUpdateCartItemsRequest;
import com.lannoren.appmakerstorenative.data.realm.CustomOrderField;
import com.lannoren.appmakerstorenative.data.realm.Discount;
import com.lannoren.appmakerstorenative.data.realm.EndUserField;
import com.lannoren.appmakerstorenative.data.realm.GadgetSettings;
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus;
import com.lannoren.appmakerstorenative.data.realm.RealmGadget;
import com.lannoren.appmakerstorenative.data.realm.RealmString;
import com.lannoren.appmakerstorenative.data.realm.TADropDown;
import com.lannoren.appmakerstorenative.data.realm.TADropDownOption;
import com.lannoren.appmakerstorenative.data.user_realm.PointDetails;
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser;
import com.lannoren.appmakerstorenative.data.user_realm.UserToken;
import com.lannoren.appmakerstorenative.fragments.login.LoginUpdateUserInfo;
import com.lannoren.appmakerstorenative.managers.RealmUtils;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.KeyboardUtil;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.MaterialEditTextMassValidator;
import com.lannoren.appmakerstorenative.utils.TagLog;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own button clicks and the delivery chooser's result. The totals and the outgoing
 * cart are both built from mTotalPay, the current delivery choice, the selected discount and the
 * drop-down holders.
 */
public class TakeAwayProcessOrderFragment extends TakeAwayBaseFragment
        implements View.OnClickListener, TakeAwayDeliveryChooserFragment.DeliveryChooserListener {

    public static final String TAG = "TakeAwayCartFragment";
    public static final String TAG_FRAGMENT_PROCESS_ORDER = "tag_fragment_process_order";

    /**
     * Copies initialArgs into a new Bundle so the caller's Bundle is not changed, then adds the
     * order under TAKE_AWAY_CART_ITEMS_RESPONSE, which onCreate reads back.
     */
    public static TakeAwayProcessOrderFragment newInstance(Bundle initialArgs, TakeAwayOrder response) {
        Bundle args = new Bundle(initialArgs);
        args.putParcelable(TAKE_AWAY_CART_ITEMS_RESPONSE, response);
        TakeAwayProcessOrderFragment fragment = new TakeAwayProcessOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static final int DELIVERY_CHOOSER_REQUEST_CODE = 38;

    /**
     * Keys for the arguments Bundle. ARG_PAYMENT and ARG_CURRENCY are filled in by this fragment
     * and travel with the arguments to the payment fragment.
     */
    static final String TAKE_AWAY_CART_ITEMS_RESPONSE = "take_away_cart_items_response";
    static final String GADGET_ID = "gadget_id";
    static final String ARG_PAYMENT = "payment";
    static final String ARG_CURRENCY = "currency";
    /**
     * Extra key under which the delivery chooser's result Intent carries the chosen location, read
     * in updateDelivery.
     */
    private static final String ARG_DELIVERY_LOCATION = "arg_delivery_location";

    private TextView tvTotalPay;
    private TextView tvDiscount;
    private TextView tvDiscountLabel;
    private TextView tvTax;
    private TextView tvTaxLabel;
    private TextView tvOrderTotal;
    private TextView tvDeliveryTypeTitle;
    private Spinner spinnerPaymentSolution;
    private TextView btnAdditionalDiscount;
    private TextView tvPaymentSolutionForOneItem;
    private TextView tvDeliveryPrice;
    private TextView tvDeliveryPriceLabel;
    private Button btnContinue;
    private MaterialEditText etBlockText;
    private LinearLayout llCustomFields;
    private Button btnChooseDeliveryType;
    private LinearLayout llDropDowns;
    private TextView tvAdditionalDiscountLabel;
    private TextView tvAdditionalDiscount;
    private LinearLayout llAdditionalFields;

    private TakeAwayOrder mTakeAwayOrder;
    /**
     * Amount to pay after item prices, additional discount, delivery price, drop-down option
     * prices and any tax not already included. calcAndSetTotal recomputes it, and processOrder
     * compares it with the available points.
     */
    private float mTotalPay;
    /**
     * Set only when "delivery_type" is among the obligatory order fields. It decides whether
     * delivery is offered, required and sent.
     */
    private boolean mShowDelivery;
    /**
     * Null until a choice is made, then "pick_up" or "delivery" as set by updateDelivery. Only
     * "delivery" shows delivery-related drop-downs and sends the location.
     */
    private String mCurrentDeliveryType;
    private float mCurrentDeliveryPrice;
    /**
     * A location with id 0 is not stored on the server yet, so checkout first creates it in
     * createLocationAndFinish.
     */
    private DeliveryLocation mCurrentDeliveryLocation;
    /**
     * Set when "discount" is among the obligatory order fields, in which case processOrder refuses
     * to go on without a selected discount.
     */
    private boolean mDiscountIsObligatory;
    private Discount mSelectedDiscount;
    private List<Discount> mAdditionalDiscounts;
    /**
     * Created only when the settings list custom fields. The tag of each edit holds its field id
     * as a Long.
     */
    private ArrayList<MaterialEditText> mCustomFieldsEdits;
    /**
     * Ids of obligatory custom fields, checked by initValidatorWithSelectedOptions.
     */
    private ArrayList<Long> mObligatoryOrderCustomFieldIds;
    private List<PaymentSolution> mAvailablePaymentSolutions = new ArrayList<>();
    private List<String> mOfflinePaymentSolutions;
    /**
     * True only when the login or profile dialog was opened from checkout, so a successful return
     * with request code 10 resumes checkout. checkIfUserAuthorized clears it.
     */
    private boolean mAutoCompleteProcessing;
    private boolean mHasPrivacyPolicy;
    private String mPrivacyPolicyText;
    private boolean mApplyFFG;
    /**
     * Starts as an empty list so the loops in calcAndSetTotal, getCartEntity and processOrder
     * still run when there are no settings.
     */
    private List<DropDownHolder> mDropDownHolders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu so the home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        initOfflinePaymentSolutions();
        if (!TextUtils.isEmpty(UserToken.getStaticToken())) {
            LoginUpdateUserInfo loginUpdateUserInfo = new LoginUpdateUserInfo(getActivity(), getSpiceManager());
            loginUpdateUserInfo.updateUserFromServer();
        }
        // Null is allowed here; initViews then shows the empty state.
        mTakeAwayOrder = getArguments().getParcelable(TAKE_AWAY_CART_ITEMS_RESPONSE);
    }

    /**
     * Rebuilt on each onCreate. These aliases are compared with PaymentSolution.alias by equals,
     * so they must match the settings values exactly.
     */
    private void initOfflinePaymentSolutions() {
        mOfflinePaymentSolutions = new ArrayList<>();
        mOfflinePaymentSolutions.add("invoice");
        mOfflinePaymentSolutions.add("cash");
        mOfflinePaymentSolutions.add("card_delivery");
        mOfflinePaymentSolutions.add("card_phone");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gadget_take_away_cart_process_order, container, false);
        tvTotalPay = (TextView) rootView.findViewById(R.id.tvTotalPay);
        tvDiscount = (TextView) rootView.findViewById(R.id.tvDiscount);
        tvDiscountLabel = (TextView) rootView.findViewById(R.id.tvDiscountLabel);
        tvTax = (TextView) rootView.findViewById(R.id.take_away_tax);
        tvTaxLabel = (TextView) rootView.findViewById(R.id.take_away_tax_label);
        tvOrderTotal = (TextView) rootView.findViewById(R.id.take_away_total);
        tvDeliveryTypeTitle = (TextView) rootView.findViewById(R.id.take_away_delivery_type_title);
        spinnerPaymentSolution = (Spinner) rootView.findViewById(R.id.take_away_payment_solution);
        btnAdditionalDiscount = (TextView) rootView.findViewById(R.id.take_away_additional_discount);
        tvPaymentSolutionForOneItem = (TextView) rootView.findViewById(R.id.tvPaymentSolutionForOneItem);
        tvDeliveryPrice = (TextView) rootView.findViewById(R.id.take_away_delivery_price);
        tvDeliveryPriceLabel = (TextView) rootView.findViewById(R.id.take_away_delivery_price_label);
        etBlockText = (MaterialEditText) rootView.findViewById(R.id.edit_text_text_block);
        llCustomFields = (LinearLayout) rootView.findViewById(R.id.linear_layout_custom_fields);
        llDropDowns = (LinearLayout) rootView.findViewById(R.id.llDropDowns);
        btnChooseDeliveryType = (Button) rootView.findViewById(R.id.btnChooseDeliveryType);
        tvAdditionalDiscountLabel = (TextView) rootView.findViewById(R.id.tvAdditionalDiscountLabel);
        tvAdditionalDiscount = (TextView) rootView.findViewById(R.id.tvAdditionalDiscount);
        llAdditionalFields = (LinearLayout) rootView.findViewById(R.id.llAdditionalFields);
        btnContinue = (Button) rootView.findViewById(R.id.button_continue);

        btnContinue.setOnClickListener(this);
        btnChooseDeliveryType.setOnClickListener(this);
        // With the applyFFG flag, the payment picker is hidden and the total, discount and
        // continue texts switch to their FFG strings. setActionBarTitle follows the same flag.
        if (applyFFG) {
            TextView tvPaymentSolutionLabel = (TextView) rootView.findViewById(R.id.tvPaymentSolutionLabel);
            tvPaymentSolutionLabel.setVisibility(View.GONE);
            spinnerPaymentSolution.setVisibility(View.GONE);

            TextView tvTotalLabel = (TextView) rootView.findViewById(R.id.take_away_total_label);
            tvTotalLabel.setText(R.string.order_details_amount_ffg);

            TextView tvTotalPayLabel = (TextView) rootView.findViewById(R.id.tvTotalPayLabel);
            tvTotalPayLabel.setText(R.string.take_away_total_pay_label_ffg);

            tvDiscountLabel.setText(R.string.take_away_discount_ffg);

            btnContinue.setText(R.string.submit_order_ffg);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initSettings has to run before initViews because it fills mDropDownHolders and the
        // payment list that calcAndSetTotal reads.
        initSettings();
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle();
        // Without a token, the login prompt appears as soon as the screen opens.
        // mAutoCompleteProcessing is cleared so a return from that login does not start checkout
        // by itself.
        checkIfUserAuthorized();
    }

    private void setActionBarTitle() {
        int titleRes = applyFFG ? R.string.process_order_ffg : R.string.process_order;
        ActionBarUtils.setTitle(getActivity(), getString(titleRes));
    }

    private void checkIfUserAuthorized() {
        String token = UserToken.getStaticToken();
        mAutoCompleteProcessing = false;
        if (TextUtils.isEmpty(token)) {
            showLoginDialog(true);
        }
    }

    /**
     * The order matters here. mShowDelivery, mDiscountIsObligatory and mApplyFFG must be set from
     * the settings before the init calls below read them. Nothing is set up when there are no
     * settings, so mDropDownHolders stays empty.
     */
    private void initSettings() {
        GadgetSettings settings = getGadgetSettings();
        if (settings != null) {
            mHasPrivacyPolicy = settings.isPrivacyPolicy();
            if (mHasPrivacyPolicy) {
                mPrivacyPolicyText = settings.getPrivacyPolicyText();
            }
            // Stored in the arguments so the payment fragment, which receives this same Bundle,
            // also gets the currency.
            getArguments().putString(ARG_CURRENCY, currency);
            if (settings.getSettingsObligatoryFields() != null && settings.getSettingsObligatoryFields().getOrder() != null) {
                RealmList<RealmString> orderObligatoryFields = settings.getSettingsObligatoryFields().getOrder();
                for (RealmString field : orderObligatoryFields) {
                    String key = field.getValue();
                    // Keys other than these three are ignored. "text" makes the free text block
                    // visible, and that visibility later makes it mandatory in
                    // initValidatorWithSelectedOptions.
                    switch (key) {
                        case "delivery_type":
                            mShowDelivery = true;
                            break;
                        case "text":
                            etBlockText.setVisibility(View.VISIBLE);
                            break;
                        case "discount":
                            mDiscountIsObligatory = true;
                            break;
                    }
                }
            }
            mApplyFFG = settings.isApplyFFG();
            initDropDowns(settings);
            initDeliveryTypes();
            initAdditionalDiscounts();
            initAndShowCustomFields(settings);
            initPaymentSolutions(settings);

        }
    }

    /**
     * Each drop-down gets two views: a titled spinner in llDropDowns and a label and amount line
     * in llAdditionalFields for the price summary. Both containers and the holder list are cleared
     * first, so a second call does not duplicate them. copyFromRealm gives each holder an
     * unmanaged copy detached from the Realm.
     */
    private void initDropDowns(GadgetSettings settings) {
        List<TADropDown> dropDowns = settings.getTakeAwayDropDowns();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llDropDowns.removeAllViews();
        llAdditionalFields.removeAllViews();
        mDropDownHolders = new ArrayList<>();
        for (TADropDown dropDown : dropDowns) {
            View topView = inflater.inflate(R.layout.fragment_gadget_take_away_process_order_additional_field, llAdditionalFields, false);
            View view = inflater.inflate(R.layout.spinner_with_title, llDropDowns, false);
            DropDownHolder holder = new DropDownHolder(topView, view, getRealm().copyFromRealm(dropDown));
            mDropDownHolders.add(holder);
            llDropDowns.addView(view);
            llAdditionalFields.addView(topView);
        }
    }

    /**
     * The button is shown and wired only when the gadget has discounts. The unmanaged copy is what
     * openDiscountsChooser hands to the chooser. Without discounts, mAdditionalDiscounts stays
     * null and the button gets no visibility change or listener.
     */
    private void initAdditionalDiscounts() {
        RealmGadget gadget = getRealmGadget();
        if (gadget != null && !ListUtils.isEmpty(gadget.getDiscounts())) {
            mAdditionalDiscounts = getRealm().copyFromRealm(gadget.getDiscounts());
            btnAdditionalDiscount.setVisibility(View.VISIBLE);
            btnAdditionalDiscount.setOnClickListener(this);
            tvAdditionalDiscountLabel.setText(getString(R.string.additional_discount) + ":");
        }
    }

    /**
     * When delivery is not obligatory, the chooser is hidden, mCurrentDeliveryType stays null and
     * processOrder never asks for it.
     */
    private void initDeliveryTypes() {
        if (!mShowDelivery) {
            tvDeliveryTypeTitle.setVisibility(View.GONE);
            btnChooseDeliveryType.setVisibility(View.GONE);
        }
    }

    /**
     * startProgress hides continue. A missing or empty item list ends with stopProgress(true),
     * which keeps it hidden, so an empty cart cannot be submitted.
     */
    public void initViews() {
        startProgress();
        if (mTakeAwayOrder == null || mTakeAwayOrder.items == null || mTakeAwayOrder.items.size() <= 0) {
            stopProgress(true);
        } else {
            calcAndSetTotal();
            stopProgress(false);
        }
    }

    /**
     * Rebuilds each amount from the order and the current choices in a fixed sequence: item sums,
     * item discounts, additional discount, delivery price, drop-down options, then tax. Because
     * tax comes last, it also covers delivery and options. The method ends by refreshing the
     * payment spinner for the new total.
     */
    private void calcAndSetTotal() {
        List<OrderItem> items = mTakeAwayOrder.items;

        float tax = mTakeAwayOrder.taxPercent; // Value in percent
        boolean taxIsIncluded = mTakeAwayOrder.taxIsIncluded; // True if tax is included in item price

        mTotalPay = 0;
        float discountAmount = 0;
        float additionalDiscount = 0;
        float totalAdditionalDiscountAmount = 0;
        // The additional discount rows are shown or hidden only while a discount is selected. With
        // none, the percent stays 0 and no additional discount is taken.
        if (mSelectedDiscount != null) {
            additionalDiscount = mSelectedDiscount.getPercent();
            if (additionalDiscount > 0) {
                tvAdditionalDiscount.setVisibility(View.VISIBLE);
                tvAdditionalDiscountLabel.setVisibility(View.VISIBLE);
            } else {
                tvAdditionalDiscount.setVisibility(View.GONE);
                tvAdditionalDiscountLabel.setVisibility(View.GONE);
            }
        }
        // Example: price 8, initialPrice 10 and quantity 2, plus one sub-product at 1 with
        // quantity 2, give itemPrice 16 + 2 = 18 and discountAmount (10 - 8) * 2 = 4. Sub-products
        // add to the price but never to discountAmount. With a 10% discount and a product that
        // allows it, 1.8 goes into totalAdditionalDiscountAmount; an item with a null product gets
        // no additional discount.
        for (OrderItem item : items) {
            float itemPrice = item.price * item.getQuantity();
            discountAmount += (item.initialPrice - item.price) * item.getQuantity();
            if (item.subProducts != null) {
                for (OrderItem sub : item.subProducts) {
                    itemPrice += sub.price * sub.quantity;
                }
            }
            if (item.product != null && !item.product.isDisabledInvoiceDiscount()) {
                float additionalDiscountAmount = ((float) itemPrice * additionalDiscount) / 100;
                totalAdditionalDiscountAmount += additionalDiscountAmount;
            }
            mTotalPay += itemPrice;
        }

        // The order total is shown before item discounts, so in the example it reads 18 + 4 = 22
        // while the discount line shows 4. This is the only place the discount row is made
        // visible, and it is never hidden again.
        String totalOrderWithCurrency = getFormattedPrice(mTotalPay + discountAmount);
        tvOrderTotal.setText(totalOrderWithCurrency);
        if (discountAmount > 0) {
            String totalDiscountWithCurrency = getFormattedPrice(discountAmount);
            tvDiscount.setText(totalDiscountWithCurrency);
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscountLabel.setVisibility(View.VISIBLE);
        }
        // Continuing the example, 18 - 1.8 = 16.2, and a delivery price of 5 then gives 21.2. The
        // delivery price stays 0 until updateDelivery sets it.
        mTotalPay -= totalAdditionalDiscountAmount;
        tvAdditionalDiscount.setText(getFormattedPrice(totalAdditionalDiscountAmount));

        mTotalPay += mCurrentDeliveryPrice;
        tvDeliveryPrice.setText(getFormattedPrice(mCurrentDeliveryPrice));

        boolean isDelivery = "delivery".equals(mCurrentDeliveryType);
        // A drop-down counts only if it is not delivery-related, or if it is delivery-related and
        // delivery is chosen. Hidden drop-downs add nothing. A selected option at 2 raises the
        // example to 23.2, and setAmount hides the summary line again when the price is 0.
        for (DropDownHolder holder : mDropDownHolders) {
            boolean isDeliveryRelated = holder.taDropDown.isDeliveryRelated();
            if (isDelivery && isDeliveryRelated || !isDeliveryRelated) {
                holder.setVisible(true);
                if (holder.selectedOption != null) {
                    mTotalPay += holder.selectedOption.getPrice();
                    holder.setAmount(holder.selectedOption.getPrice());
                    holder.setLabel(holder.selectedOption.getOption());
                } else {
                    holder.setAmount(0);
                }
            } else {
                holder.setVisible(false);
            }
        }

        // With a 25% rate on 23.2, excluded tax is 23.2 * 0.25 = 5.8, while included tax is
        // extracted as 23.2 * 25 / 125 = 4.64. The label is the tax title, or the default string,
        // followed by the rate and "%:".
        if (tax > 0) {
            tvTax.setVisibility(View.VISIBLE);
            tvTaxLabel.setVisibility(View.VISIBLE);
            String taxTitle = mTakeAwayOrder.taxTitle;
            if (TextUtils.isEmpty(taxTitle)) {
                taxTitle = getString(R.string.take_away_including_tax_label);
            }
            float taxPercent = mTakeAwayOrder.taxPercent;
            taxTitle += " " + taxPercent + "%:";
            tvTaxLabel.setText(taxTitle);
            float taxAmount;
            if (!taxIsIncluded) {
                taxAmount = mTotalPay * (taxPercent / 100);
            } else {
                taxAmount = mTotalPay * taxPercent / (100 + taxPercent);
            }
            String taxString = getFormattedPrice(taxAmount);
            tvTax.setText(taxString);
        }

        // Only excluded tax raises the total: 23.2 becomes 29.0, while included tax leaves 23.2. A
        // total of zero or less limits the spinner to the offline aliases.
        if (!taxIsIncluded) {
            mTotalPay += mTotalPay * (tax / 100);
        }

        String totalPriceWithText = getFormattedPrice(mTotalPay);
        tvTotalPay.setText(totalPriceWithText);
        updatePaymentSolutionsSpinner(mTotalPay > 0);
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale, so 21.2 prints as
     * "21.20" followed by a space and the currency.
     */
    private String getFormattedPrice(float price) {
        return String.format(Locale.US, "%.2f %s", price, currency);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_continue:
                processOrder();
                break;
            case R.id.btnChooseDeliveryType:
                startDeliveryChooserFragment();
                break;
            case R.id.take_away_additional_discount:
                openDiscountsChooser();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the discount chooser in a GadgetActivity with request code 12, which onActivityResult
     * handles. Nothing happens when the gadget had no discounts.
     */
    private void openDiscountsChooser() {
        if (mAdditionalDiscounts != null) {
            Fragment fragment = TakeAwayDiscountChooserFragment.newInstance(new ArrayList<>(mAdditionalDiscounts));
            Intent intent = GadgetActivity.getStartIntent(getActivity(), fragment.getClass().getName(), fragment.getArguments());
            startActivityForResult(intent, 12);
        }
    }

    /**
     * Adds the chooser on top of this fragment, which stays in place behind it, and passes the
     * current type and location. The choice comes back through onDeliveryChosen.
     */
    private void startDeliveryChooserFragment() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, TakeAwayDeliveryChooserFragment.newInstance(getGadgetId(), mCurrentDeliveryType, mCurrentDeliveryLocation))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDeliveryChosen(@Nullable Intent intent) {
        // The title is set again on return. A null Intent leaves the delivery choice and the
        // totals unchanged.
        setActionBarTitle();
        if (intent != null) {
            updateDelivery(intent);
        }
    }

    /**
     * Returns false when there is no local user. Each obligatory end user field whose key is
     * listed must be non-empty; "name" needs both first and last name, and "gender" needs a
     * non-null value. Obligatory keys not listed here pass.
     */
    private boolean userHasAllObligatoryFields() {
        List<EndUserField> endUserFields = RealmAppStatus.getInstance().getEndUserFields();
        RealmUser user = RealmUser.getUser();
        if (user != null) {
            for (EndUserField endUserField : endUserFields) {
                if (endUserField.isObligatory()) {
                    String field = endUserField.getKey();
                    switch (field) {
                        case "address":
                            if (TextUtils.isEmpty(user.getAddress())) return false;
                            break;
                        case "zip":
                            if (TextUtils.isEmpty(user.getZip())) return false;
                            break;
                        case "city":
                            if (TextUtils.isEmpty(user.getCity())) return false;
                            break;
                        case "phone":
                            if (TextUtils.isEmpty(user.getPhone())) return false;
                            break;
                        case "country_id":
                            if (TextUtils.isEmpty(user.getCountryName())) return false;
                            break;
                        case "contact_email":
                            if (TextUtils.isEmpty(user.getContactEmail())) return false;
                            break;
                        case "birthdate":
                            if (TextUtils.isEmpty(user.getBirthdateStr())) return false;
                            break;
                        case "gender":
                            if (user.isFemale() == null) return false;
                            break;
                        case "avatar":
                            if (user.getAvatar() == null) return false;
                            break;
                        case "login":
                            if (TextUtils.isEmpty(user.getLogin())) return false;
                            break;
                        case "email":
                            if (TextUtils.isEmpty(user.getEmail())) return false;
                            break;
                        case "name":
                            if (TextUtils.isEmpty(user.getFirstName())) return false;
                            if (TextUtils.isEmpty(user.getLastName())) return false;
                            break;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing once the fragment has no activity, since it is reached from request callbacks
     * and activity results. Missing login or profile data opens the dialog and marks the flow for
     * resumption. Otherwise an unsaved location with id 0 is created before the payment fragment
     * opens.
     */
    private void checkFieldsAndOpenFinishFragment() {
        if (getActivity() != null) {
            boolean goToLogin = !UserToken.isAuthorized();
            if (goToLogin || !userHasAllObligatoryFields()) {
                mAutoCompleteProcessing = true;
                showLoginDialog(goToLogin);
            } else {
                if (mCurrentDeliveryLocation != null && mCurrentDeliveryLocation.getId() == 0) {
                    createLocationAndFinish();
                } else {
                    openFinishFragment();
                }
            }
        }
    }

    /**
     * On success, the returned location replaces the local one and is what flows on. Each of the
     * three callbacks calls stopProgress(false) so continue is shown again. A failure shows a
     * toast only when the response carries an error message.
     */
    private void createLocationAndFinish() {
        getSpiceManager().execute(new CreateDeliveryLocationRequest(getActivity(), mCurrentDeliveryLocation), new AppSpiceManager.ErrorRequestListener<DeliveryLocation>() {
            @Override
            public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                stopProgress(false);
                if (errorResponse != null && errorResponse.error != null) {
                    Toaster.showError(getActivity(), errorResponse.error.message);
                }
            }

            @Override
            public void onRequestSuccess(DeliveryLocation deliveryLocation) {
                stopProgress(false);
                mCurrentDeliveryLocation = deliveryLocation;
                openFinishFragment();
            }

            @Override
            public void onNoNetwork() {
                stopProgress(false);
            }
        });
    }

    /**
     * The payment fragment gets this fragment's own arguments Bundle, including the payment alias,
     * currency and any saved address. The replace is added to the back stack, so back returns
     * here.
     */
    private void openFinishFragment() {
        Fragment fragment = TakeAwayPaymentFragment.newInstance();
        fragment.setArguments(getArguments());
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * goToLogin picks between the login texts and target and the fill-in-profile ones. Cancel only
     * closes the dialog.
     */
    private void showLoginDialog(final boolean goToLogin) {
        int titleResId = R.string.take_away_login_title;
        int messageResId = R.string.take_away_login_message;
        int positiveResId = R.string.take_away_login_button;
        if (!goToLogin) {
            titleResId = R.string.take_away_fill_additional_title;
            messageResId = R.string.take_away_fill_additional_message;
            positiveResId = R.string.take_away_fill_additional_button;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel
                    }
                })
                .setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (goToLogin) {
                            ShowUserActivity.startWithLogin(TakeAwayProcessOrderFragment.this);
                        } else {
                            ShowUserActivity.startWithEditProfile(TakeAwayProcessOrderFragment.this);
                        }
                    }
                }).show();
    }

    /**
     * Builds the request body from the current choices. The delivery type is sent only when
     * delivery is offered, and the location only for "delivery". That address is also saved in the
     * arguments for the payment fragment.
     */
    private TakeAwayUpdateCartEntity getCartEntity() {
        TakeAwayUpdateCartEntity entity = new TakeAwayUpdateCartEntity();
        TakeAwayUpdateCartEntity.Cart cart = entity.cart;
        boolean isDeliveryType = "delivery".equals(mCurrentDeliveryType);
        if (mShowDelivery) {
            cart.deliveryType = mCurrentDeliveryType;
            if (isDeliveryType) {
                cart.deliveryLocation = mCurrentDeliveryLocation;
                if (mCurrentDeliveryLocation != null) {
                    getArguments().putString("address", mCurrentDeliveryLocation.getAddress());
                }
            }
        }
        // Uses the same visibility rule as calcAndSetTotal, so options of hidden delivery-related
        // drop-downs are not sent even if they were chosen earlier.
        for (DropDownHolder holder : mDropDownHolders) {
            boolean isDeliveryRelated = holder.taDropDown.isDeliveryRelated();
            if (holder.selectedOption != null && (isDeliveryType && isDeliveryRelated || !isDeliveryRelated)) {
                cart.addOption(holder.taDropDown.getId(), holder.selectedOption.getId());
            }
        }
        if (mSelectedDiscount != null) {
            cart.discountId = mSelectedDiscount.getId();
        }
        String text = etBlockText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            cart.fromUser = text;
        }
        // Only available items are sent. Sized items go under sizes and others under products,
        // keyed by item id as a string, in insertion order; a repeated id keeps the last quantity.
        // Sub-products are sent only with an available parent.
        List<OrderItem> items = mTakeAwayOrder.items;
        for (OrderItem item : items) {
            if (item.available) {
                if (item.size != null) {
                    if (cart.quantities.sizes == null)
                        cart.quantities.sizes = new LinkedHashMap<>(items.size());
                    cart.quantities.sizes.put(Long.toString(item.itemId), item.quantity);
                } else {
                    if (cart.quantities.products == null)
                        cart.quantities.products = new LinkedHashMap<>(items.size());
                    cart.quantities.products.put(Long.toString(item.itemId), item.quantity);
                }
                if (item.subProducts != null) {
                    for (OrderItem sub : item.subProducts) {
                        if (cart.quantities.subProducts == null)
                            cart.quantities.subProducts = new LinkedHashMap<>();
                        cart.quantities.subProducts.put(Long.toString(sub.itemId), sub.quantity);
                    }
                }
            }
        }

        // Every custom field is sent, empty ones included. The tag set in initAndShowCustomFields
        // supplies the field id.
        if (mCustomFieldsEdits != null) {
            for (MaterialEditText editText : mCustomFieldsEdits) {
                Long id = (Long) editText.getTag();
                String value = editText.getText().toString();
                cart.addCustomField(id, value);
            }
        }
        return entity;
    }

    private void showErrorDialog(@StringRes int errorResId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(errorResId)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Do nothing
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 12 comes from the discount chooser; code 10 resumes
        // checkout when it was waiting for login or profile data. A null discount extra clears the
        // selection, and the total is recomputed either way.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    mSelectedDiscount = data.getParcelableExtra("arg_discount");
                    if (mSelectedDiscount != null) {
                        btnAdditionalDiscount.setText(mSelectedDiscount.toString());
                    }
                    calcAndSetTotal();
                    break;
                case 10:
                    if (mAutoCompleteProcessing) {
                        checkFieldsAndOpenFinishFragment();
                    }
                    break;
            }
        }
    }

    private void updateDelivery(Intent data) {
        tvDeliveryPrice.setVisibility(View.VISIBLE);
        tvDeliveryPriceLabel.setVisibility(View.VISIBLE);
        // A missing type extra counts as 1, meaning pick-up with price 0. Any other value means
        // delivery, with the price extra defaulting to 0. The location is taken in both cases, and
        // the price rows become visible.
        int deliveryType = data.getIntExtra("arg_delivery_type", 1);
        mCurrentDeliveryLocation = data.getParcelableExtra(ARG_DELIVERY_LOCATION);
        if (deliveryType == 1) {
            mCurrentDeliveryType = "pick_up";
            btnChooseDeliveryType.setText(R.string.take_away_delivery_name_pickup);
            mCurrentDeliveryPrice = 0;
        } else {
            mCurrentDeliveryType = "delivery";
            btnChooseDeliveryType.setText(R.string.take_away_delivery_name_delivery);
            mCurrentDeliveryPrice = data.getFloatExtra("arg_delivery_price", 0);
        }
        calcAndSetTotal();
    }

    /**
     * Obligatory fields get a trailing "*" in the hint, and their ids are kept for validation. A
     * NullPointerException while reading the settings is logged and the remaining fields are not
     * built. mCustomFieldsEdits is created only when there is at least one field.
     */
    private void initAndShowCustomFields(GadgetSettings settings) {
        final LinearLayout container = llCustomFields;
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            List<CustomOrderField> customOrderFields = settings.getCustomOrderFields();
            if (!ListUtils.isEmpty(customOrderFields)) {
                mCustomFieldsEdits = new ArrayList<>(customOrderFields.size());
                mObligatoryOrderCustomFieldIds = new ArrayList<>();
                for (CustomOrderField field : customOrderFields) {
                    MaterialEditText editText = (MaterialEditText) inflater.inflate(R.layout.fragment_gadget_take_away_cart_custom_field, container, false);
                    editText.setHint(field.isObligatory() ? field.getTitle() + "*" : field.getTitle());
                    editText.setTag(field.getId());
                    container.addView(editText);
                    mCustomFieldsEdits.add(editText);
                    if (field.isObligatory()) {
                        mObligatoryOrderCustomFieldIds.add(field.getId());
                    }
                }
            }
        } catch (NullPointerException e) {
            TagLog.e(this, "No custom_order_fields from gadget");
        }
    }

    /**
     * The value and name arrays are paired by index, so the names array must be at least as long
     * as the values array. A configured alias with no name in the resources is dropped. The
     * spinner is first filled with all solutions, and calcAndSetTotal may narrow it later.
     */
    private void initPaymentSolutions(GadgetSettings settings) {
        String[] values = getResources().getStringArray(R.array.take_away_payment_values);
        String[] names = getResources().getStringArray(R.array.take_away_payment_names);
        HashMap<String, String> paymentSolutionNameToValue = new HashMap<>(values.length);
        for (int i = 0; i < values.length; i++) {
            paymentSolutionNameToValue.put(values[i], names[i]);
        }

        List<RealmString> paymentArray = settings.getPaymentSolutions();
        mAvailablePaymentSolutions = new ArrayList<>(paymentArray.size());
        for (RealmString solution : paymentArray) {
            PaymentSolution paymentSolution = new PaymentSolution();
            paymentSolution.alias = solution.getValue();
            paymentSolution.name = paymentSolutionNameToValue.get(paymentSolution.alias);
            if (!TextUtils.isEmpty(paymentSolution.name)) {
                mAvailablePaymentSolutions.add(paymentSolution);
            }
        }
        updatePaymentSolutionsSpinner(true);
        // With exactly one solution and no FFG, the spinner is hidden and the solution's name is
        // shown as text. The spinner still holds that item, so processOrder can read it.
        if (!mApplyFFG && mAvailablePaymentSolutions.size() == 1) {
            spinnerPaymentSolution.setVisibility(View.GONE);
            tvPaymentSolutionForOneItem.setText(mAvailablePaymentSolutions.get(0).name);
            tvPaymentSolutionForOneItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is set on each call. When allAvailable is false, only solutions whose alias is
     * in mOfflinePaymentSolutions remain, so the spinner can end up empty.
     */
    private void updatePaymentSolutionsSpinner(boolean allAvailable) {
        List<PaymentSolution> paymentSolutions;
        if (allAvailable) {
            paymentSolutions = mAvailablePaymentSolutions;
        } else {
            paymentSolutions = new ArrayList<>();
            for (PaymentSolution paymentSolution : mAvailablePaymentSolutions) {
                if (mOfflinePaymentSolutions.contains(paymentSolution.alias)) {
                    paymentSolutions.add(paymentSolution);
                }
            }
        }
        ArrayAdapter<PaymentSolution> paymentAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, paymentSolutions);
        spinnerPaymentSolution.setAdapter(paymentAdapter);
    }

    /**
     * Shared points are stored under gadget id 0, otherwise under this gadget's id, and a missing
     * record counts as 0. The value is read before finally closes the user Realm.
     */
    private int getAvailablePointsCount() {
        AppContentSettings contentSettings = AppContentSettings.getInstance();
        boolean isSharedTAPoints = contentSettings.isSharedTAPoints();
        long gadgetId = isSharedTAPoints ? 0 : getGadgetId();
        Realm userRealm = RealmUtils.getUserRealm();
        try {
            PointDetails sharedDetails = userRealm.where(PointDetails.class).equalTo("gadgetId", gadgetId).findFirst();
            if (sharedDetails == null) {
                return 0;
            }
            return sharedDetails.getAvailable();
        } finally {
            userRealm.close();
        }
    }

    /**
     * Checks run in a fixed order and the first failure stops the order: visible obligatory
     * drop-downs, a selected payment solution, enough points, an obligatory discount, a chosen
     * delivery type, then the text fields. The payment alias is stored before the discount and
     * delivery checks, so a later attempt overwrites it.
     */
    private void processOrder() {
        KeyboardUtil.hide(etBlockText);
        boolean isDelivery = "delivery".equals(mCurrentDeliveryType);
        for (DropDownHolder holder : mDropDownHolders) {
            boolean isDeliveryRelated = holder.taDropDown.isDeliveryRelated();
            if (holder.selectedOption == null && holder.taDropDown.isObligatory() && (isDelivery && isDeliveryRelated || !isDeliveryRelated)) {
                String error = getString(R.string.you_have_to_choose, holder.taDropDown.getName());
                Toaster.showError(getActivity(), error);
                return;
            }
        }

        // An empty spinner gives null here, and then the order does not go on.
        PaymentSolution selectedSolution = (PaymentSolution) spinnerPaymentSolution.getSelectedItem();
        if (selectedSolution == null) {
            return;
        }
        String paymentSolution = selectedSolution.alias;
        if ("points".equals(paymentSolution)) {
            int availablePoints = getAvailablePointsCount();
            // Points are compared with the total including tax, so 20 points against 20.5 shows
            // the lack-of-points dialog.
            if (availablePoints < mTotalPay) {
                showLackOfPointsDialog(availablePoints);
                return;
            }
        }
        getArguments().putString(ARG_PAYMENT, paymentSolution);


        if (mDiscountIsObligatory && mSelectedDiscount == null) {
            showErrorDialog(R.string.error_you_have_to_choose_your_discount);
        } else if (mShowDelivery && mCurrentDeliveryType == null) {
            showErrorDialog(R.string.please_choose_delivery_type);
        } else {
            MaterialEditTextMassValidator validator = initValidatorWithSelectedOptions();
            if (validator.validate()) {
                // With a privacy policy, the order is sent only after the user accepts.
                // setCancelable(false) keeps back and outside taps from dismissing the dialog.
                if (mHasPrivacyPolicy) {
                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setMessage(mPrivacyPolicyText)
                            .setNegativeButton(getString(R.string.cancel),
                                    (dialogInterface, i) -> dialogInterface.dismiss())
                            .setPositiveButton(getString(R.string.take_away_accept_privacy_police),
                                    (dialogInterface, i) -> updateOrder())
                            .show();
                } else {
                    updateOrder();
                }
            }
        }
    }

    private void showLackOfPointsDialog(int availablePoints) {
        String message = getString(R.string.error_not_enough_points) + "\n" +
                getString(R.string.available_points_item_description) + ": " + availablePoints;
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, (dialogInterface, i) -> {
                    // Do nothing
                })
                .show();
    }

    /**
     * The text block is mandatory only when settings made it visible, and custom fields are
     * checked only when their id is obligatory.
     */
    private MaterialEditTextMassValidator initValidatorWithSelectedOptions() {
        MaterialEditTextMassValidator validator = new MaterialEditTextMassValidator();
        if (etBlockText.getVisibility() == View.VISIBLE) {
            validator.add(etBlockText, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.take_away_error_text_block_is_mandatory)));
        }
        if (mCustomFieldsEdits != null) {
            for (MaterialEditText editText : mCustomFieldsEdits) {
                Long id = (Long) editText.getTag();
                if (mObligatoryOrderCustomFieldIds.contains(id)) {
                    validator.add(editText, new MaterialEditTextMassValidator.EmptyValidator(getString(R.string.formvalidations_empty)));
                }
            }
        }
        return validator;
    }

    /**
     * Continue is disabled while the request runs so the order cannot be sent twice, and it is
     * enabled again after failure, no network or success. After success, checkout moves on through
     * checkFieldsAndOpenFinishFragment.
     */
    private void updateOrder() {
        btnContinue.setEnabled(false);
        getSingleThreadSpiceManager().execute(
                new TakeAwayUpdateCartItemsRequest(getActivity(), getGadgetId(), getCartEntity()),
                new BaseErrorRequestListener<Void>(getActivity()) {
                    @Override
                    public void onRequestFailure(int statusCode, ErrorResponse errorResponse) {
                        super.onRequestFailure(statusCode, errorResponse);
                        btnContinue.setEnabled(true);
                    }

                    @Override
                    public void onNoNetwork() {
                        super.onNoNetwork();
                        btnContinue.setEnabled(true);
                    }

                    @Override
                    public void onRequestSuccess(Void nothing) {
                        checkFieldsAndOpenFinishFragment();
                        btnContinue.setEnabled(true);
                    }
                });
    }

    @Override
    public void startProgress() {
        super.startProgress();
        btnContinue.setVisibility(View.GONE);
    }

    @Override
    public void stopProgress(boolean isEmpty) {
        super.stopProgress(isEmpty);
        btnContinue.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Home acts as back.
            case android.R.id.home:
                getActivity().onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Ties one settings drop-down to its spinner and its summary line. selectedOption is null
     * until the spinner reports a choice, and each selection recomputes the totals that read it.
     */
    private class DropDownHolder implements AdapterView.OnItemSelectedListener {
        View topView;
        View view;
        TADropDown taDropDown;
        TextView tvTitle;
        Spinner spinner;
        TakeAwayDropDownsAdapter adapter;
        TADropDownOption selectedOption;
        TextView tvLabel;
        TextView tvAmount;

        DropDownHolder(View topView, View view, TADropDown taDropDown) {
            this.topView = topView;
            this.view = view;
            this.taDropDown = taDropDown;
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            spinner = (Spinner) view.findViewById(R.id.spinner);
            tvLabel = (TextView) topView.findViewById(R.id.tvLabel);
            tvAmount = (TextView) topView.findViewById(R.id.tvAmount);
            // The summary starts with the drop-down name and amount 0, which keeps it hidden until
            // a priced option is chosen.
            setLabel(taDropDown.getName());
            setAmount(0);
            tvTitle.setText(taDropDown.getName());
            adapter = new TakeAwayDropDownsAdapter(getActivity(), currency);
            spinner.setAdapter(adapter);
            adapter.setData(taDropDown.getOptions());
            spinner.setOnItemSelectedListener(this);
        }

        void setVisible(boolean visible) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
            }
        }

        void setLabel(String label) {
            tvLabel.setText(label + ":");
        }

        /**
         * A zero price hides the summary line even right after setVisible(true), so only priced
         * options appear in the summary.
         */
        void setAmount(float price) {
            if (price == 0) {
                topView.setVisibility(View.GONE);
            } else {
                topView.setVisibility(View.VISIBLE);
                tvAmount.setText(getFormattedPrice(price));
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedOption = adapter.getItem(position);
            calcAndSetTotal();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
