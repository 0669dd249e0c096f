package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * This class follows the same persistence pattern as ConjuntoCategoriaFiscal, holding
 * CategoriaFiscalICMS elements.
 */
public class ConjuntoCategoriaFiscalICMS
	implements java.io.Serializable,com.odi.IPersistent
{
	public ConjuntoCategoriaFiscalICMS()
	{
		colecao = new Colecao();
	}

	public ConjuntoCategoriaFiscalICMS(Conjunto conjunto) throws ExcecaoConjuntoInvalido
	{
		if (conjunto== null)
		{
			throw new ExcecaoConjuntoInvalido();	
		}
		colecao = conjunto;
	}
	//campo necessario para persistencia
	private int ODITheHashCode=com.odi.util.HashPersistent.getNextHashCode();
private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;
/**
 * Loads the fields before copying, then gives the clone a new hash code, no reference and state 0.
 */
protected synchronized java.lang.Object clone() throws java.lang.CloneNotSupportedException{
	if (ODIObjectState<0){
		com.odi.ObjectStore.fetch(this);
	}
	ConjuntoCategoriaFiscalICMS THECLONE=(ConjuntoCategoriaFiscalICMS)super.clone();
	THECLONE.ODITheHashCode = THECLONE.ODIComputeHashCode();
	THECLONE.ODIref=null;
	THECLONE.ODIObjectState=0;
	return THECLONE;
}

//criar clase baseada em ValueObject xyzClassInfo quando a classe e persistente
public void initializeContents(com.odi.GenericObject genobj){
	com.odi.ClassInfo ODIlclassinfo=myOdiClassInfoInstance;
	// Field numbers 1 and 2 must match the order in ConjuntoCategoriaFiscalICMSClassInfo.
	ODITheHashCode=genobj.getIntField(1,ODIlclassinfo);
	colecao=(com.fensaro.info.tiposGerais.Conjunto)genobj.getInterfaceField(2,ODIlclassinfo);
}
public void flushContents(com.odi.GenericObject genobj){
	com.odi.ClassInfo ODIlclassinfo=myOdiClassInfoInstance;
	genobj.setIntField(1,ODITheHashCode,ODIlclassinfo);
	genobj.setInterfaceField(2,colecao,ODIlclassinfo);
}

//Construtor do jclassinfo
public ConjuntoCategoriaFiscalICMS(com.odi.ClassInfo classinfo){
	super();
}

//fim de campos requeridos pelo odiprecompiler

	public int hashCode() {
		if (ODIObjectState<0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		int hc=com.odi.util.HashPersistent.getNextHashCode();
		return hc;
	}
	public com.odi.imp.ObjectReference ODIgetRef(){
		return ODIref;
	}
	public void ODIsetRef(com.odi.imp.ObjectReference r){
		ODIref=r;
	}
	public byte ODIgetState(){
		return ODIObjectState;
	}
	public void ODIsetState(byte s){
		ODIObjectState = s;
	}
	public void clearContents(){
		// After clearContents, colecao is null; every method below checks it except inclui.
		ODITheHashCode = 0;
		colecao = null;
	}

//	necessario declarar o ClassInfo como campo da classe:
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.ConjuntoCategoriaFiscalICMS");
	
	/**
	 * Fim do Codigo para Persistência
	 */
  public ConjuntoCategoriaFiscalICMS(ConjuntoCategoriaFiscalICMS conj){
	 /**
	  * Metodo Construtor popia o conteúdo do objeto
	  */
	if (conj != null) {
		// A null argument leaves colecao null, so the new set behaves as empty.
		for(Enumeration categoriasfiscais = conj.elementos(); categoriasfiscais.hasMoreElements();)
		{
			try {
				inclui((CategoriaFiscalICMS)categoriasfiscais.nextElement());
			}
			catch (ExcecaoObjetoJaExistente objetoexiste)
			{
				// A duplicate in the source set becomes an unchecked error.
				throw new ErroP2k("Elemento já existente!");
			}
		}
	}
  }
	
	/**
	 * Busca Categoria Fiscal ICMS<BR>
	 * Busca uma colecao de CategoriaFiscal a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscalICMS
	 * @return CategoriaFiscal
	 */
	public CategoriaFiscalICMS busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		Object topicocategoriafiscalicms = null;
		if (colecao!=null)
		{
			// With a null colecao, the search returns null instead of throwing.
			topicocategoriafiscalicms= colecao.busca(chave);
		}
		return ((CategoriaFiscalICMS)topicocategoriafiscalicms);
	}

	/**
	 * Consulta Categoria Fiscal ICMS<BR>
	 * Consulta a existencia de de uma colecao a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscalICMS
	 * @return TRUE existe a colecao - FALSE nenhuma colecao encontrada
	 */
	public boolean consulta(Chave chave) {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		if (colecao!=null)
		{
			return colecao.consulta(chave);
		}
		return false;
	}

	/**
	 * Deleta Categoria Fiscal ICMS<BR>
	 * Apaga uma colecao de CategoriaFiscalICMS a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscalICMS
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		if (colecao!=null)
		{
			colecao.deleta(chave);
		}	
	}

	/**
	 * Elementos<BR>
	 * Retorna uma estrutura enumeration a partir do conjunto de categorias fiscais
	 * @return Estrutura enumeration - senao existir retorna null
	 */	
	public Enumeration elementos() {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		// Callers get null when colecao is null and must check for it before looping.
		Enumeration enumeracao = null;
		if (colecao!=null)
		{
	  	  enumeracao = colecao.elementos();
		}	
		return enumeracao;
	}
	
	/**
	 * Inclui<BR>
	 * Inclui um elemento CategoriaFiscalICMS no conjunto dado onels
	 * @param elemento  Objeto CategoriaFiscalICMS a ser inserido
	 */
	public void inclui(CategoriaFiscalICMS elemento) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
    	// Unlike the other methods, this call has no null check on colecao, so it fails after
    	// clearContents.
    	colecao.inclui(elemento);
	}
  
	/**
	 * Tamanho
	 * Retorna a quantidade de categorias fiscais do conjunto
	 * @return Quantidade de categorias fiscais do conjunto
	 */
	public int tamanho() {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		int tamanho=0;
		if (colecao!=null)
		{
			tamanho= colecao.tamanho();
		}	
		return tamanho;
	}
	private Conjunto colecao;
}
