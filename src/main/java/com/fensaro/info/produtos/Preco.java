/*
 * Persistent, serializable price holding a value and a start date, stored through the com.odi
 * ObjectStore API. Getters call ObjectStore.fetch when ODIObjectState is negative, and setters
 * call ObjectStore.dirty when its 2 bit is set. PrecoVenda and its subclasses add fields on top
 * and chain to initializeContents, flushContents and clearContents here. Values entering through
 * setValor are rescaled with setScale(2, 4).
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.IPersistent;

import java.io.Serializable;

/**
 * Objeto que contém informacoes de preço de um produto (valor, data de inicio).
 */
//possui todos os campos compatíveis
public class Preco implements Serializable, IPersistent
{
    static com.odi.ClassInfo myOdiClassInfoInstance;
    /**
     * Drawn at construction and persisted as field 1, so hashCode keeps its number across reloads.
     */
    private int ODITheHashCode;
    private CSIBigDecimal valor;
    private Data dataInicio;
    private static final long serialVersionUID = -2794321364508474370L;
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;

    /**
     * valor starts at zero and dataInicio at null, which getDataInicio reports as a new Data.
     */
    public Preco()
    {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        valor = CSIBigDecimal.getZero();
    }

    /**
     * Takes the other price's value object directly instead of passing it through setValor. It
     * reads the date through getDataInicio, so a null date there becomes a new Data here.
     */
    public Preco(Preco outro)
    {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        valor = CSIBigDecimal.getZero();
        valor = outro.getValor();
        dataInicio = outro.getDataInicio();
    }

    public Preco(CSIBigDecimal novoValor)
    {
        ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
        valor = CSIBigDecimal.getZero();
        setValor(novoValor);
    }

    /**
     * getValorAnterior returns zero for every Preco, so only valor decides at this level; the
     * start date is not compared.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof Preco))
            return false;
        Preco outroPreco = (Preco)obj;
        if(Procedimentos.compara(getValor(), outroPreco.getValor()) && Procedimentos.compara(getValorAnterior(), outroPreco.getValorAnterior()))
            return true;
        else
            return false;
    }

    /**
     * Never returns null: an unset date yields a new Data on each call, which is not stored.
     */
    public Data getDataInicio()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        if(dataInicio == null)
        {
            return new Data();
        } else
        {
            return dataInicio;
        }
    }

    public CSIBigDecimal getValor()
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        return valor;
    }

    public CSIBigDecimal getValorAnterior()
    {
        return CSIBigDecimal.getZero();
    }

    public static void main(String args[])
    {
    }

    /**
     * A null date is rejected with ExcecaoDataInvalida before any change or dirty call.
     */
    public void setDataInicio(Data novaDataInicio)
        throws ExcecaoDataInvalida
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        if(novaDataInicio == null)
        {
            throw new ExcecaoDataInvalida();
        } else
        {
            if((ODIObjectState & 2) != 0)
                com.odi.ObjectStore.dirty(this);
            dataInicio = novaDataInicio;
            return;
        }
    }

    /**
     * novoValor must not be null, since setScale is called on it; the stored value is the one
     * setScale(2, 4) returns.
     */
    public void setValor(CSIBigDecimal novoValor)
    {
        if((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        valor = novoValor.setScale(2, 4);
    }

    /**
     * The date check always passes, because getDataInicio never returns null.
     */
    public void touch()
    {
        if(getDataInicio() != null)
            getDataInicio().touch();
        if(getValor() != null)
            getValor().touch();
        if(getValorAnterior() != null)
            getValorAnterior().touch();
    }

    /**
     * Reached from PrecoClassInfo.create and the subclass ClassInfo constructors: unlike the
     * no-argument constructor, valor is left null until initializeContents runs.
     */
    public Preco(com.odi.ClassInfo ODIClassInfoInstance)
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
     * Fetch, shallow copy, new hash, then cleared reference and state, so the copy is detached
     * from the store.
     */
    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
        if(ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        Preco theClone = (Preco)super.clone();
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
     * Numbers 1 to 3 are hash, value and date, in PrecoClassInfo's Field order; subclasses call
     * this after reading their own fields.
     */
    public void initializeContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        ODITheHashCode = genericObject.getIntField(1, classInfo);
        valor = (CSIBigDecimal)genericObject.getClassField(2, classInfo);
        dataInicio = (Data)genericObject.getClassField(3, classInfo);
        return;
    }

    public void flushContents(com.odi.GenericObject genericObject)
    {
        com.odi.ClassInfo classInfo;
        classInfo = myOdiClassInfoInstance;
        genericObject.setIntField(1, ODITheHashCode, classInfo);
        genericObject.setClassField(2, valor, classInfo);
        genericObject.setClassField(3, dataInicio, classInfo);
        return;
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        valor = null;
        dataInicio = null;
    }

    static 
    {
        myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.Preco");
    }
}
