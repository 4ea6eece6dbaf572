/*
 * Models an error body from the server and turns it into text for display. getFromRetrofitError
 * tries to parse the HTTP body into this class. If that fails it uses the response's reason phrase
 * and status, or the error's localized message when there is no response, and it makes sure error
 * is set. showMultilineError and getErrorMessage then format the parsed fields: one joins the
 * message with each errorsMap key and its lines, the other prefers the details.base lines.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.app.Activity;

import com.lannoren.appmakerstorenative.utils.Toaster;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class ErrorResponse {
    public int status;
    public String token;
    public Error error;
    @SerializedName("stamp_data_id")
    public long stampDataId;

    @Override
    public String toString() {
        // Falls back to "Network error" when no error object was parsed.
        return error != null
                ? error.message
                : "Network error";
    }

    public ErrorResponse() {

    }

    public ErrorResponse(String message) {
        // In a new instance error is always null here, so this creates a fresh Error to hold
        // message.
        if (error == null) {
            error = new Error();
        }
        error.message = message;
    }

    public static class Error {
        public final static String STATUS_LOCKED = "app_blocked";


        public String code;
        public String message;
        public Details details;
    }

    public static class Details {
        public List<String> email;
        public List<String> login;

        public ArrayList<String> base;

        public Map<String, List<String>> errorsMap;
    }

    public void showMultilineError(Activity activity) {
        StringBuilder sb = new StringBuilder();

        if (error.message != null) {
            sb.append(error.message);
            sb.append("\n");
        }

        if (error.details != null && error.details.errorsMap != null) {
            Map<String, List<String>> map = error.details.errorsMap;

            // Example: message "Invalid" and errorsMap {email: [taken]} give
            // "Invalid\nemail:\ntaken".
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                String k = entry.getKey();
                List<String> v = entry.getValue();

                sb.append(k);
                sb.append(":");

                for (String s : v) {
                    sb.append("\n");
                    sb.append(s);
                }
            }
        }

        Toaster.showMultilineError(activity, sb.toString());
    }

    public static ErrorResponse getFromRetrofitError(RetrofitError error) {
        ErrorResponse errorResponse = null;
        try {
            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        } catch (Exception e) {
            errorResponse = null;
            e.printStackTrace();
        }
        // Example: an HTTP 500 with no readable body gives the reason phrase as message and 500 as
        // status.
        if (errorResponse == null && error.getResponse() != null) {
            errorResponse = new ErrorResponse(error.getResponse().getReason());
            errorResponse.status = error.getResponse().getStatus();
        } else if (errorResponse == null) {
            errorResponse = new ErrorResponse(error.getLocalizedMessage());
        }
        // Covers a body that parsed but had no "error" object, using the error's localized
        // message.
        if (errorResponse.error == null) {
            errorResponse.error = new Error();
            errorResponse.error.message = error.getLocalizedMessage();
        }

        return errorResponse;
    }

    public String getErrorMessage() {
        String errorMessage = null;
        // Returns null when error or details is missing, even if error.message is set.
        if (error != null && error.details != null) {
            Details details = error.details;

            errorMessage = error.message;
            // Example: base ["a", "b"] gives "a\nb\n", which replaces error.message.
            if (details.base != null && details.base.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String s : details.base) {
                    sb.append(s);
                    sb.append("\n");
                }
                errorMessage = sb.toString();
            }
        }

        return errorMessage;
    }
}
