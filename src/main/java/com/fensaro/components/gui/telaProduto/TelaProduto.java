/*
 * Maintains one product record in a Swing window with four tabs: general data, fiscal category,
 * automation code with sales packaging, and per-store prices and situation. The constructor checks
 * and stores the service clients and the code/description arrays, then builds the widget tree
 * through lazy getters that create each component on first call. The public methods supply the
 * screen's part of the maintenance cycle: key validation, loading a product from the server,
 * checking the fields and building a DadosProdutoEP to send back. State shared between calls is
 * the flag possuiInfLoja and the object version. carregaDadosTela sets possuiInfLoja and novo
 * clears it, and montaDado reads it to mark the store entry as "alteracao" or "inclusao". So the
 * store entry is marked correctly only when montaDado follows the load or the reset of the product
 * being edited.
 */
package com.fensaro.components.gui.telaProduto;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaCategoriasFiscais.CategoriaFiscalFrenteLojaIntegrator;
import com.fensaro.components.gui.telaMercadologico.MercadologicoIntegratorUltimoNivel;
import com.fensaro.components.gui.telaTipoProdutos.TipoProdutoIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadoSituacaoProduto;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoProdutoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.IntQueryGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Manutencao do cadastro de produtos do SP (cadastro 9): o codigo interno com seu digito
 * verificador, as descricoes, o tipo, a unidade de quantidade, o mercadologico, a categoria fiscal
 * de frente de loja, o codigo de automacao (EAN) com sua embalagem de venda e os precos e a
 * situacao do produto em uma loja. Os dados vao ao servidor como DadosProdutoEP pela entrada de
 * lote, como nas demais telas de cadastro.
 */
public class TelaProduto extends CSIManutencaoCadastro {

	/**
	 * These are message keys, not texts. getMensagem looks each one up in the constants table and
	 * falls back to the key itself when it is missing. Each key declared here is also returned by
	 * getConstantesEspecificas.
	 */
	private static final String PROD_TIT_JANELA = "PROD_TIT_JANELA";
	private static final String PROD_LA_CODIGO = "PROD_LA_CODIGO";
	private static final String PROD_LA_DESC_COMPLETA = "PROD_LA_DESC_COMPLETA";
	private static final String PROD_LA_DESC_COMPACTA = "PROD_LA_DESC_COMPACTA";
	private static final String PROD_LA_TIPO_PROD = "PROD_LA_TIPO_PROD";
	private static final String PROD_LA_QUANT = "PROD_LA_QUANT";
	private static final String PROD_LA_MERC = "PROD_LA_MERC";
	private static final String PROD_LA_COD_AUTOMACAO = "PROD_LA_COD_AUTOMACAO";
	private static final String PROD_LA_EMB_VENDA = "PROD_LA_EMB_VENDA";
	private static final String PROD_LA_LISTALOJAS = "PROD_LA_LISTALOJAS";
	private static final String PROD_LA_PRECO_PADRAO = "PROD_LA_PRECO_PADRAO";
	private static final String PROD_LA_PRECO_VENDA = "PROD_LA_PRECO_VENDA";
	private static final String PROD_LA_PRECO_CUSTO = "PROD_LA_PRECO_CUSTO";
	private static final String PROD_LA_SITUACAO = "PROD_LA_SITUACAO";
	private static final String PROD_LA_MARGEM = "PROD_LA_MARGEM";
	private static final String PROD_PN_GERAL = "PROD_PN_GERAL";
	private static final String PROD_PN_PRECO = "PROD_PN_PRECO";
	private static final String PROD_PN_TRIBUTACAO = "PROD_PN_TRIBUTACAO";
	private static final String PROD_PN_COD_AUTOMACAO = "PROD_PN_COD_AUTOMACAO";
	private static final String CATEGORIA_FISCAL_FRENTE_LOJA = "CATEGORIA_FISCAL_FRENTE_LOJA";
	private static final String PRODUTO_BOTAO_BUSCA = "PRODUTO_BOTAO_BUSCA";
	private static final String PRODUTO_BOTAO_NOVO = "PRODUTO_BOTAO_NOVO";
	private static final String PRODUTO_INEXISTENTE = "PRODUTO_INEXISTENTE";
	private static final String PRODUTO_EXISTE = "PRODUTO_EXISTE";
	private static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	private static final String TITULO_BROWSER_CATEGORIA = "TITULO_BROWSER_CATEGORIA";
	private static final String TITULO_BROWSER_MERCADOLOGICO = "TITULO_BROWSER_MERCADOLOGICO";
	private static final String TITULO_BROWSER_TIPO_PROD = "TITULO_BROWSER_TIPO_PROD";
	private static final String LA_BUSCA_MERC_POR_DESC = "LA_BUSCA_MERC_POR_DESC";
	private static final String LA_DESC_TIPO_PROD = "LA_DESC_TIPO_PROD";
	private static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static final String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static final String PROD_ERRO_TIPO_PROD = "PROD_ERRO_TIPO_PROD";
	private static final String PROD_ERRO_DESC_COMPLETA = "PROD_ERRO_DESC_COMPLETA";
	private static final String PROD_ERRO_DIG_VERIFICADOR_INVALIDO = "PROD_ERRO_DIG_VERIFICADOR_INVALIDO";
	private static final String PROD_ERRO_CODIGO_INVALIDO = "PROD_ERRO_CODIGO_INVALIDO";
	private static final String PROD_ERRO_CODIGOAUTOMACAO = "PROD_ERRO_CODIGOAUTOMACAO";
	private static final String PROD_ERRO_LOJANAOSELECIONADA = "PROD_ERRO_LOJANAOSELECIONADA";

	/** Grupos de constantes que o AppletProduto carrega: situacao do produto. */
	private static final int TIPO_CONSTANTE_SITUACAO = 4;

	/**
	 * Widget fields stay null until their getter builds them. getFieldsSub reads every declared
	 * field reflectively, so a widget not yet built shows up there as null.
	 */
	private CSIFrame ivjcadastroProduto = null;
	private JPanel ivjCSIFrameContentPane = null;
	private JTabbedPane ivjtpProduto = null;
	private JPanel ivjpnGeral = null;
	private JPanel ivjpnTributacao = null;
	private JPanel ivjpnCodAutomacao = null;
	private JPanel ivjpnPreco = null;
	private CSICheckBox ivjcbAtualizaImediato = null;
	private CSIAccessButtons ivjcsiAccessBtn = null;
	private CSIControlButtons ivjcsiControlBtn = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private CSILabel ivjlbCodigo = null;
	private CSILabel ivjlbDescricaoCompleta = null;
	private CSILabel ivjlbDescricaoCompacta = null;
	private CSILabel ivjlbTipoProduto = null;
	private CSILabel ivjlbUnidadeQtde = null;
	private CSILabel ivjlbMercadologico = null;
	private CSILabel ivjlbCategoria = null;
	private CSILabel ivjlbCodAutomacao = null;
	private CSILabel ivjlbEmbVenda = null;
	private CSILabel ivjlbLoja = null;
	private CSILabel ivjlbPrecoPadrao = null;
	private CSILabel ivjlbPrecoVenda = null;
	private CSILabel ivjlbPrecoCusto = null;
	private CSILabel ivjlbSituacao = null;
	private CSILabel ivjlbMargem = null;
	private CSIText ivjtxtCodigo = null;
	private CSIText ivjtxtDescricaoCompleta = null;
	private CSIText ivjtxtDescricaoCompacta = null;
	private CSIText ivjtxtCodAutomacao = null;
	private CSIBrowserIntegrator ivjbiTipoProduto = null;
	private CSIBrowserIntegrator ivjbiMercadologico = null;
	private CSIBrowserIntegrator ivjbiCategoria = null;
	private CSICombo ivjcmbUnidadeQtde = null;
	private CSICombo ivjcmbEmbVenda = null;
	private CSICombo ivjcmbLoja = null;
	private CSICombo ivjcmbSituacao = null;
	private CSIMoney ivjmnPrecoPadrao = null;
	private CSIMoney ivjmnPrecoVenda = null;
	private CSIMoney ivjmnPrecoCusto = null;
	private CSIMoney ivjmnMargem = null;

