/*
 * Reads the applet's HTML parameters to build a ParametrosCliente, sets shared static GUI settings
 * from it, and opens a TelaPercentualImposto wired to servlet proxies that all use the single URL
 * parameter. init drives the whole flow in a fixed order. It stores the URL in a field first,
 * because criarParametrosCliente builds its constants proxy from that field. It then builds the
 * client parameters, sets the static image paths, status bar and percent format, reads four access
 * flags and starts the screen with play. Any Throwable in that sequence is caught and printed, and
 * init still returns normally.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaPercentualImposto.TelaPercentualImposto;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroPercentualImpostoGuiServletProxy;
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
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/*
Descricao:        Applet para manutencao de Percentuais de Imposto em Lote
*/
public class AppletPercentualImposto extends JApplet {

  private JPanel ivjJAppletContentPane = null;
  /**
   * Set at the start of init's try block, before criarParametrosCliente runs; every proxy created
   * in this class gets this same URL.
   */
  private URL url;
  /**
   * Stays null if init fails before the screen is constructed.
   */
  private TelaPercentualImposto tela;

  /**
   * Builds the client parameters from the session, image, icon, date and number format parameters,
   * then caches message code/text pairs read as numbered parameters. A missing or non-integer
   * QUANT_MSGS throws NumberFormatException, which init catches.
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
    // Codes and messages are read with the same count, so position i of cods pairs with position i
    // of msgs.
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

    // adiciona no SS, constantes em cache
    paramCliente.adicionarConstantesCache(cods, msgs);

    return paramCliente;
  }

  public String getAppletInfo() {
    return "AppletPercentualImposto\n";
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
   * Reads numbered parameters by appending the index to the base name, e.g. quantidade 2 with
   * PARAM_COD reads PARAM_COD0 and PARAM_COD1. A missing parameter leaves null at its position,
   * and quantidade 0 gives an empty array.
   */
  private String[] getParametros(int quantidade, String nomeCampo) {
    String[] valores = new String[quantidade];
    for (int i = 0; i < quantidade; i++) {
      valores[i] = getParameter(nomeCampo + i);
    }
    return valores;
  }
  private void handleException(java.lang.Throwable exception) {

    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);

  }
  private void inicializaBeans(ParametrosCliente param) {
    CSIFrame.setUrlImagem(param.getUrlImagens());
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    System.out.println("AppletPercentualImposto -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    System.out.println("AppletPercentualImposto -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));
    // The constructor's separators are followed by setters that take the client's separators. The
    // char settings use only the first character, so an empty separator parameter throws
    // StringIndexOutOfBoundsException.
    InternacionalizacaoNumero interPercent = new InternacionalizacaoNumero(",", ',', '.', 3, 11, 3, "(", "%)", "", "%");
    interPercent.setDecimalDisplay(param.getSeparadorDecimal());
    interPercent.setDecimalInput(param.getSeparadorDecimal().charAt(0));
    interPercent.setGroupingSymbol(param.getSeparadorGrupo().charAt(0));
    CSIPercent.setInternacionalizacaoDefault(interPercent);
  }
  public void init() {
    this.setName("AppletPercentualImposto");
    this.setSize(0, 0);
    this.setContentPane(getJAppletContentPane());

    try {
      // instancia URL
      url = new URL(getParameter("URL"));
      CSIDebug.println("AppletPercentualImposto -> init -> URL = " + getParameter("URL"), 3);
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

      ImpCadastroPercentualImpostoGuiServletProxy impCadFigura =
        new ImpCadastroPercentualImpostoGuiServletProxy(url);
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
      ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao =
        new ImpDataSourceComPaginacaoGuiServletProxy(url);

      tela =
        new TelaPercentualImposto(
          param,
          impEnt,
          impCadFigura,
          impDesc,
          impDS,
          impDSPaginacao,
          acessoInc,
          acessoAlt,
          acessoExc,
          acessoBus);
      // Called last, after the screen has received all proxies and permissions.
      tela.play();
    } catch (Throwable exc) {
      handleException(exc);
    }
    CSIDebug.println("AppletPercentualImposto -> init -> fim");
  }
  public void paint(Graphics g) {
    super.paint(g);
  }
}
