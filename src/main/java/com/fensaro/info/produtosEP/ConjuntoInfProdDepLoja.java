/*
 * Holds a persistent set of InfProdDepLoja entries by delegating search, membership test, removal,
 * enumeration, size, insertion and touch to a wrapped Conjunto. Each of these collection
 * operations first checks ODIObjectState and calls ObjectStore.fetch when it is negative, so
 * colecao is loaded before it is used. initializeContents and flushContents move the hash code and
 * colecao to and from a GenericObject at positions 1 and 2. Those positions follow the field order
 * declared in ConjuntoInfProdDepLojaClassInfo, whose create method builds instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.produtosEP;

import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class ConjuntoInfProdDepLoja implements java.io.Serializable, com.odi.IPersistent {
	
	/**
	 * The hash code is drawn once when the object is built, not computed from the contents, so
	 * hashCode stays the same while elements are added or removed; it is persisted as field 1.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private com.fensaro.info.tiposGerais.Conjunto colecao;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	
	public ConjuntoInfProdDepLoja() {
		super();
		colecao = new com.fensaro.info.tiposGerais.Colecao();
		colecao = new com.fensaro.info.tiposGerais.Colecao();
	}
	
	/**
	 * A null argument raises ExcecaoConjuntoInvalido; otherwise the given set itself is stored and
	 * wrapped, so later changes made through either reference are seen by both.
	 */
	public ConjuntoInfProdDepLoja(com.fensaro.info.tiposGerais.Conjunto novaColecao) 
		throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido {
		colecao = new com.fensaro.info.tiposGerais.Colecao();
		
		if(novaColecao==null) {
			throw new com.fensaro.services.exceptions.ExcecaoConjuntoInvalido();
		}
		colecao = novaColecao;
	}
	
	/**
	 * The result of colecao.busca is cast to InfProdDepLoja, so an element of another type stored
	 * in the wrapped set would raise ClassCastException here.
	 */
	public InfProdDepLoja busca(com.fensaro.info.tiposGerais.Chave chave) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		
		Object auxi = colecao.busca(chave);
		
		return (InfProdDepLoja)auxi;
	}
	
	public boolean consulta(com.fensaro.info.tiposGerais.Chave chave) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.consulta(chave);
	}
	
	public void deleta(com.fensaro.info.tiposGerais.Chave chave) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.deleta(chave);
	}
	
	public java.util.Enumeration elementos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.elementos();
	}
	
	/**
	 * Both sides are fetched before their colecao fields are compared; null or an object of
	 * another class gives false, because instanceof fails for them.
	 */
	public boolean equals(Object objeto) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean ret = false;
		if ( objeto instanceof ConjuntoInfProdDepLoja ) {
			ConjuntoInfProdDepLoja auxi = (ConjuntoInfProdDepLoja)objeto;
			if (auxi.ODIObjectState < 0) {
				ObjectStore.fetch(auxi);
			}
			ret = colecao.equals(auxi.colecao);
		}
		return ret;
	}
	
	public int tamanho() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		return colecao.tamanho();
	}
	
	public void inclui(InfProdDepLoja objeto) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.inclui(objeto);			
	}

	public void touch() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.touch();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja");
	
	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}
	
	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}
	
	public byte ODIgetState() {
		return ODIObjectState;
	}
	
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	
	/**
	 * The copy is shallow and shares colecao with the original; it gets a fresh hash code, a null
	 * reference and state 0, so it keeps no link to the original's stored object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ConjuntoInfProdDepLoja o = null;
		
		o = (ConjuntoInfProdDepLoja) super.clone();
		o.ODITheHashCode = o.ODIComputeHashCode();
		o.ODIref = null;
		o.ODIObjectState = 0;

		return o;
	}
	
	/**
	 * create in the ClassInfo uses this constructor, which leaves colecao null until
	 * initializeContents fills it; the field initializer still draws a hash code, which
	 * initializeContents then overwrites.
	 */
	public ConjuntoInfProdDepLoja(com.odi.ClassInfo classInfo) {
	}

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
	 * Positions 1 and 2 must match the order of the fields array in
	 * ConjuntoInfProdDepLojaClassInfo; flushContents writes to the same positions.
	 */
	public void initializeContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = ConjuntoInfProdDepLoja.myOdiClassInfoInstance;

		ODITheHashCode = theGenericObject.getIntField(1, ci);
		colecao = (com.fensaro.info.tiposGerais.Conjunto)theGenericObject.getInterfaceField(2, ci);
	}

	public void flushContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = ConjuntoInfProdDepLoja.myOdiClassInfoInstance;

		theGenericObject.setIntField(1, ODITheHashCode, ci);
		theGenericObject.setInterfaceField(2, colecao, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
}
