/*
 * Builds and shows the price-lookup screen for the product held in the CMOS manager at a
 * point-of-sale terminal. processa runs on the caller's thread: it binds the terminal, the CMOS
 * manager and the discount database access objects to fields, and reads quantity, product and
 * product info. It may prompt for a price on variable-weight items, then starts a thread that
 * executes run. run derives the unit price, discount, total, tax rate, unit and description and
 * hands them to exibeItemTela, which fills the dictionary fields, shows the screen and records it
 * as the last screen in the CMOS. run only reads fields that processa sets, so that setup must be
 * complete before the thread starts; exibeItemTela reports its failures through
 * transacaoErroGenerico and codigoMensagemGenerico, which run passes to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/*************************************************************************************************
 * Descrição:
 * Classe que implementa a MIC de consulta de códigos da máquina de estado da Macro Operação
 *************************************************************************************************/
public class MicExibeConsulta extends MicVendaItem implements Runnable{

	/**
	 * Terminal cast from the component in processa; run and exibeItemTela reach the frame manager,
	 * configuration, dictionary and peripherals through it.
	 */
	private PDV pdv;
	/**
	 * Product read from the CMOS in processa; run may overwrite its sale price with the
	 * validity-period price.
	 */
	private Produto prod;
	private InformacoesProduto info;
	/**
	 * Quantity from the CMOS; run replaces it with total divided by unit price when the product
	 * info carries a preset total.
	 */
	private CSIBigDecimal qtde = CSIBigDecimal.ZERO;
	private CSIBigDecimal totalDivida = CSIBigDecimal.ZERO;


	//campos da tela de consulta
	private static final String DESC_COMP = "DESCR_COMP";
	/**
	 * Dictionary field codes of the screen named PATH; exibeItemTela looks each one up in the
	 * field set, and any missing code aborts the display with ERRO18.
	 */
	private static final String DESC_PAR  = "DESCR_PAR";
	private static final String PATH      = "consultaItem";
	private static final String UNITARIO  = "VAL_UNIT";
	private static final String MENSAGEM1 = "ENVRP11";
	private static final String QUANT     = "QUANTIDADE";
	private static final String TOTAL     = "VAL_TOTAL";
	private static final String VALS_UNITS_MOEDAS = "VALS_UNITS_MOEDAS";
	private static final String VAL_UNIT_MOEDA = "VAL_UNIT_MOEDA";
	private static final String SUBTOTAIS_MOEDAS = "SUBTOTAIS_MOEDAS";
	private static final String SUBTOTAL_MOEDA = "SUBTOTAL_MOEDA";
	private static final String TOTAIS_MOEDAS = "TOTAIS_MOEDAS";
	private static final String TOTAL_MOEDA = "TOTAL_MOEDA";
	private static final String VR_DESCONTO = "VR_DESCONTO";
	private static final String LABEL_DESCONTO = "LABEL_DESCONTO";
	private static final String ALIQUOTA_VENDA = "ALIQUOTA_VENDA";
	private static final String UNIDADE_PRODUTO_PEDIDO = "UNIDADE_PRODUTO_PEDIDO_1";
	private static final String COD_AUTOMACAO_CONSULTA = "COD_AUTOMACAO_CONSULTA";
	private static final String COD_IPPT = "COD_IPPT";
	private static final String COD_IAT = "COD_IAT";

	//Transação de erro genérica
	private TransacaoErro     transacaoErroGenerico;

	//Mensagem genérica de erro
	private String            codigoMensagemGenerico;
	/**
	 * Component given to processa, kept so the thread in run can pass it to the validity-period
	 * price lookup, the discount search and buscaUF for the tax rate.
	 */
	private Componente 	      comp;
	/**
	 * Event received by processa and passed on to pegaValorDesconto from run.
	 */
	private EventoTransicaoEstado eventoTransicaoEstado;

	// Acesso ao banco de dados - desconto por tipo de desconto por produto mercadologico
	private CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc;

	// Produto Mercadologico por tipo de desconto
	private CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc;

	//Acesso ao banco para produtos que possuem restricao de aplicação de desconto
	private CADBancoProdutoSemDesconto cadBancoProdSemDesconto;

	//especificação de acesso ao objeto produtoSemDesconto do barramento
	private CadastroProdutoSemDesconto cadProdSemDesconto;


