/*
 * Describes the two persisted fields of ConjuntoGarantia to the object store and builds empty
 * instances for it to fill. The order in the fields array matches the indices ConjuntoGarantia
 * reads and writes: 1 is the hash code and 2 is colecao, so a reorder here must be mirrored there.
 */
package com.fensaro.info.garantia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The JODB meta-data descriptor for persistence class ConjuntoGarantia.
 */
public final class ConjuntoGarantiaClassInfo extends ClassInfo {

    private static Field ConjuntoGarantia_ODITheHashCode;
    private static Field ConjuntoGarantia_colecao;
    private static Field[] fields;

    static {
        ConjuntoGarantia_ODITheHashCode =
                Field.createInt("ODITheHashCode");
        // An interface field is used because colecao is declared as Conjunto, letting any
        // implementation be stored.
        ConjuntoGarantia_colecao =
                Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto");
        fields =
                (new Field[]{
                        ConjuntoGarantia_ODITheHashCode,
                        ConjuntoGarantia_colecao});
    }

    public ConjuntoGarantiaClassInfo() {
    }

    /**
     * Returns a new instance of ConjuntoGarantia by calling the
     * <tt>ConjuntoGarantia(ClassInfo)</tt> constructor.
     */
    public IPersistent create() {
        // That constructor sets nothing, so colecao stays null until initializeContents loads it.
        return new ConjuntoGarantia(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.garantia.ConjuntoGarantia");
    }

    public Field[] getFields() {
        return fields;
    }
}
