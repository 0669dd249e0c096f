/*
 * Reads the applet's HTML parameters to build a ParametrosCliente, sets many shared static GUI
 * component defaults from it, and opens a TelaPlanoPagamentoParcelasFixas wired to servlet proxies
 * that all use the single URL parameter. Besides message texts, the client parameters cache two
 * numbered code/description lists. init also reads per-level digit counts and store codes and
 * descriptions before it builds the screen. The URL field must be set before
 * criarParametrosCliente, and inicializaBeans requests tooltip texts from the already built client
 * parameters. Any Throwable during init is caught and printed, and the screen is then not started.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPlanoPagamento.TelaPlanoPagamentoParcelasFixas;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPlanoPagamentoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.InternacionalizacaoNumero;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNDuplo;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletPlanoParcelaFixa extends JApplet {

  private JPanel ivjJAppletContentPane = null;
  /**
   * Remains null if init fails before the screen is constructed.
   */
  private TelaPlanoPagamentoParcelasFixas tela;
  /**
   * Assigned first in init's try block; criarParametrosCliente and every proxy in init read it.
   */
  private URL url;

  /**
   * Builds the client parameters and fills three caches in turn: message code/text pairs,
   * component codes/descriptions and interest-type codes/descriptions. Each list is read as
   * numbered parameters whose size comes from a QUANT_* parameter. A missing or non-numeric count
   * throws NumberFormatException, which init catches.
   */
  private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {
    // cria parametros referentes ao SS
    String idSessao = getParameter("idSessao");
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter("icone");
    String data = getParameter("formatoData");
    String decimal = getParameter("separadorDecimal");
    String grupo = getParameter("separadorGrupo");
    String moeda = getParameter("simboloMoeda");

    ImpConstantesGuiServletProxy impDesc  =
      new ImpConstantesGuiServletProxy(url);
    ParametrosCliente paramCliente =
      new ParametrosCliente(
        idSessao,
        urlImagens,
        icone,
        impDesc,
        data,
        decimal,
        grupo,
        moeda);
    // cria parametros referentes as mensagens
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
    // Codes and texts share one count, so index i of each array belongs together.
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

    // adiciona no SS, constantes em cache
    paramCliente.adicionarConstantesCache(cods, msgs);

    // cria parametros referentes aos TiposComponente
    int nParamsComp = Integer.parseInt(getParameter("QUANT_COMPONENTES"));
    String[] codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTES");
    String[] descsComp = getParametros(nParamsComp, "PARAM_DESC_COMPONENTES");
    // The component and interest-type lists go through the same method and differ only in the
    // numeric first argument and the arrays passed.
    paramCliente.adicionarConstantesCacheTiposConstante(
      10,
      codsComp,
      descsComp);

    // cria parametros referentes aos TiposJuros
    int nParamsTiposJuros = Integer.parseInt(getParameter("QUANT_TIPOS_JUROS"));
    String[] codsTiposJuros = getParametros(nParamsTiposJuros, "PARAM_COD_TIPOS_JUROS");
    String[] descsTiposJuros = getParametros(nParamsTiposJuros, "PARAM_DESC_TIPOS_JUROS");
    paramCliente.adicionarConstantesCacheTiposConstante(20,
      codsTiposJuros,
      descsTiposJuros);

    return paramCliente;
  }

  public String getAppletInfo() {
    return "AppletPlanoParcelaFixa\n";
  }
  /**
   * Creates the content pane lazily on the first call and returns the same panel afterwards; it
   * has no layout manager and a white background.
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
  /**
   * Appends the index to the base name, e.g. quantidade 2 with PARAM_COD_LOJA reads
   * PARAM_COD_LOJA0 and PARAM_COD_LOJA1. A missing parameter leaves null at its position, and
   * quantidade 0 yields an empty array.
   */
  private String[] getParametros(int quantidade, String nomeCampo) {
    String[] valores = new String[quantidade];
    for (int i = 0; i < quantidade; i++) {
      valores[i] = getParameter(nomeCampo + i);
    }
    return valores;
  }
  /**
   * Prints the stack trace to standard output and returns, so the caller carries on after its
   * catch block.
   */
  private void handleException(java.lang.Throwable exception) {

    exception.printStackTrace(System.out);

  }
  /**
   * Sets static defaults that every instance of the listed component classes shares. These are
   * image base paths from the image URL, status bar store and user names, tooltip texts looked up
   * by message key and session id, the date mask, and the money and percent formats. param must
   * already be built by criarParametrosCliente, since the tooltip texts are requested from it.
   */
  private void inicializaBeans(ParametrosCliente param) {
    CSIFrame.setUrlImagem(param.getUrlImagens());
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));

    // inicializa componentes de exibição de dados (Browser Integrator, Browser Consulta,
    // Browser Relacionamento NN
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(
      param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));
    CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
    CSIBrowserConsulta.defineToolTipBotaoBusca(
      param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

    // Looked up once and reused for the include and exclude buttons of the three relationship
    // components below.
    String toolTipInlcui = param.getMsg("TOOLTIP_INCLUI_RELNN", param.getIdSessao());
    String toolTipExlcui = param.getMsg("TOOLTIP_EXCLUI_RELNN", param.getIdSessao());

    CSIRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
    CSIRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
    CSIRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);

    CSIGenericRelacionamentoNN.setCaminhoBase(param.getUrlImagens());
    CSIGenericRelacionamentoNN.defineToolTipBotaoInclui(toolTipInlcui);
    CSIGenericRelacionamentoNN.defineToolTipBotaoExclui(toolTipExlcui);

    CSIRelacionamentoNNDuplo.setCaminhoBase(param.getUrlImagens());
    CSIRelacionamentoNNDuplo.defineToolTipBotaoInclui(toolTipInlcui);
    CSIRelacionamentoNNDuplo.defineToolTipBotaoExclui(toolTipExlcui);

    CSIDate.setDefaultMask(param.getPadraoData());

    // The money format puts the currency symbol in front, with the minus sign after it for
    // negatives and no suffixes, e.g. symbol R$ gives the positive prefix R$ and the negative
    // prefix R$-.
    InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
    interMoney.setDecimalDisplay(param.getSeparadorDecimal());
    // Only the first character of each separator is used for input and grouping; an empty
    // separator parameter throws StringIndexOutOfBoundsException.
    interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
    interMoney.setPositivePrefix(param.getSimboloMoeda());
    interMoney.setNegativeSufix("");
    interMoney.setPositiveSufix("");
    CSIMoney.setInternacionalizacaoDefault(interMoney);

    // Built like the money format, with the decimal and grouping separators then taken from the
    // client parameters.
    InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
    interPercent.setDecimalDisplay(param.getSeparadorDecimal());
    interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    CSIPercent.setInternacionalizacaoDefault(interPercent);

    // inicializa componentes REL N-N
    CSIDoubleList.setCaminhoBase(param.getUrlImagens());
    CSIDoubleList.defineTooltipBotaoAdiciona(param.getMsg("TOOLTIP_BOTAO_ADICIONA", param.getIdSessao()));
    CSIDoubleList.defineTooltipBotaoAdicionaTodos(param.getMsg("TOOLTIP_BOTAO_ADICIONA_TODOS", param.getIdSessao()));
    CSIDoubleList.defineTooltipBotaoRemove(param.getMsg("TOOLTIP_BOTAO_REMOVE", param.getIdSessao()));
    CSIDoubleList.defineTooltipBotaoRemoveTodos(param.getMsg("TOOLTIP_BOTAO_REMOVE_TODOS", param.getIdSessao()));
  }
  public void init() {
    this.setName("AppletPlanoParcelaFixa");
    this.setSize(0, 0);
    this.setContentPane(getJAppletContentPane());

    try {
      // instancia URL
      url = new URL(getParameter("URL"));
      CSIDebug.println("AppletPlanoParcelaFixa -> init -> URL = " + getParameter("URL"), 3);
      // cria o SS
      ParametrosCliente param = criarParametrosCliente();
      // inicializa objetos GUI
      inicializaBeans(param);
      // pega permissoes acesso
      boolean acessoInc = (Boolean.valueOf(getParameter("ACESSO_INC"))).booleanValue();
      // Boolean.valueOf gives true only for a case-insensitive "true", so an absent ACESSO_*
      // parameter turns that permission off.
      boolean acessoAlt = (Boolean.valueOf(getParameter("ACESSO_ALT"))).booleanValue();
      boolean acessoExc = (Boolean.valueOf(getParameter("ACESSO_EXC"))).booleanValue();
      boolean acessoBus = (Boolean.valueOf(getParameter("ACESSO_BUS"))).booleanValue();

      ImpCadastroPlanoPagamentoGuiServletProxy impCadMerc =
        new ImpCadastroPlanoPagamentoGuiServletProxy(url);
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
      ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao =
        new ImpDataSourceComPaginacaoGuiServletProxy(url);

      // QUANT_NIVEL gives the number of levels, and each PARAM_QUANT_DIG_POR_NIVELi is parsed to
      // an int, e.g. QUANT_NIVEL 2 with values 3 and 4 gives {3, 4}. A missing or non-numeric
      // entry throws NumberFormatException, which the catch below handles.
      int nNiveisMerc = Integer.parseInt(getParameter("QUANT_NIVEL"));
      String[] digitosNiveis = getParametros(nNiveisMerc, "PARAM_QUANT_DIG_POR_NIVEL");
      int[] digMercInt = new int[digitosNiveis.length];

      for (int i = 0; i < digitosNiveis.length; i++) {
        digMercInt[i] = Integer.parseInt(digitosNiveis[i]);
      }

      // Store codes and descriptions are read with one count, so they are parallel arrays of equal
      // length.
      int qtdeLojas = Integer.parseInt(getParameter("QUANT_LOJAS"));
      String[] codigosLojas = getParametros(qtdeLojas, "PARAM_COD_LOJA");
      String[] descricoesLojas = getParametros(qtdeLojas, "PARAM_DESC_LOJA");

      tela =
        new TelaPlanoPagamentoParcelasFixas(
           param,
           impEnt,
           impCadMerc,
           impDesc,
           impDS,
           impDSPaginacao,
           acessoInc,
           acessoAlt,
           acessoExc,
           acessoBus,
           digMercInt, 
           codigosLojas,
           descricoesLojas);
      // Started only after the screen has all proxies, permissions, level digit counts and stores.
      tela.play();

    } catch (Throwable exc) {
      handleException(exc);
    }

  }
  public void paint(Graphics g) {
    super.paint(g);
  }
}