	/**
	 * Exibe na tela as informações do produto/serviço, como descrições, preços, desconto,
	 * alíquota e unidade, e registra a tela exibida na CMOS.
	 */
	private void exibeItemTela(CSIBigDecimal prUnitario, CSIBigDecimal precoTotal, CSIBigDecimal qtde, String descPar, String descComp, String simbMoeda,
							   CSIBigDecimal totalDivida, Dicionario dic, ControladorPerifericos control, ConjuntoCampo conj,
							   ParametrosInternacionalizacao inter, CSIBigDecimal descontoUnitario, String tributacao,
							   String unidade, String codAutomacao)
		throws ExcecaoNaoLocal{

		GerenciadorFramesCSI gerFrame;

		gerFrame = pdv.getGerenciadorFrames();

		// The quantity is formatted with a fixed mask, and the default mask is restored right
		// after, so the unit price, total and discount below still use the configured number
		// pattern.
		String mascaraDefault = inter.getPadraoNumero();

		inter.setPadraoNumero("Z.ZZ9,999");

		String sQuant = inter.numeroToString(qtde);

		inter.setPadraoNumero(mascaraDefault);

	    String sPrecoUnitario = inter.numeroToString(prUnitario);
	    String sPrecoTotal = inter.numeroToString(precoTotal);


		CampoCompleto cQuant = null;
		CampoCompleto cDescComp = null;
		CampoCompleto cDescPar = null;
		CampoCompleto cUni = null;
		CampoCompleto cTotal = null;
		CampoCompleto lbDesconto = null;
		CampoCompleto vlDesconto = null;
		CampoCompleto cAliquota = null;
		CampoCompleto cUnidade = null;
		CampoCompleto cCodAutomacao = null;
		CampoCompleto cIPPT = null;
		CampoCompleto cIAT = null;


		// The shown discount covers the whole quantity: a unit discount of 0.50 with quantity 3
		// shows 1.50.
		descontoUnitario = descontoUnitario.multiply(qtde);
		// All fields are resolved before any is written, so a missing code leaves the screen
		// untouched; the error and message code are stored in the fields run reads, and the
		// failure is rethrown as ExcecaoNaoLocal.
		try {
			cQuant = (CampoCompleto)conj.getCampo(QUANT);
			cDescComp = (CampoCompleto)conj.getCampo(DESC_COMP);
			cDescPar = (CampoCompleto)conj.getCampo(DESC_PAR);
			cUni = (CampoCompleto)conj.getCampo(UNITARIO);
			cTotal = (CampoCompleto)conj.getCampo(TOTAL);
			vlDesconto = (CampoCompleto)conj.getCampo(VR_DESCONTO);
			lbDesconto = (CampoCompleto)conj.getCampo(LABEL_DESCONTO);
			cAliquota = (CampoCompleto)conj.getCampo(ALIQUOTA_VENDA);
			cUnidade = (CampoCompleto)conj.getCampo(UNIDADE_PRODUTO_PEDIDO);
			cCodAutomacao = (CampoCompleto)conj.getCampo(COD_AUTOMACAO_CONSULTA);
			cIPPT = (CampoCompleto)conj.getCampo(COD_IPPT);
			cIAT = (CampoCompleto)conj.getCampo(COD_IAT);
		} catch(ExcecaoCampoNaoEncontrado e){
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
				e, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(),
				pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}

		cDescComp.setValorAtual(descPar);
		cDescPar.setValorAtual(descPar);
		cQuant.setValorAtual(sQuant);
		cUni.setValorAtual(simbMoeda + ' ' + sPrecoUnitario);
		cTotal.setValorAtual(simbMoeda + ' ' + sPrecoTotal);
		cAliquota.setValorAtual(tributacao);
		cUnidade.setValorAtual(unidade);
		cCodAutomacao.setValorAtual(codAutomacao);
		// Both of these fields are set to the constant "T" on every call.
		cIPPT.setValorAtual("T");
		cIAT.setValorAtual("T");

		// Label and value of the discount are shown only for a positive total discount; zero or a
		// negative value hides both.
		if (descontoUnitario.greater(CSIBigDecimal.ZERO))
		{
			lbDesconto.setVisivel(true);
			vlDesconto.setVisivel(true);
			vlDesconto.setValorAtual(simbMoeda + ' ' + inter.numeroToString(descontoUnitario));
		}
		else
		{
			lbDesconto.setVisivel(false);
			vlDesconto.setVisivel(false);
		}
		// A display failure is also mapped to ERRO18 through the shared error fields before
		// rethrowing.
		try {
			gerFrame.exibeTela(PATH, dic);
		} catch (ExcecaoLocal e) {
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
				pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(),
				pdv.getConfiguracao().getNumeroComponente(),
				pdv.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}

		GerenciadorCMOS cmos;
		cmos = (GerenciadorCMOS)control.getCmos();

		// The last-screen record holds the screen path, the field codes the frame manager used and
		// the dictionary field set, written between beginTransaction and commitTransaction; a
		// failure sets ERRO3 and rethrows the same exception.
		try
		{
			cmos.beginTransaction();
			cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), pdv.getDicionario().getConjuntoCampos());
			cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e)
		{
			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
				new ExcecaoObjetoInvalido(), pdv.getEstadoMacroOperacao(),
				new String[]{getClass().getName()}, pdv.getNumeroTransacao(),
				pdv.getConfiguracao().getNumeroComponente(),
				pdv.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO3";
			throw e;
		}
	}

	/**
	 * Sale price captured in processa; run falls back to it when the validity-period lookup
	 * returns -1.
	 */
	private CSIBigDecimal valProd = CSIBigDecimal.ZERO;

	/**
	 * Tratamento das regras a serem aplicadas antes de chamar a exibição da consulta do preço.
	 */
