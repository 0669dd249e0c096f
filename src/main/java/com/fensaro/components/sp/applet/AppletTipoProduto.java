package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTipoProdutos.TelaTipoProduto;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTipoProdutoGuiServletProxy;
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

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet de Tipo Produto.
 */
public class AppletTipoProduto extends JApplet 
{
	/**
	 * Built lazily by getJAppletContentPane and installed by init; white background and no layout
	 * manager, so children need explicit bounds.
	 */
	private JPanel ivjJAppletContentPane = null;

	private TelaTipoProduto tela;

	/**
	 * Assigned in init before criarParametrosCliente runs; that method builds a proxy from this
	 * field, so the order in init must be kept.
	 */
	private URL url;
	
	/**
	 * Cria o objeto de dados do cliente 
	 */
	private ParametrosCliente criarParametrosCliente(  ) throws ExcecaoDadoInvalido 
	{
		//Parâmetros de sessão junto ao cliente
		String idSessao = getParameter( "idSessao" );
		String urlImagens = getParameter( "urlImagem" );
		String icone = getParameter( "icone" );
		String data = getParameter( "formatoData" );
		String decimal = getParameter( "separadorDecimal" );
		String grupo = getParameter( "separadorGrupo" );
		String moeda = getParameter( "simboloMoeda" );
		
		//Cria o objeto de acesso ao CSIServlet para pegar as descrições
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy( url );
		
		//Cria e inicializa a classe de ParametrosCliente
		ParametrosCliente paramCliente = new ParametrosCliente( idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda );
		
		//Pega a quantidade de parâmetros de mensagens que irão ser recebidos e
		//pega as mensagens e adiciona no objeto de parâmetros do cliente
		//para que possam ser usadas depois.
		int nParamsMsgs = Integer.parseInt( getParameter( "QUANT_MSGS" ) );
		// Codes and messages are read as PARAM_COD0..PARAM_CODn-1 and PARAM_MSG0..PARAM_MSGn-1;
		// with QUANT_MSGS = 3 the names end in 0, 1 and 2.
		String[] cods = getParametros( nParamsMsgs, "PARAM_COD" );
		String[] msgs = getParametros( nParamsMsgs, "PARAM_MSG" );
		
		// Both arrays have the same length, so the i-th code pairs with the i-th message; a
		// missing applet parameter leaves a null in that slot.
		paramCliente.adicionarConstantesCache( cods, msgs );
		
		//Pega a quantidade de parâmetros que irão ser recebidos de 
		//modalidades e suas descrições, adiciona-os 
		//no objeto de parâmetros do cliente.
		int nParamsMod = Integer.parseInt( getParameter( "QUANT_MODALIDADES" ) );
		// Same indexed scheme as the messages, driven by QUANT_MODALIDADES; a missing or
		// non-numeric count makes parseInt throw, which init catches and logs.
		String[] codsMod = getParametros( nParamsMod, "PARAM_COD_MODALIDADES" );
		String[] descsMod = getParametros( nParamsMod, "PARAM_DESC_MODALIDADES" );

		//Adiciona no cache as descrições das modalidades (tipo de constante 2)
		paramCliente.adicionarConstantesCacheTiposConstante( 2, codsMod, descsMod );
		
		// Holds session data and cached texts; inicializaBeans and TelaTipoProduto read tooltips
		// and formats from it, so it must be fully filled here.
		return paramCliente;
	}

