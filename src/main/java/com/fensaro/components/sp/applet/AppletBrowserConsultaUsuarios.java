/*
 * The applet reads its configuration from applet parameters, sets static image paths and
 * status-bar names on shared GUI classes, and opens a query browser over a data-source proxy
 * inside a separate frame. init drives everything, and inicializaConfiguracoes must run first
 * because it sets url, codigos and opcoes, which criarParametrosCliente and the browser
 * constructor then read. When browser.play returns a line, its first column is taken as a user
 * login and appended, with session and menu parameters, to the servlet name. That relative address
 * is resolved against url and shown in the frame named "up". Any Throwable escaping init is
 * printed to standard output.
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

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

public class AppletBrowserConsultaUsuarios extends javax.swing.JApplet  {
	private javax.swing.JPanel ivjJAppletContentPane = null;
	private CSIBrowserConsulta browser;

	private static final String LB_DESCRICAO = "lb_descricao";
	private static final String LB_TITULOAPPLET = "lb_tituloApplet";
	/**
	 * Set from the "URL" parameter in inicializaConfiguracoes; it is the base for both servlet
	 * proxies and for resolving the redirect in init, and it stays null until that method runs.
	 */
	private URL url;
	/**
	 * codigos and opcoes are parallel arrays, both sized by QUANT_CODS and filled from
	 * PARAM_CODIGO0.. and PARAM_OPCAO0.., so index i of one pairs with index i of the other.
	 */
	private String[] codigos;
	private String[] opcoes;

	/**
	 * Builds the client parameters from session and format parameters plus a constants proxy at
	 * url, then caches code/message pairs; a missing or non-numeric QUANT_MSGS makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {

		String idSessao = this.getParameter("idSessao");
		String urlImagens = this.getParameter("urlImagem");
		String icone = this.getParameter("icone");
		String data = this.getParameter("formatoData");
		String decimal = this.getParameter("separadorDecimal");
		String grupo = this.getParameter("separadorGrupo");
		String moeda = this.getParameter("simboloMoeda");
	
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
	
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);

		// With QUANT_MSGS=2, PARAM_COD0 and PARAM_COD1 are paired by index with PARAM_MSG0 and
		// PARAM_MSG1.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		String[] cods = this.getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = this.getParametros(nParamsMsgs, "PARAM_MSG");
		paramCliente.adicionarConstantesCache(cods, msgs);
		
		return paramCliente;
	}

	public AppletBrowserConsultaUsuarios()
	{
		super();
	}


	public void getAppletContentPane(){
	}
	
	public String getAppletInfo() {
		return "AppletBrowserConsultaUsuarios\n";
	}
	/**
	 * Returns a new CSIFrame at fixed bounds (18,6, 611x380) whose content pane is the same lazily
	 * created panel the applet uses; closing disposes the frame.
	 */
	public JFrame getFrame(){

		JFrame frame = new JFrame("JFrame");
	
		frame = new CSIFrame();
	
		frame.setName("JFrame");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		
		frame.setBounds(18, 6, 611, 380);
		
		frame.setResizable(true);
		frame.setContentPane(this.getJAppletContentPane());
		
		return frame;
	}

	/**
	 * Creates the white panel once and reuses it afterwards; its null layout means any child needs
	 * explicit bounds.
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255,255,255));
			} catch (java.lang.Throwable ivjExc) {				
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	public void getParametros(){
	}
	/**
	 * Reads quantidade indexed parameters nomeCampo0 to nomeCampo(quantidade-1); an absent
	 * parameter leaves a null entry, 0 gives an empty array and a negative count throws
	 * NegativeArraySizeException.
	 */
	private String[] getParametros(int quantidade, String nomeCampo){
		
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = this.getParameter(nomeCampo + i);
			CSIDebug.println("AppletBrowserConsultaUsuarios::getParametros->" + nomeCampo + i + "=" + valores[i], 3);
		}
	
		return valores;
	}
	public void handleException(){
	}
	
	private void handleException(java.lang.Throwable exception) {

		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * new URL throws MalformedURLException when "URL" is absent or invalid. The setters are
	 * static, so the image path, tooltip, store and user names apply to every CSIBrowserConsulta
	 * and CSIFrameStatusBar in the same class loader.
	 */
	private void inicializaConfiguracoes() throws MalformedURLException { 

		url = new URL(this.getParameter("URL"));
		String urlImagens = this.getParameter("urlImagem");
		String toolTip = this.getParameter("toolTipBusca");
		String loja = this.getParameter("nomeLoja");
		String usuario = this.getParameter("nomeUsuario");
		
		int nParamsCodigos = Integer.parseInt(getParameter("QUANT_CODS"));
		this.codigos = getParametros(nParamsCodigos, "PARAM_CODIGO");
		this.opcoes = getParametros(nParamsCodigos, "PARAM_OPCAO");
		
		CSIBrowserConsulta.setCaminhoBase(urlImagens);
		CSIBrowserConsulta.defineToolTipBotaoBusca(toolTip);
		
		CSIFrameStatusBar.setCaminhoBase(urlImagens);
		CSIFrameStatusBar.setNomeLoja(loja);
		CSIDebug.println("AppletBrowserConsultaUsuarios::inicializaBeans->nomeLoja = " + loja, 3);
		CSIFrameStatusBar.setNomeUsuario(usuario);
		CSIDebug.println("AppletBrowserConsultaUsuarios::inicializaBeans->nomeUsuario = " + usuario, 3);

	}
	public void init() {

		CSIDebug.println("AppletBrowserConsultaUsuarios::init->inicio", 3);

		try {
			this.setName("AppletBrowserConsultaUsuarios");
			// The applet itself is sized 0x0; the visible UI is the frame passed to play.
			this.setSize(0, 0);
			this.setContentPane(this.getJAppletContentPane());

			this.inicializaConfiguracoes();

			String campoCampoAlvoRetorno = "";
			String campoCampoAlvoDescRetorno  = "";
			
			// Starts as the servlet name alone and later receives the query string before being
			// resolved against url.
			String frantoAlvoRetorno = this.getParameter("nomeServlet");
			String frameAlvo = "up";
			CSIDebug.println("AppletBrowserConsultaUsuarios::init->frameAlvo =" + frameAlvo, 3);
			String lbBTNCancela = getParameter("lbBtnCancela");
			String lbBtnSeleciona = getParameter("lbBtnSeleciona");
			String campoAlvo = getParameter("campoAlvo");
			String campoAlvoDesc = getParameter("campoAlvoDesc");
			String idSessao = this.getParameter("idSessao");
			String porta = this.getParameter("porta");
			String ipLocal = this.getParameter("servidor");
			String codOpcaoMenu = this.getParameter("OPCAO_MENU");
			String lbTitulo = this.getParameter("lb_tituloApplet");
			CSIDebug.println("AppletBrowserConsultaUsuarios::init->lbTitulo=" + lbTitulo, 3);

			CSIDebug.println("Este Applet = " + this.hashCode(), 3);

			CSIDebug.println("AppletBrowserConsultaUsuarios::init->Criando DataSourceComPaginacao", 3);
	
			ImpDataSourceGuiServletProxy cli = new ImpDataSourceGuiServletProxy(url);
	
			CSIDebug.println("AppletBrowserConsultaUsuarios::init->DataSourceComPaginacao CRIADO", 3);

			CSIDebug.println("AppletBrowserConsultaUsuarios::init->Criando CSIBrowserConsulta", 3);
			
			// criarParametrosCliente is called here, after inicializaConfiguracoes has set url;
			// the constructor takes opcoes before codigos.
			browser = new CSIBrowserConsulta(cli, opcoes, codigos, this.criarParametrosCliente());
			
			browser.settitulo(lbTitulo);
	
			CSIDebug.println("AppletBrowserConsultaUsuarios::init->CSIBrowserConsulta criado", 3);

			long l = System.currentTimeMillis();
			CSIDebug.println("AppletBrowserConsultaUsuarios::init->antes do play", 3);
			// play gets a fresh frame on each call, and the line it returns drives the redirect
			// below.
			InterfaceLine line = browser.play(getFrame());

			CSIDebug.println("AppletBrowserConsultaUsuarios::init->tempo do play = " + (System.currentTimeMillis() - l), 3);
	
			// A null line or one with no columns is only logged and no page is opened.
			if (line != null){
	
				if (line.getQtdeColunas() > 0){
	
					// Column 0 is cast to DadoString; any other type throws ClassCastException,
					// which the outer catch prints.
					DadoString ds = (DadoString) line.getDado(0);
					String loginUsuario = ds.getValor();
					
					// With servlet "Serv", login "ana" and session "S1" the result is
					// "Serv?loginUsuario=ana&idSessao=S1&ipLocal=...&OPCAO_MENU=...&operacao=OPER_MONTAR_PARAMETROS".
					String frantoAlvoRetornoParam = "?loginUsuario=" + loginUsuario + "&idSessao=" + idSessao +
										"&ipLocal=" + ipLocal + "&OPCAO_MENU=" + codOpcaoMenu + "&operacao=OPER_MONTAR_PARAMETROS";
					frantoAlvoRetorno = frantoAlvoRetorno + frantoAlvoRetornoParam;
	
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->Valor =" + loginUsuario);
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->idSessao=" + idSessao);
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->ipLocal =" + ipLocal);
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->operacao =OPER_MONTAR_PARAMETROS");
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->URL =" + url);
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->nomeServet =" + frantoAlvoRetorno);
	
					try {
	
						this.getAppletContext().showDocument(new URL(url, frantoAlvoRetorno), frameAlvo);
	
					} catch (RuntimeException e) {
						
						CSIDebug.println("AppletBrowserConsultaUsuarios::init->RuntimeException" + e);
					} catch (Exception ex) {
						
						CSIDebug.println("AppletBrowserConsultaUsuarios::init->Exception" + ex);
					}
				} else
					CSIDebug.println("AppletBrowserConsultaUsuarios::init->Nenhum item selecionado");
			}else
				CSIDebug.println("AppletBrowserConsultaUsuarios::init->Line = null");
		} catch (java.lang.Throwable ivjExc) {
	
			handleException(ivjExc);
		}

		CSIDebug.println("AppletBrowserConsultaUsuarios::init->fim");
	}

	public void paint(java.awt.Graphics g)
	{	
		super.paint(g);
	}
}
