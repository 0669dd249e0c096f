package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.screenManagercomponents.FrameCSI;

import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;

/**
 * Top-level point-of-sale frame with an absolute-layout content pane. The WindowListener methods
 * it implements are all empty, and this frame is never registered as its own listener.
 */
public class FrameCSIPDV extends FrameCSI implements WindowListener {
	private JPanel ivjFrameCSIContentPane = null;
/**
 * FrameCSIPDV default constructor.
 */
public FrameCSIPDV()
{
	super();
	initialize();
}
/**
 * FrameCSIPDV constructor.
 * @param title java.lang.String
 */
public FrameCSIPDV(String title) {
	// Unlike the no-argument constructor, this one skips initialize(), so its name, size, close
	// behaviour and content pane are left unset.
	super(title);
}
/**
 * Return the FrameCSIContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getFrameCSIContentPane() {
	if (ivjFrameCSIContentPane == null) {
		try {
			ivjFrameCSIContentPane = new JPanel();
			ivjFrameCSIContentPane.setName("FrameCSIContentPane");
			ivjFrameCSIContentPane.setLayout(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameCSIContentPane;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes the frame.
 */
private void initialize() {
	try {
		setName("FrameCSIPDV");
		// Closing the window does nothing by default. Only main adds a listener that exits the
		// program.
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setSize(426, 240);
		setContentPane(getFrameCSIContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void windowActivated(WindowEvent e) {}
public void windowClosed(WindowEvent e) {}
public void windowClosing(WindowEvent e) {}
public void windowDeactivated(WindowEvent e) {}
public void windowDeiconified(WindowEvent e) {}
public void windowIconified(WindowEvent e) {}
public void windowOpened(WindowEvent e) {}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			/* Create the frame */
			FrameCSIPDV aFrameCSIPDV;
			aFrameCSIPDV = new FrameCSIPDV();

			/* Add a window listener for close button */
			aFrameCSIPDV.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			aFrameCSIPDV.show();
			// Insets are only known once the frame is shown. Growing the frame by them keeps the
			// client area at 426x240.
			Insets insets = aFrameCSIPDV.getInsets();
			aFrameCSIPDV.setSize(aFrameCSIPDV.getWidth() + insets.left + insets.right, aFrameCSIPDV.getHeight() + insets.top + insets.bottom);
			aFrameCSIPDV.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.screenManagercomponents.FrameCSI");
			exception.printStackTrace(System.out);
		}
	}
}
