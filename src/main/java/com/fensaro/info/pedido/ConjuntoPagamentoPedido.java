/*
 * Keeps an order's payments in a keyed Conjunto stored through ObjectStore. Each public method
 * fetches the object when its ODI state is negative, then delegates to colecao, which reports
 * missing keys and duplicates by exception. The stored layout, a hash code and the collection, is
 * declared in ConjuntoPagamentoPedidoClassInfo and is read and written by position in
 * initializeContents and flushContents.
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
import java.util.Enumeration;
import java.util.Vector;

public class ConjuntoPagamentoPedido implements Serializable, IPersistent {

	public ConjuntoPagamentoPedido() {
		colecao = new Colecao();
	}

	/**
	 * Refuses null with ExcecaoConjuntoInvalido, so this constructor never leaves colecao null.
	 */
	public ConjuntoPagamentoPedido(Conjunto aColecao) throws ExcecaoConjuntoInvalido {
		if (aColecao == null) {
			throw new ExcecaoConjuntoInvalido();
		}

		colecao = aColecao;
	}
	/** Busca um objeto PagamentoPedido no conjunto pela chave passada como parâmetro.
	 */

	public PagamentoPedido busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		// A missing key surfaces as ExcecaoObjetoInexistente from colecao; the cast relies on
		// inclui accepting only PagamentoPedido.
		Object aux = colecao.busca(chave);
		return (PagamentoPedido)aux;
	}
	
	/**
	 * Consulta existencia de elemento na coleção
	 * 
	 * @param chave com.fensaro.info.tiposGerais.Chave
	 * @return boolean
	 */
	
	public boolean consulta(Chave chave) {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		return colecao.consulta(chave);
	}
	
	/** Deleta o objeto referenciado por "chave".
	 */
	public void deleta(Chave chave) 	throws  ExcecaoObjetoInexistente {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		colecao.deleta(chave);		
	}
	
	/**
	 * Retorna enumeracao dos elementos da coleção
	 * @return java.util.Enumeration
	 */
	public Enumeration elementos() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		return colecao.elementos();
	}	
	
	/**
	 * Retorna um Vector com os elementos deste Conjunto de PagamentoPedido.
	 * A Ordenacão 'NAO é' por Identificador.
	 * 
	 * @return java.util.Vector
	 */
	public Vector elementosOrdenados()
	{
		java.util.Vector retorno= new java.util.Vector();
		{
			// elementos() does the fetch; the vector keeps the order in which colecao enumerates,
			// with no sorting applied.
			Enumeration aux=elementos();
			while (aux.hasMoreElements())
			{
				Object obj=aux.nextElement();
				retorno.addElement((Object)obj);
			}
		}
	
		return retorno;
	}	 


	/** Inclui o elemento no conjunto.
	 */

	public void  inclui(PagamentoPedido elemento) throws ExcecaoObjetoJaExistente {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		// colecao throws ExcecaoObjetoJaExistente when the element is already present.
		colecao.inclui(elemento);
	}

	public void limpa() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		colecao.limpa();

	}
	/**
	 * Retorna o total de elementos da coleção
	 * 
	 * @return int
	 */
	public int tamanho() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		return colecao.tamanho();
	}
	/**
	 * Retorna indicativo de coleção vazia
	 * 
	 * @return boolean
	 */
	public boolean vazio() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		// Gives the same answer as tamanho() == 0.
		if (colecao.tamanho() == 0) return true;
		else return false;
	}
    /**
     * Reference and state are set by the ObjectStore runtime; transient, so serialization leaves
     * them out.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState; 
    
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    
    public void ODIsetRef(ObjectReference or) {
        ODIref = or;
    }
    
    public byte ODIgetState() {
        return ODIObjectState;
    }
    
    public void ODIsetState(byte so) {
        ODIObjectState = so;
    }
	/**
	 * The copy gets a new hash code, no store reference and state 0, so it counts as new and
	 * unstored; it shares the same colecao reference.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        ConjuntoPagamentoPedido copyObject = (ConjuntoPagamentoPedido)super.clone();
        copyObject.ODITheHashCode = copyObject.ODIComputeHashCode();
        copyObject.ODIref = null;			// null. no eh persistente.
        copyObject.ODIObjectState = 0;		// novo.
      return copyObject;
	}
    
    /**
     * Stored as field 1, so the value survives reloading instead of being redrawn.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

	public int hashCode() {
				// Fetching first returns the stored hash code, not the one drawn when the empty
				// instance was built.
				if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	  		return ODITheHashCode;}
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Indexes 1 and 2 match the order of the fields array in ConjuntoPagamentoPedidoClassInfo.
     */
    public void initializeContents(com.odi.GenericObject odiGeneric) {
        ClassInfo classInfo = myOdiClassInfoInstance;
	
	            ODITheHashCode = odiGeneric.getIntField(1, classInfo);
	colecao =   (com.fensaro.info.tiposGerais.Conjunto) odiGeneric.getInterfaceField(2, classInfo);
	
    }
    
	public void flushContents(com.odi.GenericObject odiGeneric) {
	        ClassInfo classInfo = myOdiClassInfoInstance;
	
	        odiGeneric.setIntField(1, ODITheHashCode, classInfo);
		odiGeneric.setInterfaceField(2, colecao, classInfo);
		
	}

	private Conjunto colecao;
    static ClassInfo myOdiClassInfoInstance;
	
	public void clearContents() {
		// After this, colecao is null until the object is fetched again.
		this.ODITheHashCode = 0;
		this.colecao = null;		
	}

	static {
	    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ConjuntoPagamentoPedido");
	}
	/**
	 * Used by ConjuntoPagamentoPedidoClassInfo.create; colecao is filled later by
	 * initializeContents.
	 */
	public ConjuntoPagamentoPedido(ClassInfo info){
		super();
	}
}
