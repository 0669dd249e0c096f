/*
 * Shows a small dialog with a labelled numeric field and an OK button, and returns the integer the
 * user confirmed. The get methods build the widgets lazily. initialize assembles them into a
 * grid-bag content pane and initConnections wires them to the inner IvjEventHandler. Pressing OK,
 * or Enter in the field, copies the field's value into numero and disposes the dialog. play shows
 * the dialog and then returns numero, so a caller of a modal dialog sees the entered value once
 * show comes back.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSINumericListener;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Título: TelaSolicitaNumero
 * <p>
 * Descrição: Tela para solicitação de número inteiro.
 */

public class TelaSolicitaNumero extends CSIDialog implements CSINumericListener, java.awt.event.ActionListener {
	private CSIButton ivjbtOK = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbNumero = null;
	private CSINumeric ivjtxtNumero = null;
	private CSIPanel ivjpanelNumero = null;
	/**
	 * Holds the confirmed value and stays 0 until btOK_ActionPerformed runs, so play returns 0 if
	 * show comes back before any confirm.
	 */
	private int numero = 0;	
	
	/**
	 * This constructor does not call initialize, so no content pane, layout or listeners from this
	 * class are set up. The same holds for the constructors that take only an owner, or an owner
	 * and a modal flag.
	 */
	public TelaSolicitaNumero(java.awt.Frame owner, String title) {
		super(owner, title);
	}
	
	/**
	 * Builds the full dialog; passing modal true is what lets play wait for the user, as main
	 * does.
	 */
	public TelaSolicitaNumero(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}
	
	public TelaSolicitaNumero() {
		super();
		initialize();
	}
	
