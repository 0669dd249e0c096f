/*
 * Starts the merchandise-level maintenance screen as an applet and times each stage of its
 * start-up. init parses the server URL and builds ParametrosCliente with the cached message pairs.
 * It sets class-wide image paths, status-bar texts, tooltips, a date mask, and money and percent
 * formats on the GUI beans. It then reads four access flags, creates service proxies on the same
 * URL, builds TelaNivelMercadologico and calls play. Elapsed milliseconds per stage go to standard
 * output; failures are printed and swallowed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaNivelMercadologico.TelaNivelMercadologico;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroNivelMercadologicoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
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

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletNivelMercadologico extends JApplet {

  private JPanel ivjJAppletContentPane = null;
  private TelaNivelMercadologico tela;
  private URL url;

  /**
   * url must already hold the parsed server address, because the constants proxy passed into
   * ParametrosCliente is created from it.
   */
  private ParametrosCliente criarParametrosCliente() throws ExcecaoDadoInvalido {

    String idSessao = getParameter("idSessao");
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter("icone");
    String data = getParameter("formatoData");
    String decimal = getParameter("separadorDecimal");
    String grupo = getParameter("separadorGrupo");
    String moeda = getParameter("simboloMoeda");

    ImpConstantesGuiServletProxy impCons = new ImpConstantesGuiServletProxy(url);

    ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone, impCons, data, decimal, grupo, moeda);
    // Integer.parseInt throws NumberFormatException when QUANT_MSGS is missing or not numeric. A
    // negative value makes the array allocation in getParametros throw.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

    // Both arrays have nParamsMsgs entries and are matched by index. A count of 2 reads
    // PARAM_COD0/PARAM_MSG0 and PARAM_COD1/PARAM_MSG1.
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

    paramCliente.adicionarConstantesCache(cods, msgs);

    return paramCliente;
  }

  public String getAppletInfo() {
    return "AppletNivelMercadologico\n";
  }

  /**
   * The panel is made only on the first call. Its null layout requires children to be positioned
   * by explicit bounds.
   */
  private JPanel getJAppletContentPane() {
    if (ivjJAppletContentPane == null) {
      try {
        ivjJAppletContentPane = new JPanel();
        ivjJAppletContentPane.setName("JAppletContentPane");
        ivjJAppletContentPane.setLayout(null);
        ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJAppletContentPane;
  }
  /**
  * Retorna um array de String com os parâmetros que foram passados na invocação
  * 
  * @param quantidade- indica a quantidade de parâmetros
  * @param nomeCampo- é o nome do parâmetro no tag param do Applet
  * @return String[] 
  */
  private String[] getParametros(int quantidade, String nomeCampo) {
    String[] valores = new String[quantidade];
    for (int i = 0; i < quantidade; i++) {
      // The plain concatenation "PARAM_MSG" + 0 yields "PARAM_MSG0". A parameter not on the page
      // leaves null in that slot.
      valores[i] = getParameter(nomeCampo + i);
    }
    return valores;
  }
  /**
   * Only prints the banner and stack trace to standard output; the caller carries on as if nothing
   * was thrown.
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * All settings go through static setters, so they are held per bean class and are in place
   * before TelaNivelMercadologico is constructed.
   */
  private void inicializaBeans(ParametrosCliente param) {

    //===> INICIALIZACAO DOS BEANS
    // CSIFrame
    CSIFrame.setUrlImagem(param.getUrlImagens());

    // CSIFrameStatusBar
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    System.out.println("AppletMercadologico -> inicializaBeans -> nomeLoja = "+getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    System.out.println("AppletMercadologico -> inicializaBeans -> nomeUsuario = "+getParameter("nomeUsuario"));

    // CSIBrowserIntegrator
    CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
    CSIBrowserIntegrator.defineToolTipBotaoIntegrator(param.getMsg("TOOLTIP_BROWSER_INTEGRATOR", param.getIdSessao()));

    // CSIDoubleList
    CSIDoubleList.setCaminhoBase(param.getUrlImagens());

    // CSIBrowserConsulta
    CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
    CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA", param.getIdSessao()));

    // CSIDate
    CSIDate.setDefaultMask(param.getPadraoData());

    // CSIMoney
    InternacionalizacaoNumero interMoney = new InternacionalizacaoNumero();
    interMoney.setDecimalDisplay(param.getSeparadorDecimal());
    // Input and grouping use the first character only, so an empty separator string throws
    // StringIndexOutOfBoundsException. A decimal separator "," sets both the display text and the
    // input character to a comma.
    interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    // With simboloMoeda "$", positives are prefixed "$" and negatives "$-", and both suffixes are
    // empty.
    interMoney.setNegativePrefix(param.getSimboloMoeda() + "-");
    interMoney.setPositivePrefix(param.getSimboloMoeda());
    interMoney.setNegativeSufix("");
    interMoney.setPositiveSufix("");
    CSIMoney.setInternacionalizacaoDefault(interMoney);

    // CSIPercent
    InternacionalizacaoNumero interPercent =
      new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
    // The percent format keeps its constructor arguments except the decimal and grouping
    // separators, which are replaced with the client's.
    interPercent.setDecimalDisplay(param.getSeparadorDecimal());
    interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    CSIPercent.setInternacionalizacaoDefault(interPercent);
  }
  public void init() {
    // Total start-up time is measured from here, before the content pane is built. It is printed
    // after the catch, so it appears even when a stage fails.
    long tempo = System.currentTimeMillis();
    setName("AppletNivelMercadologico");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      url = new URL(getParameter("URL"));
      long tempo2 = System.currentTimeMillis();
      ParametrosCliente param = criarParametrosCliente();
      // Each stage records its own start time and prints the elapsed milliseconds. A stage that
      // throws prints no timing line, because control jumps straight to the catch.
      System.out.println("* -> AppletNivelMercadologico -> init -> CRIAR PARAM CLIENTE =" + (System.currentTimeMillis() - tempo2));

      long tempo3 = System.currentTimeMillis();
      inicializaBeans(param);
      System.out.println("* -> AppletNivelMercadologico -> init -> INICIALIZA BEANS =" + (System.currentTimeMillis() - tempo3));

      long tempo4 = System.currentTimeMillis();
      // A flag is true only for the text "true" in any case. A missing parameter yields false.
      boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
      boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
      System.out.println("* -> AppletNivelMercadologico -> init -> GET_PARAMETERS =" + (System.currentTimeMillis() - tempo4));
      long tempo5 = System.currentTimeMillis();
      // Every proxy is bound to the same url, so they all address one server.
      ImpCadastroNivelMercadologicoGuiServletProxy impCadNivelMerc =
        new ImpCadastroNivelMercadologicoGuiServletProxy(url);
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
      System.out.println(
        "* -> AppletNivelMercadologico -> init -> CRIAR INTERF. COMUNIC. =" + (System.currentTimeMillis() - tempo5));
      long tempo6 = System.currentTimeMillis();
      tela =
        new TelaNivelMercadologico(param, impEnt, impCadNivelMerc, impDesc, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);
      System.out.println(
        "* -> AppletNivelMercadologico -> init -> CRIAR TELA MERCADOLOGICO =" + (System.currentTimeMillis() - tempo6));

      long tempo7 = System.currentTimeMillis();
      // The printed time covers play itself, measured after the screen has been constructed.
      tela.play();
      System.out.println(
        "* -> AppletNivelMercadologico -> init -> PLAY TELA MERCADOLOGICO =" + (System.currentTimeMillis() - tempo7));
    } catch (Throwable exc) {
      handleException(exc);
    }
    System.out.println(
      "* -> AppletNivelMercadologico -> init -> TEMPO TOTAL =" + (System.currentTimeMillis() - tempo));
  }
  public void paint(Graphics g) {
    super.paint(g);
  }
}
