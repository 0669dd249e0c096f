/*
 * Supplies ODI metadata for ValidaClienteCartaoPadrao, whose only stored field is the hash code at
 * index 1; create builds a blank instance through the ClassInfo constructor, and
 * getClassDescriptor loads the class by its fully qualified name.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * CLASSE ValidaClienteCartaoPadraoClassInfo.java: 
 * Classe de descricao de metadados.
 */
public final class ValidaClienteCartaoPadraoClassInfo extends ClassInfo
{
    /* Metadados da Classe */
    private static Field[] fields = new Field[] {
        Field.createInt("ODITheHashCode")
    };

    public IPersistent create() {
        return new ValidaClienteCartaoPadrao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.clientes.ValidaClienteCartaoPadrao");
    }

    public Field[] getFields() {
        return fields;
    }

}
