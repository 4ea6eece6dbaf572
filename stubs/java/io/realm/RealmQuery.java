// Stand-in for Realm Java 4.3's RealmQuery: conditions over field paths, read by reflection from the
// model instances of a store table (or of one managed RealmList). A path may go through links and
// lists ("user.screenName", "addedWidgetIds.value"); through a list a condition holds when it holds
// for any element.
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Realm mRealm;
    private final RealmStore mStore;
    private final Class<E> mClass;
    private final RealmList<E> mList;
    private final List<Predicate<Object>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, RealmStore store, Class<E> clazz, RealmList<E> list) {
        mRealm = realm;
        mStore = store;
        mClass = clazz;
        mList = list;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    /**
     * Case-insensitive matching here uses equalsIgnoreCase over every character, while Realm folds
     * case only for Latin-1 characters.
     */
    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return where(fieldName, String.class, v -> casing == Case.INSENSITIVE && v != null && value != null
                ? ((String) v).equalsIgnoreCase(value) : Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, Number.class, v -> v == null ? value == null : RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, Number.class, v -> v == null ? value == null : RealmStore.sameValue(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, Boolean.class, v -> Objects.equals(v, value));
    }

    /**
     * Case.INSENSITIVE lowercases both sides with Locale.ROOT across all of Unicode, whereas
     * Realm's case-insensitive matching covers only Latin-1 characters.
     */
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Cannot look for a null value with contains().");
        }
        String needle = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return where(fieldName, String.class, v -> v != null
                && (casing == Case.INSENSITIVE ? ((String) v).toLowerCase(Locale.ROOT) : (String) v).contains(needle));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        checkValues(values);
        List<String> list = Arrays.asList(values);
        return where(fieldName, String.class, list::contains);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        checkValues(values);
        return where(fieldName, Number.class,
                v -> v != null && Arrays.stream(values).anyMatch(x -> RealmStore.sameValue(v, x)));
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return where(fieldName, Number.class,
                v -> v != null && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to);
    }

    public long count() {
        return run(null, Sort.ASCENDING, mConditions).size();
    }

    /** A Long for integer fields, a Double for floating point ones. */
    public Number sum(String fieldName) {
        Field[] path = resolve(fieldName, Number.class);
        Class<?> type = path[path.length - 1].getType();
        boolean floating = type == double.class || type == float.class || type == Double.class || type == Float.class;
        long longSum = 0;
        double doubleSum = 0;
        for (E row : run(null, Sort.ASCENDING, mConditions)) {
            for (Object v : leaves(row, path)) {
                if (v != null) {
                    longSum += ((Number) v).longValue();
                    doubleSum += ((Number) v).doubleValue();
                }
            }
        }
        if (floating) {
            return doubleSum;
        }
        return longSum;
    }

    public E findFirst() {
        List<E> rows = run(null, Sort.ASCENDING, mConditions);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return results(null, Sort.ASCENDING, false);
    }

    public RealmResults<E> findAllAsync() {
        return results(null, Sort.ASCENDING, true);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return results(fieldName, Sort.ASCENDING, false);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName) {
        return results(fieldName, Sort.ASCENDING, true);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return results(fieldName, sortOrder, true);
    }

    // ----- evaluation -----

    private RealmResults<E> results(String sortField, Sort order, boolean async) {
        checkOpen();
        Field[] sortPath = sortField == null ? null : resolve(sortField, null);
        List<Predicate<Object>> conditions = new ArrayList<>(mConditions);
        Supplier<List<E>> query = () -> run(sortPath, order, conditions);
        Handler handler = null;
        if (async) {
            handler = mRealm == null ? null : mRealm.mHandler;
            if (handler == null) {
                throw new IllegalStateException("Async queries need a Realm opened on a Looper thread.");
            }
        }
        RealmResults<E> results = new RealmResults<>(mRealm, mStore, query, !async);
        if (async) {
            // Unlike Realm, which runs an async query on a worker thread, this stub runs it later
            // on the Realm's own Looper thread when the posted loadAsync fires, so isLoaded stays
            // false until then.
            handler.post(results::loadAsync);
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    private List<E> run(Field[] sortPath, Sort order, List<Predicate<Object>> conditions) {
        checkOpen();
        List<?> candidates = mList != null ? new ArrayList<>(mList) : mStore.rows(mClass);
        List<E> rows = new ArrayList<>();
        for (Object candidate : candidates) {
            if (candidate != null && conditions.stream().allMatch(c -> c.test(candidate))) {
                rows.add((E) candidate);
            }
        }
        if (sortPath != null) {
            Comparator<E> byField = (a, b) -> compare(first(a, sortPath), first(b, sortPath));
            rows.sort(order == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return rows;
    }

    private void checkOpen() {
        if (mRealm != null) {
            mRealm.checkOpen();
        }
    }

    private RealmQuery<E> where(String fieldName, Class<?> kind, Predicate<Object> test) {
        Field[] path = resolve(fieldName, kind);
        mConditions.add(row -> leaves(row, path).stream().anyMatch(test));
        return this;
    }

    private static void checkValues(Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
    }

    /** The fields along a dotted path; unknown fields and a value of the wrong type give IAE. */
    private Field[] resolve(String fieldName, Class<?> kind) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty field name required.");
        }
        String[] names = fieldName.split("\\.", -1);
        Field[] path = new Field[names.length];
        Class<?> type = mClass;
        RealmStore.Prop prop = null;
        for (int i = 0; i < names.length; i++) {
            if (type == null) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i - 1] + "' does not refer to a class.");
            }
            prop = RealmStore.model(type).props.get(names[i]);
            if (prop == null) {
                throw new IllegalArgumentException("Invalid field name: '" + names[i] + "' in class " + type.getSimpleName());
            }
            path[i] = prop.field;
            type = prop.target;
        }
        Class<?> fieldType = box(prop.field.getType());
        if (kind != null && prop.kind == RealmStore.Prop.VALUE && !kind.isAssignableFrom(fieldType)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + fieldType.getSimpleName() + ", expected " + kind.getSimpleName() + ".");
        }
        return path;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        return Number.class;
    }

    /** The values at the end of a path; a list on the way contributes each of its elements. */
    private static List<Object> leaves(Object row, Field[] path) {
        List<Object> current = Collections.singletonList(row);
        for (Field field : path) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object value = RealmStore.read(field, o);
                if (value instanceof RealmList) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object first(Object row, Field[] path) {
        List<Object> values = leaves(row, path);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Nulls first, numbers by value, everything else by its natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null || b == null) {
            return a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean floating = a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float;
            return floating ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
