/*
 * Opens a TelaCampoOperacao screen from a Swing applet, configured only by applet parameters. init
 * installs a lazily built white content pane, saves the URL parameter in url, and calls
 * criarParametrosCliente, which wraps session, image, format and separator parameters and a proxy
 * built from url into a ParametrosClienteSDI, then adds QUANT_MSGS code/message pairs. init then
 * shows the screen with Ponte.getCache() and a new CSIMessageManager.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoOperacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTelaCampoOperacao extends JApplet implements IntConstantesParametrizador
{
  /**
   * Null until the first call to getJAppletContentPane creates it.
   */
  private JPanel ivjJAppletContentPane = null;
  
  private TelaCampoOperacao tela;
  /**
   * Read by criarParametrosCliente, so init assigns it first.
   */
  private URL url;

  /**
   * cria um objeto ParametrosClienteSDI com os parametros do applet
   */
  private ParametrosClienteSDI criarParametrosCliente() throws ExcecaoDadoInvalido
  {
    String idSessao = this.getParameter("idSessao");
    String urlImagens = this.getParameter("urlImagem");
    String icone = this.getParameter("icone");
    
    String data = this.getParameter("formatoData");
    String decimal = this.getParameter("separadorDecimal");
    String grupo = this.getParameter("separadorGrupo");
    String moeda = this.getParameter("simboloMoeda");
    ImpConstantesGuiServletSDIProxy impDesc = new ImpConstantesGuiServletSDIProxy(url);
    
    ParametrosClienteSDI paramCliente = new ParametrosClienteSDI(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda, null, null, null);
    
    String[] cods;
    String[] msgs;
    
    // parseInt throws NumberFormatException when QUANT_MSGS is absent or not a number; init
    // catches it and the screen is not shown.
    int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
    // Index i of cods matches index i of msgs: PARAM_COD0 pairs with PARAM_MSG0.
    cods = getParametros(nParamsMsgs, "PARAM_COD");
    msgs = getParametros(nParamsMsgs, "PARAM_MSG");
    paramCliente.adicionarConstantesCache(cods,msgs);
    
    return paramCliente;
  }

  /**
   * Return the AppletInfo property value.
   * @return java.lang.String
   */
  public String getAppletInfo() 
  {
      // The returned name ends with a newline.
      return "AppletTelaCampoOperacao\n";
  }

  /**
   * Return the JAppletContentPane property value.
   * @return javax.swing.JPanel
   */
  private JPanel getJAppletContentPane() 
  {
    if (ivjJAppletContentPane == null) 
    {
      try 
      {
        ivjJAppletContentPane = new javax.swing.JPanel();
        ivjJAppletContentPane.setName("JAppletContentPane");
        ivjJAppletContentPane.setLayout(null);
        ivjJAppletContentPane.setBackground(new java.awt.Color(255, 255, 255));
      } 
      catch (java.lang.Throwable ivjExc) 
      {
        handleException(ivjExc);
      }
    }
    return ivjJAppletContentPane;
  }

  /**
   * Retorna vetores de String associados a um campo do applet (sequencialmente de acordo com a quantidade)
   */
  private String[] getParametros(int quantidade, String nomeCampo)
  {
    String[] valores = new String[quantidade]; 
    
    // The index is appended to nomeCampo, so 3 entries read nomeCampo0, nomeCampo1 and nomeCampo2;
    // any absent one stays null.
    for (int i=0; i<quantidade; i++)
      valores[i] = this.getParameter(nomeCampo+i);
    
    return valores;
  }

  /**
   * Called whenever the part throws an exception.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) 
  {
    // Uses standard output and returns normally, so init continues after a failure.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Initializes the applet.
   */
  public void init() 
  {
    setName("AppletTelaCampoOperacao");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());
    
    try
    {
      // Must precede criarParametrosCliente, which builds the proxy from url; a null or malformed
      // value throws here.
      url = new URL(this.getParameter("URL"));
      System.out.println("AppletTelaCampoOperacao -> init -> URL = " + this.getParameter("URL"));

      criarParametrosCliente();
      // Called only after criarParametrosCliente has run.
      ColecaoConstante colecaoConstante = Ponte.getCache();
      
      CSIMessageManager msgManager = new CSIMessageManager();
      
      tela = new TelaCampoOperacao(colecaoConstante,msgManager);
      tela.show();
    }
    catch (java.lang.Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
    // Printed on success and failure alike.
    System.out.println("AppletTelaCampoOperacao -> init -> fim");
  }
  
  public void paint(Graphics g)
  {
    // Delegates to JApplet's painting without extra drawing.
    super.paint(g);
  }
}
