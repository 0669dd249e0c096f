/*
 * A Swing applet holding a TelaListaBranca field, a lazily built white content pane with a null
 * layout, and an error printer that writes stack traces to standard output; its init method has an
 * empty body.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.gui.telaListaBranca.TelaListaBranca;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JPanel;


public class AppletConfiguracaoSP extends JApplet {

	private JPanel ivjJAppletContentPane = null;
	private TelaListaBranca tela;
	private static final String URL_IMAGEM = "urlImagem";

	public String getAppletInfo() {
		return "AppletConfiguracaoSP\n";
	}
	/**
	 * Creates the pane on the first call and reuses it afterwards; an exception raised while
	 * building it is printed instead of thrown.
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
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	public void init() {
	
			
		}
	public void paint(Graphics g) {
		super.paint(g);
	}
}
