/*
 * A modal Swing dialog edits one typed field object that it takes from Ponte, and reports back
 * through Ponte's listener. The constructor stores the string collection and the message manager,
 * fetches the field, builds and wires the widgets in initialize, and then copies the field's
 * alignment, size, external name and value into them in carregaInterface. Ok checks the inputs in
 * a fixed order, writes them back into the same field object, calls confirma and disposes the
 * dialog. Cancel calls cancela and disposes without changing the field. Each widget getter creates
 * its component on first use and caches it, and the single event handler relies on that to match
 * event sources.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.ibm.mask.imask.EditableCharacter;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

public class TelaCampoTipificacao extends CSIDialog implements IntConstantesParametrizador {

	/**
	 * Used by showAlerta and the Ok handler to show validation alerts. If it is null when an alert
	 * is due, the call throws NullPointerException, which the ExcecaoObjetoInexistente catch
	 * blocks do not handle.
	 */
	CSIMessageManager messageManager = null;
	/**
	 * Supplies localized strings by key through busca. It must be set before initialize runs,
	 * because inicializaInternacionalizacao reads it; the constructor sets it first for that
	 * reason.
	 */
	private ColecaoConstante colecaoConstante;
	private boolean clicouEmOk = false;

	/**
	 * The field being edited. Every use also casts it to CampoArquivo, so the object from Ponte
	 * must be both types or a ClassCastException follows.
	 */
	private CampoTipo campo = null;
	private CSIAlinhamento ivjCSIAlinhamentoPropriedades = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	private CSILabel ivjCSILabelValorTipificacao = null;
	private CSIPanel ivjCSIPanelPainelPropriedades2 = null;
	private CSIPanel ivjCSIPanelPropsPanel1 = null;
	private CSIText ivjCSITextFieldNome = null;
	private CSIGenericBean ivjCSITextFieldTamanhoES = null;
	private JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private JPanel ivjPagePropriedades = null;
	private CSIText ivjCSITextValorTipificacao = null;
	/**
	 * One listener serves the Ok button, the Cancel button and the size field. It dispatches by
	 * identity against the getters' results, which works because each getter returns the same
	 * cached instance after its first call.
	 */
	class IvjEventHandler implements ActionListener, TextListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaCampoTipificacao.this.getCSIButtonOk())
				connEtoC1(e);
			if (e.getSource() == TelaCampoTipificacao.this.getCSIButtonCancel())
				connEtoC2(e);
		};

		public void textValueChanged(TextEvent e) {
			if (e.getSource() == TelaCampoTipificacao.this.getCSITextFieldTamanhoES())
				connEtoC3(e);
		};
	};
	/**
	 * This is created during field initialization, before the constructor body runs, so it already
	 * exists when initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * TelaCampoTipificacao constructor comment.
	 */
	public TelaCampoTipificacao(ColecaoConstante colecao, CSIMessageManager messageManager ) {
		// The order below matters. The strings and the message manager are needed by initialize,
		// the field is needed by carregaInterface, and carregaInterface fills widgets that
		// initialize has laid out and wired.
		super();
		
		setColecaoConstante(colecao);

		setMessageManager(messageManager);

		// As a modal dialog, showing it blocks input to the owner until dispose is called from Ok,
		// Cancel or the close button.
		setModal(true);
		// The field comes from the shared Ponte, not from a constructor argument, so Ponte must
		// hold the field to edit before this dialog is built.
		this.setCampo((CampoTipo) Ponte.getCampo());
		initialize();

		carregaInterface();
		
	}
	/**
	 * Preenche os componentes da tela com os dados do campo.
	 */
	private void carregaInterface() {
		// The Posicao cast requires getPosicao to return a Posicao whenever it is not null.
		Alinhamento alin = ((CampoArquivo)campo).getAlinhamento();
		Posicao pos = (Posicao) ((CampoArquivo)campo).getPosicao();
		// When the field has no alignment yet, item 0 is selected so the selector never starts
		// blank.
		if(alin!=null)
			this.getCSIAlinhamentoPropriedades().setItemSelecionado(alin.getAlinhamento());
		else
			this.getCSIAlinhamentoPropriedades().setItemSelecionado(0);
		// When the field has no position, the size field stays empty. Pressing Ok then fails the
		// parse and forces the user to enter a size. The text is set through both the mask and
		// setValor so that both views of the bean agree.
		if(pos!=null){
			((IMask)this.getCSITextFieldTamanhoES()).setText(String.valueOf(pos.getTamanho()));
			this.getCSITextFieldTamanhoES().setValor(String.valueOf(pos.getTamanho()));
		}
		this.getCSITextFieldNome().setValor(((CampoArquivo)campo).getNomeExterno());
		this.getCSITextValorTipificacao().setValor(campo.getValor());

	}

	/**
	 * connEtoC1:  (CSIButtonOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCampoTipificacao.cSIButtonOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Any Throwable from the Ok handler goes to handleException, whose body is empty. An
		// unexpected error therefore leaves the dialog open with no message and no listener call.
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (CSIButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCampoTipificacao.cSIButtonCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		// Errors from the Cancel handler are dropped the same way, so the listener may not receive
		// cancela.
		try {
			this.cSIButtonCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (CSITextFieldTamanhoES.text.textValueChanged(java.awt.event.TextEvent) --> TelaCampoTipificacao.cSITextFieldTamanhoES_TextValueChanged(Ljava.awt.event.TextEvent;)V)
	 * @param arg1 java.awt.event.TextEvent
	 */
	private void connEtoC3(java.awt.event.TextEvent arg1) {
		// For example, clearing the size field makes the parse throw NumberFormatException, which
		// ends here. The value field then keeps the size it had before.
		try {
			this.cSITextFieldTamanhoES_TextValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The field object is not touched, so whatever the user typed is discarded. The listener is
	 * told before the window is released.
	 */
	public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		Ponte.getListener().cancela();
		dispose();
	}

	/**
	 * Four checks run in this order: a non-blank name, a size that parses, a size above zero, and
	 * a non-blank value. The first that fails shows an alert, moves focus to that input and
	 * returns before campo is changed. All checks must pass before any write-back, so the field is
	 * never partly updated.
	 */
	public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		int tamanho = 0 ;
		if(getCSITextFieldNome().getText().trim().equals("")) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getCSITextFieldNome().requestFocus();
			return;
		}
		try {
			// The text is trimmed before parsing, so " 12 " gives 12, while "" or "1a" throws and
			// is handled below.
			tamanho = Integer.parseInt(((JTextComponent)this.getCSITextFieldTamanhoES()).getText().trim());
		}
		catch(NumberFormatException e) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			((JComponent)this.getCSITextFieldTamanhoES()).requestFocus();
			return;
		}
		// Zero passes the parse but is refused here; for example, "0" or "000" gives 0 and brings
		// the alert back.
		if(tamanho<=0) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			((JComponent)this.getCSITextFieldTamanhoES()).requestFocus();
			return;
		}
		// This shows the same alert as showAlerta("MSG_CAMPOS_INVALIDOS"), with the same behavior:
		// a missing key suppresses the alert, but focus still moves and the method still returns.
		if(getCSITextValorTipificacao().getText().trim().equals("")) {
			try {
			getMessageManager().mostraMensagemAlerta(colecaoConstante.busca("MSG_CAMPOS_INVALIDOS"),
										 colecaoConstante.busca("TITULO_ALERTA"),
										 colecaoConstante.busca("BTN_OK"));
			}
			catch(ExcecaoObjetoInexistente err) {
				
			}
			getCSITextValorTipificacao().requestFocus();
			return;
		}		
		
		// An existing Alinhamento object is updated in place rather than replaced, so other
		// holders of that same object see the new value.
		if(((CampoArquivo)campo).getAlinhamento()== null)
			((CampoArquivo)campo).setAlinhamento(new Alinhamento(getCSIAlinhamentoPropriedades().getItemSelecionado()));
		else
			((CampoArquivo)campo).getAlinhamento().setAlinhamento(getCSIAlinhamentoPropriedades().getItemSelecionado());
		// The same rule applies to the position: one is created with the size only when absent;
		// otherwise only its size is set.
		if(((CampoArquivo)campo).getPosicao()==null)
			((CampoArquivo)campo).setPosicao(new Posicao(tamanho));
		else
			((Posicao) ((CampoArquivo)campo).getPosicao()).setTamanho(tamanho);
		((CampoArquivo)campo).setNomeExterno(getCSITextFieldNome().getText());
		// The value is also stored as typed, without trimming.
		campo.setValor(getCSITextValorTipificacao().getText());

		// The listener receives the same object that Ponte supplied, now changed, not a copy built
		// here.
		Ponte.getListener().confirma(campo);

		// The dialog is disposed only after confirma returns. If confirma throws, connEtoC1 drops
		// the error and the dialog stays open.
		dispose();
	}

	/**
	 * Runs on every text change of the size field. For example, typing "12" passes 12 to the value
	 * field's setTamanho, tying the value field to the declared size.
	 */
	public void cSITextFieldTamanhoES_TextValueChanged(java.awt.event.TextEvent e) {
		// The parse is not guarded here, so empty or partial text throws, and connEtoC3 drops the
		// exception.
		int tamanho = Integer.parseInt(((JTextComponent)this.getCSITextFieldTamanhoES()).getText().trim());
		this.getCSITextValorTipificacao().setTamanho(tamanho);
		return;
	}

	/**
	 * Gets the colecaoConstante property (ColecaoConstante) value.
	 * @return The colecaoConstante property value.
	 * @see #setColecaoConstante
	 */
	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

	/**
	 * Return the CSIAlinhamentoPropriedades property value.
	 * @return CSIAlinhamento
	 */
	private CSIAlinhamento getCSIAlinhamentoPropriedades() {
		// Lazy creation: the first call builds and names the component, and later calls return the
		// cached one. If construction throws, handleException does nothing and the field may stay
		// null, so the next call tries again.
		if (ivjCSIAlinhamentoPropriedades == null) {
			try {
				ivjCSIAlinhamentoPropriedades = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento();
				ivjCSIAlinhamentoPropriedades.setName("CSIAlinhamentoPropriedades");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIAlinhamentoPropriedades;
	}

	/**
	 * Return the CSIButtonCancel property value.
	 * @return CSIButton
	 */
	private CSIButton getCSIButtonCancel() {
		// The Ok and Cancel buttons share a fixed 110 by 23 size, set as minimum, preferred and
		// maximum, so the layout cannot stretch or shrink them. The caption set here is replaced
		// by the localized one in inicializaInternacionalizacao when that lookup succeeds.
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				ivjCSIButtonCancel.setText("Cancelar");
				ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancel;
	}

	/**
	 * Return the CSIButtonOk property value.
	 * @return CSIButton
	 */
	private CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setText("Ok");
				ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}

	/**
	 * Return the CSIDialogContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		// The grid has the tabbed pane on row 1 spanning columns 1 and 2, with Ok and Cancel below
		// in columns 1 and 2.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
				constraintsJTabbedPaneCampoTexto.gridx = 1;
				constraintsJTabbedPaneCampoTexto.gridy = 1;
				constraintsJTabbedPaneCampoTexto.gridwidth = 2;
				constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPaneCampoTexto.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJTabbedPaneCampoTexto.weightx = 1.0;
				constraintsJTabbedPaneCampoTexto.weighty = 1.0;
				constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 0, 12);
				// Calling the getter inside its own construction does not recurse, because the
				// field was assigned above and the getter now returns that same panel.
				getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				constraintsCSIButtonOk.gridx = 1;
				constraintsCSIButtonOk.gridy = 2;
				// Ok is anchored east and Cancel west, with 1-pixel insets on the facing sides, so
				// the two buttons sit side by side at the column boundary. The larger outer insets
				// (203 and 33) push them right of center.
				constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIButtonOk.insets = new java.awt.Insets(12, 203, 12, 1);
				getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

				java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 2;
				constraintsCSIButtonCancel.gridy = 2;
				constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(12, 1, 12, 33);
				getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Return the CSILabelNome property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelNome() {
		if (ivjCSILabelNome == null) {
			try {
				ivjCSILabelNome = new CSILabel();
				ivjCSILabelNome.setName("CSILabelNome");
				// This caption is a default that inicializaInternacionalizacao replaces when
				// LABEL_NOME is found.
				ivjCSILabelNome.setText("Nome:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNome;
	}

	/**
	 * Return the CSILabelTamanhoES property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelTamanhoES() {
		if (ivjCSILabelTamanhoES == null) {
			try {
				ivjCSILabelTamanhoES = new CSILabel();
				ivjCSILabelTamanhoES.setName("CSILabelTamanhoES");
				ivjCSILabelTamanhoES.setText("Tamanho de E/S:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelTamanhoES;
	}

	/**
	 * Return the CSILabelValorTipificacao property value.
	 * @return CSILabel
	 */
	private CSILabel getCSILabelValorTipificacao() {
		if (ivjCSILabelValorTipificacao == null) {
			try {
				ivjCSILabelValorTipificacao = new CSILabel();
				ivjCSILabelValorTipificacao.setName("CSILabelValorTipificacao");
				// The caption uses Unicode escapes for the accented characters, so the source file
				// stays ASCII.
				ivjCSILabelValorTipificacao.setText("Valor de Tipifica\u00e7\u00e3o:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorTipificacao;
	}

	/**
	 * Return the CSIPanelPainelPropriedades2 property value.
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanelPainelPropriedades2() {
		// This bordered panel holds one row: the value label on the left, anchored east, and the
		// value field taking all extra width.
		if (ivjCSIPanelPainelPropriedades2 == null) {
			try {
				ivjCSIPanelPainelPropriedades2 = new CSIPanel();
				ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
				ivjCSIPanelPainelPropriedades2.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPainelPropriedades2.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelValorTipificacao = new java.awt.GridBagConstraints();
				constraintsCSILabelValorTipificacao.gridx = 0;
				constraintsCSILabelValorTipificacao.gridy = 0;
				constraintsCSILabelValorTipificacao.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSILabelValorTipificacao.insets = new java.awt.Insets(12, 12, 12, 0);
				getCSIPanelPainelPropriedades2().add(getCSILabelValorTipificacao(), constraintsCSILabelValorTipificacao);

				java.awt.GridBagConstraints constraintsCSITextValorTipificacao = new java.awt.GridBagConstraints();
				constraintsCSITextValorTipificacao.gridx = 1;
				constraintsCSITextValorTipificacao.gridy = 0;
				constraintsCSITextValorTipificacao.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorTipificacao.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSITextValorTipificacao.weightx = 1.0;
				constraintsCSITextValorTipificacao.insets = new java.awt.Insets(12, 6, 12, 12);
				getCSIPanelPainelPropriedades2().add(getCSITextValorTipificacao(), constraintsCSITextValorTipificacao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPainelPropriedades2;
	}

	/**
	 * Return the CSIPanelPropsPanel1 property value.
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanelPropsPanel1() {
		// This bordered panel is a three-row grid: the name on row 0, the size on row 1, and the
		// alignment selector on row 2 spanning both columns. Only the text fields and the selector
		// get horizontal weight, so the labels keep their natural width.
		if (ivjCSIPanelPropsPanel1 == null) {
			try {
				ivjCSIPanelPropsPanel1 = new CSIPanel();
				ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
				ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPropsPanel1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 0;
				constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 2);
				getCSIPanelPropsPanel1().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSITextFieldNome = new java.awt.GridBagConstraints();
				constraintsCSITextFieldNome.gridx = 1;
				constraintsCSITextFieldNome.gridy = 0;
				constraintsCSITextFieldNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldNome.weightx = 1.0;
				constraintsCSITextFieldNome.insets = new java.awt.Insets(12, 3, 0, 12);
				getCSIPanelPropsPanel1().add(getCSITextFieldNome(), constraintsCSITextFieldNome);

				java.awt.GridBagConstraints constraintsCSITextFieldTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSITextFieldTamanhoES.gridx = 1;
				constraintsCSITextFieldTamanhoES.gridy = 1;
				constraintsCSITextFieldTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldTamanhoES.weightx = 1.0;
				constraintsCSITextFieldTamanhoES.insets = new java.awt.Insets(6, 3, 5, 12);
				// The size field is added before its label, but gridx and gridy fix the positions,
				// so the order of add calls does not change the layout.
				getCSIPanelPropsPanel1().add(getCSITextFieldTamanhoES(), constraintsCSITextFieldTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSILabelTamanhoES.gridx = 0;
				constraintsCSILabelTamanhoES.gridy = 1;
				constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 5, 2);
				getCSIPanelPropsPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

				java.awt.GridBagConstraints constraintsCSIAlinhamentoPropriedades = new java.awt.GridBagConstraints();
				constraintsCSIAlinhamentoPropriedades.gridx = 0;
				constraintsCSIAlinhamentoPropriedades.gridy = 2;
				constraintsCSIAlinhamentoPropriedades.gridwidth = 2;
				constraintsCSIAlinhamentoPropriedades.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIAlinhamentoPropriedades.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIAlinhamentoPropriedades.weightx = 1.0;
				constraintsCSIAlinhamentoPropriedades.weighty = 1.0;
				constraintsCSIAlinhamentoPropriedades.insets = new java.awt.Insets(6, 12, 12, 12);
				getCSIPanelPropsPanel1().add(getCSIAlinhamentoPropriedades(), constraintsCSIAlinhamentoPropriedades);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPropsPanel1;
	}

	/**
	 * Return the CSITextFieldNome property value.
	 * @return CSIText
	 */
	private CSIText getCSITextFieldNome() {
		// The name field is limited through setTamanho(100), independent of the declared field
		// size.
		if (ivjCSITextFieldNome == null) {
			try {
				ivjCSITextFieldNome = new CSIText();
				ivjCSITextFieldNome.setName("CSITextFieldNome");
				ivjCSITextFieldNome.setTamanho(100);
				ivjCSITextFieldNome.setTamanho(100);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNome;
	}

	/**
	 * Return the CSITextFieldTamanhoES property value.
	 * @return CSIGenericBean
	 */
	private CSIGenericBean getCSITextFieldTamanhoES() {
		// The bean is cast to Component and IMask here, and to JTextComponent and JComponent
		// elsewhere, so the object it creates must be all of these or a ClassCastException
		// results. Its mask is "###" with BLANK as the mask character.
		if (ivjCSITextFieldTamanhoES == null) {
			try {
				ivjCSITextFieldTamanhoES = new CSIGenericBean();
				((Component)ivjCSITextFieldTamanhoES).setName("CSITextFieldTamanhoES");

				((IMask)ivjCSITextFieldTamanhoES).setMask("###");
				((IMask)ivjCSITextFieldTamanhoES).setMaskCharacter(EditableCharacter.BLANK);
					((IMask)ivjCSITextFieldTamanhoES).setMask("###");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldTamanhoES;
	}

	/**
	 * Return the CSITextValorTipificacao property value.
	 * @return CSIText
	 */
	private CSIText getCSITextValorTipificacao() {
		// A starting setTamanho of 100 applies until the size field fires its first text change,
		// which then replaces it with the typed size.
		if (ivjCSITextValorTipificacao == null) {
			try {
				ivjCSITextValorTipificacao = new CSIText();
				ivjCSITextValorTipificacao.setName("CSITextValorTipificacao");
				ivjCSITextValorTipificacao.setTamanho(100);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorTipificacao;
	}

	/**
	 * Return the JTabbedPaneCampoTexto property value.
	 * @return JTabbedPane
	 */
	private JTabbedPane getJTabbedPaneCampoTexto() {
		// The tab is inserted at index 0, and inicializaInternacionalizacao depends on that index
		// when it sets the localized title with setTitleAt(0, ...).
		if (ivjJTabbedPaneCampoTexto == null) {
			try {
				ivjJTabbedPaneCampoTexto = new javax.swing.JTabbedPane();
				ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
				ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPaneCampoTexto;
	}

	/**
	 * Gets the messageManager property (CSIMessageManager) value.
	 * @return The messageManager property value.
	 * @see #setMessageManager
	 */
	public CSIMessageManager getMessageManager() {
		return messageManager;
	}

	/**
	 * Return the PagePropriedades property value.
	 * @return JPanel
	 */
	private JPanel getPagePropriedades() {
		if (ivjPagePropriedades == null) {
			try {
				ivjPagePropriedades = new javax.swing.JPanel();
				ivjPagePropriedades.setName("PagePropriedades");
				// The tooltip is set to an empty string here.
				ivjPagePropriedades.setToolTipText("");
				ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());

				// The two property panels stack in one column with equal vertical weight, so extra
				// height is split between them.
				java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPropsPanel1.gridx = 1;
				constraintsCSIPanelPropsPanel1.gridy = 1;
				constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPropsPanel1.weightx = 1.0;
				constraintsCSIPanelPropsPanel1.weighty = 1.0;
				constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

				java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades2 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPainelPropriedades2.gridx = 1;
				constraintsCSIPanelPainelPropriedades2.gridy = 2;
				constraintsCSIPanelPainelPropriedades2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPainelPropriedades2.weightx = 1.0;
				constraintsCSIPanelPainelPropriedades2.weighty = 1.0;
				constraintsCSIPanelPainelPropriedades2.insets = new java.awt.Insets(6, 12, 12, 12);
				getPagePropriedades().add(getCSIPanelPainelPropriedades2(), constraintsCSIPanelPainelPropriedades2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPagePropriedades;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Inicializa as strings internacionalizadas
	 */
	public void inicializaInternacionalizacao() {
		// All lookups share one try block. A missing key stops the lookups that follow: earlier
		// texts stay localized and later ones keep their hardcoded defaults. For example, if
		// BTN_CANCELAR is missing, the title and Ok are localized, but Cancel keeps "Cancelar" and
		// the labels and alignment selector stay as built.
		try {
			/*
			 * Inicializa as strings internacionalizadas
			 */
			setTitle(colecaoConstante.busca("TITULO_TELA_TIP"));
			getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
			getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
			getJTabbedPaneCampoTexto().setTitleAt(0, colecaoConstante.busca("PROPRIEDADES"));
			getCSILabelNome().setText(colecaoConstante.busca("LABEL_NOME"));
			getCSILabelTamanhoES().setText(colecaoConstante.busca("LABEL_TAM_ES"));
			getCSILabelValorTipificacao().setText(colecaoConstante.busca("VALOR_TIP"));
			// The alignment selector gets the same collection so it can localize its own captions,
			// and it is reached only when every earlier key was found.
			getCSIAlinhamentoPropriedades().inicializaInternacionalizacao(colecaoConstante);
		} catch (ExcecaoObjetoInexistente e) {
		}
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Each source must be registered exactly once. A second registration of the same handler
		// would make each click run its handler twice, for example calling confirma twice.
		getCSIButtonOk().addActionListener(ivjEventHandler);
		getCSIButtonCancel().addActionListener(ivjEventHandler);
		((IMask)this.getCSITextFieldTamanhoES()).addTextListener(ivjEventHandler);

	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		// If any step here throws, the rest of the try block is skipped silently, and the call
		// below still runs on whatever components exist.
		try {
			setName("TelaCampoTipificacao");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// The fixed 445 by 408 size is applied before the content pane is set, so the dialog
			// does not size itself to the preferred layout.
			setSize(445, 408);
			// This default title is replaced by TITULO_TELA_TIP when that key is found.
			setTitle("Campo de Tipifica\u00e7\u00e3o ");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		/*
		 * Inicializa as strings internacionalizadas
		 */
		inicializaInternacionalizacao();
	}

	/**
	 * Sets the campo property (CampoTipo) value.
	 * @param campo The new value for the property.
	 */
	public void setCampo(CampoTipo campo) {
		this.campo = campo;
	}

	/**
	 * Sets the colecaoConstante property (ColecaoConstante) value.
	 * @param colecaoConstante The new value for the property.
	 * @see #getColecaoConstante
	 */
	public void setColecaoConstante(ColecaoConstante colecaoConstante) {
		this.colecaoConstante = colecaoConstante;
	}

	/**
	 * Sets the messageManager property (CSIMessageManager) value.
	 * @param messageManager The new value for the property.
	 * @see #getMessageManager
	 */
	public void setMessageManager(CSIMessageManager messageManager) {
		this.messageManager = messageManager;
	}

	/*
	 * Exibe string internacionalizada de alerta
	 */
	private void showAlerta(String msg){
		// The lookup of the message key and the lookups of the title and button keys must all
		// succeed, or no alert appears at all. Callers return right after calling this, so a
		// failed lookup leaves the user with focus moved but no explanation.
		try {
			getMessageManager().mostraMensagemAlerta(colecaoConstante.busca(msg),
										 colecaoConstante.busca("TITULO_ALERTA"),
										 colecaoConstante.busca("BTN_OK"));
		}
		catch(ExcecaoObjetoInexistente err) {
			
		}
	}
}
