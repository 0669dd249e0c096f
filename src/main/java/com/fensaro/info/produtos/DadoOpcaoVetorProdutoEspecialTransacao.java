/*
 * Persistent option entry holding one special product transaction in the ODI ObjectStore. Reads
 * fetch contents when ODIObjectState is negative, and writes mark the object dirty when bit 2 is
 * set. Slot 1 carries the reference, and DadoOpcaoVetorProdutoTransacao then handles its own
 * slots.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorProdutoEspecialTransacao extends DadoOpcaoVetorProdutoTransacao
{
    private DadoProdutoEspecialTransacao produtoEspecialTransacao;

    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorProdutoEspecialTransacao");
    
    public DadoOpcaoVetorProdutoEspecialTransacao()
    {
        super();
    }

    public DadoProdutoTransacao getValor()
    {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return produtoEspecialTransacao;
    }

    /**
     * Accepts only DadoProdutoEspecialTransacao, while getValor returns it as the wider
     * DadoProdutoTransacao.
     */
    public void setValor(DadoProdutoEspecialTransacao novoValor)
    {
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        produtoEspecialTransacao = novoValor;
    }

    public void initializeContents(GenericObject s)
    {
        // Slot 1 is read back as the type setValor accepts, mirroring flushContents.
        produtoEspecialTransacao = (DadoProdutoEspecialTransacao)s.getClassField(1, myOdiClassInfoInstance);
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        s.setClassField(1, produtoEspecialTransacao, myOdiClassInfoInstance);
        super.flushContents(s);
    }
    
    public void clearContents()
    {
        produtoEspecialTransacao = null;
        super.clearContents();
    }

    public DadoOpcaoVetorProdutoEspecialTransacao(ClassInfo ci)
    {
        super(ci);
    }
}
