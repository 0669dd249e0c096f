/*
 * Starts the component-group registration screen from an applet. Page parameters become client
 * settings with a cached message table. Those settings configure the shared image paths and
 * tooltips of the frame, status bar and browser beans. The screen then receives four servlet
 * proxies and four access flags before play is called. Every proxy, including the one handed to
 * the settings, targets the url field, so init assigns it first. Errors anywhere in init are
 * printed and swallowed.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaGrupoComponentes.TelaGrupoComponentes;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroGrupoComponenteGuiServletProxy;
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

public class AppletGrupoComponente extends JApplet
{
	private JPanel ivjJAppletContentPane = null;
	/**
	 * Screen kept for the applet's lifetime once init reaches it.
	 */
	private TelaGrupoComponentes tela;
	/**
	 * Name of the page parameter holding the image URL.
	 */
	private static final String URL_IMAGEM = "urlImagem";

	private URL url;

	/**
	 * Reads the session, image path, icon, date format, separators and currency symbol, then
	 * caches QUANT_MSGS code/message pairs. A missing QUANT_MSGS makes parseInt throw, which init
	 * catches.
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

		ImpConstantesGuiServletProxy impDesc =
			new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente = new ParametrosCliente(idSessao, urlImagens,
				icone, impDesc, data, decimal, grupo, moeda);

		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

		// Pairs are matched by index: PARAM_COD0 with PARAM_MSG0, and so on.
		String cods[] = getParametros(nParamsMsgs, "PARAM_COD");
		String msgs[] = getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods, msgs);

		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletGrupoComponente\n";
	}

	/**
	 * First call builds a white panel with null layout, so children need explicit bounds; later
	 * calls return the same panel.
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
	 * Returns one value per index by reading nomeCampo+i; (2, "PARAM_MSG") reads PARAM_MSG0 and
	 * PARAM_MSG1. Missing entries come back as null.
	 */
	private String [] getParametros(int quantidade, String nomeCampo) {
	  String valores [] = new String [quantidade];

	  for (int i = 0; i < quantidade; i ++)
	  	valores[i] = getParameter(nomeCampo + i);

	  return valores;
  }

	/**
	 * Prints the throwable and returns; nothing is rethrown.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Must run after the message cache is filled, since the tooltips come through getMsg. It must
	 * also run before the screen is built, so the screen's beans pick up these class-level
	 * settings.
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
	 * Steps run in this order: url, settings, bean defaults, access flags, proxies, screen. A
	 * failure at any step skips the rest.
	 */
	public void init() {

		setName("AppletGrupoComponente");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try
		{

			url = new URL (getParameter ("URL"));
			CSIDebug.println ("AppletGrupoComponente -> init -> URL = " + getParameter ("URL"), 3);

			ParametrosCliente param = criarParametrosCliente();

			inicializaBeans(param);

			// Each flag is true only for "true" in any letter case; an absent parameter means
			// false.
			boolean acessoInc = new Boolean (this.getParameter ("ACESSO_INC")).booleanValue();
			boolean acessoAlt = new Boolean (this.getParameter ("ACESSO_ALT")).booleanValue();
			boolean acessoExc = new Boolean (this.getParameter ("ACESSO_EXC")).booleanValue();
			boolean acessoBus = new Boolean (this.getParameter ("ACESSO_BUS")).booleanValue();

			ImpCadastroGrupoComponenteGuiServletProxy impCadMerc =
				new ImpCadastroGrupoComponenteGuiServletProxy (url);
				
			ImpEntradaLoteGuiServletProxy impEnt = new ImpEntradaLoteGuiServletProxy(url);

            ImpDescricoesGuiServletProxy impDesc = new ImpDescricoesGuiServletProxy(url);
            
            ImpDataSourceGuiServletProxy impDS = new ImpDataSourceGuiServletProxy(url);
			
			tela = new TelaGrupoComponentes (param, impEnt, impCadMerc, impDesc, impDS, acessoInc, acessoAlt, acessoExc, acessoBus);

			tela.play();
			
		} catch (Throwable exc) {
			handleException (exc);
		}

		// Logged even after a failure.
		CSIDebug.println ("AppletGrupoComponente -> init -> fim", 3);

	}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
