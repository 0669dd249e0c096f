/*
 * Abstract base for persistent entries, holding an operation type (inclusion by default, or
 * alteration or exclusion) and the hooks the ODI store needs to persist a plain Java object. The
 * store sets a reference and a state byte on each instance. Getters fetch when the state is
 * negative, and setters call dirty when bit 2 is set. Subclasses chain initializeContents,
 * flushContents and clearContents up to this class, which keeps the hash code at position 1 and
 * the operation type at position 2.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public abstract class DadoOpcaoVetorGeral
    implements Serializable, IPersistent
{
	public static final String ALTERACAO = "alteracao";
	public static final String INCLUSAO = "inclusao";
	public static final String EXCLUSAO = "exclusao";
	private String tipoOperacao;
	
    transient private ObjectReference ODIref;
    transient public byte ODIObjectState;
    /**
     * Drawn from HashPersistent's counter when the object is created and saved along with it, so
     * hashCode returns the same value after each load from the store.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    static ClassInfo myOdiClassInfoInstance;

	public DadoOpcaoVetorGeral() {
		tipoOperacao = INCLUSAO;
	}

	public boolean equals(Object obj) {
		
		boolean retorno = false;

		if (!(obj instanceof DadoOpcaoVetorGeral)) {
			
			retorno = false;
		} else {
			
			DadoOpcaoVetorGeral d = (DadoOpcaoVetorGeral)obj;
			retorno = (Procedimentos.compara(this.getTipoOperacao(), d.getTipoOperacao()));
		}
		return retorno;
	}
	

	public String getTipoOperacao() {
		if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return this.tipoOperacao;
	}

	public static void main(String[] args) 
	{
		
	}


	public void setTipoOperacao(String tipoOperacao) 
	{
        if ((ODIObjectState & 0x2) != 0)
        {
            ObjectStore.dirty(this);
        }
		this.tipoOperacao = tipoOperacao;
	}
	

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
	    ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
	    ODIObjectState = state;
	}

	protected synchronized Object clone()
	throws CloneNotSupportedException
	{
	    if(ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    DadoOpcaoVetorGeral result = (DadoOpcaoVetorGeral)super.clone();
	    // The copy gets a fresh hash code, no store reference and state 0, so it is not bound to
	    // the original's stored object.
	    result.ODITheHashCode = result.ODIComputeHashCode();
	    result.ODIref = null;
	    result.ODIObjectState = 0;
	    return result;
	}


	public int hashCode()
	{
	    if(ODIObjectState < 0)
	        ObjectStore.fetch(this);
	    return ODITheHashCode;
	}

	private int ODIComputeHashCode()
	{
	    return HashPersistent.getNextHashCode();
	}

	public void initializeContents(GenericObject genericobject)
	{
	    ClassInfo classinfo = myOdiClassInfoInstance;
	    ODITheHashCode = genericobject.getIntField(1, classinfo);
	    tipoOperacao = genericobject.getStringField(2, classinfo);
	}

	public void flushContents(GenericObject genericobject)
	{
	    ClassInfo classinfo = myOdiClassInfoInstance;
	    genericobject.setIntField(1, ODITheHashCode, classinfo);
	    genericobject.setStringField(2, tipoOperacao, classinfo);
	}

	public void clearContents()
	{
	    ODITheHashCode = 0;
	    tipoOperacao = null;
	}

 /**
  * Used by the store's create factories. Unlike the no-argument constructor, it leaves
  * tipoOperacao null until initializeContents fills it, though the hash code initializer still
  * runs.
  */
 public DadoOpcaoVetorGeral(ClassInfo classinfo)
 {
 }

 static 
 {
     myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral");
 }

}
