// Stand-in for the Android Support Library's v4 LongSparseArray: hands on to android.util.LongSparseArray.
package android.support.v4.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
    public LongSparseArray() {}

    public LongSparseArray(int initialCapacity) {
        super(initialCapacity);
    }
}
