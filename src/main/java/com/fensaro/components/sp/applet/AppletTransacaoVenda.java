/*
 * Builds a sales-transaction maintenance screen inside a Swing applet, using the HTML applet
 * parameters as input. init first sets an empty white content pane and parses the servlet base
 * URL. It then builds a ParametrosCliente from the session, format and message parameters, and
 * pushes image paths and cached tooltip texts into static settings of the GUI beans. Next it
 * creates one servlet proxy per service against that URL and hands them to TelaTransacaoVenda,
 * together with payment-form, payment-plan and digit arrays and four access flags, then calls
 * play. Any setup failure is printed, and init still returns normally.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoVenda.TelaTransacaoVenda;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroMercadologicoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroProdutoGuiServletProxy;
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
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * AppletTransacaoVenda permite que a manutenção de transações de venda seja realizada
 * através de um applet.
 * <br><br>
 * A tela AppletTransacaoVenda permite a manutenção de transações de venda, ou seja, a
 * inclusão, consulta, exclusão e alteração de transações de venda de forma
 * gráfica.
 */
public class AppletTransacaoVenda extends JApplet 
{
	/**
	 * Created lazily by getJAppletContentPane and reused on later calls.
	 */
	private JPanel ivjJAppletContentPane = null;

	/**
	 * Servlet base URL, set at the start of init from the "URL" parameter. criarParametrosCliente
	 * reads it, so init must assign it before calling that method.
	 */
	private URL url;
	/**
	 * Assigned near the end of init; stays null if any earlier setup step throws.
	 */
	private TelaTransacaoVenda tela;
	
	//Parâmetros de tooltips
	public String TOOLTIP_INCLUI_RELNN;
	public String TOOLTIP_EXCLUI_RELNN;
	public String TOOLTIP_BROWSER_INTEGRATOR;
	
	/**
	 * Cria um ParametrosCliente com base nos parametros do Applet.
	 * @return ParametrosCliente criado
	 */
	private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
		// getParameter returns null for a parameter absent from the applet tag, and these values
		// are passed on to ParametrosCliente without any check.
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter("urlImagem");
		String icone = getParameter("icone");
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		
		// Uses the url field, so this fails if init has not set it first.
		ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
		
		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
		
		// parseInt throws an unchecked NumberFormatException when the count is missing or not
		// numeric. It escapes this method and is caught by the Throwable handler in init.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
		
		// Codes and messages pair up by index. For example, QUANT_MSGS = 2 reads PARAM_COD0 and
		// PARAM_COD1 along with PARAM_MSG0 and PARAM_MSG1.
		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");		
		paramCliente.adicionarConstantesCache(cods, msgs);
		
		int nParamsTiposEntrega = Integer.parseInt(getParameter("QUANT_TIPOS_ENTREGA"));
		String[] codsTiposEntrega = getParametros(nParamsTiposEntrega, "PARAM_COD_TIPOS_ENTREGA");
		String[] descTiposEntrega = getParametros(nParamsTiposEntrega, "PARAM_DESC_TIPOS_ENTREGA");
		// The delivery-type code/description pairs are cached under constant type 9.
		paramCliente.adicionarConstantesCacheTiposConstante(9, codsTiposEntrega, descTiposEntrega);
		
		// These two values are applied through setters after construction instead of being passed
		// to the ParametrosCliente constructor.
		String formatoNumero = getParameter("FORMATO_NUMERO");
		String padraoHora = getParameter("PADRAO_HORA");
		
		CSIDebug.println("AppletTransacoesVenda -> formatoNumero:" + formatoNumero);
		// The label says padraoData, but the value logged is the formatoData parameter.
		CSIDebug.println("AppletTransacoesVenda -> padraoData:" + data);
		CSIDebug.println("AppletTransacoesVenda -> padraoHora:" + padraoHora);
		
		paramCliente.setFormatoNumero(formatoNumero);
		paramCliente.setPadraoHora(padraoHora);
		
