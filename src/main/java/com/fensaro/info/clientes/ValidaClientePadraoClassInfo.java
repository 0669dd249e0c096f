/*
 * Supplies ODI metadata for ValidaClientePadrao, with the hash code as its only stored field at
 * index 1, and builds blank instances through the ClassInfo constructor for the store to fill.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * CLASSE ValidaClientePadraoClassInfo: Classe de descricao de metadados.
 */
public final class ValidaClientePadraoClassInfo extends ClassInfo
{
    /* Metadados da Classe */
    private static Field[] fields = new Field[] {
        Field.createInt("ODITheHashCode")
    };

    public IPersistent create() {
        return new ValidaClientePadrao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // Class.forName throws ClassNotFoundException if the named class is absent from the class
        // path.
        return Class.forName("com.fensaro.info.clientes.ValidaClientePadrao");
    }

    public Field[] getFields() {
        return fields;
    }

}
