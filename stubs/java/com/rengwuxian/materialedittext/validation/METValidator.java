// Stand-in for MaterialEditText's METValidator: a check on a field's text with the message shown
// when it fails.
package com.rengwuxian.materialedittext.validation;

public abstract class METValidator {

    protected String errorMessage;

    public METValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(CharSequence text, boolean isEmpty);
}
