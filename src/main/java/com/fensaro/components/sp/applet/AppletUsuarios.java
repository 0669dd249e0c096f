/*
 * Swing applet that reads its page parameters and opens the user registration screen. init parses
 * the URL parameter first, because the constants proxy and the six service proxies all use that
 * address. criarParametrosCliente builds a ParametrosCliente holding session, formats and
 * messages, plus five more code/description groups, each read as indexed parameter pairs with a
 * QUANT_ count. It also adds the user code and server session. inicializaBeans then pushes image
 * paths, tooltips, the date mask and money and percent number formats into static settings of
 * shared components. init ends by reading the store list and passing everything, with four access
 * flags, to TelaUsuario; any Throwable is only printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaUsuarios.TelaUsuario;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFuncaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroOpcaoMenuGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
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
import com.fensaro.util.CSIDebug;

public class AppletUsuarios extends javax.swing.JApplet {
	private javax.swing.JPanel ivjJAppletContentPane = null;
	private TelaUsuario tela;
	/**
	 * Server address parsed in init from the URL parameter; it is null until then, and every proxy
	 * here is built from it.
	 */
	private java.net.URL url;

	/**
	 * Every group below follows one pattern: a QUANT_ count, then two parallel arrays read by
	 * getParametros and stored under the fixed type number passed to the cache method. A missing
	 * or non-numeric count makes parseInt throw, which init catches.
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
		String idSessao        = getParameter("idSessao");
		String urlImagens      = getParameter("urlImagem");
		String icone           = getParameter("icone");
		String data            = getParameter("formatoData");
		String decimal         = getParameter("separadorDecimal");
		String grupo           = getParameter("separadorGrupo");
		String moeda           = getParameter("simboloMoeda");
		String codigo          = getParameter("CODIGO_USUARIO");
		//Recupera a sessão do tomcat
		String sessaoTomcat = getParameter("SESSAO_TOMCAT");


		//Impressor de Descrições
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente =
		new ParametrosCliente( idSessao, urlImagens, icone, impDesc,
		data, decimal, grupo, moeda);


		// With QUANT_MSGS = 2 the code reads PARAM_COD0, PARAM_COD1, PARAM_MSG0 and PARAM_MSG1; a
		// count of 0 leaves the cache call with empty arrays.
		int nParamsMsgs  = Integer.parseInt( getParameter("QUANT_MSGS") );
		final String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		final String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods, msgs);


		/***** Recupera separadores *****/
		int nParamsSep  = Integer.parseInt(getParameter("QUANT_SEPARADORES"));
		// Separators go through adicionarConstantesCacheTiposConstante, unlike the format groups
		// below, which use adicionarConstantesGeraisCache.
		final String[] codsSep = getParametros(nParamsSep, "PARAM_COD_SEPARADOR");
		final String[] descsSep = getParametros(nParamsSep, "PARAM_DESC_SEPARADOR");
		//Adiciona separadores na memória
		paramCliente.adicionarConstantesCacheTiposConstante(18, codsSep, descsSep);

		/*** Recupera mascaras de data ***/
		//Recupera mascaras
		int nFormatData = Integer.parseInt(getParameter("QUANT_FORMATOS_DATA"));
		// Date masks are stored under type 1, hour formats under 2, locales under 4 and
		// internationalization parameters under 6.
		final String[] codsFormatData = getParametros(nFormatData, "PARAM_COD_FORMATOS_DATA");
		final String[] descsFormatData = getParametros(nFormatData, "PARAM_DESC_FORMATOS_DATA");

		//Adiciona mascaras na memória
		paramCliente.adicionarConstantesGeraisCache(1, codsFormatData, descsFormatData);

		/*** Recupera formatos de hora ***/
		//Recupera mascaras
		int nFormatHora = Integer.parseInt(getParameter("QUANT_FORMATOS_HORA"));
		final String[] codsFormatHora = getParametros(nFormatHora, "PARAM_COD_FORMATOS_HORA");
		final String[] descsFormatHora = getParametros(nFormatHora, "PARAM_DESC_FORMATOS_HORA");

		//Adiciona mascaras na memória
		paramCliente.adicionarConstantesGeraisCache(2, codsFormatHora, descsFormatHora);

		/*** Recupera formatos de Local ***/
		//Recupera mascaras
		int nFormatLocal = Integer.parseInt(getParameter("QUANT_LOCAL"));
		final String[] codsFormatLocal = getParametros(nFormatLocal, "PARAM_COD_LOCAL");
		final String[] descsFormatLocal = getParametros(nFormatLocal, "PARAM_DESC_LOCAL");

		//Adiciona mascaras na memória
		paramCliente.adicionarConstantesGeraisCache(4, codsFormatLocal, descsFormatLocal);

		/*** Recupera formatos de Internacionalizacao ***/
		//Recupera mascaras
		int nParamIntern = Integer.parseInt(getParameter("QUANT_INTERNAC"));
		final String[] codsParamIntern = getParametros(nParamIntern, "PARAM_COD_INTERNAC");
		final String[] descsParamIntern = getParametros(nParamIntern, "PARAM_DESC_INTERNAC");

		//Adiciona mascaras na memória
		paramCliente.adicionarConstantesGeraisCache(6, codsParamIntern, descsParamIntern);

		String formatoNumero = getParameter("FORMATO_NUMERO");
		String localPadrao = getParameter("LOCAL_PADRAO");

		// These four values are set only after all caches are filled; a missing parameter is
		// passed on as null.
		paramCliente.setFormatoNumero( formatoNumero );
		paramCliente.setLocalPadraoSistema( localPadrao );
		paramCliente.setCodigoUsuario(codigo);
		paramCliente.setSessaoTomcat(sessaoTomcat);

		return paramCliente;

	}


	public String getAppletInfo() {
		return "AppletUsuarios\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane() {

		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Reads the applet parameters nomeCampo0 .. nomeCampo(quantidade - 1).
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		// Builds each name by appending the index, so nomeCampo PARAM_COD_LOJA with i = 3 reads
		// PARAM_COD_LOJA3; absent parameters leave null entries.
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(new StringBuffer().append(nomeCampo).append(i).toString());
		}
		return valores;
	}

	/**
	 * Only prints the trace; the caller continues after it returns.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Sets static state shared by every instance of these components in the JVM. The tooltips are
	 * fetched with getMsg and the session id, after the message cache has been filled. init runs
	 * this before the screen is created.
	 */
	private void inicializaBeans( ParametrosCliente param ) {

		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
		System.out.println(new StringBuffer().append(
		"AppletMercadologico -> inicializaBeans -> nomeLoja = ").append(this.getParameter("nomeLoja")).toString());
		CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
		System.out.println( new StringBuffer().append(
		"AppletMercadologico -> inicializaBeans -> nomeUsuario = " ).append(this.getParameter("nomeUsuario")).toString());
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator( param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()) );
		CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsulta.defineToolTipBotaoBusca( param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()) );
		CSIDate.setDefaultMask(param.getPadraoData());
		CSIDate.setCaminhoBase(param.getUrlImagens());
		CSIDoubleList.setCaminhoBase(param.getUrlImagens());
		CSIDoubleList.defineTooltipBotaoAdiciona( param.getMsg("TOOLTIP_BOTAO_ADICIONA", param.getIdSessao()) );
		CSIDoubleList.defineTooltipBotaoAdicionaTodos( param.getMsg("TOOLTIP_BOTAO_ADICIONA_TODOS", param.getIdSessao()) );
		CSIDoubleList.defineTooltipBotaoRemove( param.getMsg("TOOLTIP_BOTAO_REMOVE", param.getIdSessao()) );
		CSIDoubleList.defineTooltipBotaoRemoveTodos( param.getMsg("TOOLTIP_BOTAO_REMOVE_TODOS", param.getIdSessao()) );

		// Formatacao padrao de numeros para CSIMoney e CSIPercent
		InternacionalizacaoNumero interMoney =  new InternacionalizacaoNumero();
		// Display uses the whole separator string, but input and grouping take only its first
		// character, so separadorDecimal "," gives display "," and input ','. An empty string
		// makes charAt(0) throw StringIndexOutOfBoundsException.
		interMoney.setDecimalDisplay(param.getSeparadorDecimal());
		interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		// With simboloMoeda "$", negatives show as "$-" and positives as "$", with no suffix on
		// either.
		interMoney.setNegativePrefix( new StringBuffer().append(param.getSimboloMoeda()).append("-").toString());
		interMoney.setPositivePrefix( param.getSimboloMoeda());
		interMoney.setNegativeSufix("");
		interMoney.setPositiveSufix("");
		CSIMoney.setInternacionalizacaoDefault(interMoney);



		// Starts from the fixed constructor defaults, then replaces only the decimal display,
		// decimal input and grouping symbol with the client separators; the other constructor
		// values stay as given.
		InternacionalizacaoNumero interPercent =
		new InternacionalizacaoNumero( ",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
		interPercent.setDecimalDisplay( param.getSeparadorDecimal() );
		interPercent.setDecimalInput( param.getSeparadorDecimal().charAt(0) );
		interPercent.setGroupingSymbol( param.getSeparadorGrupo().charAt(0) );
		CSIPercent.setInternacionalizacaoDefault( interPercent );

	}

	/**
	 * Order matters: url must be parsed before criarParametrosCliente, and inicializaBeans runs
	 * before the screen is built.
	 */
	public void init() {
		setName("AppletUsuarios");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try {
			url = new java.net.URL( getParameter("URL") );
			CSIDebug.println(new StringBuffer().append(
			"AppletUsuarios -> init -> URL = ").append(getParameter("URL")).toString(),
			3);

			ParametrosCliente param = criarParametrosCliente();

			// inicializa as variaveis staticas
			inicializaBeans(param);

			/* Seta as flags de acesso das decisoes de negocio */
			boolean acessoInc = Boolean.valueOf( getParameter("ACESSO_INC") ).booleanValue();
			// Each flag is true only for the text "true" ignoring case; an absent or other value
			// gives false.
			boolean acessoAlt = Boolean.valueOf( getParameter("ACESSO_ALT") ).booleanValue();
			boolean acessoExc = Boolean.valueOf( getParameter("ACESSO_EXC") ).booleanValue();
			boolean acessoBus = Boolean.valueOf( getParameter("ACESSO_BUS") ).booleanValue();

			//Proxies para os servicos do cadastro de usuarios
			ImpCadastroUsuarioGuiServletProxy impCadUsu = new ImpCadastroUsuarioGuiServletProxy(url);
			ImpCadastroFuncaoGuiServletProxy impCadFunc = new ImpCadastroFuncaoGuiServletProxy(url);
			ImpCadastroOpcaoMenuGuiServletProxy impCadOpcao = new ImpCadastroOpcaoMenuGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);

			// QUANT_LOJAS store codes and descriptions are read as parallel arrays, so index i of
			// each describes the same store.
			int qtdeLojas = Integer.parseInt( getParameter("QUANT_LOJAS"));

			String[] codigosLojas = getParametros(qtdeLojas, "PARAM_COD_LOJA");
			String[] descricoesLojas = getParametros(qtdeLojas, "PARAM_DESC_LOJA");

			tela = new TelaUsuario(param, impEnt, impCadUsu, impCadFunc, impCadOpcao, impDesc, impDS,
				acessoInc, acessoAlt, acessoExc, acessoBus,
				codigosLojas, descricoesLojas);
			tela.play();



		} catch (java.lang.Throwable exc) {
			// A malformed URL, a bad count or any failure while building the screen ends up here;
			// it is only printed, so the screen silently does not appear.
			handleException(exc);
		}
		CSIDebug.println("AppletMercadologico -> init -> fim");
	}

	public void paint(java.awt.Graphics g) {
		super.paint(g);
	}
}
