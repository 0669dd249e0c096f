/*
 * Models a basket product whose prices come from the component products it holds, each with a
 * quantity and a discount or surcharge. Adding or removing a component, changing the price
 * dependence type, and calling either one-argument price setter each run calculaPrecos. That
 * method sums the component prices, applies the cesta's discount or surcharge, and writes the
 * resulting base and sale prices to the cesta's store record. The store record is created before
 * components are added, because a component is accepted only if it has a record for the same store
 * code. Persistent fields are fetched through ObjectStore before reads and marked dirty before
 * writes, and initializeContents and flushContents map them by index.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposEtiquetasGondola;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoPadraoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoProdutoInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.SituacaoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 * Produto do tipo cesta, composto por outros produtos.
 * Obs: É uma implementação de produto
 */
public class CestaEP extends ProdutoEP {

	/**
	 * Absolute amount added to the summed base price to get the sale price, so a negative value
	 * lowers it. It is kept at scale 2 and is zeroed whenever a percentage is set.
	 */
	private CSIBigDecimal descontoAcrescimo;

	/**
	 * Percentage of the base price added to get the sale price, used only while the absolute
	 * amount is zero. Setting the absolute amount zeroes this field.
	 */
	private CSIBigDecimal descontoAcrescimoPercentual;

	/**
	 * When true, calculaPrecos rebuilds the absolute discount from the components' own discounts,
	 * just as descontoPorProduto does.
	 */
	private boolean detalharUnidadesCupom;

	/**
	 * Either PRECO_PADRAO or PRECO_VENDA, chosen through setTipoDependenciaPreco. It picks which
	 * price of each component feeds the basket total.
	 */
	private char tipoDependenciaPreco;

	private boolean descontoPorProduto;
	
	/**
	 * Component entries, each with a product, a quantity and a discount. Reading this field
	 * directly skips the fetch that getProdutos performs.
	 */
	public ConjuntoProdutoDescontoAcrescimoEP produtos;
	
	public static final char PRECO_PADRAO = '1';

	public static final char PRECO_VENDA = '2';

	/**
	 * Recomputes both basket prices from the components and stores them for the cesta's store
	 * code. Example with PRECO_PADRAO and a 5% surcharge: components at 10.00 × 2 and 4.50 × 1
	 * give a base of 24.50, and the sale price is 24.50 + 1.225, rounded at scale 2.
	 */
	public void calculaPrecos() {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);

		System.out.println("--> calcula precos");
		ConjuntoProdutoDescontoAcrescimoEP c = getProdutos();
		Enumeration e = c.elementos();
		ProdutoDescontoAcrescimoEP produto;
		CSIBigDecimal valorPadrao = CSIBigDecimal.getZero();
		CSIBigDecimal valorVenda = CSIBigDecimal.getZero();
		System.out.println("--> passei 1");
		// Each line adds unit price × quantity at scale 2 with rounding mode 4. Both branches
		// accumulate into valorPadrao; only the price read from each component differs.
		if (this.getTipoDependenciaPreco() == PRECO_PADRAO) {
			System.out.println("--> passei 2");
			while (e.hasMoreElements()) {
				produto = (ProdutoDescontoAcrescimoEP) (e.nextElement());
				System.out.println("--> passei 3");
				CSIBigDecimal quant = produto.getQtde();
				System.out.println("--> passei 4");

				System.out.println("--> getep: "+produto.getProdutoEP());
				System.out.println("--> getprod: "+produto.getProdutoEP().getProduto());
				System.out.println("--> getdesc: "+produto.getProdutoEP().getProduto().getDescricaoCompacta());
				System.out.println("--> getpreco: "+produto.getProdutoEP().getProduto().getPrecoPadrao());

				CSIBigDecimal preco = ((Preco)produto.getProdutoEP().getProduto().getPrecoPadrao()).getValor();
				System.out.println("--> passei 5");
				valorPadrao = valorPadrao.add(preco.multiply(quant, 2, 4));
				System.out.println("--> passei 6");
			}
		} else {
			System.out.println("--> passei 3");
			while (e.hasMoreElements()) {
				produto = (ProdutoDescontoAcrescimoEP) (e.nextElement());
				CSIBigDecimal quant = produto.getQtde();
				CSIBigDecimal preco = ((Preco)produto.getProdutoEP().getProduto().getPrecoVenda()).getValor();
				valorPadrao = valorPadrao.add(preco.multiply(quant, 2, 4));
			}
		}

