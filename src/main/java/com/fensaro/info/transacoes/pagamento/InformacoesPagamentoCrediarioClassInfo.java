/*
 * Tells the com.odi layer that InformacoesPagamentoCrediario adds one stored field, valorParcela
 * of type CSIBigDecimal. create builds blank instances through that class's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesPagamentoCrediarioClassInfo extends ClassInfo {
    private static Field[] fields;

    static {
        fields = (new Field[]{Field.createClass("valorParcela", "com.fensaro.util.CSIBigDecimal")});
    }

    public IPersistent create() {
        return new InformacoesPagamentoCrediario(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // Throws ClassNotFoundException if no class has this name.
        return Class.forName("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario");
    }

    public Field[] getFields() {
        return fields;
    }
}
