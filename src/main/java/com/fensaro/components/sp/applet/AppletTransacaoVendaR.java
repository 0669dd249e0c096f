/*
 * Builds and starts the sales-transaction screen inside an applet, using the HTML parameters the
 * applet is started with. init reads the server URL first, because criarParametrosCliente and
 * every proxy are built from it. It then fills a ParametrosCliente with session, format and
 * message data, and inicializaBeans passes image paths, status-bar names and tooltips to static
 * GUI classes. Next it reads permission flags and the indexed lookup lists, hands everything to
 * TelaTransacaoVendaR and calls play. Any exception in these steps is caught in init and only
 * printed, so the screen is simply not shown.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoVenda.TelaTransacaoVendaR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroMercadologicoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroProdutoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoVendaGuiServletProxyR;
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
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.util.CSIDebug;

import java.net.URL;

import javax.swing.JApplet;

public class AppletTransacaoVendaR extends JApplet
{
	/**
	 * Created lazily by getJAppletContentPane and then reused as the applet's content pane.
	 */
	private javax.swing.JPanel ivjJAppletContentPane = null;
	/**
	 * Assigned at the start of init, before criarParametrosCliente runs, because that method and
	 * every proxy in init are built from this address.
	 */
	private URL url;
	
	/**
	 * Set only when init gets through all parameter parsing and proxy creation without an
	 * exception.
	 */
	private TelaTransacaoVendaR tela;

	public String TOOLTIP_INCLUI_RELNN;
	public String TOOLTIP_EXCLUI_RELNN;
	public String TOOLTIP_BROWSER_INTEGRATOR;

	/**
	 * Cria o parametros cliente a partir dos parametros passados ao applet.
	 * @throws ExcecaoDadoInvalido
	 */
	private ParametrosCliente criarParametrosCliente()
		throws ExcecaoDadoInvalido
	{
		// Obtem os dados passados como parâmetro ao applet.
		String idSessao     = getParameter("idSessao");
	  // Like the other getParameter calls, this yields null when the page does not define the
	  // parameter, and that null is passed on unchanged to ParametrosCliente.
	  String urlImagens   = getParameter("urlImagem");
	  String icone        = getParameter("icone");
	  String data         = getParameter("formatoData");
	  String decimal      = getParameter("separadorDecimal");
		String grupo        = getParameter("separadorGrupo");
		String moeda        = getParameter("simboloMoeda");
		// Built from the url field, so this method depends on init having assigned url beforehand.
		ImpConstantesGuiServletProxy impDesc  = new ImpConstantesGuiServletProxy(url);
		// Cria parametros cliente com as informacoes basicas
		ParametrosCliente paramCliente = 
			new ParametrosCliente(idSessao, urlImagens, icone, impDesc,
														data, decimal, grupo, moeda);
		
		// Adiciona as mensagens como constantes ao cache de params cliente
	  int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
	  // Codes and messages are read as parallel arrays, so entry i of each forms one pair. For
	  // example, QUANT_MSGS=2 reads PARAM_COD0, PARAM_COD1 and PARAM_MSG0, PARAM_MSG1. A missing
	  // or non-numeric QUANT_MSGS makes parseInt throw, which ends init's setup.
	  String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
	  String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");
	  paramCliente.adicionarConstantesCache(cods, msgs);
	  
	  // Adiciona a descricao dos tipos de entrega como constante ao cache de params cliente
	  int nParamsTiposEntrega = Integer.parseInt(getParameter("QUANT_TIPOS_ENTREGA"));
	  String[] codsTiposEntrega = getParametros(nParamsTiposEntrega, "PARAM_COD_TIPOS_ENTREGA");
	  String[] descTiposEntrega = getParametros(nParamsTiposEntrega, "PARAM_DESC_TIPOS_ENTREGA");
	  // The delivery-type pairs are read the same way from their own count and prefixes, then
	  // registered under constant type 9 instead of going to the general message cache.
	  paramCliente.adicionarConstantesCacheTiposConstante(9, codsTiposEntrega, descTiposEntrega);
	  
	  // Define os formatos de numero e hora e retorna o objeto parametro cliente
	  String formatoNumero = getParameter("FORMATO_NUMERO");
	  String padraoHora = getParameter("PADRAO_HORA");
	  CSIDebug.println("AppletTransacoesVenda -> formatoNumero:" + formatoNumero);
	  CSIDebug.println("AppletTransacoesVenda -> padraoData:" + data);
	  CSIDebug.println("AppletTransacoesVenda -> padraoHora:" + padraoHora);
	  // The number format and hour pattern are set after construction because the constructor does
	  // not take them; the date format was already passed in.
	  paramCliente.setFormatoNumero(formatoNumero);
	  paramCliente.setPadraoHora(padraoHora);
	  return paramCliente;
	}
	
	/**
	 * Retorna a informacao do applet
	 */
	public String getAppletInfo() { return "AppletTransacaoVendaR\n"; }

	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane()
	{
		// The panel is created only on the first call, so later calls return the same instance.
		if (ivjJAppletContentPane == null)
		{
			try
			{
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				// A null layout means any component added to this pane needs explicit bounds to
				// appear.
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255,255,255));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}
	
	/**
	 * Metodo de acesso
	 */
	private String[] getParametros(int quantidade, String nomeCampo)
	{
		// Reads nomeCampo followed by 0, 1, … up to quantidade-1. For example, (2, "PARAM_COD")
		// reads PARAM_COD0 and PARAM_COD1. A quantidade of zero gives an empty array, a negative
		// one throws NegativeArraySizeException, and an absent parameter leaves null in its slot.
		String[] valores = new String[quantidade];
		for(int i = 0; i < quantidade; i++)
			valores[i] = getParameter(nomeCampo + i);
		return valores;
	}
	private void handleException(java.lang.Throwable exception)
	{
		// Prints the trace to standard output and does not rethrow, so the caller carries on after
		// the failed step.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	/**
	 * Sets static values on shared GUI classes, which makes them visible to every instance of
	 * those classes in the same JVM. init calls this before TelaTransacaoVendaR is built, so the
	 * values are in place when the screen is created.
	 */
	private void inicializaBeans(ParametrosCliente param)
	{
    // Passa a URL das imagens para a classe CSIFrame
    CSIFrame.setUrlImagem(param.getUrlImagens());
    // Passa a URL das imagens para a classe statusbar
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(this.getParameter("nomeLoja"));
    CSIDebug.println("AppletTransacaoVenda -> inicializaBeans -> nomeLoja = " + this.getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(this.getParameter("nomeUsuario"));
    CSIDebug.println("AppletTransacaoVenda -> inicializaBeans -> nomeUsuario = " + this.getParameter("nomeUsuario"));

    // Each tooltip text is looked up by message key together with the session id through
    // ParametrosCliente, using the messages loaded into its cache by criarParametrosCliente.
    String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
    CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoInclui(toolTipInlcui);
    String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
    CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoExclui(toolTipExlcui);
    CSIGenericRelacionamentoNNCompleto.setCaminhoBase(param.getUrlImagens());
    
    String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    
    CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());
    // The same TOOLTIP_BROWSER_CONSULTA message is used for both the transaction browser and the
    // general query browser.
    CSIBrowserConsultaTransacoes.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
    CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
	}
	public void init()
	{
		setName("AppletTransacaoVendaR");
		// A zero size keeps the applet area itself empty; the screen is shown by the play call at
		// the end of init.
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		try
		{
			// A missing or malformed URL parameter throws here, and the catch below then skips all
			// remaining setup.
			url = new URL(getParameter("URL"));
			CSIDebug.println("AppletTransVenda -> init -> URL = " + getParameter("URL"), 3);
			
	    ParametrosCliente param = criarParametrosCliente();
	    inicializaBeans(param);
	    
	    // Recupera as informacoes de permissoes de acesso.
	    boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
	    // Boolean.valueOf gives true only for the text "true" in any letter case, so an absent or
	    // differently spelled flag turns that permission off.
	    boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
	    boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
	    boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
		
	    /*
	     * Criacao das Interfaces de Comunicacao.
	     */
	    ImpEntradaLoteGuiServletProxyR          impEnt                 = new ImpEntradaLoteGuiServletProxyR(url);
	    // Every proxy is built from the same server URL.
	    ImpCadastroTransacaoVendaGuiServletProxyR impCadTransVenda     = new ImpCadastroTransacaoVendaGuiServletProxyR(url);
	    ImpCadastroFormasRecebimentoGuiServletProxy impCadForma          = new ImpCadastroFormasRecebimentoGuiServletProxy(url);
	    ImpCadastroLojaGuiServletProxy          impCadLoja             = new ImpCadastroLojaGuiServletProxy(url);
	    ImpCadastroMercadologicoGuiServletProxy impCadMerc             = new ImpCadastroMercadologicoGuiServletProxy(url);
	    ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano           = new ImpCadastroPlanoPagamentoGuiServletProxy(url);
	    ImpCadastroProdutoGuiServletProxy       impCadProd             = new ImpCadastroProdutoGuiServletProxy(url);
	    ImpCadastroUsuarioGuiServletProxy       impCadUsu              = new ImpCadastroUsuarioGuiServletProxy(url);
	    ImpCadastroConfComponenteGuiServletProxy impCadComp  					= new ImpCadastroConfComponenteGuiServletProxy(url);
	    ImpDescricoesGuiServletProxy            impDesc                = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy						impDS								   = new ImpDataSourceGuiServletProxy(url);
			ImpDataSourceComPaginacaoGuiServletProxy    impDSPag             = new ImpDataSourceComPaginacaoGuiServletProxy(url);
			ImpDataSourceGuiServletProxyR						impDSR							 = new ImpDataSourceGuiServletProxyR(url);
			ImpDataSourceComPaginacaoGuiServletProxyR   impDSPagR          = new ImpDataSourceComPaginacaoGuiServletProxyR(url);
			ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento = new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);

			//----------------------------------------------------------------------
	    // Obtem o vetor de Formas de Recebimento_________________________________
	    //----------------------------------------------------------------------
	    int qtdeFormas	  = Integer.parseInt(getParameter("QUANT_FORMAS"));
	    // Four parallel arrays describe the payment forms, and index i of each refers to the same
	    // form. For example, QUANT_FORMAS=3 reads suffixes 0 to 2 for each prefix.
	    String[] codFormas  = getParametros(qtdeFormas, "PARAM_COD_FORMA");
	    String[] idFormas   = getParametros(qtdeFormas, "PARAM_ID_FORMA");
	    String[] tipFormas  = getParametros(qtdeFormas, "PARAM_TIPO_FORMA");
	    String[] descFormas = getParametros(qtdeFormas, "PARAM_DESC_FORMA");
	    
			//----------------------------------------------------------------------
	    // Obtem os Planos de Pagamento___________________________________________
	    //----------------------------------------------------------------------
	    int qtdePlanos	 = Integer.parseInt(getParameter("QUANT_PLANOS"));
	    // The plan codes and descriptions are paired by index in the same way.
	    String[] codPlanos  = getParametros(qtdePlanos, "PARAM_COD_PLANO");
	    String[] descPlanos = getParametros(qtdePlanos, "PARAM_DESC_PLANO");
	    
			//----------------------------------------------------------------------
	    // Obtem os Digitos do Mercadologico______________________________________
	    //----------------------------------------------------------------------
	    int qtdeDigMerc = Integer.parseInt(getParameter("QUANT_DIG_MERC"));
	    String[] digMercString = getParametros(qtdeDigMerc, "PARAM_DIG_MERC");
	    // Each digit count is parsed to an int, so PARAM_DIG_MERC0="2" gives digMerc[0]=2. A
	    // non-numeric entry throws NumberFormatException and ends the setup through the catch
	    // below.
	    int[] digMerc = new int[digMercString.length];
			for(int i = 0; i < digMercString.length; i++) {
				digMerc[i] = Integer.valueOf(digMercString[i]).intValue();
			}	    
	    
	    // The constructor is positional, so the order of these arguments must match its parameter
	    // list exactly.
	    tela = new TelaTransacaoVendaR(param, impEnt, impCadTransVenda, impCadForma,
	   		                            impCadLoja, impCadMerc, impCadPlano, impCadProd, impCadUsu,
	   		                            impCadComp, impCadFechamento,
	   		                            impDesc, impDS, impDSPag, impDSR, impDSPagR,
	   		                            codFormas, idFormas, tipFormas, descFormas,
	   		                            codPlanos, descPlanos, digMerc,
	   		                            acessoInc, acessoAlt, acessoExc, acessoBus);

			// Reached only when every earlier step succeeded.
			tela.play();
		}
		catch (java.lang.Throwable exc)
		{
			handleException(exc);
		}
  // Printed whether or not setup failed, because it sits after the try/catch.
  CSIDebug.println("AppletTransVenda -> init -> fim");
	}

	public void paint(java.awt.Graphics g)
	{
		super.paint(g);
	}
}
