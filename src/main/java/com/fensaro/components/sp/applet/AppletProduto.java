/*
 * Builds the product screen inside a Swing applet from page parameters. init reads the servlet URL
 * first and keeps it in the url field, because criarParametrosCliente and every service proxy are
 * built from it. It then fills a ParametrosCliente with cached messages and code/description lists
 * and sets class-wide defaults on the GUI components through inicializaBeans. Finally it passes
 * the proxies and the parameter arrays to TelaProduto and calls play. Groups of values arrive as a
 * count parameter plus indexed parameters, which getParametros reads. Any Throwable in init is
 * printed to standard output, and the remaining steps are skipped.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaProduto.TelaProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroProdutoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTipoProdutoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpQueryGuiServletProxy;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.util.CSIDebug;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;

/**
 * The applet keeps no state of its own beyond the fields below, and all the work happens once in
 * init.
 */
public class AppletProduto extends JApplet {
    /**
     * Created lazily by getJAppletContentPane and installed as the content pane in init.
     */
    private javax.swing.JPanel ivjJAppletContentPane = null;
    /**
     * Holds the product screen once init has built it. It stays null if init fails before
     * construction.
     */
    private TelaProduto tela;
    /**
     * Servlet endpoint read from the URL parameter in init. It must be assigned before
     * criarParametrosCliente runs, since that method builds a proxy from it.
     */
    private URL url;

public AppletProduto() {
    super();
}

/**
 * Each count parameter is parsed with Integer.parseInt, so a missing or non-numeric count throws
 * NumberFormatException out to init's catch.
 */
private ParametrosCliente criarParametrosCliente() throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    String idSessao = getParameter("idSessao");
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter("icone");
    String formatoData = getParameter("formatoData");
    String separadorDecimal = getParameter("separadorDecimal");
    String separadorGrupo = getParameter("separadorGrupo");
    String simboloMoeda = getParameter("simboloMoeda");
    ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
    ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, formatoData, separadorDecimal,
                                                           separadorGrupo, simboloMoeda);
    String formatoNumero = getParameter("FORMATO_NUMERO");
    paramCliente.setFormatoNumero(formatoNumero);
    
    // Constantes
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
    // Codes and messages are read with the same count, so entry i of cods pairs with entry i of
    // msgs.
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
    paramCliente.adicionarConstantesCache(cods, msgs);
    
    // Tipos de Etiqueta 
    int nParamsTiposEtiqueta = Integer.parseInt(getParameter("QUANT_TIPOS_ETIQUETA"));

    String[] codsTiposEtiqueta = getParametros(nParamsTiposEtiqueta, "PARAM_COD_TIPOS_ETIQUETA");
    String[] descsTiposEtiqueta = getParametros(nParamsTiposEtiqueta, "PARAM_DESC_TIPOS_ETIQUETA");
    // Each group below is stored under its own numeric key (1, 4, 3 and 9), passed with a matching
    // code and description array of equal length.
    paramCliente.adicionarConstantesCacheTiposConstante(1, codsTiposEtiqueta, descsTiposEtiqueta);
            
    // Situacao
    int nParamsSituacao = Integer.parseInt(getParameter("QUANT_SITUACAO"));
    String[] codsSituacao = getParametros(nParamsSituacao, "PARAM_COD_SITUACAO");
    String[] descsSituacao = getParametros(nParamsSituacao, "PARAM_DESC_SITUACAO");
    paramCliente.adicionarConstantesCacheTiposConstante(4, codsSituacao, descsSituacao);

    // Origem
    int nParamsOrigem = Integer.parseInt(getParameter("QUANT_ORIGEM"));
    String[] codsOrigem = getParametros(nParamsOrigem, "PARAM_COD_ORIGEM");
    String[] descsOrigem = getParametros(nParamsOrigem, "PARAM_DESC_ORIGEM");
    paramCliente.adicionarConstantesCacheTiposConstante(3, codsOrigem, descsOrigem);
        
    // Tipos de Entrega
    int nParamsTiposEntrega = Integer.parseInt(getParameter("QUANT_TIPOS_ENTREGA"));
    String[] codsTiposEntrega = getParametros(nParamsTiposEntrega, "PARAM_COD_TIPOS_ENTREGA");
    String[] descsTiposEntrega = getParametros(nParamsTiposEntrega, "PARAM_DESC_TIPOS_ENTREGA");
    paramCliente.adicionarConstantesCacheTiposConstante(9, codsTiposEntrega, descsTiposEntrega);
    
    return paramCliente;
}
/**
 * Return the AppletInfo property value.
 * @return java.lang.String
 */
