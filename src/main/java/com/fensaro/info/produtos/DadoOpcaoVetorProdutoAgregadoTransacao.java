/*
 * Persistent option entry holding one aggregated product transaction in the ODI ObjectStore. It
 * follows the same fetch-on-read, dirty-on-write and slot 1 load and flush pattern as the other
 * DadoOpcaoVetorProdutoTransacao subclasses.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorProdutoAgregadoTransacao extends DadoOpcaoVetorProdutoTransacao
{
    private DadoProdutoAgregadoTransacao produtoAgregadoTransacao;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorProdutoAgregadoTransacao");
    
    public DadoOpcaoVetorProdutoAgregadoTransacao()
    {
        super();
    }

    /**
     * Returns the aggregated transaction typed as the wider DadoProdutoTransacao, after fetching
     * when ODIObjectState is negative.
     */
    public DadoProdutoTransacao getValor()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return produtoAgregadoTransacao;
    }

    /**
     * Only a DadoProdutoAgregadoTransacao can be stored, matching the cast in initializeContents.
     */
    public void setValor(DadoProdutoAgregadoTransacao novoValor)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        produtoAgregadoTransacao = novoValor;
    }

    public void initializeContents(GenericObject s)
    {
        produtoAgregadoTransacao = (DadoProdutoAgregadoTransacao) s.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setClassField(1, produtoAgregadoTransacao, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    /**
     * Drops the reference, then lets the parent clear its own fields.
     */
    public void clearContents()
    {
        produtoAgregadoTransacao = null;
        super.clearContents();
    }

    public DadoOpcaoVetorProdutoAgregadoTransacao(ClassInfo ci)
    {
        super(ci);
    }
}
