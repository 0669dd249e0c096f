/*
 * Keeps an order's sales orders in a keyed Conjunto stored through ObjectStore. Every public
 * method fetches the object when its ODI state is negative, then delegates to colecao, which
 * raises exceptions for missing keys and duplicates. A hash code and the collection are the stored
 * fields, declared in ConjuntoPedidoVendaClassInfo and read and written by position.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

public class ConjuntoPedidoVenda implements Serializable, IPersistent {

	public ConjuntoPedidoVenda() {
		colecao = new Colecao();
	}

	/**
	 * Refuses null with ExcecaoConjuntoInvalido, so this constructor never leaves colecao null.
	 */
	public ConjuntoPedidoVenda(Conjunto aColecao) throws ExcecaoConjuntoInvalido {
		if (aColecao == null) {
			throw new ExcecaoConjuntoInvalido();
		}

		colecao = aColecao;
	}
	/** Busca um objeto PedidoVenda no conjunto pela chave passada como parâmetro.
	 */

	public PedidoVenda busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		Object aux = colecao.busca(chave);
		// The cast relies on inclui accepting only PedidoVenda.
		return (PedidoVenda)aux;
	}
	
	/**
	 * Retorna os elementos da coleção como Collection
	 */
	public Collection collection() {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		// Delegates to colecao.collection() once the object is loaded.
		return (colecao.collection()); 
	}
	
	/**
	 * Consulta existencia de elemento na coleção
	 * 
	 * @param chave com.fensaro.info.tiposGerais.Chave
	 * @return boolean
	 */
	
	public boolean consulta(Chave chave) {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		return colecao.consulta(chave);		
	}
	
	/** Deleta o objeto referenciado por "chave".
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		colecao.deleta(chave);		
	}
	
	/**
	 * Retorna enumeracao dos elementos deste Conjunto de PedidoVenda.
	 * 
	 * @return java.util.Enumeration
	 */
	public Enumeration elementos() {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		return colecao.elementos();
	}
	
	/**
	 * Retorna quantidade de elementos da coleção 
	 * @return int
	 */
	public int tamanho() {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		return colecao.tamanho();
	}
	/**
	 * Retorna indicativo de coleção vazia
	 * 
	 * @return boolean
	 */
	public boolean vazio() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }
		// Delegates emptiness to colecao.vazio() rather than comparing the size.
		return colecao.vazio();
		
	}
	/** Inclui o elemento no conjunto.
	 */
	public void  inclui(PedidoVenda elemento) throws ExcecaoObjetoJaExistente {
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		// colecao throws ExcecaoObjetoJaExistente when the element is already present.
		colecao.inclui(elemento);
	}
	private Conjunto colecao;
    /**
     * Reference and state are set by the ObjectStore runtime; transient, so Java serialization
     * leaves them out.
     */
    private transient ObjectReference ODIref;
    
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    
    public void ODIsetRef(ObjectReference or) {
        ODIref = or;
    }
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance;
    
    public byte ODIgetState() {
        return ODIObjectState;
    }
    
    public void ODIsetState(byte so) {
        ODIObjectState = so;
    }
	/**
	 * The copy gets a new hash code, no store reference and state 0, so it is treated as new and
	 * unstored while sharing the same colecao reference.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        ConjuntoPedidoVenda copyObject = (ConjuntoPedidoVenda)super.clone();
        copyObject.ODITheHashCode = copyObject.ODIComputeHashCode();
        copyObject.ODIref = null;			// null. no eh persistente.
        copyObject.ODIObjectState = 0;		// novo.
      return copyObject;
	}
    
    /**
     * Stored as field 1, so the value stays the same across reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

	public int hashCode() {
				if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	  		return ODITheHashCode;}
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Indexes 1 and 2 follow the order of the fields array in ConjuntoPedidoVendaClassInfo, so
     * both must change together.
     */
    public void initializeContents(com.odi.GenericObject odiGeneric) {
        ClassInfo classInfo = myOdiClassInfoInstance;
	
	            ODITheHashCode = odiGeneric.getIntField(1, classInfo);
	colecao =   (com.fensaro.info.tiposGerais.Conjunto) odiGeneric.getInterfaceField(2, classInfo);
	
    }
    
	public void flushContents(com.odi.GenericObject odiGeneric) {
	        ClassInfo classInfo = myOdiClassInfoInstance;
	
	        odiGeneric.setIntField(1, ODITheHashCode, classInfo);
		// Writes to the same indexes that initializeContents reads from.
		odiGeneric.setInterfaceField(2, colecao, classInfo);
		
	}

	public void clearContents() {
		// colecao remains null until the next fetch loads it again.
		this.ODITheHashCode = 0;
		this.colecao = null;		
	}
	static {
	    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ConjuntoPedidoVenda");
	}
	/**
	 * Used by ConjuntoPedidoVendaClassInfo.create; colecao is set afterwards by
	 * initializeContents.
	 */
	public ConjuntoPedidoVenda(ClassInfo info){
		super();
	}
}
