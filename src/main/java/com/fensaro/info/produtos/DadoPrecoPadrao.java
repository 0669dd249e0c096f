/*
 * Wraps a single PrecoPadrao as a persistent Dado. getValor fetches the object when ODIObjectState
 * is negative. setValor calls ObjectStore.dirty when state bit 2 is set, then flags the Dado as
 * altered. The value is copied to and from a GenericObject at field index 1, matching
 * DadoPrecoPadraoClassInfo's one field, before the superclass handles its own fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPrecoPadrao extends Dado {
    private PrecoPadrao valor;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoPrecoPadrao");

    public
    DadoPrecoPadrao() {
    }

    /**
     * Equal only to another DadoPrecoPadrao whose superclass equality holds and whose inner values
     * match under Procedimentos.compara. Both objects need a non-null valor, since each is
     * dereferenced.
     */
    public boolean equals(Object pObject) {
        boolean retorno = false;

        if (!(pObject instanceof DadoPrecoPadrao)) {
            retorno = false;
        }
        else {
            DadoPrecoPadrao d = (DadoPrecoPadrao) pObject;
            retorno = super.equals(pObject) &&
                    Procedimentos.compara(this.getValor().getValor(),
                    d.getValor().getValor());
        }
        return retorno;
    }

    /**
     * Declared as Preco while the field is a PrecoPadrao, so callers receive the wider type and
     * must cast to use PrecoPadrao-specific members.
     */
    public Preco
    getValor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valor;
    }


    public void
    setValor(PrecoPadrao novoValor) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        valor = novoValor;
        // Flags the Dado as altered, in addition to the store's dirty marking.
        this.setAltera(true);
    }

    public void
    initializeContents(GenericObject g) {
        valor = (PrecoPadrao) g.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(g);
    }

    public void
    flushContents(GenericObject g) {
        ClassInfo ci = myOdiClassInfoInstance;

        g.setClassField(1, valor, ci);
        super.flushContents(g);
    }

    public void
    clearContents() {
        valor = null;
        super.clearContents();
    }

    /**
     * Called by DadoPrecoPadraoClassInfo.create, which passes itself as the descriptor.
     */
    public
    DadoPrecoPadrao(ClassInfo classinfo) {
        super(classinfo);
    }
}
