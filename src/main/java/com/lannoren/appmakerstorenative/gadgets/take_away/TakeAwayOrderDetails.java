/*
 * Shows one take-away order as a screen of labelled rows and lets the user order it again.
 * onCreateView reads the order, the gadget list and a filter id from the arguments that
 * modifyArguments writes, sets up the action bar and FAB, then fills the status label and appends
 * rows to llPricesContainer. Rows are appended in a fixed order: date, payment, delivery type,
 * products with sub-products, custom options, custom fields, discount, tax and total. Each row is
 * built by the inner ViewBuilder. The FAB and the action bar text both send clicks to onClick,
 * which reorders only if addPrices linked at least one product to a known gadget.
 */
package com.lannoren.appmakerstorenative.gadgets.take_away;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.adapters.SpinnerAdapter;
import com.lannoren.appmakerstorenative.data.entity.OrderItem;
import com.lannoren.appmakerstorenative.data.entity.TACustomOption;
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder;
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem;
import com.lannoren.appmakerstorenative.data.network.request.TakeAwayReorderRequest;
import com.lannoren.appmakerstorenative.data.realm.EndUserCustomField;
import com.lannoren.appmakerstorenative.utils.AppContentSettings;
import com.lannoren.appmakerstorenative.utils.ListUtils;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.ActionBarUtils;
import com.bumptech.glide.Glide;
import com.google.api.client.util.DateTime;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TakeAwayOrderDetails extends TakeAwayBaseFragment implements View.OnClickListener {
    private static final String ORDER_ARG = "order_arg";
    private static final String CURRENCY_ARG = "currency_arg";
    private TakeAwayOrder mOrder;
    private FloatingActionButton fab;
    private LinearLayout llPricesContainer;
    private TextView tvStatus;
    /**
     * Counts products whose added widget id was found in mGadgetsList; addPrices resets and fills
     * it, and onClick allows a reorder only when it is above zero.
     */
    private int mNumberOfActualWidgets;
    /**
     * Spinner items used only to turn a product's widget id into a gadget title.
     */
    private List<SpinnerAdapter.SpinnerItem> mGadgetsList;
    private long mGadgetFilterId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gadget_take_away_order_details, container, false);

        // The views must be found before setViews runs, since every row-building step writes into
        // llPricesContainer or tvStatus.
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        llPricesContainer = (LinearLayout) view.findViewById(R.id.llPricesContainer);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);

        mOrder = getArguments().getParcelable(ORDER_ARG);
        // These two keys are literals here and in modifyArguments, so a change to one string must
        // be made in both places.
        mGadgetsList = getArguments().getParcelableArrayList("gadgets_list_arg");
        mGadgetFilterId = getArguments().getLong("filter_gadget_arg", 0);

        // applyFFG is inherited; when set, it swaps the heading text and the FAB icon.
        if (applyFFG) {
            ((TextView) view.findViewById(R.id.tvOrderDetails)).setText(R.string.order_details_ffg);
            fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_price));
        }

        // Both calls read mOrder, so they must come after the arguments are read.
        initActionBar();
        setViews();
        return view;
    }

    /**
     * Writes the four values into the caller's bundle and returns that same bundle; the keys must
     * match the reads in onCreateView.
     */
    public static Bundle modifyArguments(Bundle args, TakeAwayOrder order, String currency, long gadgetFilterId, ArrayList<SpinnerAdapter.SpinnerItem> gadgetsList) {
        args.putString(CURRENCY_ARG, currency);
        args.putParcelable(ORDER_ARG, order);
        args.putLong("filter_gadget_arg", gadgetFilterId);
        args.putParcelableArrayList("gadgets_list_arg", gadgetsList);
        return args;
    }

    private void setViews() {
        // Status text and background both come from TakeAwayOrderHistory helpers keyed by the same
        // status value, so the label matches the order history list.
        tvStatus.setText(TakeAwayOrderHistory.getStatus(getActivity(), mOrder.status));
        tvStatus.setBackground(TakeAwayOrderHistory.getBackground(getActivity(), mOrder.status));
        initFab();
        generateViews();
    }

    /**
     * The call order fixes the on-screen row order; addPrices also appends options, custom fields,
     * discount, tax and total after the products.
     */
    private void generateViews() {
        addDate();
        addPaymentSolution();
        addPrices();
    }

    /**
     * Runs from addPrices after the product divider: one priced row per option, then an indented
     * divider; nothing is added when the list is empty.
     */
    private void addCustomOptions() {
        if (!ListUtils.isEmpty(mOrder.customOptions)) {
            for (TACustomOption option : mOrder.customOptions) {
                new ViewBuilder()
                        .setName(option.optionName)
                        .setPrice(option.price)
                        .addToContainer();
            }
            addDividerView(false);
        }
    }

    /**
     * Joins every field with a non-empty value into one multi-line row, one "Title: value" line
     * per field; for example, fields Floor=3 and Note="" give "Floor: 3\n". When no field has a
     * value, neither the row nor the full-width divider is added.
     */
    private void addCustomFields() {
        if (mOrder.customFields != null && !mOrder.customFields.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();

            for (EndUserCustomField customField : mOrder.customFields) {
                if (!TextUtils.isEmpty(customField.getValue())) {
                    stringBuilder.append(customField.getTitle()).append(": ").append(customField.getValue()).append("\n");
                }
            }

            if (stringBuilder.length() > 0) {
                new ViewBuilder()
                        .setName(stringBuilder.toString())
                        .addToContainer();
                addDividerView(true);
            }
        }
    }

    private void addPaymentSolution() {
        // The two arrays are paired by index: the stored payment value is looked up in values, and
        // the text at the same index in names is shown.
        String[] values = getResources().getStringArray(R.array.take_away_payment_values);
        String[] names = getResources().getStringArray(R.array.take_away_payment_names);

        for (int i = 0; i < values.length; i++) {
            // The length check keeps a names array shorter than values from throwing; the break
            // stops after the first match, so at most one payment row is added.
            if (values[i].equals(mOrder.paymentSolution) && names.length > i) {
                new ViewBuilder()
                        .setName(R.string.take_away_payment_solution)
                        .setValue(names[i])
                        .addToContainer();
                addDividerView(false);
                break;
            }
        }

        // Any other deliveryType, including null, adds no delivery row; no divider follows this
        // row.
        if ("delivery".equals(mOrder.deliveryType)) {
            new ViewBuilder()
                    .setName(getString(R.string.take_away_delivery_type))
                    .setValue(getString(R.string.take_away_delivery_name_delivery))
                    .addToContainer();
        } else if ("pick_up".equals(mOrder.deliveryType)) {
            new ViewBuilder()
                    .setName(getString(R.string.take_away_delivery_type))
                    .setValue(getString(R.string.take_away_delivery_name_pickup))
                    .addToContainer();
        }
    }

    /**
     * ActionBar
     */
    private void initActionBar() {
        // Without a support action bar no buy-again text is added, and only the FAB can trigger a
        // reorder.
        ActionBar actionBar = getSupportActivity().getSupportActionBar();

        if (actionBar != null) {
            ActionBarUtils.setTitle(getActivity(), getActionBarTitle());

            final TextView textView = new TextView(getActivity());
            textView.setText(applyFFG ? R.string.order_history_buy_again_ffg : R.string.order_history_buy_again);
            textView.setAllCaps(true);

            // Resolves the theme's selectable background so the text shows touch feedback; the
            // TypedArray is recycled once the resource id has been read.
            int[] attrs = {R.attr.selectableItemBackground};

            TypedArray typedArray = getActivity().obtainStyledAttributes(attrs);
            int backgroundResource = typedArray.getResourceId(0, 0);
            textView.setBackgroundResource(backgroundResource);
            typedArray.recycle();

            int padding = getResources().getDimensionPixelSize(R.dimen.default_margin_small);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.RED);
            textView.setGravity(Gravity.RIGHT);
            // The text view is placed as a right-aligned custom view, and custom display is
            // switched on so that it appears.
            actionBar.setCustomView(textView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
            actionBar.setDisplayShowCustomEnabled(true);

            textView.setOnClickListener(this);
        }
    }

    /**
     * Builds the title from the order id and item count; for example, order 42 with 3 items gives
     * "Ord #42 (3)", and a null item list counts as 0.
     */
    private String getActionBarTitle() {
        int itemsCount = 0;

        if (mOrder.items != null) {
            itemsCount = mOrder.items.size();
        }

        return "Ord #" + mOrder.id + " (" + itemsCount + ")";
    }
    /**
     * ActionBar
     */


    /**
     * FAB
     */
    private void initFab() {
        fab.setOnClickListener(this);

        AppContentSettings appContentSettings = AppContentSettings.getInstance();
        // The pressed state uses the background colour; the empty state array matches any state,
        // so it must stay last or it would hide the pressed entry.
        ColorStateList myList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed},
                new int[]{}
        },
                new int[]{
                        appContentSettings.getBackgroundColor(), // pressed
                        appContentSettings.getSecondaryBackgroundColor()
                });

        fab.setBackgroundTintList(myList);
    }
    /**
     * FAB
     */


    /**
     * Prices
     */
    private String getGadgetNameById(Long id) {
        // Linear search over the gadget list; a null id, a null list or no match returns null, and
        // the caller then counts nothing.
        if (id != null && mGadgetsList != null) {
            for (SpinnerAdapter.SpinnerItem spinnerItem : mGadgetsList) {
                if (spinnerItem.id == id) {
                    return spinnerItem.title;
                }
            }
        }

        return null;
    }

    private void addDate() {
        try {
            // The creation time is parsed as an RFC 3339 timestamp and formatted in the device
            // locale as day, full month name, year, hour and minute.
            DateTime dateTime = DateTime.parseRfc3339(mOrder.createdAt);
            Date date = new Date(dateTime.getValue());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.getDefault());
            String dateFormatted = sdf.format(date);
            new ViewBuilder()
                    .setName(R.string.date)
                    .setValue(dateFormatted)
                    .addToContainer();

            addDividerView(false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void addPrices() {
        // Reset so that rebuilding the view does not add to a count left from an earlier build.
        mNumberOfActualWidgets = 0;

        if (mOrder.items != null) {
            float totalProductsPrice = 0f;
            float totalProductsInitialPrice = 0f;

            for (OrderItem item : mOrder.items) {
                // Items with no product are skipped entirely: they get no row and are left out of
                // both sums.
                if (item.product != null) {
                    RealmTakeAwayItem product = item.product;
                    totalProductsPrice += item.price * item.getQuantity();
                    totalProductsInitialPrice += item.initialPrice * item.getQuantity();
                    String gadgetName = getGadgetNameById(product.getAddedWidgetId());
                    if (gadgetName != null) {
                        mNumberOfActualWidgets++;
                    }

                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(product.getName()).append(" (").append(item.quantity);
                    // The pack size is added to the name only for multi-unit packs or when the
                    // product asks for it; for example, "Cola (2x6)" for two packs of six, and
                    // just "Cola (2)" otherwise.
                    if (product.getQuantityInPack() > 1 || product.isShowPacksForOne()) {
                        nameBuilder.append("x").append(product.getQuantityInPack());
                    }
                    nameBuilder.append(")");
                    // The first barcode goes on a second line, and the second barcode is shown in
                    // parentheses only when the first one is present.
                    if (!TextUtils.isEmpty(product.getBarcode1())) {
                        nameBuilder.append("\n").append(product.getBarcode1());

                        if (!TextUtils.isEmpty(product.getBarcode2())) {
                            nameBuilder.append(" (").append(product.getBarcode2()).append(")");
                        }
                    }

                    // The row shows the pre-discount amount, initialPrice times quantity; a
                    // deleted product is struck through, and an unavailable one shows the
                    // not-available label.
                    new ViewBuilder()
                            .setGadgetName(gadgetName)
                            .setName(nameBuilder.toString())
                            .setImageUrl(product.getOriginalPhoto())
                            .setRemoved(product.getDeletedAt() != null)
                            .setAvailable(item.available)
                            .setPrice(item.initialPrice * item.getQuantity())
                            .addToContainer();

                    // Sub-product rows show their own price times quantity, but these amounts are
                    // not added to either total used for the discount.
                    if (item.subProducts != null) {
                        for (OrderItem subproduct : item.subProducts) {
                            new ViewBuilder()
                                    .setName(subproduct.subProduct.name)
                                    .setPrice(subproduct.price * subproduct.quantity)
                                    .addToContainer();
                        }
                    }
                }
            }
            // This divider is added even when no item had a product, so it always separates the
            // product block from the options block.
            addDividerView(false);
            addCustomOptions();
            addCustomFields();

            // The discount is the discounted sum minus the initial sum; for example, 8 minus 10
            // gives -2, shown in red as a negative price, while zero or a positive value adds no
            // row.
            float discountValue = totalProductsPrice - totalProductsInitialPrice;

            if (discountValue < 0) {
                new ViewBuilder()
                        .setName(applyFFG ? R.string.order_details_discount_ffg : R.string.order_details_discount)
                        .setPrice(discountValue)
                        .setTextColor(Color.RED)
                        .addToContainer();
            }

            // totalPrice already includes tax, so the tax share is total × (1 − 1/(1 + p/100));
            // for example, a total of 110 with 10 percent tax gives 110 × (1 − 1/1.1) = 10.
            float taxValue = mOrder.totalPrice * (1.0f - 1.0f / (1.0f + mOrder.taxPercent / 100.0f));

            if (taxValue > 0) {
                new ViewBuilder()
                        .setName(getString(R.string.take_away_including_tax_label))
                        .setPrice(taxValue)
                        .addToContainer();
            }
        }

        // The total row is added even when the item list is null.
        int totalLabelId = applyFFG ? R.string.order_details_total_ffg : R.string.order_details_total;

        new ViewBuilder()
                .setName(getString(totalLabelId).toUpperCase())
                .setPrice(mOrder.totalPrice)
                .addToContainer();
    }

    /**
     * Collects row settings through chained setters; addToContainer then inflates one price-item
     * row and appends it to llPricesContainer. A set price takes precedence over a text value.
     */
    private class ViewBuilder {
        private String imageUrl;
        private String name;
        private int textColor = Color.BLACK;
        private boolean isBold;
        private String value;
        /**
         * Boxed so that null can mean no price was set; addToContainer then shows value instead.
         */
        private Float price;
        private String gadgetName;
        private boolean isRemoved;
        /**
         * Defaults to true so rows hide the not-available label unless a caller marks them
         * unavailable.
         */
        private boolean isAvailable = true;

        public ViewBuilder setAvailable(boolean available) {
            isAvailable = available;
            return this;
        }

        public ViewBuilder setBold(boolean bold) {
            isBold = bold;
            return this;
        }

        public ViewBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ViewBuilder setName(int nameResId) {
            this.name = getString(nameResId);
            return this;
        }

        public ViewBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ViewBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ViewBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public ViewBuilder setGadgetName(String gadgetName) {
            this.gadgetName = gadgetName;
            return this;
        }

        public ViewBuilder setPrice(float price) {
            this.price = price;
            return this;
        }

        public ViewBuilder setRemoved(boolean removed) {
            isRemoved = removed;
            return this;
        }

        public View addToContainer() {
            // The row is inflated against the container to get proper layout params but not
            // attached; addView below attaches it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_gadget_take_away_order_price_item, llPricesContainer, false);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
            TextView tvNotAvailable = (TextView) view.findViewById(R.id.tvNotAvailable);
            ImageView ivPicture = (ImageView) view.findViewById(R.id.ivPicture);

            // With no image URL the image view is hidden, so text rows take up the full width.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(TakeAwayOrderDetails.this).load(imageUrl).into(ivPicture);
            } else {
                ivPicture.setVisibility(View.GONE);
            }

            tvTitle.setText(name);

            if (price == null) {
                tvValue.setText(value);
            } else {
                // A price is formatted with two decimals in the device locale and followed by
                // currency; for example, 3.5 with "EUR" gives "3.50 EUR", or "3,50 EUR" in locales
                // that use a decimal comma.
                tvValue.setText(String.format(Locale.getDefault(), "%.2f", price) + " " + currency);
            }

            llPricesContainer.addView(view);
            tvTitle.setTextColor(textColor);
            tvValue.setTextColor(textColor);

            if (isBold) {
                tvTitle.setTypeface(null, Typeface.BOLD);
                tvValue.setTypeface(null, Typeface.BOLD);
            }

            if (isRemoved) {
                tvTitle.setPaintFlags(tvTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            tvNotAvailable.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
            return view;
        }
    }

    /**
     * Appends a divider; fullWidth uses the default left margin, while the other case uses the
     * larger order-details left margin. Margins are set only when the inflated layout params
     * support them.
     */
    private void addDividerView(boolean fullWidth) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.divider_solid, llPricesContainer, false);
        int bigLeftMargin = getResources().getDimensionPixelSize(R.dimen.order_details_left_margin);
        int defaultMargin = getResources().getDimensionPixelSize(R.dimen.default_margin);

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            if (fullWidth) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(defaultMargin, defaultMargin, 0, defaultMargin);
            } else {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(bigLeftMargin, defaultMargin, 0, defaultMargin);
            }
        }

        llPricesContainer.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Both the FAB and the action bar text land here; with no product tied to a known gadget,
        // an error toast is shown instead of sending the request.
        if (mNumberOfActualWidgets > 0) {
            reorderRequest();
        } else {
            Toaster.showError(getActivity(), R.string.take_away_product_not_available_msg);
        }
    }
    /**
     * Prices
     */


    /**
     * Buy again
     */
    public static int getDeletedProductsCount(TakeAwayOrder order) {
        int count = 0;

        if (order != null && order.items != null) {
            for (OrderItem item : order.items) {
                if (item.product != null && item.product.getDeletedAt() != null) {
                    count++;
                }
            }
        }

        return count;
    }

    private void reorderRequest() {
        // The progress indicator started here is stopped in both callbacks; a failure only stops
        // it and shows nothing further.
        startProgress();
        getSingleThreadSpiceManager().execute(new TakeAwayReorderRequest(getActivity(), getGadgetId(), mOrder.id), new RequestListener<TakeAwayOrder>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                stopProgress(false);
            }

            @Override
            public void onRequestSuccess(TakeAwayOrder item) {
                // The response may arrive after the fragment's view is gone, so the cart is opened
                // only while the view still exists.
                if (getView() != null) {
                    stopProgress(false);
                    // The new order from the server is opened in the cart together with the number
                    // of deleted products from the original order.
                    openCart(item, getDeletedProductsCount(mOrder));
                }
            }
        });
    }
    /**
     * Buy again
     */
}
