/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import java.io.Serializable;

/** An index of a collection: the element class and the method path whose values are its keys. */
public class IndexDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Class elementClass;
    private final String path;
    private final boolean ordered;
    private final boolean duplicates;

    public IndexDescriptor(Class elementClass, String path, boolean ordered, boolean duplicates) {
        this.elementClass = elementClass;
        this.path = path;
        this.ordered = ordered;
        this.duplicates = duplicates;
    }

    public Class elementClass() {
        return elementClass;
    }

    public String pathString() {
        return path;
    }

    public boolean ordered() {
        return ordered;
    }

    public boolean duplicates() {
        return duplicates;
    }

    public boolean equals(Object o) {
        if (!(o instanceof IndexDescriptor)) {
            return false;
        }
        IndexDescriptor d = (IndexDescriptor) o;
        return d.elementClass == elementClass && d.path.equals(path);
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String toString() {
        return elementClass.getName() + ":" + path + (ordered ? " ordered" : "") + (duplicates ? " duplicates" : "");
    }
}
