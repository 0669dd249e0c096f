/*
 * Holds the items of an order in a keyed Conjunto and keeps that collection in an ObjectStore
 * database. Each public operation first fetches the object when its ODI state is negative, then
 * hands the work to colecao, so callers never read an unloaded collection. Beyond plain
 * delegation, it sorts items by their transaction sequence number and derives delivery-method
 * codes from the items. The companion ClassInfo lists the two stored fields, hash code then
 * colecao, and initializeContents and flushContents read and write them by those positions.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

public class ConjuntoItemPedido implements Serializable, IPersistent {

	/**
	 * Starts with an empty Colecao; use the Conjunto constructor to wrap an existing collection.
	 */
	public ConjuntoItemPedido() {
		colecao = new Colecao();
	}

	/**
	 * Refuses null with ExcecaoConjuntoInvalido, so this constructor never leaves colecao null.
	 */
	public ConjuntoItemPedido(Conjunto aColecao) throws ExcecaoConjuntoInvalido {
		if (aColecao == null) {
			throw new ExcecaoConjuntoInvalido();
		}

		colecao = aColecao;
	}
	/** Busca um objeto ItemPedido no conjunto pela chave passada como parâmetro.
	 */

	public ItemPedido busca(Chave chave) throws ExcecaoObjetoInexistente {
		// A negative state means the fields are not loaded yet; fetching first keeps colecao from
		// being read unloaded.
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		// The lookup and the not-found exception come from colecao; the cast relies on inclui
		// accepting only ItemPedido.
		Object aux = colecao.busca(chave);
		return (ItemPedido)aux;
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
	 * Retorna a lista de elementos da coleção ordenados pelo numero sequencial incrementando
	 * 
	 * @return java.util.Vector
	 */
	public Vector elementosOrdenados() {

		// Both elementos() and tamanho() fetch this object, so the array is built from a loaded
		// collection.
		Enumeration itens = this.elementos();
		
		Object[] itensPedidos = null;
		Vector itensPedidosVector = new Vector();
		
		int tamanho = this.tamanho();
		// Turns the enumeration into an array whose size is given by tamanho().
		itensPedidos = Procedimentos.toArray(itens, tamanho);
		
		if(itensPedidos!=null){
			// Fetches the item objects themselves so the comparator can read their fields.
			ObjectStore.fetch(itensPedidos);
		}		
		// Sorts ascending by numero sequencial; items numbered 3, 1, 2 come out as 1, 2, 3.
		Arrays.sort(itensPedidos, new Comparador());
		for (int i = 0; i < itensPedidos.length; i++) {
			// Writes each sequence number to standard output as it is added.
			System.out.println("inclui o elemento de numero sequencial = " + ((ItemPedido)itensPedidos[i]).getItem().getNumeroSequencial());			
			if(itensPedidos!=null){
				ObjectStore.fetch(itensPedidos);
			}
			// The vector keeps the sorted order.
			itensPedidosVector.addElement(itensPedidos[i]);
		}	
		return itensPedidosVector;
	}
	
	/**
	 * Obtem as formas de entregas dos itens de pedido retornando os codigos das formas
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getFormasEntregaItens() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		CSIDebug.println("ConjuntoItemPedido : getFormasEntregaItens()");
		// Items are visited in the order in which colecao enumerates them.
		Enumeration elementos = colecao.elementos();
		int cont = 0;
		String meioAtual = "";
		Vector v = new Vector();
		while(elementos.hasMoreElements()) {
			cont++;
			CSIDebug.println("ConjuntoItemPedido : getFormasEntregaItens() - PASSO 1");
			ItemPedido ip = (ItemPedido)elementos.nextElement();
			CSIDebug.println("ConjuntoItemPedido : getFormasEntregaItens() - PASSO 2 = ip = " + ip);
			// Adds a code for the first item or when it differs from the previous item's code, so
			// only consecutive repeats collapse: codes A, A, B, A give [A, B, A]; Objects.equals
			// lets a null code be compared without throwing.
			if (cont == 1 || !Objects.equals(meioAtual, ip.getFormaEntrega().getCodForma())) {
				meioAtual = ip.getFormaEntrega().getCodForma();
				v.addElement(meioAtual);
			}
		}
		// Sized to the collected codes, so with no items the result is an empty array.
		String[] retorno = new String[v.size()];
		if (retorno != null) {ObjectStore.fetch(retorno);}
		v.copyInto(retorno);
		CSIDebug.println("ConjuntoItemPedido : getFormasEntregaItens() - FIM");
		return retorno;
	}
	
	/**
	 * Retorna o codigo da forma de entrega comum a todos os itens,
	 * ou "DESC_ENTREGA_RETIRA" se os itens tiverem formas diferentes
	 */
	public String getStatusFormasEntrega() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		Enumeration elementos = colecao.elementos();
		int cont = 0;
		String meioAtual = "";
		while(elementos.hasMoreElements()) {
			cont++;
			ItemPedido ip = null;
			ip = (ItemPedido)elementos.nextElement();
			
			// The first item's code becomes the reference that every later item is checked
			// against.
			if (cont == 1) {
				meioAtual = ip.getFormaEntrega().getCodForma();
			} else {
				if (!meioAtual.equals(ip.getFormaEntrega().getCodForma())) {
					// Stops at the first differing code; with no items the loop never runs and the
					// empty string is returned.
					meioAtual = "DESC_ENTREGA_RETIRA"; 
					break;
				}
			}		
		}
		return meioAtual;
	}

	/** Inclui o elemento no conjunto.
	 */
	public void  inclui(ItemPedido elemento) throws ExcecaoObjetoJaExistente {
		// Duplicates are detected by colecao, which throws ExcecaoObjetoJaExistente.
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		colecao.inclui(elemento);
	}
	/**
	 * Este metodo limpa a colecao de dados.
	 */
	public void limpa() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		colecao.limpa();
	}
	
   /**
   * tamanho
   * @return int quantidade de elementos no conjunto
   */
	public int tamanho() {
		if (this.ODIgetState() < 0) {ObjectStore.fetch(this); }	
		return colecao.tamanho();
	}
    /**
     * Set by the ObjectStore runtime through ODIsetRef and ODIsetState; transient, so Java
     * serialization does not carry them.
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
	 * The copy gets a fresh hash code, no store reference and state 0, so it acts as a new object
	 * not yet stored; super.clone copies the colecao reference, so both share one collection.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        ConjuntoItemPedido copyObject = (ConjuntoItemPedido)super.clone();
        copyObject.ODITheHashCode = copyObject.ODIComputeHashCode();
        copyObject.ODIref = null;			// null. no eh persistente.
        copyObject.ODIObjectState = 0;		// novo.
      return copyObject;
	}
    
    /**
     * Taken from a global counter at construction and stored as field 1, so a reloaded object
     * keeps its hash code.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

	public int hashCode() {
				// Fetching first returns the stored hash code rather than the one drawn when the
				// empty instance was built.
				if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	  		return ODITheHashCode;}
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Runs when the object is loaded; indexes 1 and 2 follow the order of the fields array in
     * ConjuntoItemPedidoClassInfo, so both must change together.
     */
    public void initializeContents(com.odi.GenericObject odiGeneric) {
        ClassInfo classInfo = myOdiClassInfoInstance;
	
	            ODITheHashCode = odiGeneric.getIntField(1, classInfo);
	colecao =   (com.fensaro.info.tiposGerais.Conjunto) odiGeneric.getInterfaceField(2, classInfo);
	
    }
    
	public void flushContents(com.odi.GenericObject odiGeneric) {
	        ClassInfo classInfo = myOdiClassInfoInstance;
	
	        // Writes back the same two fields at the same indexes that initializeContents reads.
	        odiGeneric.setIntField(1, ODITheHashCode, classInfo);
		odiGeneric.setInterfaceField(2, colecao, classInfo);
		
	}
    private Conjunto colecao;
    /**
     * Looked up once in the static block below; initializeContents and flushContents need it to
     * address the fields.
     */
    static ClassInfo myOdiClassInfoInstance;

	public void clearContents() {
		// Drops the field values; colecao stays null until the next fetch reloads it.
		this.ODITheHashCode = 0;
		this.colecao = null;
	}
	static {
	    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ConjuntoItemPedido");

	}
	
	/**
	 * Used by ConjuntoItemPedidoClassInfo.create; colecao stays null because initializeContents
	 * fills it from the store.
	 */
	public ConjuntoItemPedido(ClassInfo info){
		super();
	}
	
	/**
	 * Inner class, so each comparator holds a reference to the enclosing set.
	 */
	class Comparador implements Comparator {
		/**
		 * Compara o numero sequencial de um itempedido com o outro itempedido 
		 */
		public int compare(Object itemPed1, Object itemPed2){
			// Stays 0 when either item or its getItem() is null, so such items compare as equal to
			// the other.
			int retorno=0;
			if (itemPed1!=null && itemPed2!=null) {
				ItemPedido itemPedido1 = (ItemPedido)itemPed1;
				ItemPedido itemPedido2 = (ItemPedido)itemPed2;	
				
				ItemTransacao item1 = itemPedido1.getItem();
				ItemTransacao item2 = itemPedido2.getItem();	
				
				if (item1!=null && item2!=null) {
					int v1 = item1.getNumeroSequencial();
					int v2 = item2.getNumeroSequencial();
					if (v1 < v2) {
						retorno= -1;	
					} else if (v1 == v2) {
						retorno=0;								
					} else {
						retorno=1;								
					}					
				}				
			}									
			return retorno;		
		}
		
		/**
		 * Its parameter is ItemPedido, so this is an overload, and calls with an Object argument
		 * use the inherited equals.
		 */
		public boolean equals(ItemPedido item) {
			return super.equals(item);
		}
		
	}	
}
