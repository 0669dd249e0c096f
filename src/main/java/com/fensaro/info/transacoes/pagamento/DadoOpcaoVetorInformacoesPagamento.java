/*
 * Holds one DadoInformacoesPagamento as an option in a general vector. The getter loads the
 * object's stored state first. The setter marks the object dirty when bit 2 of the state is set.
 * The content hooks handle valor at index 1 and then defer to DadoOpcaoVetorGeral.
 */
package com.fensaro.info.transacoes.pagamento;

public class DadoOpcaoVetorInformacoesPagamento extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {

    /**
     * Package-private, so code in this package can read or replace it directly without the fetch
     * and dirty checks.
     */
    com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento valor;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento");

    public DadoOpcaoVetorInformacoesPagamento() {
    }

    public com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento getValor() {
        // A negative state means valor has not been loaded from the store yet.
        if (super.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return valor;
    }

    public void setValor(com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento novoValor) {
        // Unlike the setters of the payment classes, this one does not call setAltera; it only
        // informs the store of the write.
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }
        valor = novoValor;
    }

    public void initializeContents(com.odi.GenericObject gobj) {
        // Read under this class's own ClassInfo before the parent restores its fields.
        valor = (com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento) gobj.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(gobj);
    }

    public void flushContents(com.odi.GenericObject gobj) {
        gobj.setClassField(1, valor, myOdiClassInfoInstance);
        super.flushContents(gobj);
    }

    public void clearContents() {
        valor = null;
        super.clearContents();
    }

    public DadoOpcaoVetorInformacoesPagamento(com.odi.ClassInfo odiClassInfo) {

        super(odiClassInfo);
    }
}
