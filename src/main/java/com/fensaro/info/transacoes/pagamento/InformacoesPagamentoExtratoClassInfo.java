/*
 * Lists for the com.odi layer the two stored fields that InformacoesPagamentoExtrato adds, in the
 * order its initializeContents and flushContents number them: parametroTransacaoCTF, then
 * respostaCTF. create makes blank instances through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesPagamentoExtratoClassInfo extends ClassInfo {
    private static Field[] fields;

    static {
        fields = (new Field[]{Field.createClass("parametroTransacaoCTF", "com.fensaro.info.paramsCTF.ParamsTransCTF"), Field.createClass("respostaCTF", "com.fensaro.info.paramsCTF.RespostaCTF")});
    }

    public IPersistent create() {
        return new InformacoesPagamentoExtrato(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato");
    }

    public Field[] getFields() {
        return fields;
    }
}
