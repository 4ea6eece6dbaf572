// Stand-in for the Android Support Library's v4 ViewCompat: statics handed on to the framework View.
package android.support.v4.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
