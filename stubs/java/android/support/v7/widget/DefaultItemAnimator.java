// Stand-in for the Android Support Library's v7 DefaultItemAnimator: hands on to com.android.internal.widget.DefaultItemAnimator.
package android.support.v7.widget;

public class DefaultItemAnimator extends com.android.internal.widget.DefaultItemAnimator {
}
