/*
 * Keeps a stored set of products together with a code, a description and a set of campaigns.
 * Adding or removing a product also adds or removes this group in that product's own group set, so
 * both sides stay linked. Getters load the stored fields first when the state byte is negative,
 * and setters mark the object dirty so changes are saved. initializeContents, flushContents and
 * clearContents move the four fields to and from the store by position, and getDados turns the
 * group into a data object.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.ConjuntoProduto;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class GrupoProdutoCampanha extends ObjetoCadastro implements IntDados {
	private ConjuntoProduto m_Produto;
	private String codigo;
	private String descricao;
	private ConjuntoCampanha conjuntoCampanha;

	/**
	 * Looked up once by class name and passed to every field read and write in initializeContents
	 * and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.GrupoProdutoCampanha");

	/**
	 * Constructor for GrupoProdutoCampanha.
	 */
	private GrupoProdutoCampanha() {
		super();
	}

	/**
	 * Copies through the set copy constructors and new String, so g must have a non-null code and
	 * description, or new String throws NullPointerException.
	 */
	public GrupoProdutoCampanha(GrupoProdutoCampanha g){
		this.m_Produto = new ConjuntoProduto(g.getM_Produto());
		this.codigo = new String(g.getCodigo());
		this.descricao = new String(g.getDescricao());
		this.conjuntoCampanha = new ConjuntoCampanha(g.getConjuntoCampanha());
	}	
	
	/**
	 * Constructor for GrupoProdutoCampanha.
	 * @param p
	 */
	public GrupoProdutoCampanha(Produto p)
		throws ExcecaoProdutoInvalido, ExcecaoObjetoJaExistente {
		
		// The set must exist before incluiProdutos adds to it; the new group then gets code "0"
		// and an empty campaign set.
		m_Produto = new ConjuntoProduto();
		incluiProdutos(p);
		setCodigo("0");
		conjuntoCampanha = new ConjuntoCampanha();
	}


	/**
	 * @param codigo
	 * @throws ExcecaoObjetoInexistente 
	 */
	public Produto buscaProdutos(CodGeral codigo) throws ExcecaoObjetoInexistente 
	{
		return (Produto) getM_Produto().busca(codigo);
	}

	/**
	 * @return Enumeration
	 */
	public Enumeration consultaProdutos() 
	{
		return (Enumeration) getM_Produto().elementos();
	}

	/**
	 * @param codigo
	 * @throws ExcecaoObjetoInexistente 
	 */
	public void deletaProdutos(CodGeral codigo) throws ExcecaoObjetoInexistente 
	{
		// o produto é buscado antes de sair do conjunto
		Produto p = (Produto)getM_Produto().busca(new ChaveString(((Codigo)codigo).getCodigo()));
		// The lookup above casts codigo to Codigo, so any other CodGeral fails there before
		// anything is removed.
		getM_Produto().deleta(codigo);
		// Unlinks the other direction: the product drops this group by this group's key.
		p.getConjuntoGrupoCampanha().deleta(getChave());
	}

   /**
    * Compara grupos através de seus produtos
    * @see com.fensaro.info.tiposGerais.ObjetoPersistente#equals(java.lang.Object)
    */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof GrupoProdutoCampanha))
			return false;

		GrupoProdutoCampanha aux = (GrupoProdutoCampanha) obj;

		// Only the product sets are compared, so two groups with the same products are equal
		// whatever their code, description or campaigns.
		return Procedimentos.compara(getM_Produto(),aux.getM_Produto());
	}

	/**
	 * @param codigo
	 * @return boolean
	 */
	public boolean existeProdutos(CodGeral codigo) 
	{
		return getM_Produto().consulta(codigo);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.ObjetoPersistente#getChave()
	 */
	public Chave getChave() {
		// A negative state byte means the fields are not loaded yet, and fetch fills them before
		// the key is built from codigo.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return new ChaveString(codigo);
	}

	/**
	 * @see com.fensaro.info.tiposGerais.ObjetoPersistente#getChaveString()
	 */
	public String getChaveString() {
		return getChave().toString();
	}

	/**
	 * Returns the codigo.
	 * @return String
	 */
	public String getCodigo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigo;
	}

	/**
	 * Returns the conjuntoCampanha.
	 * @return ConjuntoCampanha
	 */
	public ConjuntoCampanha getConjuntoCampanha() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return conjuntoCampanha;
	}

	/**
	 * @see com.fensaro.info.tiposGerais.IntDados#getDados()
	 */
	public DadosGerais getDados() 
	{
		// Code and description are copied only when non-null, and the product vector is set only
		// when the set exists and is non-empty.
		DadosGrupoProdutoCampanha dadoGrupo = new DadosGrupoProdutoCampanha();

		if(getCodigo() != null)
		{
			dadoGrupo.setCodigo(getCodigo());
		}
		
		if(getDescricao() != null)
		{
			dadoGrupo.setDescricao(getDescricao());
		}

		if(getM_Produto() != null && getM_Produto().tamanho() > 0)
 		{
			Vector v = new Vector();
			Enumeration e =getM_Produto().elementos();

			while(e.hasMoreElements())
			{
				// Each product becomes one entry holding its key string and the operation
				// "inclusao", so a group with two products gives a vector of two such entries.
				DadoOpcaoVetor dadoOp = new DadoOpcaoVetor();
				Produto p = (Produto)e.nextElement();
				dadoOp.setCodigo(p.getChaveString());
				((DadoOpcaoVetorGeral)dadoOp).setTipoOperacao("inclusao");
				v.addElement(dadoOp);
			}
			dadoGrupo.setM_Produtos(v);
			return dadoGrupo;
		}

		return dadoGrupo;
	}

	/**
	 * Returns the descricao.
	 * @return String
	 */
	public String getDescricao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descricao;
	}

	/**
	 * Returns the m_Produto.
	 * @return ConjuntoProduto
	 */
	public ConjuntoProduto getM_Produto() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return m_Produto;
	}

	/**
	 * @param produto
	 * @throws ExcecaoObjetoJaExistente 
	 * @throws ExcecaoProdutoInvalido 
	 */
	public void incluiProdutos(Produto produto)
		throws ExcecaoProdutoInvalido, ExcecaoObjetoJaExistente 
	{
		// A null product is rejected before either set changes; if adding to this set throws, the
		// product's own set is left untouched.
		if (produto == null) throw new ExcecaoProdutoInvalido();
		getM_Produto().inclui(produto);
		produto.getConjuntoGrupoCampanha().inclui(this);
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) 
	{
	}

	/**
	 * Sets the codigo.
	 * @param cod The codigo to set
	 */
	public void setCodigo(String cod) {
		// When bit 2 of the state byte is set, dirty flags the object so the new code is saved
		// with it.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigo = cod;
	}

	/**
	 * Sets the descricao.
	 * @param desc The descricao to set
	 * @throws ExcecaoStringInvalido 
	 */
	public void setDescricao(String desc) throws ExcecaoStringInvalido{
		// Loads the fields before validating; null or empty text leaves descricao unchanged, while
		// text made only of spaces passes.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (desc == null || desc.equals("")) throw new ExcecaoStringInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.descricao = desc;
	}

	public void initializeContents(GenericObject objectPI) {
		final ClassInfo myClassInfo = myOdiClassInfoInstance;
		// Positions 1 to 4 follow the field order in GrupoProdutoCampanhaClassInfo; changing one
		// side without the other reads values into the wrong members.
		m_Produto = (ConjuntoProduto) objectPI.getClassField(1, myClassInfo);
		codigo = objectPI.getStringField(2, myClassInfo);
		descricao = objectPI.getStringField(3, myClassInfo);
		conjuntoCampanha = (ConjuntoCampanha) objectPI.getClassField(4, myClassInfo);
		super.initializeContents(objectPI);
	}

	public void flushContents(GenericObject objectPI) {
		final ClassInfo myClassInfo = myOdiClassInfoInstance;
		objectPI.setClassField(1, m_Produto, myClassInfo);
		objectPI.setStringField(2, codigo, myClassInfo);
		objectPI.setStringField(3, descricao, myClassInfo);
		objectPI.setClassField(4, conjuntoCampanha, myClassInfo);
		super.flushContents(objectPI);
	}

	public void clearContents() {
		m_Produto = null;
		codigo = null;
		descricao = null;
		conjuntoCampanha = null;
		super.clearContents();
	}

	/**
	 * GrupoProdutoCampanhaClassInfo.create calls this to build an empty instance that
	 * initializeContents then fills from the store.
	 */
	public GrupoProdutoCampanha(ClassInfo info) {
		super(info);
	}

}
