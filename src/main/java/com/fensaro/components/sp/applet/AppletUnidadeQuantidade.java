/*
 * Swing applet that reads its page parameters and opens the unit-of-quantity constants screen with
 * four access flags. init parses the URL parameter first, because criarParametrosCliente and every
 * server proxy are built from that address. criarParametrosCliente gathers session, image path,
 * formats and the message constants into a ParametrosCliente. inicializaBeans copies those values
 * into static settings of the shared frame, status bar and browser components. Any Throwable in
 * init is only printed to System.out, so on failure the screen never opens and init still returns
 * normally.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaConstantesUnidadeQuantidade.TelaConstantesUnidadeQuantidade;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConstanteBDUnidadeQuantidadeGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.util.CSIDebug;

public class AppletUnidadeQuantidade extends javax.swing.JApplet {
	private javax.swing.JPanel ivjJAppletContentPane = null;
	private TelaConstantesUnidadeQuantidade tela;
	private static final String URL_IMAGEM = "urlImagem";
	/**
	 * Server address set in init from the URL parameter; it stays null until then, and every proxy
	 * in this class is built from it.
	 */
	private java.net.URL url;

	/**
	 * Builds the client context from seven plain parameters and then loads the message cache from
	 * QUANT_MSGS indexed pairs; any failure propagates to init's catch.
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {

		String idSessao        = getParameter("idSessao");
		String urlImagens      = getParameter(URL_IMAGEM);
		String icone           = getParameter("icone");
		String data            = getParameter("formatoData");
		String decimal         = getParameter("separadorDecimal");
		String grupo           = getParameter("separadorGrupo");
		String moeda           = getParameter("simboloMoeda");

		//Impressor de Descrições
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);


		// QUANT_MSGS gives the number of code/message pairs: with 2 the code reads PARAM_COD0,
		// PARAM_COD1, PARAM_MSG0 and PARAM_MSG1. An absent or non-numeric value makes parseInt
		// throw NumberFormatException, and a negative one makes the array allocation fail.
		int nParamsMsgs  = Integer.parseInt(getParameter("QUANT_MSGS"));
		final String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		final String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

		// Both arrays come from the same count, so the code at index i always pairs with the
		// message at index i.
		paramCliente.adicionarConstantesCache(cods, msgs);

		return paramCliente;
	}


	public String getAppletInfo() {
		return "AppletUnidadeQuantidade\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane() {

		// Created only on the first call; the null layout means anything added later must be
		// positioned with explicit bounds.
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
		// Absent parameters leave null entries, since getParameter returns null for names not set;
		// a quantidade of 0 gives an empty array.
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(nomeCampo + i);
		}
		return valores;
	}

	/**
	 * Only prints the trace; callers continue after it returns.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Writes static settings shared by every frame, status bar and browser in this JVM; init calls
	 * it before the screen is built, so those values are already set when it is created.
	 */
	private void inicializaBeans(ParametrosCliente param) {

		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
		System.out.println("AppletMercadologico -> inicializaBeans -> nomeLoja = " + this.getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
		System.out.println("AppletMercadologico -> inicializaBeans -> nomeUsuario = " + this.getParameter("nomeUsuario"));
		CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
		// The tooltip is looked up through getMsg with the session id, after
		// criarParametrosCliente has loaded the message constants.
		CSIBrowserConsulta.defineToolTipBotaoBusca( param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()) );
	}

	/**
	 * Order matters: the content pane is set first, then url must be parsed before
	 * criarParametrosCliente, which builds its constants proxy from it.
	 */
	public void init() {
		setName("AppletUnidadeQuantidade");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try {
			url = new java.net.URL(getParameter("URL"));
			CSIDebug.println("AppletUnidadeQuantidade -> init -> URL = " + getParameter("URL"), 3);

			ParametrosCliente param = criarParametrosCliente();

			// inicializa as variaveis staticas
			inicializaBeans(param);

			/* Seta as flags de acesso das decisoes de negocio */
			boolean acessoInc = Boolean.valueOf( getParameter("ACESSO_INC") ).booleanValue();
			// Each flag is true only when its parameter equals "true" ignoring case; an absent or
			// other value gives false.
			boolean acessoAlt = Boolean.valueOf( getParameter("ACESSO_ALT") ).booleanValue();
			boolean acessoExc = Boolean.valueOf( getParameter("ACESSO_EXC") ).booleanValue();
			boolean acessoBus = Boolean.valueOf( getParameter("ACESSO_BUS") ).booleanValue();

			//Proxies para os métodos básicos de inclusão de uma constante
			ImpCadastroConstanteBDUnidadeQuantidadeGuiServletProxy impCadUnidQuant = new ImpCadastroConstanteBDUnidadeQuantidadeGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);

			tela = new TelaConstantesUnidadeQuantidade(param, impEnt, impCadUnidQuant, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
			tela.play();

		} catch (java.lang.Throwable exc) {
			// A malformed URL, a bad count or any failure in the screen is only printed here, and
			// init still finishes.
			handleException(exc);
		}
		CSIDebug.println("AppletUnidadeEmbalagem -> init -> fim");
	}

	public void jButton1_ActionEvents() {

	}

	/**
	 * Prints the class name of every applet in the same applet context to System.out.
	 */
	public void jButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		java.util.Enumeration applets = this.getAppletContext().getApplets();
		while (applets.hasMoreElements()) {
			System.out.println("APPLET NO CONTEXTO = " + applets.nextElement().getClass().getName());
		}
	}

	public void paint(java.awt.Graphics g) {
		super.paint(g);
	}
}