	public String getAppletInfo() 
	{
		return "AppletTipoProduto\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() 
	{
		// Created once; later calls return the same panel.
		if ( ivjJAppletContentPane == null ) 
		{
			try 
			{
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName( "JAppletContentPane" );
				ivjJAppletContentPane.setLayout( null );
				ivjJAppletContentPane.setBackground( new java.awt.Color( 255,255,255 ) );
			} 
			catch ( Throwable ivjExc ) 
			{
				// Failure is only logged, so the method can then return null.
				handleException( ivjExc );
			}
		}

		return ivjJAppletContentPane;
	}

	/**
	 * Pega os parâmetros passados já convertendo-os dentro da quantidade certa 
	 */
	private String[] getParametros( int quantidade, String nomeCampo ) 
	{
		// A zero count yields an empty array, and a negative count throws
		// NegativeArraySizeException.
		String[] valores = new String[quantidade];

		//Pega os parâmetros
		for ( int i = 0; i < quantidade; i++ ) 
		{
			// The index is appended with no separator, so "PARAM_COD" and index 12 read the
			// parameter "PARAM_COD12".
			valores[i] = getParameter( nomeCampo + i );
		}

		return valores;
	}

	/**
	 * Handles a Throwable by adding the stack trace to the Java console
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException( Throwable exception ) 
	{
		// Output goes to standard output, the Java console of the applet, and is not rethrown.
		System.out.println( "--------- UNCAUGHT EXCEPTION ---------" );
		exception.printStackTrace( System.out );
	}
		
	/**
	 * Inicializa os Beans
	 */
    private void inicializaBeans( ParametrosCliente param )
    {
    	// These are static setters, so the values apply to every component of these kinds in the
    	// same class loader, not just this applet.
    	CSIFrame.setUrlImagem( param.getUrlImagens() );
    	CSIFrameStatusBar.setCaminhoBase( param.getUrlImagens() );
    	
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		System.out.println(
			"AppletMercadologico -> inicializaBeans -> nomeLoja = "
				+ getParameter("nomeLoja"));

		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		System.out.println(
			"AppletMercadologico -> inicializaBeans -> nomeUsuario = "
				+ getParameter("nomeUsuario"));

        CSIBrowserIntegrator.setCaminhoBase( param.getUrlImagens() );

        //TOOLTIP PARA O BROWSER INTEGRATOR 
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		// Needs the message cache filled by criarParametrosCliente, so this method must run after
		// it.
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
	
        CSIDoubleList.setCaminhoBase( param.getUrlImagens() );
        
        //TOOLTIP PARA O BROWSER CONSULTA
		CSIBrowserConsulta.setCaminhoBase( param.getUrlImagens() );
		CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
		
		CSIDate.setDefaultMask( param.getPadraoData() );
		
		InternacionalizacaoNumero interMoney = 
			new InternacionalizacaoNumero();

		interMoney.setDecimalDisplay( param.getSeparadorDecimal() );
		// Only the first character of each separator is used for input and grouping; an empty
		// separator parameter throws StringIndexOutOfBoundsException.
		interMoney.setDecimalInput(param.getSeparadorDecimal().charAt( 0 ) );
		interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt( 0 ) );
		// The currency symbol goes in front with the minus after it; with symbol "R$" a negative
		// shows as "R$-" before the digits.
		interMoney.setNegativePrefix( 
			param.getSimboloMoeda() + "-" );

		interMoney.setPositivePrefix( 
			param.getSimboloMoeda());
		interMoney.setNegativeSufix( "" );
		interMoney.setPositiveSufix( "" );		

		CSIMoney.setInternacionalizacaoDefault( interMoney );		
		
		// Built with fixed defaults; the decimal and grouping settings are then replaced by the
		// client's separators, the other values stay.
		InternacionalizacaoNumero interPercent = 
			new InternacionalizacaoNumero(
				",", ',', '.', 3, 11, 3, "(", "%)", "", "%" );

		interPercent.setDecimalDisplay( param.getSeparadorDecimal() );
		interPercent.setDecimalInput(param.getSeparadorDecimal().charAt( 0 ) );
		interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt( 0 ) );
		
		CSIPercent.setInternacionalizacaoDefault( interPercent );		
    }

	/**
	 * Chamado logo apos o construtor da classe
	 * 
	 */
	public void init() 
	{
		//Seta o nome da Applet
		CSIDebug.println( "AppletTipoProduto::init->inicio", 3 );
		setName( "AppletTipoProduto" );
		// Zero size: the applet page area stays empty, and the screen made by TelaTipoProduto
		// carries the interface.
		setSize( 0, 0 );
		setContentPane( getJAppletContentPane() );

		try 
		{
			//Monta a URL do servidor
			url = new URL( getParameter( "URL" ) );

			//Cria o objeto de dados do cliente e inicializa os Beans
			ParametrosCliente param = criarParametrosCliente();
			inicializaBeans( param );

			CSIDebug.println( "AppletTipoProduto::init->URL=" + getParameter( "URL" ), 3 );
		 
			//Pega os acessos (permissões) corretos para a Applet
			boolean acessoInc = Boolean.valueOf( getParameter( "ACESSO_INC" ) ).booleanValue();
			boolean acessoAlt = Boolean.valueOf( getParameter( "ACESSO_ALT" ) ).booleanValue();
			boolean acessoExc = Boolean.valueOf( getParameter( "ACESSO_EXC" ) ).booleanValue();
			boolean acessoBus = Boolean.valueOf( getParameter( "ACESSO_BUS" ) ).booleanValue();

			//Implementa os Proxys para a comunicação com o CSIServlet
			ImpCadastroTipoProdutoGuiServletProxy impCadTipoProduto = new ImpCadastroTipoProdutoGuiServletProxy( url );
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy( url );

			CSIDebug.println("AppletTipoProduto::init->Vai criar a TelaTipoProduto", 3);

			//Cria a Tela Tipo Produto
			tela = new TelaTipoProduto(param, impEnt, impCadTipoProduto, impDesc, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);

			CSIDebug.println("AppletTipoProduto::init->TelaTipoProduto criada", 3);

			//Chama a interface
			tela.play();

		}
		catch ( java.lang.Throwable exc ) 
		{
			// Any failure in setup, including a bad URL or count, is only logged and the screen is
			// not shown.
			handleException( exc );
		}
		CSIDebug.println("AppletTipoProduto -> init -> fim");
	}

	/**
	 * Sobrecarga do paint
	 * 
	 * @param g
	 */
	public void paint(java.awt.Graphics g) 
	{
		super.paint( g );
   	}
}
