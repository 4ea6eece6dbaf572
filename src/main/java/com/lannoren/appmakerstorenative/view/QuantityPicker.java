/*
 * A compound number input: an EditText between plus and minus buttons, inflated from a layout into
 * this LinearLayout. setQuantity writes only whole numbers of at least 1, capped at maxQuantity
 * once a limit is switched on. Button presses go straight through setQuantity or reduceQuantity.
 * Typed edits are caught by a TextWatcher that posts its work to the view's queue. The later run
 * lets the listener rewrite the value through onValidate, writes it back with setQuantity, then
 * reports it through onCountChanged.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.utils.Toaster;

public class QuantityPicker extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_QUANTITY = 1;
    /**
     * Optional threshold: when the current quantity equals it, minus asks for confirmation instead
     * of decrementing. Null turns the check off.
     */
    @Nullable private Integer baseQuantity;
    @Nullable private QuantityPickerListener mQuantityPickerListener;

    public interface QuantityPickerListener {
        void onCountChanged(int quantity);
        int onValidate(int quantity);
        void onMinReached();
    }

    /**
     * Set to true in initViews, so maxQuantity (default 0) is ignored until
     * setQuantityNotLimited(false) is called.
     */
    private boolean quantityNotLimited;
    private int maxQuantity;

    private EditText etQuantity;
    private View btnPlus;
    private View btnMinus;
    private boolean showButtons;

    public QuantityPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initViews(context);
    }

    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuantityPicker);
        // Index 0 of the QuantityPicker styleable is read as whether to show the plus and minus
        // buttons. When it is absent, they are shown.
        showButtons = a.getBoolean(0,true);
        a.recycle();
    }

    private void initViews(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.quantity_picker,this);
        etQuantity = (EditText) view.findViewById(R.id.etQuantity);
        btnPlus = view.findViewById(R.id.btnPlus);
        btnMinus = view.findViewById(R.id.btnMinus);

        btnPlus.setOnClickListener(this);
        btnMinus.setOnClickListener(this);

        quantityNotLimited = true;
        // The first text is written before the watcher is attached, so it triggers no posted run
        // or onCountChanged.
        setQuantity(DEFAULT_QUANTITY);
        etQuantity.addTextChangedListener(new PostTextWatcher());
        setButtonsVisibility(showButtons ? VISIBLE : GONE);
    }

    public void setBaseQuantity(@Nullable Integer baseQuantity) {
        this.baseQuantity = baseQuantity;
    }

    private void setButtonsVisibility(int visibilityMode) {
        btnMinus.setVisibility(visibilityMode);
        btnPlus.setVisibility(visibilityMode);
    }

    public void setQuantityPickerListener(@Nullable QuantityPickerListener quantityPickerListener) {
        mQuantityPickerListener = quantityPickerListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlus:
                setQuantity(getQuantity() + 1);
                break;
            case R.id.btnMinus:
                reduceQuantity();
                break;
        }
    }

    private void reduceQuantity() {
        final int qty = getQuantity();

        // At 1 or below nothing is decremented; only onMinReached fires. With the value and
        // baseQuantity both 3, the value stays 3. OK in the dialog calls onMinReached, and cancel
        // does nothing.
        if (qty > 1) {
            if (baseQuantity != null && qty == baseQuantity) {
                new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.warning_cart_minimum_amount_of_product, baseQuantity))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mQuantityPickerListener != null) {
                                    mQuantityPickerListener.onMinReached();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                setQuantity(qty - 1);
            }
        } else {
            if (mQuantityPickerListener != null) {
                mQuantityPickerListener.onMinReached();
            }
        }
    }

    public void setQuantity(int quantity) {
        // isQuantityValid accepts 0, so the separate lower bound is needed. With a limit of 5: 0
        // becomes 1, 7 shows a toast and becomes 5, and 4 is written as is.
        if (quantity >= 1 && isQuantityValid(quantity)) {
            etQuantity.setText(String.valueOf(quantity));
        } else {
            if (quantity < 1) {
                etQuantity.setText(String.valueOf(1));
            } else {
                try {
                    String available = String.valueOf(maxQuantity);
                    Toaster.showLong(this, getContext().getString(R.string.take_away_only_items_available, available));
                } catch (NullPointerException e){}
                etQuantity.setText(String.valueOf(maxQuantity));
            }
        }
        etQuantity.setSelection(etQuantity.length());
    }

    /**
     * Unparseable text, such as an empty field, returns 1. It also resets the field to 1, which
     * fires the text watcher.
     */
    public int getQuantity() {
        final String etValue = etQuantity.getText().toString();
        int result = DEFAULT_QUANTITY;
        try {
            result = Integer.parseInt(etValue);
        } catch (NumberFormatException e) {
            setQuantity(DEFAULT_QUANTITY);
        }

        return result;
    }

    /**
     * Checks range only; 0 passes here though setQuantity never writes it.
     */
    public boolean isQuantityValid(int quantity) {
        return( quantity >= 0
                && (quantityNotLimited
                || quantity <= maxQuantity));
    }

    public boolean isCurrentQuantityValid() {
        return isQuantityValid(getQuantity());
    }

    public void setQuantityNotLimited(boolean quantityNotLimited) {
        this.quantityNotLimited = quantityNotLimited;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public EditText getEditText() {
        return etQuantity;
    }

    private class PostTextWatcher implements TextWatcher, Runnable {
        private String beforeString;

        @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Lets onTextChanged ignore setText calls that leave the text as it was. This is what
            // ends the cycle between run and setQuantity.
            beforeString = charSequence.toString();
        }

        @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // User data changed: make adjustments & post listener notification
            if (!charSequence.toString().equals(beforeString)) {
                // Defers run until the edit completes, so its own setText happens outside this
                // callback.
                etQuantity.post(this);
            }
        }

        @Override public void afterTextChanged(Editable editable) {}

        @Override public void run() {
            int quantity;

            try {
                // Empty or non-numeric text throws here. The run then ends with no callback, and
                // the field is left as typed.
                quantity = Integer.valueOf(etQuantity.getText().toString());

                if (mQuantityPickerListener != null) {
                    quantity = mQuantityPickerListener.onValidate(quantity);
                }

                // A clamped value changes the text again and posts another run. Limit 5, input 8:
                // this run shows 5 but reports onCountChanged(8), and the next run reports 5.
                setQuantity(quantity);

                if (mQuantityPickerListener != null) {
                    mQuantityPickerListener.onCountChanged(quantity);
                }
            } catch (NumberFormatException e) {
                //no need to handle this case
            }
        }
    }
}
