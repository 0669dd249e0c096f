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
	Conjunto de Administracao de Precos
*/

public class ConjuntoAdministracaoPrecos implements Serializable, IPersistent {

	/**
		Inicializa uma coleção vazia
	*/
	public ConjuntoAdministracaoPrecos() {
		this.colecao = new Colecao();
	}
	
	/**
		Cria um conteiner a partir de outro 
		
		@param cont O container original
	*/
	public ConjuntoAdministracaoPrecos(ConjuntoAdministracaoPrecos cont){
		super();
		this.colecao = new Colecao();
		// Copies elements one by one into a new set. Elements with duplicate keys are silently
		// skipped, so the copy may hold fewer elements than the original.
		Enumeration elem = cont.elementos();
		
		while(elem.hasMoreElements()){
			try{
				this.inclui((AdministracaoPrecos) elem.nextElement());
			}catch(ExcecaoObjetoJaExistente ex){
			}
		}
	}
	
	/**
		Cria um conteiner a partir de uma referencia a outro
		
		@param colecao Conjunto a ser envolvido pelo container
	*/
	public ConjuntoAdministracaoPrecos(Conjunto colecao)
	        throws ExcecaoConjuntoInvalido
	{
		super();
		// A null set is rejected; a non-null set is wrapped without copying, so changes are shared
		// with the caller.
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
	public AdministracaoPrecos busca(Chave codProd)
	    throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return (AdministracaoPrecos)this.colecao.busca(codProd);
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
		Guarda elemento na colecao
		
		@param elemento Elemento armazenado
		@throws ExcecaoObjetoJaExistente Ja existe um objeto com a chave
	*/
	public void inclui(AdministracaoPrecos elemento)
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
		if(this.colecao.tamanho() == 0){
			return true;
		}else{
			return false;	
		}
	}
	/**
	 * Field indexes match ConjuntoAdministracaoPrecosClassInfo: 1 is the hash code and 2 is the
	 * set.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ConjuntoAdministracaoPrecos");
	/**
	 * Assigned once at creation and persisted, so hashCode does not depend on the contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	private transient ObjectReference ODIref;
	public	transient byte ODIObjectState;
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

		// The clone shares the wrapped set, gets a new hash code, and is detached from the
		// database.
		ConjuntoAdministracaoPrecos that = (ConjuntoAdministracaoPrecos) super.clone();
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
		ClassInfo type = ConjuntoAdministracaoPrecos.myOdiClassInfoInstance;
		// The stored hash code is restored so hash lookups survive a reload.
		this.ODITheHashCode = dbObj.getIntField(1, type);
		this.colecao = (Conjunto)dbObj.getInterfaceField(2, type);
	}
	public void flushContents(GenericObject dbObj) {
		ClassInfo type = ConjuntoAdministracaoPrecos.myOdiClassInfoInstance;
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
	public ConjuntoAdministracaoPrecos(ClassInfo classCode) {
	}
}
