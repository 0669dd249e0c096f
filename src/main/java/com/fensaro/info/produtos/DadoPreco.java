/*
 * Wraps a single Preco as a persistent Dado. getValor fetches the object from the store when
 * ODIObjectState is negative. setValor calls ObjectStore.dirty when state bit 2 is set and also
 * flags the Dado as altered. The Preco is copied to and from a GenericObject at field index 1,
 * matching DadoPrecoClassInfo's one field, before the superclass handles its own fields.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoPreco extends Dado {
    private Preco valor;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoPreco");

    public
    DadoPreco() {
    }

    /**
     * True only for another DadoPreco whose superclass equality holds and whose inner Preco values
     * match under Procedimentos.compara. Both sides must hold a non-null Preco, because each is
     * dereferenced through getValor.
     */
    public boolean equals(Object pObject) {
        boolean retorno = false;

        if (!(pObject instanceof DadoPreco)) {
            retorno = false;
        }
        else {
            DadoPreco d = (DadoPreco) pObject;
            retorno = super.equals(pObject) &&
                    Procedimentos.compara(this.getValor().getValor(),
                    d.getValor().getValor());
        }
        return retorno;
    }

    public Preco
    getValor() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return valor;
    }


    public void
    setValor(Preco novoPreco) {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        valor = novoPreco;
        // Marks the change at the Dado level, separately from the store's dirty marking above.
        this.setAltera(true);
    }

    public void
    initializeContents(GenericObject g) {
        valor = (com.fensaro.info.produtos.Preco) g.getClassField(1, myOdiClassInfoInstance);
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
     * Called by DadoPrecoClassInfo.create, which passes itself as the descriptor.
     */
    public
    DadoPreco(ClassInfo classinfo) {
        super(classinfo);
    }
}
