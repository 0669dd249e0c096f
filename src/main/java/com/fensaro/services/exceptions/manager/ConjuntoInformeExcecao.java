/*
 * Set of InformeExcecao entries held in a VetorObject and stored through the com.odi persistence
 * API. Each accessor calls ObjectStore.fetch first whenever ODIObjectState is negative, so the
 * contents are loaded before elementos is touched. initializeContents and flushContents move the
 * hash code and the vector to and from field slots 1 and 2, in the order that
 * ConjuntoInformeExcecaoClassInfo lists them. The hash code is drawn once and saved with the
 * object, so hashCode returns the same value after a reload.
 */
package com.fensaro.services.exceptions.manager;

import com.odi.ClassInfo;

public class ConjuntoInformeExcecao
                      implements java.io.Serializable,
                                 com.odi.IPersistent {
	/**
	 * Every constructor runs this initializer, but on load initializeContents overwrites it with
	 * the stored value.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

private com.fensaro.info.tiposGerais.VetorObject elementos;
public boolean consulta(InformeExcecao elemento) {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return elementos.contem(elemento);
}

public void deleta(InformeExcecao elemento) {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    elementos.exclui(elemento);
}

public java.util.Enumeration elementos() {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return elementos.elementos();
}

public void inclui(InformeExcecao elemento) {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // Skips an element the vector already contains, so the set never holds duplicates as judged by
    // contem.
    if (!elementos.contem(elemento))
        elementos.inclui(elemento);
}

public int tamanho() {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return elementos.tamanho();
}

	public ConjuntoInformeExcecao() {
		    super();
    	    this.elementos = new com.fensaro.info.tiposGerais.VetorObject();
		
	}
	
	transient static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao");
            private transient com.odi.imp.ObjectReference ODIref;
        public transient byte ODIObjectState;

        /**
         * Gets the ObjectReference embedded within this Object.
         * @return ObjectReference to this Object.
         */
        public com.odi.imp.ObjectReference ODIgetRef(){
            return ODIref;
        }
        /**
         * Sets the ObjectReference embedded within this Object.
         */

        public void ODIsetRef(com.odi.imp.ObjectReference reference){
            ODIref=reference;
        }

        public byte ODIgetState(){
            return ODIObjectState;
        }

        public void ODIsetState(byte state){
            ODIObjectState=state;
	}
        protected synchronized Object clone() throws CloneNotSupportedException{
            if(ODIObjectState<0)com.odi.ObjectStore.fetch(this);
            // The copy gets a new hash code and no database reference or state.
            ConjuntoInformeExcecao clone=(ConjuntoInformeExcecao)super.clone();
            clone.ODITheHashCode = clone.ODIComputeHashCode();
            clone.ODIref=null;
            clone.ODIObjectState=0;
            return clone;
        }

	/**
	 * Return same hash code value for persistent objects throughout their lifetimes. */
	public int hashCode(){
		// The fetch is needed because a hollow object keeps no real hash code until its contents
		// are loaded.
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode(){
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	public void initializeContents(com.odi.GenericObject data) {
		ClassInfo odiClassInfo=myOdiClassInfoInstance;
		ODITheHashCode = data.getIntField(1, odiClassInfo);
		elementos = (com.fensaro.info.tiposGerais.VetorObject)data.getClassField(2, odiClassInfo);
		
	}
	public void flushContents(com.odi.GenericObject data) {
		ClassInfo odiClassInfo=myOdiClassInfoInstance;
		data.setIntField(1, ODITheHashCode, odiClassInfo);
		data.setClassField(2, elementos, odiClassInfo);
		
	}
	public void clearContents() {
		// Zero and null are only placeholders here; a later fetch refills both through
		// initializeContents.
		ODITheHashCode = 0;
		elementos = null;
	}

	/**
	 * Called by create in ConjuntoInformeExcecaoClassInfo: elementos stays null until
	 * initializeContents fills it from stored data.
	 */
	public ConjuntoInformeExcecao(com.odi.ClassInfo info) {
	}

}
