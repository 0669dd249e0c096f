/*
 * Persistent set of RestricaoFechamento entries keyed by Chave, storing them in a Colecao reached
 * through the Conjunto interface. Every public operation loads the object from the store when
 * ODIObjectState is negative and then delegates to colecao. Its identity hash comes from
 * HashPersistent at construction, is written as field 1 with the collection as field 2, and is
 * read back in the same order. clone creates a detached copy with a new hash number.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoRestricoesFechamento
implements Serializable, IPersistent 
{
	
	private Conjunto colecao = new Colecao();

public ConjuntoRestricoesFechamento()
{
	super();
	this.colecao = new Colecao();
}
public RestricaoFechamento busca( Chave chave )
	throws ExcecaoObjetoInexistente
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		return (RestricaoFechamento)colecao.busca(chave);
	}
/**
 * Casts colecao to Colecao to reach chaves, so a collection loaded as any other Conjunto type
 * would fail here.
 */
public Enumeration chaves() {
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return ((Colecao)colecao).chaves();
}
public boolean consulta( Chave chave ) {
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return colecao.consulta(chave);
}
public void deleta( Chave chave ) throws ExcecaoObjetoInexistente {
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	colecao.deleta(chave);
}
public Enumeration elementos() {
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return colecao.elementos();
}
/**
 * Fetches this set and the other one before comparing their collections, since an unloaded
 * instance has colecao unset.
 */
public boolean equals(Object obj) 
{
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	
	if ( obj instanceof ConjuntoRestricoesFechamento ) 
	{
		ConjuntoRestricoesFechamento temp = (ConjuntoRestricoesFechamento)obj;
		if ( temp.ODIObjectState < 0 ) ObjectStore.fetch(temp);
		
		return colecao.equals( temp.colecao);
	} 
	else 
	{
		return false;
	}
}
/**
 * Elements are typed RestricaoFechamento on entry, so busca can cast results back to that type.
 */
public void inclui( RestricaoFechamento elemento )
	throws ExcecaoObjetoJaExistente
	{
		if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
		colecao.inclui((RestricaoFechamento)elemento);
	}
public int tamanho() {
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return colecao.tamanho();
}
public boolean vazio() {
	if ( ODIObjectState < 0 ) ObjectStore.fetch(this);
	return colecao.vazio();
      }
    //  *************** Persistencia  ***************
    
    transient private ObjectReference ODIref;
    transient public byte ODIObjectState;

    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference newRef) {
        ODIref = newRef;
    }
    public byte ODIgetState() {
        return ODIObjectState;
    }
    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ConjuntoRestricoesFechamento");

    /**
     * The clone drops the store reference and resets the state to 0, so it does not share identity
     * with the stored original.
     */
    protected synchronized Object clone() throws CloneNotSupportedException{
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        
        ConjuntoRestricoesFechamento copy = (ConjuntoRestricoesFechamento)super.clone();
        copy.ODITheHashCode = copy.ODIComputeHashCode();
        copy.ODIref = null;
        copy.ODIObjectState = 0;
        
        return copy;
    }

    /**
     * Not based on contents: each new instance takes the next number from HashPersistent, and
     * reloads restore the saved number.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Reads the positions declared in ConjuntoRestricoesFechamentoClassInfo; reordering one side
     * without the other would swap the fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo ci = myOdiClassInfoInstance;

        ODITheHashCode = object.getIntField(1, ci);
        colecao = (Conjunto)object.getInterfaceField(2, ci);

    }
    
    public void flushContents(GenericObject object) {
        ClassInfo ci = myOdiClassInfoInstance;
        
        object.setIntField(1, ODITheHashCode, ci);
        object.setInterfaceField(2, colecao, ci);
        
    }
    public void clearContents(){
        ODITheHashCode = 0;
        colecao = null;   
    }

    /**
     * Used by the ClassInfo's create to make an empty instance that initializeContents fills.
     */
    public ConjuntoRestricoesFechamento(ClassInfo info) {
    }

}
