// Stand-in for the Realm Java database (its Android library needs native code and a bytecode
// transformer that do not run here): called members only.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conditions on the stored objects of one class. Conditions written one after another must all
 * hold; or() starts another group, and an object matches when any group holds.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Object[]>> groups = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Object[]>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqual(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqual(fieldName, value);
    }

    private RealmQuery<E> addEqual(String fieldName, Object value) {
        Field f = RealmStore.field(clazz, fieldName);
        groups.get(groups.size() - 1).add(new Object[]{f, value});
        return this;
    }

    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        groups.add(new ArrayList<Object[]>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, true);
    }

    /** Results that load after the caller returns; listeners hear when they did. */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(realm, this, false);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> matched = new ArrayList<>();
        for (RealmObject o : realm.store.table(clazz)) {
            if (matches(o)) matched.add((E) o);
        }
        if (sortField != null) {
            final Field f = RealmStore.field(clazz, sortField);
            final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
            Collections.sort(matched, new Comparator<E>() {
                @SuppressWarnings({"rawtypes"})
                @Override
                public int compare(E a, E b) {
                    Comparable x = (Comparable) RealmStore.read(a, f);
                    Comparable y = (Comparable) RealmStore.read(b, f);
                    if (x == null) return y == null ? 0 : -sign;
                    if (y == null) return sign;
                    return sign * x.compareTo(y);
                }
            });
        }
        return matched;
    }

    private boolean matches(RealmObject o) {
        for (List<Object[]> group : groups) {
            boolean all = true;
            for (Object[] condition : group) {
                Object actual = RealmStore.read(o, (Field) condition[0]);
                if (!equal(actual, condition[1])) {
                    all = false;
                    break;
                }
            }
            if (all) return true;
        }
        return false;
    }

    private static boolean equal(Object actual, Object wanted) {
        if (actual == null || wanted == null) return actual == wanted;
        if (actual instanceof Number && wanted instanceof Number) {
            return ((Number) actual).longValue() == ((Number) wanted).longValue();
        }
        return actual.equals(wanted);
    }
}