	/**
	 * Service clients checked for null in the constructor. The data source clients feed the query
	 * browsers built by criaBrowser, and clienteDescricoes feeds the three integrators.
	 */
	private IntCadastroProdutosGui clienteCadastroProduto;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private IntDescricoesGui clienteDescricoes;
	/**
	 * The key and description arrays are parallel pairs handed as they are to preencheCombo. A
	 * null or empty key array leaves its combo without options.
	 */
	private String[] chavesUnidQuant;
	private String[] descricoesUnidQuant;
	private String[] chavesUnidEmb;
	private String[] descricoesUnidEmb;
	private String[] codigosLojas;
	private String[] descricoesLojas;
	/**
	 * Digits per mercadologico level, passed only to the last-level mercadologico integrator in
	 * inicializaControlesGraficos.
	 */
	private int[] digitosPorNivelMercadologico;
	/**
	 * Movement date stamped by montaDado as the update date of the product situation.
	 */
	private Data dataMovimentoSP;

	/** Dados da loja e da embalagem lidos por carregaDadosTela: a alteracao os troca (alteracao). */
	private boolean possuiInfLoja = false;

/**
 * Rejects a null product client (MR022), a null plain or paged data source (MR023) and a null
 * descriptions client (MR025) before storing anything. The arrays are kept as the same references
 * that were passed in, and null arrays are accepted here.
 */
public TelaProduto(
	ParametrosCliente pClient,
	IntCadastroProdutosGui cliProd,
	IntEntradaLoteGui newClienteEntradaLote,
	IntQueryGui cliQuery,
	IntCadastroTipoProdutoGui cliTipoProd,
	InterfaceDataSourceGui dtSrc,
	InterfaceDataSourceComPaginacaoGui dtSrcPag,
	IntDescricoesGui cliDesc,
	String[] chavesUnidQuant,
	String[] descricoesUnidQuant,
	String[] chavesUnidEmb,
	String[] descricoesUnidEmb,
	String[] codigosLojas,
	String[] descricoesLojas,
	boolean acessoInc,
	boolean acessoAlt,
	boolean acessoExc,
	boolean acessoBus,
	int[] digMercInt,
	Data dataMovSP)
	throws ExcecaoDadoInvalido {
	// The batch-entry client goes to the superclass; this class never uses it directly.
	super(pClient, newClienteEntradaLote);
	CSIDebug.println("#### TelaProduto() ##INICIO##", 1);

	if (cliProd == null)
		throw new ExcecaoDadoInvalido("MR022");
	if (dtSrc == null || dtSrcPag == null)
		throw new ExcecaoDadoInvalido("MR023");
	if (cliDesc == null)
		throw new ExcecaoDadoInvalido("MR025");
	clienteCadastroProduto = cliProd;
	clienteDataSource = dtSrc;
	clienteDataSourceComPaginacao = dtSrcPag;
	clienteDescricoes = cliDesc;
	this.chavesUnidQuant = chavesUnidQuant;
	this.descricoesUnidQuant = descricoesUnidQuant;
	this.chavesUnidEmb = chavesUnidEmb;
	this.descricoesUnidEmb = descricoesUnidEmb;
	this.codigosLojas = codigosLojas;
	this.descricoesLojas = descricoesLojas;
	this.digitosPorNivelMercadologico = digMercInt;
	this.dataMovimentoSP = dataMovSP;

	// Builds the whole frame first. The access flags then switch the include, alter, delete and
	// search functions on the buttons already placed in it.
	initialize();
	habilitaOperacoes(acessoInc, acessoAlt, acessoExc, acessoBus);

	CSIDebug.println("#### TelaProduto() ##FIM##", 1);
}

/**
 * Alteration opens on the general tab with focus on the full description, because the code field
 * holds the key being edited.
 */
public void ajustaControlesAlteracao() {
	gettpProduto().setSelectedIndex(0);
	gettxtDescricaoCompleta().requestFocus();
}

public void ajustaControlesInclusao() {
	gettpProduto().setSelectedIndex(0);
	gettxtDescricaoCompleta().requestFocus();
}

/**
 * The key field is where the user types the code that the control buttons act on.
 */
public void ajustaFocoBotoesControle() {
	gettxtCodigo().requestFocus();
}

/**
 * Leva o foco ao campo da critica do servidor (codigos PR de MontaProdutoEP).
 */
public void ajustaFocoEmCriticas(String param) {
	// A null code is ignored, and a code not listed below leaves the tab and focus as they are.
	if (param == null)
		return;
	// The tab indexes follow the insertion order in gettpProduto: 0 general, 1 taxation, 2
	// automation code, 3 prices.
	if (param.equals("PR30") || param.equals("PR13")) {
		gettpProduto().setSelectedIndex(0);
		getbiTipoProduto().requestFocus();
	} else if (param.equals("PR29") || param.equals("PR52")) {
		gettpProduto().setSelectedIndex(0);
		getbiMercadologico().requestFocus();
	} else if (param.equals("PR31") || param.equals("PR32")) {
		gettpProduto().setSelectedIndex(1);
		getbiCategoria().requestFocus();
	} else if (param.equals("PR58") || param.equals("PR46") || param.equals("PR43")) {
		gettpProduto().setSelectedIndex(2);
		gettxtCodAutomacao().requestFocus();
	} else if (param.equals("PR86") || param.equals("PR87")) {
		gettpProduto().setSelectedIndex(3);
		getcmbLoja().requestFocus();
	} else if (param.equals("PR08")) {
		gettpProduto().setSelectedIndex(0);
		gettxtDescricaoCompacta().requestFocus();
	}
}

public void ajustaFocoErroBotoesAcesso() {
	gettxtCodigo().requestFocus();
}

/**
 * Busca o produto do codigo da tela (codigo e digito verificador) e preenche a tela com ele.
 */
public void carregaDadosTela() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
	CSIDebug.println("#### TelaProduto.carregaDadosTela() ##INICIO##", 1);
	// For example "1234-5" becomes {"1234", "5"}; without a dash the digit is computed.
	String[] codigo = separaDigito(gettxtCodigo().getText());
	DadosProdutoEP dado;
	try {
		// The server is asked with code and digit joined, so "1234-5" is sent as "12345".
		// existeChave sends the code without the digit.
		dado = getClienteCadastroProduto().buscaDadosProduto(codigo[0] + codigo[1], getSessaoComp());
	} catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e) {
		throw new ExcecaoObjetoInexistente();
	} catch (com.fensaro.info.identificacoes.ExcecaoDigitoInvalido e) {
		throw new ExcecaoObjetoInexistente();
	}
	if (dado == null)
		throw new ExcecaoObjetoInexistente();

	// Rewrites the key in the normalized "code-digit" form, so "1234" typed alone shows with its
	// computed digit.
	gettxtCodigo().setValor(codigo[0] + "-" + codigo[1]);
	if (dado.getDescricaoCompleta() != null)
		gettxtDescricaoCompleta().setValor(dado.getDescricaoCompleta().getValor());
	if (dado.getDescricaoCompacta() != null)
		gettxtDescricaoCompacta().setValor(dado.getDescricaoCompacta().getValor());
	if (dado.getTipoProduto() != null) {
		getbiTipoProduto().setCodigo(dado.getTipoProduto().getValor());
		getbiTipoProduto().setDescricao(dado.getTipoProduto().getDescricao());
	}
	if (dado.getMercadologico() != null) {
		getbiMercadologico().setCodigo(dado.getMercadologico().getValor());
		getbiMercadologico().setDescricao(dado.getMercadologico().getDescricao());
	}
	if (dado.getCategoriaFrenteLoja() != null) {
		getbiCategoria().setCodigo(dado.getCategoriaFrenteLoja().getValor());
		getbiCategoria().setDescricao(dado.getCategoriaFrenteLoja().getDescricao());
	}
	// posiciona does nothing when the unit is null, so the combo keeps its current selection.
	posiciona(getcmbUnidadeQtde(), dado.getUnidadeQtde());

	// O primeiro codigo de automacao do produto e sua embalagem de venda
	if (dado.getMultiplasEmbalagens() != null && dado.getMultiplasEmbalagens().getValor() != null
		&& dado.getMultiplasEmbalagens().getValor().size() > 0) {
		// Only the first packaging entry is read, and the vector is expected to hold
		// DadoOpcaoVetorMultiplaEmbalagem options.
		DadoMultiplaEmbalagem emb = ((DadoOpcaoVetorMultiplaEmbalagem) dado.getMultiplasEmbalagens().getValor().elementAt(0)).getMultiplaEmbalagem();
		if (emb != null && emb.getCodigoAutomacao() != null)
			gettxtCodAutomacao().setValor(emb.getCodigoAutomacao().getCodigo());
		if (emb != null && emb.getEmbalagemVenda() != null)
			posiciona(getcmbEmbVenda(), emb.getEmbalagemVenda().getUnidade());
	}

	// Precos e situacao da loja escolhida (a primeira, se nenhuma)
	possuiInfLoja = false;
	// When no store is chosen this is null, and the first entry that has a store code is taken.
	// With the combo on "02" and entries for "01" and "02", "01" is skipped and "02" is loaded.
	String loja = codigoSelecionado(getcmbLoja());
	if (dado.getConjuntoInfProdDepLoja() != null && dado.getConjuntoInfProdDepLoja().getValor() != null) {
		Enumeration e = dado.getConjuntoInfProdDepLoja().getValor().elements();
		while (e.hasMoreElements()) {
			DadosInfProdDepLoja inf = ((DadoOpcaoVetorInfProdDepLoja) e.nextElement()).getInfProdDepLoja();
			if (inf == null || inf.getCodigoLoja() == null)
				continue;
			if (loja != null && !loja.equals(inf.getCodigoLoja().getValor()))
				continue;
			// Moves the store combo to the entry's store, which matters when loja was null and the
			// first entry was picked.
			posiciona(getcmbLoja(), inf.getCodigoLoja());
			if (inf.getPrecoPadrao() != null && inf.getPrecoPadrao().getValor() != null)
				getmnPrecoPadrao().setValor(((Preco) inf.getPrecoPadrao().getValor()).getValor());
			if (inf.getPrecoVenda() != null && inf.getPrecoVenda().getValor() != null)
				getmnPrecoVenda().setValor(((Preco) inf.getPrecoVenda().getValor()).getValor());
			if (inf.getPrecoCusto() != null && inf.getPrecoCusto().getValor() != null)
				getmnPrecoCusto().setValor(((Preco) inf.getPrecoCusto().getValor()).getValor());
			if (inf.getMargemTeorica() != null && inf.getMargemTeorica().getValor() != null)
				getmnMargem().setValor(inf.getMargemTeorica().getValor());
			if (inf.getSituacaoProduto() != null)
				posiciona(getcmbSituacao(), inf.getSituacaoProduto().getSituacaoProduto());
			// Records that the product already has data for this store; the loop then stops at the
			// first match.
			possuiInfLoja = true;
			break;
		}
	}

	// Keeps the server's version number so montaDado can send it back with the changes.
	setNumVersaoObj(dado.getNumeroVersao());
	CSIDebug.println("#### TelaProduto.carregaDadosTela() ##FIM##", 1);
}

