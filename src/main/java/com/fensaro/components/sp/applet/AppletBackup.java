/*
 * Swing applet that, on init, names itself, installs a white panel with absolute (null) layout as
 * its content pane and writes start, timing and end messages to the debug log. Any Throwable
 * raised during setup is printed to standard output and is not propagated.
 */
package com.fensaro.components.sp.applet;

import com.fensaro.components.gui.telaCategoriasFiscais.TelaCategoriaFiscal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class AppletBackup extends javax.swing.JApplet {
	
	private JPanel ivjJAppletContentPane = null;
	
	private TelaCategoriaFiscal tela;
	
	private static final String URL_IMAGEM = "urlImagem";

// METODOS PUBLICOS

public String getAppletInfo()
{
	return "AppletBackup\n";
}

private JPanel getJAppletContentPane() 
{
	// The panel is built on the first call and cached, so later calls return the same instance.
	if (ivjJAppletContentPane == null) 
	{
		try 
		{
			ivjJAppletContentPane = new JPanel();
			ivjJAppletContentPane.setName("JAppletContentPane");
			ivjJAppletContentPane.setLayout(null);
			ivjJAppletContentPane.setBackground (new Color(255, 255, 255));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJAppletContentPane;
}

private void handleException(Throwable exception)
{

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

public void init()
{
	CSIDebug.println("AppletCategoriaFiscal -> init -> inicio");

	try 
	{
		setName("AppletCategoriaFiscal");
		setSize(0, 0);
		setContentPane(getJAppletContentPane());

		CSIDebug.println("Este Applet = "+hashCode());

		long initPlay = System.currentTimeMillis();
		CSIDebug.println("AppletCategoriaFiscal -> init -> antes do play");

		// Nothing runs between the two log calls, so this figure only covers the time between
		// them.
		CSIDebug.println("AppletCategoriaFiscal -> init -> tempo do play = "+(System.currentTimeMillis() - initPlay));
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
	CSIDebug.println("AppletCategoriaFiscal -> init -> fim");
}

public void paint(Graphics g)
{
	super.paint(g);
}

}