public String getAppletInfo() {
    return "AppletProduto\n";
}
/**
 * Return the JAppletContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJAppletContentPane() {
    // The panel is built on the first call only, and later calls return the same instance.
    if (ivjJAppletContentPane == null) {
        try {
            ivjJAppletContentPane = new javax.swing.JPanel();
            ivjJAppletContentPane.setName("JAppletContentPane");
            // A null layout means any child added to this pane needs explicit bounds.
            ivjJAppletContentPane.setLayout(null);
            ivjJAppletContentPane.setBackground(new java.awt.Color(255, 255, 255));
        } catch (java.lang.Throwable ivjExc) {
            // The exception is only printed. If it occurs after the panel was constructed, the
            // panel is still returned.
            handleException(ivjExc);
        }
    }
    return ivjJAppletContentPane;
}
/**
 * Reads the applet parameters nomeCampo0 .. nomeCampo(quantidade - 1).
 * @return java.lang.String[]
 * @param quantidade int
 * @param nomeCampo java.lang.String
 */
private String[] getParametros(int quantidade, String nomeCampo) {
    // For example, quantidade 3 and nomeCampo "PARAM_COD" read PARAM_COD0, PARAM_COD1 and
    // PARAM_COD2. A quantidade of 0 gives an empty array, and a negative value throws
    // NegativeArraySizeException.
    String[] valores = new String[quantidade];
    // A parameter absent from the page comes back as null from getParameter, so the array can hold
    // null entries.
    for (int i = 0; i < quantidade; i++)
        valores[i] = getParameter(nomeCampo + i);
    return valores;
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
    // Output goes to standard output and nothing is rethrown, so callers continue after it
    // returns.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
}
/**
 * @param param com.fensaro.components.client.ParametrosCliente
 */
