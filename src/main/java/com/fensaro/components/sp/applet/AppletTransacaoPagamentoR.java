/*
 * Applet that sets up a TelaTransacaoPagamentoR screen in the same way as the non-R payment
 * applet. The entrada lote and transação pagamento proxies are the R variants here. It also
 * creates R data-source proxies, with and without paging, in addition to the plain ones. init
 * reads the base URL, builds ParametrosCliente and its message cache, and configures the shared
 * GUI classes through their class-level setters. It then creates the proxies, reads the indexed
 * form and plan lists with getParametros, and starts the screen. Any error in init is printed
 * rather than propagated.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoPagamentos.TelaTransacaoPagamentoR;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoPagamentoGuiServletProxyR;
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

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTransacaoPagamentoR extends JApplet {
  /**
   * Built lazily by getJAppletContentPane and reused on every later call.
   */
  private JPanel ivjJAppletContentPane = null;
  /**
   * Set first in init from the URL parameter. Both the constants proxy in criarParametrosCliente
   * and every proxy in init depend on it.
   */
  private URL url;
  /**
   * Stays null if anything before its construction in init throws.
   */
  private TelaTransacaoPagamentoR tela;
  
  public String TOOLTIP_INCLUI_RELNN;
  public String TOOLTIP_EXCLUI_RELNN;
  public String TOOLTIP_BROWSER_INTEGRATOR;
  
  /**
   * Reads the url field, so it must run after init assigns it. It combines session, image, date,
   * separator and currency parameters with the cached message pairs.
   */
  private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
    String idSessao = getParameter("idSessao");
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter("icone");
    String data = getParameter("formatoData");
    String decimal = getParameter("separadorDecimal");
    String grupo = getParameter("separadorGrupo");
    String moeda = getParameter("simboloMoeda");

    ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);
    ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);
    // A missing or non-numeric QUANT_MSGS makes parseInt throw, which aborts init's setup. Zero
    // loads no messages.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
    // Index i of cods pairs with index i of msgs. For example, QUANT_MSGS=1 caches PARAM_COD0 with
    // PARAM_MSG0.
    String[] cods = getParametros(nParamsMsgs, 
                                  "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, 
                                  "PARAM_MSG");
    paramCliente.adicionarConstantesCache(cods, msgs);
    
    String formatoNumero = getParameter("FORMATO_NUMERO");
    String padraoHora = getParameter("PADRAO_HORA");
    paramCliente.setFormatoNumero(formatoNumero);
    paramCliente.setPadraoHora(padraoHora);
    return paramCliente;
  }


  public String getAppletInfo() {
    return "AppletTransacaoPagamento\n";
  }

  /**
   * Uses a white background and a null layout, so components need absolute bounds. If creation
   * fails, the error is only printed and null may be returned.
   */
  private JPanel getJAppletContentPane() {
    if (ivjJAppletContentPane == null) {
      try {
        ivjJAppletContentPane = new JPanel();
        ivjJAppletContentPane.setName("JAppletContentPane");
        ivjJAppletContentPane.setLayout(null);
        ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJAppletContentPane;
  }

  // le os parametros indexados nomeCampo0 .. nomeCampo(quantidade-1)
  private String[] getParametros(int quantidade, String nomeCampo) {
    String[] valores = new String[quantidade];
    for (int i = 0; i < quantidade; i++) {
      valores[i] = getParameter(nomeCampo + i);
    }
    return valores;
  }

  /**
   * Reports the throwable on standard output only; execution continues in the caller.
   */
  private void handleException(java.lang.Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Static setup that must happen before the screen is created in init. Image base paths, store
   * and user names, and tooltips are set on the component classes themselves, not on instances.
   */
  private void inicializaBeans(ParametrosCliente param) {
    
    CSIFrame.setUrlImagem(param.getUrlImagens());
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    CSIDebug.println("AppletTransacaoVenda -> inicializaBeans -> nomeLoja = "
                   + getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    CSIDebug.println("AppletTransacaoVenda -> inicializaBeans -> nomeUsuario = "
                   + getParameter("nomeUsuario"));
    
    // Tooltip texts are fetched by message code together with the session id held in param.
    String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
    CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoInclui(toolTipInlcui);
    String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
    CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoExclui(toolTipExlcui);
    CSIGenericRelacionamentoNNCompleto.setCaminhoBase(param.getUrlImagens());
    String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    
    CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());
    // The same consult tooltip is given to both browser classes.
    CSIBrowserConsultaTransacoes.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA",param.getIdSessao()));
    CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
  }


  /**
   * Steps run in a fixed order: the URL, client parameters, bean setup, access flags, proxies,
   * form and plan lists, and then the screen.
   */
  public void init() {
    setName("AppletTransacaoPagamento");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      // If this URL is malformed, the exception jumps straight to the catch, and no proxies or
      // screen are created.
      this.url = new URL(getParameter("URL"));
      CSIDebug.println("AppletTransPagamento -> init -> URL = "
                         + getParameter("URL"),
                       3);
      
      ParametrosCliente param = criarParametrosCliente();
      inicializaBeans(param);
      
      // Each access flag is true only when its parameter equals "true", ignoring case. A missing
      // parameter gives false.
      boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
      boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
                
      // These two proxies are the R variants; the rest match the non-R applet, and all share url.
      ImpEntradaLoteGuiServletProxyR impEnt = new ImpEntradaLoteGuiServletProxyR(url);
      ImpCadastroTransacaoPagamentoGuiServletProxyR impCadTransPagamento = new ImpCadastroTransacaoPagamentoGuiServletProxyR(url);
      ImpCadastroFormasRecebimentoGuiServletProxy impCadForma = new ImpCadastroFormasRecebimentoGuiServletProxy(url);
      ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(url);
      ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano = new ImpCadastroPlanoPagamentoGuiServletProxy(url);
      ImpCadastroUsuarioGuiServletProxy impCadUsu = new ImpCadastroUsuarioGuiServletProxy(url);
      ImpCadastroConfComponenteGuiServletProxy impCadComp = new ImpCadastroConfComponenteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
      ImpDataSourceComPaginacaoGuiServletProxy impDSPag = new ImpDataSourceComPaginacaoGuiServletProxy(url);
      // The R data-source proxies are created in addition to the plain ones, and the screen
      // receives both kinds.
      ImpDataSourceGuiServletProxyR impDSR = new ImpDataSourceGuiServletProxyR(url);
      ImpDataSourceComPaginacaoGuiServletProxyR impDSPagR = new ImpDataSourceComPaginacaoGuiServletProxyR(url);
      
      ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento = new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);


      // The form arrays share one index. With QUANT_FORMAS=3, element 2 of each comes from the
      // parameter name ending in 2.
      int qtdeFormas = Integer.parseInt(getParameter("QUANT_FORMAS"));
      String[] codFormas = getParametros(qtdeFormas, 
                                         "PARAM_COD_FORMA");
      String[] idFormas = getParametros(qtdeFormas, 
                                        "PARAM_ID_FORMA");
      String[] tipFormas = getParametros(qtdeFormas, 
                                         "PARAM_TIPO_FORMA");
      String[] descFormas = getParametros(qtdeFormas, 
                                          "PARAM_DESC_FORMA");
      
      // Same indexed pattern for plans: codes and descriptions line up by position.
      int qtdePlanos = Integer.parseInt(getParameter("QUANT_PLANOS"));
      String[] codPlanos = getParametros(qtdePlanos, 
                                         "PARAM_COD_PLANO");
      String[] descPlanos = getParametros(qtdePlanos, 
                                          "PARAM_DESC_PLANO");
      
      // The argument order must match the TelaTransacaoPagamentoR constructor. impDSR and
      // impDSPagR come directly after impDSPag.
      tela = new TelaTransacaoPagamentoR(param, impEnt, impCadTransPagamento, 
                                        impCadForma, impCadLoja, impCadPlano, impCadUsu, 
                                        impCadComp, impCadFechamento, impDesc, impDS, 
                                        impDSPag,impDSR,impDSPagR,codFormas, idFormas, 
                                        tipFormas, descFormas, codPlanos, descPlanos, 
                                        acessoInc, acessoAlt, acessoExc, acessoBus );
      tela.play();
      
    } catch (java.lang.Throwable exc) {
      // Any Throwable from the steps above is printed here, and init still reaches the final debug
      // line.
      handleException(exc);
    }
    
    CSIDebug.println("AppletTransPagamento -> init -> fim");
  }

  /**
   * Adds nothing beyond the inherited painting.
   */
  public void paint(Graphics g) {
    super.paint(g);
  }
}
// fim ------ AppletTransacaoPagamentoR
