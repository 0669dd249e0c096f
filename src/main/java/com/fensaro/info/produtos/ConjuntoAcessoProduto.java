package com.fensaro.info.produtos;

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
import java.util.Enumeration;

/**
	O conjunto de ConjuntoAcessoProduto faz referência
	a uma gama de produtos e a suas permissoes para acesso.
*/

public class ConjuntoAcessoProduto implements Serializable, IPersistent {


	/**
	 * Persistence metadata; field 1 is the hash code and field 2 is the wrapped set, matching
	 * ConjuntoAcessoProdutoClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ConjuntoAcessoProduto");
	
	/**
	 * The hash code is assigned once and stored with the object, so hashCode stays stable across
	 * loads and does not depend on the contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	private transient ObjectReference ODIref;
	public	transient byte ODIObjectState;

	/**
		Inicializa o conteiner
	*/
	public ConjuntoAcessoProduto(){
		super();
		this.colecao = new Colecao();
		this.colecao = new Colecao();
	}
	
	/**
		Cria um conteiner a partir de uma referencia a outro
		
		@param colecao Conjunto a ser envolvido pelo container
	*/
	public ConjuntoAcessoProduto(Conjunto colecao)
	throws ExcecaoConjuntoInvalido
	{
		super();
		this.colecao = new Colecao();
		// A null set is rejected before it is stored.
		if(colecao == null){
			throw new ExcecaoConjuntoInvalido();
		}
		this.colecao = colecao;
	}

	/**
		Executa a consulta em elementos na colecao, retornando o elemento relacionado a chave
		passada como parametro
			
		@param codProd Chave usada na busca
		@return Elemento buscado
		@throws ExcecaoObjetoInexistente
	*/
	public AcessoProduto busca(Chave codProd)
	throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		Object obj = this.colecao.busca(codProd);
		return (AcessoProduto)obj;
	}
	
	/**
		Obtem a colecao de chaves para o elemento na colecao
		
		@return Enumeration Eh a colecao das chaves dos elementos no arquivo
	*/
	public Enumeration chaves() {		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// Assumes the wrapped set is a Colecao; any other Conjunto passed to the constructor
		// causes a ClassCastException here.
		Colecao col = (Colecao) this.colecao;
		return col.chaves();			
	}

	/**
		Consulta a existencia de uma chave na colecao atual
		
		@param chave Chave a ser verificada
		@return boolean Verdadeiro se a chave estiver implementada
	*/
	public boolean consulta(Chave chave){
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.colecao.consulta(chave);
	}		

	/**
		Exclui do conjunto o elemento com a chave informada
	*/	
	public void deleta(Chave x)
	throws ExcecaoObjetoInexistente
	{	
		if (ODIObjectState < 0) ObjectStore.fetch(this);		
		this.colecao.deleta(x);
	}

	/**
		Obtem a colecao de elementos do arquivo
		
		@return Enumeration Eh a colecao de todos os objetos no arquivo
	*/
	public Enumeration elementos() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.colecao.elementos();
	}
	
	/**
		Compara este objeto com outro
		
		@param target Outro objeto utilizado na comparacao
		@return boolean Verdadeiro se forem iguais
	*/
	public boolean equals(Object target)
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if(target instanceof ConjuntoAcessoProduto) {
			ConjuntoAcessoProduto temp = (ConjuntoAcessoProduto)target;
			// The other object must also be fetched before its set is read, because it may still
			// be hollow.
			if (temp.ODIObjectState < 0) ObjectStore.fetch(temp);
			return this.colecao.equals(temp.colecao);
		}else{
			return false;
		}
	}	

	/**
		Guarda elemento na colecao
		
		@param elemento Elemento armazenado
		@throws ExcecaoObjetoJaExistente Ja existe um objeto com a chave
	*/
	public void inclui(AcessoProduto elemento)
	throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		this.colecao.inclui(elemento);
	}

	/**
		Retorna o tamanho da colecao
		
		@return int Quantidade de elementos
	*/
	public int tamanho() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.colecao.tamanho();
	}

	/**
		Executa touch na colecao
	*/
	public void touch() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		this.colecao.touch();
	}

	/**
		A colecao estah vazia
	*/
	public boolean vazio()
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.colecao.vazio();	
	}
	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(ObjectReference objRef) {
		ODIref = objRef;
	}
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) ObjectStore.fetch(this);

		// The copy shares the same wrapped set but gets a new hash code, and is detached from the
		// database with no reference and state 0.
		ConjuntoAcessoProduto that = (ConjuntoAcessoProduto) super.clone();
		that.ODITheHashCode = that.ODIComputeHashCode();
		that.ODIref = null;
		that.ODIObjectState = 0;
		return that;
	}
	public int hashCode() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	public void initializeContents(GenericObject dbObj) {
		ClassInfo type = ConjuntoAcessoProduto.myOdiClassInfoInstance;
		// Restores the stored hash code instead of generating a new one, so hash-based lookups
		// stay valid after reload.
		this.ODITheHashCode = dbObj.getIntField(1, type);
		this.colecao = (Conjunto)dbObj.getInterfaceField(2, type);
	}
	public void flushContents(GenericObject dbObj) {
		ClassInfo type = ConjuntoAcessoProduto.myOdiClassInfoInstance;
		dbObj.setIntField(1, ODITheHashCode, type);
		dbObj.setInterfaceField(2, colecao, type);
	}
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
		
	}
	/**
	 * The factory constructor leaves colecao null until initializeContents runs.
	 */
	public ConjuntoAcessoProduto(ClassInfo classCode) {
	}
}
