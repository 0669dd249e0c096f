/*
 * Starts the operation-nature maintenance screen as an applet, following the same start-up
 * sequence as the other applets here. It parses the server URL, builds ParametrosCliente with its
 * cached messages, sets class-wide bean options, creates proxies on that URL, then builds
 * TelaNaturezaOperacao with four access flags and calls play. Unlike AppletMoeda, it configures
 * only the frame and status-bar beans, and it adds a paginated data-source proxy for the screen.
 * Failures anywhere in init are printed and swallowed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaNaturezaOperacao.TelaNaturezaOperacao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroNaturezaOperacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceComPaginacaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletNaturezaOperacao extends JApplet {

  private JPanel ivjJAppletContentPane = null;
  private URL url;
  private TelaNaturezaOperacao tela;

  /**
   * Needs url already assigned by init, since the constants proxy given to ParametrosCliente is
   * built from it.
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
    // A missing or non-numeric QUANT_MSGS makes Integer.parseInt throw NumberFormatException, and
    // a negative count fails when the arrays are allocated.
    int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

    // Reads two parallel arrays of the same length: for a count of 1, PARAM_COD0 is paired with
    // PARAM_MSG0.
    String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
    String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

    paramCliente.adicionarConstantesCache(cods,msgs);	

    return paramCliente;
  }

  public String getAppletInfo() {
    return "AppletNaturezaOperacao\n";
  }

  /**
   * Lazily creates a single white panel with a null layout and returns that same instance on later
   * calls.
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
    for (int i=0;i<quantidade;i++) {
      // Builds each name as base plus index, for example "PARAM_COD" and 3 giving "PARAM_COD3". An
      // absent parameter stores null.
      valores[i] = getParameter(nomeCampo+i);
    }
    return valores;
  }
  /**
   * Reports to standard output and does not rethrow, so init always finishes and reaches its
   * closing debug line.
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Sets only the image paths and the store and user names. Tooltips, the date mask and number
   * formats of the other beans are not touched here.
   */
  private void inicializaBeans(ParametrosCliente param) {

    //===> INICIALIZACAO DOS BEANS
    // CSIFrame
    CSIFrame.setUrlImagem(param.getUrlImagens());

    // CSIFrameStatusBar
    CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
    // A missing nomeLoja or nomeUsuario passes null to the status bar, and the echo line prints
    // the text null.
    CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
    System.out.println("AppletNaturezaOperacao -> inicializaBeans -> nomeLoja = "+getParameter("nomeLoja"));
    CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
    System.out.println("AppletNaturezaOperacao -> inicializaBeans -> nomeUsuario = "+getParameter("nomeUsuario"));
  }
  public void init() {
    setName("AppletNaturezaOperacao");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());

    try {
      // The URL is parsed before anything else because criarParametrosCliente and all proxies
      // depend on it. A missing value throws here and skips the rest.
      url = new URL(getParameter("URL"));
      CSIDebug.println("AppletNaturezaOperacao -> init -> URL = "+getParameter("URL"),3);

      ParametrosCliente param = criarParametrosCliente();
      inicializaBeans(param);

      // Each flag is true only when its parameter reads "true", ignoring case; anything else,
      // including absence, gives false.
      boolean acessoInc = Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
      boolean acessoAlt = Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
      boolean acessoExc = Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
      boolean acessoBus = Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
      ImpCadastroNaturezaOperacaoGuiServletProxy impCadFigura = new ImpCadastroNaturezaOperacaoGuiServletProxy(url);
      ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);
      ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
      ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
      // The paginated data-source proxy uses the same server URL and is passed to the screen next
      // to the plain data source.
      ImpDataSourceComPaginacaoGuiServletProxy impDSPaginacao = new ImpDataSourceComPaginacaoGuiServletProxy(url);

      tela = new TelaNaturezaOperacao(param, impEnt, impCadFigura, impDesc, impDS, impDSPaginacao, acessoInc,acessoAlt,acessoExc,acessoBus);
      tela.play();
    } catch (Throwable exc) {
      handleException(exc);
    }
    // Sits after the catch, so it runs whether start-up succeeded or failed.
    CSIDebug.println("AppletNaturezaOperacao -> init -> fim");
  }
  public void paint(Graphics g) {
    super.paint(g);
  }
}
