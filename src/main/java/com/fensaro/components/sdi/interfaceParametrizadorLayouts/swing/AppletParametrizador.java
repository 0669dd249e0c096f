/*
 * Applet entry point that turns its page parameters into a ParametrosClienteSDI and builds and
 * starts a TelaParametrizador with it. init reads the service URL first, because
 * criarParametrosCliente builds the three servlet proxies from it. It then preloads the message
 * cache and three constant-type collections from indexed parameters, and sets the image and
 * status-bar settings of the shared GUI components. Any failure in this sequence is caught and
 * printed, and the screen is then not built.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.servlet.proxy.ImpSDIGuiTelas;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroDicionarioGuiServletSDIProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLayoutsSDIGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;

import java.net.URL;

import javax.swing.JApplet;

public class AppletParametrizador extends JApplet {
	private TelaParametrizador tela;

    /**
     * Service base URL from the "URL" parameter; set in init before criarParametrosCliente reads
     * it.
     */
    private URL url;
public AppletParametrizador() {
    super();
}
/**
 * Each QUANT_ value must be a decimal integer; a missing or non-numeric one makes parseInt throw,
 * which ends init. Codes and texts of each list are read with the same count, so their arrays
 * always match in length.
 */
private ParametrosClienteSDI criarParametrosCliente() throws ExcecaoDadoInvalido {
	String idSessao = getParameter("idSessao");
	String urlImagens = getParameter("urlImagem");
	String icone = getParameter("icone");
	String data = getParameter("formatoData");
	String decimal = getParameter("separadorDecimal");
	String grupo = getParameter("separadorGrupo");
	String moeda = getParameter("simboloMoeda");

	ImpConstantesGuiServletSDIProxy impDesc = new ImpConstantesGuiServletSDIProxy(url);
	ImpCadastroDicionarioGuiServletSDIProxy impCadDicionario = new ImpCadastroDicionarioGuiServletSDIProxy(url);
	ImpCadastroLayoutsSDIGuiServletProxy impCadLayoutsSDI = new ImpCadastroLayoutsSDIGuiServletProxy(url);
	ImpSDIGuiTelas impSDIgui = new ImpSDIGuiTelas();
	ParametrosClienteSDI paramCliente = new ParametrosClienteSDI(idSessao,urlImagens,icone,impDesc,data,decimal,grupo,moeda,impCadDicionario,impCadLayoutsSDI,impSDIgui);
	int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));
	String[] cods = getParametros(nParamsMsgs,"PARAM_COD");
	String[] msgs = getParametros(nParamsMsgs,"PARAM_MSG");
	paramCliente.adicionarConstantesCache(cods,msgs);
	
	int nParamsEnt = Integer.parseInt(getParameter("QUANT_ENTRADAS"));
	String[] codsEnt = getParametros(nParamsEnt,"PARAM_COD_ENTRADA");
	String[] descsEnt = getParametros(nParamsEnt,"PARAM_DESC_ENTRADA");
	// The entry, protocol and register lists are stored under types 11, 23 and 12, so
	// getTiposConstante answers these from cache.
	paramCliente.adicionarConstantesCacheTiposConstante(11,codsEnt,descsEnt);

	int nParamsProt = Integer.parseInt(getParameter("QUANT_PROTOCOLOS"));
	String[] codsProt = getParametros(nParamsProt,"PARAM_COD_PROTOCOLO");
	String[] descsProt = getParametros(nParamsProt,"PARAM_DESC_PROTOCOLO");
	paramCliente.adicionarConstantesCacheTiposConstante(23,codsProt,descsProt);

	int nParamsCad = Integer.parseInt(getParameter("QUANT_CADASTROS"));
	String[] codsCad = getParametros(nParamsCad,"PARAM_COD_CADASTRO");
	String[] descsCad = getParametros(nParamsCad,"PARAM_DESC_CADASTRO");
	paramCliente.adicionarConstantesCacheTiposConstante(12,codsCad,descsCad);

    // Registers the same object with Ponte before it is returned to init.
    Ponte.setParametroCliente(paramCliente);
	return paramCliente;
}
public String getAppletInfo() {
  return "com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.AppletParametrizador created using VisualAge for Java.";
}
/**
 * This method returns all the parameters made available with PARAM_NAME<INDEX> format
 *   @param nomeCampo PARAM_NAME
 */
private String[] getParametros(int quantidade,String nomeCampo) {
	// For quantidade 3 and PARAM_COD this reads PARAM_COD0, PARAM_COD1 and PARAM_COD2; an absent
	// parameter leaves null in its slot, and zero gives an empty array.
	String[] valores = new String[quantidade];
	for (int i=0;i<quantidade;i++) {
		valores[i] = getParameter(new StringBuffer(String.valueOf(nomeCampo)).append(i).toString());
	}
	return valores;
}
private void handleException(Throwable exception) {
}
/**
 * Copies the image base path into the static settings of the frame, double-list and status-bar
 * components, plus the store and user names for the status bar, before init creates the screen.
 */
private void inicializaBeans(ParametrosClienteSDI param) {
	CSIFrame.setUrlImagem(param.getUrlImagens());
	CSIDoubleListSdi.setCaminhoBase(param.getUrlImagens());
	CSIDoubleList.setCaminhoBase(param.getUrlImagens());
	CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
	CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
	CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
	
}
  public void init() {
    try {
      setName("AppletParametrizador");
      setSize(0, 0);
      // Must come first, since the proxies built in criarParametrosCliente take this URL; a
      // missing or malformed value throws here and nothing after it runs.
      url = new URL(getParameter("URL"));

	  ParametrosClienteSDI param = criarParametrosCliente();
	  inicializaBeans(param);
	  tela = new TelaParametrizador(param);
	  tela.play();
    } catch (Throwable e) {
      e.printStackTrace();
      handleException(e);
    }    
  } 
}
