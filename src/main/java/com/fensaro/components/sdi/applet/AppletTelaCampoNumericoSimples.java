/*
 * Opens a TelaCampoNumericoSimples screen from a Swing applet whose whole setup comes from applet
 * parameters. init sets a white content pane with no layout manager and reads URL into url, then
 * criarParametrosCliente builds a ParametrosClienteSDI around a proxy made from that url, adding
 * QUANT_MSGS code/message pairs. init then hands Ponte.getCache() and a new CSIMessageManager to
 * the screen and shows it. handleException prints every Throwable.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoNumericoSimples;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTelaCampoNumericoSimples extends JApplet implements IntConstantesParametrizador
{
  /**
   * Created lazily by getJAppletContentPane and kept for later calls.
   */
  private JPanel ivjJAppletContentPane = null;
  
  private TelaCampoNumericoSimples tela;
  /**
   * Set in init before criarParametrosCliente reads it for the proxy.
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
    
	// A missing QUANT_MSGS throws NumberFormatException, which is not an ExcecaoDadoInvalido but
	// is still caught in init; a count of 0 gives empty arrays.
	int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
    // Codes and messages are paired by position, e.g. index 1 joins PARAM_COD1 with PARAM_MSG1.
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
      return "AppletTelaCampoNumericoSimples\n";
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
        // With a null layout, components added to this pane need explicit bounds.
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
    
    // For quantidade 2 and PARAM_MSG this reads PARAM_MSG0 and PARAM_MSG1; a negative quantidade
    // already failed at the array allocation above.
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
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Initializes the applet.
   */
  public void init() 
  {
	setName("AppletTelaCampoNumericoSimples");
    // The applet area itself is requested at zero size.
    setSize(0, 0);
    setContentPane(getJAppletContentPane());
    
    try
    {
      // Has to run first because criarParametrosCliente builds its proxy from url; a bad or absent
      // URL parameter throws here and skips the screen.
      url = new URL(this.getParameter("URL"));
      System.out.println("AppletTelaCampoNumericoSimples -> init -> URL = " + this.getParameter("URL"));

      // Its returned ParametrosClienteSDI is not kept; init reads Ponte.getCache() next.
      criarParametrosCliente();
      ColecaoConstante colecaoConstante = Ponte.getCache();
      
      CSIMessageManager msgManager = new CSIMessageManager();
      
      tela = new TelaCampoNumericoSimples(colecaoConstante,msgManager);
      tela.show();
    }
    catch (java.lang.Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
    // Also printed after a failure, so it only marks the end of init.
    System.out.println("AppletTelaCampoNumericoSimples -> init -> fim");
  }
  
  public void paint(Graphics g)
  {
    super.paint(g);
  }
}
