package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaCancelamentoTransacaoVenda.TelaCancelamentoTransacaoVenda;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoCancelamentoVendaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoVendaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet de Cancelamento de Transação de Venda.
 */
public class AppletTransacaoCancelamentoVenda extends JApplet 
{
	/**
	 * Built lazily by getJAppletContentPane and installed by init; white background and no layout
	 * manager, so children need explicit bounds.
	 */
	private JPanel ivjJAppletContentPane = null;

	/**
	 * Assigned in init before criarParametrosCliente, which builds a proxy from it, so that order
	 * in init must stay.
	 */
	private URL url;

	private TelaCancelamentoTransacaoVenda tela;

	/**
	 * Public field that no code in this class reads or writes.
	 */
	public String TOOLTIP_BROWSER_INTEGRATOR;

	//Cria o objeto de dados do cliente
	private ParametrosCliente criarParametrosCliente(  ) 
		throws ExcecaoDadoInvalido 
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
		ImpConstantesGuiServletProxy impDesc = 
			new ImpConstantesGuiServletProxy( url );
		
		//Cria e inicializa a classe de ParametrosCliente
		ParametrosCliente paramCliente = 
			new ParametrosCliente( idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda );
		
		//Pega a quantidade de parâmetros de mensagens que irão ser recebidos e
		//pega as mensagens e adiciona no objeto de parâmetros do cliente
		//para que possam ser usadas depois.
		int nParamsMsgs = Integer.parseInt( getParameter( "QUANT_MSGS" ) );
		// Reads PARAM_COD0..PARAM_CODn-1 and PARAM_MSG0..PARAM_MSGn-1; with QUANT_MSGS = 2 the
		// names end in 0 and 1.
		String[] cods = getParametros( nParamsMsgs, "PARAM_COD" );
		String[] msgs = getParametros( nParamsMsgs, "PARAM_MSG" );
		
		// The arrays pair by index; a missing applet parameter leaves a null in that slot.
		paramCliente.adicionarConstantesCache( cods, msgs );

		// Unlike the product-type applet, number and hour formats are set here and no modality
		// descriptions are cached.
		String formatoNumero = getParameter( "FORMATO_NUMERO" );
		String padraoHora = getParameter( "PADRAO_HORA" );
		
		paramCliente.setFormatoNumero( formatoNumero );
		paramCliente.setPadraoHora( padraoHora );
		
		return paramCliente;
	}

	public String getAppletInfo() 
	{
		return "AppletTransacaoCancelamentoVenda\n";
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
			// The index is appended with no separator, so "PARAM_MSG" and index 10 read
			// "PARAM_MSG10".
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
		// Output goes to standard output, the applet's Java console, and is not rethrown.
		System.out.println( "--------- UNCAUGHT EXCEPTION ---------" );
		exception.printStackTrace( System.out );
	}
	
	/**
	 * Inicializa os Beans
	 */
    private void inicializaBeans( ParametrosCliente param )
    {
    	// Static setters: values apply to every component of these kinds in the same class loader.
    	CSIFrame.setUrlImagem( param.getUrlImagens() );
    	CSIFrameStatusBar.setCaminhoBase( param.getUrlImagens() );
    	
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		CSIDebug.println(
			"AppletTransacaoVenda -> inicializaBeans -> nomeLoja = "
				+ getParameter("nomeLoja"));

		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		CSIDebug.println(
			"AppletTransacaoVenda -> inicializaBeans -> nomeUsuario = "
				+ getParameter("nomeUsuario"));
		
		//TOOLTIP PARA O BROWSER INTEGRATOR
		String toolTipBusca = param.getMsg( "TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao() );
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
		
		CSIBrowserIntegrator.setCaminhoBase( param.getUrlImagens() );
	
		CSIBrowserConsultaTransacoes.setCaminhoBase( param.getUrlImagens() );
		
        //TOOLTIP PARA O BROWSER CONSULTA
		CSIBrowserConsultaTransacoes.defineToolTipBotaoBusca( param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()) );
		
		// The same tooltip is set on both browser kinds, since transaction and plain lookups are
		// both used.
		CSIBrowserConsulta.defineToolTipBotaoBusca( param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()) );
    }

	/**
	 * Chamado logo após o construtor da classe
	 */
	public void init() 
	{
		//Seta o nome da Applet
		setName( "AppletTransacaoCancelamentoVenda" );
		// Zero size: the applet page area stays empty, and the screen made by
		// TelaCancelamentoTransacaoVenda carries the interface.
		setSize( 0, 0 );
		setContentPane( getJAppletContentPane() );

		try 
		{
			//Monta a URL do servidor
			url = new URL( getParameter( "URL" ) );

			CSIDebug.println( "AppletTransCancelamentoVenda -> init -> URL = " + getParameter( "URL" ), 3 );

			//Cria o objeto de dados do cliente
			ParametrosCliente param = criarParametrosCliente();

			//Inicializa os Beans
			inicializaBeans( param );
		 
			//Pega os acessos (permissões) corretos para a Applet
			boolean acessoInc = Boolean.valueOf( getParameter( "ACESSO_INC" ) ).booleanValue();
			boolean acessoAlt = Boolean.valueOf( getParameter( "ACESSO_ALT" ) ).booleanValue();
			boolean acessoExc = Boolean.valueOf( getParameter( "ACESSO_EXC" ) ).booleanValue();
			boolean acessoBus = Boolean.valueOf( getParameter( "ACESSO_BUS" ) ).booleanValue();

			//Implementa os Proxys para a comunicação com o CSIServlet
			ImpEntradaLoteGuiServletProxy impEnt = 
				new ImpEntradaLoteGuiServletProxy(url);
			// Every proxy points at the same server URL from the "URL" parameter.
			ImpCadastroTransacaoVendaGuiServletProxy impCadTransVenda =
				new ImpCadastroTransacaoVendaGuiServletProxy(url);
			ImpCadastroTransacaoCancelamentoVendaGuiServletProxy impCadTransCancVenda =
				new ImpCadastroTransacaoCancelamentoVendaGuiServletProxy(url);
			ImpCadastroLojaGuiServletProxy impCadLoja = 
				new ImpCadastroLojaGuiServletProxy(url);
			ImpCadastroConfComponenteGuiServletProxy impCadComp = 
				new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpCadastroUsuarioGuiServletProxy impCadUsu = 
				new ImpCadastroUsuarioGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = 
				new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = 
				new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy impDSPag = 
				new ImpDataSourceComPaginacaoGuiServletProxy(url);
			ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento = 
				new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy( url );

			//Cria a Tela de Cancelamento de Transação de Venda
			tela = new TelaCancelamentoTransacaoVenda( param, impEnt, impCadComp, impCadLoja, 
													   impCadTransCancVenda, impCadTransVenda, 
													   impCadFechamento, impCadUsu, impDS, 
													   impDSPag, impDesc, acessoInc, acessoAlt,
													   acessoExc, acessoBus);

			//Chama a interface
			tela.play();

		}
		catch ( java.lang.Throwable exc ) 
		{
			// Any setup failure, including a bad URL or count, is only logged and the screen is
			// not shown.
			handleException( exc );
		}
		CSIDebug.println("AppletTransCancelamentoVenda -> init -> fim");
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
