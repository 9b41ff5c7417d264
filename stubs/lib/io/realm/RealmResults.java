/*
 * Stand-in for io.realm.RealmResults from the Realm Java library, which cannot run on a host JVM
 * (Android-only native libraries, a Gradle bytecode transformer and an annotation processor).
 * A read-only list of the rows a RealmQuery found in the in-memory store of io.realm.Realm,
 * taken when the query ran; it can be sorted by a field and its rows deleted from the store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Class<E> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * A new result list with the same rows ordered by the field; null values come first when
     * ascending.
     */
    public RealmResults<E> sort(final String fieldName, final Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<E>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(E a, E b) {
                Comparable va = (Comparable) Realm.readField(clazz, fieldName, a);
                Comparable vb = (Comparable) Realm.readField(clazz, fieldName, b);
                int order;
                if (va == null || vb == null) {
                    order = va == null ? (vb == null ? 0 : -1) : 1;
                } else {
                    order = va.compareTo(vb);
                }
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(clazz, sorted);
    }

    /**
     * Deletes every row of this list from the store and empties the list. Must run inside a write
     * transaction. Returns true if there was anything to delete.
     */
    public boolean deleteAllFromRealm() {
        Realm.checkInTransaction();
        boolean deleted = false;
        for (E row : rows) {
            deleted |= Realm.removeStored(row);
        }
        rows.clear();
        return deleted;
    }
}
