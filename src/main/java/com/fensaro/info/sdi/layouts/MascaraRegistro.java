/*
 * Persistent record mask that keeps an ordered array of CampoArquivo and implements IPersistent
 * itself, holding its own store reference, object state and hash code. The hash code is drawn once
 * from HashPersistent and persisted with the array, so it stays the same after the object is
 * stored and read back. hashCode and clone first fetch the object from the store when its state is
 * negative.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class MascaraRegistro implements Serializable, IPersistent {
	/**
	 * The initializer runs in every constructor, including the ClassInfo one; initializeContents
	 * then replaces the value with the stored one.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
    static final long serialVersionUID = -1821823948288446826L;
	public CampoArquivo[] listaOrdenada;
	
	public MascaraRegistro() {
		
	}
	
	public void adicionaCampo(CampoArquivo campo){
	}
	
	public CampoArquivo[] getListaCampo(){
		return null;
	}
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.MascaraRegistro");

	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(ObjectReference ref) {
		this.ODIref = ref;
	}
	public byte ODIgetState() {
		return this.ODIObjectState;
	}
	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}

	
	
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
	    MascaraRegistro obj = (MascaraRegistro) super.clone();
	    // The copy gets a fresh hash code and no store reference or state, so it is not tied to
	    // the stored original.
	    obj.ODITheHashCode=obj.ODIComputeHashCode();
	    obj.ODIref = null;
	    obj.ODIObjectState = 0;
	    return obj;
	}

		
	public int hashCode() {
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
	    return this.ODITheHashCode;
	}

	private int ODIComputeHashCode() {
	    return HashPersistent.getNextHashCode();
	}	

	public void initializeContents(GenericObject genericObject) {
		ClassInfo info = myOdiClassInfoInstance;
		ODITheHashCode = genericObject.getIntField(1,info);
		listaOrdenada = (com.fensaro.info.sdi.layouts.CampoArquivo[])genericObject.getArrayField(2,info);
	}
	public void flushContents(GenericObject genericObject) {
		ClassInfo info = myOdiClassInfoInstance;
		genericObject.setIntField(1,this.ODITheHashCode,info);
		genericObject.setArrayField(2,this.listaOrdenada,info);
	}
	public void clearContents() {
		this.ODITheHashCode=0;
		this.listaOrdenada=null;
	}
	public MascaraRegistro(ClassInfo cl) {
	}



}
