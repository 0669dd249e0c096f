/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.HashMap;

/**
 * Describes how a persistent class is stored: its fields in the order of the GenericObject field
 * numbers, and how to make an empty instance that the store then fills through initializeContents.
 * The description of class X is the class XClassInfo, found by get("X").
 */
public abstract class ClassInfo {

    private static final HashMap registry = new HashMap();

    private String name;

    protected ClassInfo() {
    }

    /**
     * The description of the named class: an instance of the class named like it with "ClassInfo"
     * added, made once. A class that has no such description gets one that lists no fields and
     * leaves making instances to the store.
     */
    public static ClassInfo get(String className) {
        synchronized (registry) {
            ClassInfo info = (ClassInfo) registry.get(className);
            if (info == null) {
                Class c = load(className + "ClassInfo");
                if (c == null) {
                    info = new Undescribed();
                } else {
                    try {
                        java.lang.reflect.Constructor k = c.getDeclaredConstructor();
                        k.setAccessible(true);
                        info = (ClassInfo) k.newInstance();
                    } catch (Exception e) {
                        throw new ClassNotRegisteredException(className);
                    }
                }
                info.name = className;
                registry.put(className, info);
            }
            return info;
        }
    }

    static Class load(String className) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        try {
            return Class.forName(className, true, context != null ? context : ClassInfo.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e2) {
                return null;
            }
        }
    }

    /** A new empty instance whose fields the store loads afterwards, or null if it cannot make one. */
    public abstract IPersistent create();

    public abstract Class getClassDescriptor() throws ClassNotFoundException;

    public abstract Field[] getFields();

    /** The name of the described class; the store keeps each class's field values under it. */
    String getName() {
        if (name == null) {
            try {
                name = getClassDescriptor().getName();
            } catch (ClassNotFoundException e) {
                name = getClass().getName();
            }
        }
        return name;
    }

    private static final class Undescribed extends ClassInfo {

        public IPersistent create() {
            return null;
        }

        public Class getClassDescriptor() throws ClassNotFoundException {
            Class c = load(getName());
            if (c == null) {
                throw new ClassNotFoundException(getName());
            }
            return c;
        }

        public Field[] getFields() {
            return new Field[0];
        }
    }
}
