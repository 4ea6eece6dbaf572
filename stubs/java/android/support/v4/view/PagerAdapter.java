// Stand-in for the Android Support Library's v4 PagerAdapter: hands on to com.android.internal.widget.PagerAdapter.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
