package com.fensaro.info.recebimentos;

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

/**
 * Colecao de FormasRecebimento 
 */
public class ConjuntoFormasRecebimento implements Serializable, IPersistent {
	/**
	 * Drawn once and persisted, so the hash does not change when the contents change or the object
	 * is reloaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	// Referencia e estado mantidos pelo ObjectStore
	private transient ObjectReference ODIref;
	/**
	 * A negative value means the fields are not loaded yet, so each accessor fetches before using
	 * colecao.
	 */
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.ConjuntoFormasRecebimento");
    
	/**
	 * Construtor vazio.
	 */
	public ConjuntoFormasRecebimento() {
		// chaves casts colecao to Colecao, so this default is required for that method to work.
		colecao = new Colecao();
	}
	
	
	/**
	 * Construtor principal   
	 * 
	 * @param col A colecao de formas de recebimento   
	 * @exception ExcecaoConjuntoInvalido se a colecao for nula
	 */
	public ConjuntoFormasRecebimento(Conjunto col) throws ExcecaoConjuntoInvalido {
		// Rejects null because no method checks colecao for null before using it.
		if (col == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		
		this.colecao = col;
	}


	/**
	 * Busca uma forma de recebimento
	 * 
	 * @param ch O objeto da classe Chave 
	 * @return   A forma de recebimento encontrada
	 * @exception ExcecaoObjetoInexistente se nao localizar
	 */
	public FormasRecebimento busca(Chave ch) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object obj = colecao.busca(ch);
		return (FormasRecebimento)obj;
	}

	/**
	 * Busca uma forma de recebimento pelo seu identificador
	 * 
	 * @param ID O identificador da forma de recebimento 
	 * @return   A forma de recebimento encontrada
	 * @exception ExcecaoObjetoInexistente se nao localizar
	 */
	public FormasRecebimento buscaPorID(String ID) throws ExcecaoObjetoInexistente {
			// Fetch before enumerating, otherwise colecao is still unloaded.
			if (ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}

			// Linear scan over all elements. It returns the first match on getIdForma and throws
			// ExcecaoObjetoInexistente if none matches, including on an empty set.
			Enumeration e = colecao.elementos();
				
			while (e.hasMoreElements()) {
				FormasRecebimento fR = (FormasRecebimento)e.nextElement();
				// Comparison is case-sensitive. A null getIdForma on any element throws
				// NullPointerException before later elements are checked.
				if (	fR.getIdForma().equals(ID) ) 
					return fR; 
				}
			
			throw new ExcecaoObjetoInexistente();
		}		


	/**
	 * Retorna um enumerator de todas as chaves das formas de recebimento
	 * @return O enumerator
	 */
	public Enumeration chaves() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Throws ClassCastException if the collection passed to the constructor is not a Colecao.
		return ((Colecao)colecao).chaves();
	}


	/**
	 * Retorna uma collection que referencia a colecao de formas de recebimento
	 * @return Collection de FormasRecebimento
	 */
	public Collection collection() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Returns the collection's own view, so changes made through it can affect this set.
		return this.colecao.collection();
	}
	

	/**
	 * Verifica se a colecao contem uma dada forma associada aa uma chave
	 * 
	 * @param ch O objeto da classe Chave 
	 * @return   Indicador booleano se a chave existe na colecao
	 */
	public boolean consulta(Chave ch) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.consulta(ch);
	}
	

	/**
	 * Deleta a forma associada aa chave.
	 * 
	 * @param ch O objeto da classe Chave 
	 * @exception ExcecaoObjetoInexistente se a chave nao pode ser removida
	 */
	public void deleta(Chave ch) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.deleta(ch);
	}


	/**
	 * Retorna um enumerator de todas as formas de recebimento
	 * @return O enumerator
	 */
	public Enumeration elementos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.elementos();
	}


	/**
	 * Compara a colecao com uma outra colecao de formas
	 * 
	 * @param obj O objeto da classe ConjuntoFormasRecebimento 
	 * @return    Indicador booleano igual/diferente
	 */
	public boolean equals(Object obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean ret = false;
		if (obj instanceof ConjuntoFormasRecebimento) {
			ConjuntoFormasRecebimento colProp = (ConjuntoFormasRecebimento)obj;
			// The other object may also be unloaded, so it is fetched before comparing.
			if (colProp.ODIObjectState < 0) {
				ObjectStore.fetch(colProp);
			}
			// Equality depends on the contents, but hashCode does not, so equal sets can hash
			// differently.
			ret = colecao.equals(colProp.colecao);
		}
		return ret;
	}
	
	
  	/**
	 * Adiciona uma forma
	 * 
	 * @param fr Um objeto FormasRecebimento 
	 * @exception ExcecaoObjetoJaExistente se a chave ja existir na colecao
	 */
	public void inclui(FormasRecebimento fr) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.inclui(fr);		
	}


	/**
	 * Remove todas as formas de recebimento
	 */
	public void limpa() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.limpa();
	}	

	/**
	 * Obtem a quantidade de elementos da colecao de formas
	 * @return Quantidade de elementos, zero se colecao esta vazia
	 */
	public int tamanho() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.tamanho();
	}

	/**
	 * Aciona a atualizacao da colecao no armazenamento persistente
	 */
	public void touch() {
		// Verifica se o objeto esta em memoria
		if (this.ODIgetState() < 0) {
			com.odi.ObjectStore.fetch(this);
		}			
		// Only the inner collection is marked as modified for write-back.
		colecao.touch();
	}


	/**
	 * Verifica se a colecao esta vazia
	 * @return indicador se a colecao esta vazia
	 */
	public boolean vazio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.vazio();
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference reference) {
		ODIref = reference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte b) {
		ODIObjectState = b;
	}

	/**
	 * Copia o objeto com novo hash e sem vinculo com o armazenamento persistente
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Shallow copy: the clone shares colecao with the original, but gets a new hash and no
		// store link.
		ConjuntoFormasRecebimento recebimento = (ConjuntoFormasRecebimento)super.clone();
		recebimento.ODITheHashCode = recebimento.ODIComputeHashCode();
		recebimento.ODIref = null;
		recebimento.ODIObjectState = 0;
		return recebimento;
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
	 * Carrega os campos a partir do objeto persistente
	 */
	public void initializeContents(GenericObject object) {
		// Index 1 is the hash and index 2 is colecao, matching the ClassInfo fields order.
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		colecao = (Conjunto)object.getInterfaceField(2, myOdiClassInfoInstance);
	}

	/**
	 * Grava os campos no objeto persistente
	 */
	public void flushContents(GenericObject object) {
		// Must mirror the indices in initializeContents.
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setInterfaceField(2, colecao, myOdiClassInfoInstance);
	}

	/**
	 * Leaves colecao null until initializeContents runs after a fetch.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}

	/**
	 * Construtor usado pelo ObjectStore para criar objetos ainda nao carregados
	 */
	public ConjuntoFormasRecebimento(ClassInfo info) {
	}

}
