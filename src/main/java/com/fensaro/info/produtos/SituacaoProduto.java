package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;

/** 
 * Estrutura para guardar a situação de atualização referente a um produto.
 */

public class SituacaoProduto implements  Serializable, IPersistent
{
	/**
	 * Each instance draws a fresh hash code on creation; it is persisted as field 1 so the value
	 * survives reloads.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	/**
	 * A data de atualização do estado atual do produto.
	 */
	private Data dataAtualizacao;
	
	/**
	 * Uma constante de tipos pré definidos, que ilustra a situação atual do produto.
 */
	private String constanteSituacao;
	private static final long serialVersionUID = 99245429946394810L;
	/**
	 * Método construtor da classe SituacaoProduto sem parâmetros para persistência no serviço ObjectStore.
	 */
	public SituacaoProduto(){
	}
	
	/**
	 * Método construtor da classe SituacaoProduto com todos os atributos. 
	 * @param situacao A situação do produto referente a data em que a informação foi atualizada.
	 * @param dataAtualizacao A data de atualização da informação.
	 * @throws ExcecaoDataInvalida Exceção lançada se a data for nula que por ventura não deve passar no controle de negócio.
	 */
	public SituacaoProduto(Constante situacao, Data dataAtualizacao ) throws ExcecaoDataInvalida, ExcecaoTiposSituacoesProdutoInvalido{
		// The situation is validated and stored before the date, so an invalid constant throws
		// before the date is checked.
		setSituacao( situacao );
		setDataAtualizacao( dataAtualizacao );
	}

	/** 
	 * Método de acesso retorna a data atual de atualização da situação do produto.
	 * @return A data atual de atualização da situação do produto.
	 */
	public Data getDataAtualizacao(){
		//Carrega o objeto do banco se for o estado ainda não inicializado.
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return dataAtualizacao;
	}
	
	/** 
	 * Método de acesso retorna a constante de situação atual do produto.
	 * @return Retorna a constante atual da situação do produto, ou null se não for encontrada.
	 */
	public Constante getSituacao(){
		// Any failure while fetching or looking up the code yields null instead of an exception.
		try 
		{
			//Carrega o objeto do banco se for o estado ainda não inicializado.
			if( ODIObjectState < 0 )
			{
				ObjectStore.fetch( this );
			}

			//Pesquisa para retornar a constante dos tipos situação.
			return TiposSituacoesProduto.getConstante( constanteSituacao );
		}
		catch ( Exception e ) 
		{
			return null;
		}
	}

	public static void main(String[] args) {

	}

	/**
	 * Método de altera a data de atualização da situação do produto.
	 * @param data Data de atualização a ser alterada.
	 * @throws ExcecaoDataInvalida Exceção que retorna lançada se a data for nula.
	 */
	public void setDataAtualizacao(Data data) throws ExcecaoDataInvalida {
		//Carrega o objeto do banco se for o estado ainda não inicializado.
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		if( data == null )
		{
			throw new ExcecaoDataInvalida();
		}

		// Bit 2 of the state means the object is persistent; marking it dirty before the write
		// makes the store save the change.
		if((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.dataAtualizacao = data;
	}

	/**
	 * Método de altera a atual situação do produto referente a data .
	 * @param constante Constante da situação a definir.
	 * @throws ExcecaoTiposSituacoesProdutoInvalido Exceção que retorna lançada se a situação for inválida
	 */
	public void setSituacao(Constante constante) throws ExcecaoTiposSituacoesProdutoInvalido {
		//Carrega o objeto do banco se for o estado ainda não inicializado.
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		// Only codes known to TiposSituacoesProduto are accepted; just the code string is stored,
		// not the Constante object.
		if( constante == null || (!TiposSituacoesProduto.existeConstante(constante.getCodigo()) ))
		{
			throw new ExcecaoTiposSituacoesProdutoInvalido();
		}

		if((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.constanteSituacao = constante.getCodigo();	
	}
	
	/**
	 * Always returns a new Data; no effective date is kept by this class.
	 */
	public Data getDataEfetivacao() {
		return new Data();
	}
	
	//Apenas valida a data; ela não é armazenada.
	public void setDataEfetivacao(Data dataEfetivacao) throws ExcecaoDataInvalida {
		if( dataEfetivacao == null )
		{
			throw new  ExcecaoDataInvalida();
		}
	}

	private transient ObjectReference ODIref;
	public ObjectReference ODIgetRef(){
		return ODIref;
	}

	public void ODIsetRef(ObjectReference paramref){
		ODIref = paramref;
	}
	public transient byte ODIObjectState;
	public byte ODIgetState(){
		return ODIObjectState;
	}

	public void ODIsetState(byte paramState){
		ODIObjectState = paramState;
	}

	/**
	 * Fetches first so the copy holds loaded fields. The copy gets its own hash code, no store
	 * reference and state 0, so it is not tied to the stored original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if( ODIObjectState < 0 ) { ObjectStore.fetch( this ); }
		SituacaoProduto o = ( SituacaoProduto ) super.clone();

		o.ODITheHashCode = o.ODIComputeHashCode();
		o.ODIref = null;
		o.ODIObjectState = 0;
		return o;
	}

	public int hashCode(){
		// Fetches before reading so a hollow object returns its stored hash code, not the fresh
		// one from construction.
		if( ODIObjectState < 0 ) { ObjectStore.fetch( this ); }
		return ODITheHashCode;
	}
	private int ODIComputeHashCode(){
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
		"com.fensaro.info.produtos.SituacaoProduto" );
	public void initializeContents( GenericObject o ){
		ClassInfo ODIClassInfo = myOdiClassInfoInstance;
		// Field numbers 1 to 3 follow the order of the array in SituacaoProdutoClassInfo; both
		// must change together.
		ODITheHashCode =  o.getIntField(1, ODIClassInfo) ;
		dataAtualizacao =  (Data) o.getClassField(2, ODIClassInfo) ;
		constanteSituacao =  o.getStringField(3, ODIClassInfo) ;
	}
	public void flushContents( GenericObject o ){
		ClassInfo ODIClassInfo = myOdiClassInfoInstance;
		o.setIntField(1, ODITheHashCode, ODIClassInfo) ;
		o.setClassField(2, dataAtualizacao, ODIClassInfo) ;
		o.setStringField(3, constanteSituacao, ODIClassInfo) ;
	}
	/**
	 * Resets fields to defaults, leaving the instance hollow until fetched again.
	 */
	public void clearContents(){
		ODITheHashCode =  0;
		dataAtualizacao =  null;
		constanteSituacao =  null;
	}
	/**
	 * Used only by SituacaoProdutoClassInfo.create; it skips validation because fields are filled
	 * later by initializeContents.
	 */
	public SituacaoProduto( ClassInfo odiStaticClassInfo ){}

}
