/*
 * Opens the function and user-group screen from an applet. The chain is the servlet URL from the
 * page, client settings with cached messages and a server session id, class-level bean settings,
 * then the screen. The screen gets six servlet proxies (batch entry, function, menu option,
 * descriptions, user and data source) and four access flags. url must be set before
 * criarParametrosCliente, because that method builds its constants proxy from it.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaFuncao.TelaFuncao;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroFuncaoGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroOpcaoMenuGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroUsuarioGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletGrupoUsuarios extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	/**
	 * Screen built at the end of a successful init.
	 */
	private TelaFuncao tela;
	/**
	 * Set from the URL page parameter and shared by every proxy.
	 */
	private URL url;

	/**
	 * Besides the common display parameters, it stores SESSAO_TOMCAT on the settings; if that
	 * parameter is missing, null is passed.
	 */
	private ParametrosCliente criarParametrosCliente()
				throws ExcecaoDadoInvalido
	{
		String idSessao 		= getParameter("idSessao");
		String urlImagens 		= getParameter("urlImagem");
		String icone 			= getParameter("icone");
		String data 			= getParameter("formatoData");
		String decimal 			= getParameter("separadorDecimal");
		String grupo 			= getParameter("separadorGrupo");
		String moeda 			= getParameter("simboloMoeda");
		String sessaoTomcat=getParameter("SESSAO_TOMCAT");

		ImpConstantesGuiServletProxy impDesc =
			new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens,
				icone, impDesc, data, decimal, grupo, moeda);

		// parseInt throws on a missing or non-numeric count, which abandons init.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

		String cods[] = getParametros(nParamsMsgs, "PARAM_COD");
		String msgs[] = getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.setSessaoTomcat(sessaoTomcat);
		paramCliente.adicionarConstantesCache(cods, msgs);

		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletGrupoUsuarios\n";
	}

	/**
	 * First call builds the white null-layout pane; later calls return it.
	 */
	private JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255,255,255));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * With quantidade 3 and "PARAM_COD", the result holds the values of PARAM_COD0, PARAM_COD1 and
	 * PARAM_COD2 in that order; zero yields an empty array.
	 */
	private String [] getParametros(int quantidade, String nomeCampo) {
	  String valores [] = new String [quantidade];

	  for (int i = 0; i < quantidade; i ++)
	  	valores[i] = getParameter(nomeCampo + i);

	  return valores;
  }

	/**
	 * Reports to standard output only.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Tooltips are fetched through getMsg after the messages have been cached, and set before
	 * TelaFuncao is created.
	 */
	private void inicializaBeans (ParametrosCliente param) {
		CSIFrame.setUrlImagem(param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		System.out.println ("AppletMercadologico -> inicializaBeans -> nomeLoja = " + getParameter("nomeLoja"));

		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		System.out.println ("AppletMercadologico -> inicializaBeans -> nomeUsuario = " + getParameter("nomeUsuario"));

		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(
				param.getMsg("TOOLTIP_BROWSER_INTEGRATOR",
						param.getIdSessao()));
		CSIBrowserConsulta.setCaminhoBase(param.getUrlImagens());
		CSIBrowserConsulta.defineToolTipBotaoBusca(param.getMsg("TOOLTIP_BROWSER_CONSULTA",
				param.getIdSessao()));
	}

	/**
	 * Name, size and pane are set outside the try, so the pane is in place even if later steps
	 * fail.
	 */
	public void init() {

		setName("AppletGrupoUsuarios");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try {

			url = new URL (getParameter ("URL"));
			CSIDebug.println ("AppletUsuarios -> init -> URL = " + getParameter ("URL"), 3);

			ParametrosCliente param = criarParametrosCliente();

			inicializaBeans(param);

			// Boolean(String) yields true only for "true", ignoring case; null or any other text
			// gives false.
			boolean acessoInc = new Boolean (this.getParameter ("ACESSO_INC")).booleanValue();
			boolean acessoAlt = new Boolean (this.getParameter ("ACESSO_ALT")).booleanValue();
			boolean acessoExc = new Boolean (this.getParameter ("ACESSO_EXC")).booleanValue();
			boolean acessoBus = new Boolean (this.getParameter ("ACESSO_BUS")).booleanValue();

			ImpCadastroFuncaoGuiServletProxy impCadFunc =
				new ImpCadastroFuncaoGuiServletProxy (url);

			ImpCadastroOpcaoMenuGuiServletProxy impCadOpcao =
				new ImpCadastroOpcaoMenuGuiServletProxy (url);

			ImpEntradaLoteGuiServletProxy impEnt =
				new ImpEntradaLoteGuiServletProxy(url);

			ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);

            ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);

			ImpCadastroUsuarioGuiServletProxy impUsu =
				new ImpCadastroUsuarioGuiServletProxy(url);

			// Arguments follow the TelaFuncao constructor's order: settings, the proxies, then the
			// four flags.
			tela = new TelaFuncao(param, impEnt, impCadFunc, impCadOpcao, impDesc, impUsu, 
				impDS, acessoInc, acessoAlt, acessoExc, acessoBus);

			tela.play();
		} catch (Throwable exc) {
			handleException (exc);
		}

		// Printed on success and on failure alike.
		CSIDebug.println ("AppletMercadologico -> init -> fim");

	}

	/**
	 * No custom drawing; the superclass paints.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
