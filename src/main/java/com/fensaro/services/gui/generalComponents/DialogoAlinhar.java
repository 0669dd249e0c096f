/*
 * Swing dialog, usable as modal, where the user picks an alignment kind; it reports the choice and
 * whether the user cancelled. Each constructor calls initialize, which builds the content pane
 * through lazy getters and then wires both buttons to one shared action handler. Each getter
 * creates its panel, button or radio button on first call with fixed absolute bounds. Ok copies
 * the selected radio button into tipoAlinhamento, Cancel sets cancelado, and both dispose the
 * dialog, after which callers read isCancelado and getTipoAlinhamento. Failures during setup go to
 * handleException, which discards them.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIRadioButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class DialogoAlinhar extends CSIDialog {
	private ButtonGroup ivjButtonGroup2 = null;
	private CSIButton ivjCSIBtnCancelar = null;
	private CSIButton ivjCSIBtnOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIPanel ivjCSIPanel11 = null;
	private CSIRadioButton ivjCSIRBBase = null;
	private CSIRadioButton ivjCSIRBCentralizado = null;
	private CSIRadioButton ivjCSIRBDireita = null;
	private CSIRadioButton ivjCSIRBEsquerda = null;
	private CSIRadioButton ivjCSIRBTopo = null;
	/**
	 * One listener instance is shared by both buttons and tells them apart by comparing the event
	 * source with what the getters return. This works because each getter returns the same cached
	 * instance after its first call.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Stays false when the window is closed with its frame control, because only the Cancel
	 * handler sets it to true.
	 */
	private boolean cancelado = false;
	/**
	 * Each constant's value equals its name, and these five are the only values the Ok handler
	 * stores in tipoAlinhamento.
	 */
	public static final String ALINHAMENTO_ESQUERDA = "ALINHAMENTO_ESQUERDA";
	public static final String ALINHAMENTO_DIREITA = "ALINHAMENTO_DIREITA";
	public static final String ALINHAMENTO_TOPO = "ALINHAMENTO_TOPO";
	public static final String ALINHAMENTO_FUNDO = "ALINHAMENTO_FUNDO";
	public static final String ALINHAMENTO_CENTRO = "ALINHAMENTO_CENTRO";
	/**
	 * Stays empty until Ok is pressed with a radio button selected.
	 */
	private String tipoAlinhamento = "";

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogoAlinhar.this.getCSIBtnOk())
				connEtoC2(e);
			if (e.getSource() == DialogoAlinhar.this.getCSIBtnCancelar())
				connEtoC1(e);
		}
	}

	public DialogoAlinhar() {
		super();
		initialize();
	}

	public DialogoAlinhar(Frame owner) {
		super(owner);
		initialize();
	}

	public DialogoAlinhar(Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	public DialogoAlinhar(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	public DialogoAlinhar(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Runs the Cancel handler and sends any Throwable to handleException, so nothing reaches the
	 * event dispatch thread.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.cSIBtnCancelar_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC2(ActionEvent arg1) {
		try {
			this.cSIBtnOk_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	public void cSIBtnCancelar_ActionPerformed(
		java.awt.event.ActionEvent actionEvent) {
		this.setCancelado(true);
		this.dispose();
		return;
	}

	/**
	 * Checks the five radio buttons in a fixed order, and each selected one overwrites
	 * tipoAlinhamento, so when several are on, the last in order wins. With Esquerda and Topo both
	 * selected the result is ALINHAMENTO_TOPO. With none selected, the previous value is kept.
	 */
	public void cSIBtnOk_ActionPerformed(
		java.awt.event.ActionEvent actionEvent) {
		if (this.getCSIRBEsquerda().isSelected())
			this.setTipoAlinhamento(DialogoAlinhar.ALINHAMENTO_ESQUERDA);
		if (this.getCSIRBDireita().isSelected())
			this.setTipoAlinhamento(DialogoAlinhar.ALINHAMENTO_DIREITA);
		if (this.getCSIRBCentralizado().isSelected())
			this.setTipoAlinhamento(DialogoAlinhar.ALINHAMENTO_CENTRO);
		if (this.getCSIRBTopo().isSelected())
			this.setTipoAlinhamento(DialogoAlinhar.ALINHAMENTO_TOPO);
		if (this.getCSIRBBase().isSelected())
			this.setTipoAlinhamento(DialogoAlinhar.ALINHAMENTO_FUNDO);
		this.setCancelado(false);
		this.dispose();
		return;
	}

	private ButtonGroup getButtonGroup2() {
		if (this.ivjButtonGroup2 == null)
			try {
				this.ivjButtonGroup2 = new javax.swing.ButtonGroup();
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjButtonGroup2;
	}

	/**
	 * Like every getter here, this one builds its component on first call and caches it in the
	 * field. If construction throws, handleException discards the error and the field can stay
	 * null, so callers then receive null.
	 */
	private CSIButton getCSIBtnCancelar() {
		if (this.ivjCSIBtnCancelar == null)
			try {
				this.ivjCSIBtnCancelar = new CSIButton();
				this.ivjCSIBtnCancelar.setName("CSIBtnCancelar");
				this.ivjCSIBtnCancelar.setText("Cancelar");
				// Absolute bounds are required because the content pane has a null layout. Ok
				// starts at x 141 and is 99 wide, ending at 240, which leaves a 9 pixel gap before
				// Cancel at 249.
				this.ivjCSIBtnCancelar.setBounds(249, 136, 99, 23);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIBtnCancelar;
	}

	private CSIButton getCSIBtnOk() {
		if (this.ivjCSIBtnOk == null)
			try {
				this.ivjCSIBtnOk = new CSIButton();
				this.ivjCSIBtnOk.setName("CSIBtnOk");
				this.ivjCSIBtnOk.setText("Ok");
				this.ivjCSIBtnOk.setBounds(141, 136, 99, 23);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIBtnOk;
	}

	private JPanel getCSIDialogContentPane() {
		if (this.ivjCSIDialogContentPane == null)
			try {
				this.ivjCSIDialogContentPane = new JPanel();
				this.ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				// With a null layout, children show only where their own setBounds puts them, and
				// the layout ignores the name passed to add as a constraint.
				this.ivjCSIDialogContentPane.setLayout(null);
				// This getter call returns the panel just assigned above instead of building
				// another, because the field is already set.
				this.getCSIDialogContentPane().add(
					this.getCSIPanel1(),
					this.getCSIPanel1().getName());
				this.getCSIDialogContentPane().add(
					this.getCSIPanel11(),
					this.getCSIPanel11().getName());
				this.getCSIDialogContentPane().add(
					this.getCSIBtnOk(),
					this.getCSIBtnOk().getName());
				this.getCSIDialogContentPane().add(
					this.getCSIBtnCancelar(),
					this.getCSIBtnCancelar().getName());
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIDialogContentPane;
	}

	private CSIPanel getCSIPanel1() {
		if (this.ivjCSIPanel1 == null)
			try {
				this.ivjCSIPanel1 = new CSIPanel();
				this.ivjCSIPanel1.setName("CSIPanel1");
				this.ivjCSIPanel1.setLayout(null);
				// This panel spans x 11 to 164 and the other panel spans 195 to 348, which matches
				// the right edge of the Cancel button (249 + 99).
				this.ivjCSIPanel1.setBounds(11, 11, 153, 101);
				this.getCSIPanel1().add(
					this.getCSIRBDireita(),
					this.getCSIRBDireita().getName());
				this.getCSIPanel1().add(
					this.getCSIRBEsquerda(),
					this.getCSIRBEsquerda().getName());
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIPanel1;
	}

	private CSIPanel getCSIPanel11() {
		if (this.ivjCSIPanel11 == null)
			try {
				this.ivjCSIPanel11 = new CSIPanel();
				this.ivjCSIPanel11.setName("CSIPanel11");
				this.ivjCSIPanel11.setLayout(null);
				this.ivjCSIPanel11.setBounds(195, 11, 153, 101);
				this.getCSIPanel11().add(
					this.getCSIRBCentralizado(),
					this.getCSIRBCentralizado().getName());
				this.getCSIPanel11().add(
					this.getCSIRBTopo(),
					this.getCSIRBTopo().getName());
				this.getCSIPanel11().add(
					this.getCSIRBBase(),
					this.getCSIRBBase().getName());
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIPanel11;
	}

	private CSIRadioButton getCSIRBBase() {
		if (this.ivjCSIRBBase == null)
			try {
				this.ivjCSIRBBase = new CSIRadioButton();
				this.ivjCSIRBBase.setName("CSIRBBase");
				this.ivjCSIRBBase.setText("Base");
				this.ivjCSIRBBase.setBounds(13, 64, 122, 25);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIRBBase;
	}

	private CSIRadioButton getCSIRBCentralizado() {
		if (this.ivjCSIRBCentralizado == null)
			try {
				this.ivjCSIRBCentralizado = new CSIRadioButton();
				this.ivjCSIRBCentralizado.setName("CSIRBCentralizado");
				this.ivjCSIRBCentralizado.setText("Centralizado");
				// Same bounds as Direita, but the two sit in different panels, so the coordinates
				// are relative to different parents and do not overlap.
				this.ivjCSIRBCentralizado.setBounds(13, 38, 122, 25);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIRBCentralizado;
	}

	private CSIRadioButton getCSIRBDireita() {
		if (this.ivjCSIRBDireita == null)
			try {
				this.ivjCSIRBDireita = new CSIRadioButton();
				this.ivjCSIRBDireita.setName("CSIRBDireita");
				this.ivjCSIRBDireita.setText("À Direita");
				this.ivjCSIRBDireita.setBounds(13, 38, 122, 25);
				this.ivjCSIRBDireita.setActionCommand("À Direita_");
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIRBDireita;
	}

	private CSIRadioButton getCSIRBEsquerda() {
		if (this.ivjCSIRBEsquerda == null)
			try {
				this.ivjCSIRBEsquerda = new CSIRadioButton();
				this.ivjCSIRBEsquerda.setName("CSIRBEsquerda");
				// Preselected, so pressing Ok without touching any option yields
				// ALINHAMENTO_ESQUERDA.
				this.ivjCSIRBEsquerda.setSelected(true);
				this.ivjCSIRBEsquerda.setText("À Esquerda");
				this.ivjCSIRBEsquerda.setBounds(13, 13, 125, 23);
				this.ivjCSIRBEsquerda.setActionCommand("À Esquerda_");
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIRBEsquerda;
	}

	private CSIRadioButton getCSIRBTopo() {
		if (this.ivjCSIRBTopo == null)
			try {
				this.ivjCSIRBTopo = new CSIRadioButton();
				this.ivjCSIRBTopo.setName("CSIRBTopo");
				this.ivjCSIRBTopo.setText("Topo");
				this.ivjCSIRBTopo.setBounds(13, 13, 125, 23);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIRBTopo;
	}

	public String getTipoAlinhamento() {
		return tipoAlinhamento;
	}

	private void handleException(Throwable exception) {
		// Exceptions are silently ignored.
	}

	private void initConnections() throws java.lang.Exception {
		this.getCSIBtnOk().addActionListener(ivjEventHandler);
		this.getCSIBtnCancelar().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			this.setName("DialogoAlinhar");
			// Closing through the window frame only disposes the dialog and bypasses both button
			// handlers.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setSize(367, 191);
			this.setContentPane(this.getCSIDialogContentPane());
			// Listeners are attached only here and after the content pane exists, so each button
			// is registered once per dialog.
			this.initConnections();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
		// These lines run outside the try block, so the borders are applied even when earlier
		// setup threw. They act on the panels the getters above have already built.
		this.getCSIPanel1().setBorder(new TitledBorder("Vertical"));
		this.getCSIPanel11().setBorder(new TitledBorder("Horizontal"));
	}

	public boolean isCancelado() {
		return cancelado;
	}

	/**
	 * Stand-alone launcher: the dialog is modal, so setVisible blocks until the dialog closes, and
	 * a close through the window frame ends the JVM.
	 */
	public static void main(String[] args) {
		try {
			DialogoAlinhar aDialogoAlinhar;
			aDialogoAlinhar = new DialogoAlinhar();
			aDialogoAlinhar.setModal(true);
			aDialogoAlinhar
				.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aDialogoAlinhar.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	public void setCancelado(boolean newCancelado) {
		cancelado = newCancelado;
	}

	/**
	 * Also written by the Ok handler. A value set here before showing the dialog survives if the
	 * user cancels, closes the window, or presses Ok with nothing selected.
	 */
	public void setTipoAlinhamento(String newTipoAlinhamento) {
		tipoAlinhamento = newTipoAlinhamento;
	}
}