/**
 * Codigo da opcao escolhida de uma combo, ou null se nao ha nenhuma.
 */
private String codigoSelecionado(CSICombo combo) {
	// Any exception from the combo becomes null, which validaDadosTela treats as "no store
	// selected".
	try {
		return combo.getCodigoSelecionado();
	} catch (Exception e) {
		return null;
	}
}

/**
 * codOpcoes are message keys for the search options shown to the user, and listaCod are the query
 * names in the same order. A missing constant or invalid data is only logged, and the method then
 * returns null.
 */
private CSIBrowserConsulta criaBrowser(InterfaceDataSourceGui cli, String[] codOpcoes, String[] listaCod, String titulo) {
	CSIBrowserConsulta aCSIBrowserConsulta = null;
	try {
		String[] listaOpcoes = new String[codOpcoes.length];
		for (int i = 0; i < codOpcoes.length; i++)
			listaOpcoes[i] = getConstantes().busca(codOpcoes[i]);
		aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());
		aCSIBrowserConsulta.settitulo(getConstantes().busca(titulo));
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println(e);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	return aCSIBrowserConsulta;
}

/**
 * Only the code part, without the check digit, is sent to the existence query. Exceptions other
 * than the two declared ones are reported as a communication failure.
 */
public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	try {
		return getClienteCadastroProduto().consultaProduto(separaDigito(gettxtCodigo().getText())[0], getSessaoComp());
	} catch (ExcecaoComunicacaoComServidor e) {
		throw e;
	} catch (ExcecaoErroCAD e) {
		throw e;
	} catch (Exception e) {
		throw new ExcecaoComunicacaoComServidor();
	}
}

/**
 * The checkbox is selected, given TRUE as default and hidden in inicializaControlesGraficos, so
 * the user cannot change what this returns.
 */
public boolean getAtualizaDia() {
	return getcbAtualizaImediato().isSelected();
}

private CSIBrowserIntegrator getbiCategoria() {
	if (ivjbiCategoria == null) {
		ivjbiCategoria = new CSIBrowserIntegrator();
		ivjbiCategoria.setName("biCategoria");
		ivjbiCategoria.setsitCadastro(1);
	}
	return ivjbiCategoria;
}

private CSIBrowserIntegrator getbiMercadologico() {
	if (ivjbiMercadologico == null) {
		ivjbiMercadologico = new CSIBrowserIntegrator();
		ivjbiMercadologico.setName("biMercadologico");
		ivjbiMercadologico.setsitCadastro(1);
	}
	return ivjbiMercadologico;
}

private CSIBrowserIntegrator getbiTipoProduto() {
	if (ivjbiTipoProduto == null) {
		ivjbiTipoProduto = new CSIBrowserIntegrator();
		ivjbiTipoProduto.setName("biTipoProduto");
		ivjbiTipoProduto.setsitCadastro(1);
	}
	return ivjbiTipoProduto;
}

/**
 * The window is created at 680x420 and then centred. On a 1024x768 screen it lands at
 * x=(1024-680)/2=172 and y=(768-420)/2=174. Any failure while building it goes to handleException,
 * which ignores it.
 */
