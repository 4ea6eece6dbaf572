// Stand-in for the Android Support Library's v4 Pair: hands on to android.util.Pair.
package android.support.v4.util;

public class Pair<F, S> extends android.util.Pair<F, S> {
    public Pair(F first, S second) {
        super(first, second);
    }
}
