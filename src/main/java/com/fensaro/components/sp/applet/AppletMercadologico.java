/*
 * Starts the TelaMercadologico screen inside an applet, with all setup read from applet
 * parameters. init first builds the server URL, then a ParametrosCliente holding session, image
 * path, number and date formats and cached message constants. It then pushes those values into
 * class-level settings of the shared GUI components through static calls, and gathers salesperson,
 * user-group, access-right and level-digit lists. Five servlet proxies built on the same URL are
 * passed with those lists to TelaMercadologico, whose play() is called last. Any exception along
 * the way is printed to standard output and the remaining steps are skipped.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaMercadologico.TelaMercadologico;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroMercadologicoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * The built screen and the server URL are kept in fields; all setup happens once, in init.
 */
public class AppletMercadologico extends JApplet
{
	/**
	 * White content pane with a null layout, created on first request, so any child added to it
	 * needs explicit bounds.
	 */
	private JPanel ivjJAppletContentPane = null;

	/**
	 * Stays null if init fails before the screen is constructed.
	 */
	private TelaMercadologico tela; 
	/**
	 * Server address from the URL parameter; every proxy in this class is created with it, so it
	 * must be set before criarParametrosCliente runs.
	 */
	private URL url;

    
	/**
	 * Reads session, image location, icon and number-format parameters, builds ParametrosCliente
	 * around a constants proxy, then loads the message code/text pairs into its cache. An absent
	 * parameter comes back null from getParameter and is passed on unchanged; an absent or
	 * non-numeric QUANT_MSGS makes parseInt throw, which init catches.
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
		
		// Codes and messages share one count and index, so PARAM_COD2 pairs with PARAM_MSG2; with
		// QUANT_MSGS 0 both arrays are empty.
		int nParamsMsgs = Integer.parseInt( getParameter("QUANT_MSGS") );
		String[] cods = getParametros( nParamsMsgs, "PARAM_COD" );
		String[] msgs = getParametros( nParamsMsgs, "PARAM_MSG" );
		paramCliente.adicionarConstantesCache( 
			cods,
			msgs
		);
		
		return paramCliente;
		
	}
    
		
	public String getAppletInfo() {
		return "AppletMercadologico\n";
	}
	
	
	/**
	 * Built only on the first call; a failure while building it is printed and the field, possibly
	 * still null, is returned.
	 */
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
	 * Reads numbered parameters nomeCampo0 up to nomeCampo(quantidade-1); for example (3,
	 * "PARAM_COD") reads PARAM_COD0, PARAM_COD1 and PARAM_COD2. An absent one stays null in the
	 * array, and a negative quantity throws NegativeArraySizeException.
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
	 * Only prints the stack trace to standard output; nothing is rethrown, so callers carry on
	 * after it returns.
	 */
	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace (System.out);
	}

	
	/**
	 * Pushes image path, store and user names, tooltips, date mask and money and percent formats
	 * into the component classes through static setters, so it must run after ParametrosCliente is
	 * built and before the screen is created. Tooltip texts are looked up by message code and
	 * session id.
	 */
	private void inicializaBeans( 
		ParametrosCliente param
	)
	{
		CSIDebug.println( "#### AppletMercadologico.inicializaBeans(ParametrosCliente) ##INICIO##", 1 );

		com.fensaro.services.gui.basicComponents.CSIFrame.setUrlImagem( 
			param.getUrlImagens() );

		com.fensaro.services.gui.basicComponents.CSIFrameStatusBar.setCaminhoBase( 
			param.getUrlImagens() );
		CSIFrameStatusBar.setNomeLoja( getParameter("nomeLoja") );
		System.out.println(new StringBuffer("AppletMercadologico -> inicializaBeans -> nomeLoja = ").append(getParameter("nomeLoja")).toString());
		
		CSIFrameStatusBar.setNomeUsuario( getParameter("nomeUsuario") );
		System.out.println(new StringBuffer("AppletMercadologico -> inicializaBeans -> nomeUsuario = ").append(getParameter("nomeUsuario")).toString());
		
		com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.setCaminhoBase( 
			param.getUrlImagens() );
		com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.defineToolTipBotaoIntegrator( "" );
		com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.defineToolTipBotaoIntegrator( 
			param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()) );

		com.fensaro.services.gui.integratorBeans.CSIDoubleList.setCaminhoBase( 
			param.getUrlImagens() );
		com.fensaro.services.gui.integratorBeans.CSIDoubleList.defineTooltipBotaoAdiciona( 
			param.getMsg("TOOLTIP_BOTAO_ADICIONA", param.getIdSessao()) );
		com.fensaro.services.gui.integratorBeans.CSIDoubleList.defineTooltipBotaoAdicionaTodos( 
			param.getMsg("TOOLTIP_BOTAO_ADICIONA_TODOS", param.getIdSessao()) );
		com.fensaro.services.gui.integratorBeans.CSIDoubleList.defineTooltipBotaoRemove( 
			param.getMsg("TOOLTIP_BOTAO_REMOVE", param.getIdSessao()) );
		com.fensaro.services.gui.integratorBeans.CSIDoubleList.defineTooltipBotaoRemoveTodos( 
			param.getMsg("TOOLTIP_BOTAO_REMOVE_TODOS", param.getIdSessao()) );

		com.fensaro.services.gui.browser.CSIBrowserConsulta.setCaminhoBase( 
			param.getUrlImagens() );
		com.fensaro.services.gui.browser.CSIBrowserConsulta.defineToolTipBotaoBusca( 
			param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()) );

		CSIDate.setDefaultMask( param.getPadraoData() );

		// Money fields use the session's separators, with only the first character taken for input
		// and grouping; a negative value gets the currency symbol followed by a minus sign, so "$"
		// gives "$-", and no suffixes are used.
		InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
		interMoney.setDecimalDisplay( param.getSeparadorDecimal() );
		interMoney.setDecimalInput( param.getSeparadorDecimal().charAt(0) );
		interMoney.setGroupingSymbol( param.getSeparadorGrupo().charAt(0) );
		
		interMoney.setNegativePrefix( 
			new StringBuffer(String.valueOf(param.getSimboloMoeda())).append("-").toString()
		);

		interMoney.setPositivePrefix( param.getSimboloMoeda() );
		interMoney.setNegativeSufix( "" );
		interMoney.setPositiveSufix( "" );
		CSIMoney.setInternacionalizacaoDefault( interMoney );

		// The separator values given to this constructor are overwritten just below by the
		// session's separators, so only its other arguments stay in effect for percent fields.
		InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(
			",",
			',',
			'.',
			3,
			11,
			3,
			"(",
			"%)",
			"",
			"%"
		);
		interPercent.setDecimalDisplay( param.getSeparadorDecimal() );
		interPercent.setDecimalInput( param.getSeparadorDecimal().charAt(0) );
		interPercent.setGroupingSymbol( param.getSeparadorGrupo().charAt(0) );
		CSIPercent.setInternacionalizacaoDefault( interPercent );

		CSIDebug.println( "#### AppletMercadologico.inicializaBeans(ParametrosCliente) ##FIM##", 1 );
			
	}
		
	
	
	/**
	 * Runs setup in a fixed order: URL, client parameters, component settings, list parameters,
	 * proxies, level digits, screen, play. Any Throwable skips the remaining steps and is only
	 * printed, leaving the applet with its empty pane.
	 */
	public void init() 
	{
		long tempo = System.currentTimeMillis();
		
		setName("AppletMercadologico");
		setSize( 0, 0 );
		setContentPane(getJAppletContentPane());
				
		try {
			url = new URL( getParameter("URL") );
			CSIDebug.println(new StringBuffer("AppletMercadologico -> init -> URL = ").append(getParameter("URL")).toString(), 3);

			long t1 = System.currentTimeMillis();
			ParametrosCliente param = criarParametrosCliente();
			long t2 = System.currentTimeMillis();

			inicializaBeans( param );
		
			long t3 = System.currentTimeMillis();
			
			// Salesperson codes and descriptions are read by index under one count, and the
			// user-group pairs likewise.
			int qtdeVendedores = Integer.parseInt( getParameter("QUANT_VEND") );
			String[] codsVendedores = this.getParametros( qtdeVendedores, "PARAM_COD_VEND" );
			String[] descsVendedores = this.getParametros( qtdeVendedores, "PARAM_DESC_VEND" );
			
			int qtdeGruposUsuarios = Integer.parseInt( getParameter("QUANT_GRUPOS") );
			String[] codsGrupos  = this.getParametros( qtdeGruposUsuarios, "PARAM_COD_GRUPO" );
			String[] descsGrupos = this.getParametros( qtdeGruposUsuarios, "PARAM_DESC_GRUPO" );
			
			// Boolean.valueOf gives true only for "true" in any letter case; an absent parameter
			// gives false, which withholds that access.
			boolean acessoInc = Boolean.valueOf( getParameter("ACESSO_INC") ).booleanValue();
			boolean acessoAlt = Boolean.valueOf( getParameter("ACESSO_ALT") ).booleanValue();
			boolean acessoExc = Boolean.valueOf( getParameter("ACESSO_EXC") ).booleanValue();
			boolean acessoBus = Boolean.valueOf( getParameter("ACESSO_BUS") ).booleanValue();
			
			long t4 = System.currentTimeMillis();
			
			ImpCadastroMercadologicoGuiServletProxy impCadMerc = 
				new ImpCadastroMercadologicoGuiServletProxy( url );
		
			ImpEntradaLoteGuiServletProxy impEnt = 
				new ImpEntradaLoteGuiServletProxy( url );
		
			ImpDescricoesGuiServletProxy impDesc = 
				new ImpDescricoesGuiServletProxy( url );

			ImpDataSourceGuiServletProxy impDS = 
				new ImpDataSourceGuiServletProxy( url );

			ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = 
				new ImpDataSourceComPaginacaoGuiServletProxy( url );
		
		
			// Turns per-level digit counts into ints; for example QUANT_NIVEL 3 with values "2",
			// "2", "3" gives {2, 2, 3}. A non-numeric value throws and is caught below.
			int nNiveisMerc = Integer.parseInt( getParameter("QUANT_NIVEL") );
			String[] digitosNiveis = this.getParametros( nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL" );
			
			int[] digMercInt = new int[ digitosNiveis.length ];
			for(int i = 0; i < digitosNiveis.length; i++ ) {
				digMercInt[i] = Integer.parseInt( digitosNiveis[ i ] );
			}
			
			long t5 = System.currentTimeMillis();
			
			tela = new TelaMercadologico( 
				param,
				impEnt, 
				impCadMerc,
				impDesc,
				impDS,
				impDSPaginacao,
				acessoInc,
				acessoAlt,
				acessoExc,					
				acessoBus,
				codsVendedores,
				descsVendedores,
				codsGrupos,
				descsGrupos,
				digMercInt
			);
			
			long t6 = System.currentTimeMillis();
			
			// Started only after the screen is fully constructed; the time it takes is printed
			// right after.
			tela.play();
			
			System.out.println(new StringBuffer("* -> AppletMercadologico -> init -> TEMPO PLAY TELA MERCADOLOGICO =").append(System.currentTimeMillis()-t6).toString());
			
		}
		catch (Throwable exc) {
			handleException(exc);
		}
		
		// Printed after the catch, so the total elapsed time appears even when setup failed.
		System.out.println(new StringBuffer("* -> AppletMercadologico -> init -> TEMPO TOTAL =").append(System.currentTimeMillis()-tempo).toString());		
	}


	/**
	 * Only delegates to the default painting.
	 */
	public void paint(java.awt.Graphics g) 
	{
		super.paint(g);
	}
	
}
