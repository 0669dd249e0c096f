/*
 * Persistent product–supplier link identified by a product code and a supplier code, with an
 * optional supplier name. Before they touch a field, getters call ObjectStore.fetch when
 * ODIObjectState is negative, and setters call ObjectStore.dirty when bit 2 of that state is set.
 * initializeContents, flushContents and clearContents move the three fields between the object and
 * the ObjectStore generic object, then defer to ObjetoCadastro for the inherited fields. getDados
 * copies the object back into a DadosRelProdutoFornecedor, and getChave derives a ChaveRelProd
 * from the two codes.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class RelProdutoFornecedor extends ObjetoCadastro {
	private static final long serialVersionUID = -9059453479235403832L;
	private CodGeral codigoInternoProduto;
	private String codFornecedor;
	private String nomeFornecedor;
	
	/**
	 * Transient and never written by flushContents; getChave fills it on first use.
	 */
	private transient Chave chaveRel;

/*--------------------------------------------------------------------------
  Construtores
  --------------------------------------------------------------------------
*/	
	public RelProdutoFornecedor (CodGeral codigoInternoProduto,String codFornecedor) 
		throws ExcecaoDadoInvalido 
	{
	    //constrói o objeto
		this(codigoInternoProduto,codFornecedor,null);
	} 	
	/**
	 * The private setters reject null or blank codes, the product code first, so input with both
	 * codes blank fails with RELPRFOR001 before the supplier check (RELPRFOR002); the name may be
	 * null.
	 */
	public RelProdutoFornecedor (CodGeral codigoInternoProduto,String codFornecedor, String nomeFornecedor) 
		throws ExcecaoDadoInvalido 
	{
	    //inicializa os atributos
	    this.setCodigoInternoProduto(codigoInternoProduto);
	    this.setCodFornecedor(codFornecedor);
	    this.setNomeFornecedor(nomeFornecedor);
	} 
