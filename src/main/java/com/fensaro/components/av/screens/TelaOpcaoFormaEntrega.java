/*
 * Shows a dialog with two radio options, labelled Retirada Loja and Retirada Depósito, and returns
 * the chosen one as a two-letter code. initialize creates the RetornoTelaOpcaoFormaEntrega result
 * and the lazily built panels. It then preselects the button matching formaEntregaDefault, groups
 * both buttons and wires OK through IvjEventHandler and connEtoC1 to btOK_ActionPerformed. That
 * handler writes the code into the result and disposes, which lets play return it.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIRadioButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

public class TelaOpcaoFormaEntrega extends CSIDialog implements ActionListener {
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIButton ivjbtOK = null;
	/**
	 * Created in initialize and written only by btOK_ActionPerformed.
	 */
	private RetornoTelaOpcaoFormaEntrega retornoTela;
	private CSIRadioButton ivjCSIRadioButton = null;
	private CSIRadioButton ivjCSIRadioButton1 = null;
	private java.awt.FlowLayout ivjCSIPanel1FlowLayout = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	/**
	 * Listens to the OK button only; every other source is ignored.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaOpcaoFormaEntrega.this.getbtOK())
				connEtoC1(e);
		};
	};
	
	public TelaOpcaoFormaEntrega() 
	{
		initialize();
	}

	/**
	 * Left empty because the OK event reaches its handler through ivjEventHandler.
	 */
	public void actionPerformed(ActionEvent e) 
	{
	}

	/**
	 * Stores the chosen delivery option ("RL" or "RD") and closes the dialog.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) 
	{
	   // Any state other than the first button being selected yields RD. The group allows at most
	   // one selection, and initialize selects one, so RD corresponds to Retirada Depósito.
	   if (getCSIRadioButton().isSelected())
	   	retornoTela.setOpcao("RL");
	   	else retornoTela.setOpcao("RD");
		dispose();
	}

	/**
	 * Any Throwable from the handler goes to the empty handleException, so a failure before
	 * dispose keeps the dialog open.
	 */
	private void connEtoC1(java.awt.event.ActionEvent actionEvent) {
		try {
			btOK_ActionPerformed(actionEvent);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		};
	}

	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setPreferredSize(new Dimension(75, 25));
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(50, 21));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjbtOK;
	}

	private static void getBuilderData() 
	{
	}

	/**
	 * Row 0 holds the radio panel, which takes all spare space and keeps a 12-pixel margin except
	 * at its bottom. Row 1 holds OK, centered, with 12 pixels above and below it.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.insets = new java.awt.Insets(12, 0, 12, 0);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 0;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	private CSIPanel getCSIPanel1() 
	{
		if (ivjCSIPanel1 == null) 
		{
			try 
			{
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanel1.setLayout(getCSIPanel1FlowLayout());
				// FlowLayout ignores the name passed as a constraint, so JPanel1 is simply placed
				// left-aligned inside the etched panel.
				getCSIPanel1().add(getJPanel1(), getJPanel1().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Builds a new left-aligned FlowLayout on each call. getCSIPanel1 calls it once, when it first
	 * creates the panel.
	 */
	private java.awt.FlowLayout getCSIPanel1FlowLayout() {
		java.awt.FlowLayout ivjCSIPanel1FlowLayout = null;
		try {
			ivjCSIPanel1FlowLayout = new java.awt.FlowLayout();
			ivjCSIPanel1FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjCSIPanel1FlowLayout;
	}

	/**
	 * Return the CSIRadioButton property value.
	 * @return CSIRadioButton
	 */
	private CSIRadioButton getCSIRadioButton() {
		if (ivjCSIRadioButton == null) {
			try {
				ivjCSIRadioButton = new CSIRadioButton();
				ivjCSIRadioButton.setName("CSIRadioButton");
				// initialize overrides this initial selection, and the one on the other button,
				// according to formaEntregaDefault.
				ivjCSIRadioButton.setSelected(false);
				ivjCSIRadioButton.setText("Retirada Loja");
				ivjCSIRadioButton.setHorizontalAlignment(2);
				ivjCSIRadioButton.setActionCommand( "Retirada Loja");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButton;
	}

	/**
	 * Return the CSIRadioButton1 property value.
	 * @return CSIRadioButton
	 */
	private CSIRadioButton getCSIRadioButton1() {
		if (ivjCSIRadioButton1 == null) {
			try {
				ivjCSIRadioButton1 = new CSIRadioButton();
				ivjCSIRadioButton1.setName("CSIRadioButton1");
				ivjCSIRadioButton1.setSelected(true);
				ivjCSIRadioButton1.setText("Retirada Depósito");
				ivjCSIRadioButton1.setHorizontalAlignment(2);
				ivjCSIRadioButton1.setActionCommand( "Retirada Depósito");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButton1;
	}

	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIRadioButton = new java.awt.GridBagConstraints();
				// A value of -1 is GridBagConstraints.RELATIVE. As the first component in an empty
				// grid, this button lands at (0,0), so the second button, at (0,1), sits below it
				// and the options stack vertically.
				constraintsCSIRadioButton.gridx = -1;
				constraintsCSIRadioButton.gridy = -1;
				constraintsCSIRadioButton.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIRadioButton.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanel1().add(getCSIRadioButton(), constraintsCSIRadioButton);

				java.awt.GridBagConstraints constraintsCSIRadioButton1 = new java.awt.GridBagConstraints();
				constraintsCSIRadioButton1.gridx = 0;
				constraintsCSIRadioButton1.gridy = 1;
				constraintsCSIRadioButton1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIRadioButton1.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanel1().add(getCSIRadioButton1(), constraintsCSIRadioButton1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Empty, so every Throwable routed here is discarded.
	 */
	private void handleException(Throwable exception) {

	}

	private void initConnections() throws Exception {
		getbtOK().addActionListener(ivjEventHandler);
	}

	/**
	 * Reads formaEntregaDefault, so the four-argument constructor assigns that field before
	 * calling this. The no-argument constructor sees RD, because field initializers run before any
	 * constructor body.
	 */
	private void initialize() 
	{
		try 
		{
			retornoTela = new RetornoTelaOpcaoFormaEntrega();
			setName("TelaAutorizacao");
			// The window's close control does nothing, so pressing OK is the way to dismiss the
			// dialog and fill the result.
			setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
			setSize(259, 170);
			setTitle("Escolha da Forma de Entrega");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		
		 // The selection is set before the buttons join the group. Because exactly one is on when
		 // they are added, that choice is kept, and from then on selecting one button clears the
		 // other.
		 javax.swing.ButtonGroup btg = new ButtonGroup(); 
	   
	   // Only the exact string RL preselects Retirada Loja; any other non-null value, such as RD
	   // or rl, selects Retirada Depósito. This call is outside the try, so a null default throws
	   // out of the constructor.
	   if (formaEntregaDefault.equals("RL"))
	   {
	   	
	   	getCSIRadioButton().setSelected(true);
	   	getCSIRadioButton1().setSelected(false);
	   	
	   }
	   	
	   	else
	   	{
	   		getCSIRadioButton().setSelected(false);
	   		getCSIRadioButton1().setSelected(true);
	   	}
	  
	   btg.add(getCSIRadioButton());
	   btg.add(getCSIRadioButton1());
	   
	   getbtOK().requestFocus();

	}

	/**
	 * Standalone launcher that shows the dialog modally with the RD option preselected.
	 */
	public static void main(java.lang.String[] args) 
	{
		try {
			TelaOpcaoFormaEntrega aTelaOpcaoFormaEntraga;
			aTelaOpcaoFormaEntraga = new TelaOpcaoFormaEntrega();
			aTelaOpcaoFormaEntraga.setModal(true);
			aTelaOpcaoFormaEntraga.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
    /**
     * Option code that initialize uses to choose the preselected button.
     */
    private String formaEntregaDefault = "RD";
	public TelaOpcaoFormaEntrega(java.awt.Frame owner, java.lang.String title, boolean modal,String formaEntregaDefault) 
	{
		// Modality comes from the caller, and play waits for OK only when it is true.
		super(owner, title, modal);
		this.formaEntregaDefault = formaEntregaDefault;
		initialize();
	}

	/**
	 * show blocks only for a modal dialog. The no-argument constructor does not set modality, but
	 * the four-argument one passes it to CSIDialog.
	 */
	public RetornoTelaOpcaoFormaEntrega play()
	{
		show();
		return retornoTela;
	};
}
