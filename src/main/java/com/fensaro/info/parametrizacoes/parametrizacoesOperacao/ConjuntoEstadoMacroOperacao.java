/*
 * Persistent set of EstadoMacroOperacao entries built on a wrapped Conjunto. Each public method
 * fetches this object from the ObjectStore when its state is negative, then passes the call to the
 * Conjunto. Its store reference and state byte are transient. A hash code taken from
 * HashPersistent at construction is saved alongside the Conjunto, so hashCode stays stable across
 * reloads.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoEstadoMacroOperacao implements Serializable, IPersistent {
	private Conjunto colecao;

	public ConjuntoEstadoMacroOperacao() {
		super();
		colecao = (Conjunto) new Colecao();
	}
	public ConjuntoEstadoMacroOperacao(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
		super();
		// Null is refused with ExcecaoConjuntoInvalido, whereas the no-argument constructor
		// supplies an empty Colecao.
		if (conjunto == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		colecao = conjunto;
	}

	public EstadoMacroOperacao busca(Chave chave) throws ExcecaoObjetoInexistente {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		Object result = this.colecao.busca(chave);
		// The cast to EstadoMacroOperacao holds for entries added through inclui, whose parameter
		// has that type.
		return (EstadoMacroOperacao) result;
	}
	public Collection collection() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.collection();
	}
	public boolean consulta(Chave chave) {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.consulta(chave);
	}
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		this.colecao.deleta(chave);
	}
	/**
	 * @return java.util.Enumeration
	 */
	public Enumeration elementos() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.elementos();
	}
	public void inclui(EstadoMacroOperacao elemento) throws ExcecaoObjetoJaExistente {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		this.colecao.inclui(elemento);
	}
	public int tamanho() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.tamanho();
	}
	public boolean vazio() {
		if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
		return this.colecao.vazio();
	}
private transient ObjectReference  ODIref;
public transient byte             ODIObjectState;

public ObjectReference ODIgetRef() {
	return this.ODIref;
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

/**
 * The clone keeps a reference to the same Conjunto. It gets its own hash code, a null store
 * reference and state 0, so it is detached from the original's store entry.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
	ConjuntoEstadoMacroOperacao theClone = (ConjuntoEstadoMacroOperacao) super.clone();
	theClone.ODITheHashCode = theClone.ODIComputeHashCode();
	theClone.ODIref = null;
	theClone.ODIObjectState = 0;
	return theClone;
}

/**
 * Drawn once per instance. initializeContents later overwrites it with the stored value, which
 * keeps the number fixed for the object's life in the store.
 */
private int ODITheHashCode = HashPersistent.getNextHashCode();

public int hashCode() {
	if ((this.ODIObjectState < 0)) { ObjectStore.fetch(this); } ;
	return ODITheHashCode;
}

private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}

		static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao");

		public void initializeContents(GenericObject genObj) {
			ClassInfo odiClassInfo = myOdiClassInfoInstance;
			// Fields are read in the order of ConjuntoEstadoMacroOperacaoClassInfo: the hash code
			// at index 1 and the Conjunto at index 2.
			this.ODITheHashCode = (int) genObj.getIntField(1, odiClassInfo);
			this.colecao = (Conjunto) genObj.getInterfaceField(2, odiClassInfo);
		}

		public void flushContents(GenericObject genObj) {
			ClassInfo odiClassInfo = myOdiClassInfoInstance;
			genObj.setIntField(1, this.ODITheHashCode, odiClassInfo);
			genObj.setInterfaceField(2, this.colecao, odiClassInfo);
		}

		public void clearContents() {
			this.ODITheHashCode = (int) 0;
			this.colecao = null;
		}
		/**
		 * Leaves colecao null for initializeContents to fill. New sets are built with the other
		 * two constructors.
		 */
		public ConjuntoEstadoMacroOperacao(ClassInfo info) { }
	}
