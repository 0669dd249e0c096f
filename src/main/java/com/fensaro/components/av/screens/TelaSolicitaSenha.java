/*
 * Modal dialog that asks the user for a password and returns a RetornoTelaSolicitaSenha holding
 * the typed text and a return code. Each constructor ends in initialize(), which creates the
 * result object, sizes the dialog, builds the content pane through lazy getters and registers
 * ivjEventHandler on the two buttons and the password field. play() shows the dialog and, because
 * it is modal, returns the result only after a handler has filled it and called dispose(). OK or
 * Enter store code 0 with the password; Cancela or Esc store code 1 with an empty string.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class TelaSolicitaSenha extends CSIDialog implements ActionListener{

	/**
	 * Components are built lazily by their get methods and cached in these fields, which stay null
	 * until the first call, so other code reaches them through the getters rather than the fields.
	 */
	private CSIPanel ivjCSIPanel1 = null;
	private CSILabel ivjlbSenha = null;
	private JPasswordField ivjtxtSenha = null;
	private CSIButton ivjbtOK = null;
//  Objeto que contém o retorno da tela
//  tipoRetorno: 0=teste ok 1=teste cancelado pelo usuario    
	private RetornoTelaSolicitaSenha retornoTela;

	/**
	 * Every constructor calls initialize() after the superclass constructor, so the field
	 * initializers, ivjEventHandler among them, have already run when initConnections registers
	 * listeners.
	 */
	public TelaSolicitaSenha() {
		super();
		initialize();
	}

	/**
	 * @param owner java.awt.Frame
	 */
	public TelaSolicitaSenha(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 */
	public TelaSolicitaSenha(Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public TelaSolicitaSenha(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	/**
	 * @param owner java.awt.Frame
	 * @param modal boolean
	 */
	public TelaSolicitaSenha(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();		
	}

	public void actionPerformed(ActionEvent e) {
		
		// An OK event passed to this listener runs connEtoC1 and then connEtoM1, since both tests
		// check the same source; the result is therefore filled before dispose() is called a
		// second time.
		if (e.getSource() == getbtOK()) 
			connEtoC1(e);
		if (e.getSource() == getbtOK()) 
			connEtoM1(e);
	}

	/**
	 * Records a successful entry as code 0 plus the field's characters turned into a String, so an
	 * empty field yields an empty string. dispose() closes the modal dialog, which lets the show()
	 * call inside play() return.
	 */
	public void btOK_ActionPerformed() {
		//fills the object returned by the dialog
		retornoTela.setTipoRetorno(0);
		retornoTela.setSenha(String.valueOf(gettxtSenha().getPassword()));		            		            
		dispose(); 
		return;
	}

	/**
	 * connEtoC1:  (btOK.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaSenha.btOK_ActionPerformed()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Any Throwable from the handler goes to handleException instead of reaching the event
		// dispatch thread; if it is thrown before dispose(), the dialog stays open.
		try {
			CSIDebug.println("TelaAutorizacao::connEtoC1");
			this.btOK_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1:  (btOK.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaSenha.dispose()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoM1(ActionEvent arg1) {
		try {
			CSIDebug.println("TelaAutorizacao::connEtoM1");
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the btOK property value.
	 * @return CSIButton
	 */
	private CSIButton getbtOK() {
		// Built once on first call, so the layout code and initConnections place and register the
		// same instance. Minimum, preferred and maximum sizes are all 110x21, which fixes the
		// button size whatever the grid cell offers.
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic(KeyEvent.VK_O);
				ivjbtOK.setActionCommand("OK");
				ivjbtOK.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setAlignmentX(1.0F);
				ivjbtOK.setsitCadastro(2);
				ivjbtOK.setTabOrder(0);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}

	/**
	 * Return the CSIPanel1 property value.
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				// The field is assigned before the add calls below because they go back through
				// getCSIPanel1(), which then returns this same panel instead of building another.
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				Border etchedBorder=new EtchedBorder();
				ivjCSIPanel1.setBorder(etchedBorder);
				// A maximum size of Integer.MAX_VALUE in both directions lets the panel grow as
				// far as the content pane's layout gives it.
				Dimension d=new java.awt.Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
				ivjCSIPanel1.setLayout(new GridBagLayout());
				ivjCSIPanel1.setMaximumSize(d);
				ivjCSIPanel1.setMinimumSize(new java.awt.Dimension(250, 36));
				//constraint para txtSenha
				GridBagConstraints constraintstxtSenha = new GridBagConstraints();
				// The password field sits in column 1 of row 1 with weightx 1.0 and horizontal
				// fill, so it takes all extra width while the label in column 0 keeps its own;
				// insets give 6 pixels toward the label and 12 against the right border.
				constraintstxtSenha.gridx = 1;
				constraintstxtSenha.gridy = 1;
				constraintstxtSenha.fill=GridBagConstraints.HORIZONTAL;
				constraintstxtSenha.weightx=1.0;
				constraintstxtSenha.insets=new Insets(6,6,6,12);
				getCSIPanel1().add(gettxtSenha(), constraintstxtSenha);
				//constraint para lbSenha
				GridBagConstraints constraintslbSenha = new GridBagConstraints();
				constraintslbSenha.gridx = 0;
				constraintslbSenha.gridy = 1;
				// Label in column 0 of the same row, with 12 pixels on the left edge and 6 toward
				// the field, mirroring the field's insets.
				constraintslbSenha.insets=new Insets(6,12,6,6);
				getCSIPanel1().add(getlbSenha(), constraintslbSenha);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Return the lbSenha property value.
	 * @return CSILabel
	 */
	private CSILabel getlbSenha() {
		if (ivjlbSenha == null) {
			try {
				ivjlbSenha = new CSILabel();
				ivjlbSenha.setName("lbSenha");
				ivjlbSenha.setText("Senha");
				ivjlbSenha.setMaximumSize(new java.awt.Dimension(130, 14));
				ivjlbSenha.setsitCadastro(1);
				ivjlbSenha.setMinimumSize(new java.awt.Dimension(130, 14));
				// Alignment 4 is SwingConstants.RIGHT, which pushes the text inside the fixed
				// 130-pixel width toward the field in the next column.
				ivjlbSenha.setHorizontalAlignment(4);
				ivjlbSenha.setTabOrder(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbSenha;
	}

	/**
	 * Return the txtSenha property value.
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField gettxtSenha() {
		if (ivjtxtSenha == null) {
			try {
				ivjtxtSenha = new JPasswordField();
				ivjtxtSenha.setName("txtSenha");
				ivjtxtSenha.setHighlighter(new javax.swing.plaf.basic.BasicTextUI.BasicHighlighter());
				// Only minimum and maximum are fixed at 80x20; the panel's horizontal fill
				// stretches the field across its column.
				ivjtxtSenha.setMaximumSize(new java.awt.Dimension(80, 20));
				ivjtxtSenha.setMinimumSize(new java.awt.Dimension(80, 20));
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtSenha;
	}

	/**
	 * Called whenever the part throws an exception; exceptions are ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Registers the event listeners.
	 */
	private void initConnections() throws java.lang.Exception {
		// Registers the inner ivjEventHandler rather than this dialog: its ActionListener side
		// catches Enter in the password field and its KeyListener side catches Esc. Each getter
		// here returns the component the content pane already created.
		getbtOK().addActionListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
		gettxtSenha().addActionListener(ivjEventHandler);
		gettxtSenha().addKeyListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// Created first so the handlers and play() find a result object even if a later step
			// throws and handleException swallows it.
			retornoTela = new RetornoTelaSolicitaSenha();
			setName("TelaSolicitaSenha");
			// The window's close button does nothing, so within this class the dialog is left
			// through OK, Cancela, Enter or Esc, each of which fills retornoTela before disposing.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			// setBounds places the dialog at 0,0, and the following setSize replaces its 212x201
			// with 278x188.
			setBounds(new java.awt.Rectangle(0, 0, 212, 201));
			setSize(278, 188);
			// Modal, so show() in play() blocks until one of the handlers calls dispose().
			setModal(true);
			setTitle("Digite a senha");
			setContentPane(getTelaSolicitaSenhaContentPane1());
			// Runs after setContentPane, so every component it registers, including btCancela, has
			// already been created and laid out.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		try {
			/* Create part */
			TelaSolicitaSenha aTelaSolicitaSenha = new TelaSolicitaSenha();
			aTelaSolicitaSenha.setModal(true);			
			
        	// Closing the window still delivers windowClosing even though the default close
        	// operation ignores it, so in this test entry point closing ends the JVM.
        	aTelaSolicitaSenha.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});

				// play() blocks on the modal dialog; once it is disposed, the returned text is
				// printed and the program exits.
				RetornoTelaSolicitaSenha ret = aTelaSolicitaSenha.play();
				System.out.println("Senha="+ret.getSenha());
				System.exit(0);
			
			
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * As a field initializer this runs right after super() and before initialize(), so
	 * initConnections can register it although it is declared further down.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * One listener serves all inputs and dispatches by event source, comparing against the
	 * getters, which return the cached components.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener,java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSolicitaSenha.this.getbtOK()) 
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaSenha.this.getbtCancela())
				connEtoC2(e);
			// Enter in the password field fires an ActionEvent that connEtoC3 handles exactly like
			// an OK click.
			if (e.getSource() == TelaSolicitaSenha.this.gettxtSenha()) 
				connEtoC3(e);
		};
		public void keyPressed(KeyEvent e) {};
		public void keyReleased(KeyEvent e) {};
		/**
		 * Only keyTyped is used, because Esc arrives as a typed character; pressed and released
		 * events do nothing.
		 */
		public void keyTyped(KeyEvent e) {
			if (e.getSource() == TelaSolicitaSenha.this.gettxtSenha()) 
				connEtoC4(e);
		}
	}
	private CSIButton ivjbtCancela = null;
	/**
	* cancelar senha.
	* @param actionEvent
	*/
	public void btCancela_ActionPerformed(ActionEvent actionEvent) {
		//fills the object returned by the dialog
		retornoTela.setTipoRetorno(1);
		// Code 1 with an empty password marks cancellation, so callers must tell Cancela from OK
		// on an empty field by the code, not by the text.
		retornoTela.setSenha("");		            
		dispose(); 
		return;
	}
	/**
	* connEtoC2:  (btCancela.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaSenha.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	* @param arg1 java.awt.event.ActionEvent
	*/
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.btCancela_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	* connEtoC3:  (gettxtSenha.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaSenha.btOK_ActionPerformed()V)
	* @param arg1 java.awt.event.ActionEvent
	*/
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.btOK_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	* cSIButton1_ActionPerformed.
	* @param actionEvent
	*/
	public void cSIButton1_ActionPerformed(ActionEvent actionEvent) {}
	/**
	* Return the btCancela property value.
	* @return CSIButton
	*/
	private CSIButton getbtCancela() {
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setMnemonic(KeyEvent.VK_C);
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(110, 21));
				ivjbtCancela.setActionCommand("Cancela");
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(110, 21));
				ivjbtCancela.setsitCadastro(2);
				ivjbtCancela.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjbtCancela.setMinimumSize(new java.awt.Dimension(110, 21));
				ivjbtCancela.setTabOrder(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}
	/**
	* Captura o <ENTER> no campo senha
	* @param actionEvent
	*/
	public void txtSenha_ActionPerformed(ActionEvent actionEvent) {
		//fills the object returned by the dialog
		retornoTela.setTipoRetorno(0);
		// Produces the same result as btOK_ActionPerformed: code 0, the field's text, then
		// dispose().
		retornoTela.setSenha(String.valueOf(gettxtSenha().getPassword()));		            		            
		dispose(); 
		return;		
	}
	
	/**
	* Apresenta e aciona o dialog.
	*/
	public RetornoTelaSolicitaSenha play() {
		// show() blocks while the modal dialog is open, and retornoTela is returned after a
		// handler has filled it. The same object comes back on every call, so a second play()
		// overwrites the earlier result.
		show();
		return retornoTela;
	}
	private CSIButton ivjCSIButton = null;
	private JPanel ivjTelaSolicitaSenhaContentPane1 = null;
	/**
	* connEtoC4:  (JPasswordField.key.keyTyped(java.awt.event.KeyEvent) --> TelaSolicitaSenha.txtSenha_KeyTyped(Ljava.awt.event.KeyEvent;)V)
	* @param arg1 java.awt.event.KeyEvent
	*/
	private void connEtoC4(KeyEvent arg1) {
		try {
			this.txtSenha_KeyTyped(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private static void getBuilderData() {
	}
	/**
	* Return the CSIButton property value.
	* @return CSIButton
	*/
	private CSIButton getCSIButton() {
		// Built like getbtOK but with a preferred size of 50x21 and minimum and maximum sizes of
		// 110x100.
		if (ivjCSIButton == null) {
			try {
				ivjCSIButton = new CSIButton();
				ivjCSIButton.setName("CSIButton");
				ivjCSIButton.setMnemonic(KeyEvent.VK_O);
				ivjCSIButton.setActionCommand("OK");
				ivjCSIButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIButton.setMinimumSize(new java.awt.Dimension(110, 100));
				ivjCSIButton.setText("OK");
				ivjCSIButton.setMaximumSize(new java.awt.Dimension(110, 100));
				ivjCSIButton.setPreferredSize(new java.awt.Dimension(50, 21));
				ivjCSIButton.setAlignmentX(1.0F);
				ivjCSIButton.setsitCadastro(2);
				ivjCSIButton.setTabOrder(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButton;
	}
	/**
	* Return the TelaSolicitaSenhaContentPane1 property value.
	* @return JPanel
	*/
	private JPanel getTelaSolicitaSenhaContentPane1() {
		if (ivjTelaSolicitaSenhaContentPane1 == null) {
			try {
				// Assigned to the field first because the add calls below re-enter
				// getTelaSolicitaSenhaContentPane1() and must get this same panel back.
				ivjTelaSolicitaSenhaContentPane1 = new JPanel();
				ivjTelaSolicitaSenhaContentPane1.setName("TelaSolicitaSenhaContentPane1");
				ivjTelaSolicitaSenhaContentPane1.setLayout(new GridBagLayout());
				ivjTelaSolicitaSenhaContentPane1.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
				ivjTelaSolicitaSenhaContentPane1.setMaximumSize(new java.awt.Dimension(270, 93));
				ivjTelaSolicitaSenhaContentPane1.setPreferredSize(new java.awt.Dimension(270, 93));
				ivjTelaSolicitaSenhaContentPane1.setBounds(0, 0, 0, 0);
				ivjTelaSolicitaSenhaContentPane1.setMinimumSize(new java.awt.Dimension(270, 93));
				//constraint para CSIPanel1
				GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
				// CSIPanel1 spans both columns of row 0 and takes all extra space in both
				// directions, leaving row 1 for the buttons.
				constraintsCSIPanel1.gridx = 0;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.gridwidth = 2;
				constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				getTelaSolicitaSenhaContentPane1().add(getCSIPanel1(), constraintsCSIPanel1);
				//constraint para okButton
				GridBagConstraints constraintsbtOK = new GridBagConstraints();
				// OK goes in column 0 of row 1 with 12-pixel insets all round, filling its cell's
				// width.
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.fill=GridBagConstraints.HORIZONTAL;
				constraintsbtOK.anchor=GridBagConstraints.NORTHEAST;
				constraintsbtOK.insets=new Insets(12,12,12,12);
				getTelaSolicitaSenhaContentPane1().add(getbtOK(), constraintsbtOK);
				//constraint para btCancela
				GridBagConstraints constraintsbtCancela = new GridBagConstraints();
				// Cancela goes in column 1 of row 1 with 4-pixel insets, except 12 on the right
				// edge.
				constraintsbtCancela.gridx = 1;
				constraintsbtCancela.gridy = 1;
				constraintsbtCancela.fill=GridBagConstraints.HORIZONTAL;
				constraintsbtCancela.insets=new Insets(4,4,4,12);
				getTelaSolicitaSenhaContentPane1().add(getbtCancela(), constraintsbtCancela);
			//constraint para okButton2
			GridBagConstraints constraintsCSIButton = new GridBagConstraints();
			// Added after btOK with the same cell, fill, anchor and insets.
			constraintsCSIButton.gridx = 0;
			constraintsCSIButton.gridy = 1;
			constraintsCSIButton.fill=GridBagConstraints.HORIZONTAL;
			constraintsCSIButton.anchor=GridBagConstraints.NORTHEAST;
			constraintsCSIButton.insets=new Insets(12,12,12,12);
			getTelaSolicitaSenhaContentPane1().add(getCSIButton(), constraintsCSIButton);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTelaSolicitaSenhaContentPane1;
	}
	/**
	* txtSenha_KeyTyped.
	* @param keyEvent
	*/
	public void txtSenha_KeyTyped(KeyEvent keyEvent) {
		//if the user presses esc
		if((int)keyEvent.getKeyChar()==27){
			//fills the object returned by the dialog
			retornoTela.setTipoRetorno(1);
			// Reached only for char 27, the escape character, and mirrors Cancela with code 1 and
			// an empty password; the listener does not consume the event, so other typed keys
			// reach the field as usual.
			retornoTela.setSenha("");		            
			dispose();
		}
	}
	
}
