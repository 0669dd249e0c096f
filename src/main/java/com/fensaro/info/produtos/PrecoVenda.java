/*
 * Sale price that adds an origin Constante to Preco, checked against TiposOrigensPreco when set
 * through setOrigemPreco. Its stored origin is field 1 of PrecoVendaClassInfo; initializeContents,
 * flushContents and clearContents handle it and then chain to Preco, so each class in the chain
 * resolves its fields against its own ClassInfo. Except for the ClassInfo one, constructors first
 * set the origin to TiposOrigensPreco's default constant.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

/**
 * Classe que centraliza métodos de manipulação
 * sobre preco de venda (valor, data de inicio e origem).
 * Estende Preco
 * 
 **/
//possui todos os campos compatíveis
public class PrecoVenda extends Preco
{
    static com.odi.ClassInfo myOdiClassInfoInstance;
    private Constante origemPreco;
    /**
     * Same code as the literal passed to ExcecaoConstanteInvalida in setOrigemPreco.
     */
    private static final String MENSAGEM1 = "PR03";
    private static final long serialVersionUID = -2119534046767011533L;

    public PrecoVenda()
    {
        origemPreco = TiposOrigensPreco.getConstanteDefault();
    }

    /**
     * The value is rescaled through setValor. The origin is copied into a new Constante without
     * the TiposOrigensPreco check, and the start date is not copied.
     */
    public PrecoVenda(PrecoVenda outroPrecoVenda)
    {
        super(outroPrecoVenda.getValor());
        origemPreco = TiposOrigensPreco.getConstanteDefault();
        origemPreco = new Constante(outroPrecoVenda.getOrigemPreco());
    }

    /**
     * The value passes through Preco's setValor, so it is rescaled; an origin whose code
     * TiposOrigensPreco does not know makes the constructor throw.
     */
    public PrecoVenda(CSIBigDecimal novoValor, Constante novaOrigem)
        throws ExcecaoConstanteInvalida
    {
        super(novoValor);
        origemPreco = TiposOrigensPreco.getConstanteDefault();
        setOrigemPreco(novaOrigem);
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof PrecoVenda))
            return false;
        PrecoVenda outro = (PrecoVenda)obj;
        if(super.equals(obj) && Procedimentos.compara(getOrigemPreco(), outro.getOrigemPreco()))
            return true;
        else
            return false;
    }

    public Constante getOrigemPreco()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return origemPreco;
    }

    public static void main(String args[])
    {
    }

    /**
     * novaOrigem must not be null, since getCodigo is called on it; when rejected, the current
     * origin and dirty state stay untouched.
     */
    public void setOrigemPreco(Constante novaOrigem)
        throws ExcecaoConstanteInvalida
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        if(!TiposOrigensPreco.existeConstante(novaOrigem.getCodigo()))
        {
            throw new ExcecaoConstanteInvalida("PR03");
        } else
        {
            if((ODIObjectState & 2) != 0)
                com.odi.ObjectStore.dirty(this);
            origemPreco = novaOrigem;
            return;
        }
    }

    public void touch()
    {
        super.touch();
        if(getOrigemPreco() != null)
            getOrigemPreco().touch();
    }

    /**
     * Leaves the origin null, unlike the other constructors, until initializeContents reads it.
     */
    public PrecoVenda(com.odi.ClassInfo ODIClassInfoInstance)
    {
        super(ODIClassInfoInstance);
    }

    public void initializeContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        origemPreco = (Constante)genericObject.getClassField(1, classInfo);
        super.initializeContents(genericObject);
    }

    public void flushContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        genericObject.setClassField(1, origemPreco, classInfo);
        super.flushContents(genericObject);
    }

    public void clearContents()
    {
        origemPreco = null;
        super.clearContents();
    }

    static 
    {
        myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.PrecoVenda");
    }
}
