/*
 * Reads the applet's HTML parameters into a ParametrosCliente, including message and label
 * constants read from indexed parameter names, then uses it to set static settings on shared GUI
 * components. It then creates five servlet proxies on the "URL" parameter and passes them, with
 * four access flags, to TelaManutencaoLoja and calls play. The url field must be set before
 * criarParametrosCliente runs, because the constants proxy is built from it. Any failure during
 * init is printed to the console.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaManutencaoLoja.TelaManutencaoLoja;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroCategoriaFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.awt.Graphics;
import java.net.URL;

public class AppletManutencaoLoja extends javax.swing.JApplet {
	private javax.swing.JPanel ivjJAppletContentPane = null;

	private TelaManutencaoLoja tela;

	/**
	 * Server address used by every proxy; init assigns it from the "URL" parameter before anything
	 * else reads it.
	 */
	private URL url;

	public String TOOLTIP_BROWSER_INTEGRATOR;

	/**
	 * Pairs the indexed parameters by position, e.g. QUANT_MSGS=2 reads PARAM_COD0/PARAM_MSG0 and
	 * PARAM_COD1/PARAM_MSG1 into two parallel arrays. A missing or non-numeric count makes
	 * Integer.parseInt throw NumberFormatException, which reaches the catch in init.
	 */
	private ParametrosCliente criarParametrosCliente()
			throws ExcecaoDadoInvalido {
		// criando a span de parâmetros
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");

		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		// Built from url, so this returns a usable proxy only after init has set that field.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(
				url);

		ParametrosCliente paramCliente = new ParametrosCliente(idSessao,
				urlImagens, icone, impDesc, data, decimal, grupo, moeda);

		// lendo do HTML todas as mensagens que serão colocadas no cache
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		String[] cods = this.getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = this.getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods, msgs);

		// Same scheme as the messages: QUANT_ETIQUETAS gives how many
		// PARAM_COD_ETIQUETAn/PARAM_DESC_ETIQUETAn pairs to read.
		int nParamsEtiq = Integer.parseInt(getParameter("QUANT_ETIQUETAS"));
		String[] codsEtiq = this.getParametros(nParamsEtiq,
				"PARAM_COD_ETIQUETA");
		String[] descsEtiq = this.getParametros(nParamsEtiq,
				"PARAM_DESC_ETIQUETA");

		// 21: tipo de constante das etiquetas
		paramCliente.adicionarConstantesCacheTiposConstante(
				21, codsEtiq, descsEtiq);

		return paramCliente;
	}

	public AppletManutencaoLoja() {
		super();
	}

	public String getAppletInfo() {
		return "AppletManutencaoLoja\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		// Created once and reused; the null layout means any child needs explicit bounds.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255,
						255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Este método irá retornar uma lista de Strings obtidos de parâmetros do
	 * html.
	 * 
	 * @param quantidade
	 *            Quantidade de parâmetros a serem obtidos
	 * @param nomeCampo
	 *            padrão do nome dos parâmetros html. Exemplo: PARAM_COD0,
	 *            PARAM_COD1,PARAM_COD2, etc. Neste exemplo, nomeCampo=PARAM_COD
	 *            Esta definição é importante, sendo que eh utilizada na função
	 *            getParameter(nomeCampo+i)
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		// A count of zero gives an empty array and a negative count throws
		// NegativeArraySizeException; any absent parameter leaves a null entry, since getParameter
		// returns null for unknown names.
		String[] valores = new String[quantidade];

		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(nomeCampo + i);

		}

		return valores;
	}

	/**
	 * Handle the given exception.  Here, the default behavior simply prints
	 * the exception to the console.
	 */
	private void handleException(java.lang.Throwable exception) {

		// Only logs, so callers carry on after a failure instead of stopping the applet.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Every call here changes static state, so the values apply to all later users of these
	 * component classes; init runs this before the screen is built.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		CSIFrame.setUrlImagem(param.getUrlImagens());

		CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());

		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
		CSIDebug
				.println("AppletManutencaoLoja -> inicializaBeans -> nomeLoja = "
						+ this.getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
		CSIDebug
				.println("AppletManutencaoLoja -> inicializaBeans -> nomeUsuario = "
						+ this.getParameter("nomeUsuario"));

		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());

		// The tooltip is cleared first, so if the message lookup below throws, the empty tooltip
		// is what remains.
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		String novoToolTip = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param
				.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);

		InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(
				",", ',', '.', 3, 11, 3, "(", "%)", "", "%");

		// Only the first character of each separator is used for input and grouping; an empty
		// separator makes charAt(0) throw StringIndexOutOfBoundsException.
		interPercent.setDecimalDisplay(param.getSeparadorDecimal());
		interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		CSIPercent.setInternacionalizacaoDefault(interPercent);
	}

	/**
	 * The order is fixed: content pane, url, client parameters, static bean settings, access
	 * flags, proxies, then the screen and play.
	 */
	public void init() {
		setName("AppletFiguraFiscalICMS");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try {
			this.url = new java.net.URL(getParameter("URL"));
			CSIDebug
					.println(
							"AppletFiguraFiscal -> init -> URL = "
									+ getParameter("URL"),
							3);
			// preenchendo o ParametrosCliente
			ParametrosCliente param = this.criarParametrosCliente();

			// inicializando os beans gráficos
			inicializaBeans(param);

			// Boolean.valueOf yields true only for "true" in any case, so a missing or misspelled
			// flag grants no access.
			boolean acessoInc = Boolean
					.valueOf(getParameter("ACESSO_INC"))
					.booleanValue();

			boolean acessoAlt = Boolean
					.valueOf(getParameter("ACESSO_ALT"))
					.booleanValue();

			boolean acessoExc = Boolean
					.valueOf(getParameter("ACESSO_EXC"))
					.booleanValue();

			boolean acessoBus = Boolean
					.valueOf(getParameter("ACESSO_BUS"))
					.booleanValue();
			// All five proxies talk to the same url.
			ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(
					url);
			ImpCadastroCategoriaFiscalGuiServletProxy impCadCatFiscal = new ImpCadastroCategoriaFiscalGuiServletProxy(
					url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(
					url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(
					url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(
					url);
			tela = new TelaManutencaoLoja(param, impEnt, impCadLoja,
					impCadCatFiscal, impDesc, impDS, acessoInc, acessoAlt,
					acessoExc, acessoBus);
			tela.play();
		} catch (Throwable exc) {
			this.handleException(exc);
		}

		// Logged whether or not init succeeded.
		CSIDebug.println("AppletFiguraFiscalICMS -> init -> fim");
	}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
