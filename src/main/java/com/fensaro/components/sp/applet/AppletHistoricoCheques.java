package com.fensaro.components.sp.applet;

import com.fensaro.components.gui.telaListaBranca.TelaHistoricoCheques;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet with an empty init, so it never builds a screen or reads parameters; tela stays null.
 */
public class AppletHistoricoCheques extends JApplet {
	private JPanel ivjJAppletContentPane = null;
	private TelaHistoricoCheques tela;
	private static final String URL_IMAGEM = "urlImagem";

	public String getAppletInfo() {
		return "AppletHistoricoCheques\n";
	}

	/**
	 * Built only on demand, and nothing here calls it.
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
	

	public void init() {
	}

	public void paint(Graphics g) {
		super.paint(g);
	}
}