private CSIFrame getcadastroProduto() {
	if (ivjcadastroProduto == null) {
		try {
			ivjcadastroProduto = new CSIFrame();
			ivjcadastroProduto.setName("cadastroProduto");
			ivjcadastroProduto.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			ivjcadastroProduto.setBounds(19, 44, 680, 420);
			ivjcadastroProduto.settelaPrincipalCadastro(true);
			ivjcadastroProduto.setResizable(false);
			ivjcadastroProduto.setContentPane(getCSIFrameContentPane());

			// Centraliza o frame na tela
			int scrWidth = ivjcadastroProduto.getToolkit().getScreenSize().width;
			int scrHeight = ivjcadastroProduto.getToolkit().getScreenSize().height;
			int frmWidth = ivjcadastroProduto.getSize().width;
			int frmHeight = ivjcadastroProduto.getSize().height;
			ivjcadastroProduto.setBounds((scrWidth - frmWidth) / 2, (scrHeight - frmHeight) / 2, frmWidth, frmHeight);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcadastroProduto;
}

private CSICheckBox getcbAtualizaImediato() {
	if (ivjcbAtualizaImediato == null) {
		ivjcbAtualizaImediato = new CSICheckBox();
		ivjcbAtualizaImediato.setName("cbAtualizaImediato");
		ivjcbAtualizaImediato.setsitCadastro(0);
	}
	return ivjcbAtualizaImediato;
}

private IntCadastroProdutosGui getClienteCadastroProduto() {
	return clienteCadastroProduto;
}

private CSICombo getcmbEmbVenda() {
	if (ivjcmbEmbVenda == null) {
		ivjcmbEmbVenda = novaCombo("cmbEmbVenda");
	}
	return ivjcmbEmbVenda;
}

private CSICombo getcmbLoja() {
	if (ivjcmbLoja == null) {
		ivjcmbLoja = novaCombo("cmbLoja");
	}
	return ivjcmbLoja;
}

private CSICombo getcmbSituacao() {
	if (ivjcmbSituacao == null) {
		ivjcmbSituacao = novaCombo("cmbSituacao");
	}
	return ivjcmbSituacao;
}

private CSICombo getcmbUnidadeQtde() {
	if (ivjcmbUnidadeQtde == null) {
		ivjcmbUnidadeQtde = novaCombo("cmbUnidadeQtde");
	}
	return ivjcmbUnidadeQtde;
}

/**
 * A new array is returned on each call, listing every key declared above plus
 * TOOLTIP_BROWSER_CONSULTA.
 */
public String[] getConstantesEspecificas() {
	String[] codConstantes = {
		PROD_TIT_JANELA, PROD_LA_CODIGO, PROD_LA_DESC_COMPLETA, PROD_LA_DESC_COMPACTA, PROD_LA_TIPO_PROD,
		PROD_LA_QUANT, PROD_LA_MERC, PROD_LA_COD_AUTOMACAO, PROD_LA_EMB_VENDA, PROD_LA_LISTALOJAS,
		PROD_LA_PRECO_PADRAO, PROD_LA_PRECO_VENDA, PROD_LA_PRECO_CUSTO, PROD_LA_SITUACAO, PROD_LA_MARGEM,
		PROD_PN_GERAL, PROD_PN_PRECO, PROD_PN_TRIBUTACAO, PROD_PN_COD_AUTOMACAO, CATEGORIA_FISCAL_FRENTE_LOJA,
		PRODUTO_BOTAO_BUSCA, PRODUTO_BOTAO_NOVO, PRODUTO_INEXISTENTE, PRODUTO_EXISTE, TITULO_BROWSER_PRODUTO,
		TITULO_BROWSER_CATEGORIA, TITULO_BROWSER_MERCADOLOGICO, TITULO_BROWSER_TIPO_PROD, LA_BUSCA_MERC_POR_DESC,
		LA_DESC_TIPO_PROD, LA_COD_AUTOMACAO, CONSULTA_LA_DESC, PROD_ERRO_TIPO_PROD, PROD_ERRO_DESC_COMPLETA,
		PROD_ERRO_DIG_VERIFICADOR_INVALIDO, PROD_ERRO_CODIGO_INVALIDO, PROD_ERRO_CODIGOAUTOMACAO,
		PROD_ERRO_LOJANAOSELECIONADA, "TOOLTIP_BROWSER_CONSULTA" };
	return codConstantes;
}

/**
 * Fixed at 66x32 in preferred, minimum and maximum size, so the layout never stretches the access
 * buttons.
 */
private CSIAccessButtons getcsiAccessBtn() {
	if (ivjcsiAccessBtn == null) {
		ivjcsiAccessBtn = new CSIAccessButtons();
		ivjcsiAccessBtn.setName("csiAccessBtn");
		ivjcsiAccessBtn.setPreferredSize(new Dimension(66, 32));
		ivjcsiAccessBtn.setMinimumSize(new Dimension(66, 32));
		ivjcsiAccessBtn.setMaximumSize(new Dimension(66, 32));
	}
	return ivjcsiAccessBtn;
}

private CSIControlButtons getcsiControlBtn() {
	if (ivjcsiControlBtn == null) {
		ivjcsiControlBtn = new CSIControlButtons();
		ivjcsiControlBtn.setName("csiControlBtn");
		ivjcsiControlBtn.setPreferredSize(new Dimension(580, 23));
		ivjcsiControlBtn.setMinimumSize(new Dimension(580, 23));
	}
	return ivjcsiControlBtn;
}

/**
 * Linha 0: codigo e botoes de acesso; linha 1: as pastas; linha 2: botoes de controle; linha 3:
 * barra de status.
 */
private JPanel getCSIFrameContentPane() {
	// Only the checkbox cell has horizontal weight, so it takes the spare width of row 0 and
	// pushes the access buttons to the right edge. The tab pane, with fill BOTH and vertical
	// weight, takes the spare height.
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());

			ivjCSIFrameContentPane.add(getlbCodigo(), restricao(0, 0, 1, GridBagConstraints.WEST, new Insets(18, 12, 0, 12)));
			ivjCSIFrameContentPane.add(gettxtCodigo(), restricao(1, 0, 1, GridBagConstraints.WEST, new Insets(18, 0, 0, 12)));
			GridBagConstraints constraintscbAtualizaImediato = restricao(2, 0, 1, GridBagConstraints.EAST, new Insets(18, 0, 0, 12));
			constraintscbAtualizaImediato.weightx = 1.0;
			ivjCSIFrameContentPane.add(getcbAtualizaImediato(), constraintscbAtualizaImediato);
			ivjCSIFrameContentPane.add(getcsiAccessBtn(), restricao(3, 0, 1, GridBagConstraints.EAST, new Insets(18, 0, 0, 12)));

			GridBagConstraints constraintstpProduto = restricao(0, 1, 4, GridBagConstraints.CENTER, new Insets(12, 12, 0, 12));
			constraintstpProduto.fill = GridBagConstraints.BOTH;
			constraintstpProduto.weighty = 1.0;
			ivjCSIFrameContentPane.add(gettpProduto(), constraintstpProduto);

			// The control buttons span all four columns and sit in the lower right corner of their
			// row.
			ivjCSIFrameContentPane.add(getcsiControlBtn(), restricao(0, 2, 4, GridBagConstraints.SOUTHEAST, new Insets(12, 0, 12, 12)));

			GridBagConstraints constraintsCSIFrameStatusBar1 = restricao(0, 3, 4, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0));
			// The status bar fills the full width with no margins.
			constraintsCSIFrameStatusBar1.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar1.weightx = 1.0;
			ivjCSIFrameContentPane.add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}

private CSIFrameStatusBar getCSIFrameStatusBar1() {
	if (ivjCSIFrameStatusBar1 == null) {
		ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
		ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
	}
	return ivjCSIFrameStatusBar1;
}

/**
 * Os valores dos campos declarados nesta classe, para os controles da superclasse.
 */
public Object[] getFieldsSub() {
	// Uses the fields declared by the runtime class, including the static keys and widgets not yet
	// built. Java gives no fixed order for getDeclaredFields. Any reflection failure makes the
	// whole result null.
	try {
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++)
			o[i] = campos[i].get(this);
		return o;
	} catch (Exception e) {
		return null;
	}
}

private CSILabel getlbCategoria() {
	if (ivjlbCategoria == null)
		ivjlbCategoria = novoLabel("lbCategoria");
	return ivjlbCategoria;
}

