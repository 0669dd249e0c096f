/*
 * Wraps a single PrecoVenda as a persistent Dado. getValor fetches the object when ODIObjectState
 * is negative. setValor calls ObjectStore.dirty when state bit 2 is set, then flags the Dado as
 * altered. The value is copied to and from a GenericObject at field index 1, matching
 * DadoPrecoVendaClassInfo's one field, before the superclass handles its own fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPrecoVenda extends Dado {
    /**
     * Has package access, so code in this package can read it directly, skipping the fetch check
     * in getValor.
     */
    PrecoVenda valor;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoPrecoVenda");

    public
    DadoPrecoVenda() {
    }

    /**
     * Equal only to another DadoPrecoVenda whose superclass equality holds and whose inner values
     * match under Procedimentos.compara. Both objects must hold a non-null PrecoVenda, since each
     * is dereferenced.
     */
    public boolean equals(Object pObject) {
        boolean retorno = false;

        if (!(pObject instanceof DadoPrecoVenda)) {
            retorno = false;
        }
        else {
            DadoPrecoVenda d = (DadoPrecoVenda) pObject;
            retorno = super.equals(pObject) &&
                    Procedimentos.compara(this.getValor().getValor(),
                    d.getValor().getValor());
        }
        return retorno;
    }

    public PrecoVenda
    getValor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valor;
    }


    public void
    setValor(PrecoVenda novoPreco) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        valor = novoPreco;
        // Flags the Dado as altered, separately from the store's dirty marking.
        this.setAltera(true);
    }

    public void
    initializeContents(GenericObject g) {
        valor = (com.fensaro.info.produtos.PrecoVenda) g.getClassField(1, myOdiClassInfoInstance);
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
     * Called by DadoPrecoVendaClassInfo.create with that descriptor.
     */
    public
    DadoPrecoVenda(ClassInfo classinfo) {
        super(classinfo);
    }
}
