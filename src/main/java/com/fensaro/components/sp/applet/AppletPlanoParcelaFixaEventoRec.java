/*
 * Opens a fixed-installment payment-plan screen from the applet's page parameters. init first
 * turns the URL parameter into the url field. criarParametrosCliente then reads session, format
 * and constant-table parameters into a ParametrosCliente, and inicializaBeans copies those
 * settings into static defaults of the shared GUI bean classes. Finally servlet proxies and access
 * flags are handed to the screen, which is started with play. getParametros reads every indexed
 * parameter list, and handleException prints failures to standard output without rethrowing, so a
 * bad parameter leaves the applet blank.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPlanoPagamento.TelaPlanoPagamentoParcelasFixasEventoRecebimento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.util.CSIDebug;

import java.net.URL;

public class AppletPlanoParcelaFixaEventoRec extends javax.swing.JApplet {
	private static final long serialVersionUID = 4779552151922608415L;
	private javax.swing.JPanel ivjJAppletContentPane = null;
	/**
	 * Keeps the started screen referenced by the applet after init returns; it is assigned only if
	 * every earlier step in init succeeded.
	 */
	private TelaPlanoPagamentoParcelasFixasEventoRecebimento tela;
	/**
	 * Servlet address parsed in init from the URL parameter and shared by every proxy this applet
	 * creates.
	 */
	private URL url;

	/**
	 * Builds the client parameters plus three indexed groups: message codes with texts, component
	 * codes with descriptions cached under constant type 10, and interest-type codes with
	 * descriptions under type 20. Each group's size comes from a QUANT_ parameter, and codes and
	 * texts are paired by index, so PARAM_COD0 goes with PARAM_MSG0. A missing or non-numeric
	 * count makes Integer.parseInt throw NumberFormatException, which propagates to init.
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
		// Construindo ParametrosCliente para a tela
		String idSessao, urlImagens, icone;
		String data, decimal, grupo, moeda;
		int nParamsMsgs;
		int nParamsComp;
		int nParamsTiposJuros;
		String[] cods;
		String[] msgs;
		String[] codsComp;
		String[] descsComp;
		String[] codsTiposJuros;
		String[] descsTiposJuros;
		idSessao = getParameter("idSessao");
		urlImagens = getParameter("urlImagem");
		icone = getParameter("icone");
		data = getParameter("formatoData");
		decimal = getParameter("separadorDecimal");
		grupo = getParameter("separadorGrupo");
		moeda = getParameter("simboloMoeda");
		// Built from the url field, so init must assign url before calling this method; otherwise
		// the proxy would receive the field's initial null.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		// For QUANT_MSGS=2 this reads PARAM_COD0 and PARAM_COD1 as codes and PARAM_MSG0 and
		// PARAM_MSG1 as their texts.
		nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		cods = getParametros(nParamsMsgs, "PARAM_COD");
		msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);
		nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
		codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTES");
		descsComp = getParametros(nParamsComp, "PARAM_DESC_COMPONENTES");
		paramCliente.adicionarConstantesCacheTiposConstante(10, codsComp, descsComp);
		nParamsTiposJuros = Integer.parseInt(getParameter("QUANT_TIPOS_JUROS"));
		codsTiposJuros = getParametros(nParamsTiposJuros, "PARAM_COD_TIPOS_JUROS");
		descsTiposJuros = getParametros(nParamsTiposJuros, "PARAM_DESC_TIPOS_JUROS");
		paramCliente.adicionarConstantesCacheTiposConstante(20, codsTiposJuros, descsTiposJuros);
		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletPlanoParcelaFixa\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		// Created on the first call and reused afterwards; the null layout means any child added
		// later needs explicit bounds.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				// A failure is only printed; if the panel constructor itself threw, the field
				// stays null and null is returned.
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Recupera o conjunto de parâmetros passados para o applet.
	 * 
	 * @param quantidade
	 *            O número de campos de parâmetros que existem. Por exemplo: se
	 *            existirem três campos de parâmetros: CAMPO_PARAMETRO0,
	 *            CAMPO_PARAMETRO1 e CAMPO_PARAMETRO2, o número que deve ser
	 *            passado como "quantidade" é 3 e o campo "nomeCampo" será:
	 *            "CAMPO_PARAMETRO".
	 * @param nomeCampo
	 *            conforme especificado acima.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		// Names are formed as nomeCampo followed by the index 0 to quantidade-1. A quantidade of 0
		// gives an empty array, a negative one throws NegativeArraySizeException, and a name the
		// page does not define leaves a null entry.
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(nomeCampo + i);
		}
		return valores;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Writes the stack trace to standard output and swallows the error, so the caller ends
		// normally with whatever state it had reached.
		exception.printStackTrace(System.out);
	}

	/**
	 * Inicializa várias constantes estáticas utilizadas pelos beans que o GUI
	 * Generator utilizou.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		// Inicializando variaveis dos beans do wizard
		CSIFrame.setUrlImagem(param.getUrlImagens());
		// Every setting here is static, so it applies to all instances of these bean classes in
		// the same class loader. init calls this before constructing the screen.
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
		CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
		// The include and exclude tooltip texts are looked up once and shared by the three
		// relationship bean classes below.
		final String toolTipInlcui = param.getMsg("TOOLTIP_INCLUI_RELNN", param.getIdSessao());
		final String toolTipExlcui = param.getMsg("TOOLTIP_EXCLUI_RELNN", param.getIdSessao());
		CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
		CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
		CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
		CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
		CSIRelacionamentoNNDuplo.setCaminhoBase(param.getUrlImagens());
		CSIRelacionamentoNNDuplo.defineToolTipBotaoInclui(toolTipInlcui);
		CSIRelacionamentoNNDuplo.defineToolTipBotaoExclui(toolTipExlcui);
		CSIDate.setDefaultMask(param.getPadraoData());
		// Money format takes the session's separators and currency symbol: with symbol "R$" the
		// positive prefix is "R$" and the negative prefix "R$-", with empty suffixes.
		InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
		interMoney.setDecimalDisplay(param.getSeparadorDecimal());
		// Only the first character of each separator is used for input and grouping, so an empty
		// separator string throws StringIndexOutOfBoundsException and aborts init.
		interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
		interMoney.setPositivePrefix(param.getSimboloMoeda());
		interMoney.setNegativeSufix("");
		interMoney.setPositiveSufix("");
		CSIMoney.setInternacionalizacaoDefault(interMoney);
		// The separators given to this constructor are overwritten just below by the session's, so
		// only its remaining arguments shape percent formatting.
		InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
		interPercent.setDecimalDisplay(param.getSeparadorDecimal());
		interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		CSIPercent.setInternacionalizacaoDefault(interPercent);
		CSIDoubleList.setCaminhoBase(param.getUrlImagens());
		CSIDoubleList.defineTooltipBotaoAdiciona(param.getMsg("TOOLTIP_BOTAO_ADICIONA", param.getIdSessao()));
		CSIDoubleList.defineTooltipBotaoAdicionaTodos(param.getMsg("TOOLTIP_BOTAO_ADICIONA_TODOS", param.getIdSessao()));
		CSIDoubleList.defineTooltipBotaoRemove(param.getMsg("TOOLTIP_BOTAO_REMOVE", param.getIdSessao()));
		CSIDoubleList.defineTooltipBotaoRemoveTodos(param.getMsg("TOOLTIP_BOTAO_REMOVE_TODOS", param.getIdSessao()));
	}

	/**
	 * Initializes the applet AppletPlanoParcelaFixaEventoRec from the
	 * parameters of the web page and opens the screen.
	 */
	public void init() {
		setName("AppletPlanoParcelaFixaEventoRec");
		// Shrinks the applet component to zero size, so the applet panel itself takes no visible
		// area in the page.
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try {
			// comunicacao
			url = new URL(getParameter("URL"));
			CSIDebug.println("AppletPlanoParcelaFixaEventoRec -> init -> URL = " + getParameter("URL"), 3);
			// Order matters: url is already set for the constants proxy, and the bean defaults are
			// installed before the screen is constructed.
			ParametrosCliente param = criarParametrosCliente();
			inicializaBeans(param);
			// Boolean.valueOf yields true only for "true" in any letter case; an absent parameter
			// or any other text denies that access.
			boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
			ImpCadastroPlanoPagamentoGuiServletProxy impCadMerc = new ImpCadastroPlanoPagamentoGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			// Level digit counts are parsed as integers, so a missing QUANT_NIVEL or a non-numeric
			// entry throws NumberFormatException and the screen is never created.
			int nNiveisMerc = Integer.parseInt(getParameter("QUANT_NIVEL"));
			String[] digitosNiveis = getParametros(nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL");
			int[] digMercInt = new int[digitosNiveis.length];
			for (int i = 0; i < digitosNiveis.length; i++) {
				digMercInt[i] = Integer.parseInt(digitosNiveis[i]);
			}

			tela = new TelaPlanoPagamentoParcelasFixasEventoRecebimento(param, impEnt, impCadMerc, impDesc, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
			tela.play();
		} catch (java.lang.Throwable exc) {
			// Any failure, including runtime errors from parsing, is printed and swallowed; if it
			// happened before construction, tela stays null and no screen opens.
			handleException(exc);
		}
	}

	/**
	 * Paints the applet. If you want to draw things directly on the applet, you
	 * should override this method and use the Graphics object to draw.
	 * 
	 * @param g
	 *            Graphics
	 */
	public void paint(java.awt.Graphics g) {

		// Delegates painting unchanged to JApplet.
		super.paint(g);

	}
}
