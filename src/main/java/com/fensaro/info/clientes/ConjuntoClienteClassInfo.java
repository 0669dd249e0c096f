/*
 * Describes ConjuntoCliente to the ODI store: its two persistent fields in the order the instance
 * reads and writes them, the class to load by name, and a factory building a blank instance for
 * the store to fill.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * CLASSE ConjuntoClienteClassInfo: Classe de descricao de metadados.
 */
public final class ConjuntoClienteClassInfo extends ClassInfo
{
    /* Metadados da Classe */
    private static Field[] fields = new Field[] {
        Field.createInt("ODITheHashCode"),
        Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };

    public IPersistent create() {
        return new ConjuntoCliente(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.clientes.ConjuntoCliente");
    }

    public Field[] getFields() {
        return fields;
    }

}
