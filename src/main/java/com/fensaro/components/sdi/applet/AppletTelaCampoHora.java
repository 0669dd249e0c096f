/*
 * Opens a TelaCampoTipificacao screen from a Swing applet, configured only through applet
 * parameters. init installs a white content pane, stores the URL parameter, then calls
 * criarParametrosCliente, which builds a ParametrosClienteSDI from session, format and separator
 * parameters plus QUANT_MSGS code/message pairs. init then passes Ponte.getCache() and a new
 * CSIMessageManager to the screen and shows it. Any Throwable is printed by handleException.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoHora;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTelaCampoHora extends JApplet implements IntConstantesParametrizador 
{
  /**
   * Built on the first call to getJAppletContentPane and returned unchanged on later calls.
   */
  private JPanel ivjJAppletContentPane = null;
  private TelaCampoHora tela;
  /**
   * Assigned at the start of init and read by criarParametrosCliente, so it is null until init
   * runs.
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
    
    // An absent QUANT_MSGS makes parseInt throw NumberFormatException; 0 yields empty arrays, and
    // a negative value fails when getParametros allocates its array.
    int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
    // Both arrays share the index, so cods[2] comes from PARAM_COD2 and msgs[2] from PARAM_MSG2.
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
      return "AppletTelaCampoHora\n";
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
    
    // Names are built by appending the index, so quantidade 3 reads PARAM_COD0 to PARAM_COD2; an
    // absent parameter leaves null in that slot.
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
    // Prints to standard output and returns, so the caller keeps running.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Initializes the applet.
   */
  public void init() 
  {
	setName("AppletTelaCampoHora");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());
    
    try
    {
      // Must precede criarParametrosCliente, which builds the proxy from url; a missing or
      // malformed URL parameter throws here and skips the rest of the try block.
      url = new URL(this.getParameter("URL"));
      System.out.println("AppletTelaCampoHora -> init -> URL = " + this.getParameter("URL"));

      criarParametrosCliente();
      ColecaoConstante colecaoConstante = Ponte.getCache();
      
      CSIMessageManager msgManager = new CSIMessageManager();
      
      tela = new TelaCampoHora(colecaoConstante,msgManager);
      tela.show();
    }
    catch (java.lang.Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
    // Printed even when the try block failed, so it does not mean the screen was shown.
    System.out.println("AppletTelaCampoHora -> init -> fim");
  }
  
  public void paint(Graphics g)
  {
    super.paint(g);
  }
}
