/*
 * Opens a TelaCampoTexto screen from a Swing applet driven only by applet parameters. init
 * installs a white, layout-free content pane, stores the URL parameter in url, and calls
 * criarParametrosCliente, which builds a ParametrosClienteSDI with a proxy made from url plus
 * QUANT_MSGS code/message pairs read through getParametros. init then gives Ponte.getCache() and a
 * new CSIMessageManager to the screen and shows it; failures are printed.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoTexto;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTelaCampoTexto extends JApplet implements IntConstantesParametrizador 
{
  /**
   * Created lazily on the first getJAppletContentPane call and reused after.
   */
  private JPanel ivjJAppletContentPane = null;
  
  private TelaCampoTexto tela;
  /**
   * Null until init parses the URL parameter; the proxy is built from it.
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
    
	// QUANT_MSGS absent gives NumberFormatException; 0 makes both arrays empty; a negative count
	// fails in getParametros.
	int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
    // Entries pair by index, so cods[0] from PARAM_COD0 goes with msgs[0] from PARAM_MSG0.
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
      return "AppletTelaCampoTexto\n";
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
        // Absolute positioning: added components must set their own bounds.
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
    
    // With quantidade 2 and PARAM_COD, this reads PARAM_COD0 and PARAM_COD1; a parameter that is
    // not set leaves null.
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
    // Prints to standard output and returns, leaving the caller to continue.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Initializes the applet.
   */
  public void init() 
  {
	setName("AppletTelaCampoTexto");
    setSize(0, 0);
    setContentPane(getJAppletContentPane());
    
    try
    {
      // Precedes criarParametrosCliente because the proxy reads url; a missing or malformed URL
      // throws here and nothing below runs.
      url = new URL(this.getParameter("URL"));
      System.out.println("AppletTelaCampoTexto -> init -> URL = " + this.getParameter("URL"));

      criarParametrosCliente();
      ColecaoConstante colecaoConstante = Ponte.getCache();
      
      CSIMessageManager msgManager = new CSIMessageManager();
      
      tela = new TelaCampoTexto(colecaoConstante,msgManager);
      tela.show();
    }
    catch (java.lang.Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
    // Printed even if the try block failed.
    System.out.println("AppletTelaCampoTexto -> init -> fim");
  }
  
  public void paint(Graphics g)
  {
    super.paint(g);
  }
}
