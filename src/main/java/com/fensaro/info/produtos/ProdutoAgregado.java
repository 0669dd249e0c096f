package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposEtiquetaProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposSituacoesProdutoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposUnidadesQuantidadeInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Objeto que representa a classe Produto Composto, ou Composicao, sendo uma especializacao da classe produto.
 * Possui um conjunto de produtos que compoem este produto.
 */
public class ProdutoAgregado extends Produto {
	/**
	 * Variavel que representa o conjunto de produtos. 
	 */
	private ConjuntoProduto produtos;         
	/**
	 * Retorna uma enumeracao dos produtos que compoem este produto agregado/composicao.
	 * 
	 * @return enumeracao dos produtos que compoem este produto composto.
	 */
	public Enumeration consultaProduto(){
		// Fields of a persistent object are not loaded until fetched; a negative ODIObjectState
		// means the object is still hollow, so produtos would be null here without the fetch.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return produtos.elementos();            
	}
	
	/**
	 * Deleta o produto que foi selecionado. 
	 * Remove o produto do conjunto de produtos e do conjunto de agregados do produto que foi deletado. 
	 * 
	 * @param codigo   codigo relativo ao produto que foi selecionado.                                                                                                      
	 * @exception ExcecaoObjetoInexistente        previsao de lancamento de excecao objeto inexistente
	 *  
	 */
	public void deletaProduto(CodGeral codigo) throws ExcecaoObjetoInexistente{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// If no component has this code, p is null and the next line throws NullPointerException
		// before anything is removed.
		Produto p = (Produto) produtos.busca(codigo);
		ConjuntoProduto ag = p.getAgregados();
		// The link is two-way: the component holds this composite in its own agregados set, so
		// both sides must be removed to keep them consistent.
		ag.deleta(getChave());
		produtos.deleta(codigo);        
	}
	/**
	 * metodo para verificar se ha dado produto.
	 * @param codigo codigo relativo ao produto que foi selecionado.
	 * @return retorna se ha dado produto.
	 */
	public boolean existeProduto(CodGeral codigo) 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// The lookup key is the code's string form wrapped in a ChaveString, so the key built here
		// must match how the set keys its elements.
		return produtos.consulta(new ChaveString( ((Codigo)codigo).toString() ) );        
	}
	
	/**
	 * Recupera um objeto do tipo DadosGerais com os atributos herdados da classe produto e a lista de produtos agregados.
	 *  
	 * @return um objeto do tipo DadosGerais.
	 */
	public DadosGerais getDados() {
		DadosProdutoAgregado dadosProdAgr = new DadosProdutoAgregado();
		// getDadosComuns fills the fields inherited from Produto and returns the same object,
		// which is why the cast back is needed.
		dadosProdAgr = (DadosProdutoAgregado) getDadosComuns(dadosProdAgr); 
		
		DadoVetor dadoVetor1 = new DadoVetor();
		// When produtos is null, only the common fields are returned and the products field of the
		// result stays unset.
		if (getProdutos() != null)
		{
			DadoVetor dadoVetor = new DadoVetor();
			Vector dados = new Vector();
			
			Enumeration enumeration = getProdutos().elementos();
			while (enumeration.hasMoreElements())
			{
				DadoOpcaoVetor dadosOpcao = new DadoOpcaoVetor();
				Produto prod = (Produto)enumeration.nextElement();
				String codigoProduto = ((CodGeral)prod.getChave()).getCodigo();
				String digitoProduto = ((CodGeral)prod.getChave()).getDigitoVerificador();
				// The option code is the product code and check digit joined by a hyphen; code
				// "123" with digit "4" gives "123-4".
				dadosOpcao.setCodigo(codigoProduto+"-"+digitoProduto);
				dadosOpcao.setDescricao(prod.getDescricaoCompacta());
				// Every component is reported as an inclusion, so a consumer rebuilding the
				// composite adds each one.
				dadosOpcao.setTipoOperacao("inclusao");
				
				dados.add(dadosOpcao);
			}
			
			dadoVetor.setValor(dados);
			dadosProdAgr.setProdutos(dadoVetor);
			
			return dadosProdAgr;
		}
			return dadosProdAgr;
		
	}
	
	/**
	 * Retorna o conjunto de produtos que compoem este produto agregado/composicao.
	 * @return produtos - conjunto de produtos que compoem este produto agregado/composicao.
	 */
	public ConjuntoProduto getProdutos() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return produtos;
	}
	
	/**
	 * Nao implementado para produto agregado.
	 * 
	 * @return sempre null.
	 */
	public ProdutoTransacao getProdutoTransacao(String codigo, CSIBigDecimal percTrib, String entrada, ProdutoTransacao produtoComp, ConjuntoProdutoTransacao agregados, ConjuntoProdutoTransDescAcrescimo cesta) {
		// A composite is not sold as a single transaction item; callers must handle the null
		// result.
		return null;
	}
	
	/**
	 * Inclui o produto informado passado como parametro
	 * Adiciona este produto agregado ao conjunto de agregados do produto informado
	 *
	 * @param  produto  objeto a ser incluido, do tipo produto
	 * @exception ExcecaoProdutoInvalido        previsao de lancamento de excecao produto invalido
	 * @exception ExcecaoObjetoJaExistente      previsao de lancamento de excecao objeto ja existente
	 *  
	 */
	
	public void incluiProduto(Produto produto) throws ExcecaoProdutoInvalido, ExcecaoObjetoJaExistente{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// The null check comes after the fetch and before either set is touched, so a null
		// argument leaves both sides unchanged.
		if (produto == null) throw new ExcecaoProdutoInvalido();
		ConjuntoProduto linv = produto.getAgregados();
		// The reverse link is added first; if the forward insert then throws
		// ExcecaoObjetoJaExistente, the component's agregados may already contain this composite.
		linv.inclui(this);
		produtos.inclui(produto);           
	}
	
	public static void main(String[] args) {
	}
	
	/**
	* Setta a lista de agregados produto.
	* 
	* @param produtos     lista de produtos agregados a determinado produto
	* @exception ExcecaoConjuntoInvalido          previsao de lancamento de excecao conjunto invalido
	*/
	private void setProdutos(ConjuntoProduto produtos) throws ExcecaoConjuntoInvalido 
	{
		// A composite must have at least one component, so a null or empty set fails the
		// constructor.
		if (produtos == null || produtos.tamanho() == 0)
		{
			throw new ExcecaoConjuntoInvalido();
	   }
       
		Enumeration lista = produtos.elementos();
		while (lista.hasMoreElements())
		{
			Produto p = (Produto)lista.nextElement();
			// Any failure on one component, including a duplicate or a null element, is swallowed,
			// and the loop goes on with the rest.
			try{
				this.incluiProduto(p);
			}
			catch (Exception e){}
		}
	} 
	/**
	 * Recupera todos os objetos relacionados a produto em um objeto Agregado.
	 */
	private void shallowTouch() 
	{
		// Calling tamanho forces the set to load before its elements are enumerated.
		getProdutos().tamanho();
		super.touchBigDecimal();
		Enumeration enumeration = getProdutos().elementos();
		while (enumeration.hasMoreElements())
		{
			Produto p = (Produto)enumeration.nextElement();
			p.touchBigDecimal();
			p.getChaveString();
			
			// Every getter in this walk is called only to load the related persistent objects;
			// return values are dropped, and each reference is checked for null before it is
			// followed.
			if(p.getPrecos() != null)
			{
				Precos ps = p.getPrecos();
				if(ps.getPrecoCusto() != null)
				{
					Preco pc = ps.getPrecoCusto();
					if(pc.getValor() == null)
					{}
					else 
					{pc.getValor().touch();}
					if(pc.getValorAnterior() == null)
					{}
					else 
					{pc.getValorAnterior().touch();}
				}
				if(ps.getPrecoPadrao() != null)
				{
					PrecoPadrao pp = ps.getPrecoPadrao();
					if(pp.getOrigemPreco() == null)
					{}
					else
					{
						pp.getOrigemPreco().getCodigo();
						pp.getOrigemPreco().getDescricao();				
					}
					if(pp.getDataInicio() == null)
					{}
					else
					{
						pp.getDataInicio().getHora();
						if(pp.getDataInicio().getDiaDaSemana() == null)
						{}
						else{pp.getDataInicio().getDiaDaSemana().getNome();}
					}
				}
				if(ps.getPrecoTransferencia() != null)
				{
					Preco pt = ps.getPrecoTransferencia();
					if(pt != null)
					{
						if(pt.getValor() == null)
						{}
						else
						{
							pt.getValor().touch();
						}
						if(pt.getValorAnterior() == null)
						{}
						else
						{
							pt.getValorAnterior().touch();
						}
					}
				}
				if(ps.getPrecoVenda() != null)
				{
					PrecoVenda pv = ps.getPrecoVenda();
					pv.getValor();
					if(pv.getOrigemPreco() == null)
					{}
					else
					{
						pv.getOrigemPreco().getCodigo();
						pv.getOrigemPreco().getDescricao();				
					}
					if(pv.getValor() == null)
					{}
					else
					{
						pv.getValor().touch();
					}
				}
			}
			
			CategoriaFiscal cat;
			// Any failure while loading the fiscal category, including a wrong cast or a missing
			// rate, is ignored so one component cannot stop the walk.
			try{
				CategoriaFiscalFrenteLoja c = (CategoriaFiscalFrenteLoja)p.getCategoriaFiscalFrenteLoja();
				c.getChaveString();
				cat = (CategoriaFiscal)p.getCategoriaFiscalFrenteLoja();
				cat.getCodigo();
				// The category type string picks which subclass to cast to; any other type loads
				// only the code.
				if(cat.getTipo().equals("ICMS"))
				{
					CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS)cat;
					// The ICMS rate is looked up with the fixed key "512" and the default fiscal
					// location.
					catIcms.getPercentual("512", LocalFiscal.LOCAL_DEFAULT).getChaveString();
					catIcms.getPercentual("512", LocalFiscal.LOCAL_DEFAULT).getPercentual().getPercentual().touch();
				}
				else if(cat.getTipo().equals("ISS"))
				{
					CategoriaFiscalISS catIss = (CategoriaFiscalISS)cat;
					catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT).getChaveString();
					catIss.getPercentualImposto(LocalFiscal.LOCAL_DEFAULT).getPercentual().getPercentual().touch();
				}
			}catch(Exception e){}
			
			try{
				if(p.getEmbalagemCompra() == null)
				{}
				else
				{
					if(p.getEmbalagemCompra().getUnidade() == null )
					{}
					else
					{
						p.getEmbalagemCompra().getUnidade().touch();
					}
					if(p.getEmbalagemCompra().getQuantidade() == null)
					{}
					else
					{
						p.getEmbalagemCompra().getQuantidade().touch();
					}
				}
			}catch(Exception e){}
			
			// The category and packages touched here belong to this composite, not to p, so they
			// are reloaded once for each component.
			try{
				CategoriaFiscalFrenteLoja c = (CategoriaFiscalFrenteLoja)getCategoriaFiscalFrenteLoja();
				c.touch();
				
			}catch(Exception e){}
			
			
			try{	
				Enumeration embalagens = getMultiplasEmbalagens().elementos();
				while(embalagens.hasMoreElements())
				{
					MultiplaEmbalagem m = (MultiplaEmbalagem)embalagens.nextElement();
					if(m.getCodigoAutomacao() == null)
					{}
					else {m.getCodigoAutomacao().touch();}
					if(m.getEmbalagemQuantidade() == null)
					{}
					else
					{
						if(m.getEmbalagemQuantidade().getUnidade() == null)
						{}
						else
						{
							m.getEmbalagemQuantidade().getUnidade().touch();
						}
						if(m.getEmbalagemQuantidade().getQuantidade() == null)
						{}
						else
						{
							m.getEmbalagemQuantidade().getQuantidade().touch();
						}
					}
				}
			}catch(Exception e){}
		}
	}
	
	/**
	 * O método touch() execute getter de todos os objetos aos quais tem relacionamento.
	 */
	public void touch() 
	{
		// The inherited relations are touched first, then this class's set and the key and decimal
		// fields of each component.
		super.touch();
		getProdutos().tamanho();
		getProdutos().touch();
		java.util.Enumeration enumeration = getProdutos().elementos();
		while (enumeration.hasMoreElements())
		{
			Produto p = (Produto)enumeration.nextElement();
			p.getChaveString();
			p.touchBigDecimal();
		}
	}
	 
	/**
	* Instancia um objeto ProdutoAgregado. Este construtor ira instanciar uma celula de produto agregado
	* @param  codigo              codigo relativo a este objeto
	* @param  descricao                 descricao do produto
	* @param  multiplasEmbalagens conjunto de multiplas embalagens para este produto
	* @param  mercadologico             vinculo do produto com uma estrutura de vendas
	* @param  tipoProduto               tipo do produto
	* @param  agregados                 conjunto de produtos agregados
	* @exception ExcecaoStringInvalido            previsao de lancamento de excecao string invalido
	* @exception ExcecaoCodigoInvalido            previsao de lancamento de excecao codigo invalido
	* @exception ExcecaoTipoProdutoInvalido       previsao de lancamento de excecao tipo produto invalido
	* @exception ExcecaoMercadologicoInvalido      previsao de lancamento de excecao mercadologico invalido
	* @exception ExcecaoConjuntoInvalido          previsao de lancamento de excecao conjunto invalido
	*/
	public ProdutoAgregado(CodGeral codigo, String descricao, ConjuntoMultiplaEmbalagem multiplasEmbalagens, 
			Mercadologico mercadologico, TipoProduto tipoProduto, ConjuntoProduto agregados)
	throws ExcecaoStringInvalido, ExcecaoCodigoInvalido, ExcecaoCodAutomacaoInvalido,
	ExcecaoTipoProdutoInvalido, ExcecaoMercadologicoInvalido, ExcecaoConjuntoInvalido
	{
		super(codigo);
		// Both sets must exist before setProdutos, because incluiProduto writes into produtos and
		// into each component's agregados.
		produtos = new ConjuntoProduto(); 
		setAgregados(new ConjuntoProduto());
		setDescricaoCompacta(descricao);
		setMultiplasEmbalagens(multiplasEmbalagens);
		setMercadologico(mercadologico);
		setTipoProduto(tipoProduto);
		setProdutos(agregados);            
	}
	/**
	* Construtor para ProdutoAgregado. Cria um Produto Agregado, utilizando o conjunto de produtos agregados passado.
	*
	* @param codigo codigo do produto agregado.
	* @param descricao descricao do produto agregado(composto).
	* @param multiplasEmbalagens multipla embalagem para o produto composto(agregado).
	* @param mercadologico estrutura mercadologica a qual pertence o produto agregado(composto).
	* @param tipoProduto tipo deste produto.
	* @param agregados conjunto de agregados que fazem parte deste produto.
	* @param categoria tipo da categoria fiscal para a frente de loja.
	*
	* @exception ExcecaoStringInvalido          pre-vicao de lançamento de execao para string invalido.
	* @exception ExcecaoCodigoInvalido          pre-vicao de lançamento de execao para codigo invalido.
	* @exception ExcecaoCodAutomacaoInvalido   pre-vicao de lançamento de execao para codigo de automacao invalido.
	* @exception ExcecaoTipoProdutoInvalido       previsao de lancamento de excecao tipo produto invalido.
	* @exception ExcecaoMercadologicoInvalido     previsao de lancamento de excecao para mercadologico invalido.
	* @exception ExcecaoConjuntoInvalido        previsao de lancamento de excecao para conjunto invalido.
	* 
	*/
	public ProdutoAgregado(CodGeral codigo, String descricao, ConjuntoMultiplaEmbalagem multiplasEmbalagens, 
			Mercadologico mercadologico, TipoProduto tipoProduto, ConjuntoProduto agregados,
			CategoriaFiscalFrenteLoja categoria)
	throws ExcecaoStringInvalido, ExcecaoCodigoInvalido, ExcecaoCodAutomacaoInvalido,
	ExcecaoTipoProdutoInvalido, ExcecaoMercadologicoInvalido, ExcecaoConjuntoInvalido
	{
		super(codigo);
		produtos = new ConjuntoProduto(); 
		setAgregados(new ConjuntoProduto());
		setDescricaoCompacta(descricao);
		setMultiplasEmbalagens(multiplasEmbalagens);
		setMercadologico(mercadologico);
		setTipoProduto(tipoProduto);
		// The category is set last, after the component set has passed the non-empty check.
		setProdutos(agregados); 
		setCategoriaFiscalFrenteLoja(categoria);
	}

	/**
	* Instancia um objeto ProdutoAgregado. Este construtor ira instanciar uma celula de produto agregado
	*
	* @param  codigo              codigo relativo a este objeto
	* @param  descricao                 descricao do produto
	* @param  multiplasEmbalagens conjunto de multiplas embalagens para este produto
	* @param  categorias                categorias fiscais utilizadas por seu produto
	* @param  tipo               tipo do produto
	* @param  data                 data cadastro produto
	* @param  situacao             tipos situacoes produto
	* @param  tipoEtiquetaProduto               tipos etiqueta produto
	* @param  origem           tipos origens produto
	* @param  unidadeQuantidade                 tipos unidades quantidade
	* @param  mercadologico             vinculo do produto com uma estrutura de vendas
	* @param  embalagemCompra               objeto tipado com a embalagem de compra de um produto
	* @param  informacoesAdicionais               objeto tipado com informacoes adicionais de um produto
	* @param  agregados             conjunto de produtos agregados
	* @exception ExcecaoStringInvalido            previsao de lancamento de excecao string invalido
	* @exception ExcecaoCodigoInvalido            previsao de lancamento de excecao codigo invalido
	* @exception ExcecaoTipoProdutoInvalido     previsao de lancamento de excecao tipo produto invalido
	* @exception ExcecaoDataInvalida             previsao de lancamento de excecao data invalida
	* @exception ExcecaoTiposSituacoesProdutoInvalido             previsao de lancamento de excecao situacao produto invalida
	* @exception ExcecaoTiposEtiquetaProdutoInvalido               previsao de lancamento de excecao etiqueta produto invalida
	* @exception ExcecaoTiposOrigensProdutoInvalido              previsao de lancamento de excecao origem produto invalida
	* @exception ExcecaoMercadologicoInvalido           previsao de lancamento de excecao mercadologico invalido
	* @exception ExcecaoTiposUnidadesQuantidadeInvalido             previsao de lancamento de excecao unidades quantidade invalida
	* @exception ExcecaoCodAutomacaoInvalido            previsao de lancamento de excecao codigo automacao invalido
	* @exception ExcecaoConjuntoInvalido                  previsao de lancamento de excecao conjunto invalido
	*
	*/
	public ProdutoAgregado(String descricao, CodGeral codigo, ConjuntoMultiplaEmbalagem multiplasEmbalagens, 
			ConjuntoCategoriaFiscal categorias, TipoProduto tipo, Data data, Constante situacao, Constante tipoEtiquetaProduto, 
			Constante origem, Constante unidadeQuantidade, Mercadologico mercadologico, EmbalagemQuantidade embalagemCompra, 
			InformacoesEspecificasProduto informacoesAdicionais, ConjuntoProduto agregados)
	throws ExcecaoStringInvalido, ExcecaoCodigoInvalido, ExcecaoCodAutomacaoInvalido, 
	ExcecaoTipoProdutoInvalido, ExcecaoDataInvalida, ExcecaoTiposSituacoesProdutoInvalido,
	ExcecaoTiposEtiquetaProdutoInvalido, ExcecaoTiposOrigensProdutoInvalido, 
	ExcecaoTiposUnidadesQuantidadeInvalido, ExcecaoMercadologicoInvalido, ExcecaoConjuntoInvalido
	{
		super(descricao, codigo, multiplasEmbalagens, categorias, tipo, 
				data, situacao, tipoEtiquetaProduto, 
				origem, unidadeQuantidade, mercadologico, 
				embalagemCompra, informacoesAdicionais);
		produtos = new ConjuntoProduto(); 
		setAgregados(new ConjuntoProduto());
		setProdutos(agregados);
	}
   
	/**
	 * Faz o touch dos objetos relacionados de forma rasa, ou seja, a relacao que se refere ao produto atual.
	 */
	public void touchPDV() 
	{
		// touchPDV loads the inherited relations and then the components through shallowTouch.
		super.touchPDV();
		shallowTouch();
	}
	
	/**
	 *Informa os elementos referente a este objeto.
	 */
	public void initializeContents(GenericObject activeObject) 
	{
		// Slot 1 matches the single field declared in ProdutoAgregadoClassInfo; this slot and the
		// one in flushContents must stay the same.
		produtos = (ConjuntoProduto) activeObject.getClassField( 1,  myOdiClassInfoInstance);
		super.initializeContents(activeObject);
	}
	
	/**
	 * Serve para fechar as informacoes de uso referente a este objeto.
	 */
	public void flushContents(GenericObject activeObject) 
	{
		ClassInfo	ci = myOdiClassInfoInstance;
		// Writes produtos into the same slot 1 that initializeContents reads from.
		activeObject.setClassField( 1, produtos,   ci ) ;
		super.flushContents( activeObject );
	}
	
	/**
	 *Limpa os elementos deste objeto.
	 */
	public void clearContents() 
	{
		// Clears the reference so the object is hollow again; later accessors fetch it back.
		produtos = null;
		super.clearContents();
	}
	
	/**
	 * Variavel que representa a fabrica deste objeto.
	 */
	static ClassInfo    myOdiClassInfoInstance  =
		ClassInfo.get("com.fensaro.info.produtos.ProdutoAgregado");
	
	/**
	 * Used only by the class info factory to build an empty instance that initializeContents
	 * fills.
	 */
	public ProdutoAgregado( ClassInfo myClass ) {
		super( myClass );
	}
	
	private static final long serialVersionUID = -3063218328476262490L;
}
