// Stand-in for MaterialEditText 2.x: an EditText with validators (validate() runs them in order
// and shows the first failing one's message as the error) and a floating label drawn above the
// text once the field holds text.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.rengwuxian.materialedittext.validation.METValidator;

import java.util.ArrayList;
import java.util.List;

public class MaterialEditText extends EditText {

    public static final int FLOATING_LABEL_NONE = 0;
    public static final int FLOATING_LABEL_NORMAL = 1;
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    private final List<METValidator> mValidators = new ArrayList<>();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mFloatingLabel = FLOATING_LABEL_NONE;
    private CharSequence mFloatingLabelText;
    private int mLabelSpace;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaterialEditText addValidator(METValidator validator) {
        mValidators.add(validator);
        return this;
    }

    /**
     * Runs every validator in order until one fails; its message becomes the error. True (and no
     * error) when all pass.
     */
    public boolean validate() {
        CharSequence text = getText();
        boolean isEmpty = text.length() == 0;
        for (METValidator validator : mValidators) {
            if (!validator.isValid(text, isEmpty)) {
                // This stub does not override setError, so the message appears in EditText's own
                // popup; the library's widget draws it as text under its bottom line instead.
                setError(validator.getErrorMessage());
                return false;
            }
        }
        setError(null);
        return true;
    }

    /**
     * Runs one validator, not kept, the same way.
     */
    public boolean validateWith(METValidator validator) {
        CharSequence text = getText();
        boolean valid = validator.isValid(text, text.length() == 0);
        setError(valid ? null : validator.getErrorMessage());
        return valid;
    }

    public void setFloatingLabel(int mode) {
        mFloatingLabel = mode;
        mLabelPaint.setTextSize(getTextSize() * 0.75f);
        int space = mode == FLOATING_LABEL_NONE ? 0 : (int) Math.ceil(mLabelPaint.getFontSpacing());
        setPadding(getPaddingLeft(), getPaddingTop() - mLabelSpace + space, getPaddingRight(), getPaddingBottom());
        mLabelSpace = space;
    }

    public void setFloatingLabelText(CharSequence text) {
        mFloatingLabelText = text;
        invalidate();
    }

    public CharSequence getFloatingLabelText() {
        return mFloatingLabelText != null ? mFloatingLabelText : getHint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getFloatingLabelText();
        // The label shows or hides at once with the text here, while the library animates it
        // floating in.
        if (mFloatingLabel != FLOATING_LABEL_NONE && getText().length() > 0 && !TextUtils.isEmpty(label)) {
            mLabelPaint.setColor(mFloatingLabel == FLOATING_LABEL_HIGHLIGHT && hasFocus()
                    ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawText(label.toString(), getScrollX() + getPaddingLeft(),
                    getScrollY() + getPaddingTop() - mLabelSpace - mLabelPaint.ascent(), mLabelPaint);
        }
    }
}
