/*
 * Declares a day-closing applet that reports its own name through getAppletInfo, can build a white
 * content pane with a null layout on demand, and leaves painting to the Swing superclass; its init
 * body is empty.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.gui.telaFechamentoDia.TelaFechamentoDia;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletFechamentoDia extends JApplet 
{
	private JPanel ivjJAppletContentPane = null;
	private TelaFechamentoDia tela;
	private static final String URL_IMAGEM = "urlImagem";

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.applet.Applet#getAppletInfo()
	 */
	public java.lang.String getAppletInfo() {
		return "AppletFechamentoDia\n";
	}

	private javax.swing.JPanel getJAppletContentPane() {
		if (ivjJAppletContentPane == null) {
			try {
				ivjJAppletContentPane = new javax.swing.JPanel();
				ivjJAppletContentPane.setName("JAppletContentPane");
				ivjJAppletContentPane.setLayout( null );
				ivjJAppletContentPane.setBackground(new Color(255, 255, 255));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAppletContentPane;
	}
	
	/**
	 * Prints a banner and the stack trace to standard output instead of rethrowing, so the caller
	 * carries on.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	public void init() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Container#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		super.paint(g);
	}
}
