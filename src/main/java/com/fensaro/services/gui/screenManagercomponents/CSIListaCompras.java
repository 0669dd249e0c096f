/*
 * A CSIPanel with a flush 3D border that, on each paint, puts one fixed entry into the first slot
 * of a 20-slot string array and draws it at (10,40). main shows the panel alone in a frame that
 * exits the JVM when closed.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.services.gui.basicComponents.CSIPanel;

import java.awt.Graphics;

public class CSIListaCompras extends CSIPanel {
	/**
	 * Only index 0 is ever written, and paint overwrites it on every call.
	 */
	private String[] lista = new String[20];
public CSIListaCompras() {
	super();
	initialize();
}
/**
 * These constructors skip initialize, so name, border and size stay as CSIPanel sets them.
 */
public CSIListaCompras(java.awt.LayoutManager layoutManager) {
	super(layoutManager);
}
public CSIListaCompras(java.awt.LayoutManager layoutManager, boolean isDoubleBuffered) {
	super(layoutManager, isDoubleBuffered);
}
public CSIListaCompras(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private void handleException(Throwable exception) {

}
private void initialize() {
	try {
		setName("CSIListaCompras");
		setBorder(new javax.swing.plaf.metal.MetalBorders.Flush3DBorder());
		setSize(236,261);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIListaCompras aCSIListaCompras;
		aCSIListaCompras = new CSIListaCompras();
		frame.setContentPane(aCSIListaCompras);
		frame.setSize(aCSIListaCompras.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}
public void paint(Graphics g) {
	super.paint(g);
	lista[0] = "Biscoito\t\tR$ 3,55";
	g.drawString(lista[0],10,40);	
}
}
