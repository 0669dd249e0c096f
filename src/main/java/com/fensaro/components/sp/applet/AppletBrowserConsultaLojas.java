/*
 * Applet that reads its HTML parameters, shows a paged lookup browser over a servlet data source
 * in a frame, and redirects the page to a servlet URL carrying the chosen code and description.
 * init drives the flow. inicializaConfiguracoes must run first, because it sets url, codigos and
 * opcoes, which the servlet proxies, criarParametrosCliente and the browser all read. It also sets
 * static image, tooltip, store and user values on CSIBrowserConsulta and CSIFrameStatusBar. Any
 * Throwable in init is printed and not rethrown.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class AppletBrowserConsultaLojas extends javax.swing.JApplet {
	
	private JPanel ivjJAppletContentPane = null;
	private CSIBrowserConsulta browser;
	
	private static final String LB_DESCRICAO = "lb_descricao";
	private static final String LB_TITULOAPPLET = "lb_tituloApplet";

	/**
	 * Base servlet address taken from the URL parameter. Both proxies use it, and so does the
	 * redirect target. It stays null until inicializaConfiguracoes runs.
	 */
	private URL url;
	/**
	 * Holds parallel arrays of length QUANT_CODS; index i comes from PARAM_CODIGOi and
	 * PARAM_OPCAOi.
	 */
	private String[] codigos;
	private String[] opcoes;
	
	/* ***************************************************************** */
	/*									METODOS PRIVADOS						 	*/
	/* *****************************************************************/

	/* ********************************************************************** */
   /*										CRIA PARAMETROS CLIENTE						  */
   /* ********************************************************************** */
	private ParametrosCliente criarParametrosCliente()throws ExcecaoDadoInvalido{
		
		String idSessao  								= this.getParameter("idSessao");
		String urlImagens									= getParameter("urlImagem");
		String icone												= getParameter("icone");
		String data													= getParameter("formatoData");
		String decimal												= getParameter("separadorDecimal");
		String grupo												= getParameter("separadorGrupo");
		String moeda												= getParameter("simboloMoeda");

		// Reads the url field, so this method must be called after inicializaConfiguracoes.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente = 
			new ParametrosCliente(idSessao,urlImagens,icone,impDesc,data,
					decimal,grupo,moeda);

		//adicionando constantes em cache
		int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));	
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods,msgs);

		return paramCliente;	
	}
	
	/* ********************************************************************** */
	/*									METODOS PUBLICOS								  */
	/* ********************************************************************** */
	public void getAppletContentPane() {}

	public String getAppletInfo() {
		return "AppletBrowserConsultaLojas\n";
	}

	/**
	 * @return javax.swing.JFrame
	 */
	public JFrame getFrame() {
		// The plain JFrame is replaced at once by a CSIFrame. DISPOSE_ON_CLOSE releases the window
		// on close without ending the JVM, and the frame uses the same cached panel that init
		// installs on the applet.
		JFrame frame = new JFrame("JFrame");
		frame = new CSIFrame();
		frame.setName("JFrame");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.setBounds(18, 6, 611, 380);
		frame.setResizable(true);
		frame.setContentPane(getJAppletContentPane());
		return frame;
	}

	/**
	 * Retorna o JAppletContentPane.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground (new Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/* ***************************************************************** */
	/*															getParametros						 	 */
	/* ******************************************************************/
	public void getParametros() {}

	private String[] getParametros(int quantidade, String nomeCampo)
	{
		// Reads quantity parameters named nomeCampo followed by the index from 0. For example,
		// quantity 3 with PARAM_OPCAO reads PARAM_OPCAO0 to PARAM_OPCAO2. Zero gives an empty
		// array, a negative count throws NegativeArraySizeException, and an absent parameter
		// leaves a null entry.
		String[] valores = new String[quantidade];
		for(int i = 0; i < quantidade; i++)
		{  	
			valores[i] = getParameter(nomeCampo + i);
			CSIDebug.println("AppletBrowserConsultaProdutos::getParametros->" 
										+ nomeCampo + i
										+ "=" + valores[i],3);
		}
		return valores;
	}

	public void handleException() {}
	private void handleException(Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
	/* ***************************************************************** */
/* 									inicializaConfiguracoes 				 */
/* ***************************************************************** */
	private void inicializaConfiguracoes() throws MalformedURLException
	{
		// An invalid or absent URL parameter throws MalformedURLException, which init passes to
		// handleException before anything else is set.
		url = new URL(getParameter("URL"));	
		String urlImagens 						= getParameter("urlImagem");
		String toolTip 							= getParameter("toolTipBusca");
		String loja									= getParameter("nomeLoja");
		String usuario 							= getParameter("nomeUsuario");
		int nParamsCodigos = Integer.parseInt(getParameter("QUANT_CODS"));	
		codigos 					= getParametros(nParamsCodigos, "PARAM_CODIGO");
		opcoes  					= getParametros(nParamsCodigos, "PARAM_OPCAO");

		// These are static setters, so the values apply to every browser and status bar created
		// afterwards in the same class loader, not only this applet's.
		CSIBrowserConsulta.setCaminhoBase(urlImagens);
		CSIBrowserConsulta.defineToolTipBotaoBusca(toolTip);

	   CSIFrameStatusBar.setCaminhoBase(urlImagens);
	
		CSIFrameStatusBar.setNomeLoja(loja); 	
		CSIDebug.println("AppletBrowserConsultaLojas::inicializaBeans->"
									+ "nomeLoja = " + loja,3);
	    
		//setando usuario no StatusBar
		CSIFrameStatusBar.setNomeUsuario(usuario);
		CSIDebug.println("AppletBrowserConsultaLojas::inicializaBeans->"
									+ "nomeUsuario = " + usuario,3);
}

	/* ***************************************************************** */
	/*																init						 	 */
	/* ******************************************************************/

public void init() 
{
	CSIDebug.println("AppletBrowserConsultaLojas::init->inicio",3);

	try{
		setName("AppletBrowserConsultaLojas");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		inicializaConfiguracoes();

		String nomeServlet 	= this.getParameter("nomeServlet");
		String frameAlvo 		= this.getParameter("frameAlvo");
		CSIDebug.println("AppletBrowserConsultaLojas::init->frameAlvo =" + frameAlvo,3);
		
		getParameter("lbBtnCancela");
		getParameter("lbBtnSeleciona");
		String campoAlvo = getParameter("campoAlvo");
		String campoAlvoDesc = getParameter("campoAlvoDesc");
		getParameter("portaServlet");
		String lbTitulo = getParameter(LB_TITULOAPPLET);
	
		CSIDebug.println("AppletBrowserConsultaLojas::init->lbTitulo="+lbTitulo,3);
		
		CSIDebug.println("Este Applet = "+hashCode(),3);
		
		CSIDebug.println("AppletBrowserConsultaLojas::init->Criando DataSourceComPaginacao",3);

		// The data source proxy sends its requests to the servlet at url, which
		// inicializaConfiguracoes has already set.
		ImpDataSourceGuiServletProxy cli = new ImpDataSourceGuiServletProxy(url);
		
		CSIDebug.println("AppletBrowserConsultaLojas::init->DataSourceComPaginacao CRIADO",3);
		
		CSIDebug.println("AppletBrowserConsultaLojas::init->Criando CSIBrowserConsulta",3);
		// criarParametrosCliente is evaluated here, so a bad QUANT_MSGS stops the browser from
		// being created.
		browser = new CSIBrowserConsulta(cli,opcoes,codigos,criarParametrosCliente());
		browser.settitulo(lbTitulo);
		CSIDebug.println("AppletBrowserConsultaLojas::init->CSIBrowserConsulta criado",3);

		long initPlay = System.currentTimeMillis();
		CSIDebug.println("AppletBrowserConsultaLojas::init->antes do play",3);
		// init treats the returned line as the selection: null, or a line with no columns, leads
		// to no redirect.
		InterfaceLine line = browser.play(getFrame());
		CSIDebug.println("AppletBrowserConsultaLojas::init->tempo do play = "+(System.currentTimeMillis() - initPlay),3);

		if ( line != null){
			if ( line.getQtdeColunas() > 0) {
				// Column 0 holds the code and column 1 the description. Both are cast to
				// DadoString, and any ClassCastException lands in the catch below.
				String codigo = ((DadoString)line.getDado(0)).getValor();
				String descricao = ((DadoString)line.getDado(1)).getValor();
		
				// The parameters are appended to the servlet name as they are. For example, Lista
				// with campoAlvo loja, code 12 and description Centro gives
				// Lista?CAMPO_ALVO=loja&CAMPO_ALVO_DESC=...&VALOR_CODIGO=12&VALOR_DESCRICAO=Centro.
				nomeServlet = nomeServlet + "?CAMPO_ALVO=" + campoAlvo;
				nomeServlet = nomeServlet + "&CAMPO_ALVO_DESC=" + campoAlvoDesc;
				nomeServlet = nomeServlet + "&VALOR_CODIGO="+codigo;
				nomeServlet = nomeServlet + "&VALOR_DESCRICAO="+descricao;
				CSIDebug.println("AppletBrowserConsultaLojas::init->Valor ="+codigo,3);
				CSIDebug.println("AppletBrowserConsultaLojas::init->Descricao ="+descricao,3);
				CSIDebug.println("AppletBrowserConsultaLojas::init->URL ="+url,3);
				CSIDebug.println("AppletBrowserConsultaLojas::init->nomeServet ="+nomeServlet,3);
				// new URL(url, nomeServlet) resolves the servlet name against the base url, and
				// the document opens in the frame or window named by frameAlvo.
				getAppletContext().showDocument(new URL(url,nomeServlet),frameAlvo);
			} else {
				CSIDebug.println("AppletBrowserConsultaLojas::init->Nenhum item selecionado",3);
			}
		} else {
			CSIDebug.println("AppletBrowserConsultaLojas::init->Line = null",3);
		}
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	CSIDebug.println("AppletBrowserConsultaLojas::init->fim",3);
}


	/* ***************************************************************** */
	/*															paint						 	  */
	/* ******************************************************************/

	public void paint(Graphics g) {
		super.paint(g);
	}
}
