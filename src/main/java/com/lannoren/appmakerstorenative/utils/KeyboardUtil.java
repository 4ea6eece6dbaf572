/*
 * Hides or shows the soft keyboard for a view; a null view is ignored.
 */
package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hide(View _view) {
        if (_view != null) {
            _view.clearFocus();
            InputMethodManager inputMethodService = (InputMethodManager) _view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodService.hideSoftInputFromWindow(_view.getWindowToken(), 0);
        }
    }

    public static void show(View _view) {
        if (_view != null) {
            // Posting defers the work to the view's message queue, after pending layout, so the
            // view can take focus before showSoftInput, which needs a focused view.
            _view.post(() -> {
                _view.setFocusable(true);
                _view.setFocusableInTouchMode(true);
                _view.requestFocus();
                InputMethodManager inputMethodService = (InputMethodManager) _view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodService.showSoftInput(_view, 0);
            });
        }
    }
}
