package com.lannoren.appmakerstorenative.utils;

import android.util.Patterns;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates a whole form at once: fields are registered with their validators, and validate()
 * checks every field, so each bad field shows its error, not just the first one.
 */
public class MaterialEditTextMassValidator {

    /**
     * Fields in the order they were first added, each with its validators in the order added.
     */
    private final Map<MaterialEditText, List<METValidator>> mFields = new LinkedHashMap<>();

    /**
     * Adding a field again appends the new validators to the ones it has. A field added without
     * validators is checked with the validators set on the field itself.
     */
    public void add(MaterialEditText editText, METValidator... validators) {
        List<METValidator> fieldValidators = mFields.get(editText);
        if (fieldValidators == null) {
            fieldValidators = new ArrayList<>();
            // The list is stored once and then grown in place, so the field keeps the map position
            // of its first add.
            mFields.put(editText, fieldValidators);
        }
        for (METValidator validator : validators) {
            fieldValidators.add(validator);
        }
    }

    /**
     * A field shows the message of its first failing validator, and a field that passes has its
     * error cleared. True when every field passes.
     */
    public boolean validate() {
        boolean valid = true;
        for (Map.Entry<MaterialEditText, List<METValidator>> entry : mFields.entrySet()) {
            // No short-circuit here: a "valid &&" before the call would skip the remaining fields.
            if (!validateField(entry.getKey(), entry.getValue())) {
                valid = false;
            }
        }
        return valid;
    }

    private boolean validateField(MaterialEditText editText, List<METValidator> validators) {
        if (validators.isEmpty()) {
            return editText.validate();
        }
        for (METValidator validator : validators) {
            // Stops at the first failure, so later validators do not run and their messages never
            // show.
            if (!editText.validateWith(validator)) {
                return false;
            }
        }
        // This clears an error left by an earlier failed run.
        editText.setError(null);
        return true;
    }

    /**
     * Fails when the text is empty or only spaces.
     */
    public static class EmptyValidator extends METValidator {

        public EmptyValidator(String errorMessage) {
            super(errorMessage);
        }

        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
            // isEmpty alone lets "   " through; the trim catches text made only of spaces.
            return !isEmpty && text.toString().trim().length() > 0;
        }
    }

    /**
     * Fails unless the text is an email address; an empty text fails too.
     */
    public static class EmailValidator extends METValidator {

        public EmailValidator(String errorMessage) {
            super(errorMessage);
        }

        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
            // Spaces around the text are ignored for the check but left in the field.
            return !isEmpty && Patterns.EMAIL_ADDRESS.matcher(text.toString().trim()).matches();
        }
    }

    /**
     * Fails when the text is shorter than the minimum length.
     */
    public static class LengthValidator extends METValidator {

        private final int mMinLength;

        public LengthValidator(String errorMessage, int minLength) {
            super(errorMessage);
            mMinLength = minLength;
        }

        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
            // Counts characters as typed, spaces included: "ab " has length 3. An empty text
            // passes when the minimum is 0.
            return text.length() >= mMinLength;
        }
    }

    /**
     * Fails unless the text is a web address; an empty text fails too.
     */
    public static class LinkValidator extends METValidator {

        public LinkValidator(String errorMessage) {
            super(errorMessage);
        }

        @Override
        public boolean isValid(CharSequence text, boolean isEmpty) {
            // Spaces around the text are ignored for the check but left in the field.
            return !isEmpty && Patterns.WEB_URL.matcher(text.toString().trim()).matches();
        }
    }
}
