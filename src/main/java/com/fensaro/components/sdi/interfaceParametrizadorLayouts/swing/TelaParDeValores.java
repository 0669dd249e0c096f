/*
 * Shows a modal dialog where the user types an internal value and its matching external value for
 * a ParDeValores bean. The caller hands in the bean with setCampo, shows the dialog, and
 * afterwards reads clicouEmOk. Only an OK with both fields non-empty writes the two texts into the
 * bean; Cancel or closing the window leaves the bean unchanged. Components are built lazily by
 * their getters, laid out by getJDialogContentPane, wired to one shared listener in
 * initConnections, and relabelled from the ColecaoConstante lookup table at the end of initialize.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Esta classe contem a tela que define a Corresponcia de valores entre Interno
 * e Externo
 */

public class TelaParDeValores extends CSIDialog implements
		IntConstantesParametrizador {
	/**
	 * Used to show the alert when a field is empty; the three-argument constructor sets it before
	 * initialize runs.
	 */
	CSIMessageManager messageManager = null;
	private int CODIGO_ARQUIVO;
	/**
	 * Starts false and becomes true only on a valid OK. Cancel resets it to false, and closing
	 * with the window control leaves it as it was.
	 */
	private boolean clicouEmOk = false;
	/**
	 * Bean supplied by the caller through setCampo and filled in place on OK. It must be set
	 * before OK is pressed, since the handler writes to it directly.
	 */
	private ParDeValores campo = null;
	/**
	 * Lookup table for the visible texts and alert messages; it must be set before initialize,
	 * which reads it in inicializaInternacionalizacao.
	 */
	private ColecaoConstante colecaoConstante;
	private CSIButton ivjCSIButtonCancelar = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSILabel ivjCSILabelValorExterno = null;
	private CSILabel ivjCSILabelValorInterno = null;
	/**
	 * One listener instance is shared by both buttons and tells them apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjJDialogContentPane = null;

	class IvjEventHandler implements java.awt.event.ActionListener {

		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Comparing with the getters works because each getter caches its component, so it
			// returns the same instance the listener was registered on.
			if (e.getSource() == TelaParDeValores.this.getCSIButtonCancelar())
				connEtoC2(e);
			if (e.getSource() == TelaParDeValores.this.getCSIButtonOk())
				connEtoC1(e);
		}
	};

	private CSIText ivjCSITextValorExterno = null;

	private CSIText ivjCSITextValorInterno = null;

	public TelaParDeValores() {
		super();
		initialize();
	}

	/**
	 * Cria a tela modal com as constantes de internacionalizacao e o
	 * gerenciador de mensagens informados.
	 * 
	 * @param owner
	 *            java.awt.Frame
	 */
	public TelaParDeValores(Frame owner, ColecaoConstante colecao,
			CSIMessageManager messageManager) {
		super(owner);
		// Both setters run before initialize, because initialize ends by reading colecaoConstante
		// for the labels.
		setColecaoConstante(colecao);
		setMessageManager(messageManager);
		// Modal, so showing the dialog blocks the caller until dispose runs; the caller can then
		// check clicouEmOk.
		setModal(true);
		initialize();
	}

	/**
	 * Devolve True se a tela foi fechada pelo botao OK
	 */
	public boolean clicouEmOk() {
		return clicouEmOk;
	}

	/**
	 * Relays the OK click and routes any throwable from the handler to handleException, so nothing
	 * propagates back to the event dispatch.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void cSIButtonCancelar_ActionPerformed(
			java.awt.event.ActionEvent actionEvent) {
		// Clears the flag even if an earlier OK had set it, then closes the dialog.
		clicouEmOk = false;
		dispose();
	}

	public void cSIButtonOk_ActionPerformed(
			java.awt.event.ActionEvent actionEvent) {

		// se nao foi preenchido o campo interno avisa e retorna sem validar
		// nada mais
		if (getCSITextValorInterno().getText().equals("")) {
			// If any of the three keys is missing from the lookup table, the lookup throws and the
			// alert is skipped, but the focus request and return below still run.
			try {
				getMessageManager().mostraMensagemAlerta(
						colecaoConstante
								.busca("MSG_CAMPOS_INVALIDOS"),
						colecaoConstante
								.busca("TITULO_ALERTA"),
						colecaoConstante
								.busca("BTN_OK"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			getCSITextValorInterno().requestFocus();
			return;
		}

		// se nao foi preenchido o campo externo avisa e retorna sem validar
		// nada mais
		if (getCSITextValorExterno().getText().equals("")) {
			try {
				getMessageManager().mostraMensagemAlerta(
						colecaoConstante
								.busca("MSG_CAMPOS_INVALIDOS"),
						colecaoConstante
								.busca("TITULO_ALERTA"),
						colecaoConstante
								.busca("BTN_OK"));
			} catch (ExcecaoObjetoInexistente e) {
			}
			getCSITextValorExterno().requestFocus();
			return;
		}

		// Monta bean e devolve para objeto que chamou

		campo.setValorExterno(getCSITextValorExterno().getText());
		campo.setValorInterno(getCSITextValorInterno().getText());
		// Both values are written to the caller's bean before the flag is set, so a caller that
		// sees clicouEmOk true finds the bean filled.
		clicouEmOk = true;
		dispose();
	}

	/**
	 * Access the colecaoConstante property.
	 * 
	 * @return ColecaoConstante
	 */
	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

	/**
	 * Return the CSIButtonCancelar property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIButtonCancelar() {
		// Built once on first call and cached. The text set here is only a default until
		// inicializaInternacionalizacao replaces it from the lookup table.
		if (ivjCSIButtonCancelar == null) {
			try {
				ivjCSIButtonCancelar = new CSIButton();
				ivjCSIButtonCancelar.setName("CSIButtonCancelar");
				ivjCSIButtonCancelar.setPreferredSize(new Dimension(110, 23));
				ivjCSIButtonCancelar.setText("CAncelar");
				ivjCSIButtonCancelar.setMinimumSize(new Dimension(110, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancelar;
	}

	/**
	 * Return the CSIButtonOk property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				// Same 110 by 23 preferred and minimum size as Cancel, so the two buttons match.
				ivjCSIButtonOk.setPreferredSize(new Dimension(110, 23));
				ivjCSIButtonOk.setText("OK");
				ivjCSIButtonOk.setMinimumSize(new Dimension(110, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}

	/**
	 * Return the CSILabelValorExterno property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelValorExterno() {
		// The default text is replaced by the VALOR_EXTERNO entry when that lookup succeeds.
		if (ivjCSILabelValorExterno == null) {
			try {
				ivjCSILabelValorExterno = new CSILabel();
				ivjCSILabelValorExterno.setName("CSILabelValorExterno");
				ivjCSILabelValorExterno.setText("Valor Externo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorExterno;
	}

	/**
	 * Return the CSILabelValorInterno property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILabelValorInterno() {
		if (ivjCSILabelValorInterno == null) {
			try {
				ivjCSILabelValorInterno = new CSILabel();
				ivjCSILabelValorInterno.setName("CSILabelValorInterno");
				ivjCSILabelValorInterno.setText("Valor Interno:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorInterno;
	}

	/**
	 * Return the CSITextValorExterno property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getCSITextValorExterno() {
		// No size is set here; setTamanho applies one later if the caller asks.
		if (ivjCSITextValorExterno == null) {
			try {
				ivjCSITextValorExterno = new CSIText();
				ivjCSITextValorExterno.setName("CSITextValorExterno");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorExterno;
	}

	/**
	 * Return the CSITextValorInterno property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getCSITextValorInterno() {
		if (ivjCSITextValorInterno == null) {
			try {
				ivjCSITextValorInterno = new CSIText();
				ivjCSITextValorInterno.setName("CSITextValorInterno");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorInterno;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				// The field is assigned here, before the adds below, so their nested calls to
				// getJDialogContentPane return this same panel instead of building another.
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new GridBagLayout());

				// Four-column grid: labels sit in column 0 and the text fields span columns 1 to
				// 3. The buttons sit in row 2, with OK in column 2 and Cancel in column 3, under
				// the right end of the fields.
				java.awt.GridBagConstraints constraintsCSILabelValorInterno = new java.awt.GridBagConstraints();
				constraintsCSILabelValorInterno.gridx = 0;
				constraintsCSILabelValorInterno.gridy = 0;
				constraintsCSILabelValorInterno.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorInterno.insets = new Insets(12, 12, 0,
						0);
				getJDialogContentPane().add(getCSILabelValorInterno(),
						constraintsCSILabelValorInterno);

				java.awt.GridBagConstraints constraintsCSILabelValorExterno = new java.awt.GridBagConstraints();
				constraintsCSILabelValorExterno.gridx = 0;
				constraintsCSILabelValorExterno.gridy = 1;
				constraintsCSILabelValorExterno.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorExterno.insets = new Insets(6, 12, 0, 0);
				getJDialogContentPane().add(getCSILabelValorExterno(),
						constraintsCSILabelValorExterno);

				java.awt.GridBagConstraints constraintsCSITextValorInterno = new java.awt.GridBagConstraints();
				constraintsCSITextValorInterno.gridx = 1;
				constraintsCSITextValorInterno.gridy = 0;
				constraintsCSITextValorInterno.gridwidth = 3;
				constraintsCSITextValorInterno.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorInterno.anchor = java.awt.GridBagConstraints.WEST;
				// Extra dialog width goes to the columns the fields span, and HORIZONTAL fill
				// stretches the fields across that width.
				constraintsCSITextValorInterno.weightx = 1.0;
				constraintsCSITextValorInterno.insets = new Insets(12, 6, 0, 12);
				getJDialogContentPane().add(getCSITextValorInterno(),
						constraintsCSITextValorInterno);

				java.awt.GridBagConstraints constraintsCSITextValorExterno = new java.awt.GridBagConstraints();
				constraintsCSITextValorExterno.gridx = 1;
				constraintsCSITextValorExterno.gridy = 1;
				constraintsCSITextValorExterno.gridwidth = 3;
				constraintsCSITextValorExterno.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorExterno.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextValorExterno.weightx = 1.0;
				constraintsCSITextValorExterno.insets = new Insets(6, 6, 0, 12);
				getJDialogContentPane().add(getCSITextValorExterno(),
						constraintsCSITextValorExterno);

				java.awt.GridBagConstraints constraintsCSIButtonCancelar = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancelar.gridx = 3;
				constraintsCSIButtonCancelar.gridy = 2;
				// NORTHEAST pins Cancel to the top right of its cell in column 3.
				constraintsCSIButtonCancelar.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsCSIButtonCancelar.insets = new Insets(12, 0, 12, 12);
				getJDialogContentPane().add(getCSIButtonCancelar(),
						constraintsCSIButtonCancelar);

				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				constraintsCSIButtonOk.gridx = 2;
				constraintsCSIButtonOk.gridy = 2;
				constraintsCSIButtonOk.insets = new Insets(12, 12, 12, 4);
				getJDialogContentPane().add(getCSIButtonOk(),
						constraintsCSIButtonOk);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Access the messageManager property.
	 * 
	 * @return CSIMessageManager
	 */
	public CSIMessageManager getMessageManager() {
		return messageManager;
	}

	/**
	 * Every catch in the builders, initialize and the button relays routes here. The body is
	 * empty, so the caught throwable goes no further.
	 */
	private void handleException(Throwable exception) {

	}

	/**
	 * 
	 * Le na colecao de constantes os rótulos e títulos do painel
	 */
	public void inicializaInternacionalizacao() {
		// One try covers all five lookups, so the first missing key stops the rest. For example,
		// if TIT_CORRESP_VALORES is missing, no title is set and all labels and buttons keep their
		// default texts.
		try {
			this.setTitle(colecaoConstante
					.busca("TIT_CORRESP_VALORES"));
			getCSILabelValorExterno().setText(
					colecaoConstante
							.busca("VALOR_EXTERNO"));
			getCSILabelValorInterno().setText(
					colecaoConstante
							.busca("VALOR_INTERNO"));
			getCSIButtonOk().setText(
					colecaoConstante.busca("BTN_OK"));
			getCSIButtonCancelar()
					.setText(
							colecaoConstante
									.busca("BTN_CANCELAR"));
		} catch (ExcecaoObjetoInexistente e) {

		}

	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *                The exception description.
	 */

	private void initConnections() throws java.lang.Exception {
		// Runs after the content pane is built, so the getters return the same cached buttons that
		// were laid out.
		getCSIButtonCancelar().addActionListener(ivjEventHandler);
		getCSIButtonOk().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */

	private void initialize() {
		try {
			this.setName("TelaParDeValores");
			// Closing with the window control disposes the dialog without touching clicouEmOk, so
			// the caller sees its prior value: false unless an OK had succeeded.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setSize(343, 119);
			this.setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, so relabelling is still attempted if building or wiring failed;
		// colecaoConstante must already be set by then.
		inicializaInternacionalizacao();
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Standalone launch with a newly created lookup table and message manager; closing the
		// window ends the process.
		try {
			TelaParDeValores aTelaParDeValores = new TelaParDeValores(
					new Frame(), new ColecaoConstante(),
					new CSIMessageManager());
			aTelaParDeValores.setModal(true);
			aTelaParDeValores
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						}
					});
			aTelaParDeValores.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Set the campo to a new value.
	 * 
	 * @param campo
	 *            ParDeValores
	 */
	public void setCampo(ParDeValores campo) {
		this.campo = campo;
	}

	/**
	 * Set the colecaoConstante to a new value.
	 * 
	 * @param newValue
	 *            ColecaoConstante
	 */
	public void setColecaoConstante(ColecaoConstante newValue) {
		this.colecaoConstante = newValue;
	}

	/**
	 * Set the messageManager to a new value.
	 * 
	 * @param newValue
	 *            CSIMessageManager
	 */
	public void setMessageManager(CSIMessageManager newValue) {
		this.messageManager = newValue;
	}

	/**
	 * Seta o tamanho do campo de valor externo; o campo interno fica com 100
	 */
	public void setTamanho(int novoTamanho) {
		// Only the external field gets the caller's size; the internal field is always given 100,
		// whatever value is passed.
		getCSITextValorExterno().setTamanho(novoTamanho);
		getCSITextValorInterno().setTamanho(100);
	}
}
