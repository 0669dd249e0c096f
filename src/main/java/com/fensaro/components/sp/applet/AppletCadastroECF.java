/*
 * The applet builds client parameters from its applet parameters, sets static image paths,
 * status-bar names, a tooltip and the default percent format on shared GUI classes, and then opens
 * an ECF registration screen. init sets url before criarParametrosCliente because the constants
 * proxy needs it, and calls inicializaBeans before building the screen so those static settings
 * are already in place. Four servlet proxies sharing url, together with four access flags, are
 * handed to TelaCadastroECF, and play is called on it. Any Throwable is logged and its stack trace
 * printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaComponente.TelaCadastroECF;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroEmissorCupomFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletCadastroECF extends JApplet {

	private static final long serialVersionUID = -7104570675090955681L;
	
	private static final String DEBUG_TEXT = "AppletCadastroECF :: ";

    /**
     * Message key passed to param.getMsg for the integrator button tooltip; it is an instance
     * field, not static.
     */
    public final String TOOLTIP_BROWSER_INTEGRATOR ="TOOLTIP_BROWSER_INTEGRATOR";

    private JPanel panel = null;
	private TelaCadastroECF tela;

	private URL url;

	/**
	 * Loads three groups into the client parameters: code/message pairs, label code/description
	 * pairs under constant type 21, and the user function code.
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {

		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "criarParametrosCliente() :: INICIO");

		String idSessao = super.getParameter("idSessao");
		String urlImagens = super.getParameter("urlImagem");
		String icone = super.getParameter("icone");
		String data = super.getParameter("formatoData");
		String decimal = super.getParameter("separadorDecimal");
		String grupo = super.getParameter("separadorGrupo");
		String moeda = super.getParameter("simboloMoeda");
		
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
		
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);

		int nParamsMsgs = Integer.parseInt(super.getParameter("QUANT_MSGS"));
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);
		
		// A missing or non-numeric QUANT_ETIQUETAS throws NumberFormatException, which aborts init
		// through its catch before the screen is built.
		int nParamsEtiq= Integer.parseInt(super.getParameter("QUANT_ETIQUETAS"));
		String[] codsEtiq = getParametros(nParamsEtiq, "PARAM_COD_ETIQUETA");
		String[] descsEtiq = getParametros(nParamsEtiq, "PARAM_DESC_ETIQUETA");
		// 21: constant type of the labels (etiquetas)
		paramCliente.adicionarConstantesCacheTiposConstante(21, codsEtiq, descsEtiq);
		
		String funcaoUsuario = super.getParameter("COD_FUNCAO_USUARIO");
		paramCliente.setFuncaoUsuario(funcaoUsuario);
		
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "criarParametrosCliente() :: FIM");
		
		return paramCliente;
	}
	
	public String getAppletInfo() {
		return "AppletCadastroECF\n";
	}

	/**
	 * Lazily creates the white, null-layout content panel once; later calls return the same
	 * instance.
	 */
	private JPanel getPanel() {
		
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "getJAppletContentPane() :: INICIO");
		
		if (panel == null) {
			try {
				panel = new javax.swing.JPanel();
				panel.setName("JAppletContentPane");
				panel.setLayout(null);
				panel.setBackground(new java.awt.Color(255, 255, 255));
			} catch (java.lang.Throwable erro) {
				CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "getJAppletContentPane() :: ERRO :: " + erro);
				handleException(erro);
			}
		}

		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "getJAppletContentPane() :: FIM");
		
		return panel;
	}

	/**
	 * Reads nomeCampo0 to nomeCampo(quantidade-1); absent parameters become null entries and a
	 * count of 0 gives an empty array.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {

		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "getParametros() :: INICIO");
		
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = super.getParameter(nomeCampo + i);
		}

		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "getParametros() :: FIM");
		return valores;
	}

	private void handleException(java.lang.Throwable erro) {
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "OCORREU ERRO :: " + erro);
		erro.printStackTrace();
	}

	/**
	 * Needs the param returned by criarParametrosCliente, since image path, separators, session id
	 * and tooltip message all come from it.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "inicializaBeans() :: INICIO");
		
		CSIFrame.setUrlImagem(param.getUrlImagens());
		
		CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
		
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(super.getParameter("nomeLoja"));
		CSIDebug.println("AppletManutencaoLoja -> inicializaBeans" +
				" -> nomeLoja = " + super.getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(super.getParameter("nomeUsuario"));
		CSIDebug.println("AppletManutencaoLoja -> inicializaBeans" +
				" -> nomeUsuario = " + super.getParameter("nomeUsuario"));
		
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		
		// The tooltip is set to empty first, so if the message lookup throws, the empty value
		// remains and the exception reaches init's catch.
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		final String novoToolTip = param.getMsg(TOOLTIP_BROWSER_INTEGRATOR, param.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);

		
		// Only the first character of each separator is used for input and grouping, so "," yields
		// ','; an empty separator string throws StringIndexOutOfBoundsException.
		InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
		interPercent.setDecimalDisplay(param.getSeparadorDecimal());
		interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
		CSIPercent.setInternacionalizacaoDefault(interPercent);
		
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "inicializaBeans() :: FIM");
	}

	/**
	 * The panel is installed before the try, so on failure the applet keeps an empty 0x0 panel.
	 */
	public void init() {
		
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "init() :: INICIO");
		super.setName("AppletCadastroECF");
		super.setSize(0, 0);
		super.setContentPane(getPanel());
			
		try {
			
			this.url = new URL(super.getParameter("URL"));
			CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "init() :: URL = " + super.getParameter("URL"));
			ParametrosCliente param = criarParametrosCliente(); 
			this.inicializaBeans(param);
			
			// Boolean.valueOf is true only for "true" in any letter case; an absent or other value
			// gives false, so that access is withheld.
			boolean acessoInc = Boolean.valueOf(super.getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt = Boolean.valueOf(super.getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc = Boolean.valueOf(super.getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus = Boolean.valueOf(super.getParameter("ACESSO_BUS")).booleanValue();
			
			// All four proxies point at the same url read from the "URL" parameter.
			ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(this.url);
			ImpCadastroEmissorCupomFiscalGuiServletProxy impCadECF = new ImpCadastroEmissorCupomFiscalGuiServletProxy(this.url);
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(this.url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(this.url);
			
			tela = new TelaCadastroECF(param, impEnt, impCadLoja, impCadECF, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
			tela.play();
			
		} catch (Throwable erro) {
			CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "init() :: ERRO :: " + erro);
			handleException(erro);
		}

		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "init() :: FIM");
	}

	/**
	 * Only logs around the default painting.
	 */
	public void paint(java.awt.Graphics g) {
		
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "paint() :: INICIO");
		super.paint(g);
		CSIDebug.println(AppletCadastroECF.DEBUG_TEXT + "paint() :: FIM");
	}
}
