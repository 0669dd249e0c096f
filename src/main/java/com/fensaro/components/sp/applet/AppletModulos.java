/*
 * Starts the TelaModulos screen inside an applet, with all setup read from applet parameters. init
 * sets the server URL, builds ParametrosCliente with cached message constants and a second cached
 * list of label code/description pairs, and configures shared GUI component classes through static
 * setters. It then reads access flags and profile lists. Five servlet proxies on the same URL are
 * passed with them to TelaModulos before play() is called. A failure at any step is printed and
 * the remaining steps are skipped.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaModulos.TelaModulos;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFuncaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroOpcaoMenuGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletModulos extends JApplet 
{
	private JPanel ivjJAppletContentPane = null;

	private TelaModulos tela;	
	/**
	 * Set from the URL parameter at the start of init and used by every proxy created here,
	 * including the one inside criarParametrosCliente.
	 */
	private URL url;

	/**
	 * Same client setup and message cache as the other applet, plus a second cache of label codes
	 * and descriptions passed with the type code 22. An absent or non-numeric count parameter
	 * makes parseInt throw, which init catches.
	 */
	private ParametrosCliente criarParametrosCliente() 
		throws ExcecaoDadoInvalido
	{
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		
		ImpConstantesGuiServletProxy impDesc = 
			new ImpConstantesGuiServletProxy( url );

		ParametrosCliente paramCliente = 
			new ParametrosCliente(
				idSessao,
				urlImagens,
				icone,
				impDesc,
				data,
				decimal,
				grupo,
				moeda
			);
		
		int nParamsMsgs = Integer.parseInt( getParameter("QUANT_MSGS") );
		String[] cods = getParametros( nParamsMsgs, "PARAM_COD" );
		String[] msgs = getParametros( nParamsMsgs, "PARAM_MSG" );
		paramCliente.adicionarConstantesCache( 
			cods,
			msgs
		);
		
		// Label pairs line up by index: PARAM_COD_ETIQUETA0 with PARAM_DESC_ETIQUETA0, and so on.
		int nParamsEtiq = Integer.parseInt( getParameter("QUANT_ETIQUETAS") );
		String[] codsEtiq = getParametros( nParamsEtiq, "PARAM_COD_ETIQUETA" );
		String[] descsEtiq = getParametros( nParamsEtiq, "PARAM_DESC_ETIQUETA" );
		paramCliente.adicionarConstantesCacheTiposConstante(
		22,
		codsEtiq,
		descsEtiq );
		
		return paramCliente;
		
	}
	
										
	public String getAppletInfo() {
		return "AppletModulos\n";
	}
	
	
	private JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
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
	 * Reads nomeCampo0 through nomeCampo(quantidade-1); for example (2, "PARAM_COD_PERFIL") reads
	 * PARAM_COD_PERFIL0 and PARAM_COD_PERFIL1. Absent ones stay null.
	 */
	private String[] getParametros( int quantidade, String nomeCampo )
	{
		String[] valores = new String[ quantidade ];
		for(int i=0; i<quantidade; i++)
		{
			valores[i] = 
				getParameter( new StringBuffer(String.valueOf(nomeCampo)).append(i).toString() );
		}
		return valores;
	}
	
	
	/**
	 * Prints a banner and the stack trace to standard output and returns; nothing is rethrown.
	 */
	private void handleException(java.lang.Throwable exception) 
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace (System.out);
	}

	
	/**
	 * Sets image path, store and user names and tooltip texts on the component classes through
	 * static setters; unlike the other applet it sets no date or number formats. Must run after
	 * ParametrosCliente exists and before TelaModulos is built.
	 */
	private void inicializaBeans( 
		ParametrosCliente param
	)
	{
		com.fensaro.services.gui.basicComponents.CSIFrame.setUrlImagem( 
			param.getUrlImagens() );

		com.fensaro.services.gui.basicComponents.CSIFrameStatusBar.setCaminhoBase( 
			param.getUrlImagens() );
		CSIFrameStatusBar.setNomeLoja( getParameter("nomeLoja") );
		CSIDebug.println(new StringBuffer("AppletModulos -> inicializaBeans -> nomeLoja = ").append(getParameter("nomeLoja")).toString());
		
		CSIFrameStatusBar.setNomeUsuario( getParameter("nomeUsuario") );
		CSIDebug.println(new StringBuffer("AppletModulos -> inicializaBeans -> nomeUsuario = ").append(getParameter("nomeUsuario")).toString());
		
		com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.setCaminhoBase( 
			param.getUrlImagens() );
		com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.defineToolTipBotaoIntegrator( "" );
		com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.defineToolTipBotaoIntegrator( 
			param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()) );

		
		com.fensaro.services.gui.browser.CSIBrowserConsulta.setCaminhoBase( 
			param.getUrlImagens() );
		com.fensaro.services.gui.browser.CSIBrowserConsulta.defineToolTipBotaoBusca( 
			param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()) );

	}
		
	
	
	/**
	 * Steps run in a fixed order because each needs the one before: URL before any proxy or
	 * parameter object, parameters before component setup, all of it before the screen. Any
	 * Throwable skips the rest and leaves tela null.
	 */
	public void init() 
	{	
		setName("AppletModulos");
		setSize( 0, 0 );
		setContentPane(getJAppletContentPane());
				
		try {
			url = new URL( getParameter("URL") );
			CSIDebug.println(new StringBuffer("AppletModulos -> init -> URL = ").append(getParameter("URL")).toString(), 3);

			ParametrosCliente param = criarParametrosCliente();
		
			inicializaBeans( param );
			
			// Only "true" in any letter case grants a right; an absent flag gives false.
			boolean acessoInc = Boolean.valueOf( getParameter("ACESSO_INC") ).booleanValue();
			boolean acessoAlt = Boolean.valueOf( getParameter("ACESSO_ALT") ).booleanValue();
			boolean acessoExc = Boolean.valueOf( getParameter("ACESSO_EXC") ).booleanValue();
			boolean acessoBus = Boolean.valueOf( getParameter("ACESSO_BUS") ).booleanValue();
			
			// Profile codes and descriptions share one count and index.
			int qtdePerfis = Integer.parseInt( getParameter("QUANT_PERFIL") );
			String[] codigosPerfis = this.getParametros( qtdePerfis, "PARAM_COD_PERFIL" );
			String descricoesPerfis[] = this.getParametros( qtdePerfis, "PARAM_DESC_PERFIL" );
			
			ImpCadastroFuncaoGuiServletProxy impCadFunc = 
				new ImpCadastroFuncaoGuiServletProxy( url );
		
			ImpCadastroOpcaoMenuGuiServletProxy impCadOpcao = 
				new ImpCadastroOpcaoMenuGuiServletProxy( url );
		
			ImpEntradaLoteGuiServletProxy impEnt = 
				new ImpEntradaLoteGuiServletProxy( url );
		
			ImpDescricoesGuiServletProxy impDesc = 
				new ImpDescricoesGuiServletProxy( url );

			ImpDataSourceGuiServletProxy impDS = 
				new ImpDataSourceGuiServletProxy( url );
		
			tela = new TelaModulos( 
				param,
				impEnt, 
				impCadFunc,
				impCadOpcao,
				impDesc,
				impDS,
				acessoInc,
				acessoAlt,
				acessoExc,
				acessoBus,
				codigosPerfis,
				descricoesPerfis
			);
			
			// Started only once construction has succeeded.
			tela.play();
			
		}
		
		catch (Throwable exc) {
			handleException(exc);
		}
		
		// Logged after the catch, so it appears on success and on failure alike.
		CSIDebug.println("AppletModulos -> init -> fim");
	}


	/**
	 * Only delegates to the default painting.
	 */
	public void paint(java.awt.Graphics g) 
	{
		super.paint(g);
	}
	
}
