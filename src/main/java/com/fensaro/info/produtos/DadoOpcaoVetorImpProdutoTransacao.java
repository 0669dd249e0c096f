/*
 * Abstract persistent base with no fields of its own. Its schema class lists no fields and its
 * create returns null, so the store builds only subclasses.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Dado de Implementacao do Componente Produto na Transacao
 */
 
public abstract class DadoOpcaoVetorImpProdutoTransacao extends DadoOpcaoVetorGeral
{
    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get("com.fensaro.info.produtos.DadoOpcaoVetorImpProdutoTransacao");
	
    public DadoOpcaoVetorImpProdutoTransacao()
    {
        super();
    }

    /**
     * Adds no slots, so loading, flushing and clearing pass straight to DadoOpcaoVetorGeral.
     */
    public void initializeContents(GenericObject s)
    {
        super.initializeContents(s);
    }

    public void flushContents(GenericObject s)
    {
        super.flushContents(s);
    }
    public void clearContents()
    {
        super.clearContents();
    }

    public DadoOpcaoVetorImpProdutoTransacao(ClassInfo ci)
    {
        super(ci);
    }
}
