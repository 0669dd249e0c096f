/*
 * Starts the cheque payment-form screen inside a browser applet from HTML applet parameters. init
 * parses the servlet URL first, since criarParametrosCliente uses it; besides the numbered
 * messages, that method also caches a numbered list of component codes and descriptions.
 * inicializaBeans sets static defaults on shared GUI classes: image paths, store and user names,
 * tooltips for browser, search and include/delete buttons, and the money format built from the
 * client's separators and currency symbol. Four proxies on the same URL and four access flags are
 * then handed to TelaCheque, which play starts. Any failure is caught and printed, and the screen
 * is then not built.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFormasRecebimentos.TelaCheque;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFormaRecebimentoCheque extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	/**
	 * Remains null if init fails before the constructor call.
	 */
	private TelaCheque tela;
	/**
	 * Base servlet address; init sets it before criarParametrosCliente and the proxies, which all
	 * read it.
	 */
	private URL url;
	

/**
 * Loads two numbered lists from applet parameters. QUANT_MSGS n selects PARAM_COD0..PARAM_COD(n-1)
 * with matching PARAM_MSG entries, and QUANT_COMPONENTES m selects PARAM_COD_COMPONENTE0..(m-1)
 * with matching PARAM_DESC_COMPONENTE entries. Each list is cached with code i paired to text i.
 * Either count missing or non-numeric throws NumberFormatException to init.
 */
private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido{		
		
	String idSessao		= getParameter("idSessao");
	String urlImagens	= getParameter("urlImagem");
	String icone		= getParameter("icone");
	String data			= getParameter("formatoData"); //$NON-NLS-1$
	String decimal		= getParameter("separadorDecimal");  //$NON-NLS-1$
	String grupo		= getParameter("separadorGrupo"); //$NON-NLS-1$
	String moeda		= getParameter("simboloMoeda"); //$NON-NLS-1$
	
	ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
	
	ParametrosCliente paramCliente = new ParametrosCliente(idSessao,urlImagens,icone,impDesc,data,decimal,grupo,moeda);
	
	int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
	String[] cods = getParametros(nParamsMsgs,"PARAM_COD");
	String[] msgs = getParametros(nParamsMsgs,"PARAM_MSG");
	paramCliente.adicionarConstantesCache(cods,msgs);
	
	int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
	String[] codsComp = getParametros(nParamsComp,"PARAM_COD_COMPONENTE");
	String[] descsComp = getParametros(nParamsComp,"PARAM_DESC_COMPONENTE");
	paramCliente.adicionarConstantesCacheTiposConstante(10, codsComp, descsComp);		
	
	return paramCliente;
			
}

public String getAppletInfo(){
	return "AppletTelaCheque\n"; //$NON-NLS-1$
}
/**
 * Return the JAppletContentPane property value.
 * @return JPanel
 */
