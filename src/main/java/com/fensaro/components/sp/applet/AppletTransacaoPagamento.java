/*
 * Applet that, on init, reads its configuration from applet parameters and builds a
 * ParametrosCliente plus a set of servlet proxies that all share one base URL. It hands these,
 * together with the payment forms and plans, to a TelaTransacaoPagamento screen and calls play on
 * it. Before that screen is built, it pushes the image path, store and user names, and tooltip
 * texts into class-level setters of shared GUI components. Indexed parameters are read as parallel
 * arrays by getParametros. Any failure during init is printed to standard output and is not
 * rethrown.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaTransacaoPagamentos.TelaTransacaoPagamento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFormasRecebimentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLojaGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroTransacaoPagamentoGuiServletProxy;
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

public class AppletTransacaoPagamento extends JApplet {
  /**
   * Created on the first call to getJAppletContentPane; later calls return this same panel.
   */
  private JPanel ivjJAppletContentPane = null;
  /**
   * Base address taken from the URL parameter in init. criarParametrosCliente and every proxy are
   * built from it, so it must be assigned before them.
   */
  private URL url;
  /**
   * Assigned only at the end of init; it stays null if any earlier step throws.
   */
  private TelaTransacaoPagamento tela;
  
  public String TOOLTIP_INCLUI_RELNN;
  public String TOOLTIP_EXCLUI_RELNN;
  public String TOOLTIP_BROWSER_INTEGRATOR;
  
  /**
   * Builds the client settings from session, image and number/date format parameters, then loads
   * the message cache. It reads the url field for the constants proxy, so it is only valid after
   * init has set url.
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
    // QUANT_MSGS must be present and numeric, or parseInt throws NumberFormatException and init's
    // catch reports it. A value of 0 gives empty arrays.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
    // cods and msgs are parallel arrays. With QUANT_MSGS=2, the pairs passed to the cache are
    // (PARAM_COD0, PARAM_MSG0) and (PARAM_COD1, PARAM_MSG1).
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
   * With a null layout, any child added later needs explicit bounds to be visible. A failure here
   * is only printed, so the caller may receive null.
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
   * Prints a banner and the stack trace to standard output without rethrowing, so the caller
   * carries on after the failure.
   */
  private void handleException(java.lang.Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * These setters are called on the class rather than on an instance, so the values apply
   * class-wide. init calls this before constructing the screen.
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
    
    // Each tooltip text is looked up through param by message code and the current session id.
    String toolTipInlcui = param.getMsg("MSG_INCLUI_TABELA", param.getIdSessao());
    CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoInclui(toolTipInlcui);
    String toolTipExlcui = param.getMsg("MSG_EXCLUI_TABELA", param.getIdSessao());
    CSIGenericRelacionamentoNNCompleto.defineToolTipBotaoExclui(toolTipExlcui);
    CSIGenericRelacionamentoNNCompleto.setCaminhoBase(param.getUrlImagens());
    String toolTipBusca = param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(toolTipBusca);
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    
    CSIBrowserConsultaTransacoes.setCaminhoBase(param.getUrlImagens());
    // Both browser classes get the same TOOLTIP_BROWSER_CONSULTA text.
    CSIBrowserConsultaTransacoes.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
    CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));
  }


  /**
   * The order matters: url, then client parameters, then bean setup, then access flags and
   * proxies, then the indexed lists, and finally the screen.
   */
  public void init() {
    setName("AppletTransacaoPagamento");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      // A malformed or missing URL parameter throws here, and the catch below skips the whole rest
      // of the setup.
      this.url = new URL(getParameter("URL"));
      CSIDebug.println("AppletTransPagamento -> init -> URL = "
                         + getParameter("URL"),
                       3);
      
      ParametrosCliente param = criarParametrosCliente();
      inicializaBeans(param);
      
      // Boolean.valueOf yields true only for "true" in any letter case. A missing parameter (null)
      // or any other text yields false.
      boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
      boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
                
      // Every proxy below is constructed from the same url.
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
      ImpCadastroTransacaoPagamentoGuiServletProxy impCadTransPagamento = new ImpCadastroTransacaoPagamentoGuiServletProxy(url);
      ImpCadastroFormasRecebimentoGuiServletProxy impCadForma = new ImpCadastroFormasRecebimentoGuiServletProxy(url);
      ImpCadastroLojaGuiServletProxy impCadLoja = new ImpCadastroLojaGuiServletProxy(url);
      ImpCadastroPlanoPagamentoGuiServletProxy impCadPlano = new ImpCadastroPlanoPagamentoGuiServletProxy(url);
      ImpCadastroUsuarioGuiServletProxy impCadUsu = new ImpCadastroUsuarioGuiServletProxy(url);
      ImpCadastroConfComponenteGuiServletProxy impCadComp = new ImpCadastroConfComponenteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
      ImpDataSourceComPaginacaoGuiServletProxy impDSPag = new ImpDataSourceComPaginacaoGuiServletProxy(url);
      
      ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy impCadFechamento = new ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(url);

      // The four form arrays are indexed together. With QUANT_FORMAS=2, entry 1 is
      // PARAM_COD_FORMA1, PARAM_ID_FORMA1, PARAM_TIPO_FORMA1 and PARAM_DESC_FORMA1.
      int qtdeFormas = Integer.parseInt(getParameter("QUANT_FORMAS"));
      String[] codFormas = getParametros(qtdeFormas, 
                                         "PARAM_COD_FORMA");
      String[] idFormas = getParametros(qtdeFormas, 
                                        "PARAM_ID_FORMA");
      String[] tipFormas = getParametros(qtdeFormas, 
                                         "PARAM_TIPO_FORMA");
      String[] descFormas = getParametros(qtdeFormas, 
                                          "PARAM_DESC_FORMA");
      
      // Plan codes and descriptions are parallel arrays read in the same way as the forms. A
      // missing QUANT_PLANOS throws NumberFormatException.
      int qtdePlanos = Integer.parseInt(getParameter("QUANT_PLANOS"));
      String[] codPlanos = getParametros(qtdePlanos, 
                                         "PARAM_COD_PLANO");
      String[] descPlanos = getParametros(qtdePlanos, 
                                          "PARAM_DESC_PLANO");
      
      // The arguments are positional, so their order must match the TelaTransacaoPagamento
      // constructor exactly.
      tela = new TelaTransacaoPagamento(param, impEnt, impCadTransPagamento, 
                                        impCadForma, impCadLoja, impCadPlano, impCadUsu, 
                                        impCadComp, impCadFechamento, impDesc, impDS, impDSPag,
                                        codFormas, idFormas, tipFormas, descFormas, 
                                        codPlanos, descPlanos, acessoInc, acessoAlt, 
                                        acessoExc, acessoBus );
      tela.play();
      
    } catch (java.lang.Throwable exc) {
      // This catches everything thrown above, including parse and URL errors. The trace is printed
      // and init continues to its closing debug line.
      handleException(exc);
    }
    
    CSIDebug.println("AppletTransPagamento -> init -> fim");
  }

  /**
   * Only delegates to the superclass painting.
   */
  public void paint(Graphics g) {
    super.paint(g);
  }
}
// fim ------ AppletTransacaoPagamento
