/*
 * Holds a transaction-side basket product: the common product data from ProdutoTransacao, plus a
 * set of component items, each with its own quantity and discount. It also holds a basket-level
 * discount or surcharge, given either as an amount or as a percentage. Getters call
 * ObjectStore.fetch when the object state is negative, and setters call ObjectStore.dirty first,
 * so code outside the store callbacks should go through them. getDado and getDados copy the state
 * into data objects, and atualizaProduto pushes it onto a persistent Cesta. initializeContents,
 * flushContents and clearContents move the fields to and from the store by position.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

public class CestaTransacao extends ProdutoTransacao {

	/** Mensagem da excecao gerada quando o conjunto de produtos eh invalido. */
	public static final String CONJUNTO_INVALIDO = "CONJUNTO_INVALIDO";

	/**
	 * Absolute discount or surcharge; after either discount setter runs, the other of this pair is
	 * 0.00, so at most one of them is nonzero.
	 */
	private CSIBigDecimal descontoAcrescimo;
	private CSIBigDecimal descontoAcrescimoPercentual;
	private boolean descontoPorProduto;
	private boolean detalharUnidadesCupom;
	private ConjuntoProdutoTransDescAcrescimo produtos;
	/**
	 * Metadata for this class looked up by name; the positional indexes in initializeContents and
	 * flushContents are resolved against it.
	 */
	static ClassInfo myOdiClassInfoInstance =
	    ClassInfo.get("com.fensaro.info.produtos.CestaTransacao");

	/**
	 * Passes the common data to ProdutoTransacao, starts both discounts at zero and then fills the
	 * item set from the produtos argument; a null or empty argument makes setProdutos throw
	 * ExcecaoConjuntoInvalido, so this constructor cannot build a basket without items.
	 */
	public CestaTransacao(
	    CodGeral nscu,
	    String codigoAutomacao,
	    CSIBigDecimal custoUnitario,
	    String descricaoCompleta,
	    EmbalagemQuantidadeTransacao embalagemCompra,
	    EmbalagemQuantidadeTransacao embalagemVenda,
	    CSIBigDecimal margemTeorica,
	    Chave mercadologico,
	    CSIBigDecimal percentualTributacao,
	    CSIBigDecimal precoCusto,
	    CSIBigDecimal precoVenda,
	    CSIBigDecimal qtdeUnitariaLiquida,
	    ColecaoConstante tiposEntrega,
	    ConjuntoProdutoTransDescAcrescimo produtos,
	    String entradaImpressora,
	    boolean detalharProdutos)
	    throws 
	    ExcecaoCodigoInvalido, 
	    ExcecaoEmbalagemQuantidadeInvalida,
	    ExcecaoConjuntoInvalido {

		super(
		    nscu,
		    codigoAutomacao,
		    custoUnitario,
		    descricaoCompleta,
		    embalagemCompra,
		    embalagemVenda,
		    margemTeorica,
		    mercadologico,
		    percentualTributacao,
		    precoCusto,
		    precoVenda,
		    qtdeUnitariaLiquida,
		    tiposEntrega,
		    entradaImpressora);

		descontoAcrescimo = CSIBigDecimal.getZero();
		descontoAcrescimoPercentual = CSIBigDecimal.getZero();
		descontoPorProduto = false;

		// The parameter shadows the field: the field gets a new empty set here, and the next call
		// copies the argument's items into it one by one, so the caller's set object itself is not
		// kept.
		this.produtos = new ConjuntoProdutoTransDescAcrescimo();
		setProdutos(produtos);
		setDetalharUnidadesCupom(detalharProdutos);

	}

	private void calculaPrecos() {

	}

	public Enumeration consultaProduto() {
		// A negative ODIObjectState makes ObjectStore.fetch run before the field is read; the same
		// guard opens each getter and each method that reads produtos.
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		return produtos.elementos();
	}

	public void deletaProduto(CodGeral codProduto)
	    throws ExcecaoObjetoInexistente {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The entry is looked up and its product reached before removal; the declared
		// ExcecaoObjetoInexistente can come only from these collection calls, as calculaPrecos
		// throws nothing.
		produtos.busca(codProduto).getProduto();
		produtos.deleta(codProduto);
		calculaPrecos();
	}

	public boolean existeProduto(CodGeral codProduto) {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The key is rebuilt as a ChaveString from the code's text; codProduto must be a Codigo or
		// the cast throws ClassCastException.
		return produtos.consulta((new ChaveString(((Codigo) codProduto)
		    .toString())));
	}

	/**
	 * Each attribute that is not null is wrapped in its typed Dado holder and set on the result; a
	 * null attribute leaves the matching slot of DadoCestaTransacao unset.
	 */
	public DadoProdutoTransacao getDado() {
		DadoCestaTransacao dados = new DadoCestaTransacao();

		if (getNscu() != null) {
			DadoCodGeral dadoNscu = new DadoCodGeral();
			dadoNscu.setValor(getNscu());
			dados.setNscu(dadoNscu);
		}
		if (getDescricaoCompleta() != null) {
			DadoString dadoDescricaoCompleta = new DadoString();
			dadoDescricaoCompleta.setValor(getDescricaoCompleta());
			dados.setDescricaoCompleta(dadoDescricaoCompleta);
		}
		if (getCodigoAutomacao() != null) {
			DadoString dadoCodigoAutomacao = new DadoString();
			dadoCodigoAutomacao.setValor(getCodigoAutomacao());
			dados.setCodigoAutomacao(dadoCodigoAutomacao);
		}
		if (getQtdeUnitariaLiquida() != null) {
			DadoCSIBigDecimal dadoQtdeUnitariaLiquida = new DadoCSIBigDecimal();
			dadoQtdeUnitariaLiquida.setValor(getQtdeUnitariaLiquida());
			dados.setQtdeUnitariaLiquida(dadoQtdeUnitariaLiquida);
		}
		if (getCustoUnitario() != null) {
			DadoCSIBigDecimal dadoCustoUnitario = new DadoCSIBigDecimal();
			dadoCustoUnitario.setValor(getCustoUnitario());
			dados.setCustoUnitario(dadoCustoUnitario);
		}
		// Only a ChaveString mercadologico is copied; any other kind of Chave, or null, is left
		// out.
		if (getMercadologico() instanceof ChaveString) {
			DadoChaveString dadoMercadologico = new DadoChaveString();
			dadoMercadologico.setValor((ChaveString) getMercadologico());
			dados.setMercadologico(dadoMercadologico);
		}
		if (getPrecoVenda() != null) {
			DadoCSIBigDecimal dadoPrecoVenda = new DadoCSIBigDecimal();
			dadoPrecoVenda.setValor(getPrecoVenda());
			dados.setPrecoVenda(dadoPrecoVenda);
		}
		if (getPrecoCusto() != null) {
			DadoCSIBigDecimal dadoPrecoCusto = new DadoCSIBigDecimal();
			dadoPrecoCusto.setValor(getPrecoCusto());
			dados.setPrecoCusto(dadoPrecoCusto);
		}
		if (getMargemTeorica() != null) {
			DadoCSIBigDecimal dadoMargemTeorica = new DadoCSIBigDecimal();
			dadoMargemTeorica.setValor(getMargemTeorica());
			dados.setMargemTeorica(dadoMargemTeorica);
		}
		if (getPercentualTributacao() != null) {
			DadoCSIBigDecimal dadoPercentualTributacao = new DadoCSIBigDecimal();
			dadoPercentualTributacao.setValor(getPercentualTributacao());
			dados.setPercentualTributacao(dadoPercentualTributacao);
		}
		if (getEntradaImpressora() != null) {
			DadoString dadoEntrada = new DadoString();
			dadoEntrada.setValor(getEntradaImpressora());
			dados.setEntrada(dadoEntrada);
		}
		if (getEmbalagemCompra() != null) {

			// Both embalagens are passed across as they are, without a Dado wrapper.
			dados.setEmbalagemCompra(getEmbalagemCompra());
		}
		if (getEmbalagemVenda() != null) {

			dados.setEmbalagemVenda(getEmbalagemVenda());
		}
		if (getTiposEntrega() != null) {
			// Each tipo de entrega constant becomes one DadoOpcaoVetorConstante, in the
			// collection's enumeration order.
			DadoVetor dadoVetorTiposEntrega = new DadoVetor();
			Vector vectorTiposEntrega = new Vector();
			Enumeration enumerationTiposEntrega = getTiposEntrega().elementos();
			while (enumerationTiposEntrega.hasMoreElements()) {
				DadoOpcaoVetorConstante dadoOpcaoVetorTiposEntrega = new DadoOpcaoVetorConstante();
				dadoOpcaoVetorTiposEntrega.setValor((Constante) enumerationTiposEntrega
				    .nextElement());
				vectorTiposEntrega.add(dadoOpcaoVetorTiposEntrega);
			}
			dadoVetorTiposEntrega.setValor(vectorTiposEntrega);
			dados.setTiposEntrega(dadoVetorTiposEntrega);
		}

		if (getDescontoAcrescimo() != null) {
			DadoCSIBigDecimal dadoDescontoAcrescimo = new DadoCSIBigDecimal();
			dadoDescontoAcrescimo.setValor(getDescontoAcrescimo());
			dados.setDescontoAcrescimo(dadoDescontoAcrescimo);
		}
		if (getDescontoAcrescimoPercentual() != null) {
			DadoCSIBigDecimal dadoDescontoAcrescimoPercentual = new DadoCSIBigDecimal();
			dadoDescontoAcrescimoPercentual.setValor(getDescontoAcrescimoPercentual());
			dados.setDescontoAcrescimoPercentual(dadoDescontoAcrescimoPercentual);
		}

		{
			// Booleans have no null case, so both flags are always copied.
			DadoBoolean dadoDescontoPorProduto = new DadoBoolean();
			dadoDescontoPorProduto.setValor(getDescontoPorProduto());
			dados.setDescontoPorProduto(dadoDescontoPorProduto);
		}

		{
			DadoBoolean dadoDetalharUnidadesCupom = new DadoBoolean();
			dadoDetalharUnidadesCupom.setValor(getDetalharUnidadesCupom());
			dados.setDetalharUnidadesCupom(dadoDetalharUnidadesCupom);
		}

		if (getProdutos() != null) {
			DadoVetor dadoVetorProdutos = new DadoVetor();
			Vector vectorProdutos = new Vector();
			Enumeration enumerationProdutos = getProdutos().elementos();
			while (enumerationProdutos.hasMoreElements()) {
				// Each item builds its own data object through its getDado, wrapped as one vector
				// option.
				DadoOpcaoVetorProdutoTransDescAcrescimo dadoOpcaoVetorProdutos = new DadoOpcaoVetorProdutoTransDescAcrescimo();
				dadoOpcaoVetorProdutos.setValor(((ProdutoTransDescAcrescimo) enumerationProdutos
				    .nextElement()).getDado());
				vectorProdutos.add(dadoOpcaoVetorProdutos);
			}
			dadoVetorProdutos.setValor(vectorProdutos);
			dados.setProdutos(dadoVetorProdutos);
		} else
			return dados;
		return dados;
	}

	/**
	 * Starts from the common data filled by getDadosComuns and adds the basket fields. Unlike
	 * getDado, the discount holders are set even when the values are null, and
	 * detalharUnidadesCupom is not copied.
	 */
	public DadosGerais getDados() {
		DadosCestaTransacao dadosCesta = new DadosCestaTransacao();
		dadosCesta = (DadosCestaTransacao) getDadosComuns(dadosCesta);

		// descontoAcrescimo
		DadoCSIBigDecimal desc = new DadoCSIBigDecimal();
		desc.setValor(getDescontoAcrescimo());
		dadosCesta.setDescontoAcrescimo(desc);

		// descontoAcrescimoPercentual
		DadoCSIBigDecimal descPerc = new DadoCSIBigDecimal();
		descPerc.setValor(getDescontoAcrescimoPercentual());
		dadosCesta.setDescontoAcrescimoPercentual(descPerc);

		// descontoPorProduto
		DadoBoolean descProd = new DadoBoolean();
		descProd.setValor(getDescontoPorProduto());
		dadosCesta.setDescontoPorProduto(descProd);

		// produtos
		if (getProdutos() != null) {
			DadoVetor dadoProd = new DadoVetor();
			Vector prod = new Vector();
			Enumeration e = getProdutos().elementos();
			while (e.hasMoreElements()) {
				// Each item is flattened into one DadoProdutoValorDesconto: its key string
				// labelled with the product's full description, its quantity, and both forms of
				// its discount.
				DadoProdutoValorDesconto dadoProdValorDesc = new DadoProdutoValorDesconto();
				ProdutoDescontoAcrescimo prodDescAcr = (ProdutoDescontoAcrescimo) e
				    .nextElement();
				dadoProdValorDesc.setDescricaoCesta(prodDescAcr.getDescricaoCesta());
				DadoString produto = new DadoString();
				produto.setValor(prodDescAcr.getChaveString());
				produto.setDescricao(prodDescAcr.getProduto().getDescricaoCompleta());
				dadoProdValorDesc.setProduto(produto);
				dadoProdValorDesc.setQtd(prodDescAcr.getQtde());
				dadoProdValorDesc.setValor(prodDescAcr.getDesconto().getValor());
				dadoProdValorDesc.setValorPercentual(prodDescAcr.getDesconto()
				    .getValorPercentual());
				prod.addElement(dadoProdValorDesc);
			}
			dadoProd.setValor(prod);
			dadosCesta.setProdutos(dadoProd);
			return dadosCesta;
		} else
			return dadosCesta;
	}

	public CSIBigDecimal getDescontoAcrescimo() {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descontoAcrescimo;
	}

	public CSIBigDecimal getDescontoAcrescimoPercentual() {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descontoAcrescimoPercentual;
	}

	public boolean getDescontoPorProduto() {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		return descontoPorProduto;
	}

	public boolean getDetalharUnidadesCupom() {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		return detalharUnidadesCupom;
	}

	public ConjuntoProdutoTransDescAcrescimo getProdutos() {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		return produtos;
	}

	public void incluiProduto(ProdutoTransDescAcrescimo produto)
	    throws ExcecaoObjetoJaExistente {
		if ((int) ODIObjectState < 0)
			ObjectStore.fetch(this);
		produto.getProduto();
		produtos.inclui(produto);
		calculaPrecos();
	}

	public static void main(String[] args) {

	}

	public void setDescontoAcrescimo(CSIBigDecimal valor) {
		// When bit 0x2 of ODIObjectState is set, ObjectStore.dirty records the change before the
		// field is written; the other setters keep the same order.
		if (((int) ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);

		// The amount and the percentage exclude each other: the amount is rounded half-up to two
		// places and the percentage is reset to 0.00. For example, 12.345 is stored as 12.35 and
		// 12.344 as 12.34; a null valor throws NullPointerException.
		descontoAcrescimo = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
		descontoAcrescimoPercentual = CSIBigDecimal.getZero().setScale(
		    2,
		    BigDecimal.ROUND_HALF_UP);
	}

	public void setDescontoAcrescimoPercentual(CSIBigDecimal valor) {
		if (((int) ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);
		// Mirror of setDescontoAcrescimo: a percentage of 7.5 is kept as 7.50, and the amount
		// becomes 0.00.
		descontoAcrescimoPercentual = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
		descontoAcrescimo = CSIBigDecimal.getZero().setScale(2,
		    BigDecimal.ROUND_HALF_UP);
	}

	public void setDescontoPorProduto(boolean valor) {
		if (((int) ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);
		descontoPorProduto = valor;
	}

	public void setDetalharUnidadesCupom(boolean valor) {
		if (((int) ODIObjectState & 0x2) != 0)
			ObjectStore.dirty(this);
		detalharUnidadesCupom = valor;
	}

	public void setPrecoVenda(PrecoVenda preco)
	    throws ExcecaoPrecoVendaInvalido {
		// A null price is refused with ExcecaoPrecoVendaInvalido.
		if (preco == null)
			throw new ExcecaoPrecoVendaInvalido();

		calculaPrecos();
	}

	public void setProdutos(ConjuntoProdutoTransDescAcrescimo conj)
	    throws ExcecaoConjuntoInvalido {
		// A null or empty set is rejected, after a console message.
		if (conj == null || conj.tamanho() == 0) {
			System.out.println("Conjunto e vazio");
			throw new ExcecaoConjuntoInvalido(CONJUNTO_INVALIDO);
		}

		Enumeration lista = conj.elementos();
		ProdutoTransDescAcrescimo p;
		while (lista.hasMoreElements()) {
			p = (ProdutoTransDescAcrescimo) lista.nextElement();
			// Items are added to the current set, not swapped in for it; one already present
			// raises ExcecaoObjetoJaExistente, which is dropped. With the set holding A and conj
			// holding A and B, the set ends with A and B.
			try {
				incluiProduto(p);
			} catch (ExcecaoObjetoJaExistente exObjExiste) {
				// Produto repetido eh ignorado
			}

		}
		calculaPrecos();
	}

	/**
	 * Touches the item set and, for each item, its basket description, quantity, discount values
	 * and product, then the basket's own discount fields. An exception inside the item loop stops
	 * the remaining items but is swallowed, so the discount fields below are still reached.
	 */
	private void shallowTouch() {
		try {
			getProdutos().touch();

			// Recuperando os produtos e quantidades em getProdutos
			Enumeration enumeration = getProdutos().elementos();
			ProdutoDescontoAcrescimo p;
			while (enumeration.hasMoreElements()) {
				p = (ProdutoDescontoAcrescimo) enumeration.nextElement();
				p.getDescricaoCesta();
				p.getQtde();
				// Either discount form of an item may be null, so each is checked before touch.
				if (p.getDesconto().getValor() != null)
					p.getDesconto().getValor().touch();
				if (p.getDesconto().getValorPercentual() != null)
					p.getDesconto().getValorPercentual().touch();
				p.getProduto().touch();
			}
		} catch (Exception e) {

		}

		if (getDescontoAcrescimo() != null)
			getDescontoAcrescimo().touch();
		if (getDescontoAcrescimoPercentual() != null)
			getDescontoAcrescimoPercentual().touch();
		getDescontoPorProduto();
	}

	/**
	 * Inherited fields are touched first, then this class's.
	 */
	public void touch() {
		super.touch();
		shallowTouch();
	}

	/**
	 * Same order as touch, but starting from the parent's touchPDV.
	 */
	public void touchPDV() {
		super.touchPDV();
		shallowTouch();
	}

	/**
	 * Copies this transaction's state onto a persistent Cesta: first the common data through the
	 * parent, then the items. A produto that is not a Cesta raises ExcecaoProdutoInvalido.
	 */
	public Produto atualizaProduto(Produto produto, String uf)
	    throws ExcecaoProdutoInvalido {
		Cesta cesta = null;
		// Atualiza atributos basicos do Produto (Dados comuns)
		try {
			cesta = (Cesta) produto;
			cesta = (Cesta) super.atualizaProduto(cesta, uf);
		} catch (ClassCastException e) {
			throw new ExcecaoProdutoInvalido();
		}

		// The rebuilt set holds only items found both here and in the cesta, matched by chave and
		// updated by the item itself; keys missing from the cesta and repeated items are skipped
		// without error.
		ConjuntoProdutoDescontoAcrescimo produtos = new ConjuntoProdutoDescontoAcrescimo();
		ProdutoDescontoAcrescimo prod = null;
		ProdutoTransDescAcrescimo prodTrans = null;

		// Atualizando informacoes sobre o conteudo da cesta
		if (cesta != null && getProdutos() != null) {
			Enumeration enumeration = getProdutos().elementos();
			while (enumeration.hasMoreElements()) {
				prodTrans = (ProdutoTransDescAcrescimo) enumeration.nextElement();
				if (prodTrans != null) {
					try {
						prod = cesta.getProdutos().busca(prodTrans.getChave());
						prod = prodTrans.atualizaProduto(prod, uf);
						try {
							produtos.inclui(prod);
						} catch (ExcecaoObjetoJaExistente obj) {
						}
					} catch (ExcecaoObjetoInexistente inex) {
					}
				}
			}
		}

		// Atualizando Conjunto de Produtos
		try {
			// An ExcecaoConjuntoInvalido raised by the cesta is ignored, and the cesta is still
			// returned.
			cesta.setProdutos(produtos);
		} catch (ClassCastException e) {
			throw new ExcecaoProdutoInvalido();
		} catch (ExcecaoConjuntoInvalido e) {
		}

		return cesta;
	}

	/**
	 * Store callback that loads positions 1 to 5 from the GenericObject, in the order of the field
	 * table in CestaTransacaoClassInfo, so changing either order breaks the mapping; the parent
	 * loads its fields afterwards.
	 */
	public void initializeContents(GenericObject object) {

		ClassInfo myOdiClassInfoInstance = CestaTransacao.myOdiClassInfoInstance;
		descontoAcrescimo = (CSIBigDecimal) object.getClassField(
		    1,
		    myOdiClassInfoInstance);
		descontoAcrescimoPercentual = (CSIBigDecimal) object.getClassField(
		    2,
		    myOdiClassInfoInstance);
		descontoPorProduto = object.getBooleanField(3, myOdiClassInfoInstance);
		detalharUnidadesCupom = object.getBooleanField(4, myOdiClassInfoInstance);
		produtos = (ConjuntoProdutoTransDescAcrescimo) object.getClassField(
		    5,
		    myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Writes the same five positions back, then lets the parent write its own fields.
	 */
	public void flushContents(GenericObject object) {

		ClassInfo myOdiClassInfoInstance = CestaTransacao.myOdiClassInfoInstance;
		object.setClassField(1, descontoAcrescimo, myOdiClassInfoInstance);
		object.setClassField(
		    2,
		    descontoAcrescimoPercentual,
		    myOdiClassInfoInstance);
		object.setBooleanField(3, descontoPorProduto, myOdiClassInfoInstance);
		object.setBooleanField(4, detalharUnidadesCupom, myOdiClassInfoInstance);
		object.setClassField(5, produtos, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets every field of this class to its empty value before the parent clears its own fields.
	 */
	public void clearContents() {

		// Clear our field instance variables.
		descontoAcrescimo = null;
		descontoAcrescimoPercentual = null;
		descontoPorProduto = false;
		detalharUnidadesCupom = false;
		produtos = null;
		super.clearContents();
	}

	/**
	 * Builds the empty instance that CestaTransacaoClassInfo.create returns; the fields stay unset
	 * until initializeContents fills them.
	 */
	public CestaTransacao(ClassInfo classinfo) {
		super(classinfo);
	}
}
