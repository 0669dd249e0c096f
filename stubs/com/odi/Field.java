/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/**
 * One stored field of a class, as a ClassInfo lists it in getFields(). The n-th entry of that array
 * is field number n (counting from 1) in the GenericObject calls of the class.
 */
public class Field {

    private final String name;
    private final String typeName;
    private final int dimensions;

    private Field(String name, String typeName, int dimensions) {
        this.name = name;
        this.typeName = typeName;
        this.dimensions = dimensions;
    }

    public static Field createBoolean(String name) {
        return new Field(name, "boolean", 0);
    }

    public static Field createByte(String name) {
        return new Field(name, "byte", 0);
    }

    public static Field createChar(String name) {
        return new Field(name, "char", 0);
    }

    public static Field createShort(String name) {
        return new Field(name, "short", 0);
    }

    public static Field createInt(String name) {
        return new Field(name, "int", 0);
    }

    public static Field createLong(String name) {
        return new Field(name, "long", 0);
    }

    public static Field createDouble(String name) {
        return new Field(name, "double", 0);
    }

    public static Field createString(String name) {
        return new Field(name, "java.lang.String", 0);
    }

    public static Field createClass(String name, String className) {
        return new Field(name, className, 0);
    }

    public static Field createInterface(String name, String interfaceName) {
        return new Field(name, interfaceName, 0);
    }

    public static Field createClassArray(String name, String className, int dimensions) {
        return new Field(name, className, dimensions);
    }

    public static Field createBooleanArray(String name, int dimensions) {
        return new Field(name, "boolean", dimensions);
    }

    public static Field createByteArray(String name, int dimensions) {
        return new Field(name, "byte", dimensions);
    }

    public static Field createIntArray(String name, int dimensions) {
        return new Field(name, "int", dimensions);
    }

    public static Field createLongArray(String name, int dimensions) {
        return new Field(name, "long", dimensions);
    }

    public static Field createStringArray(String name, int dimensions) {
        return new Field(name, "java.lang.String", dimensions);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        StringBuffer s = new StringBuffer(typeName);
        for (int i = 0; i < dimensions; i++) {
            s.append("[]");
        }
        return s.append(' ').append(name).toString();
    }
}
