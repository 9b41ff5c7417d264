/*
 * Stand-in for io.realm.RealmQuery from the Realm Java library, which cannot run on a host JVM
 * (Android-only native libraries, a Gradle bytecode transformer and an annotation processor).
 * Filters the rows of one class in the in-memory store of io.realm.Realm; conditions are joined
 * with AND and read the model's fields by reflection.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object row);
    }

    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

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
     * The field's value is one of the given numbers.
     */
    public RealmQuery<E> in(final String fieldName, final Integer[] values) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return Arrays.asList(values).contains(Realm.readField(clazz, fieldName, row));
            }
        });
        return this;
    }

    public RealmQuery<E> alwaysFalse() {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return false;
            }
        });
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
