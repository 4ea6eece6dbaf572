// Stand-in for Stripe Android's Card: card details with their checks (Luhn number, expiry not
// past, 3-4 digit CVC).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

    private final String mNumber;
    private final Integer mExpMonth;
    private final Integer mExpYear;
    private final String mCvc;
    private String mAddressZip;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        mNumber = number == null ? null : number.replaceAll("[\\s-]", "");
        mExpMonth = expMonth;
        mExpYear = expYear;
        mCvc = cvc == null ? null : cvc.trim();
    }

    public String getAddressZip() {
        return mAddressZip;
    }

    public void setAddressZip(String addressZip) {
        mAddressZip = addressZip;
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (mNumber == null || !mNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = mNumber.length() - 1; i >= 0; i--) {
            int digit = mNumber.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    public boolean validateExpiryDate() {
        if (mExpMonth == null || mExpYear == null || mExpMonth < 1 || mExpMonth > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        return mExpYear > year || (mExpYear == year && mExpMonth >= month);
    }

    public boolean validateCVC() {
        // Any 3 or 4 digit CVC passes here whatever the card, whereas the library asks 4 digits
        // for American Express and 3 for other known brands.
        return mCvc != null && mCvc.matches("\\d{3,4}");
    }
}
