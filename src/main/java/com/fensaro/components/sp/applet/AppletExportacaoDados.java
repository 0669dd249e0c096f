/*
 * Opens a data-export screen from a browser applet: init parses the server URL from the page
 * parameters, builds a ParametrosCliente with its message cache, sets class-level status-bar
 * values, creates two servlet proxies and a Locale, then hands them to TelaExportacao and calls
 * play. The url field is shared: criarParametrosCliente passes it to a proxy, so init assigns it
 * first. Any failure inside init is caught once and printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaExportacao.TelaExportacao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroImportExportGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpRotinasOperacionaisGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;
import java.util.Locale;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletExportacaoDados extends JApplet{
	private JPanel ivjJAppletContentPane = null;
	private TelaExportacao tela;
	private URL url = null;
	private static final String URL_IMAGEM = "urlImagem";

	/**
	 * A missing or non-numeric QUANT_MSGS makes Integer.parseInt throw NumberFormatException,
	 * which propagates to init's catch and stops the screen from being built.
	 */
	private com.fensaro.components.client.ParametrosCliente criarParametrosCliente(	) throws ExcecaoDadoInvalido
	{
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter(URL_IMAGEM);
		String icone = getParameter("icone");
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		
		// Obtem as mensagens configuradas para a applet
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		// Both arrays use one count, so cods[i] pairs with msgs[i]; a count of 2 reads PARAM_COD0,
		// PARAM_COD1, PARAM_MSG0 and PARAM_MSG1.
		String cods[] = getParametros(nParamsMsgs, "PARAM_COD");
		String msgs[] = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache( cods, msgs );
		
		return paramCliente;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.applet.Applet#getAppletInfo()
	 */
	public java.lang.String getAppletInfo() {
		return "AppletExportacaoDados\n";
	}

	/**
	 * Builds the pane once and reuses it; with a null layout any child needs explicit bounds, and
	 * if construction throws the error is only printed.
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout( null );
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}
	/**
	 * Reads nomeCampo0 through nomeCampo(quantidade-1); a zero count gives an empty array, absent
	 * names leave null entries, and a negative count throws NegativeArraySizeException.
	 */
	private String[] getParametros( 
			int quantidade, 
			String nomeCampo)
	{
		String[] valores = new String[quantidade];
		for ( int i = 0; i < quantidade ; i++ )
			valores[i] =  getParameter (nomeCampo + i );
		return valores;
	}

	
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	private void inicializaBeans(ParametrosCliente param) {
		com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
				.setCaminhoBase(param.getUrlImagens());
		com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
				.setNomeLoja(getParameter("nomeLoja"));
		System.out.println("AppletExportacaoDados -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
		com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
				.setNomeUsuario(getParameter("nomeUsuario"));
		System.out.println("AppletExportacaoDados -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
	}

	
	public void init() {
		System.out.println("AppletTelaExportacao -> init -> inicio");
		try {
			setName("AppletTelaExportacao");
			setSize(0, 0);
			setContentPane(getJAppletContentPane());
			// Must precede criarParametrosCliente, which reads this field; a missing URL parameter
			// makes the constructor throw MalformedURLException.
			url = new URL(getParameter("URL"));
			System.out.println("AppletExportacaoDados -> init -> URL = " + getParameter("URL"));
			ParametrosCliente param = criarParametrosCliente();
			System.out.println("AppletTelaExportacao -> init -> Criamos o paramClient");
			inicializaBeans(param);
			System.out.println("AppletTelaExportacao -> init -> Inicializamos os beans");
			ImpCadastroImportExportGuiServletProxy impCadExportacao = new ImpCadastroImportExportGuiServletProxy(url, this.getAppletContext());
			ImpRotinasOperacionaisGuiServletProxy impRotinasOp = new ImpRotinasOperacionaisGuiServletProxy(url);
			System.out.println("AppletTelaExportacao -> init -> Inicializamos os proxys");
			/*Pega o parâmetro para formar o dateFormat*/	
			String padraoData = getParameter("PADRAO_DATA");		
			
			/*Pega o parâmetro do país do usuário*/
			String country = getParameter("COUNTRY");
			
			/*Pega o parâmetro do idioma do usuário*/
			String language = getParameter("LANGUAGE");	
			
			/*Pega o parâmetro da variante do locale*/
			String variant = getParameter("VARIANT");
						
			// Recupera a chave da loja
			String chaveLoja = getParameter("CHAVE_LOJA");
			
			System.out.println("AppletTelaExportacao -> init -> Criamos o Parametro de Internacionalizacao");
			// The Locale constructor throws NullPointerException if LANGUAGE, COUNTRY or VARIANT
			// is absent, so the screen is not created.
			Locale locale = new Locale(language, country, variant);
			tela = new TelaExportacao(param,
							impCadExportacao,
							impRotinasOp,
							locale,
							padraoData, chaveLoja);
			System.out.println("AppletTelaExportacao -> init -> Criamos a TelaExportacao");
			tela.play();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		System.out.println("AppletTelaExportacao -> init -> fim");		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