		System.out.println("--> passei 2 <--");
		// This block runs whenever either flag is set. The summed component discounts then replace
		// the cesta's absolute amount, and setDescontoAcrescimo zeroes the percentage as a side
		// effect.
		if (descontoPorProduto
			|| (detalharUnidadesCupom && (!descontoPorProduto))) {
			CSIBigDecimal somaDescontos = new CSIBigDecimal("0.00",2);
			Enumeration e2 = c.elementos();
			while (e2.hasMoreElements()) {
				produto = (ProdutoDescontoAcrescimoEP) (e2.nextElement());
				CSIBigDecimal quant = produto.getQtde();
				CSIBigDecimal preco;
				if (getTipoDependenciaPreco() == PRECO_PADRAO)
					preco = ((Preco)produto.getProdutoEP().getProduto().getPrecoPadrao()).getValor().multiply(quant, 2, 4);
				else 
					preco = ((Preco)produto.getProdutoEP().getProduto().getPrecoVenda()).getValor().multiply(quant, 2, 4);
				// A component's absolute discount wins when it is non-zero. Otherwise its
				// percentage is applied to its own line total. Example: a line of 10.00 × 3 =
				// 30.00 with 5 percent contributes 1.50.
				if (!produto
					.getDesconto()
					.getValor()
					.equals(CSIBigDecimal.getZero()))
					somaDescontos =
						somaDescontos.add(
							produto.getDesconto().getValor());
				else
					somaDescontos =
						somaDescontos.add(
							preco.multiply(
								produto
									.getDesconto()
									.getValorPercentual()
									.movePointLeft(
									2), 2, 4));
			}
			this.setDescontoAcrescimo(somaDescontos);
		}

		System.out.println("--> passei 3");
		// The absolute amount takes precedence over the percentage. Example: a base of 30.00 with
		// percentage -10 and a zero absolute amount gives 30.00 + (-3.00) = 27.00.
		if (!getDescontoAcrescimo().equals(CSIBigDecimal.getZero()))
			valorVenda = valorPadrao.add(getDescontoAcrescimo());
		else
			valorVenda =
				valorPadrao.add(
					valorPadrao.multiply(
						getDescontoAcrescimoPercentual().movePointLeft(2),2,
						4));

		System.out.println("--> passei 4");
		
		PrecoPadrao prcPadrao = new PrecoPadrao();
		prcPadrao.setValor(valorPadrao);

		PrecoPadrao prcVenda = new PrecoPadrao();
		prcVenda.setValor(valorVenda);
		InfProdDepLoja info;
		System.out.println("--> passei 5");
		