	public TelaSolicitaNumero(java.awt.Frame owner) {
		super(owner);
	}
	/**
	 * A single listener is registered on both the button and the numeric field. As a field
	 * initializer it runs after super returns and before the constructor body, so it already
	 * exists when initialize calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	public TelaSolicitaNumero(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getbtOK())
			connEtoC1(e);
	}
	
	/**
	 * Stores the value before dispose, so when disposal ends a modal show, play already returns
	 * the new numero; the event argument is not read.
	 */
	public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		numero = gettxtNumero().getNumeric();
		dispose();
	}
	
	/**
	 * Wraps the OK handler so any Throwable goes to handleException, whose body is empty, instead
	 * of propagating out of the event callback.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Applies the same wrapping to the key path from the numeric field into txtNumero_KeyPressed.
	 */
	private void connEtoC2(java.util.EventObject arg1) {
		try {
			txtNumero_KeyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public void focusGained(java.util.EventObject newEvent) {
	}
	
	public void focusLost(java.util.EventObject newEvent) {
	}
	
	/**
	 * Return the btOK property value.
	 * @return CSIButton
	 */
	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic('o');
				ivjbtOK.setText("OK");
				
				ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}
	
	private static void getBuilderData() {
	}
	
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		// The field is assigned before the recursive getCSIDialogContentPane calls below, so those
		// calls return this same pane rather than building another one.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				
				// Row 0 spans two columns and fills both ways with weights of 1.0, so the number
				// panel absorbs any extra space when the dialog grows.
				java.awt.GridBagConstraints constraintspanelNumero = new java.awt.GridBagConstraints();
				constraintspanelNumero.gridx = 0;
				constraintspanelNumero.gridy = 0;
				constraintspanelNumero.gridwidth = 2;
				constraintspanelNumero.fill = java.awt.GridBagConstraints.BOTH;
				constraintspanelNumero.weightx = 1.0;
				constraintspanelNumero.weighty = 1.0;
				constraintspanelNumero.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getpanelNumero(), constraintspanelNumero);
				
				// Row 1, column 0, with no fill, so the button keeps its fixed 110 by 21 size and
				// sits centred in its cell, shifted by the 12-pixel right inset.
				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.weightx = 1.0;
				constraintsbtOK.insets = new java.awt.Insets(12, 0, 12, 12);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);	
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	
	private void handleException(Throwable exception) {
	}
	
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Registers the inner handler, not the dialog itself. The handler's
		// keyPressed(EventObject) is the method that forwards to connEtoC2, while its KeyEvent
		// overload is empty.
		getbtOK().addActionListener(ivjEventHandler);
		gettxtNumero().addCSINumericListener(ivjEventHandler);
	}
	
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("TelaSolicitaData");
			// The window's close button does nothing, so within this class the dialog closes only
			// through btOK_ActionPerformed.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setSize(209, 142);
			// Building the content pane runs the lazy getters for the panel, label, field and
			// button, so all widgets exist before initConnections adds listeners.
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public static void main(String[] args) {
		try {
			TelaSolicitaNumero aTelaSolicitaNumero;
			aTelaSolicitaNumero = new TelaSolicitaNumero(new java.awt.Frame(), "Solicita Numero", true);
			// Waits here because the dialog is modal, then prints the confirmed value.
			int numero = aTelaSolicitaNumero.play();
			System.err.println("Numero = " + numero);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Return the lbNumero property value.
	 * @return CSILabel
	 */
	private CSILabel getlbNumero() {
		if (ivjlbNumero == null) {
			try {
				ivjlbNumero = new CSILabel();
				ivjlbNumero.setName("lbNumero");
				ivjlbNumero.setText("Numero");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumero;
	}
	
	/**
	 * Return the txtNumero property value.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtNumero() {
		if (ivjtxtNumero == null) {
			try {
				ivjtxtNumero = new CSINumeric();
				ivjtxtNumero.setName("txtNumero");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumero;
	}
	
	public void keyPressed(java.util.EventObject newEvent) {
		if (newEvent.getSource() == gettxtNumero())
			connEtoC2(newEvent);
	}
	
	public void keyPressed(java.awt.event.KeyEvent newEvent) {
		if (newEvent.getSource() == gettxtNumero())
			connEtoC2(newEvent);
	}
	
	public void keyReleased(java.util.EventObject newEvent) {
	}
	
	public void keyTyped(java.util.EventObject newEvent) {
	}
	
	public void maskINumericFocus_focusGained(java.util.EventObject newEvent) {
	}
	
	public void maskINumericFocus_focusLost(java.util.EventObject newEvent) {
	}
	
	public void maskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {
	}
	
	public void maskINumericKey_keyReleased(java.awt.event.KeyEvent newEvent) {
	}
	
	public void maskINumericKey_keyTyped(java.awt.event.KeyEvent newEvent) {
	}
	
	public void maskINumericText_textValueChanged(java.util.EventObject newEvent) {
	}
	
	/**
	 * Returns numero after show. For a modal dialog this is the value set by the OK or Enter path;
	 * otherwise it is whatever numero held when show returned.
	 */
	public int play() {
		show();
		return numero;
	}
	
	public void PropertyChange_propertyChange(java.util.EventObject newEvent) {
	}
	
	public void textValueChanged(java.util.EventObject newEvent) {
	}
	
	// Pressing Enter in the number field confirms like the OK button
	public void txtNumero_KeyPressed(java.util.EventObject newEvent) {
		System.out.println("TelaSolicitaNumero::txtNumero_KeyPressed - INICIO");
		try {
			// The cast throws ClassCastException for event objects that are not key events, and
			// the empty catch below treats those as no key press.
			java.awt.event.KeyEvent keyEvent = (java.awt.event.KeyEvent) newEvent;
			System.out.println("TelaSolicitaNumero::txtNumero_KeyPressed  keyEvent.getID() = " + keyEvent.getID());
			
			// Enter confirms by calling the OK handler directly with a synthetic ActionEvent whose
			// source is the numeric field and whose id is copied from the key event.
			// btOK_ActionPerformed ignores its argument, so those values have no effect.
			if (keyEvent.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
				System.out.println("TelaSolicitaNumero::txtNumero_KeyPressed <ENTER>");
				btOK_ActionPerformed(new java.awt.event.ActionEvent(keyEvent.getSource(), keyEvent.getID(), ""));
			}
		} catch (java.lang.ClassCastException e) {
		}
	}
	
	/**
	 * Receives events from the button and the numeric field and dispatches them by source. Of its
	 * methods, only actionPerformed and keyPressed(EventObject) do anything.
	 */
	class IvjEventHandler implements CSINumericListener, java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaSolicitaNumero.this.getbtOK())
				connEtoC1(e);
		}
		public void focusGained(java.util.EventObject newEvent) {
		}
		public void focusLost(java.util.EventObject newEvent) {
		}
		public void keyPressed(java.util.EventObject newEvent) {
			if (newEvent.getSource() == TelaSolicitaNumero.this.gettxtNumero())
				connEtoC2(newEvent);
		}
		/**
		 * This overload is empty, so key events delivered through it never reach the Enter
		 * handling.
		 */
		public void keyPressed(java.awt.event.KeyEvent newEvent) {
		}
		
		public void keyReleased(java.util.EventObject newEvent) {
		}
		public void keyTyped(java.util.EventObject newEvent) {
		}
		public void maskINumericFocus_focusGained(java.util.EventObject newEvent) {
		}
		public void maskINumericFocus_focusLost(java.util.EventObject newEvent) {
		}
		public void maskINumericKey_keyPressed(java.awt.event.KeyEvent newEvent) {
		}
		public void maskINumericKey_keyReleased(java.awt.event.KeyEvent newEvent) {
		}
		public void maskINumericKey_keyTyped(java.awt.event.KeyEvent newEvent) {
		}
		public void maskINumericText_textValueChanged(java.util.EventObject newEvent) {
		}
		public void PropertyChange_propertyChange(java.util.EventObject newEvent) {
		}
		public void textValueChanged(java.util.EventObject newEvent) {
		}
	};
	
	/**
	 * Return the panelNumero property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelNumero() {
		// The field is assigned before the recursive getpanelNumero calls, so the label and field
		// are added to this same panel.
		if (ivjpanelNumero == null) {
			try {
				ivjpanelNumero = new CSIPanel();
				ivjpanelNumero.setName("panelNumero");
				ivjpanelNumero.setBorder(new EtchedBorder());
				ivjpanelNumero.setLayout(new GridBagLayout());
				
				java.awt.GridBagConstraints constraintslbNumero = new java.awt.GridBagConstraints();
				constraintslbNumero.gridx = 0;
				constraintslbNumero.gridy = 0;
				constraintslbNumero.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslbNumero.insets = new java.awt.Insets(6, 12, 0, 0);
				getpanelNumero().add(getlbNumero(), constraintslbNumero);
				
				// The field on row 1 fills horizontally with weights of 1.0, so it widens with the
				// panel while the label keeps its natural size at the top left.
				java.awt.GridBagConstraints constraintstxtNumero = new java.awt.GridBagConstraints();
				constraintstxtNumero.gridx = 0;
				constraintstxtNumero.gridy = 1;
				constraintstxtNumero.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintstxtNumero.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintstxtNumero.weightx = 1.0;
				constraintstxtNumero.weighty = 1.0;
				constraintstxtNumero.insets = new java.awt.Insets(6, 12, 6, 12);
				getpanelNumero().add(gettxtNumero(), constraintstxtNumero);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelNumero;
	}
}
