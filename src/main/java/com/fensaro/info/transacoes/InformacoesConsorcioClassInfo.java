/*
 * Describes InformacoesConsorcio's stored layout to the com.odi runtime. It lists each persisted
 * field by name and kind, builds blank instances, and resolves the described class. The position
 * of each entry in the list is the index that InformacoesConsorcio's initializeContents and
 * flushContents pass, starting from 1.
 */
package com.fensaro.info.transacoes;

final public class InformacoesConsorcioClassInfo extends com.odi.ClassInfo {
    /**
     * Order matters: entry one is ODITheHashCode (index 1) and the last is valorPgtoCred (index
     * 32). The name of each entry must match the Java field name.
     */
    private static com.odi.Field[] fields = {
            com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createString("codLojaReq"),
            com.odi.Field.createString("numeroCaixaReq"),
            com.odi.Field.createClass("dataHoraReq", "com.fensaro.info.datas.Data"),
            com.odi.Field.createString("tipoReq"),
            com.odi.Field.createString("estagioReq"),
            com.odi.Field.createClass("dataHoraProcessamento", "com.fensaro.info.datas.Data"),
            com.odi.Field.createString("nossoNumero"),
            com.odi.Field.createClass("dataPagamento", "com.fensaro.info.datas.Data"),
            com.odi.Field.createClass("dataDeposito", "com.fensaro.info.datas.Data"),
            com.odi.Field.createClass("valRecSemJurosMulta", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createClass("valRecMultaJuros", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createString("tipoPessoa"),
            com.odi.Field.createString("nomeConsorciado"),
            com.odi.Field.createClass("valorTotalCreditos", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createString("qtdeParcelasEmAtraso"),
            com.odi.Field.createString("indAvisoLanceNaoPago"),
            com.odi.Field.createString("contrato"),
            com.odi.Field.createString("numeroAvisoRecebido"),
            com.odi.Field.createStringArray("avisosComplementares", 1),
            com.odi.Field.createString("numeroCreditoPago"),
            com.odi.Field.createStringArray("demaisCreditosPagos", 1),
            com.odi.Field.createString("inconsistenciaReq"),
            com.odi.Field.createString("lotePagamentoRequisicao"),
            com.odi.Field.createString("tipoMovimento"),
            com.odi.Field.createString("indRecOnOff"),
            com.odi.Field.createString("codigoRecebimento"),
            com.odi.Field.createString("agenteRecebedor"),
            com.odi.Field.createString("codigoDvCPFCons"),
			com.odi.Field.createString("cota"),
			com.odi.Field.createString("grupo"),
			com.odi.Field.createClass("valorPgtoCred", "com.fensaro.util.CSIBigDecimal")
        };

    public com.odi.IPersistent create() {
        // Uses the ClassInfo constructor, which sets no data fields; the runtime then calls
        // initializeContents on the new instance.
        return new InformacoesConsorcio(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.InformacoesConsorcio");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }
}
