/*
 * Starts the cheque-history query screen from an applet. init parses the servlet URL, then builds
 * the client settings, which need that URL. It passes both the settings and a data-source proxy to
 * the screen before calling play.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.telaListaBranca.TelaHistoricoCheques;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet of the cheque history's query screen: it reaches the store server as the white list's
 * applet does (the page's RMI names and addresses, the session of the page).
 */
public class AppletHistoricoCheques extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	private TelaHistoricoCheques tela;
	/**
	 * Page-parameter name for the image URL.
	 */
	private static final String URL_IMAGEM = "urlImagem";
	private URL url;

	/**
	 * Each ServidorRMI takes an IP, a port and a name page parameter, for the SP, message and
	 * component servers respectively. url.toString() needs url to be assigned, so this runs only
	 * from init after that assignment.
	 */
	private ParametrosClient criarParametrosClient() {
		ParametrosClient paramClient = new ParametrosClient(
				new ServidorRMI(getParameter("IP_SERVIDOR_SP"), getParameter("PORTA_SERVIDOR_SP"), getParameter("NOME_SERVIDOR_SP")),
				new ServidorRMI(getParameter("IP_SERVIDOR_MSGS"), getParameter("PORTA_SERVIDOR_MSGS"), getParameter("NOME_SERVIDOR_MSGS")),
				new ServidorRMI(getParameter("IP_SERVIDOR_COMP"), getParameter("PORTA_SERVIDOR_COMP"), getParameter("NOME_SERVIDOR_COMP")));
		paramClient.setUrlBaseServlets(url.toString());
		paramClient.setUrlImagens(getParameter(URL_IMAGEM));
		try {
			// Any exception from the lookup is dropped, and the settings are returned with no
			// session set.
			paramClient.setSessao(paramClient.getClienteControleAcesso().buscaSessao(new ChaveString(getParameter("idSessao"))));
		} catch (Exception e) {
			// falha ao buscar a sessao: segue sem sessao definida
		}
		return paramClient;
	}

	public String getAppletInfo() {
		return "AppletHistoricoCheques\n";
	}

	/**
	 * Built only on demand: init sets it as the content pane.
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

	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	

	/**
	 * Every step, naming and sizing included, sits inside the try. An absent or malformed URL
	 * parameter throws MalformedURLException and stops init before the screen is made.
	 */
	public void init() {
		try {
			setName("AppletHistoricoCheques");
			setSize(0, 0);
			setContentPane(getJAppletContentPane());
			url = new URL(getParameter("URL"));
			// criarParametrosClient is evaluated here, after url is assigned.
			tela = new TelaHistoricoCheques(criarParametrosClient(), new ImpDataSourceGuiServletProxy(url));
			tela.play();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Only delegates to the superclass.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
