/*
 * Opens a component-configuration screen inside a Swing applet, using the same start-up chain as
 * the other applets here. init gives the applet a blank white content pane, parses the servlet
 * URL, and builds the client parameters. Besides the session, formats and coded messages, those
 * parameters carry the user code and three more code/description groups read from the page.
 * inicializaBeans sets the image paths and tooltips through static setters on shared GUI classes
 * before TelaComponente is built with the servlet proxies and the four permission flags and then
 * played. Failures anywhere in init are caught and printed to standard output.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaComponente.TelaComponente;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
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

public class AppletConfComponente extends JApplet {

	private JPanel ivjJAppletContentPane = null;
	private TelaComponente tela;
	private static final String URL_IMAGEM = "urlImagem";

	/**
	 * Parsed in init before criarParametrosCliente, which hands it to the constants proxy.
	 */
	private URL url;

	/**
	 * Each group follows one pattern: a QUANT_ count parameter, then parallel code and description
	 * arrays registered under a numeric type; for example QUANT_COMPONENTES=3 reads
	 * PARAM_COD_COMPONENTE0 to 2 and PARAM_DESC_COMPONENTE0 to 2.
	 */
	private ParametrosCliente criarParametrosCliente()
		throws ExcecaoDadoInvalido {
			
		String idSessao = getParameter("idSessao");
		String urlImagens = getParameter(URL_IMAGEM);
		String icone = getParameter("icone");
		String data = getParameter("formatoData");
		String decimal = getParameter("separadorDecimal");
		String grupo = getParameter("separadorGrupo");
		String moeda = getParameter("simboloMoeda");
		String codigoUsuario = getParameter("codigoUsuario");

		ImpConstantesGuiServletProxy impDesc =
			new ImpConstantesGuiServletProxy(url);

		ParametrosCliente paramCliente =
			new ParametrosCliente(idSessao, urlImagens, icone, impDesc, data, decimal, grupo, moeda);

		// Every count parameter is required: a missing or non-numeric one makes parseInt throw,
		// which abandons the rest of setup in init.
		int nParamsMsgs = Integer.parseInt(getParameter("QUANT_MSGS"));

		String[] cods = getParametros(nParamsMsgs, "PARAM_COD");
		String[] msgs = getParametros(nParamsMsgs, "PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods, msgs);
		// Stored as given, so it is null when the page omits codigoUsuario.
		paramCliente.setCodigoUsuario(codigoUsuario);

		int nParamsComp =
			Integer.parseInt(getParameter("QUANT_COMPONENTES"));

		String[] codsComp = getParametros(nParamsComp, "PARAM_COD_COMPONENTE");
		String[] descsComp = getParametros(nParamsComp, "PARAM_DESC_COMPONENTE");

		// Both arrays come from the same count, so index i of the codes pairs with index i of the
		// descriptions.
		paramCliente.adicionarConstantesCacheTiposConstante(
			10,
			codsComp,
			descsComp);
			
		int nParamsTiposBancos =
			Integer.parseInt(getParameter("QUANT_TIPOSBANCOS"));

		String[] codsTiposBancos =
			getParametros(nParamsTiposBancos, "PARAM_COD_TIPOSBANCOS");
		String[] descsTiposBancos =
			getParametros(nParamsTiposBancos, "PARAM_DESC_TIPOSBANCOS");

		paramCliente.adicionarConstantesCacheTiposConstante(
			14,
			codsTiposBancos,
			descsTiposBancos);
			
		int nParamsParamsGerais =
			Integer.parseInt(getParameter("QUANT_PARAMSGERAIS"));

		String[] codsParamsGerais =
			getParametros(nParamsParamsGerais, "PARAM_COD_PARAMSGERAIS");
		String[] descsParamsGerais =
			getParametros(nParamsParamsGerais, "PARAM_DESC_PARAMSGERAIS");

		paramCliente.adicionarConstantesCacheTiposConstante(
			19,
			codsParamsGerais,
			descsParamsGerais);
		
		return paramCliente;
	}

	public String getAppletInfo() {
		return "AppletConfComponente\n";
	}
	/**
	 * Creates the pane on the first call and reuses it on every later call.
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(Color.white);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Builds each parameter name by appending the index to nomeCampo; absent parameters leave null
	 * entries, and a count of zero gives an empty array.
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		String[] valores = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			valores[i] = getParameter(new StringBuilder().append(nomeCampo).append(i).toString());
		}
		return valores;
	}

	/**
	 * Only prints the trace to standard output, so callers continue after a failure.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Sets the image base path on four shared GUI classes and looks up the integrator and
	 * search-button tooltips by message code and session id, so the message cache must already be
	 * filled.
	 */
	private void inicializaBeans(ParametrosCliente param) {
		CSIFrame.setUrlImagem(
			param.getUrlImagens());
		CSIFrameStatusBar.setCaminhoBase(param.getUrlImagens());
		CSIFrameStatusBar.setNomeLoja(getParameter("nomeLoja"));
		// Echoes the store name to standard output, and the user name is echoed the same way
		// below.
		System.out.println(
			new StringBuilder()
.append(
				"AppletMercadologico -> inicializaBeans -> nomeLoja = ")
				.append(
				getParameter("nomeLoja"))
				.toString());
		CSIFrameStatusBar.setNomeUsuario(getParameter("nomeUsuario"));
		System.out.println(
			new StringBuilder()
.append(
				"AppletMercadologico -> inicializaBeans -> nomeUsuario = ")
				.append(
				getParameter("nomeUsuario"))
				.toString());

		CSIBrowserIntegrator.setCaminhoBase(param.getUrlImagens());
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator("");
		CSIBrowserIntegrator.defineToolTipBotaoIntegrator(
			param.getMsg(
				"TOOLTIP_BROWSER_INTEGRATOR",
				param.getIdSessao()));

		CSIBrowserConsulta.setCaminhoBase(
			param.getUrlImagens());
		CSIBrowserConsulta.defineToolTipBotaoBusca(
			param.getMsg(
				"TOOLTIP_BROWSER_CONSULTA",
				param.getIdSessao()));
	
				
		}

	/**
	 * setName, setSize and the content pane are set outside the try, so the applet keeps its white
	 * pane even when parameter parsing fails.
	 */
	public void init() {
		setName("AppletConfComponente");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());


		try {
			url = new URL(getParameter("URL"));
			CSIDebug.println(
				new StringBuilder()
.append(
					"AppletConfComponente -> init -> URL = ")
					.append(
					getParameter("URL"))
					.toString(),
				3);

			ParametrosCliente param = criarParametrosCliente();
			inicializaBeans(param);

			// Each flag is true only when its parameter reads "true" in any case; if it is absent,
			// the flag is false.
			boolean acessoInc =
				Boolean.valueOf(getParameter("ACESSO_INC")).booleanValue();
			boolean acessoAlt =
				Boolean.valueOf(getParameter("ACESSO_ALT")).booleanValue();
			boolean acessoExc =
				Boolean.valueOf(getParameter("ACESSO_EXC")).booleanValue();
			boolean acessoBus =
				Boolean.valueOf(getParameter("ACESSO_BUS")).booleanValue();
		
			// All proxies share the servlet URL parsed above.
			ImpCadastroConfComponenteGuiServletProxy impCadComp =
				new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpEntradaLoteGuiServletProxy impEnt =	new ImpEntradaLoteGuiServletProxy(url);

			ImpDescricoesGuiServletProxy impDesc =
				new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDS =
				new ImpDataSourceGuiServletProxy(url);

			tela =
				new TelaComponente(
						param,
						impEnt,
						impCadComp,
						impDesc,
						impDS,
						acessoInc,
						acessoAlt,
						acessoExc,
						acessoBus);
			tela.play();
		} catch (Throwable exc) {
			handleException(exc);
		}

		// Sits after the catch, so it is logged whether setup succeeded or not.
		CSIDebug.println(
			"AppletConfComponente -> init -> fim");
		
	}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
