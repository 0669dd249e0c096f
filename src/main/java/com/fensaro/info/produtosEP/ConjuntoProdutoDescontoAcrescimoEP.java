/*
 * Holds a persistent set of product entries by delegating search, membership test, removal,
 * enumeration, size, insertion and touch to a wrapped Conjunto. Each of these operations calls
 * ObjectStore.fetch first when ODIObjectState is negative, so colecao is loaded before delegation.
 * Insertion takes ProdutoDescontoAcrescimoEP, while busca casts what it finds to ProdutoEP. A copy
 * constructor rebuilds a new Colecao from another instance's enumeration. initializeContents and
 * flushContents map the hash code and colecao to positions 1 and 2, as declared in
 * ConjuntoProdutoDescontoAcrescimoEPClassInfo.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public class ConjuntoProdutoDescontoAcrescimoEP implements java.io.Serializable, com.odi.IPersistent {
	
	/**
	 * The hash code is fixed at construction rather than derived from the elements, so it does not
	 * change as the set changes; it is stored as field 1.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private com.fensaro.info.tiposGerais.Conjunto colecao;
	
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	
	public ConjuntoProdutoDescontoAcrescimoEP() {
		super();
		colecao = new com.fensaro.info.tiposGerais.Colecao();
		colecao = new com.fensaro.info.tiposGerais.Colecao();
	}
	
	/**
	 * A null argument raises ExcecaoConjuntoInvalido; otherwise the caller's set itself is kept as
	 * colecao, not a copy of it.
	 */
	public ConjuntoProdutoDescontoAcrescimoEP(com.fensaro.info.tiposGerais.Conjunto novaColecao) 
		throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido {
		super();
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
	 * Both objects are fetched before their wrapped sets are compared; null or any other class
	 * yields false.
	 */
	public boolean equals(Object objeto) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		
		boolean ret = false;
		if ( objeto instanceof ConjuntoProdutoDescontoAcrescimoEP ) {
			ConjuntoProdutoDescontoAcrescimoEP auxi = (ConjuntoProdutoDescontoAcrescimoEP)objeto;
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
	
	public void inclui(ProdutoDescontoAcrescimoEP objeto) throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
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

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtosEP.ConjuntoProdutoDescontoAcrescimoEP");
	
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
	 * The clone shares colecao with the original, gets a new hash code from HashPersistent and a
	 * cleared reference and state, so it is detached from the original's stored object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}

		ConjuntoProdutoDescontoAcrescimoEP o = null;
		
		o = (ConjuntoProdutoDescontoAcrescimoEP) super.clone();
		o.ODITheHashCode = o.ODIComputeHashCode();
		o.ODIref = null;
		o.ODIObjectState = 0;

		return o;
	}
	
	/**
	 * Used by the ClassInfo's create; colecao stays null until initializeContents supplies it from
	 * the stored object.
	 */
	public ConjuntoProdutoDescontoAcrescimoEP(com.odi.ClassInfo classInfo) {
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
	 * Positions 1 and 2 follow the fields array of the ClassInfo; flushContents writes the same
	 * positions in the same order.
	 */
	public void initializeContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = ConjuntoProdutoDescontoAcrescimoEP.myOdiClassInfoInstance;

		ODITheHashCode = theGenericObject.getIntField(1, ci);
		colecao = (com.fensaro.info.tiposGerais.Conjunto)theGenericObject.getInterfaceField(2, ci);
	}

	public void flushContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = ConjuntoProdutoDescontoAcrescimoEP.myOdiClassInfoInstance;

		theGenericObject.setIntField(1, ODITheHashCode, ci);
		theGenericObject.setInterfaceField(2, colecao, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}
	
	/**
	 * Builds an independent Colecao holding the same element references as prod, which is fetched
	 * through its own elementos call. A null enumeration leaves the new set empty, and null
	 * elements are skipped. Every element is cast to ProdutoDescontoAcrescimoEP, so an element of
	 * another type raises ClassCastException. When inclui reports ExcecaoObjetoJaExistente, that
	 * element is dropped and copying goes on with the next one.
	 */
	public ConjuntoProdutoDescontoAcrescimoEP( ConjuntoProdutoDescontoAcrescimoEP prod ) {
		super();
		colecao = new Colecao();
		colecao = new Colecao();
		Enumeration enm = prod.elementos();
		if ( enm != null ) {
			while ( enm.hasMoreElements() ) {
				try {
					Object obj = enm.nextElement();
					if ( obj != null ) {
						inclui((ProdutoDescontoAcrescimoEP)obj);
					}
				}
				catch ( ExcecaoObjetoJaExistente e ) {
				}
			}
		}
	}
	
	public static void main(String args[]) {
		
	}
}