private JPanel getJAppletContentPane() {
	// Created once on first use and reused afterwards; the null layout means children are placed
	// by explicit bounds.
	if (ivjJAppletContentPane == null) {
		try {
			ivjJAppletContentPane = new javax.swing.JPanel();
			ivjJAppletContentPane.setName("JAppletContentPane"); //$NON-NLS-1$
			ivjJAppletContentPane.setLayout(null);
			ivjJAppletContentPane.setBackground(new Color(255,255,255));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJAppletContentPane;
}


/**
 * Reads nomeCampo plus each index from 0 up to quantidade-1; for 2 and PARAM_MSG that is
 * PARAM_MSG0 and PARAM_MSG1. Absent parameters become null entries, and a negative count throws
 * NegativeArraySizeException.
 */
private String[] getParametros(int quantidade, String nomeCampo){
	
	String[] valores = new String[quantidade];

	for (int i = 0; i < quantidade; i++) {
		valores[i] = getParameter(nomeCampo + i);
	}
	
	return valores;
}


/**
 * Only prints a marker and the stack trace to standard output; execution resumes in the caller.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------"); //$NON-NLS-1$
	exception.printStackTrace(System.out);		
}

/**
 * Every setter here is static, so these tooltips, paths and formats apply to all instances of
 * those classes that read them afterwards.
 */
private void inicializaBeans(ParametrosCliente param) {

	CSIFrame.setUrlImagem(param.getUrlImagens());
	CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
	CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja")); //$NON-NLS-1$
	CSIDebug.println("AppletFormaRecebimentoCheque -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja")); //$NON-NLS-1$ //$NON-NLS-2$
	CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario")); //$NON-NLS-1$
	CSIDebug.println("AppletFormaRecebimentoCheque -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario")); //$NON-NLS-1$ //$NON-NLS-2$

 	//Setando as formatacoes para os componentes
	CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
	// Cleared before the lookup so that, if getMsg throws, the integrator tooltip ends up empty
	// rather than stale.
	CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");

	CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
	CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
	CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
	
	// Money format from the client settings. With symbol $ the positive prefix is $ and the
	// negative prefix is $-, both with empty suffixes, so -5 would read as $-5 under the chosen
	// separators. Input and grouping use only the first character of each separator, and an empty
	// separator throws StringIndexOutOfBoundsException.
	InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();	
	interMoney.setDecimalDisplay(param.getSeparadorDecimal());
	interMoney.setDecimalInput (param.getSeparadorDecimal().charAt(0));
	interMoney.setGroupingSymbol (param.getSeparadorGrupo().charAt(0));
	interMoney.setNegativePrefix(param.getSimboloMoeda() + "-"); //$NON-NLS-1$
	interMoney.setPositivePrefix(param.getSimboloMoeda());
	interMoney.setNegativeSufix(""); //$NON-NLS-1$
	interMoney.setPositiveSufix(""); //$NON-NLS-1$
	CSIMoney.setInternacionalizacaoDefault(interMoney);
	
	CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
	// Each message is looked up once and then reused for both relation classes, so their include
	// and delete tooltips match.
	String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
	CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
	String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
	CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
	
	CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
	CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
	CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
}

public void init() {
	setName("AppletTelaCheque"); //$NON-NLS-1$
	// The applet itself is given no visible area.
	setSize(0,0);	
	setContentPane(getJAppletContentPane());
	
	try {
		
		// Parsed first; a missing or malformed URL throws here, and nothing after it in the try
		// runs.
		this.url = new URL(getParameter("URL"));					 //$NON-NLS-1$
		
		CSIDebug.println("AppletFormaRecebimentoCheque -> init -> URL = " + getParameter("URL"), 3); //$NON-NLS-1$ //$NON-NLS-2$

        ParametrosCliente param = criarParametrosCliente();
		inicializaBeans(param);

		// True only when the parameter reads true in any letter case; an absent parameter leaves
		// the flag false.
		boolean	acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
		boolean	acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
		boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
		boolean	acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
		
		// Four proxies on one base URL; unlike the fiscal-figure applets, no paginated data source
		// is created.
		ImpCadastroFormasRecebimentoGuiServletProxy impCadFormaCheque = new ImpCadastroFormasRecebimentoGuiServletProxy(url);
		ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
		ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
		ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
		
		tela = new TelaCheque(param, impEnt, impCadFormaCheque, impDesc, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
		tela.play();
	} catch (java.lang.Throwable exc) {
		// Catching Throwable means every failure, including parse errors from the parameter
		// counts, is logged and init still prints its closing line.
		handleException(exc);
	}
	CSIDebug.println("AppletFormaRecebimentoCheque -> init -> fim"); //$NON-NLS-1$
}
/**
 * The paint method is responsible for rendering the applet's window
 * anew after it had been obscured by another window.
 * @param g java.awt.Graphics
 */
public void paint(Graphics g) {
	super.paint(g);
}
}
