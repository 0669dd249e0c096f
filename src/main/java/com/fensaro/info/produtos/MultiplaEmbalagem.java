/*
 * Persistent pairing of one automation code with one packaging-and-quantity value, stored through
 * the com.odi ObjectStore API and keyed by that code. Each field getter checks ODIObjectState
 * first: a negative state makes ObjectStore.fetch load the fields before they are read. A set 2
 * bit makes ObjectStore.dirty run before a setter writes. The store builds empty instances through
 * MultiplaEmbalagemClassInfo.create, fills them with initializeContents and writes them back with
 * flushContents, both following that ClassInfo's field order.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;

/**
 * Classe criada para atender à definição de mais de uma embalagem para um código de automação.
 */
//possui todos os campos compatíveis
public class MultiplaEmbalagem implements Persistente, IPersistent
{
    static com.odi.ClassInfo myOdiClassInfoInstance;
    /**
     * Drawn once at construction and persisted as field 1, so hashCode gives the same number after
     * a reload rather than one derived from the other fields.
     */
    private int ODITheHashCode;
    private CodAutomacao codigoAutomacao;
    private EmbalagemQuantidade embalagemVenda;
    private transient com.odi.imp.ObjectReference ODIref;
    /**
     * Zero, as in a new object or a clone, triggers neither fetch nor dirty.
     */
    public transient byte ODIObjectState;

    private MultiplaEmbalagem()
    {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    }

    public MultiplaEmbalagem(CodAutomacao codigoAutomacao, EmbalagemQuantidade embalagemQuantidade)
    {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        this.codigoAutomacao = codigoAutomacao;
        this.embalagemVenda = embalagemQuantidade;
    }

    /**
     * Two instances with the same automation code but different packaging therefore share a key.
     */
    public Chave getChave()
    {
        return getCodigoAutomacao();
    }

    /**
     * Throws NullPointerException when no automation code is set.
     */
    public String getChaveString()
    {
        return getChave().toString();
    }

    public CodAutomacao getCodigoAutomacao()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return codigoAutomacao;
    }

    public EmbalagemQuantidade getEmbalagemQuantidade()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return embalagemVenda;
    }

    public static void main(String args[])
    {
    }

    public void setCodigoAutomacao(CodAutomacao codigoAutomacao)
    {
        if((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.codigoAutomacao = codigoAutomacao;
    }

    public void setEmbalagemQuantidade(EmbalagemQuantidade embalagemVenda)
    {
        if((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.embalagemVenda = embalagemVenda;
    }

    /**
     * Both packaging values must be non-null, because getUnidade and getQuantidade are called on
     * each; codes, units and quantities are compared with Procedimentos.compara.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof MultiplaEmbalagem))
            return false;
        MultiplaEmbalagem me = (MultiplaEmbalagem)obj;
        if(Procedimentos.compara(getCodigoAutomacao(), me.getCodigoAutomacao()) && Procedimentos.compara(getEmbalagemQuantidade().getUnidade(), me.getEmbalagemQuantidade().getUnidade()) && Procedimentos.compara(getEmbalagemQuantidade().getQuantidade(), me.getEmbalagemQuantidade().getQuantidade()))
            return true;
        else
            return false;
    }

    /**
     * The automation code must be set, since it is touched outside the try; any exception from
     * touching the unit or quantity is swallowed.
     */
    public void touch()
    {
        getCodigoAutomacao().touch();
        try
        {
            if(getEmbalagemQuantidade() != null)
            {
                if(getEmbalagemQuantidade().getUnidade() != null)
                    getEmbalagemQuantidade().getUnidade().touch();
                if(getEmbalagemQuantidade().getQuantidade() != null)
                    getEmbalagemQuantidade().getQuantidade().touch();
            }
        }
        catch(Exception e) { }
    }

    /**
     * Called by MultiplaEmbalagemClassInfo.create: only the hash is drawn, and the fields stay
     * null until initializeContents fills them.
     */
    public MultiplaEmbalagem(com.odi.ClassInfo ODIClassInfoInstance)
    {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    }

    public com.odi.imp.ObjectReference ODIgetRef()
    {
        return ODIref;
    }

    public void ODIsetRef(com.odi.imp.ObjectReference ref)
    {
        ODIref = ref;
    }

    public byte ODIgetState()
    {
        return ODIObjectState;
    }

    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

    /**
     * Fetches first so the shallow copy carries loaded fields. It then gives the copy its own hash
     * and clears its reference and state, detaching it from the stored object.
     */
    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        MultiplaEmbalagem theClone = (MultiplaEmbalagem)super.clone();
        theClone.ODITheHashCode = theClone.ODIComputeHashCode();
        theClone.ODIref = null;
        theClone.ODIObjectState = 0;
        return theClone;
    }

    public int hashCode()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
        return com.odi.util.HashPersistent.getNextHashCode();
    }

    /**
     * Numbers 1 to 3 are hash, automation code and packaging, matching the Field array order in
     * MultiplaEmbalagemClassInfo; changing one side alone would pair values with the wrong fields.
     */
    public void initializeContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        ODITheHashCode = genericObject.getIntField(1, classInfo);
        codigoAutomacao = (CodAutomacao)genericObject.getClassField(2, classInfo);
        embalagemVenda = (EmbalagemQuantidade)genericObject.getClassField(3, classInfo);
        return;
    }

    public void flushContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        genericObject.setIntField(1, ODITheHashCode, classInfo);
        genericObject.setClassField(2, codigoAutomacao, classInfo);
        genericObject.setClassField(3, embalagemVenda, classInfo);
        return;
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        codigoAutomacao = null;
        embalagemVenda = null;
    }

    static 
    {
        myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.MultiplaEmbalagem");
    }
}
