// Stand-in for Stripe Android's Token: the id handed to the backend.
package com.stripe.android.model;

public class Token {

    private final String mId;

    public Token(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "Token{" + mId + "}";
    }
}
