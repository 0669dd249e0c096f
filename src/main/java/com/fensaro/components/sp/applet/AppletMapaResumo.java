/*
 * Declares an applet shell with a lazily built white, null-layout panel helper, a console
 * exception printer and a paint that only delegates to JApplet; its init does no work.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.gui.telaMercadologico.TelaMercadologico;

import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * AppletMapaResumo
 */


public class AppletMapaResumo extends JApplet
{
	private JPanel ivjJAppletContentPane = null;

	private TelaMercadologico tela;
	
	private static final String URL_IMAGEM = "urlImagem";

	public AppletMapaResumo()
	{
		super();
	}

	public String getAppletInfo()
	{
		return "AppletMapaResumo\n";
	}
	/**
	 * Return the JAppletContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJAppletContentPane() {
		// Builds the panel on the first call only and then returns the same instance.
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
	 * Handle the given exception.  Here, the default behavior simply prints
	 * the exception to the console.
	 */
	private void handleException(java.lang.Throwable exception) {
	
		// Prints to standard output and returns without rethrowing.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	public void init() {
	}
	public void paint(Graphics g)
	{
		super.paint(g);
	}
}
