/*
 * Applet that reads server, session and image parameters into a ParametrosClient and opens a
 * TelaListaRestritiva. The screen gets those parameters plus a data-source proxy on the servlet
 * URL. init must assign the url field before calling criarParametrosClient, which dereferences it.
 * init then builds the screen and times play. A Throwable anywhere in the try is printed by
 * handleException and not rethrown, so the applet stays up without a working screen.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.telaListaRestritiva.TelaListaRestritiva;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletListaRestritivaCheque extends JApplet {

	private JPanel ivjJAppletContentPane = null;
	private TelaListaRestritiva tela;

	private static final String URL_IMAGEM = "urlImagem";
	private URL url;
	/**
	 * Constroi o objeto ParametrosClient
	 *
	 */
	private ParametrosClient criarParametrosClient() throws ExcecaoDadoInvalido {
		// obtendo dados da base
		String idSessao = this.getParameter("idSessao");
		// The three servers (SP, messages, COMP) are each described by a name, an IP and a port
		// parameter. A missing one reaches ServidorRMI as null.
		String nomeServidorSP = this.getParameter("NOME_SERVIDOR_SP");
		String ipServidorSP = this.getParameter("IP_SERVIDOR_SP");
		String portaServidorSP = this.getParameter("PORTA_SERVIDOR_SP");
		String nomeServidorMsgs = this.getParameter("NOME_SERVIDOR_MSGS");
		String ipServidorMsgs = this.getParameter("IP_SERVIDOR_MSGS");
		String portaServidorMsgs = this.getParameter("PORTA_SERVIDOR_MSGS");
		String nomeServidorComp = this.getParameter("NOME_SERVIDOR_COMP");
		String ipServidorComp = this.getParameter("IP_SERVIDOR_COMP");
		String portaServidorComp = this.getParameter("PORTA_SERVIDOR_COMP");
		
		String urlImagens = this.getParameter(URL_IMAGEM);

		// The ServidorRMI arguments go in IP, port, name order, and the three servers are passed
		// as SP, messages, COMP.
		ParametrosClient paramClient =
			new ParametrosClient(
				new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP),
				new ServidorRMI(ipServidorMsgs, portaServidorMsgs, nomeServidorMsgs),
				new ServidorRMI(ipServidorComp, portaServidorComp, nomeServidorComp));
		
		
		// This reads this.url, so it throws NullPointerException unless init has already parsed
		// the URL parameter.
		System.out.println("URL: " + this.url.toString());
		paramClient.setUrlBaseServlets(this.url.toString());
		paramClient.setUrlImagens(urlImagens);
		try{
			// The session is looked up through the access-control client of these parameters, with
			// idSessao wrapped in a ChaveString.
			paramClient.setSessao(paramClient.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)));
		} catch (Exception e){
			// falha ao buscar a sessao: segue sem sessao definida
		}

		return paramClient;
	}

	public String getAppletInfo() {
		return "AppletListaRestritivaCheque\n";
	}

	/**
	 * Return the JAppletContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJAppletContentPane() {
		// Lazy one-time creation of the panel. If the JPanel constructor fails, the field remains
		// null and null is returned.
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout(null);
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}

	/**
	 * Output goes to standard output only, and the exception is not propagated to the caller.
	 */
	private void handleException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	public void init() {
		CSIDebug.println("AppletListaRestritivaCheque -> init -> inicio");
		try {
			this.setName("AppletListaRestritivaCheque");
			this.setSize(0, 0);
			this.setContentPane(getJAppletContentPane());
			// The url field must be set here, ahead of criarParametrosClient and the data-source
			// proxy, which both depend on it.
			this.url = new URL(this.getParameter("URL"));
			ParametrosClient paramClient = this.criarParametrosClient();
			// Identity hash of this applet, logged to tell instances apart.
			CSIDebug.println("Este Applet = " + this.hashCode());

			this.tela = new TelaListaRestritiva(paramClient, new ImpDataSourceGuiServletProxy(this.url));
			// Start time in milliseconds, used to log how long play takes.
			long t = System.currentTimeMillis();
			CSIDebug.println("AppletListaRestritivaCheque -> init -> antes do play");
			this.tela.play();
			CSIDebug.println("AppletListaRestritivaCheque -> init -> tempo do play = " + (System.currentTimeMillis() - t));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIDebug.println("AppletListaRestritivaCheque -> init -> fim");
	}

	/**
	 * Pure delegation to the inherited painting.
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
