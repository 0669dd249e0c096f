/*
 * Wraps a single CodigoBarras as a Dado that can be stored. The getter loads the object's stored
 * state first. The setter marks the object dirty in the store and sets the change flag. The three
 * content hooks handle valor at index 1 and then pass on to Dado.
 */
package com.fensaro.info.transacoes.pagamento;

public class DadoCodigoBarras extends com.fensaro.info.tiposGerais.Dado {

    private CodigoBarras valor;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.pagamento.DadoCodigoBarras");

    public DadoCodigoBarras() {
    }

    public CodigoBarras getValor() {
        // A negative state means valor is not loaded yet; fetch fills it before it is returned.
        if (super.ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return valor;
    }

    public void setValor(CodigoBarras novoValor) {
        // When bit 2 of the state is set, the store must be told about the write before the field
        // changes, or the new value might not be flushed.
        if ((super.ODIObjectState & 2) != 0) {
            com.odi.ObjectStore.dirty(this);
        }
        valor = novoValor;
        setAltera(true);
    }

    public void initializeContents(com.odi.GenericObject gobj) {
        valor = (CodigoBarras) gobj.getClassField(1, myOdiClassInfoInstance);
        // valor is read under this class's own ClassInfo before Dado reads its own fields.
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

    public DadoCodigoBarras(com.odi.ClassInfo odiClassInfo) {

        super(odiClassInfo);
    }
}
