/*
 * Starts the ICMS fiscal figure screen (TelaFiguraFiscalICMS) as a browser applet from page
 * parameters. init reads the server URL, and criarParametrosCliente builds the session and loads
 * the message constants. inicializaBeans then sets static image paths, status bar names, the
 * integrator tooltip and the default percent formatting. Five proxies on that URL and four access
 * flags are handed to the screen, which is started with play; errors are printed by
 * handleException and init still finishes.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFiguraFiscal.TelaFiguraFiscalICMS;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFiguraFiscalGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFiguraFiscalICMS extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	private TelaFiguraFiscalICMS tela;
	/**
	 * Set in init before criarParametrosCliente, which passes it to the constants proxy.
	 */
	private URL url;
	public String TOOLTIP_BROWSER_INTEGRATOR;
	
	/**
	 * Instancia um objeto do tipo ParametrosCliente utilizando os parâmetros que serão passados via page.
	 */	
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido{
		// Only session, image, locale and message parameters are read here; no payment types or
		// number format are loaded.
		String idSessao = getParameter("idSessao");			
		 
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		
		String data = getParameter("formatoData");
		String decimal =  getParameter("separadorDecimal");
		String grupo =  getParameter("separadorGrupo");
		String moeda =  getParameter("simboloMoeda");
		
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
		
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		
		// QUANT_MSGS counts the PARAM_COD and PARAM_MSG pairs; a missing or non-numeric value
		// throws NumberFormatException, which is caught in init.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		
		paramCliente.adicionarConstantesCache(cods, msgs);
		return paramCliente;	
		
	}	   	
	
	public String getAppletInfo() {
		return "AppletFiguraFiscalICMS\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() {
		// Created lazily and only once, with absolute positioning and a white background.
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

	private String[] getParametros(int quantidade, String nomeCampo){
		// Builds the indexed names nomeCampo0 to nomeCampo(quantidade-1); e.g. 2 with PARAM_MSG
		// reads PARAM_MSG0 and PARAM_MSG1, and an absent parameter leaves a null entry.
		String[] valores = new String[quantidade];
		for(int i = 0; i < quantidade; i++){
			valores[i] = getParameter(nomeCampo+i);
		}
		return valores;
	}
	
	/**
	 * Handles uncaught exceptions
	 */
	private void handleException(Throwable exception) {
		// Prints only; the caller carries on after it returns.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	private void inicializaBeans(ParametrosCliente param){
		// Seta o caminho das imagens deste pacote
		CSIFrame.setUrlImagem(param.getUrlImagens());
		
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());			
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		System.out.println("AppletFiguraFiscalICMS -> inicializaBeans -> nomeLoja = "+getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		System.out.println("AppletFiguraFiscalICMS -> inicializaBeans -> nomeUsuario = "+getParameter("nomeUsuario"));
	
		// Seta o caminho das imagens deste pacote
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		// Limpa o tooltip antes de defini-lo com a mensagem da sessão
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		// Looked up by message code and session id from param, whose message constants were loaded
		// in criarParametrosCliente.
		String novoToolTip = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR",param.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(novoToolTip);
		
		// Internacionalização para o percentual de alíquota icms
		InternacionalizacaoNumero interPercent 	= new InternacionalizacaoNumero(",", 		
                ',',		    	
                '.',		    	
                3,					
                11,					
                3,				
                "(",				
                "%)",				
                "",					
                "%");				
		// The separators given to the constructor are replaced here by the session's: the whole
		// decimal string for display, its first character for input, and the first character of
		// the grouping separator. An empty separator throws StringIndexOutOfBoundsException, which
		// init catches before the screen is built.
		interPercent.setDecimalDisplay(param.getSeparadorDecimal());
		interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
		interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));

        // Stored as the class-wide CSIPercent default before init constructs the screen.
        CSIPercent.setInternacionalizacaoDefault(interPercent);   		
	}
	
	/**
	 * Initializes connections
	 */
	public void init() {
		this.setName("AppletFiguraFiscalICMS");
		this.setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try {

			// Must run before criarParametrosCliente, which uses url; a missing URL parameter
			// throws MalformedURLException.
			url = new URL(getParameter("URL"));
			
			CSIDebug.println("AppletFiguraFiscal -> init -> URL = "+getParameter("URL"), 3);
			
			ParametrosCliente param = criarParametrosCliente();

			inicializaBeans(param);

			// Each flag is true only when its parameter reads true, ignoring case; an absent
			// parameter gives false.
			boolean acessoInc = (Boolean.valueOf(getParameter("ACESSO_INC"))).booleanValue();
			boolean acessoAlt = (Boolean.valueOf(getParameter("ACESSO_ALT"))).booleanValue();
			boolean acessoExc = (Boolean.valueOf(getParameter("ACESSO_EXC"))).booleanValue();
			boolean acessoBus = (Boolean.valueOf(getParameter("ACESSO_BUS"))).booleanValue();

			// Prepara o impl	
			ImpCadastroFiguraFiscalGuiServletProxy impCadFigura = new ImpCadastroFiguraFiscalGuiServletProxy(url);
			// All five proxies point at the same server url.
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);
		
			
			tela = 	new TelaFiguraFiscalICMS(param, impEnt,	impCadFigura, impDesc, impDS, impDSPaginacao, acessoInc, acessoAlt, acessoExc, acessoBus);
			
			// Reached only when every step above succeeded.
			tela.play();
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
		// Outside the try, so this line runs whether or not init failed.
		CSIDebug.println("AppletFiguraFiscalICMS -> init -> fim");
	}
	
	/**
	 * Method to handle events for the Paintable interface.
	 * @param g java.awt.Graphics
	 */
	public void paint(java.awt.Graphics g) {
		super.paint(g);
	}
}
