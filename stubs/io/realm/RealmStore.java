// Part of the Realm stand-in (no Realm class of this name): the in-memory store behind one Realm
// file name. It keeps the model objects themselves, finds them by @PrimaryKey, copies objects in
// and out, deletes them with their links, evaluates queries by reflection over the model fields,
// and restores the state taken at beginTransaction when a transaction is cancelled.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps every object of one Realm name in memory, as instances of the model classes with their
 * values in plain Java fields, whereas Realm keeps objects in a file and reaches them through
 * generated proxy classes. Realm instances share one store per name through open and release. A
 * write transaction takes the lock in begin, which snapshots every table, key map, field value and
 * list. It ends in commit, which first pulls in objects reached from stored links and lists that
 * are not yet in the store, or in cancel, which restores the snapshot. Imports, deletes and the
 * end of each transaction raise version, which RealmResults compares before it runs its query
 * again.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    final String name;
    final ReentrantLock writeLock = new ReentrantLock();
    // Screens read while sync services write on their own threads: reads walk copy-on-write tables.
    private final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> primaryKeys = new ConcurrentHashMap<>();
    volatile long version;
    private final List<Realm> handles = new ArrayList<>();
    private Snapshot snapshot;
    Realm writer;

    private RealmStore(String name) {
        this.name = name;
    }

    static RealmStore open(String name, Realm realm) {
        synchronized (STORES) {
            RealmStore store = STORES.computeIfAbsent(name, RealmStore::new);
            store.handles.add(realm);
            return store;
        }
    }

    void release(Realm realm) {
        synchronized (STORES) {
            handles.remove(realm);
        }
    }

    /** The Realm instance an object of this store answers to: the latest one still open. */
    Realm handle() {
        // Every object of the store answers to the most recently opened instance that is still
        // open, from any thread. In Realm, each managed object belongs to the instance it was read
        // through, and using it from another thread throws.
        synchronized (STORES) {
            if (handles.isEmpty()) {
                throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
            }
            return handles.get(handles.size() - 1);
        }
    }

    /** Drops the store of that name; false when there was none. */
    static boolean drop(String name) {
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                return false;
            }
            if (!store.handles.isEmpty()) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + name);
            }
            STORES.remove(name);
            for (List<RealmObject> table : store.tables.values()) {
                for (RealmObject object : table) {
                    object.realm$deleted = true;
                }
            }
            return true;
        }
    }

    // Model classes

    static final class Model {
        Field primaryKey;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
    }

    static Model model(Class<?> clazz) {
        return MODELS.computeIfAbsent(clazz, c -> {
            Model model = new Model();
            for (Class<?> type = c; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    model.byName.put(field.getName(), field);
                    if (!field.isAnnotationPresent(LinkingObjects.class)) {
                        model.fields.add(field);
                        if (field.isAnnotationPresent(PrimaryKey.class)) {
                            model.primaryKey = field;
                        }
                    }
                }
            }
            return model;
        });
    }

    static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static RealmObject newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** Numbers compare by value whatever their boxed type. */
    static Object key(Object value) {
        return value instanceof Number ? (Object) ((Number) value).doubleValue() : value;
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return key(a).equals(key(b));
    }

    private List<RealmObject> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>());
    }

    private Map<Object, RealmObject> keys(Class<?> clazz) {
        return primaryKeys.computeIfAbsent(clazz, c -> new HashMap<>());
    }

    // Transactions

    void checkInTransaction() {
        // A stored object's setter writes its Java field directly and runs no such check here, so
        // it succeeds outside a transaction. The same call on a managed Realm object throws
        // IllegalStateException.
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin(Realm realm) {
        writeLock.lock();
        writer = realm;
        snapshot = new Snapshot();
    }

    void commit() {
        // A link or list set through a plain setter may still point at objects outside the store.
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        for (List<RealmObject> table : new ArrayList<>(tables.values())) {
            for (RealmObject object : new ArrayList<>(table)) {
                for (Field field : model(object.getClass()).fields) {
                    Object value = get(field, object);
                    if (value instanceof RealmObject && ((RealmObject) value).realm$store != this) {
                        set(field, object, importObject((RealmObject) value, model(value.getClass()).primaryKey != null, done));
                    } else if (value instanceof RealmObject && ((RealmObject) value).realm$deleted) {
                        set(field, object, null);
                    } else if (field.getType() == RealmList.class && (value == null || ((RealmList<?>) value).store != this)) {
                        set(field, object, importList(object, field, (RealmList<?>) value, true, done));
                    }
                }
            }
        }
        end();
    }

    void cancel() {
        Snapshot state = snapshot;
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                if (!state.values.containsKey(object)) {
                    object.realm$deleted = true;
                }
            }
        }
        tables.clear();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : state.tables.entrySet()) {
            tables.put(entry.getKey(), new CopyOnWriteArrayList<>(entry.getValue()));
        }
        primaryKeys.clear();
        primaryKeys.putAll(state.keys);
        for (Map.Entry<RealmObject, Object[]> entry : state.values.entrySet()) {
            RealmObject object = entry.getKey();
            object.realm$deleted = false;
            List<Field> fields = model(object.getClass()).fields;
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), object, entry.getValue()[i]);
            }
        }
        for (Map.Entry<RealmList<Object>, List<Object>> entry : state.lists.entrySet()) {
            entry.getKey().items.clear();
            entry.getKey().items.addAll(entry.getValue());
        }
        end();
    }

    private void end() {
        snapshot = null;
        writer = null;
        version++;
        writeLock.unlock();
    }

    /** The state at beginTransaction: tables, keys, every field value and every list's content. */
    private final class Snapshot {
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        final Map<Class<?>, Map<Object, RealmObject>> keys = new HashMap<>();
        final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
        final Map<RealmList<Object>, List<Object>> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : RealmStore.this.tables.entrySet()) {
                tables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    List<Field> fields = model(object.getClass()).fields;
                    Object[] state = new Object[fields.size()];
                    for (int i = 0; i < state.length; i++) {
                        state[i] = get(fields.get(i), object);
                        if (state[i] instanceof RealmList) {
                            RealmList<Object> list = (RealmList<Object>) state[i];
                            lists.put(list, new ArrayList<>(list.items));
                        }
                    }
                    values.put(object, state);
                }
            }
            for (Map.Entry<Class<?>, Map<Object, RealmObject>> entry : primaryKeys.entrySet()) {
                keys.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }
    }

    // Copies in and out

    /**
     * Stores a copy of an object that is not yet in this store, and of everything it links to.
     * Objects with a primary key already stored are updated in place when update is set, and
     * rejected otherwise; objects without a primary key are always added as new objects.
     */
    RealmObject importObject(RealmObject source, boolean update, Map<Object, RealmObject> done) {
        if (source.realm$store == this) {
            if (source.realm$deleted) {
                throw new IllegalArgumentException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            return source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        Class<?> clazz = source.getClass();
        Model model = model(clazz);
        Object key = null;
        if (model.primaryKey != null) {
            key = key(get(model.primaryKey, source));
            target = keys(clazz).get(key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + get(model.primaryKey, source) + " .");
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            target.realm$store = this;
            table(clazz).add(target);
            if (model.primaryKey != null) {
                keys(clazz).put(key, target);
            }
        }
        done.put(source, target);
        for (Field field : model.fields) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = importObject((RealmObject) value, update, done);
            } else if (field.getType() == RealmList.class) {
                value = importList(target, field, (RealmList<?>) value, update, done);
            }
            set(field, target, value);
        }
        version++;
        return target;
    }

    private RealmList<Object> importList(RealmObject owner, Field field, RealmList<?> source, boolean update, Map<Object, RealmObject> done) {
        List<Object> values = new ArrayList<>();
        if (source != null) {
            for (Object element : source.items) {
                values.add(element instanceof RealmObject ? importObject((RealmObject) element, update, done) : element);
            }
        }
        Object current = get(field, owner);
        RealmList<Object> list = current instanceof RealmList && ((RealmList<?>) current).store == this ? (RealmList<Object>) current : new RealmList<>();
        list.store = this;
        list.items.clear();
        list.items.addAll(values);
        return list;
    }

    /** An object added to a stored list: stored, or updated by its primary key. */
    Object adopt(Object element) {
        if (!(element instanceof RealmObject)) {
            return element;
        }
        RealmObject object = (RealmObject) element;
        return importObject(object, model(object.getClass()).primaryKey != null, new IdentityHashMap<>());
    }

    Object copyOut(Object managed, Map<Object, Object> done) {
        Object copy = done.get(managed);
        if (copy != null) {
            return copy;
        }
        RealmObject target = newInstance(managed.getClass());
        done.put(managed, target);
        for (Field field : model(managed.getClass()).fields) {
            Object value = get(field, managed);
            if (value instanceof RealmObject) {
                value = copyOut(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : ((RealmList<?>) value).items) {
                    list.items.add(element instanceof RealmObject ? copyOut(element, done) : element);
                }
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    /** Removes the objects and every link and list entry pointing at them. */
    void delete(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            if (object instanceof RealmObject && ((RealmObject) object).realm$store == this && !((RealmObject) object).realm$deleted) {
                gone.add(object);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Object object : gone) {
            ((RealmObject) object).realm$deleted = true;
        }
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            entry.getValue().removeIf(gone::contains);
            Map<Object, RealmObject> keys = primaryKeys.get(entry.getKey());
            if (keys != null) {
                keys.values().removeIf(gone::contains);
            }
            for (RealmObject object : entry.getValue()) {
                for (Field field : model(object.getClass()).fields) {
                    Object value = get(field, object);
                    if (value != null && gone.contains(value)) {
                        set(field, object, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).items.removeIf(gone::contains);
                    }
                }
            }
        }
        version++;
    }

    List<RealmObject> all(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    /** Objects read from a JSON array by field name, as Realm's createAllFromJson reads them. */
    List<Object> fromJson(Class<?> clazz, String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<Object> objects = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                objects.add(fromJson(clazz, array.getJSONObject(i)));
            }
            return objects;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    private static Object fromJson(Class<?> clazz, JSONObject json) throws JSONException {
        RealmObject object = newInstance(clazz);
        for (Field field : model(clazz).fields) {
            String name = field.getName();
            // A JSON null for a primitive field is skipped here, so the field keeps its default
            // value. Realm's JSON import throws IllegalArgumentException for it instead, since the
            // field cannot hold null.
            if (!json.has(name) || (json.isNull(name) && field.getType().isPrimitive())) {
                continue;
            }
            set(field, object, json.isNull(name) ? null : fromJson(field.getType(), field, json.get(name)));
        }
        return object;
    }

    private static Object fromJson(Class<?> type, Field field, Object value) throws JSONException {
        if (RealmModel.class.isAssignableFrom(type)) {
            return fromJson(type, (JSONObject) value);
        } else if (type == RealmList.class) {
            JSONArray array = (JSONArray) value;
            RealmList<Object> list = new RealmList<>();
            for (int i = 0; i < array.length(); i++) {
                list.items.add(array.isNull(i) ? null : fromJson(elementType(field), null, array.get(i)));
            }
            return list;
        } else if (type == Date.class) {
            String text = value.toString();
            return new Date(Long.parseLong(text.startsWith("/Date(") ? text.substring(6, text.indexOf(')')) : text));
        } else if (type == String.class) {
            return value.toString();
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        // Fields of type short, byte or byte[] get the raw JSON value here, for example an Integer
        // or a String. Field.set rejects those with IllegalArgumentException. Realm converts such
        // values instead, and reads byte arrays from Base64 text.
        return value;
    }

    // Queries

    /** Throws for a path that names a field the model classes do not have. */
    void checkPath(Class<?> clazz, String path) {
        Class<?> type = clazz;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            Field field = RealmModel.class.isAssignableFrom(type) ? model(type).byName.get(parts[i]) : null;
            if (field == null) {
                throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.", parts[i], type.getSimpleName()));
            }
            type = field.getType() == RealmList.class || field.getType() == RealmResults.class ? elementType(field) : field.getType();
        }
    }

    List<Object> find(Class<?> clazz, RealmQuery.Condition filter, List<RealmQuery.Descriptor> descriptors) {
        Evaluation evaluation = new Evaluation();
        List<Object> found = new ArrayList<>();
        for (RealmObject object : all(clazz)) {
            if (filter.test(evaluation, object)) {
                found.add(object);
            }
        }
        for (RealmQuery.Descriptor descriptor : descriptors) {
            found = descriptor.apply(this, found);
        }
        return found;
    }

    /** The first value along the path, or null. */
    Object value(Object object, String path) {
        List<Object> values = new Evaluation().values(object, path);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * Stable sort; nulls first when ascending. Strings compare without case first, then upper
     * case before lower case.
     */
    <T> List<T> sort(List<T> objects, String[] fieldNames, Sort[] sortOrders) {
        Map<Object, Object[]> keys = new IdentityHashMap<>();
        for (T object : objects) {
            Object[] values = new Object[fieldNames.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = value(object, fieldNames[i]);
            }
            keys.put(object, values);
        }
        List<T> sorted = new ArrayList<>(objects);
        sorted.sort((a, b) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                int c = compare(keys.get(a)[i], keys.get(b)[i]);
                if (c != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -c : c;
                }
            }
            return 0;
        });
        return sorted;
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String && b instanceof String) {
            int c = String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
    }

    /** One query run: walks field paths, with backlinks indexed once per run. */
    final class Evaluation {
        private final Map<String, Map<Object, List<RealmObject>>> backlinks = new HashMap<>();

        List<Object> values(Object object, String path) {
            List<Object> out = new ArrayList<>();
            collect(object, path.split("\\."), 0, out);
            return out;
        }

        private void collect(Object current, String[] parts, int i, List<Object> out) {
            if (!(current instanceof RealmObject)) {
                return;
            }
            Field field = model(current.getClass()).byName.get(parts[i]);
            Iterable<?> next;
            if (field.isAnnotationPresent(LinkingObjects.class)) {
                next = linking(current, field);
            } else {
                Object value = get(field, current);
                next = value instanceof RealmList ? ((RealmList<?>) value).items : Collections.singletonList(value);
            }
            for (Object value : next) {
                if (i == parts.length - 1) {
                    out.add(value);
                } else {
                    collect(value, parts, i + 1, out);
                }
            }
        }

        private List<RealmObject> linking(Object target, Field field) {
            Class<?> source = elementType(field);
            String name = field.getAnnotation(LinkingObjects.class).value();
            Map<Object, List<RealmObject>> index = backlinks.computeIfAbsent(source.getName() + "." + name, k -> {
                Map<Object, List<RealmObject>> map = new IdentityHashMap<>();
                Field link = model(source).byName.get(name);
                for (RealmObject object : all(source)) {
                    Object value = get(link, object);
                    Iterable<?> targets = value instanceof RealmList ? ((RealmList<?>) value).items : Collections.singletonList(value);
                    for (Object linked : targets) {
                        if (linked != null) {
                            map.computeIfAbsent(linked, o -> new ArrayList<>()).add(object);
                        }
                    }
                }
                return map;
            });
            return index.getOrDefault(target, Collections.emptyList());
        }
    }
}
