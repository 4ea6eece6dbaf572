// Stand-in for the Android Support Library's v7 CardView: a FrameLayout on a rounded card-coloured background.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Card XML attributes such as cardCornerRadius and cardBackgroundColor are ignored here,
        // unlike the library.
        mBackground.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        mBackground.setColor(Color.WHITE);
        setBackground(mBackground);
    }

    public void setCardBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
