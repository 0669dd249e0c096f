/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import com.odi.ClassInfo;
import com.odi.Database;
import com.odi.GenericObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A set that the store keeps, with indexes: an index gives the elements of its class ordered by
 * the value of a method path such as "getChaveString()". The order is worked out from the elements
 * when getIndex is called, so it always follows their current values.
 */
public class OSTreeSet extends OSAbstractSet {

    private static final long serialVersionUID = 1L;
    private static final ClassInfo INFO = ClassInfo.get("com.odi.util.OSTreeSet");

    private final IndexDescriptorSet indexes = new IndexDescriptorSet();

    protected OSTreeSet() {
    }

    /** A set to be kept in the database. */
    public OSTreeSet(Database db) {
    }

    /** Adds an index; DuplicateIndexException if the set has one for that class and path. */
    public void addIndex(Class elementClass, String path, boolean ordered, boolean duplicates) {
        IndexDescriptor d = new IndexDescriptor(elementClass, path, ordered, duplicates);
        if (indexes.contains(d)) {
            throw new DuplicateIndexException(d.toString());
        }
        indexes.add(d);
    }

    public IndexDescriptorSet getIndexes() {
        IndexDescriptorSet copy = new IndexDescriptorSet();
        copy.addAll(indexes);
        return copy;
    }

    /** The index on the path for elements of the class, or null if the set has none. */
    public IndexMap getIndex(Class elementClass, String path, boolean ordered) {
        for (Iterator i = indexes.iterator(); i.hasNext();) {
            IndexDescriptor d = (IndexDescriptor) i.next();
            if (d.pathString().equals(path)
                    && (d.elementClass().isAssignableFrom(elementClass) || elementClass.isAssignableFrom(d.elementClass()))) {
                return new Index(elementClass, path);
            }
        }
        return null;
    }

    /**
     * Tells the set that an element's key on an index changed from oldKey to newKey. The indexes
     * follow the elements by themselves; NoSuchElementException if the element is not in the set.
     */
    public void updateIndex(Class elementClass, String path, Object oldKey, Object newKey, Object element) {
        if (!contains(element)) {
            throw new NoSuchElementException(String.valueOf(element));
        }
    }

    public void initializeContents(GenericObject contents) {
        elements.clear();
        elements.addAll(Arrays.asList((Object[]) contents.getArrayField(1, INFO)));
        indexes.clear();
        indexes.addAll(Arrays.asList((Object[]) contents.getArrayField(2, INFO)));
    }

    public void flushContents(GenericObject contents) {
        contents.setArrayField(1, elements.toArray(), INFO);
        contents.setArrayField(2, indexes.toArray(), INFO);
    }

    /** The value of a path of methods without arguments, such as "getA().getB()", for the element. */
    static Object key(Object element, String path) {
        Object value = element;
        String[] steps = path.split("\\.");
        for (int i = 0; i < steps.length && value != null; i++) {
            String name = steps[i].trim();
            if (name.endsWith("()")) {
                name = name.substring(0, name.length() - 2).trim();
            }
            try {
                Method m = value.getClass().getMethod(name);
                m.setAccessible(true);
                value = m.invoke(value);
            } catch (Exception e) {
                throw new IllegalArgumentException("index path " + path + " of " + element.getClass().getName(), e);
            }
        }
        return value;
    }

    static final Comparator KEYS = new Comparator() {
        public int compare(Object a, Object b) {
            Object x = ((Object[]) a)[0];
            Object y = ((Object[]) b)[0];
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x instanceof Comparable && x.getClass() == y.getClass()) {
                return ((Comparable) x).compareTo(y);
            }
            return x.toString().compareTo(y.toString());
        }
    };

    private final class Index implements IndexMap {

        private final List entries = new ArrayList();

        Index(Class elementClass, String path) {
            for (Iterator i = elements.iterator(); i.hasNext();) {
                Object e = i.next();
                if (elementClass.isInstance(e)) {
                    entries.add(new Object[] { key(e, path), e });
                }
            }
            Collections.sort(entries, KEYS);
        }

        public IndexIterator iterator() {
            return new Walk(entries, 0);
        }

        public IndexIterator iterator(Object key) {
            Object[] probe = new Object[] { key, null };
            int start = 0;
            while (start < entries.size() && KEYS.compare(entries.get(start), probe) < 0) {
                start++;
            }
            return new Walk(entries, start);
        }

        public int size() {
            return entries.size();
        }
    }

    private static final class Walk implements IndexIterator {

        private final List entries;
        private int at;

        Walk(List entries, int start) {
            this.entries = entries;
            this.at = start - 1;
        }

        public boolean hasNext() {
            return at + 1 < entries.size();
        }

        public void advance() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            at++;
        }

        public Object next() {
            advance();
            return currentValue();
        }

        public Object currentKey() {
            return current()[0];
        }

        public Object currentValue() {
            return current()[1];
        }

        private Object[] current() {
            if (at < 0) {
                throw new NoSuchElementException();
            }
            return (Object[]) entries.get(at);
        }
    }
}