/*--------------------------------------------------------------------------
  Metodos
  --------------------------------------------------------------------------
*/	
	public Chave getChave() 
	{ 
		// Computed once per instance. A null result from the static getChave is not kept, so a
		// failed build is tried again on the next call.
		if (chaveRel == null) 
		{ 
			chaveRel = RelProdutoFornecedor.getChave(this.getCodigoInternoProduto(),this.getCodFornecedor()); 
		}
		return chaveRel; 
	} 
	public static Chave getChave(CodGeral codProduto, String codFornec)
	{
		try 
		{
			return new ChaveRelProd(codProduto,codFornec);
		}
		catch(Exception e) 
		{
			// Any exception while building ChaveRelProd yields null instead of propagating, so
			// callers must accept a null key.
			return null;
		}
	} 
	public String getChaveString(){
	    return this.getChave().toString();
	}
	public String getCodFornecedor() 
	{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return codFornecedor;
	}
	public String getCodFornecedorCodProdIndex() 
	{
		// Joins the supplier code and the product code string with a hyphen and upper-cases the
		// result; for supplier ab1 and product x9 it gives AB1-X9.
		return (this.getCodFornecedor()+"-"+((Codigo)this.getCodigoInternoProduto()).getCodigo()).toUpperCase();
	}
	public CodGeral getCodigoInternoProduto() 
	{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return codigoInternoProduto;
	}

	//obtem os dados da classe
	public DadosGerais getDados()
	{
		//cria os DadosRelProdutoFornecedor
		DadosRelProdutoFornecedor dadoRelProd=new DadosRelProdutoFornecedor();
		
		//preenche o DadoData com a data de ultima alteracao
		DadoData dadoDataUltAlt = new DadoData();
		// Each value gets its own new holder: the dates and version first, then the two codes.
		dadoDataUltAlt.setValor(this.getDataUltimaAlteracao());
		dadoRelProd.setDataUltimaAlteracao(dadoDataUltAlt);
		
		//preenche o DadoData com a data de inicio da validade
		DadoData dadoDataVal = new DadoData();
		dadoDataVal.setValor(this.getDataInicioValidade());
		dadoRelProd.setDataInicioValidade(dadoDataVal);
		
		//preenche o numero de versao
		dadoRelProd.setNumeroVersao(this.getNumeroVersao());
		
		//preenche o codigo
		DadoCodGeral dcg=new DadoCodGeral();
		dcg.setValor(this.getCodigoInternoProduto());
		dadoRelProd.setCodigoInternoProduto(dcg);
		
		// preenche o codigo do fornecedor
		DadoString dadoCodForn = new DadoString();
		dadoCodForn.setValor(this.getCodFornecedor());
		dadoRelProd.setCodFornecedor(dadoCodForn);
		
		//se o nome do fornecedor nao for nulo, o seta
		if(this.getNomeFornecedor()!=null) 
		{
			// Without a name, the holder stays unset rather than holding null, which matches the
			// null checks on getNomeFornecedor in altera and in the builder.
			DadoString dadoNomeForn = new DadoString();
			dadoNomeForn.setValor(this.getNomeFornecedor());
			dadoRelProd.setNomeFornecedor(dadoNomeForn);	
		}	

		//retorna o objeto
		return dadoRelProd;
	}

	public String getNomeFornecedor() 
	{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		return nomeFornecedor;
	}
	public String getNomeFornecedorIndex() 
	{
		// A null name indexes as the empty string; otherwise the name is upper-cased, so abc and
		// ABC give the same value.
		return (this.getNomeFornecedor()!=null?this.getNomeFornecedor().toUpperCase():"");
	}
	private void setCodFornecedor(String novoValor) 
		throws ExcecaoDadoInvalido 
	{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		// Validation runs after the fetch and before the dirty mark, so a rejected value leaves
		// the object unmarked.
		if(novoValor == null || (novoValor.trim().equals("")))
		{
			throw new ExcecaoDadoInvalido("RELPRFOR002");
		}
		//marca como sujo
		if((this.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		codFornecedor=novoValor;
	}
	private void setCodigoInternoProduto(CodGeral novoValor) 
		throws ExcecaoDadoInvalido 
	{
		if(this.ODIObjectState<0) ObjectStore.fetch(this);
		if(novoValor == null || (((Codigo)novoValor).getCodigo().trim().equals("")))
		{
			throw new ExcecaoDadoInvalido("RELPRFOR001");
		}
		//marca como sujo
		if((this.ODIObjectState&2)!=0) ObjectStore.dirty(this);
		codigoInternoProduto=novoValor;
	}
	/**
	 * Public and without validation: null clears the name, and unlike the other setters it does
	 * not fetch first.
	 */
	public void setNomeFornecedor(String novoValor) 
	{
		//marca como sujo
		if((this.ODIObjectState&2)!=0) ObjectStore.dirty(this);		
		nomeFornecedor=novoValor;
	}

/*  Implementacao da interface com o banco de Objetos  
   
    Metodos
       initializeContents (leitura)
       flushContents (escrita)
       clearContents
       
*/
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.fornecedores.RelProdutoFornecedor");
	
	/**
	 * Called by RelProdutoFornecedorClassInfo.create to make an empty instance that
	 * initializeContents later fills.
	 */
	public RelProdutoFornecedor(ClassInfo odiClassInfoInstance) 
	{
		super(odiClassInfoInstance);
	}
	
	public void initializeContents(GenericObject generic)
    {
		ClassInfo odiClassInfoInstance = RelProdutoFornecedor.myOdiClassInfoInstance;

        // Field numbers 1 to 3 follow the order of the fields array in
        // RelProdutoFornecedorClassInfo and must match the numbers flushContents writes.
        codigoInternoProduto = (CodGeral)generic.getClassField(1,odiClassInfoInstance);
        codFornecedor = generic.getStringField(2,odiClassInfoInstance);
        nomeFornecedor = generic.getStringField(3,odiClassInfoInstance);
        
		// The superclass reads the inherited fields after these three.
		super.initializeContents(generic);
    }
  
    public void flushContents(GenericObject generic)
    {
		ClassInfo odiClassInfoInstance = RelProdutoFornecedor.myOdiClassInfoInstance;

		generic.setClassField(1,codigoInternoProduto,odiClassInfoInstance);
		generic.setStringField(2,codFornecedor,odiClassInfoInstance);
		generic.setStringField(3,nomeFornecedor,odiClassInfoInstance);

		super.flushContents(generic);
    }
  
    public void clearContents()
    {
		// Nulls the three fields before the superclass clears its own; chaveRel is not reset here.
		codigoInternoProduto = null;
		codFornecedor = null;
		nomeFornecedor = null; 
		
		super.clearContents();
    }
}