private CSILabel getlbCodAutomacao() {
	if (ivjlbCodAutomacao == null)
		ivjlbCodAutomacao = novoLabel("lbCodAutomacao");
	return ivjlbCodAutomacao;
}

private CSILabel getlbCodigo() {
	if (ivjlbCodigo == null)
		ivjlbCodigo = novoLabel("lbCodigo");
	return ivjlbCodigo;
}

private CSILabel getlbDescricaoCompacta() {
	if (ivjlbDescricaoCompacta == null)
		ivjlbDescricaoCompacta = novoLabel("lbDescricaoCompacta");
	return ivjlbDescricaoCompacta;
}

private CSILabel getlbDescricaoCompleta() {
	if (ivjlbDescricaoCompleta == null)
		ivjlbDescricaoCompleta = novoLabel("lbDescricaoCompleta");
	return ivjlbDescricaoCompleta;
}

private CSILabel getlbEmbVenda() {
	if (ivjlbEmbVenda == null)
		ivjlbEmbVenda = novoLabel("lbEmbVenda");
	return ivjlbEmbVenda;
}

private CSILabel getlbLoja() {
	if (ivjlbLoja == null)
		ivjlbLoja = novoLabel("lbLoja");
	return ivjlbLoja;
}

private CSILabel getlbMargem() {
	if (ivjlbMargem == null)
		ivjlbMargem = novoLabel("lbMargem");
	return ivjlbMargem;
}

private CSILabel getlbMercadologico() {
	if (ivjlbMercadologico == null)
		ivjlbMercadologico = novoLabel("lbMercadologico");
	return ivjlbMercadologico;
}

private CSILabel getlbPrecoCusto() {
	if (ivjlbPrecoCusto == null)
		ivjlbPrecoCusto = novoLabel("lbPrecoCusto");
	return ivjlbPrecoCusto;
}

private CSILabel getlbPrecoPadrao() {
	if (ivjlbPrecoPadrao == null)
		ivjlbPrecoPadrao = novoLabel("lbPrecoPadrao");
	return ivjlbPrecoPadrao;
}

private CSILabel getlbPrecoVenda() {
	if (ivjlbPrecoVenda == null)
		ivjlbPrecoVenda = novoLabel("lbPrecoVenda");
	return ivjlbPrecoVenda;
}

private CSILabel getlbSituacao() {
	if (ivjlbSituacao == null)
		ivjlbSituacao = novoLabel("lbSituacao");
	return ivjlbSituacao;
}

private CSILabel getlbTipoProduto() {
	if (ivjlbTipoProduto == null)
		ivjlbTipoProduto = novoLabel("lbTipoProduto");
	return ivjlbTipoProduto;
}

private CSILabel getlbUnidadeQtde() {
	if (ivjlbUnidadeQtde == null)
		ivjlbUnidadeQtde = novoLabel("lbUnidadeQtde");
	return ivjlbUnidadeQtde;
}

private CSIMoney getmnMargem() {
	if (ivjmnMargem == null)
		ivjmnMargem = novoMoney("mnMargem");
	return ivjmnMargem;
}

private CSIMoney getmnPrecoCusto() {
	if (ivjmnPrecoCusto == null)
		ivjmnPrecoCusto = novoMoney("mnPrecoCusto");
	return ivjmnPrecoCusto;
}

private CSIMoney getmnPrecoPadrao() {
	if (ivjmnPrecoPadrao == null)
		ivjmnPrecoPadrao = novoMoney("mnPrecoPadrao");
	return ivjmnPrecoPadrao;
}

private CSIMoney getmnPrecoVenda() {
	if (ivjmnPrecoVenda == null)
		ivjmnPrecoVenda = novoMoney("mnPrecoVenda");
	return ivjmnPrecoVenda;
}

/**
 * A key missing from the constants returns the key itself, e.g. "PRODUTO_EXISTE", so a missing
 * text is never shown as an empty message.
 */
private String getMensagem(String codigo) {
	try {
		return getConstantes().busca(codigo);
	} catch (ExcecaoObjetoInexistente e) {
		return codigo;
	}
}

public String getMsgChaveInexistente() {
	return getMensagem(PRODUTO_INEXISTENTE);
}

public String getMsgChaveJaExistente() {
	return getMensagem(PRODUTO_EXISTE);
}

/**
 * Each panel row puts a label in column 0 and its field in column 1 through adicionaLinha.
 */
private JPanel getpnCodAutomacao() {
	if (ivjpnCodAutomacao == null) {
		ivjpnCodAutomacao = novoPainel("pnCodAutomacao");
		adicionaLinha(ivjpnCodAutomacao, 0, getlbCodAutomacao(), gettxtCodAutomacao());
		adicionaLinha(ivjpnCodAutomacao, 1, getlbEmbVenda(), getcmbEmbVenda());
	}
	return ivjpnCodAutomacao;
}

/**
 * The five general rows are the descriptions, product type, quantity unit and mercadologico.
 */
private JPanel getpnGeral() {
	if (ivjpnGeral == null) {
		ivjpnGeral = novoPainel("pnGeral");
		adicionaLinha(ivjpnGeral, 0, getlbDescricaoCompleta(), gettxtDescricaoCompleta());
		adicionaLinha(ivjpnGeral, 1, getlbDescricaoCompacta(), gettxtDescricaoCompacta());
		adicionaLinha(ivjpnGeral, 2, getlbTipoProduto(), getbiTipoProduto());
		adicionaLinha(ivjpnGeral, 3, getlbUnidadeQtde(), getcmbUnidadeQtde());
		adicionaLinha(ivjpnGeral, 4, getlbMercadologico(), getbiMercadologico());
	}
	return ivjpnGeral;
}

/**
 * The loja combo is row 0 because carregaDadosTela and montaDado read and write the price fields
 * for whichever store it shows.
 */
private JPanel getpnPreco() {
	if (ivjpnPreco == null) {
		ivjpnPreco = novoPainel("pnPreco");
		adicionaLinha(ivjpnPreco, 0, getlbLoja(), getcmbLoja());
		adicionaLinha(ivjpnPreco, 1, getlbPrecoPadrao(), getmnPrecoPadrao());
		adicionaLinha(ivjpnPreco, 2, getlbPrecoVenda(), getmnPrecoVenda());
		adicionaLinha(ivjpnPreco, 3, getlbPrecoCusto(), getmnPrecoCusto());
		adicionaLinha(ivjpnPreco, 4, getlbMargem(), getmnMargem());
		adicionaLinha(ivjpnPreco, 5, getlbSituacao(), getcmbSituacao());
	}
	return ivjpnPreco;
}

private JPanel getpnTributacao() {
	if (ivjpnTributacao == null) {
		ivjpnTributacao = novoPainel("pnTributacao");
		adicionaLinha(ivjpnTributacao, 0, getlbCategoria(), getbiCategoria());
	}
	return ivjpnTributacao;
}

public int getTipoCadastro() {
	return 9;
}

/**
 * The tab titles here are placeholders that inicializaInternacionalizacao replaces. The insertion
 * order fixes the indexes that ajustaFocoEmCriticas and validaDadosTela select.
 */
private JTabbedPane gettpProduto() {
	if (ivjtpProduto == null) {
		ivjtpProduto = new JTabbedPane();
		ivjtpProduto.setName("tpProduto");
		ivjtpProduto.insertTab("pnGeral", null, getpnGeral(), null, 0);
		ivjtpProduto.insertTab("pnTributacao", null, getpnTributacao(), null, 1);
		ivjtpProduto.insertTab("pnCodAutomacao", null, getpnCodAutomacao(), null, 2);
		ivjtpProduto.insertTab("pnPreco", null, getpnPreco(), null, 3);
	}
	return ivjtpProduto;
}

