/*
 * Stand-in for io.realm.RealmQuery from the Realm Java library, which cannot run on a host JVM
 * (Android-only native libraries, a Gradle bytecode transformer and an annotation processor).
 * Filters the rows of one class in the in-memory store of io.realm.Realm; conditions are joined
 * with AND and read the model's fields by reflection.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object row);
    }

    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private long limit = -1;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(final String fieldName, final String value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object fieldValue = Realm.readField(clazz, fieldName, row);
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
        return this;
    }

    /**
     * Inclusive range on a numeric field.
     */
    public RealmQuery<E> between(final String fieldName, final int from, final int to) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object fieldValue = Realm.readField(clazz, fieldName, row);
                if (fieldValue == null) {
                    return false;
                }
                if (!(fieldValue instanceof Number)) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
                }
                long number = ((Number) fieldValue).longValue();
                return number >= from && number <= to;
            }
        });
        return this;
    }

    /**
     * findAll returns at most this many rows, the first ones in store order.
     */
    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, matchingRows());
    }

    /**
     * The first matching row, or null.
     */
    public E findFirst() {
        List<E> rows = matchingRows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return matchingRows().size();
    }

    /**
     * The largest value of a numeric field among the matching rows, or null if none has one.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : matchingRows()) {
            Object value = Realm.readField(clazz, fieldName, row);
            if (!(value instanceof Number)) {
                continue;
            }
            Number number = (Number) value;
            if (max == null || number.doubleValue() > max.doubleValue()) {
                max = number;
            }
        }
        return max;
    }

    private List<E> matchingRows() {
        List<E> result = new ArrayList<>();
        for (RealmObject row : Realm.rowsOf(clazz)) {
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }
}
