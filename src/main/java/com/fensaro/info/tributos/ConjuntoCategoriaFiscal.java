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
 * Conjunto de Categorias Fiscais<BR>
 * Um ConjuntoCategoriaFiscal e uma colecao de CategoriasFiscais
 * @see CategoriaFiscal
 */
public class ConjuntoCategoriaFiscal
	implements java.io.Serializable, com.odi.IPersistent
{
	/**
	 * Construtor sem argumento de entrada
	 * @see ConjuntoCategoriaFiscal#ConjuntoCategoriaFiscal(Conjunto)
	 */
	public ConjuntoCategoriaFiscal()
	{
		// A new set starts with an empty Colecao, so every operation below finds a non-null
		// colecao until clearContents runs.
		colecao = new Colecao();
	}

	/**
	 * Construtor com argumento de entrada
	 * @param conjunto Colecao de CategoriaFiscal
	 * @see ConjuntoCategoriaFiscal#ConjuntoCategoriaFiscal()
	 */
	public ConjuntoCategoriaFiscal(Conjunto conjunto) throws ExcecaoConjuntoInvalido
	{
		// A null set is rejected here so that colecao is never null right after construction.
		if (conjunto == null)
		{
			throw new ExcecaoConjuntoInvalido();	
		}
		colecao = conjunto;
	}

	//campo necessario para persistencia
	private int ODITheHashCode=com.odi.util.HashPersistent.getNextHashCode();

	protected synchronized java.lang.Object clone() throws java.lang.CloneNotSupportedException{
		// A negative state means the fields are not loaded yet; they are fetched first so
		// super.clone copies real values and not empty ones.
		if (ODIObjectState<0){
			com.odi.ObjectStore.fetch(this);
		}
		ConjuntoCategoriaFiscal THECLONE=(ConjuntoCategoriaFiscal)super.clone();
		// The clone takes a fresh hash code so that it never shares the hash of the object it was
		// copied from.
		THECLONE.ODITheHashCode = THECLONE.ODIComputeHashCode();
		// The clone is detached from the store: it has no reference and state 0, so its fields are
		// read directly and never fetched.
		THECLONE.ODIref=null;
		THECLONE.ODIObjectState=0;
		return THECLONE;
	}

	//criar clase baseada em ValueObject xyzClassInfo quando a classe e persistente
	public void initializeContents(com.odi.GenericObject genobj){
		com.odi.ClassInfo ODIlclassinfo=myOdiClassInfoInstance;
		// Field numbers 1 and 2 follow the order of the fields array in
		// ConjuntoCategoriaFiscalClassInfo; changing either one alone breaks loading.
		ODITheHashCode=genobj.getIntField(1,ODIlclassinfo);
		colecao=(com.fensaro.info.tiposGerais.Conjunto)genobj.getInterfaceField(2,ODIlclassinfo);
	}
	public void flushContents(com.odi.GenericObject genobj){
		com.odi.ClassInfo ODIlclassinfo=myOdiClassInfoInstance;
		// The writes use the same field numbers as initializeContents, so a value flushed here is
		// read back into the same field.
		genobj.setIntField(1,ODITheHashCode,ODIlclassinfo);
		genobj.setInterfaceField(2,colecao,ODIlclassinfo);
	}

	//Construtor do jclassinfo
	public ConjuntoCategoriaFiscal(com.odi.ClassInfo classinfo){
		super();
	}

	//Necessario para o compilador odi
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	//fim de campos requeridos pelo odiprecompiler

	public int hashCode() {
		// The persistent hash code is returned only after loading, because an unloaded object
		// still holds the value set by clearContents.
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
		// After clearing, colecao is null, which is why every operation below checks it before
		// use.
		ODITheHashCode = 0;
		colecao = null;
	}

//	necessario declarar o ClassInfo como campo da classe:
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tributos.ConjuntoCategoriaFiscal");

    /**
     * Copies the elements into this set; with a null argument, colecao stays null and the new set
     * behaves as empty.
     */
    public ConjuntoCategoriaFiscal(ConjuntoCategoriaFiscal conj){
	 /**
	  * Metodo Construtor popia o conteúdo do objeto
	  */
	if (conj != null) {
		for(Enumeration categoriasfiscais = conj.elementos(); categoriasfiscais.hasMoreElements();)
		{
			try {
				inclui((CategoriaFiscal)categoriasfiscais.nextElement());
			}
			catch (ExcecaoObjetoJaExistente objetoexiste)
			{
				// A duplicate in the source set becomes an unchecked error, so this constructor
				// declares no checked exception.
				throw new ErroP2k("Elemento já existente!");
			}
		}
	}
  }
	
	/**
	 * Busca Categoria Fiscal<BR>
	 * Busca uma categoria Fisca atraves de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscal
	 * @return CategoriaFiscal
	 */
	public CategoriaFiscal busca(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		Object topicocategoriafiscal = null;
		// With a null colecao, the search returns null instead of throwing
		// ExcecaoObjetoInexistente.
		if (colecao!=null)
		{
			topicocategoriafiscal= colecao.busca(chave);
		}
		return ((CategoriaFiscal)topicocategoriafiscal);
	}

	/**
	 * Consulta Categoria Fiscal<BR>
	 * Consulta a existencia de de uma colecao a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscal
	 * @return TRUE existe a colecao - FALSE nenhuma colecao encontrada
	 */
	public boolean consulta(Chave chave) {
		if (ODIObjectState < 0){
			com.odi.ObjectStore.fetch(this);
		}
		if (colecao!=null){
			return colecao.consulta(chave);
		}
		return false;
	}

	/**
	 * Deleta Categoria Fiscal<BR>
	 * Apaga uma colecao de CategoriaFiscal a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscal
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0){
			com.odi.ObjectStore.fetch(this);
		}
		if (colecao!=null){
			colecao.deleta(chave);
		}	
	}

	/**
	 * Elementos<BR>
	 * Retorna uma estrutura enumeration a partir do conjunto de categorias fiscais
	 * @return Estrutura enumeration - senao existir retorna null
	 */	
	public Enumeration elementos() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// Callers get null, not an empty enumeration, when colecao is null, so a caller looping
		// over it must check for null.
		Enumeration enumeracao = null;
		if (colecao!=null) {
	  	  	enumeracao = colecao.elementos();
		}	
		return enumeracao;
	}
	
	/**
	 * Inclui<BR>
	 * Inclui um elemento CategoriaFiscal no conjunto dado onels
	 * @param elemento  Objeto CategoriaFiscal a ser inserido
	 */
	public void inclui(CategoriaFiscal elemento) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		// With a null colecao the element is dropped silently and no exception is raised.
		if (colecao!=null){
	   		colecao.inclui(elemento);
		}		
	}
  
	/**
	 * Tamanho
	 * Retorna a quantidade de categorias fiscais do conjunto
	 * @return Quantidade de categorias fiscais do conjunto
	 */
	public int tamanho() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		int tamanho=0;
		if (colecao!=null) {
			tamanho= colecao.tamanho();
		}	
		return tamanho;
	}
    /**
     * Carrega o objeto, se necessario, e repassa o touch a colecao
     */     
    public void touch(){
     if (ODIObjectState < 0)
     	{
		 com.odi.ObjectStore.fetch(this);
		}	 		 	
		if (colecao!=null)
		{
			colecao.touch();
		}
	  }       
    
	private Conjunto colecao;
}
