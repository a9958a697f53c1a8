// Stand-in for io.realm.RealmQuery (Realm Java 10.x). Conditions are joined by AND unless or() is
// called; groups nest. A field path walks links, lists and @LinkingObjects backlinks, and a
// condition holds when any object reached along the path matches. distinct, sort and limit apply
// after the filter, in the order they were called.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RealmQuery<E> {
    interface Condition {
        boolean test(RealmStore.Evaluation evaluation, Object object);
    }

    interface Descriptor {
        List<Object> apply(RealmStore store, List<Object> objects);
    }

    private final Realm realm;
    private final RealmStore store;
    private final Class<E> clazz;
    // Each group is a list of OR-ed clauses, each clause a list of AND-ed conditions.
    private final Deque<List<List<Condition>>> groups = new ArrayDeque<>();
    private final List<Descriptor> descriptors = new ArrayList<>();
    private Condition frozen;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.store = realm.store;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        if (fieldName != null) {
            store.checkPath(clazz, fieldName);
        }
        List<List<Condition>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> RealmStore.same(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> RealmStore.same(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> RealmStore.same(v, value)));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        Set<String> wanted = new HashSet<>(Arrays.asList(values));
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(wanted::contains));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // Lower-casing with Locale.ROOT folds letters of any script in this stub, whereas real
        // Realm's case-insensitive matching covers Latin-1 letters only.
        String needle = casing == Case.INSENSITIVE && value != null ? value.toLowerCase(Locale.ROOT) : value;
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> v instanceof String && needle != null
                && (casing == Case.INSENSITIVE ? ((String) v).toLowerCase(Locale.ROOT) : (String) v).contains(needle)));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> v != null && !"".equals(v)));
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> v instanceof Number && ((Number) v).doubleValue() > value));
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return add(fieldName, (ev, o) -> ev.values(o, fieldName).stream().anyMatch(v -> v instanceof Number && ((Number) v).doubleValue() < value));
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        List<List<Condition>> group = groups.peek();
        if (group.get(group.size() - 1).isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        group.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Subtable/group not started");
        }
        return add(null, freeze(groups.pop()));
    }

    public RealmQuery<E> distinct(String fieldName) {
        store.checkPath(clazz, fieldName);
        descriptors.add((st, objects) -> {
            Map<Object, Object> first = new LinkedHashMap<>();
            for (Object o : objects) {
                first.putIfAbsent(RealmStore.key(st.value(o, fieldName)), o);
            }
            return new ArrayList<>(first.values());
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String fieldName : fieldNames) {
            store.checkPath(clazz, fieldName);
        }
        descriptors.add((st, objects) -> st.sort(objects, fieldNames.clone(), sortOrders.clone()));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        descriptors.add((st, objects) -> objects.size() > limit ? new ArrayList<>(objects.subList(0, (int) limit)) : objects);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmQuery<E> snapshot = new RealmQuery<>(realm, clazz);
        snapshot.frozen = freeze(groups.peekLast());
        snapshot.descriptors.addAll(descriptors);
        return new RealmResults<>(store, snapshot.run(), snapshot);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }

    List<E> run() {
        realm.checkOpen();
        Condition filter = frozen != null ? frozen : freeze(groups.peekLast());
        return (List<E>) store.find(clazz, filter, descriptors);
    }

    private static Condition freeze(List<List<Condition>> group) {
        List<List<Condition>> clauses = new ArrayList<>();
        for (List<Condition> clause : group) {
            clauses.add(new ArrayList<>(clause));
        }
        return (ev, o) -> {
            for (List<Condition> clause : clauses) {
                boolean all = true;
                for (Condition condition : clause) {
                    if (!condition.test(ev, o)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }
}
