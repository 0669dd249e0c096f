/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stored values of one object. Each class of the object's hierarchy writes its own fields in
 * flushContents, numbered from 1 in the order of its ClassInfo's getFields(), and reads them back in
 * initializeContents; the values of each class are kept apart, under that class's ClassInfo.
 */
public class GenericObject {

    private final LinkedHashMap values = new LinkedHashMap();

    public GenericObject() {
    }

    /** The values by ClassInfo name, each an array indexed by field number - 1 (used by the store). */
    public Map getValues() {
        return values;
    }

    private Object get(int field, ClassInfo classInfo) {
        Object[] v = (Object[]) values.get(classInfo.getName());
        if (v == null || field < 1 || field > v.length) {
            return null;
        }
        return v[field - 1];
    }

    private void set(int field, Object value, ClassInfo classInfo) {
        if (field < 1) {
            throw new ObjectStoreException("field number " + field + " of " + classInfo.getName());
        }
        String key = classInfo.getName();
        Object[] v = (Object[]) values.get(key);
        if (v == null || v.length < field) {
            Field[] fields = classInfo.getFields();
            Object[] grown = new Object[Math.max(field, fields == null ? 0 : fields.length)];
            if (v != null) {
                System.arraycopy(v, 0, grown, 0, v.length);
            }
            v = grown;
            values.put(key, v);
        }
        v[field - 1] = value;
    }

    public boolean getBooleanField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v != null && ((Boolean) v).booleanValue();
    }

    public byte getByteField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v == null ? 0 : ((Number) v).byteValue();
    }

    public char getCharField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v == null ? 0 : ((Character) v).charValue();
    }

    public short getShortField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v == null ? 0 : ((Number) v).shortValue();
    }

    public int getIntField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v == null ? 0 : ((Number) v).intValue();
    }

    public long getLongField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v == null ? 0 : ((Number) v).longValue();
    }

    public double getDoubleField(int field, ClassInfo classInfo) {
        Object v = get(field, classInfo);
        return v == null ? 0 : ((Number) v).doubleValue();
    }

    public String getStringField(int field, ClassInfo classInfo) {
        return (String) get(field, classInfo);
    }

    public Object getClassField(int field, ClassInfo classInfo) {
        return get(field, classInfo);
    }

    public Object getInterfaceField(int field, ClassInfo classInfo) {
        return get(field, classInfo);
    }

    public Object getArrayField(int field, ClassInfo classInfo) {
        return get(field, classInfo);
    }

    public void setBooleanField(int field, boolean value, ClassInfo classInfo) {
        set(field, Boolean.valueOf(value), classInfo);
    }

    public void setByteField(int field, byte value, ClassInfo classInfo) {
        set(field, Byte.valueOf(value), classInfo);
    }

    public void setCharField(int field, char value, ClassInfo classInfo) {
        set(field, Character.valueOf(value), classInfo);
    }

    public void setShortField(int field, short value, ClassInfo classInfo) {
        set(field, Short.valueOf(value), classInfo);
    }

    public void setIntField(int field, int value, ClassInfo classInfo) {
        set(field, Integer.valueOf(value), classInfo);
    }

    public void setLongField(int field, long value, ClassInfo classInfo) {
        set(field, Long.valueOf(value), classInfo);
    }

    public void setDoubleField(int field, double value, ClassInfo classInfo) {
        set(field, Double.valueOf(value), classInfo);
    }

    public void setStringField(int field, String value, ClassInfo classInfo) {
        set(field, value, classInfo);
    }

    public void setClassField(int field, Object value, ClassInfo classInfo) {
        set(field, value, classInfo);
    }

    public void setInterfaceField(int field, Object value, ClassInfo classInfo) {
        set(field, value, classInfo);
    }

    public void setArrayField(int field, Object value, ClassInfo classInfo) {
        set(field, value, classInfo);
    }
}
