package com.fensaro.info.transacoes.pedido;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class contains the descriptors of class com.fensaro.info.transacoes.pedido.TransacaoCancelamentoPedido
 *
 */


public final class TransacaoCancelamentoPedidoClassInfo extends ClassInfo {
    /**
     * Empty because TransacaoCancelamentoPedido declares no persistent fields of its own beyond
     * its superclass.
     */
    private static Field[] fields = new Field[0];

    /**
     * Used by ODI during database operations to create a newly instantiated instance
     */
    public IPersistent create() {
         // Builds the instance with the hollow-instance constructor, passing this descriptor.
         return new TransacaoCancelamentoPedido(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
         // The name must match the persistent class exactly, or ClassNotFoundException is thrown.
         return Class.forName("com.fensaro.info.transacoes.pedido.TransacaoCancelamentoPedido");
    }

        /**
         * Gets an array of field descriptors
         */
        public Field[] getFields() {
            return fields;
        }
}