private CSIText gettxtCodAutomacao() {
	if (ivjtxtCodAutomacao == null)
		ivjtxtCodAutomacao = novoTexto("txtCodAutomacao", 1, 14);
	return ivjtxtCodAutomacao;
}

private CSIText gettxtCodigo() {
	if (ivjtxtCodigo == null)
		ivjtxtCodigo = novoTexto("txtCodigo", 0, 12);
	return ivjtxtCodigo;
}

private CSIText gettxtDescricaoCompacta() {
	if (ivjtxtDescricaoCompacta == null)
		ivjtxtDescricaoCompacta = novoTexto("txtDescricaoCompacta", 1, 20);
	return ivjtxtDescricaoCompacta;
}

private CSIText gettxtDescricaoCompleta() {
	if (ivjtxtDescricaoCompleta == null)
		ivjtxtDescricaoCompleta = novoTexto("txtDescricaoCompleta", 1, 40);
	return ivjtxtDescricaoCompleta;
}

/**
 * O botao "novo" segue a permissao de inclusao, como nas demais telas de cadastro.
 */
public boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	// Delete and alter follow their own flags, and search is enabled on the access buttons. The
	// method returns true whatever flags are passed.
	getcsiControlBtn().sethabilitaFuncaoInclui(acessoInc);
	getcsiControlBtn().sethabilitaFuncaoAltera(acessoAlt);
	getcsiControlBtn().sethabilitaFuncaoExclui(acessoExc);
	getcsiAccessBtn().sethabilitaFuncaoAcesso(acessoBus);
	getcsiAccessBtn().sethabilitaFuncaoNovo(acessoInc);
	return true;
}

// Excecoes internas da montagem da tela sao ignoradas
private void handleException(Throwable exception) {
}

/**
 * Liga os integradores de tipo, mercadologico e categoria fiscal a seus browsers de consulta e
 * preenche as combos com as unidades, lojas e situacoes recebidas da pagina.
 */
