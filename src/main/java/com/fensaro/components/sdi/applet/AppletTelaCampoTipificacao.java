/*
 * Opens a TelaCampoTipificacao screen from a Swing applet configured entirely by applet
 * parameters. init installs a white, layout-free content pane and stores the URL parameter in url,
 * which criarParametrosCliente uses to build the proxy inside a ParametrosClienteSDI along with
 * format, separator and QUANT_MSGS code/message parameters. init then shows the screen using
 * Ponte.getCache() and a new CSIMessageManager.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoTipificacao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTelaCampoTipificacao extends JApplet implements IntConstantesParametrizador
{
  /**
   * Built by the first getJAppletContentPane call, then reused.
   */
  private JPanel ivjJAppletContentPane = null;
  
  private TelaCampoTipificacao tela;
  /**
   * Assigned first in init, since criarParametrosCliente reads it.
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
    
	// A missing or non-numeric QUANT_MSGS throws NumberFormatException, caught in init; 0 gives
	// empty arrays.
	int nParamsMsgs = Integer.parseInt(this.getParameter("QUANT_MSGS"));
    // Matched by position: PARAM_COD3 and PARAM_MSG3 both land at index 3.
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
      // The name is returned with a trailing newline.
      return "AppletTelaCampoTipificacao\n";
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
    
    // The index is appended to the name, e.g. quantidade 2 reads PARAM_MSG0 and PARAM_MSG1; unset
    // parameters stay null.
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
    // Goes to standard output and returns, so execution continues.
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * Initializes the applet.
   */
  public void init() 
  {
	setName("AppletTelaCampoTipificacao");
    // Requests a zero-size applet area.
    setSize(0, 0);
    setContentPane(getJAppletContentPane());
    
    try
    {
      // Needed before criarParametrosCliente, which builds its proxy from url; a null or malformed
      // URL throws here.
      url = new URL(this.getParameter("URL"));
      System.out.println("AppletTelaCampoTipificacao -> init -> URL = " + this.getParameter("URL"));

      criarParametrosCliente();
      // Read only after criarParametrosCliente has run.
      ColecaoConstante colecaoConstante = Ponte.getCache();
      
      CSIMessageManager msgManager = new CSIMessageManager();
      
      tela = new TelaCampoTipificacao(colecaoConstante,msgManager);
      tela.show();
    }
    catch (java.lang.Throwable ivjExc) 
    {
      handleException(ivjExc);
    }
    // Printed whether or not the try block succeeded.
    System.out.println("AppletTelaCampoTipificacao -> init -> fim");
  }
  
  public void paint(Graphics g)
  {
    // Leaves painting to JApplet unchanged.
    super.paint(g);
  }
}
