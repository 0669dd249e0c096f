/*
 * Starts the currency maintenance screen inside a browser applet. init reads the server URL from
 * the page and builds a ParametrosCliente from further page parameters and a cached message table.
 * It pushes image paths, status-bar texts, tooltips, a date mask and number formats into
 * class-wide settings of the shared GUI beans. It then creates service proxies bound to the same
 * URL and passes them, with four access flags, to TelaMoeda before calling play. Any throwable
 * raised along that sequence is caught and only printed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaMoeda.TelaMoeda;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroMoedaGuiServletProxy;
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
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletMoeda extends JApplet {

  private JPanel ivjJAppletContentPane = null;
  private TelaMoeda tela;
  private URL url;

  /**
   * Relies on url having been set by init first, because the constants proxy handed to the new
   * ParametrosCliente is created from it.
   */
  private ParametrosCliente criarParametrosCliente()throws ExcecaoDadoInvalido {

    String idSessao = getParameter( "idSessao" );
    String urlImagens = getParameter("urlImagem");
    String icone = getParameter( "icone" );
    String data = getParameter( "formatoData" );
    String decimal = getParameter( "separadorDecimal" );
    String grupo = getParameter( "separadorGrupo" );
    String moeda = getParameter( "simboloMoeda" );

    ImpConstantesGuiServletProxy impDesc = new ImpConstantesGuiServletProxy(url);

    ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens, icone , impDesc, data, decimal, grupo, moeda);
    // QUANT_MSGS must be present and numeric: Integer.parseInt throws NumberFormatException on a
    // missing (null) or non-numeric value. A negative count makes getParametros fail with
    // NegativeArraySizeException.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

    // Codes and messages are read as parallel arrays of equal length, so cods[i] pairs with
    // msgs[i]. With a count of 2 this reads PARAM_COD0 and PARAM_COD1, then PARAM_MSG0 and
    // PARAM_MSG1.
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

    paramCliente.adicionarConstantesCache(cods,msgs);	

    return paramCliente;
  }

  public String getAppletInfo() {
    return "AppletMoeda\n";
  }

  /**
   * Builds the pane on the first call only and returns the same one afterwards. The null layout
   * means children are placed by absolute bounds.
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
    // The index is appended to the base name with no separator. A name absent from the page leaves
    // null in that slot rather than throwing.
    for (int i=0;i<quantidade;i++) {
      valores[i] = getParameter(nomeCampo+i);
    }
    return valores;
  }
  /**
   * Prints a banner and the stack trace to standard output instead of rethrowing, so init returns
   * normally after a failure.
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Every call here is a static setter, so the values are held per bean class rather than per
   * instance. They are set before TelaMoeda is constructed.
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
    // Only the first character of each separator string is used for input and grouping, so an
    // empty separadorDecimal or separadorGrupo throws StringIndexOutOfBoundsException. With
    // separadorDecimal "," both the display text and the input character are a comma.
    interMoney.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interMoney.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    // With simboloMoeda "$", a positive amount is prefixed "$" and a negative one "$-", and
    // neither has a suffix.
    interMoney.setNegativePrefix(param.getSimboloMoeda()+"-");
    interMoney.setPositivePrefix(param.getSimboloMoeda());
    interMoney.setNegativeSufix("");
    interMoney.setPositiveSufix("");
    CSIMoney.setInternacionalizacaoDefault(interMoney);

    // CSIPercent
    InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",",',','.',3,11,3,"(","%)","","%");
    // Only the decimal and grouping separators are replaced with the client's values; the other
    // constructor arguments are kept as given.
    interPercent.setDecimalDisplay(param.getSeparadorDecimal());
    interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    CSIPercent.setInternacionalizacaoDefault(interPercent);
  }
  /**
   * Order matters: url is parsed first because criarParametrosCliente and every proxy use it, and
   * the beans are configured before the screen is built.
   */
  public void init() {
    CSIDebug.println("AppletMoeda::init->inicio",3);

    setName("AppletMoeda");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      // A missing or malformed URL parameter makes the URL constructor throw. The catch below only
      // prints it, so no screen is created.
      url = new URL(getParameter("URL"));
      ParametrosCliente param = criarParametrosCliente();

      inicializaBeans(param);

      CSIDebug.println("AppletMoeda::init->URL="+getParameter("URL"),3);
      // Boolean.valueOf gives true only for the text "true" in any letter case. A missing or
      // different value passes false for that flag.
      boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
      boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
      ImpCadastroMoedaGuiServletProxy impCadMerc = new ImpCadastroMoedaGuiServletProxy(url);
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);

      CSIDebug.println("AppletMoeda::init->Vai criar a TelaMoeda",3);
      tela = new TelaMoeda(param, impEnt, impCadMerc, impDesc, impDS, acessoInc,acessoAlt,acessoExc,acessoBus);
      CSIDebug.println("AppletMercadologico::init->TelaMoeda criada",3);

      tela.play();
    } catch (Throwable exc) {
      handleException(exc);
    }
    CSIDebug.println("AppletMercadologico -> init -> fim");
  }
  public void paint(Graphics g) {
    super.paint(g);
  }
}