public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
	// Entry from the state machine; it returns 0 on every path, whether or not the screen thread
	// was started.
	ControladorPerifericos control = componente.getPerifericos();

	//Atribuição do componente genérico
	comp = componente;

	//Atribuição do evento de transição de estado
	eventoTransicaoEstado = evento;

	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

	// When the concentrator is null or throws ExcecaoCADFatal, the access fields not yet assigned
	// keep their earlier values (null on first use), and run then skips the discount; the fatal
	// case is reported with ERRO13, but processing goes on.
	try {
		concentrador = componente.getConcentradorCadastros();
		if(concentrador != null) {
			// Acesso ao banco de dados - desconto por tipo de desconto por produto mercadologico
			cadBancoTipoDescProdMerc = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();

			// Produto Mercadologico por tipo de desconto
			cadTipoDescProdMerc = concentrador.getCadastroTipoDescontoProdutoMercadologico();

			//Acesso ao banco para produtos que possuem restricao de aplicação de desconto
			cadBancoProdSemDesconto = concentrador.getCadastroBancoProdutoSemDesconto();

			//Concentrador para produtos que possuem restricao de aplicação de desconto
			cadProdSemDesconto = concentrador.getCadastroProdutoSemDesconto();
		}
	} catch (ExcecaoCADFatal e){
		//Erro no acesso ao banco de transações
		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
				"Erro no acesso ao banco de transações", e,
				componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro,"ERRO13");
	}

	// The component must be a PDV whose CMOS is a GerenciadorCMOS; otherwise the error is reported
	// as ERRO18 and no screen is built.
	try
	{
		pdv = (PDV)componente;
		cmos = (GerenciadorCMOS)control.getCmos();
	}
	catch (ClassCastException e)
	{
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			"Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
			new String[]{getClass().getName()}, componente.getNumeroTransacao(),
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");
		return 0;
	}

	// Snapshot of the sale in progress taken from the CMOS; these fields are what the thread
	// started below reads.
	qtde = cmos.getQuantidade();
	totalDivida = cmos.getValorTotal();
	prod = cmos.getProduto();
	// valProd is updated only when the product and its sale price exist; otherwise it keeps its
	// previous value, zero on first use.
	if (prod != null && prod.getPrecoVenda() != null) {
		valProd = prod.getPrecoVenda().getValor();
	}
	info = cmos.getInformacoesProduto();

	// Obtem o número correto de múltiplas embalagens.
	this.qtdeMultiplaEmbalagem = getQuantidadeMultiplaEmbalagem(info.getCodigoAutomacao(),prod);

	// Price-embedded EAN-13 codes skip the variable-weight price prompt; with no product code in
	// the CMOS the prompt may still run.
	boolean naoEhEANInternoPreco = true;
	if(cmos.getCodigoProduto() != null) {
		CodigoBarras codBarras = InterpretadorCodigosBarras.constroiCodigos(cmos.getCodigoProduto());
		naoEhEANInternoPreco = !(codBarras instanceof EAN13InternoPreco);
	}

	//VERIFICA SE O PRODUTO POSSUI PESO VARIAVEL, SE HOUVER O OPERADOR DEVE ENTRAR COM O MESMO PELO TECLADO
	//PARA A CONTINUIDADE DA OPERACAO
	try {
		// For variable-weight products the price is requested, and the quantity is read again from
		// the CMOS after the prompt; ExcecaoVolta ends processing without starting the screen
		// thread.
		if(naoEhEANInternoPreco && ePesoVariavel(prod, (GerenciadorCMOS) pdv.getPerifericos().getCmos())){
			try {
				ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
				pedePreco(prod, pdv.getConfiguracao(), inter, pdv.getPerifericos(), (GerenciadorCMOS) pdv.getPerifericos().getCmos());

				qtde = cmos.getQuantidade();

			} catch (ExcecaoVolta e) {
				return 0;
			}

		}
	} catch (Exception e) {
		// Any other exception here is only printed, and the screen thread is still started.
		e.printStackTrace();
	}

	// The screen is built on a new thread so processa returns at once; run works only from the
	// fields set above.
	Thread t = new Thread(this);
	t.start();

	return 0;
	}

