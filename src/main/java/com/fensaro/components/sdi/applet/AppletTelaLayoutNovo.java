/*
 * Swing applet that opens the new-layout screen: init reads the server URL and client settings
 * from applet parameters, wraps them with four servlet proxies into a ParametrosClienteSDI, loads
 * message code/text pairs into it, sets the image base path on both double-list beans and then
 * builds and shows a TelaLayoutNovo. The url field must be set before criarParametrosCliente runs,
 * because every proxy is built from it. Any Throwable during setup is only printed to standard
 * output, and init still returns normally, leaving the empty white pane in place.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIDoubleListSdi;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaLayoutNovo;
import com.fensaro.components.sdi.servlet.proxy.ImpSDIGuiServletProxy;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroDicionarioGuiServletSDIProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLayoutsSDIGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIDoubleList;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletTelaLayoutNovo extends JApplet implements IntConstantesParametrizador {

	private JPanel ivjJAppletContentPane = null;

	private TelaLayoutNovo tela;

	/**
	 * Server address parsed from the URL parameter in init; all proxies created in
	 * criarParametrosCliente share it.
	 */
	private URL url;
public AppletTelaLayoutNovo() {
	super();
}
/**
 * Builds the client parameters from the applet's parameters. Message constants come in indexed
 * pairs matched by index: with QUANT_MSGS=2 it reads PARAM_COD0, PARAM_COD1 and PARAM_MSG0,
 * PARAM_MSG1. A missing or non-numeric QUANT_MSGS makes parseInt throw NumberFormatException,
 * which reaches the catch in init.
 */
private ParametrosClienteSDI criarParametrosCliente() throws ExcecaoDadoInvalido {

	String idSessao = getParameter("idSessao");
	String urlImagens = getParameter("urlImagem");

	String icone = getParameter("icone");

	String data = getParameter("formatoData");
	String decimal = getParameter("separadorDecimal");
	String grupo = getParameter("separadorGrupo");
	String moeda = getParameter("simboloMoeda");

	ImpConstantesGuiServletSDIProxy impDesc =
		new ImpConstantesGuiServletSDIProxy(url);

	ImpCadastroDicionarioGuiServletSDIProxy impCadDicionario =
		new ImpCadastroDicionarioGuiServletSDIProxy(url);

	ImpCadastroLayoutsSDIGuiServletProxy impCadLayoutsSDI =
		new ImpCadastroLayoutsSDIGuiServletProxy(url);

	ImpSDIGuiServletProxy impSDIgui = new ImpSDIGuiServletProxy(url, getAppletContext());

	ParametrosClienteSDI paramCliente =
		new ParametrosClienteSDI(idSessao,
			urlImagens,
			icone,
			impDesc,
			data,
			decimal,
			grupo,
			moeda,
			impCadDicionario,
			impCadLayoutsSDI,
			impSDIgui);

	int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

	String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
	String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

	paramCliente.adicionarConstantesCache(cods, msgs);

	return paramCliente;

}
public String getAppletInfo() {
	return "AppletTelaLayoutNovo\n";
}
/**
 * Created lazily once; the null layout means any child must be placed by absolute coordinates.
 */
private JPanel getJAppletContentPane() {
	if (ivjJAppletContentPane == null) {
		try {
			ivjJAppletContentPane = new JPanel();
			ivjJAppletContentPane.setName("JAppletContentPane");
			ivjJAppletContentPane.setLayout(null);
			ivjJAppletContentPane.setBackground(new java.awt.Color(255, 255, 255));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJAppletContentPane;
}
/**
 * Reads quantidade parameters named nomeCampo followed by 0 to quantidade-1; a missing one stays
 * null, and zero gives an empty array.
 */
private String[] getParametros(int quantidade, String nomeCampo) {

	String[] valores = new String[quantidade];
	for (int i = 0; i < quantidade; i++) {
		valores[i] = getParameter(nomeCampo + i);
	}
	return valores;
}
/**
 * Only logs to standard output; the caller carries on after it returns.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);

}
private void inicializaBeans(ParametrosClienteSDI param) {

	CSIDoubleListSdi.setCaminhoBase(param.getUrlImagens());
	CSIDoubleList.setCaminhoBase(param.getUrlImagens());
}
public void init() {

	
	setName("AppletTelaLayoutNovo");
	setSize(0, 0);
	setContentPane(getJAppletContentPane());

	try {

		// Must come first, since criarParametrosCliente builds its proxies from this URL; a
		// malformed or absent value throws here and skips the rest of setup.
		this.url = new URL(getParameter("URL"));

		System.out.println("AppletTelaLayoutNovo -> init -> URL = " + getParameter("URL"));

		ParametrosClienteSDI param = criarParametrosCliente();

		System.out.println("AppletTelaLayoutNovo.init() -> ParametrosClienteSDI =" + param);
		
		inicializaBeans(param);

		ColecaoConstante colecaoConstante = Ponte.getCache();

		CSIMessageManager msgManager = new CSIMessageManager();
		
		System.out.println("AppletTelaLayoutNovo.init() -> Criamos o CSIMessageManager");

		tela = new TelaLayoutNovo(colecaoConstante, param, msgManager);

		System.out.println("AppletTelaLayoutNovo.init() -> criamos a tela");

		tela.show();

	} catch (java.lang.Throwable exc) {
		handleException(exc);
	}


	System.out.println("AppletTelaLayoutNovo -> init -> fim");
	
}
public void paint(Graphics g) {
	

	super.paint(g);

}
}