		return paramCliente;
	}
   
	/**
	 * Método acessor das informações do Applet 
	 * @return java.lang.String
	 */
	public String getAppletInfo() 
	{
        return "AppletTransacaoVenda\n";
    }
  
	/**
	 * Return the JAppletContentPane property value.
	 * @return JPanel
	 */
	private JPanel getJAppletContentPane() 
	{
        // The panel is built only on the first call, so every caller shares the same instance.
        if (ivjJAppletContentPane == null) 
        {
        	try 
        	{
           		ivjJAppletContentPane = new JPanel();
                ivjJAppletContentPane.setName("JAppletContentPane");
                // A null layout means absolute positioning, so anything added to this pane needs
                // explicit bounds.
                ivjJAppletContentPane.setLayout(null);
                ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
            } 
            catch (java.lang.Throwable ivjExc) 
            {
            	// The failure is only printed, and the method still returns the field, which may
            	// be null or only partly configured.
            	handleException(ivjExc);
            }
        }
        
        return ivjJAppletContentPane;
    }
    
    /**
     * Reads an indexed parameter list by appending 0..quantidade-1 to the base name. For example,
     * getParametros(3, "PARAM_DESC_PLANO") reads PARAM_DESC_PLANO0 through PARAM_DESC_PLANO2.
     * Missing entries become null elements, zero gives an empty array, and a negative count throws
     * NegativeArraySizeException.
     */
    private String[] getParametros(int quantidade, String nomeCampo) {
    	String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(nomeCampo + i);
		}
		return valores;
    }

    /**
     * Método handleException.
     * @param exception - Exceção a ser tratada.
     */
    private void handleException(Throwable exception) 
    {
        // Output goes to System.out and nothing is rethrown, so the caller carries on after the
        // failure.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /** 
     * Método inicializaBeans.
     * Inicializam os beans para serem usados na aplicação de modo Applet.
     */
    private void inicializaBeans(ParametrosCliente param) {
    	// inicializa o CSIFrame    	
		CSIFrame.setUrlImagem(param.getUrlImagens());
		
		// Inicializa a classe CSIFrameStatusBar.
    	CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    	// The store and user names come straight from applet parameters, not from
    	// ParametrosCliente.
    	CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    	CSIDebug.println("AppletTransacaoVenda -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
    	CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    	CSIDebug.println("AppletTransacaoVenda -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
    	
    	// Configura o bean CSIGenericRelacionamentoNNCompleto para ter os tooltips com mensagens do cache.
    	String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
    	// Tooltip texts are looked up by key in the message cache that criarParametrosCliente
    	// filled, using the session id.
    	CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoInclui(toolTipInlcui);
    	String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
    	CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoExclui(toolTipExlcui);
		// The same image base path from ParametrosCliente is given to every bean configured here.
		CSIGenericRelacionamentoNNCompleto.setCaminhoBase(param.getUrlImagens());
	    
		// Configura o bean CSIBrowserIntegrator para ter os tooltips com mensagens do cache.
		String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
		// The cache key here matches the name of the unassigned public TOOLTIP_BROWSER_INTEGRATOR
		// field, but the value goes only to the bean.
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());

		// configura o browser de consulta transacoes
		CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());
		// The same TOOLTIP_BROWSER_CONSULTA message is used for both the transaction browser and
		// the plain browser.
		CSIBrowserConsultaTransacoes.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
		
		// configura o browser de consulta
		CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
	}
	
    /**
     * Chamado ao iniciar o Applet.
     */
    public void init() 
    {
    	// Nome do JApplet.
        setName("AppletTransacaoVenda");
        
        // The applet itself takes no visible area in the page.
        setSize(0, 0);
        // Inclui o JContentPane nesse JApplet.
        setContentPane(getJAppletContentPane());
        
        try {
        	// A missing or malformed URL parameter throws here. The rest of the try block is then
        	// skipped, and tela stays null.
        	url = new URL(getParameter("URL"));
        	
        	// The trailing 3 is the debug level passed to CSIDebug for this trace.
        	CSIDebug.println("AppletTransVenda -> init -> URL = " + getParameter("URL"), 3);
        	
        	// Cria os parâmetros do cliente com base em parâmetros do applet.
        	ParametrosCliente param = criarParametrosCliente();
        	
        	// Inicializa os beans gráficos
        	inicializaBeans(param);
	        
	        // Configurações de acesso
	        boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
	        // Boolean.valueOf yields true only for "true" in any letter case. A missing or
	        // different value gives false, which withholds that operation.
	        boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
	        boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
	        boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
	
	        // Servlets de GUI
	        ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
			// Every proxy targets the same base URL, and all of them are created before the
			// indexed lists are parsed.
			ImpCadastroTransacaoVendaGuiServletProxy impCadTransVenda = new ImpCadastroTransacaoVendaGuiServletProxy(url);
			ImpCadastroFormasRecebimentoGuiServletProxy impCadForma = new ImpCadastroFormasRecebimentoGuiServletProxy(url);		
			ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(url);
			ImpCadastroMercadologicoGuiServletProxy impCadMerc = new ImpCadastroMercadologicoGuiServletProxy(url);
			ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano = new ImpCadastroPlanoPagamentoGuiServletProxy(url);
			ImpCadastroProdutoGuiServletProxy impCadProd = new ImpCadastroProdutoGuiServletProxy(url);
			ImpCadastroUsuarioGuiServletProxy impCadUsu = new ImpCadastroUsuarioGuiServletProxy(url);
			ImpCadastroConfComponenteGuiServletProxy impCadComp = new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy impDSPag = new ImpDataSourceComPaginacaoGuiServletProxy(url);
			ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento = new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);
			
			//Parâmetros das formas de recebimento.
			int qtdeFormas = Integer.parseInt(getParameter("QUANT_FORMAS"));
			// The four arrays are indexed together, so element i of each describes the same
			// payment form. All four have QUANT_FORMAS elements.
			String[] codFormas = getParametros(qtdeFormas, "PARAM_COD_FORMA");
			String[] idFormas = getParametros(qtdeFormas, "PARAM_ID_FORMA");
			String[] tipFormas = getParametros(qtdeFormas, "PARAM_TIPO_FORMA");
			String[] descFormas = getParametros(qtdeFormas, "PARAM_DESC_FORMA");
			
			//Parâmetros dos planos de pagamento.
			int qtdePlanos = Integer.parseInt(getParameter("QUANT_PLANOS"));
			// Plan codes and descriptions pair up by index, with QUANT_PLANOS elements each.
			String[] codPlanos = getParametros(qtdePlanos, "PARAM_COD_PLANO");
			String[] descPlanos = getParametros(qtdePlanos, "PARAM_DESC_PLANO");
			
			int qtdeDigMerc = Integer.parseInt(getParameter("QUANT_DIG_MERC"));
	        // Each PARAM_DIG_MERC entry must be numeric. For example, QUANT_DIG_MERC = 2 with
	        // values "2" and "3" gives digMerc {2, 3}.
	        String[] digMercString = getParametros(qtdeDigMerc, "PARAM_DIG_MERC");
	        int[] digMerc = new int[digMercString.length]; 
	        for (int i = 0; i < digMercString.length; i++) {
	        	// Integer.valueOf throws NumberFormatException on a null or non-numeric entry,
	        	// which aborts init before the screen is built.
	        	digMerc[i] = Integer.valueOf(digMercString[i]).intValue();
	        }
		
			// Only created after every parameter has parsed, so a bad count or digit leaves no
			// screen at all.
			tela = new TelaTransacaoVenda(
				param,
				impEnt,
				impCadTransVenda,
				impCadForma,
				impCadLoja,
				impCadMerc,
				impCadPlano,
				impCadProd,
				impCadUsu,
				impCadComp,
				impCadFechamento,
				impDesc,
				impDS,
				impDSPag,
				
				codFormas, idFormas, tipFormas, descFormas,
				codPlanos, descPlanos,
				digMerc,
				
				acessoInc, acessoAlt, acessoExc, acessoBus);
			// Called last, once the screen has received all proxies, lists and access flags.
			tela.play();
		} 
		catch (Throwable exc) 
        {
        	// Any failure, checked or not, is caught here and printed, so the browser sees init
        	// complete normally.
        	handleException(exc);
        }
        
        // Runs whether or not setup succeeded, so this trace does not indicate success.
        CSIDebug.println("AppletTransVenda -> init -> fim");
    }
    
	/**
     * Método paint.
     * @param g Graphics
     */
    public void paint(Graphics g) 
    {
        // Only delegates to JApplet painting; the content pane draws the rest.
        super.paint(g);
    }
}