/**
 * Preparação dos dados que serão exibidos na tela de consulta do preço
 */
	public final void run() {
	// Runs on the worker thread; exibeItemTela failures are reported through trataExcecaoMic,
	// while an ExcecaoP2k from the validity-period lookup simply returns without a screen.
	ControladorPerifericos control = pdv.getPerifericos();
	String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
	ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

	String descComp;
	String descPar;
	String codigoProduto;

	String unidade = "";
	CSIBigDecimal prUnitarioCesta = CSIBigDecimal.ZERO;
	CSIBigDecimal precoTotal = CSIBigDecimal.ZERO;
	CSIBigDecimal descontoUnitario = CSIBigDecimal.ZERO;
	Enumeration prodsDescAcresc;
	ProdutoDescontoAcrescimo itemCesta = null;
	String tributacao;
	boolean usaVigencia;
	boolean buscouVigencia = false;
	CSIBigDecimal prUnitarioVigencia = CSIBigDecimal.ZERO;

	Dicionario dic =  pdv.getDicionario();
	ConjuntoCampo conj = dic.getConjuntoCampos();

	// Flag is true when the general parameter USA_CADASTRO_VIGENCIA equals "true", ignoring case
	// and surrounding spaces.
	usaVigencia = ParametrosGeraisPDV.getDescricao("USA_CADASTRO_VIGENCIA").trim().equalsIgnoreCase("true");

	//Pegar o preco - vigencia/multlojas
	CSIBigDecimal prUnitario = CSIBigDecimal.ZERO;
	if(usaVigencia) {
		buscouVigencia = true;
		try {
			// A result of -1 means no validity-period price, so the sale price captured in
			// processa is used; the chosen price is written back to both the product info and the
			// product.
			prUnitario = recuperaPrecoVigencia(comp, info, info.getPrecoUnitario());
			if(prUnitario.equals(new CSIBigDecimal("-1"))) {
				prUnitario = valProd;
			}
			info.setPrecoUnitario(prUnitario);
			prod.getPrecoVenda().setValor(prUnitario);
		} catch(ExcecaoP2k e) {
			return;
		}
	}

	CSIBigDecimal prUnitario1 = CSIBigDecimal.ZERO;
	// Detailed baskets sum their items: each item's value is its sale price plus its discount
	// value; the basket unit price adds value times item quantity, and the total adds value times
	// (sale quantity times item quantity, scale 3) at scale 2. Items 2.00 x 2 and 5.00 x 1 with
	// quantity 3 give unit 9.00 and total 27.00.
	if(prod instanceof Cesta &&
		((Cesta)prod).getDetalharUnidadesCupom()) {
		prodsDescAcresc = ((Cesta)prod).getProdutos().elementos();

		while(prodsDescAcresc.hasMoreElements())
		{
			itemCesta = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
			prUnitario = (itemCesta.getProduto().getPrecoVenda().getValor()).add(itemCesta.getDesconto().getValor());
			prUnitarioCesta = prUnitarioCesta.add((prUnitario.multiply(itemCesta.getQtde())));

			CSIBigDecimal quant = qtde.multiply(itemCesta.getQtde(), 3, 4); 	//precisao de mais uma casa decimal
			precoTotal=precoTotal.add(prUnitario.multiply(quant, 2, 4));		//precisao de duas casas decimais

		}
		prUnitario1 = prUnitarioCesta;
	}
	else
	{
		//Caso possua múltiplos de um produto pelo mesmo EAN, e haja preços para eles.
		CSIBigDecimal precoMultiploEANPorLoja = getPrecoMultiploEANPorLoja(cmos.getCodigoProduto(), pdv, prod);
		// Caso o produto seja um multiplo EAN por loja, calcula-se o preco total com base no preco do multiplo da loja.
		if(precoMultiploEANPorLoja != null){
			prUnitario1 = precoMultiploEANPorLoja;
			precoTotal = prUnitario1.multiply(qtde, 2, 4);
			CSIDebug.println("MicExibeConsulta :: processa -> MultiploEANPorLoja - precoUnitario =" + prUnitario1 + " precoTotal="+precoTotal+" Quantidade="+qtde);
		} else{
			//Caso nao seja um multiplo, define o preço de forma padrão.
			prUnitario1 = info.getPrecoUnitario();
			// -1 in the product info means no unit price there, so the promotion price for the
			// movement date is used.
			if(prUnitario1.equals(new CSIBigDecimal ("-1")))
				prUnitario1 = MicPreco.precoPromocao(prod, pdv.getDataMovimento());

			prUnitario1 = prUnitario1.multiply(qtdeMultiplaEmbalagem, 2, 4);
			// When the validity-period price was fetched, the price stored in the info at that
			// lookup replaces the value computed above.
			if(usaVigencia && buscouVigencia) {
				prUnitario1 = info.getPrecoUnitario();
			}

			cmos.getDescontoVenda();
			// The discount is computed only when all four database access objects were resolved in
			// processa; otherwise it stays zero.
			if( (this.cadBancoTipoDescProdMerc != null) && (this.cadTipoDescProdMerc != null)
				   && (this.cadBancoProdSemDesconto != null) && (this.cadProdSemDesconto != null) ) {
				descontoUnitario = pegaValorDesconto(comp, eventoTransicaoEstado, prUnitario1);
			}

			// -1 means no preset total, so total = quantity x unit price at scale 2; otherwise the
			// quantity is derived instead, e.g. total 7.50 at unit 2.50 gives 3.000.
			precoTotal = info.getPrecoTotal();
			if(precoTotal.equals(new CSIBigDecimal("-1"))) {
				precoTotal = qtde.multiply(prUnitario1, 2 ,4);	//precisao de duas casas decimais
			} else{
				qtde = precoTotal.divide(prUnitario1, 3, 4);	//precisao de três casas decimais
			}
		} //fim do else.
	}//fim do else.

	// Empty string when the tax rate cannot be found.
	tributacao = recuperaValorTributacao(inter);

	MultiplaEmbalagem embalagem = null;
	// Unit code comes from the first multi-package entry; it stays empty when the product has no
	// multi-package list.
	if(prod != null &&
	   prod.getMultiplasEmbalagens() != null &&
	   prod.getMultiplasEmbalagens().elementos() != null) {
		embalagem = (MultiplaEmbalagem)prod.getMultiplasEmbalagens().elementos().nextElement();
		unidade = embalagem.getEmbalagemQuantidade().getUnidade().getCodigo();
	}

	descComp = prod.getDescricaoCompleta();
	descPar = prod.getDescricaoCompacta();
	codigoProduto = cmos.getCodigoProduto();
	// Product code is padded to 14 characters with '0' for the automation-code field.
	codigoProduto = StringUtil.completaString(codigoProduto, 14, '0', true);

	//Caso seja um produto extensivel, o CEST e o NCM são exibidos na descrição compacta
	String cest = "";

	//Exibe o NCM em tela
	String ncm = "";
	// With both codes present the compact description becomes "#cest#ncm#description", e.g. cest
	// 123, ncm 456 and description ABC give "#123#456#ABC"; with only a CEST it is "#123ABC".
	if (prod instanceof ProdutoExtensivel){
		cest = ((ProdutoExtensivel)prod).getCodCest();
		// Exibe o NCM após o "#", e anterior ao "#" é mostrado o número do cest.
		ncm = ((ProdutoExtensivel)prod).getNCM() + "";
		if (!ncm.equals("")){
			descPar = "#"+ ncm +"#"+ descPar;
		}
		if(!cest.equals("")){
			descPar = "#" + cest + descPar;
		}
	}


	try {
		exibeItemTela(prUnitario1, precoTotal, qtde, descPar, descComp, simbMoeda, totalDivida, dic, control, conj,
					  inter, descontoUnitario, tributacao, unidade, codigoProduto);
	} catch (ExcecaoNaoLocal e) {
		// The error transaction and message code used here were stored by exibeItemTela before it
		// threw.
		pdv.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
		return;
	}
}

	/**
	 * CMOS manager bound in processa and read by run; pegaValorDesconto uses its own local taken
	 * from the component.
	 */
	GerenciadorCMOS cmos = null;

	/**
	 * Quantidade de múltiplas embalagens do produto
	 * */
	private CSIBigDecimal qtdeMultiplaEmbalagem;

	/**
	 * Returns the unit discount for precoUnitario, picking between the product-level and
	 * mercadológico-level values computed below; any lookup failure returns zero.
	 */
	public CSIBigDecimal pegaValorDesconto(Componente componente, EventoTransicaoEstado evento, CSIBigDecimal precoUnitario) {
		CSIDebug.println("MicExibeConsulta::processa - INICIO");
		GerenciadorCMOS cmos =  (GerenciadorCMOS)componente.getPerifericos().getCmos();

		Vector vTiposDescProd = null;
		Vector vTiposDescMerc = null;
		ConcentradorCadastrosComponente concentrador = null;
		boolean repeteVenda = false;
		boolean vendaFuncionario = false;

		CSIBigDecimal descAut = CSIBigDecimal.ZERO;

		// A non-blank employee id in the CMOS marks an employee sale, which skips types blocked by
		// produtoSemDesconto and is later compared with the normal-customer discount.
		if(cmos.getIdFuncionario() != null && !cmos.getIdFuncionario().trim().equals(""))
			vendaFuncionario = true;

		try {
			if(cmos.getProduto() != null) {
				// Kind 1 searches by product code and kind 2 by mercadológico key; with no product
				// in the CMOS both lists stay null and the result is zero.
				vTiposDescProd = buscaTiposDescProdMerc(cmos.getProduto().getNscu().getCodigo(), 1, componente);
				vTiposDescMerc = buscaTiposDescProdMerc(cmos.getProduto().getChaveMercadologico(), 2, componente);
			}

		} catch (ExcecaoP2k e) {
			return CSIBigDecimal.ZERO;
		}

		CSIBigDecimal valorDesc = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescAnt = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescProd = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescMerc = CSIBigDecimal.ZERO;
		TipoDescontoProdutoMercadologico tipoDescProd = null;
		TipoDescontoProdutoMercadologico tipoDescMerc = null;
		int indTipoDesc = 0;
		int ind = 0;

		if (vTiposDescProd != null && vTiposDescProd.size() > 0)
		{
			CSIDebug.println("MicExibeConsulta::processa - vTiposDescProd.size() = " + vTiposDescProd.size());
			Enumeration enumer = vTiposDescProd.elements();
			while(enumer.hasMoreElements())
			{
				CSIDebug.println("MicExibeConsulta::processa - percorrendo vTiposDescProd");
				TipoDescontoProdutoMercadologico elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();

				try {
                    // Blocked types are skipped for employee sales, but ind still advances so it
                    // keeps matching positions in the vector.
                    if (vendaFuncionario
                            && cmos.getProduto() != null
                            && produtoSemDesconto(elem.getTipoDesconto(), cmos
                                    .getProduto().getNscu().getCodigo(), cmos
                                    .getProduto().getChaveMercadologico(),
                                    componente)) {
                        ind++;
                        continue;
                    }
                } catch (ExcecaoLocal e) {
                    return CSIBigDecimal.ZERO;
                }

				// A percentage applies when it is set and nonzero, or when no fixed value exists:
				// 15 on a 10.00 price gives 150.00, moved two places to 1.50. A final-price flag
				// of 1 gives price minus the final price (10.00 with 8.50 gives 1.50); otherwise
				// the fixed value is the discount.
				if(elem.getDescontoPercentual() != null
						&& (!elem.getDescontoPercentual().equals(CSIBigDecimal.ZERO) || elem.getDescontoValor() == null))
				{
					if(elem.getDescontoPercentual() != null)
					{
						CSIDebug.println("MicExibeConsulta::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());
						valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
						valorDesc = valorDesc.movePointLeft(2);
					}
				} else if(elem.getFlagPrecoFinal() == 1)
				{
					valorDesc = precoUnitario.subtract(elem.getDescontoValor());
				} else
				{
					valorDesc = elem.getDescontoValor();
				}

				// Pega maior % de desconto
				if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
				{
					valorDesc = valorDescAnt;
					indTipoDesc = ind - 1;
				} else
				{
					indTipoDesc = ind;
				}
				ind = ind + 1;
				CSIDebug.println("MicExibeConsulta::processa - valorDesc para prod = " + valorDesc);
			}

			valorDescProd = valorDesc;
			tipoDescProd = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);
		}

		// Index and running values are reset so the mercadológico pass starts from zero.
		indTipoDesc = 0;
		ind = 0;
		valorDesc = CSIBigDecimal.ZERO;
		valorDescAnt = CSIBigDecimal.ZERO;

		if (vTiposDescMerc != null && vTiposDescMerc.size() > 0)
		{
			CSIDebug.println("MicExibeConsulta::processa - vTiposDescMerc.size() = " + vTiposDescMerc.size());
			Enumeration enumer = vTiposDescMerc.elements();
			TipoDescontoProdutoMercadologico elem = null;

			while(enumer.hasMoreElements())
			{
                CSIDebug.println("MicExibeConsulta::processa - percorrendo vTiposDescMerc");
                elem = (TipoDescontoProdutoMercadologico) enumer.nextElement();

                try {
                    if (vendaFuncionario
                            && cmos.getProduto() != null
                            && produtoSemDesconto(elem.getTipoDesconto(), cmos
                                    .getProduto().getNscu().getCodigo(), cmos
                                    .getProduto().getChaveMercadologico(),
                                    componente)) {
                        ind++;
                        continue;
                    }
                } catch (ExcecaoLocal e) {
                    return CSIBigDecimal.ZERO;
                }

                // At mercadológico level only percentage types change the value; the others just
                // advance ind.
                if (elem.getDescontoPercentual() != null) {
                    CSIDebug.println("MicExibeConsulta::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());
                    valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
                    valorDesc = valorDesc.movePointLeft(2);

				// Pega maior % de desconto
                if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
                    valorDesc = valorDescAnt;
                    indTipoDesc = ind - 1;
                } else {
                    indTipoDesc = ind;
                }
                CSIDebug.println("MicExibeConsulta::processa - valorDesc para merc = " + valorDesc);
                }
                ind = ind + 1;
            }

            tipoDescMerc = (TipoDescontoProdutoMercadologico) vTiposDescMerc.elementAt(indTipoDesc);
            valorDescMerc = valorDesc;
        }

        CSIDebug.println("MicExibeConsulta::processa - valorDescProd = " + valorDescProd);
        CSIDebug.println("MicExibeConsulta::processa - valorDescMerc = " + valorDescMerc);

		//Venda a funcionario: compara com o desconto de cliente normal/fidelizado
		if(vendaFuncionario)
		{
			TipoDescontoProdutoMercadologico tipoDescProdCliNormal = null;
			TipoDescontoProdutoMercadologico tipoDescMercCliNormal = null;
			CSIBigDecimal valorDescProdCliNormal = CSIBigDecimal.ZERO;
			CSIBigDecimal valorDescMercCliNormal = CSIBigDecimal.ZERO;
			vTiposDescProd = null;
			vTiposDescMerc = null;

			try
			{
				vendaFuncionario = false;

				if(cmos.getProduto() != null)
				{
					vTiposDescProd = buscaTiposDescProdMerc(cmos.getProduto().getNscu().getCodigo(), 1, componente);
					vTiposDescMerc = buscaTiposDescProdMerc(cmos.getProduto().getChaveMercadologico(), 2, componente);
				}

			} catch (ExcecaoP2k e) {
				return CSIBigDecimal.ZERO;
			}

			indTipoDesc = 0;
			ind = 0;
			valorDesc = CSIBigDecimal.ZERO;
			valorDescAnt = CSIBigDecimal.ZERO;

			if (vTiposDescProd != null && vTiposDescProd.size() > 0)
			{
				CSIDebug.println("MicExibeConsulta::processa - vTiposDescProd.size() = " + vTiposDescProd.size());
				Enumeration enumer = vTiposDescProd.elements();
				boolean clienteFidelizado = false;

				// Loyalty comes from the credit-customer data in the CMOS having a loyalty flag
				// above zero.
				clienteFidelizado = (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getFlagFidelizado() > 0);

				while(enumer.hasMoreElements())
				{
					CSIDebug.println("MicExibeConsulta::processa - percorrendo vTiposDescProd");
					TipoDescontoProdutoMercadologico elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();

					if(elem.getDescontoPercentual() != null
							&& (!elem.getDescontoPercentual().equals(CSIBigDecimal.ZERO) || elem.getDescontoValor() == null))
					{

						if(elem.getDescontoPercentual() != null)
						{
							CSIDebug.println("MicExibeConsulta::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());
							valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
							valorDesc = valorDesc.movePointLeft(2);
						}

					} else if(elem.getFlagPrecoFinal() == 1)
					{
						valorDesc = precoUnitario.subtract(elem.getDescontoValor());
					} else
					{
						valorDesc = elem.getDescontoValor();
					}

					// Cliente fidelizado usa o primeiro desconto exclusivo de fidelizacao
					if(elem instanceof TipoDescontoProdutoMercadologicoExtensivel)
					{
						if(((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagFidelizado() && clienteFidelizado)
						{
							indTipoDesc = ind;
							valorDescProd = valorDesc;
							tipoDescProd = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);
							break;
						}
					}

					// Pega maior % de desconto
					if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
					{
						valorDesc = valorDescAnt;
						indTipoDesc = ind - 1;
					} else
					{
						indTipoDesc = ind;
					}
					ind = ind + 1;
					CSIDebug.println("MicExibeConsulta::processa - valorDesc para prod = " + valorDesc);
				}

				valorDescProdCliNormal = valorDesc;
				tipoDescProdCliNormal = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);
			}

			indTipoDesc = 0;
			ind = 0;
			valorDesc = CSIBigDecimal.ZERO;
			valorDescAnt = CSIBigDecimal.ZERO;

			if (vTiposDescMerc != null && vTiposDescMerc.size() > 0)
			{
				CSIDebug.println("MicExibeConsulta::processa - vTiposDescMerc.size() = " + vTiposDescMerc.size());
				Enumeration enumer = vTiposDescMerc.elements();
				TipoDescontoProdutoMercadologico elem = null;

				while(enumer.hasMoreElements())
				{
					CSIDebug.println("MicExibeConsulta::processa - percorrendo vTiposDescMerc");
					elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();

					if(elem.getDescontoPercentual() != null)
					{
						CSIDebug.println("MicExibeConsulta::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());
						valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
						valorDesc = valorDesc.movePointLeft(2);

						// Pega maior % de desconto
						if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
						{
							valorDesc = valorDescAnt;
							indTipoDesc = ind - 1;
						} else
						{
							indTipoDesc = ind;
						}
						CSIDebug.println("MicExibeConsulta::processa - valorDesc para merc = " + valorDesc);
					}
					ind = ind + 1;
				}

				tipoDescMercCliNormal = (TipoDescontoProdutoMercadologico)vTiposDescMerc.elementAt(indTipoDesc);
				valorDescMercCliNormal = valorDesc;
			}

			CSIDebug.println("MicExibeConsulta::processa - valorDescProdCliNormal = " + valorDescProdCliNormal);
			CSIDebug.println("MicExibeConsulta::processa - valorDescMercCliNormal = " + valorDescMercCliNormal);

			// Only a strictly greater normal-customer value replaces the employee one, so ties
			// keep the employee values.
			if(valorDescProdCliNormal.greater (valorDescProd))
			{
				valorDescProd = valorDescProdCliNormal;
				tipoDescProd = tipoDescProdCliNormal;
			}

			if(valorDescMercCliNormal.greater (valorDescMerc))
			{
				valorDescMerc = valorDescMercCliNormal;
				tipoDescMerc = tipoDescMercCliNormal;
			}
		}

		// Result is the mercadológico value unless some discount is positive and the product value
		// is at least as large: product 1.50 against mercadológico 2.00 returns 2.00, while 2.00
		// against 2.00 returns the product value.
		descAut = valorDescMerc;

		if((valorDescProd.greater (CSIBigDecimal.ZERO) || valorDescMerc.greater (CSIBigDecimal.ZERO)))
		{
			if(valorDescProd.greaterOrEquals(valorDescMerc))
			{
				descAut = valorDescProd;
			}
		}

		return descAut;
	}

	/**
	 * Busca os tipos de desconto por produto mercadológico
	 */
	public Vector buscaTiposDescProdMerc(String codProdMerc, int prodMerc, Componente componente) throws ExcecaoP2k {
		// Runs the validity search in its own transaction, with the movement date joined to a
		// newly built Hora as the reference moment and the configured store code. On ExcecaoLocal
		// or ExcecaoNaoLocal it rolls back (ignoring rollback errors), reports ERRO13 and
		// rethrows, which makes pegaValorDesconto return zero.
		CSIDebug.println("MicExibeConsulta::buscaTiposDescProdMerc - INICIO");
		CSIDebug.println("MicExibeConsulta::buscaTiposDescProdMerc - codProdMerc = " + codProdMerc);
		CSIDebug.println("MicExibeConsulta::buscaTiposDescProdMerc - prodMerc = " + prodMerc);
		Vector retorno = null;
		try {
			this.cadBancoTipoDescProdMerc.beginTransaction(6);

			Data dtMovto = new Data(componente.getDataMovimento());
			Hora hr = new Hora();
			dtMovto.setHora(hr);

			retorno = cadTipoDescProdMerc.buscaVigentesPorProdutoMercadologico(codProdMerc
								, prodMerc
								, componente.getConfiguracao().getCodigoLoja()
								, dtMovto
								, true
								, false);
			this.cadBancoTipoDescProdMerc.commitTransaction();
		} catch (ExcecaoLocal e) {
			try	{
				this.cadBancoTipoDescProdMerc.rollbackTransaction();
			} catch (Exception ex) {}

			//Tratamento de exceção levantada pela dal
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e,
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");

			throw e;

		} catch (ExcecaoNaoLocal e) {
			try {
				this.cadBancoTipoDescProdMerc.rollbackTransaction();
			} catch (Exception ex) {}

			//Tratamento de exceção levantada pela dal
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e,
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");

			throw e;

		}
		CSIDebug.println("MicExibeConsulta::buscaTiposDescProdMerc - FIM");
		return retorno;
	}

	/**
	 * Desconto não deve ser aplicado a determinados produtos para clientes especiais (funcionarios)
	 */
	public boolean produtoSemDesconto(String codTipoDesconto, String codProd, String codMerc, Componente componente) throws ExcecaoLocal {
		// Asks the no-discount registry, inside its own transaction, whether the discount type is
		// blocked for the product code or mercadológico key; only ExcecaoLocal is caught, rolled
		// back, reported with ERRO13 and rethrown, and pegaValorDesconto turns that into a zero
		// discount.
		CSIDebug.println("MicExibeConsulta::produtoSemDesconto - INICIO");
		CSIDebug.println("MicExibeConsulta::produtoSemDesconto - codTipoDesconto = " + codTipoDesconto);
		CSIDebug.println("MicExibeConsulta::produtoSemDesconto - codProd = " + codProd);
		CSIDebug.println("MicExibeConsulta::produtoSemDesconto - codMerc = " + codMerc);
		boolean retorno = false;

		try
		{
			this.cadBancoProdSemDesconto.beginTransaction(6);

			retorno = this.cadProdSemDesconto.consultaProdutoSemDesconto(codTipoDesconto, codProd, codMerc);

			this.cadBancoProdSemDesconto.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			try	{
				this.cadBancoProdSemDesconto.rollbackTransaction();
			} catch (Exception ex) {}

			//Tratamento de exceção levantada pela dal
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados", e,
					componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");

			throw e;

		}
		CSIDebug.println("MicExibeConsulta::produtoSemDesconto - FIM");
		return retorno;
	}
	
	/**
	 * Formats the tax percentage for the product and the UF from buscaUF at scale 2 with the
	 * locale number pattern; an invalid fiscal category, a missing fiscal figure or an ExcecaoP2k
	 * gives an empty string, so the tax field is shown blank.
	 */
	private String recuperaValorTributacao(ParametrosInternacionalizacao inter) {
		CSIBigDecimal aliquota;
		String retorno = null;
		try {
			aliquota = GerenciadorServicosComponente.buscaPercentual(prod, buscaUF(comp));
			aliquota = aliquota.setScale(2, 7);
			retorno = inter.numeroToString(aliquota);
		} catch (ExcecaoCategoriaFiscalInvalida e) {
			CSIDebug.println("MicExibeConsulta :: run -> aliquota do produto inválida");
			retorno = "";
		} catch (ExcecaoFiguraFiscalInexistente e) {
			CSIDebug.println("MicExibeConsulta :: run -> aliquota do produto inexistente");
			retorno = "";
		} catch (ExcecaoP2k e) {
			CSIDebug.println("MicExibeConsulta :: run -> erro na busca da UF do produto");
			retorno = "";
		}
		return retorno;
	}
}