public void inicializaControlesGraficos() {
	CSIDebug.println("#### TelaProduto.inicializaControlesGraficos() ##INICIO##", 1);
	getcsiAccessBtn().setToolTipBusca(getMensagem(PRODUTO_BOTAO_BUSCA));
	getcsiAccessBtn().setToolTipNovo(getMensagem(PRODUTO_BOTAO_NOVO));
	getcbAtualizaImediato().setToolTipText(getMensagem("LA_BOTAO_IMEDIATO"));
	// The immediate-update checkbox is forced on and hidden, so getAtualizaDia reports true.
	getcbAtualizaImediato().setValorDefault(Boolean.TRUE);
	getcbAtualizaImediato().setSelected(true);
	getcbAtualizaImediato().setVisible(false);

	try {
		// Each integrator is set up in its own try, so a failure with one browser leaves the other
		// two working. A null browser from criaBrowser is passed on as is.
		CSIBrowserConsulta bTipo = criaBrowser(clienteDataSource, new String[] { LA_DESC_TIPO_PROD },
			new String[] { "BUSCA_TIPO_PRODUTO_POR_DESC" }, TITULO_BROWSER_TIPO_PROD);
		getbiTipoProduto().inicializaParametrosOperacao(getcadastroProduto(),
			new TipoProdutoIntegrator(getParamClient(), clienteDescricoes, getMsg(), getbiTipoProduto()), bTipo, 0, 1);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		CSIBrowserConsulta bMerc = criaBrowser(clienteDataSourceComPaginacao, new String[] { LA_BUSCA_MERC_POR_DESC },
			new String[] { "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA" }, TITULO_BROWSER_MERCADOLOGICO);
		MercadologicoIntegratorUltimoNivel mercIntegrator =
			new MercadologicoIntegratorUltimoNivel(getParamClient(), clienteDescricoes, getMsg(), getbiMercadologico());
		// The level digits must be set on the integrator before it is wired into biMercadologico.
		mercIntegrator.setDigitosPorNivelMercadologico(digitosPorNivelMercadologico);
		getbiMercadologico().inicializaParametrosOperacao(getcadastroProduto(), mercIntegrator, bMerc, 0, 1, true, false);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	try {
		CSIBrowserConsulta bCat = criaBrowser(clienteDataSource, new String[] { CATEGORIA_FISCAL_FRENTE_LOJA },
			new String[] { "BUSCA_CATEGORIA_FISCAIS_ICMS_PDV" }, TITULO_BROWSER_CATEGORIA);
		getbiCategoria().inicializaParametrosOperacao(getcadastroProduto(),
			new CategoriaFiscalFrenteLojaIntegrator(getParamClient(), clienteDescricoes, getMsg(), getbiCategoria()), bCat, 0, 1);
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}

	// Combo contents come from the arrays given to the constructor; a null or empty array leaves
	// that combo empty.
	preencheCombo(getcmbUnidadeQtde(), chavesUnidQuant, descricoesUnidQuant);
	preencheCombo(getcmbEmbVenda(), chavesUnidEmb, descricoesUnidEmb);
	preencheCombo(getcmbLoja(), codigosLojas, descricoesLojas);

	// Situation options come from constant group 4 for the session. A null collection leaves the
	// situation combo without options.
	ColecaoConstante situacoes = getParamClient().getTiposConstante(TIPO_CONSTANTE_SITUACAO, getSessaoComp());
	if (situacoes != null) {
		// The arrays are sized by tamanho, and the loop fills one slot per enumerated constant, so
		// the two counts are expected to match.
		String[] chaves = new String[situacoes.tamanho()];
		String[] descricoes = new String[situacoes.tamanho()];
		Enumeration elementos = situacoes.elementos();
		for (int i = 0; elementos.hasMoreElements(); i++) {
			Constante constante = (Constante) elementos.nextElement();
			chaves[i] = constante.getCodigo();
			descricoes[i] = constante.getDescricao();
		}
		preencheCombo(getcmbSituacao(), chaves, descricoes);
	}
	CSIDebug.println("#### TelaProduto.inicializaControlesGraficos() ##FIM##", 1);
}

/**
 * Textos da tela; um texto que falta deixa o codigo da mensagem no lugar.
 */
public void inicializaInternacionalizacao() {
	getcadastroProduto().setTitle(getMensagem(PROD_TIT_JANELA));
	getlbCodigo().setText(getMensagem(PROD_LA_CODIGO));
	getlbDescricaoCompleta().setText(getMensagem(PROD_LA_DESC_COMPLETA));
	getlbDescricaoCompacta().setText(getMensagem(PROD_LA_DESC_COMPACTA));
	getlbTipoProduto().setText(getMensagem(PROD_LA_TIPO_PROD));
	getlbUnidadeQtde().setText(getMensagem(PROD_LA_QUANT));
	getlbMercadologico().setText(getMensagem(PROD_LA_MERC));
	getlbCategoria().setText(getMensagem(CATEGORIA_FISCAL_FRENTE_LOJA));
	getlbCodAutomacao().setText(getMensagem(PROD_LA_COD_AUTOMACAO));
	getlbEmbVenda().setText(getMensagem(PROD_LA_EMB_VENDA));
	getlbLoja().setText(getMensagem(PROD_LA_LISTALOJAS));
	getlbPrecoPadrao().setText(getMensagem(PROD_LA_PRECO_PADRAO));
	getlbPrecoVenda().setText(getMensagem(PROD_LA_PRECO_VENDA));
	getlbPrecoCusto().setText(getMensagem(PROD_LA_PRECO_CUSTO));
	getlbMargem().setText(getMensagem(PROD_LA_MARGEM));
	getlbSituacao().setText(getMensagem(PROD_LA_SITUACAO));
	// The title indexes must match the insertion order in gettpProduto.
	gettpProduto().setTitleAt(0, getMensagem(PROD_PN_GERAL));
	gettpProduto().setTitleAt(1, getMensagem(PROD_PN_TRIBUTACAO));
	gettpProduto().setTitleAt(2, getMensagem(PROD_PN_COD_AUTOMACAO));
	gettpProduto().setTitleAt(3, getMensagem(PROD_PN_PRECO));
	gettxtCodigo().requestFocus();
}

/**
 * Building the frame triggers the nested getters, so the content pane, all four panels and their
 * fields exist after this call.
 */
private void initialize() {
	getcadastroProduto();
	gettxtCodigo().requestFocus();
}

/**
 * Monta o produto da tela: codigo interno com digito, descricoes, tipo, unidade, mercadologico,
 * categoria fiscal, o codigo de automacao com a embalagem de venda e os dados da loja escolhida.
 */
public DadosGerais montaDado(int tipoOperacao) {
	DadosProdutoEP dado = new DadosProdutoEP();
	// A key typed without a dash gets its computed digit here, as in validaCodigo.
	String[] codigo = separaDigito(gettxtCodigo().getText());
	try {
		// If CodGeral rejects the code and digit, the exception is only logged and the product
		// goes out without an nscu.
		DadoCodGeral nscu = new DadoCodGeral();
		nscu.setValor(new CodGeral(codigo[0], codigo[1]));
		dado.setNscu(nscu);
	} catch (Exception e) {
		CSIDebug.println(e);
	}
	dado.setDescricaoCompleta(gettxtDescricaoCompleta().getDado(tipoOperacao));
	dado.setDescricaoCompacta(gettxtDescricaoCompacta().getDado(tipoOperacao));
	// One try covers all three integrators, so an invalid type also leaves mercadologico and
	// category unset, and only a log line records it.
	try {
		dado.setTipoProduto(getbiTipoProduto().getDado(tipoOperacao));
		dado.setMercadologico(getbiMercadologico().getDado(tipoOperacao));
		dado.setCategoriaFrenteLoja(getbiCategoria().getDado(tipoOperacao));
	} catch (ExcecaoDadoInvalido e) {
		CSIDebug.println(e);
	}
	dado.setUnidadeQtde(getcmbUnidadeQtde().getDado(tipoOperacao));

	// Only operation 3 marks the packaging entry as "alteracao"; any other value, such as the 1
	// used by montaDado_REL, marks it "inclusao".
	String operacaoVetor = (tipoOperacao == 3) ? "alteracao" : "inclusao";

	// A single packaging entry is always sent: the trimmed automation code with the chosen sales
	// unit and quantity 1.
	DadoCodAutomacao codAut = new DadoCodAutomacao();
	codAut.setCodigo(gettxtCodAutomacao().getText().trim());
	DadosEmbalagemQuantidade embVenda = new DadosEmbalagemQuantidade();
	embVenda.setUnidade(codigoSelecionado(getcmbEmbVenda()));
	embVenda.setQuantidade(new CSIBigDecimal("1"));
	DadoMultiplaEmbalagem multipla = new DadoMultiplaEmbalagem();
	multipla.setCodigoAutomacao(codAut);
	multipla.setEmbalagemVenda(embVenda);
	DadoOpcaoVetorMultiplaEmbalagem opcaoEmb = new DadoOpcaoVetorMultiplaEmbalagem();
	opcaoEmb.setTipoOperacao(operacaoVetor);
	opcaoEmb.setMultiplaEmbalagem(multipla);
	Vector embalagens = new Vector();
	embalagens.addElement(opcaoEmb);
	DadoVetor vetorEmb = new DadoVetor();
	vetorEmb.setValor(embalagens);
	dado.setMultiplasEmbalagens(vetorEmb);

	// One store entry is built for the store in the combo, with null as its code when none is
	// selected.
	DadosInfProdDepLoja inf = new DadosInfProdDepLoja();
	DadoString loja = new DadoString();
	loja.setValor(codigoSelecionado(getcmbLoja()));
	inf.setCodigoLoja(loja);
	DadoPrecoPadrao precoPadrao = new DadoPrecoPadrao();
	PrecoPadrao pp = new PrecoPadrao();
	pp.setValor(getmnPrecoPadrao().getValor());
	precoPadrao.setValor(pp);
	inf.setPrecoPadrao(precoPadrao);
	DadoPrecoVenda precoVenda = new DadoPrecoVenda();
	PrecoVenda pv = new PrecoVenda();
	pv.setValor(getmnPrecoVenda().getValor());
	precoVenda.setValor(pv);
	inf.setPrecoVenda(precoVenda);
	DadoPreco precoCusto = new DadoPreco();
	// Cost goes in as a plain Preco, while standard and sale prices use their own PrecoPadrao and
	// PrecoVenda types.
	precoCusto.setValor(new Preco(getmnPrecoCusto().getValor()));
	inf.setPrecoCusto(precoCusto);
	DadoCSIBigDecimal margem = new DadoCSIBigDecimal();
	margem.setValor(getmnMargem().getValor());
	inf.setMargemTeorica(margem);
	DadoSituacaoProduto situacao = new DadoSituacaoProduto();
	situacao.setSituacaoProduto(getcmbSituacao().getDado());
	DadoData dataSituacao = new DadoData();
	// The situation carries the movement date received by the constructor, not the current date.
	dataSituacao.setValor(dataMovimentoSP);
	situacao.setDataAtualizacao(dataSituacao);
	inf.setSituacaoProduto(situacao);
	DadoOpcaoVetorInfProdDepLoja opcaoInf = new DadoOpcaoVetorInfProdDepLoja();
	// Chosen from possuiInfLoja, not from tipoOperacao. A product loaded with data for the chosen
	// store sends "alteracao"; after novo, or when the load found no entry for that store, it
	// sends "inclusao".
	opcaoInf.setTipoOperacao(possuiInfLoja ? "alteracao" : "inclusao");
	opcaoInf.setInfProdDepLoja(inf);
	Vector infs = new Vector();
	infs.addElement(opcaoInf);
	DadoVetor vetorInf = new DadoVetor();
	vetorInf.setValor(infs);
	dado.setConjuntoInfProdDepLoja(vetorInf);

	// Sends back the version read by carregaDadosTela, or whatever getNumVersaoObj holds after
	// novo.
	dado.setNumeroVersao(getNumVersaoObj());
	return dado;
}

/**
 * The relatorio variant builds the same record with operation 1, so its packaging entry is marked
 * "inclusao".
 */
public DadosGerais montaDado_REL() {
	return montaDado(1);
}

/**
 * A inclusao comeca sem dados de loja; a alteracao os troca se o produto ja os tinha.
 */
public void novo() throws com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada {
	// Cleared before the base reset so that a product loaded earlier does not make the next
	// inclusion send its store data as "alteracao".
	possuiInfLoja = false;
	super.novo();
}

private void adicionaLinha(JPanel painel, int linha, java.awt.Component label, java.awt.Component campo) {
	painel.add(label, restricao(0, linha, 1, GridBagConstraints.WEST, new Insets(6, 12, 0, 12)));
	// Only the field column takes horizontal weight, so fields stretch into the spare width and
	// labels keep their size. Rows are spaced by a top inset of 6.
	GridBagConstraints constraintsCampo = restricao(1, linha, 1, GridBagConstraints.WEST, new Insets(6, 0, 0, 12));
	constraintsCampo.weightx = 1.0;
	painel.add(campo, constraintsCampo);
}

/**
 * Combos are created at 200x19 in preferred and minimum size.
 */
private CSICombo novaCombo(String nome) {
	CSICombo combo = new CSICombo();
	combo.setName(nome);
	combo.setsitCadastro(1);
	combo.setPreferredSize(new Dimension(200, 19));
	combo.setMinimumSize(new Dimension(200, 19));
	return combo;
}

private CSILabel novoLabel(String nome) {
	CSILabel label = new CSILabel();
	label.setName(nome);
	// The label shows its own name until inicializaInternacionalizacao sets the real text.
	label.setText(nome);
	return label;
}

private CSIMoney novoMoney(String nome) {
	CSIMoney money = new CSIMoney();
	money.setName(nome);
	money.setsitCadastro(1);
	// Money fields accept up to 9 digits before the decimal point.
	money.setDigitsBeforeDP(9);
	return money;
}

private JPanel novoPainel(String nome) {
	JPanel painel = new JPanel();
	painel.setName(nome);
	painel.setLayout(new GridBagLayout());
	return painel;
}

private CSIText novoTexto(String nome, int sitCadastro, int tamanho) {
	CSIText texto = new CSIText();
	texto.setName(nome);
	texto.setsitCadastro(sitCadastro);
	texto.setTamanho(tamanho);
	return texto;
}

/**
 * A null value or null content leaves the combo as it is. A code the combo cannot locate is only
 * logged.
 */
private void posiciona(CSICombo combo, DadoString valor) {
	if (valor == null || valor.getValor() == null)
		return;
	try {
		combo.localizaCodigo(valor.getValor(), true);
	} catch (Exception e) {
		CSIDebug.println(e);
	}
}

private void preencheCombo(CSICombo combo, String[] codigos, String[] descricoes) {
	// Uma lista vazia deixa a combo sem opcoes (a combo nao posiciona numa lista vazia)
	if (codigos == null || descricoes == null || codigos.length == 0)
		return;
	// Lists of different lengths are expected to surface as ExcecaoListasInconsistentes, which is
	// only logged.
	try {
		combo.atualizaLista(descricoes, codigos);
		if (codigos.length > 0) {
			// The first option becomes the initial, default and current selection, so a filled
			// combo never starts with nothing chosen.
			combo.setIndiceInicial(0);
			combo.setValorDefault(Integer.valueOf(0));
			combo.setSelectedIndex(0);
		}
	} catch (ExcecaoListasInconsistentes e) {
		CSIDebug.println(e);
	}
}

private GridBagConstraints restricao(int x, int y, int largura, int ancora, Insets margens) {
	// Fields not set here keep their GridBagConstraints defaults: no fill and zero weight.
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = x;
	c.gridy = y;
	c.gridwidth = largura;
	c.anchor = ancora;
	c.insets = margens;
	return c;
}

/**
 * Separa o codigo digitado em codigo e digito verificador: "1234-5" da {"1234", "5"}; sem o
 * traco o digito e calculado (modulo 11, CodGeral). So os digitos contam.
 */
private String[] separaDigito(String texto) {
	String codigo = "";
	String digito = null;
	int traco = texto.indexOf('-');
	String parteCodigo = traco >= 0 ? texto.substring(0, traco) : texto;
	// Non-digits before the dash are dropped, so "12.34-5" gives {"1234", "5"}. The part after the
	// dash is only trimmed, not filtered.
	for (int i = 0; i < parteCodigo.length(); i++)
		if (Character.isDigit(parteCodigo.charAt(i)))
			codigo = codigo + parteCodigo.charAt(i);
	if (traco >= 0)
		digito = texto.substring(traco + 1).trim();
	// No dash, or nothing after it, means the digit is computed from the code. A failure in the
	// computation leaves the digit as "".
	if (digito == null || digito.equals("")) {
		try {
			digito = new CodGeral("0").calculaDigito(codigo);
		} catch (Exception e) {
			digito = "";
		}
	}
	return new String[] { codigo, digito };
}

/**
 * Com o codigo vazio, abre o browser de produtos para que o usuario escolha um.
 */
public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
	if (gettxtCodigo().getText().trim().equals("")) {
		// The product browser offers two searches, by description (paged) and by automation code,
		// each with its own query name.
		CSIBrowserConsulta bProd = criaBrowser(clienteDataSourceComPaginacao, new String[] { CONSULTA_LA_DESC, LA_COD_AUTOMACAO },
			new String[] { "BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA" }, TITULO_BROWSER_PRODUTO);
		// A null browser or no chosen line sends focus back to the key and aborts the alteration.
		InterfaceLine v = bProd == null ? null : bProd.play(getcadastroProduto());
		if (v == null) {
			gettxtCodigo().requestFocus();
			throw new ExcecaoDadoInvalido();
		}
		try {
			// Column 0 of the chosen line is taken as the product code. A line that is not a
			// DadoString there is ignored, and validaCodigo then judges whatever the field holds.
			gettxtCodigo().setValor(((DadoString) v.getDado(0)).getValor());
		} catch (Exception e) {
		}
	}
	// A code typed by hand and a code picked in the browser both go through the same check.
	validaCodigo();
}

