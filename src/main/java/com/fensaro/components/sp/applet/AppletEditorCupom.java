/*
 * Applet entry point that reads its configuration from the host page's parameters and turns it
 * into a ParametrosCliente. It applies the client's image, locale and tooltip settings to shared
 * widget classes, then opens a TelaLayoutdeImpressao wired to several servlet proxies. init drives
 * the sequence and sets url first, because criarParametrosCliente and every proxy are built from
 * it. It then builds the parameters, configures the widgets, reads the access flags, and creates
 * and plays the screen. Any failure along the way ends in handleException, and the applet stays an
 * empty white pane.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLayoutdeImpressao.TelaLayoutdeImpressao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroDicionarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLayoutGuiServletProxy;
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

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

public class AppletEditorCupom extends javax.swing.JApplet {
	private javax.swing.JPanel ivjJAppletContentPane = null;
	private TelaLayoutdeImpressao tela;
	/**
	 * Servlet base address taken from the URL parameter; assigned at the start of init and read by
	 * every proxy constructor, including the one inside criarParametrosCliente.
	 */
	private URL url;

	/**
	 * Collects the session, image, icon, date and number-format parameters, then caches the
	 * QUANT_MSGS message pairs and the QUANT_TIPOS_CTES constant-type pairs. A missing or
	 * non-numeric count makes Integer.parseInt throw NumberFormatException, which init catches.
	 */
	private ParametrosCliente criarParametrosCliente()
			throws ExcecaoDadoInvalido {
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(
				url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao,
				urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		// Codes and messages are matched by index, so PARAM_COD2 goes with PARAM_MSG2.
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);
		int nParamsTipos = Integer.parseInt(getParameter("QUANT_TIPOS_CTES"));
		String[] codsTipos = getParametros(nParamsTipos, "PARAM_COD_TIPO_CTE");
		String[] descsTipos = getParametros(nParamsTipos,
				"PARAM_DESC_TIPO_CTE");
		// The constant-type pairs are stored under the fixed first argument 7.
		paramCliente.adicionarConstantesCacheTiposConstante(
				7, codsTipos,
				descsTipos);
		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletEditorCupom\n";
	}

	/**
	 * Creates the panel once and returns the same instance afterwards. The null layout means
	 * children are placed by absolute bounds on a white background. If creation fails, the error
	 * is printed and null is returned.
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Reads indexed parameters named nomeCampo plus the index: for quantidade 3 and "PARAM_COD" it
	 * reads PARAM_COD0, PARAM_COD1 and PARAM_COD2. A missing entry stays null, zero gives an empty
	 * array, and a negative count throws NegativeArraySizeException.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter((new StringBuffer()).append(nomeCampo)
					.append(i).toString());
		}
		return valores;
	}

	/**
	 * Prints a banner and the stack trace to standard output; nothing is rethrown.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}


	/**
	 * Every call here is a static setter, so the settings apply to all later instances of these
	 * widgets in this JVM.
	 */
	private void inicializaBeans(ParametrosCliente param ) {
	     CSIFrame.setUrlImagem(param.getUrlImagens());
	     CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
	     CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));    
	     System.out.println(new StringBuffer("AppletEditorCupom -> inicializaBeans -> nomeLoja = ").append(this.getParameter("nomeLoja")).toString());
	     CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
	     System.out.println(new StringBuffer("AppletEditorCupom -> inicializaBeans -> nomeUsuario = ").append(this.getParameter("nomeUsuario")).toString());
	     CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
	     // The second call replaces the empty tooltip with the session's localized message.
	     CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
	     CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param
	        .getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
	     CSIDoubleList.setCaminhoBase(param.getUrlImagens());
	     CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
	     CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
	     CSIDate.setDefaultMask(param.getPadraoData());
	     InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
	     interMoney.setDecimalDisplay(param.getSeparadorDecimal());
	     // Typing and grouping use only the first character of each separator, while display keeps
	     // the whole decimal string. An empty separator throws StringIndexOutOfBoundsException.
	     interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
	     interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
	     // The negative prefix is the currency symbol followed by a minus, so "$" gives "$-".
	     // String.valueOf turns a null symbol into "null".
	     interMoney.setNegativePrefix((new StringBuffer(String.valueOf(param.getSimboloMoeda()))).append("-").toString());
	     interMoney.setPositivePrefix(param.getSimboloMoeda());
	     interMoney.setNegativeSufix("");
	     interMoney.setPositiveSufix("");
	     CSIMoney.setInternacionalizacaoDefault(interMoney);
	     // The separators passed to this constructor are overwritten just below by the client's,
	     // so percent fields follow the same separators as money fields.
	     InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.',
	           3, 11, 3, "(", "%)", "", "%");
	     interPercent.setDecimalDisplay(param.getSeparadorDecimal());
	     interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
	     interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
	     CSIPercent.setInternacionalizacaoDefault(interPercent);
	}
	
	public void init() {
		CSIDebug.println("AppletEditorCupom::init -> inicio");		
		try {
			setName("AppletEditorCupom");
			setSize(0, 0);
			setContentPane(getJAppletContentPane());
			url = new URL(getParameter("URL"));
			ParametrosCliente param = criarParametrosCliente();
			inicializaBeans(param);
			CSIDebug.println((new StringBuffer("AppletEditorCupom::init->URL="))
					.append(getParameter("URL")).toString(), 3);
			// Boolean.valueOf yields true only for "true" in any letter case; a missing or
			// different value gives false and denies that access.
			boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC"))
					.booleanValue();
			boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT"))
					.booleanValue();
			boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC"))
					.booleanValue();
			boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS"))
					.booleanValue();
			ImpCadastroLayoutGuiServletProxy impCadLayout = new ImpCadastroLayoutGuiServletProxy(
					url);
			ImpCadastroDicionarioGuiServletProxy impCadDic = new ImpCadastroDicionarioGuiServletProxy(
					url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(
					url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(
					url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(
					url);
			CSIDebug.println("AppletEditorCupom::init->Vai criar a TelaLayoutdeImpressao", 3);
			tela = new TelaLayoutdeImpressao(param, impEnt, impCadLayout,
					impDesc, impDS, impCadDic, acessoInc, acessoAlt, acessoExc,
					acessoBus);
			CSIDebug.println("AppletEditorCupom::init->TelaLayoutdeImpressao criada", 3);
			long l = System.currentTimeMillis();
			CSIDebug.println("AppletEditorCupom -> init -> antes do play");		
			tela.play();
			CSIDebug.println((new StringBuffer(
					"AppletEditorCupom -> init -> tempo do play = ")).append(
					System.currentTimeMillis() - l).toString());
		} catch (java.lang.Throwable ivjExc) {
			// Catching Throwable keeps any failure above, including parsing errors, from leaving
			// init; the screen is then never created or played.
			handleException(ivjExc);
		}
		CSIDebug.println("AppletEditorCupom -> init -> fim");		
	}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
