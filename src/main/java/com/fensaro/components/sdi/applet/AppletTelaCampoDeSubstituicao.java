/*
 * Opens a TelaCampoDeSubstituicao screen from an applet and takes its settings from applet
 * parameters. init installs an empty white pane and parses the URL parameter into url. It then
 * builds the client parameters through criarParametrosCliente, which creates a proxy on that url
 * and loads the numbered code and message pairs. Afterwards init reads Ponte's shared cache and
 * shows the screen with a new CSIMessageManager. Throwables are printed and not rethrown. The name
 * reported by getAppletInfo and in the logs writes the class name with a lowercase d.
 */
package com.fensaro.components.sdi.applet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.IntConstantesParametrizador;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.Ponte;
import com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.TelaCampoDeSubstituicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpConstantesGuiServletSDIProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

import java.net.URL;

import javax.swing.JApplet;

public class AppletTelaCampoDeSubstituicao extends JApplet	implements IntConstantesParametrizador {

	/**
	 * Null until the first getJAppletContentPane call, which creates and stores it.
	 */
	private javax.swing.JPanel ivjJAppletContentPane = null;
	private TelaCampoDeSubstituicao tela;
	/**
	 * Set in init ahead of criarParametrosCliente, which builds the proxy from it.
	 */
	private java.net.URL url;

	/**
	 * init does not keep the result and relies only on construction and adicionarConstantesCache.
	 */
	private ParametrosClienteSDI criarParametrosCliente()
		throws ExcecaoDadoInvalido {
		

		String idSessao =
			getParameter("idSessao");
		String urlImagens =
			getParameter("urlImagem");
		String icone = getParameter("icone");
		String data =
			getParameter("formatoData");
		String decimal =
			getParameter("separadorDecimal");
		String grupo =
			getParameter("separadorGrupo");
		String moeda =
			getParameter("simboloMoeda");

		ImpConstantesGuiServletSDIProxy impDesc =
			new ImpConstantesGuiServletSDIProxy(url);

		ParametrosClienteSDI paramCliente =
			new ParametrosClienteSDI(
				idSessao,
				urlImagens,
				icone,
				impDesc,
				data,
				decimal,
				grupo,
				moeda,
				null,
				null,
				null);

		// Absent QUANT_MSGS makes parseInt throw. A negative count fails when the arrays are
		// allocated, and zero gives empty arrays.
		int nParamsMsgs =
			Integer.parseInt(getParameter("QUANT_MSGS"));

		String[] cods=null;
		String[] msgs=null;
		// Both lists use the same count, so codes and messages match by index. With 3 the suffixes
		// are 0, 1 and 2.
		cods =
			getParametros(
				nParamsMsgs,
				"PARAM_COD");
		msgs =
			getParametros(
				nParamsMsgs,
				"PARAM_MSG");

		paramCliente.adicionarConstantesCache(cods, msgs);

		return paramCliente;

	}
	public String getAppletInfo() {
		return "AppletTelaCampodeSubstituicao\n";
	}
	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		// The panel is built once and returned on every later call.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new java.awt.Color(255,255,255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Reads the applet parameters nomeCampo0 .. nomeCampo(quantidade - 1).
	 */
	private String[] getParametros(int quantidade, String nomeCampo) {
		String[] valores = new String[quantidade];

		for (int i = 0; i < quantidade; i++) {
			// An unsupplied parameter leaves null at its index.
			valores[i] = getParameter(nomeCampo + i);
		}

		return valores;
	}
	/**
	 * Prints an uncaught exception and its stack trace.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println(
			"--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Initialize the applet.
	 * Called by the browser or applet viewer to inform
	 * this applet that it has been loaded into the system.
	 */
	public void init() {
		setName("AppletTelaCampodeSubstituicao");
		// The applet stays at zero size, and the screen is displayed through show instead of this
		// pane.
		setSize(0, 0);
		setContentPane(getJAppletContentPane());
		try {
			// A missing or malformed URL parameter throws here, and the rest of the try is
			// skipped.
			url = new URL(getParameter("URL"));
			System.out.println(
				"AppletTelaCampodeSubstituicao -> init -> URL = "
					+ getParameter("URL"));	
													
			criarParametrosCliente();
			// The cache is read only once criarParametrosCliente has finished.
			ColecaoConstante colecaoConstante = Ponte.getCache();
			CSIMessageManager msgManager =
				new CSIMessageManager();
			tela = new TelaCampoDeSubstituicao(colecaoConstante, msgManager);
			tela.show();


		} catch (java.lang.Throwable ivjExc) {
							// The error is only printed, and init continues to its final log line.
							handleException(ivjExc);
		}
		System.out.println(
			"AppletTelaCampodeSubstituicao -> init -> fim");
	}

	public void paint(java.awt.Graphics g) {
		super.paint(g);
	}
}
