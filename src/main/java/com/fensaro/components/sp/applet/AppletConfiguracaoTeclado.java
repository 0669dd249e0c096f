/*
 * Opens a TelaTeste screen inside a Swing applet, configured by a ParametrosClient rather than by
 * servlet proxies. init parses the URL parameter first, because criarParametrosClient reads url to
 * set the servlet base address. Three RMI server descriptors are each built from a name, IP and
 * port parameter. After the screen is built, init times its play call, and any failure is printed
 * to standard output.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.telaPerifericos.TelaTeste;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JPanel;


public class AppletConfiguracaoTeclado extends JApplet {

	private JPanel ivjJAppletContentPane = null;
	private TelaTeste tela;
	private static final String URL_IMAGEM = "urlImagem";
	
	/**
	 * Must be set before criarParametrosClient runs; a null url makes url.toString() throw
	 * NullPointerException.
	 */
	private URL url;
	
    /**
     * Each ServidorRMI takes the IP, port and name of one server in that order; afterwards the
     * session for idSessao is fetched through the access-control client, and if that lookup
     * throws, the parameters are returned without a session set.
     */
    private ParametrosClient criarParametrosClient() throws ExcecaoDadoInvalido {
        String idSessao = getParameter("idSessao");

        String nomeServidorSP = getParameter("NOME_SERVIDOR_SP");
        String ipServidorSP = getParameter("IP_SERVIDOR_SP");
        String portaServidorSP = getParameter("PORTA_SERVIDOR_SP");

        String nomeServidorMsgs = getParameter("NOME_SERVIDOR_MSGS");
        String ipServidorMsgs = getParameter("IP_SERVIDOR_MSGS");
        String portaServidorMsgs = getParameter("PORTA_SERVIDOR_MSGS");
        
        String nomeServidorComp = getParameter("NOME_SERVIDOR_COMP");
        String ipServidorComp = getParameter("IP_SERVIDOR_COMP");
        String portaServidorComp = getParameter("PORTA_SERVIDOR_COMP");
        
        String urlImagens = getParameter(URL_IMAGEM);

        ParametrosClient paramClient = 
                new ParametrosClient(
                    new ServidorRMI(ipServidorSP, portaServidorSP, nomeServidorSP), 
                    new ServidorRMI(ipServidorMsgs, portaServidorMsgs, nomeServidorMsgs),
                    new ServidorRMI(ipServidorComp, portaServidorComp, nomeServidorComp)
                );

        System.out.println(new StringBuilder().append("URL: ").append(url.toString()).toString());
        
        paramClient.setUrlBaseServlets(url.toString());
        paramClient.setUrlImagens(urlImagens);

        try {
        	paramClient.setSessao(paramClient.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)));
        } catch (Exception e1) {
        }
        
        return paramClient;
    }	
	

	public String getAppletInfo() {
		return "AppletConfiguracaoTeclado\n";
	}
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
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	/**
	 * All setup, including setName and the content pane, sits inside the try, so any failure is
	 * printed and init still reaches its closing log line.
	 */
	public void init() {
		CSIDebug.println("AppletConfiguracaoTeclado -> init -> inicio");

        try {
			setName("AppletConfiguracaoTeclado");
			setSize(0, 0);
			setContentPane(getJAppletContentPane());
			
            url = new URL(getParameter("URL"));
			
            tela = new TelaTeste(criarParametrosClient());

			// Logs the applet's hash code so that separate applet instances can be told apart in
			// the output.
			CSIDebug.println(
				new StringBuilder()
.append(
					"Este Applet = ")
					.append(
					hashCode())
					.toString());
			// Start time in milliseconds, used to log how long play took.
			long l = System.currentTimeMillis();
			CSIDebug.println("AppletConfiguracaoTeclado -> init -> antes do play");
			tela.play();
			CSIDebug.println(
				new StringBuilder()
.append(
					"AppletConfiguracaoTeclado -> init -> tempo do play = ")
					.append(
					System.currentTimeMillis() - l)
					.toString());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIDebug.println("AppletConfiguracaoTeclado -> init -> fim");
	}
	public void paint(Graphics g) {
		super.paint(g);
	}
}
