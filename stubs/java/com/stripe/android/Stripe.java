// Stand-in for Stripe Android's Stripe: Stripe can't be reached from here, so createToken answers
// unpaid (onError, payments not available). Only a test's own call to setTestToken makes it hand
// back that token instead; no app code calls it.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {

    private static volatile Token sTestToken;

    public Stripe(Context context, String publishableKey) {
        // The key is checked but not kept; the library stores it and sends it with each token
        // request.
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid publishable key to create a token.");
        }
        if (publishableKey.startsWith("sk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key: You are using a secret key to create a token, instead of the publishable one.");
        }
    }

    /**
     * Test hook: the token createToken hands back from now on (null: unpaid again).
     */
    public static void setTestToken(Token token) {
        sTestToken = token;
    }

    public void createToken(final Card card, final TokenCallback callback) {
        if (card == null) {
            throw new RuntimeException("Required Parameter: 'card' is required to create a token");
        }
        if (callback == null) {
            throw new RuntimeException("Required Parameter: 'callback' is required to use the created token and handle errors");
        }
        final Token token = sTestToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    callback.onSuccess(token);
                } else {
                    callback.onError(new Exception("Payments are not available: Stripe can't be reached."));
                }
            }
        });
    }
}