private void inicializaBeans(ParametrosCliente param) {
    
    // Frame
    com.fensaro.services.gui.basicComponents.CSIFrame.setUrlImagem(param.getUrlImagens());
    
    // Status Bar
    com.fensaro.services.gui.basicComponents.CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    // The store and user names come straight from page parameters, not from ParametrosCliente.
    com.fensaro.services.gui.basicComponents.CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    System.out.println("AppletMercadologico -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
    
    com.fensaro.services.gui.basicComponents.CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    System.out.println("AppletMercadologico -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
    
    // Browser Integrator
    com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
    // The tooltip text is looked up through param with the session id, so param must already hold
    // its message cache.
    com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
    
    // Double List
    com.fensaro.services.gui.integratorBeans.CSIDoubleList.setCaminhoBase(param.getUrlImagens());

    // Browser Consulta
    com.fensaro.services.gui.browser.CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
    com.fensaro.services.gui.browser.CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

    // CSIDate
    CSIDate.setDefaultMask(param.getPadraoData());

    // CSIMoney
    InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
    // The full separator string is used for display, but only its first character is used for
    // input and grouping. For example, "," gives display "," and input ','. An empty separator
    // makes charAt(0) throw StringIndexOutOfBoundsException.
    interMoney.setDecimalDisplay(param.getSeparadorDecimal());
    interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    // With a symbol such as "$", negatives get the prefix "$-" and positives "$", with empty
    // suffixes on both.
    interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
    interMoney.setPositivePrefix(param.getSimboloMoeda());
    interMoney.setNegativeSufix("");
    interMoney.setPositiveSufix("");
    CSIMoney.setInternacionalizacaoDefault(interMoney);

    // CSIPercent
    InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
    // Only the decimal display, decimal input and grouping symbol are overridden from the client
    // settings. The other constructor arguments stay as given.
    interPercent.setDecimalDisplay(param.getSeparadorDecimal());
    interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    CSIPercent.setInternacionalizacaoDefault(interPercent);
    
    // CSIRelacionamentoNN
    com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
    // The same two tooltip texts are reused for the three relationship components below.
    String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
    com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
    String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
    com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
    
    // These calls are static, so the values apply class-wide to these components rather than to a
    // single instance.
    com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
    com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
    com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);
    
    // No image base path is set for this component here, only its tooltips.
    com.fensaro.services.gui.integratorBeans.CSIIntegratorComboTable.defineToolTipBotaoInclui(toolTipInlcui);
    com.fensaro.services.gui.integratorBeans.CSIIntegratorComboTable.defineToolTipBotaoExclui(toolTipExlcui);

}
/**
 * Reads the applet parameters, creates the service proxies and shows the product screen.
 */
public void init() {
    
    long tempo = System.currentTimeMillis();
    
	/* Set the Applet size */
	setName("AppletProduto");
	// The applet itself gets zero size.
	setSize(0, 0);
	// The content pane must be in place before the try block, so it exists even when init fails
	// later.
	setContentPane(getJAppletContentPane());
	
	try {

		/* Initializing the URL to the servlet */
		CSIDebug.println("Vai pegar URL...");
		// A missing or malformed URL parameter throws MalformedURLException, which skips
		// everything up to the catch at the end of init.
		this.url = new URL(getParameter("URL"));
		CSIDebug.println("AppletProduto -> init -> URL = " + getParameter("URL"), 3);
		
		long tempo2 = System.currentTimeMillis();
		
		// Parametros de cliente
        ParametrosCliente param = criarParametrosCliente();
		
        // Elapsed times in milliseconds for each stage are printed to standard output.
        System.out.println("*" + " -> AppletProduto -> init -> CRIAR PARAM CLIENTE =" + (System.currentTimeMillis() - tempo2));

        long tempo3 = System.currentTimeMillis();
        
        // Runs before TelaProduto is constructed, so these class-level defaults are already set
        // when the screen is built.
        inicializaBeans(param);

        System.out.println("*" + " -> AppletProduto -> init -> INICIALIZAR BEANS =" + (System.currentTimeMillis() - tempo3));

        long tempo4 = System.currentTimeMillis();

        // Unidades de Quantidade
        int qtdeUnidQuant = Integer.parseInt(getParameter("QUANT_UNID_QUANT"));
        // Keys and descriptions share one count, so index i of each array describes the same unit.
        String[] chaveUnidQuant = getParametros(qtdeUnidQuant, "PARAM_CHAVE_UNID_QUANT");
        String[] descUnidQuant = getParametros(qtdeUnidQuant, "PARAM_DESC_UNID_QUANT");

        // Unidades de Embalagem
        int qtdeUnidEmb = Integer.parseInt(getParameter("QUANT_UNID_EMB"));
        String[] chaveUnidEmb = getParametros(qtdeUnidEmb, "PARAM_CHAVE_UNID_EMB");
        String[] descUnidEmb = getParametros(qtdeUnidEmb, "PARAM_DESC_UNID_EMB");
        
        // Boolean.valueOf yields true only for "true" in any letter case. A missing or other value
        // gives false.
        boolean acessoInc = (Boolean.valueOf(getParameter("ACESSO_INC"))).booleanValue();
        boolean acessoAlt = (Boolean.valueOf(getParameter("ACESSO_ALT"))).booleanValue();
        boolean acessoExc = (Boolean.valueOf(getParameter("ACESSO_EXC"))).booleanValue();
        boolean acessoBus = (Boolean.valueOf(getParameter("ACESSO_BUS"))).booleanValue();

        System.out.println("*" + " -> AppletProduto -> init -> GET_PARAMETERS =" + (System.currentTimeMillis() - tempo4));

        long tempo5 = System.currentTimeMillis();
    
        // Servicos
        ImpCadastroProdutoGuiServletProxy impCadProd = new ImpCadastroProdutoGuiServletProxy(url);
        // All proxies point at the same servlet URL. impLoja is built here but is not passed to
        // TelaProduto.
        ImpCadastroLojaGuiServletProxy impLoja = new ImpCadastroLojaGuiServletProxy(url);
        ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
        ImpQueryGuiServletProxy impQuery = new ImpQueryGuiServletProxy(url);  
        ImpCadastroTipoProdutoGuiServletProxy impCadTipoProd = new ImpCadastroTipoProdutoGuiServletProxy(url);  
        ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
        ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
        ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);  
              
        System.out.println("*" + " -> AppletProduto -> init -> CRIAR INTERF. COMUNIC =" + (System.currentTimeMillis() - tempo5));

        // Quantidade de niveis do mercadologico e digitos por nivel
        int nNiveisMerc = Integer.parseInt(getParameter("QUANT_NIVEL"));
        // Each entry is parsed to an int below, one per level.
        String[] digitosNiveis = getParametros(nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL");
        
        // Lojas
        int qtdeLojas = 0;
        String[] codigosLojas = null;
        String[] descricoesLojas = null;
            // Unlike the other arrays, the store arrays start as null and are filled here from
            // QUANT_LOJAS.
            qtdeLojas = Integer.parseInt(getParameter("QUANT_LOJAS"));
            codigosLojas = getParametros(qtdeLojas, "PARAM_COD_LOJA");
            descricoesLojas = getParametros(qtdeLojas, "PARAM_DESC_LOJA");
                                            
        // Data movimento do SP
        Data dataMovSP = new Data();
        // Day, month and year come from three separate parameters, and each must parse as an
        // integer.
        int dia = Integer.parseInt(getParameter("DATA_MOV_SP_DIA"));
        int mes = Integer.parseInt(getParameter("DATA_MOV_SP_MES"));
        int ano = Integer.parseInt(getParameter("DATA_MOV_SP_ANO"));
        try {
            // If Data rejects the day, month or year, the exception is swallowed and dataMovSP
            // keeps the Data built by the no-argument constructor above.
            dataMovSP = new Data(dia, mes, ano);    
        }
        catch (ExcecaoDiaInvalido | ExcecaoMesInvalido | ExcecaoAnoInvalido excecao) {}
        
        // A non-numeric digit count throws NumberFormatException here, before the screen is
        // constructed.
        int[] digMercInt = new int[digitosNiveis.length];
        for (int i=0; i<digitosNiveis.length; i++) 
            digMercInt[i] = Integer.parseInt( digitosNiveis[i] );
                
        // Monta a Tela
        long tempo6 = System.currentTimeMillis();
                      
		// The arguments are passed in the order TelaProduto's constructor takes them. The count
		// parameters only shape the arrays and are not passed on.
		this.tela = new TelaProduto(
					param,
					impCadProd,
                    impEnt,
                    impQuery,
                    impCadTipoProd,
                    impDS, 
                    impDSPaginacao,
                    impDesc,
                    chaveUnidQuant,
                    descUnidQuant,
                    chaveUnidEmb,
                    descUnidEmb,
                    codigosLojas, 
                    descricoesLojas,
                    acessoInc, 
                    acessoAlt,
                    acessoExc,
                    acessoBus,
                    digMercInt,
                    dataMovSP);
                                                            
        System.out.println("*" + " -> AppletProduto -> init -> CRIAR TELA PRODUTO =" + (System.currentTimeMillis() - tempo6));

        long tempo7 = System.currentTimeMillis();

        // play is called only after construction succeeded. If it throws, tela is still set.
        this.tela.play();

        System.out.println("*" + " -> AppletProduto -> init -> PLAY TELA PRODUTO =" + (System.currentTimeMillis() - tempo7));
	}
	catch (Throwable exc) {
		// Every failure in init ends here and is printed. init does not rethrow, so the applet
		// stays up with only the blank content pane unless the screen was already built.
		handleException(exc);
	}
    
    // The total time is printed whether init succeeded or failed.
    System.out.println("*" + " -> AppletProduto -> init -> TEMPO TOTAL =" + (System.currentTimeMillis() - tempo));
}
/**
 * @param g java.awt.Graphics
 */
public void paint(Graphics g) {
	super.paint(g);
}
}
