/*
 * Extends the payment data with a per-instalment value, valorParcela. Its getter loads the
 * object's stored state, and its setter marks the object dirty and flags it changed. The content
 * hooks handle valorParcela at index 1 of this class's own ClassInfo and then delegate to the
 * parent, so each level of the class keeps its own field numbering.
 */
package com.fensaro.info.transacoes.pagamento;

public class DadoInformacoesPagamentoCrediario extends DadoInformacoesPagamento {

    private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorParcela;
    private static final long serialVersionUID = 8443180815920304189L;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoCrediario");

    public DadoInformacoesPagamentoCrediario() {
        super();
    }

    public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorParcela() {
        // A negative state means valorParcela is not loaded, so fetch runs before the read.
        if (super.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return valorParcela;
    }

    public void setValorParcela(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValorParcela) {
        // With bit 2 set, the store is told about the write before the field changes.
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }
        valorParcela = novoValorParcela;
        setAltera(true);
    }

    public void initializeContents(com.odi.GenericObject gobj) {
        // Index 1 refers to valorParcela under this subclass's ClassInfo and does not clash with
        // the parent's index 1, empresaCreditada.
        valorParcela = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal) gobj.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }

    public void flushContents(com.odi.GenericObject gobj) {
        // Writes this subclass's field before the parent writes its own, in the same order as
        // initializeContents.
        gobj.setClassField(1, valorParcela, myOdiClassInfoInstance);
        super.flushContents(gobj);
    }

    public void clearContents() {
        valorParcela = null;
        super.clearContents();
    }

    public DadoInformacoesPagamentoCrediario(com.odi.ClassInfo odiClassInfo) {

        super(odiClassInfo);
    }
}
