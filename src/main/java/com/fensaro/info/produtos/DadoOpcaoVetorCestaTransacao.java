/*
 * Persistent option entry holding one basket transaction, loaded and saved through the ODI
 * ObjectStore in the same way as its parent DadoOpcaoVetorProdutoTransacao.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorCestaTransacao extends DadoOpcaoVetorProdutoTransacao
{
    private DadoCestaTransacao cestaTransacao;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorCestaTransacao");

    public DadoOpcaoVetorCestaTransacao()
    {
        super();
    }

    /**
     * The stored basket is returned as the wider DadoProdutoTransacao type, after fetching
     * contents when ODIObjectState is negative.
     */
    public DadoProdutoTransacao getValor()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return cestaTransacao;
    }

    /**
     * Accepts only DadoCestaTransacao, the declared type of the field that getValor returns.
     */
    public void setValor(DadoCestaTransacao novoValor)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        cestaTransacao = novoValor;
    }

    public void initializeContents(GenericObject s)
    {
        // Slot 1 matches the single cestaTransacao field declared in
        // DadoOpcaoVetorCestaTransacaoClassInfo.
        cestaTransacao = (DadoCestaTransacao)s.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setClassField(1, cestaTransacao, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    public void clearContents()
    {
        cestaTransacao = null;
        super.clearContents();
    }

    public DadoOpcaoVetorCestaTransacao(ClassInfo ci)
    {
        super(ci);
    }
}
