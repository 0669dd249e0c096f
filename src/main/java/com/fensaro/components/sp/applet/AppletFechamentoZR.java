/*
 * Starts the Z closing screen (TelaFechamentoZR) inside a browser applet, using only parameters
 * from the hosting page. init first reads the server URL. criarParametrosCliente then builds the
 * session, locale and message settings. inicializaBeans copies image paths, store and user names
 * and tooltips into static settings of shared GUI classes. Finally one servlet proxy per service
 * is created on that URL and handed, with the payment form and tax lists, to the screen, which is
 * started with play; any failure along the way is only printed by handleException.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico;
import com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor;
import com.fensaro.components.gui.telaFechamentoZ.TelaFechamentoZR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFechamentoZGuiServletProxyR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPercentualImpostoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxyR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxyR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxyR;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFechamentoZR extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	/**
	 * Assigned only at the end of init; if any earlier step throws, it stays null.
	 */
	private TelaFechamentoZR tela;
	/**
	 * Server address shared by every proxy; init must set it before calling
	 * criarParametrosCliente, which builds its constants proxy from it.
	 */
	private URL url;
	public String TOOLTIP_BROWSER_INTEGRATOR;
	public String TOOLTIP_EXCLUI_RELNN;
	public String TOOLTIP_INCLUI_RELNN;
	
	/**
	 * Instancia um objeto do tipo ParametrosCliente utilizando os parâmetros que serão passados via page.
	 */	
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido{
		// Builds the client parameters in a fixed order: session and locale values, then the
		// message cache, then payment type descriptions and the number format. Each getParameter
		// call returns null when the page omits that parameter.
		String idSessao = getParameter("idSessao");			
		 
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		
		String data = getParameter("formatoData");
		String decimal =  getParameter("separadorDecimal");
		String grupo =  getParameter("separadorGrupo");
		String moeda =  getParameter("simboloMoeda");
		
		// Reads the url field, so it relies on init having assigned url before calling this
		// method.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
		
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		
		// QUANT_MSGS gives how many indexed pairs exist; e.g. 2 reads PARAM_COD0, PARAM_COD1 and
		// PARAM_MSG0, PARAM_MSG1. A missing or non-numeric count throws NumberFormatException,
		// which ends up in the catch in init.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
		
		// Codes and messages are paired by position; both arrays come from the same count, so
		// their lengths always match.
		paramCliente.adicionarConstantesCache(cods, msgs);
		
		// Adiciona os valores do tipo de pagamento no hashtable de constantes
		int nParamsTiposPagamentos = Integer.parseInt(getParameter("QUANT_TIPOS_PAGAMENTOS"));
		String[] codsTiposPagamentos = getParametros(nParamsTiposPagamentos, "PARAM_COD_TIPOS_PAGAMENTOS");
		String[] descTiposPagamentos = getParametros(nParamsTiposPagamentos, "PARAM_DESC_TIPOS_PAGAMENTOS");
		// Payment types are registered under constant type 15, apart from the plain messages, and
		// are paired by index like the message arrays.
		paramCliente.adicionarConstantesCacheTiposConstante(15, codsTiposPagamentos, descTiposPagamentos);
		
		String formatoNumero = getParameter("FORMATO_NUMERO");
		paramCliente.setFormatoNumero(formatoNumero);
		
		return paramCliente;	
	}	   	
	
	public String getAppletInfo() {
		return "AppletFechamentoZ\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() {
		// Created lazily and only once; the null layout means any child must be placed with
		// explicit bounds.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255,255,255));
			} catch (java.lang.Throwable ivjExc) {
				// The failure is printed and swallowed, so the method can return null if the panel
				// itself could not be created.
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	private String[] getParametros(int quantidade, String nomeCampo){
		// Reads quantidade parameters named nomeCampo followed by a zero-based index; e.g. (3,
		// "PARAM_COD_FORMA") reads PARAM_COD_FORMA0 to PARAM_COD_FORMA2. A count of zero yields an
		// empty array, a negative count throws NegativeArraySizeException, and absent entries stay
		// null.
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
		// Only prints to standard output and rethrows nothing, so init returns normally after a
		// failure.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Define valores defaults para a aplicação.
	 * @param param - parâmetros do cliente
	 */	
	private void inicializaBeans(ParametrosCliente param){
		// Seta o caminho das imagens deste pacote
		CSIFrame.setUrlImagem(param.getUrlImagens());

		// Store and user names are read straight from the page, not from param.
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());			
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		CSIDebug.println("AppletFechamentoX -> inicializaBeans -> nomeLoja = "+getParameter("nomeLoja"));
		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		CSIDebug.println("AppletFechamentoX -> inicializaBeans -> nomeUsuario = "+getParameter("nomeUsuario"));
		
		// Tooltip texts are looked up through param by message code and session id, after
		// criarParametrosCliente has loaded the message constants.
		String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA",param.getIdSessao());
		CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoInclui(toolTipInlcui);
		
		String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA",param.getIdSessao());
		CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoExclui(toolTipExlcui);
		
		// Seta o caminho das imagens deste pacote
		CSIGenericRelacionamentoNNCompleto.setCaminhoBase(param.getUrlImagens());
		
		String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR",param.getIdSessao());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
		// Seta o caminho das imagens deste pacote
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		
		// Seta o caminho das imagens deste pacote
		BeanOutrosNumerico.setCaminhoBase(param.getUrlImagens());
		BeanOutrosValor.setCaminhoBase(param.getUrlImagens());
		// These static settings are assigned here, before init constructs TelaFechamentoZR, so
		// they are already set when the screen is built.
		TelaFechamentoZR.setCaminhoBase(param.getUrlImagens());
		
		CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());		
	}
	
	/**
	 * Initializes connections
	 */
	public void init() {
		this.setName("AppletFechamentoZ");
		// The applet itself takes no space on the page, but the content pane is still installed.
		this.setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try {

			// Must come first, because criarParametrosCliente and every proxy below use url. A
			// missing URL parameter makes the URL constructor throw MalformedURLException.
			url = new URL(getParameter("URL"));
			
			ParametrosCliente param = criarParametrosCliente();
			inicializaBeans(param);

			// Boolean.valueOf yields true only for the text true, ignoring case, so a missing or
			// misspelled parameter leaves that flag false.
			boolean acessoInc = (Boolean.valueOf(getParameter("ACESSO_INC"))).booleanValue();
			boolean acessoAlt = (Boolean.valueOf(getParameter("ACESSO_ALT"))).booleanValue();
			boolean acessoExc = (Boolean.valueOf(getParameter("ACESSO_EXC"))).booleanValue();
			boolean acessoBus = (Boolean.valueOf(getParameter("ACESSO_BUS"))).booleanValue();

			// Prepara o impl	
			ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(url);
			// Every proxy targets the same server url read above.
			ImpCadastroFechamentoZGuiServletProxyR impCadFecha = new ImpCadastroFechamentoZGuiServletProxyR(url);
			ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano = new ImpCadastroPlanoPagamentoGuiServletProxy(url);
			ImpCadastroUsuarioGuiServletProxy impCadUsu = new ImpCadastroUsuarioGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxyR impEnt = new ImpEntradaLoteGuiServletProxyR(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy impDSPag = new ImpDataSourceComPaginacaoGuiServletProxy(url);
			ImpDataSourceGuiServletProxyR impDSR = new ImpDataSourceGuiServletProxyR(url);
			ImpDataSourceComPaginacaoGuiServletProxyR impDSPagR = new ImpDataSourceComPaginacaoGuiServletProxyR(url);
			ImpCadastroFormasRecebimentoGuiServletProxy impCadForma = new ImpCadastroFormasRecebimentoGuiServletProxy(url);
			ImpCadastroPercentualImpostoGuiServletProxy impCadImposto = new ImpCadastroPercentualImpostoGuiServletProxy(url);
			ImpCadastroConfComponenteGuiServletProxy impCadConf = new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento = new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);
			
			// Form data arrives as four parallel arrays of qtdeFormas entries matched by index;
			// e.g. index 0 of codFormas, idsFormas, tipFormas and descFormas together describe one
			// form.
			int qtdeFormas = Integer.parseInt(getParameter("QUANT_FORMAS"));
			String[] codFormas = getParametros(qtdeFormas, "PARAM_COD_FORMA");
			String[] idsFormas = getParametros(qtdeFormas, "PARAM_IDS_FORMA");
			String[] tipFormas = getParametros(qtdeFormas, "PARAM_TIPO_FORMA");
			String[] descFormas = getParametros(qtdeFormas, "PARAM_DESC_FORMA");

			// Taxes use the same indexed scheme, with one code array and one description array.
			int qtdeImpostos = Integer.parseInt(getParameter("QUANT_IMPOSTOS"));
			String[] codImpostos = getParametros(qtdeImpostos, "PARAM_COD_IMPOSTOS");
			String[] descImpostos = getParametros(qtdeImpostos, "PARAM_DESC_IMPOSTOS");
			
			tela = 	new TelaFechamentoZR(param, impEnt, impCadFecha, impCadForma,
												impCadLoja, impCadImposto, impCadPlano,impCadUsu, 
												impCadFechamento, impDesc, impDS, impDSPag, impDSR, impDSPagR, impCadConf, 
												codFormas, idsFormas, tipFormas, descFormas,
												codImpostos, descImpostos,acessoInc, acessoAlt, acessoExc, acessoBus);

			// Reached only if every step above succeeded; any exception skips it and is printed by
			// handleException.
			tela.play();
			
		} catch (java.lang.Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Method to handle events for the Paintable interface.
	 * @param g java.awt.Graphics
	 */
	public void paint(java.awt.Graphics g) {
		super.paint(g);
	}
}