		System.out.println("--> vou pegar loja");
		// Ends with the code of the last store record enumerated, or null if there is none.
		// incluiInfProdDepLoja accepts a record only when the set is empty, so that path leaves a
		// single record.
		String codigoLoja = null;
		com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja conjuntoInfo =
			((ProdutoEP) this).getConjuntoInfProdDepLoja();
		e = conjuntoInfo.elementos();
		while (e.hasMoreElements()) {
			info = (com.fensaro.info.produtosEP.InfProdDepLoja) e.nextElement();
			codigoLoja = info.getCodigoLoja();
		}
		// These are ProdutoEP's two-argument setters, not the one-argument ones in this class. Any
		// exception is printed, and the prices already set stay as they are.
		try {
			System.out.println("--> vou setar precos");
			((ProdutoEP) this).setPrecoPadrao(
				codigoLoja,
				prcPadrao);
			System.out.println("--> setei preco padrao");
			((ProdutoEP) this).setPrecoVenda(
				codigoLoja,
				prcVenda);
			System.out.println("--> setei preco venda");
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Removes this cesta's key from the component product's own basket set, drops the component
	 * from the list, then reprices. It throws ExcecaoObjetoInexistente if the code is not in the
	 * list.
	 */
	public void deletaProduto(CodGeral codigo)
		throws ExcecaoObjetoInexistente {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		Produto p = produtos.busca(codigo).getProduto();
		p.getCesta().deleta(this.getChave());
		produtos.deleta(codigo);
		this.calculaPrecos();
	}

	public boolean existeProduto(CodGeral codigo) {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		// The lookup key is the code's string form, so the argument must be a Codigo or the cast
		// fails.
		return produtos.consulta(
			new ChaveString(((Codigo) codigo).toString()));
	}

	/**
	 * Cestas não possuem dados gerais
	 * @return sempre null
	 */
	public DadosGerais getDados() {
		return null;
	}

	public CSIBigDecimal getDescontoAcrescimo() {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		return descontoAcrescimo;
	}

	public CSIBigDecimal getDescontoAcrescimoPercentual() {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		return descontoAcrescimoPercentual;
	}

	public boolean getDescontoPorProduto() {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		return descontoPorProduto;
	}

	public boolean getDetalharUnidadesCupom() {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		return detalharUnidadesCupom;
	}

	public ProdutoTransacao getProdutoTransacao(
		String codigoAutomacao,
		CSIBigDecimal percentualTributacao,
		String codigoDepartamento,
		ProdutoTransacao produtoTransacaoComposicao,
		ConjuntoProdutoTransacao listaProdutos,
		ConjuntoProdutoTransDescAcrescimo listaProdutosModificados) {
		// Returns null for every argument.
		return null;
	}

	public char getTipoDependenciaPreco() {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		return tipoDependenciaPreco;
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Stores the value at scale 2 with rounding mode 4 and resets the percentage to zero, so only
	 * one of the two is ever in effect. It does not reprice the cesta by itself.
	 */
	public void setDescontoAcrescimo(CSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		descontoAcrescimo = valor.setScale(2, 4);
		descontoAcrescimoPercentual =
			CSIBigDecimal.getZero().setScale(2, 4);

	}

	/**
	 * Mirror of setDescontoAcrescimo. It keeps the percentage and zeroes the absolute amount, so
	 * calculaPrecos falls through to the percentage branch.
	 */
	public void setDescontoAcrescimoPercentual(CSIBigDecimal valor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		descontoAcrescimoPercentual = valor.setScale(2, 4);
		descontoAcrescimo =
			CSIBigDecimal.getZero().setScale(2, 4);
 
	}

	public void setDescontoPorProduto(boolean valor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		descontoPorProduto = valor;
	}

	public void setDetalharUnidadesCupom(boolean valor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		detalharUnidadesCupom = valor;
	}

	/**
	 * Valida o preço informado e recalcula os preços da cesta
	 * @param preco
	 */
	public void setPrecoPadrao(PrecoPadrao preco)
		throws ExcecaoPrecoPadraoInvalido {
		// Only the null check uses the argument. The stored prices are then recomputed from the
		// components, so the passed value is not kept.
		if (preco == null)
			throw new ExcecaoPrecoPadraoInvalido();
		calculaPrecos();
	}

	/**
	 * Valida o preço informado e recalcula os preços da cesta
	 * @param preco
	 * @exception ExcecaoPrecoVendaInvalido
	 */
	public void setPrecoVenda(PrecoVenda preco)
		throws ExcecaoPrecoVendaInvalido {
		if (preco == null)
			throw new ExcecaoPrecoVendaInvalido();
		calculaPrecos();
	}

	public void setTipoDependenciaPreco(char tipo)
		throws ExcecaoTipoInvalido {
		if ((ODIObjectState < 0))
			ObjectStore.fetch(this);
		// Any value other than '1' or '2' is rejected before the object is marked dirty or
		// changed.
		if ((tipo != PRECO_PADRAO) && (tipo != PRECO_VENDA))
			throw new ExcecaoTipoInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipoDependenciaPreco = tipo;
		calculaPrecos();
	}

	/**
	 * Reads each reachable persistent value so that it is loaded. An exception while walking the
	 * components ends that walk, but the cesta's own fields below are still read.
	 */
	private void shallowTouch() {
		try {
			getProdutos().touch();
			Enumeration enumeration = getProdutos().elementos();
			while (enumeration.hasMoreElements()) {
				ProdutoDescontoAcrescimoEP p = (ProdutoDescontoAcrescimoEP)enumeration.nextElement();
				p.getDescricaoCesta();
				if (p.getQtde() != null)
					p.getQtde().touch();
				if (p.getDesconto().getValor() != null)
					p.getDesconto().getValor().touch();
				if (p.getDesconto().getValorPercentual() != null)
					p.getDesconto().getValorPercentual().touch();
				p.getProdutoEP().getProduto().touch();
			}
			
		} catch (Exception e){}
		if (getDescontoAcrescimo() != null)
			getDescontoAcrescimo().touch();
		if (getDescontoAcrescimoPercentual() != null)
			getDescontoAcrescimoPercentual().touch();
		getDetalharUnidadesCupom();
		getDescontoPorProduto();
		getTipoDependenciaPreco();
	}

	public void touch() {
		super.touch();
		shallowTouch();
	}

	/**
	 * Looked up by class name once and passed to every field read and write in initializeContents
	 * and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance =
  			ClassInfo.get("com.fensaro.info.produtosEP.CestaEP");

  /** Constructor. */
  public CestaEP() 
  {
    super();
    descontoAcrescimo = CSIBigDecimal.getZero();
    descontoAcrescimoPercentual = CSIBigDecimal.getZero();
    // Same value as PRECO_PADRAO, so a new cesta prices from its components' base prices.
    tipoDependenciaPreco = '1';
    descontoPorProduto = false;
    produtos = new ConjuntoProdutoDescontoAcrescimoEP();
  }

  /**
   * Lista a relação dos produtos associados à cesta
   * @return
   */
  public java.util.Enumeration consultaProduto() 
  {
    if ((ODIObjectState < 0)) ObjectStore.fetch(this);
    return produtos.elementos();
  }
  
  /**
   * Cria as informações do produto dependentes da loja, com preços zerados
   * @param codigoLoja
   */
  private void criaInfProdDepLoja(String codigoLoja){
  	try{
  		CSIBigDecimal margemTeorica = new CSIBigDecimal("0.0");
		Data dataHoje = new Data(); 
		Constante origem = TiposOrigensPreco.getConstante("LJ");
		Preco precoCusto = new Preco(CSIBigDecimal.getZero());
		PrecoPadrao precoPadrao = new PrecoPadrao(CSIBigDecimal.getZero(),origem,dataHoje);
		Preco precoTransferencia = new Preco(CSIBigDecimal.getZero());
		PrecoVenda precoVenda = new PrecoVenda(CSIBigDecimal.getZero(),origem);
		Precos precos = new Precos(precoCusto,precoTransferencia,precoVenda ,precoPadrao);
		Constante situacao = TiposSituacoesProduto.getConstante("N");
		SituacaoProduto situacaoProduto = new SituacaoProduto(situacao,new Data());
		Constante tipoEtiquetaGondola = TiposEtiquetasGondola.getConstante("0");
		Constante tipoEtiquetaProduto = TiposEtiquetasProduto.getConstante("0");

		InfProdDepLoja info = new com.fensaro.info.produtosEP.InfProdDepLoja( codigoLoja,precos, situacaoProduto,tipoEtiquetaProduto, tipoEtiquetaGondola,  margemTeorica );
		info.setProduto(this);
		this.incluiInfProdDepLoja(info);
		
		}catch(Exception e){}
  	
  }
  
  /**
   * Returns the store code of the last record enumerated, or null when the cesta has no record.
   * incluiProduto compares component store codes against this value.
   */
  private String getCodigoLoja(){
  	com.fensaro.info.produtosEP.InfProdDepLoja info;
	String codigoLojaAgregado = null;

	com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja conjuntoInfo = ((ProdutoEP)this).getConjuntoInfProdDepLoja();
	java.util.Enumeration enumInfo = conjuntoInfo.elementos();
	while(enumInfo.hasMoreElements()){
		info = (com.fensaro.info.produtosEP.InfProdDepLoja)enumInfo.nextElement();
		codigoLojaAgregado = info.getCodigoLoja();
	}
	
	return codigoLojaAgregado;
  }

  /**
   * Lista os produtos e quantidades associadas à cesta
   * @return
   */
  public ConjuntoProdutoDescontoAcrescimoEP getProdutos() 
  {
    if ((ODIObjectState < 0)) ObjectStore.fetch(this);
    return produtos;
  }
  
  /**
   * A record is added only while the set is empty, so a second call is ignored without error.
   */
  public void incluiInfProdDepLoja(com.fensaro.info.produtosEP.InfProdDepLoja info) {
  	if (((ProdutoEP) this).getConjuntoInfProdDepLoja().tamanho() == 0) {
	  	try{
			((ProdutoEP) this)
			.getConjuntoInfProdDepLoja()
				.inclui((com.fensaro.info.produtosEP.InfProdDepLoja)info);
	  	}catch(ExcecaoObjetoJaExistente e){}
  	}
  }

  /**
   * Incluir um novo produto em sua lista de produtos da cesta
   * @param produto
   */
  public void incluiProduto(ProdutoDescontoAcrescimoEP produto)
    throws
    ExcecaoProdutoInvalido, 
    ExcecaoObjetoJaExistente 
  {
    com.fensaro.info.produtosEP.InfProdDepLoja info;
	// Component entries whose product is null are rejected before anything is changed.
	if (produto.getProdutoEP().getProduto() == null) throw new ExcecaoProdutoInvalido();
	ConjuntoProdutoEP conjuntoCesta = produto.getProdutoEP().getCestaEP();
	String codigoLojaAgregado = this.getCodigoLoja();
	String codigoLojaProduto;
	com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja conjuntoInfo = produto.getProdutoEP().getConjuntoInfProdDepLoja();
	java.util.Enumeration enumInfo = conjuntoInfo.elementos();
	while(enumInfo.hasMoreElements()){
		info = (com.fensaro.info.produtosEP.InfProdDepLoja)enumInfo.nextElement();
		codigoLojaProduto = info.getCodigoLoja();
		// A component is added only for a store record whose code equals the cesta's code, with
		// null matching null. If none matches, nothing is added but the prices are still
		// recomputed. The cesta joins the component's basket set before the component joins the
		// list, so ExcecaoObjetoJaExistente from the first call stops the second.
		if(codigoLojaProduto != null ? codigoLojaProduto.equals(codigoLojaAgregado) : codigoLojaAgregado == null){
			conjuntoCesta.inclui(this);
			this.getProdutos().inclui(produto);
		}
	}
	
    calculaPrecos();
  }

  /**
   * Inclui na cesta cada produto da lista informada
   * @param produtos
   */
  public void setProdutos(ConjuntoProdutoDescontoAcrescimoEP produtos)
    throws
    ExcecaoConjuntoInvalido, 
    ExcecaoProdutoInvalido 
  {
    // A null or empty set throws ExcecaoConjuntoInvalido. Components already present are skipped
    // one by one, and each successful addition reprices the cesta.
    if ((produtos != null)&&(produtos.tamanho() != 0))
    {
      Enumeration enumProduto = produtos.elementos();

      ProdutoDescontoAcrescimoEP produto;

      while (enumProduto.hasMoreElements())
      {
        produto = (ProdutoDescontoAcrescimoEP) enumProduto.nextElement();

        try
        {
          incluiProduto(produto);
        }
        catch (ExcecaoObjetoJaExistente e)
        {
        }
      }
    }
    else
      throw new ExcecaoConjuntoInvalido();
  }
  public CestaEP(
    CodGeral codigo,
    String descricao,
    ConjuntoMultiplaEmbalagem multiplasEmbalagens,
    Mercadologico mercadologico,
    TipoProduto tipoProduto,
    ConjuntoProdutoDescontoAcrescimoEP produtos,
    CategoriaFiscalFrenteLoja categoria,
    String codigoLoja)
    throws
    ExcecaoStringInvalido, 
    ExcecaoCodigoInvalido, 
    ExcecaoCodAutomacaoInvalido, 
    ExcecaoProdutoInvalido, 
    ExcecaoTipoProdutoInvalido, 
    ExcecaoMercadologicoInvalido, 
    ExcecaoConjuntoInvalido 
  {
    super();
    descontoAcrescimo = CSIBigDecimal.getZero();
    descontoAcrescimoPercentual = CSIBigDecimal.getZero();
    tipoDependenciaPreco = '1';
    descontoPorProduto = false;
          this.produtos = new ConjuntoProdutoDescontoAcrescimoEP();
      // The base Produto is built and attached first, and then the store record is created.
      // setProdutos has to run last, because incluiProduto matches each component against this
      // cesta's store code.
      Produto produto = new Produto(codigo,descricao,multiplasEmbalagens ,mercadologico ,tipoProduto ,categoria );
      this.setProduto(produto);

	this.criaInfProdDepLoja(codigoLoja);
    setProdutos(produtos);
  }
  /**
   * CestaEP deserialization ODI byte-code method.
   * @param object The deserialized ODI object to be placed into this
   *               the initialized java version of this ODI object.
   */
  public void initializeContents(GenericObject object) 
  {
    // Field indices 1 to 6 follow the order of the field list in CestaEPClassInfo, and this
    // class's fields are read before the superclass's fields.
    ClassInfo cachedClassInfo = myOdiClassInfoInstance;

    descontoAcrescimo = (CSIBigDecimal) object.
      getClassField(1, 
      cachedClassInfo);
    descontoAcrescimoPercentual = (CSIBigDecimal) object.
      getClassField(2, 
      cachedClassInfo);
    detalharUnidadesCupom = object.
      getBooleanField(3,
      cachedClassInfo);
    tipoDependenciaPreco = object.
      getCharField(4,
      cachedClassInfo);
    descontoPorProduto = object.
      getBooleanField(5,
      cachedClassInfo);
    produtos = (ConjuntoProdutoDescontoAcrescimoEP) object.
      getClassField(6, 
      cachedClassInfo);
    
    super.initializeContents(object);
  }

  /**
   * CestaEP serialization ODI byte-code method.
   * @param object The ODI object into which the content of this
   *               java object will be serialized.
   */
  public void flushContents(GenericObject object) 
  {
    ClassInfo cachedClassInfo = myOdiClassInfoInstance;

    // Writes the fields with the same indices as initializeContents, then lets the superclass
    // write its own fields.
    object.setClassField(1, 
      descontoAcrescimo, cachedClassInfo);
    object.setClassField(2, 
      descontoAcrescimoPercentual, cachedClassInfo);
    object.setBooleanField(3,
      detalharUnidadesCupom, cachedClassInfo);
    object.setCharField(4,
      tipoDependenciaPreco, cachedClassInfo);
    object.setBooleanField(5,
      descontoPorProduto, cachedClassInfo);  
    object.setClassField(6, 
      produtos, cachedClassInfo);
    
    super.flushContents(object);
  }
  /**
   * Resets every field to its Java default value before the superclass clears its own fields.
   */
  public void clearContents() 
  {
    descontoAcrescimo = null;
    descontoAcrescimoPercentual = null;
    detalharUnidadesCupom = false;
    tipoDependenciaPreco = 0x0000;
    descontoPorProduto = false;
    produtos = null;
    
    super.clearContents();
  }

  /** Classinfo Constructor */
  public CestaEP(ClassInfo classInfo) 
  {
    // Used by CestaEPClassInfo.create to build an instance whose fields are filled later by
    // initializeContents.
    super(classInfo);
  }
}