public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
	validaCodigo();
}

/**
 * O codigo precisa de digitos e, se digitado, de um digito verificador certo; fica na tela na
 * forma "codigo-digito".
 */
private void validaCodigo() throws ExcecaoDadoInvalido {
	String[] codigo = separaDigito(gettxtCodigo().getText());
	// A code with no digits at all, such as "" or "abc", is rejected before the digit is checked.
	if (codigo[0].equals("")) {
		getMsg().mostraMensagemErro(getMensagem(PROD_ERRO_CODIGO_INVALIDO), tituloJanelaMsgErro, laBoOk);
		gettxtCodigo().requestFocus();
		throw new ExcecaoDadoInvalido();
	}
	try {
		// The object is built only as a check: CodGeral throwing means the code and digit do not
		// agree.
		new CodGeral(codigo[0], codigo[1]);
	} catch (Exception e) {
		getMsg().mostraMensagemErro(getMensagem(PROD_ERRO_DIG_VERIFICADOR_INVALIDO), tituloJanelaMsgErro, laBoOk);
		gettxtCodigo().requestFocus();
		throw new ExcecaoDadoInvalido();
	}
	// Normalizes the field, so "1234" is shown with its computed digit after the dash.
	gettxtCodigo().setValor(codigo[0] + "-" + codigo[1]);
}

/**
 * Critica da tela antes do envio: descricao completa, tipo do produto, codigo de automacao e
 * loja.
 */
public boolean validaDadosTela() {
	// Checks run in this order and only the first failure is reported. The first two errors stay
	// on tab 0, while automation code and store move to tabs 2 and 3. With both descriptions and
	// the type filled but no automation code, tab 2 opens with focus on that field.
	String erro = null;
	java.awt.Component campo = null;
	int pasta = 0;
	if (gettxtDescricaoCompleta().getText() == null || gettxtDescricaoCompleta().getText().trim().equals("")) {
		erro = PROD_ERRO_DESC_COMPLETA;
		campo = gettxtDescricaoCompleta();
	} else if (getbiTipoProduto().getCodigo().trim().equals("")) {
		erro = PROD_ERRO_TIPO_PROD;
		campo = getbiTipoProduto();
	} else if (gettxtCodAutomacao().getText().trim().equals("")) {
		erro = PROD_ERRO_CODIGOAUTOMACAO;
		campo = gettxtCodAutomacao();
		pasta = 2;
	} else if (codigoSelecionado(getcmbLoja()) == null) {
		erro = PROD_ERRO_LOJANAOSELECIONADA;
		campo = getcmbLoja();
		pasta = 3;
	}
	if (erro == null)
		return true;
	gettpProduto().setSelectedIndex(pasta);
	// The tab is selected before focus is requested, so the field is visible when it gets focus
	// and before the error message is shown.
	campo.requestFocus();
	getMsg().mostraMensagemErro(getMensagem(erro), tituloJanelaMsgErro, laBoOk);
	return false;
}
}
