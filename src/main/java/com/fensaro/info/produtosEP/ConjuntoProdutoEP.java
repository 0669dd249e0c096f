/*
 * Holds a persistent set of ProdutoEP entries by delegating search, membership test, removal,
 * enumeration, size, insertion and touch to a wrapped Conjunto. Before delegating, each of these
 * operations fetches the object when ODIObjectState is negative, so colecao is present. A copy
 * constructor fills a new Colecao from another instance's elements. initializeContents and
 * flushContents exchange the hash code and colecao with a GenericObject at positions 1 and 2, in
 * the order that ConjuntoProdutoEPClassInfo declares.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public class ConjuntoProdutoEP implements java.io.Serializable, com.odi.IPersistent {
	
	/**
	 * This is an identity-style hash drawn from HashPersistent, not derived from the elements, so
	 * it stays stable while the contents change.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private com.fensaro.info.tiposGerais.Conjunto colecao;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	
	public ConjuntoProdutoEP() {
		super();
		colecao = new com.fensaro.info.tiposGerais.Colecao();
		colecao = new com.fensaro.info.tiposGerais.Colecao();
	}
	
	/**
	 * Copies prod's element references into a fresh Colecao, so later inclui or deleta calls on
	 * either set do not affect the other. A null enumeration gives an empty set and null elements
	 * are skipped. Each element is cast to ProdutoEP. Duplicates that make inclui throw
	 * ExcecaoObjetoJaExistente are dropped silently; for example, if two of three source elements
	 * are refused as existing, the copy holds the remaining ones.
	 */
	public ConjuntoProdutoEP(ConjuntoProdutoEP prod) {
		super();
		colecao = new Colecao();
		colecao = new Colecao();
		Enumeration enm = prod.elementos();
		if ( enm != null ) {
			while ( enm.hasMoreElements() ) {
				try {
					Object obj = enm.nextElement();
					if ( obj != null ) {
						inclui((ProdutoEP)obj);
					}
				}
				catch ( ExcecaoObjetoJaExistente e ) {
				}
			}
		}
	}
	
	/**
	 * Null raises ExcecaoConjuntoInvalido; any other set is stored as is and is shared with the
	 * caller.
	 */
	public ConjuntoProdutoEP(com.fensaro.info.tiposGerais.Conjunto novaColecao) 
		throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido {
		colecao = new com.fensaro.info.tiposGerais.Colecao();
		
		if(novaColecao==null) {
			throw new com.fensaro.services.exceptions.ExcecaoConjuntoInvalido();
		}
		colecao = novaColecao;
	}
	
	public ProdutoEP busca(com.fensaro.info.tiposGerais.Chave chave) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		
		Object auxi = colecao.busca(chave);
		
		return (ProdutoEP)auxi;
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
	 * Both sides are fetched before comparison; the result is the wrapped sets' equals, or false
	 * for null or another class.
	 */
	public boolean equals(Object objeto) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean ret = false;
		if ( objeto instanceof ConjuntoProdutoEP ) {
			ConjuntoProdutoEP auxi = (ConjuntoProdutoEP)objeto;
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
	
	public void inclui(ProdutoEP objeto) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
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

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtosEP.ConjuntoProdutoEP");
	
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
	 * The shallow copy keeps the same colecao, takes a new hash code and has its reference and
	 * state cleared, so it holds no link to the stored original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ConjuntoProdutoEP o = null;
		
		o = (ConjuntoProdutoEP) super.clone();
		o.ODITheHashCode = o.ODIComputeHashCode();
		o.ODIref = null;
		o.ODIObjectState = 0;

		return o;
	}
	
	/**
	 * create in the ClassInfo calls this; colecao is null until initializeContents runs.
	 */
	public ConjuntoProdutoEP(com.odi.ClassInfo classInfo) {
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
	 * Positions 1 and 2 must stay aligned with the ClassInfo fields array and with flushContents.
	 */
	public void initializeContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = ConjuntoProdutoEP.myOdiClassInfoInstance;

		ODITheHashCode = theGenericObject.getIntField(1, ci);
		colecao = (com.fensaro.info.tiposGerais.Conjunto)theGenericObject.getInterfaceField(2, ci);
	}

	public void flushContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = ConjuntoProdutoEP.myOdiClassInfoInstance;

		theGenericObject.setIntField(1, ODITheHashCode, ci);
		theGenericObject.setInterfaceField(2, colecao, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
}
