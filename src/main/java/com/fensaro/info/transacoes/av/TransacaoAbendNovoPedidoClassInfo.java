/*
 * Supplies persistence metadata for TransacaoAbendNovoPedido: create makes instances through its
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields reports an
 * empty field list.
 */
package com.fensaro.info.transacoes.av;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoAbendNovoPedidoClassInfo extends ClassInfo {
    private static Field[] fields;

    static {
        TransacaoAbendNovoPedidoClassInfo.fields = new Field[0];
    }

    public IPersistent create() {
        return new TransacaoAbendNovoPedido(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.av.TransacaoAbendNovoPedido");
    }

    public Field[] getFields() {
        return TransacaoAbendNovoPedidoClassInfo.fields;
    }
}
