// Stand-in for Stripe Android's CardMultilineWidget: four fields (card number, MM/YY, CVC, postal
// code), each described by its hint; getCard() gives the card, or null after marking the first
// field that is wrong.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardMultilineWidget extends LinearLayout {

    private final EditText mNumber;
    private final EditText mExpiry;
    private final EditText mCvc;
    private final EditText mPostalCode;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNumber = addField("Card number", InputType.TYPE_CLASS_NUMBER);
        mExpiry = addField("MM/YY", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        mCvc = addField("CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mPostalCode = addField("Postal code", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    private EditText addField(String hint, int inputType) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setContentDescription(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public Card getCard() {
        String number = mNumber.getText().toString();
        Integer month = null;
        Integer year = null;
        String[] expiry = mExpiry.getText().toString().trim().split("\\s*/\\s*");
        if (expiry.length == 2 && expiry[0].matches("\\d{1,2}") && expiry[1].matches("\\d{2}|\\d{4}")) {
            month = Integer.valueOf(expiry[0]);
            year = Integer.valueOf(expiry[1]);
            if (year < 100) {
                year += 2000;
            }
        }
        Card card = new Card(number, month, year, mCvc.getText().toString());
        card.setAddressZip(mPostalCode.getText().toString().trim());
        mNumber.setError(null);
        mExpiry.setError(null);
        mCvc.setError(null);
        // Only the first failing field gets an error here and the postal code is never checked,
        // unlike the library, whose getCard marks every invalid field, postal code included when
        // shown, before giving null.
        if (!card.validateNumber()) {
            mNumber.setError("Your card's number is invalid.");
            return null;
        }
        if (!card.validateExpiryDate()) {
            mExpiry.setError("Your card's expiration date is invalid.");
            return null;
        }
        if (!card.validateCVC()) {
            mCvc.setError("Your card's security code is invalid.");
            return null;
        }
        return card;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mNumber.setEnabled(enabled);
        mExpiry.setEnabled(enabled);
        mCvc.setEnabled(enabled);
        mPostalCode.setEnabled(enabled);
    }
}
