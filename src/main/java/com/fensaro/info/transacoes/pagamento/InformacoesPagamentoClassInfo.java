/*
 * Tells the com.odi persistence layer which fourteen fields InformacoesPagamento stores, by name
 * and type, and makes empty instances of it. getClassDescriptor looks the class up by a name
 * string, so moving or renaming InformacoesPagamento without changing that string makes it throw
 * ClassNotFoundException.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesPagamentoClassInfo extends ClassInfo {
    private static Field[] fields;

    static {
        // Each entry pairs a stored field name with its type. Object-valued fields name their
        // class as a string, so a renamed type must also be renamed here.
        fields = (new Field[]{Field.createInt("ODITheHashCode"), Field.createString("empresaCreditada"), Field.createClass("valorPagamento", "com.fensaro.util.CSIBigDecimal"), Field.createClass("valorTarifa", "com.fensaro.util.CSIBigDecimal"), Field.createString("numeroDoc"), Field.createClass("dataCredito", "com.fensaro.info.datas.Data"), Field.createClass("dataVencimento", "com.fensaro.info.datas.Data"), Field.createString("agArrecadadora"), Field.createClass("codigoBarras", "com.fensaro.info.transacoes.pagamento.CodigoBarras"), Field.createClass("dataPagamento", "com.fensaro.info.datas.Data"), Field.createString("formaArrecadacao"), Field.createInt("mac"), Field.createInt("tipoPagamento"), Field.createString("numeroCliente")});
    }

    public IPersistent create() {
        // Uses the constructor that takes a ClassInfo, not the ones that take a document number.
        return new InformacoesPagamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.InformacoesPagamento");
    }

    public Field[] getFields() {
        return fields;
    }
}
