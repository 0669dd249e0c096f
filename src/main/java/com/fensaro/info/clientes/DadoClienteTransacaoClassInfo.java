/*
 * Registers ODI metadata for DadoClienteTransacao: one class-typed field, clienteTransacao,
 * matching the index 1 the instance uses, a by-name class lookup, and a factory that calls the
 * ClassInfo constructor so the store can fill the object.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * CLASSE DadoClienteTransacaoClassInfo: Classe de descricao de metadados.
 */
public final class DadoClienteTransacaoClassInfo extends ClassInfo
{
    /* Metadados da Classe */
    private static Field[] fields = new Field[] {
        Field.createClass("clienteTransacao", "com.fensaro.info.clientes.ClienteTransacao")
    };

    public IPersistent create() {
        return new DadoClienteTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.clientes.DadoClienteTransacao");
    }

    public Field[] getFields() {
        return fields;
    }

}
