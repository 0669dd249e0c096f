/*
 * Keeps an ordered collection of ItemDevolucao objects in a CSIVector that ObjectStore can
 * persist, with add, get, check, remove, enumerate, size and empty tests by index. Each of these
 * calls ObjectStore.fetch first when ODIObjectState is negative, then delegates to the vector.
 * initializeContents and flushContents move the hash code and the vector as fields 1 and 2, in the
 * order set by ListaItensDevolucaoClassInfo.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.util.CSIVector;
import com.odi.IPersistent;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

/*
 * Classe da lista de mercadorias que foram devolvidas
 * 
 */
public class ListaItensDevolucao implements java.io.Serializable, IPersistent {

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private CSIVector colecao;

	private static final long serialVersionUID = -542470527214118837L;
	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao");

	/**
	 * A new list starts with an empty vector.
	 */
	public ListaItensDevolucao() {
		colecao = new CSIVector();
		colecao = new CSIVector();
	}

	/**
	 * Keeps the caller's vector itself, not a copy, so later changes through either reference show
	 * in both. A null vector raises ExcecaoConjuntoInvalido. busca casts each element it returns
	 * to ItemDevolucao.
	 */
	public ListaItensDevolucao(CSIVector conjunto)
			throws ExcecaoConjuntoInvalido {
		colecao = new CSIVector();
		if (conjunto == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		this.colecao = conjunto;

	}

	/**
	 * Descricao: Obtem o item da devolucao na posicao indicada.
	 * 
	 */
	public ItemDevolucao busca(int indice) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return (ItemDevolucao) colecao.elementAt(indice);
	}

	/**
	 * Returns true only when the vector holds a non-null element at indice.
	 */
	public boolean consulta(int indice) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		if (this.colecao.elementAt(indice) != null)
			return true;
		else
			return false;
	}

	public void deleta(int indice) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		this.colecao.remove(indice);
	}

	public Enumeration elementos() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.elements();
	}

	/**
	 * Checks the other list's state byte the same way and fetches it too, then lets the two
	 * CSIVector objects decide equality. Any argument that is not a ListaItensDevolucao, null
	 * included, gives false.
	 */
	public boolean equals(Object objeto) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		if (objeto instanceof ListaItensDevolucao) {
			ListaItensDevolucao temp = (ListaItensDevolucao) objeto;
			CSIVector colecao = this.colecao;
			if (temp.ODIObjectState < 0)
				com.odi.ObjectStore.fetch(temp);
			return colecao.equals(temp.colecao);
		} else {
			return false;
		}
	}

	public void inclui(ItemDevolucao elemento) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		colecao.addElement(elemento);
	}

	public int tamanho() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.size();
	}

	/**
	 * Descricao: Retorna se esta lista esta vazia.
	 * 
	 * @return boolean
	 */
	public boolean vazio() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return colecao.isEmpty();
	}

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
	 * Follows the same copy rules as ItemDevolucao.clone: a new hash code, no store reference and
	 * state 0. The copy shares the same CSIVector instance with the original.
	 */
	protected synchronized Object clone()
			throws java.lang.CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		ListaItensDevolucao copy = (ListaItensDevolucao) super.clone();
		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIref = null;
		copy.ODIObjectState = 0;
		return copy;
	}

	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Position 1 is the hash code and position 2 the vector, matching the fields array in
	 * ListaItensDevolucaoClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject genObj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = genObj.getIntField(1, ci);
		colecao = (CSIVector) genObj.getClassField(2, ci);
	}

	public void flushContents(com.odi.GenericObject genObj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		genObj.setIntField(1, ODITheHashCode, ci);
		genObj.setClassField(2, colecao, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}

	/**
	 * Called from ListaItensDevolucaoClassInfo.create. Unlike the no-argument constructor it
	 * builds no vector, so colecao stays null until initializeContents sets it.
	 */
	public ListaItensDevolucao(com.odi.ClassInfo ci) {
	}

}
