/*
 * Starts a service-tax fiscal-figure screen inside a browser applet, built from HTML applet
 * parameters through the same steps as the IPI applet. init parses the servlet URL into the url
 * field before criarParametrosCliente, which uses it for the constants proxy, and the parameters
 * are then loaded with numbered messages. inicializaBeans sets static image paths, store and user
 * names and the browser-integrator tooltip, but no number format. Five proxies on the same URL and
 * four access flags then go to TelaFiguraFiscalISS, which play starts. Any failure is caught and
 * printed, leaving tela null.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFiguraFiscal.TelaFiguraFiscalISS;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFiguraFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFiguraFiscalISS extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	private TelaFiguraFiscalISS tela;
	/**
	 * Set at the start of init; criarParametrosCliente reads it, so calling that method earlier
	 * would hand a null URL to the constants proxy.
	 */
	private URL url;
	public String TOOLTIP_BROWSER_INTEGRATOR;

/**
 * QUANT_MSGS sets how many PARAM_COD and PARAM_MSG entries are read; with 3 it reads indexes 0, 1
 * and 2 of each and caches them pairwise. A non-numeric or absent count throws
 * NumberFormatException up to init.
 */
private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido{		
		
	String idSessao		= getParameter("idSessao");
	String urlImagens	= getParameter("urlImagem");
	String icone		= getParameter("icone"); //$NON-NLS-1$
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
	
	return paramCliente;
			
}

public String getAppletInfo(){
	return "AppletFiguraFiscalISS\n"; //$NON-NLS-1$
	
}
/**
 * Return the JAppletContentPane property value.
 * @return JPanel
 */
private JPanel getJAppletContentPane() {
	// Built on the first call only; later calls return the same white panel, which uses absolute
	// positioning.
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
 * Collects parameters nomeCampo0 through nomeCampo(quantidade-1) in index order. Missing entries
 * are stored as null, and zero yields an empty array.
 */
private String[] getParametros(int quantidade, String nomeCampo){
	
	String[] valores = new String[quantidade];

	for (int i = 0; i < quantidade; i++) {
		valores[i] = getParameter(nomeCampo + i);
	}
	
	return valores;
}


/**
 * Prints a marker and the stack trace to standard output; it does not rethrow.
 */
private void handleException(java.lang.Throwable exception) {

System.out.println("--------- UNCAUGHT EXCEPTION ---------"); //$NON-NLS-1$
exception.printStackTrace(System.out);		
}

/**
 * Static settings, so they apply to every frame, status bar and browser integrator that reads them
 * afterwards. Unlike the IPI applet, no percent format is set here.
 */
private void inicializaBeans(ParametrosCliente param) {

	CSIFrame.setUrlImagem(param.getUrlImagens());
	CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
	CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja")); //$NON-NLS-1$
	System.out.println("AppletFiguraFiscalISS -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja")); //$NON-NLS-1$ //$NON-NLS-2$
	CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario")); //$NON-NLS-1$
	System.out.println("AppletFiguraFiscalISS -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario")); //$NON-NLS-1$ //$NON-NLS-2$

	//Setando as formatacoes para os componentes
	CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
	// Reset to empty before the lookup, so a failing getMsg leaves a blank tooltip instead of a
	// previous one.
	CSIBrowserIntegrator.defineToolTipBotaoIntegrator(""); //$NON-NLS-1$
	String novoToolTip = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()); //$NON-NLS-1$
	CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);
}

public void init() {
	setName("AppletFiguraFiscalISS"); //$NON-NLS-1$
	// The applet itself occupies no area.
	setSize(0,0);	
	setContentPane(getJAppletContentPane());
	
	try {
		
		// Parsed before anything else because both criarParametrosCliente and the proxies depend
		// on this field.
		this.url = new URL(getParameter("URL"));					 //$NON-NLS-1$
		
		CSIDebug.println("AppletFiguraFiscalISS -> init -> URL = " + getParameter("URL"), 3); //$NON-NLS-1$ //$NON-NLS-2$

        ParametrosCliente param = criarParametrosCliente();
		// Runs before the screen is constructed, so the static defaults are already set when it is
		// created.
		inicializaBeans(param);

		// Each flag is true only when its parameter reads true in any letter case; a missing one
		// gives false.
		boolean	acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
		boolean	acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
		boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
		boolean	acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
		
		ImpCadastroFiguraFiscalGuiServletProxy impCadFigura = new ImpCadastroFiguraFiscalGuiServletProxy(url);
		ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
		ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
		ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
		ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);
		
		// The four flags are passed in the order include, alter, delete, search, matching the
		// suffixes INC, ALT, EXC and BUS.
		tela = new TelaFiguraFiscalISS(param, impEnt, impCadFigura, impDesc, impDS, impDSPaginacao, acessoInc, acessoAlt, acessoExc, acessoBus);
		tela.play();
	} catch (java.lang.Throwable exc) {
		// Any Throwable is logged only, and init then continues to the closing debug line.
		handleException(exc);
	}
	CSIDebug.println("AppletFiguraFiscalISS -> init -> fim"); //$NON-NLS-1$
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
