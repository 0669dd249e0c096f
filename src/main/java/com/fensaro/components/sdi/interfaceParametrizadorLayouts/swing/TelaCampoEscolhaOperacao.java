/*
 * A modal dialog where the user picks one of five registration operation kinds with radio buttons,
 * then confirms it in a second dialog. The constructor stores the label collection and message
 * manager, builds the layout through lazy getters, wires one shared listener to every button, and
 * then replaces the placeholder texts with labels from the collection. On OK the first selected
 * radio button decides which operation object is created and which label becomes the second
 * dialog's title. Callers read clicouEmOk() and getCampo() after this dialog closes; the flag is
 * set only when the second dialog also reports OK.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSeletivaSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIRadioButton;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ButtonGroup;

public class TelaCampoEscolhaOperacao extends CSIDialog implements IntConstantesParametrizador {
	/**
	 * Created on the first OK click by getTelaOperacaoCadastro and reused on later clicks, so each
	 * confirmation reuses the same second dialog with a new operation passed in.
	 */
	private TelaOperacaoCadastro telaOperacaoCad = null;
	/**
	 * Starts false, is set false again by Cancel, and becomes true only just before the dialog is
	 * disposed after a confirmed OK.
	 */
	private boolean clicouEmOk = false;
	private OperacaoCadastroSDI operacao = null;
	/**
	 * Replaced with a new operation instance on each OK click that has a selected button; this is
	 * the object getCampo() returns to the caller.
	 */
	private OperacaoCadastroSDI operacao_resultado = null;
	private ColecaoConstante colecaoConstante = null;
	/**
	 * The Swing group that makes the radio buttons mutually exclusive, filled from the radio
	 * button group events rather than at build time.
	 */
	private ButtonGroup ivjButtonGroup1 = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIRadioButton ivjCSIRadioButtonAlteracao = null;
	private CSIRadioButton ivjCSIRadioButtonAlteracaoSeletiva = null;
	private CSIRadioButton ivjCSIRadioButtonExclusao = null;
	private CSIRadioButton ivjCSIRadioButtonInclusao = null;
	private CSIRadioButton ivjCSIRadioButtonInclusaoAlteracao = null;
	/**
	 * One handler instance serves every button, telling them apart by the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIMessageManager messageManager;
/**
 * The source checks use ==, which works because each lazy getter returns the same cached component
 * on every call after the first.
 */
class IvjEventHandler implements com.fensaro.services.gui.dataInput.RadioButtonGroupListener, java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIButtonOk()) {
				connEtoC1(e);
			}
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIButtonCancel()) {
				connEtoC2(e);
			}
		};
		/**
		 * Each radio button that reports this event is added to the shared ButtonGroup, so mutual
		 * exclusion covers only the buttons that have fired it.
		 */
		public void radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent e) {
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIRadioButtonInclusao()) {
				connEtoM1(e);
			}
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIRadioButtonExclusao()) {
				connEtoM2(e);
			}
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIRadioButtonAlteracao()) {
				connEtoM3(e);
			}
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIRadioButtonAlteracaoSeletiva()) {
				connEtoM4(e);
			}
			if (e.getSource() == TelaCampoEscolhaOperacao.this.getCSIRadioButtonInclusaoAlteracao()) {
				connEtoM5(e);
			}
		};
	}
/**
 * Modality is set and both collaborators are stored before initialize(), because initialize() ends
 * by reading label texts from the collection.
 */
public TelaCampoEscolhaOperacao(com.fensaro.info.tiposGerais.ColecaoConstante colecao, CSIMessageManager messageManager) {
	super();
	setModal(true);
	setColecaoConstante(colecao);
	setMessageManager(messageManager);
	initialize();	
}
/**
 * Meaningful once the dialog has closed: true only if OK was pressed here and then confirmed in
 * the second dialog.
 */
public boolean clicouEmOk(){
	return clicouEmOk;
}
/**
 * Delegates the OK click and routes anything thrown to handleException, so a failure does not
 * propagate out of the Swing event dispatch.
 */
private void connEtoC1(java.awt.event.ActionEvent evento) {
	try {
		this.cSIButtonOk_ActionPerformed(evento);
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
private void connEtoC2(java.awt.event.ActionEvent evento) {
	try {
		this.cSIButtonCancel_ActionPerformed(evento);
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
/**
 * connEtoM1 to connEtoM5 differ only in which radio button they add to the group; adding the same
 * button again leaves the group unchanged.
 */
private void connEtoM1(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent evento) {
	try {
		this.getButtonGroup1().add(getCSIRadioButtonInclusao());
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
private void connEtoM2(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent evento) {
	try {
		this.getButtonGroup1().add(getCSIRadioButtonExclusao());
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
private void connEtoM3(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent evento) {
	try {
		this.getButtonGroup1().add(getCSIRadioButtonAlteracao());
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
private void connEtoM4(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent evento) {
	try {
		this.getButtonGroup1().add(getCSIRadioButtonAlteracaoSeletiva());
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
private void connEtoM5(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent evento) {
	try {
		this.getButtonGroup1().add(getCSIRadioButtonInclusaoAlteracao());
	} catch (java.lang.Throwable excecao) {
		handleException(excecao);
	}
}
/**
 * Clears the flag before disposing, so a caller that inspects it after Cancel sees false even if
 * an earlier OK had set it.
 */
public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	clicouEmOk = false;

	dispose();
	
}
/**
 * Title and operation both come from the same branch, so the second dialog's title always matches
 * the operation kind it receives.
 */
public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	String titulo = "";

	try {
		// The branches are tested in a fixed order, Inclusao, Alteracao, Exclusao,
		// AlteracaoSeletiva, InclusaoAlteracao; with the ButtonGroup in place at most one is
		// selected, so the order only matters if grouping has not happened.
		if ( getCSIRadioButtonInclusao().isSelected() ){
			titulo = colecaoConstante.busca("LBL_INCLUSAO");
			operacao_resultado = new OperacaoInclusaoSDI();
			
		} else if( getCSIRadioButtonAlteracao().isSelected() ){
			titulo = colecaoConstante.busca("LBL_ALTERACAO");
			operacao_resultado = new OperacaoAlteracaoSDI();
			
		} else if( getCSIRadioButtonExclusao().isSelected() ){
			titulo = colecaoConstante.busca("LBL_EXCLUSAO");
			operacao_resultado = new OperacaoExclusaoSDI();
			
		} else if( getCSIRadioButtonAlteracaoSeletiva().isSelected() ){
			titulo = colecaoConstante.busca("LBL_ALTERACAO_SELETIVA");
			operacao_resultado = new OperacaoAlteracaoSeletivaSDI();
			
		} else if( getCSIRadioButtonInclusaoAlteracao().isSelected() ){
			titulo = colecaoConstante.busca("LBL_INCLUSAO_ALTERACAO");
			operacao_resultado = new OperacaoInclusaoAlteracaoSDI();
			
		} else {
			// With no button selected the click does nothing and the dialog stays open, leaving
			// operacao_resultado and the flag unchanged.
			return;
		}
	} catch (ExcecaoObjetoInexistente ex) {
	}
	
	try {
		// Obtained lazily with this dialog's label collection and message manager, so both dialogs
		// read their texts from the same source.
		TelaOperacaoCadastro toc = getTelaOperacaoCadastro();
		toc.setCampo(operacao_resultado);
		
		toc.setTitle(titulo);
		// The child's clicouEmOk() is read as soon as show() returns, so the result reflects the
		// user's choice only when that call blocks until the child closes, as a modal dialog does.
		toc.show();
	
		if (toc.clicouEmOk()){
			// This dialog closes only when the second step is confirmed; otherwise it stays open
			// so the user can pick another operation or cancel.
			clicouEmOk = true;
			dispose();
		}
		
	} catch(Exception e){
	}
}
/**
 * Built on first use, whether from an event handler or elsewhere, so all later calls share one
 * group.
 */
private ButtonGroup getButtonGroup1() {
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjButtonGroup1;
}
/**
 * Returns null until an OK click has created an operation; after Cancel it still holds whatever an
 * earlier click created.
 */
public OperacaoCadastroSDI getCampo(){
	return operacao_resultado;
}
public ColecaoConstante getColecaoConstante(){
	return colecaoConstante;
}
private CSIButton getCSIButtonCancel() {
	if (ivjCSIButtonCancel == null) {
		try {
			ivjCSIButtonCancel = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonCancel.setName("CSIButtonCancel");
			ivjCSIButtonCancel.setText("Cancelar");
			// Minimum, preferred and maximum sizes are all 110 by 23, so the layout cannot stretch
			// or shrink the button; Cancel below uses the same sizes.
			ivjCSIButtonCancel.setMaximumSize(new Dimension(110, 23));
			ivjCSIButtonCancel.setPreferredSize(new Dimension(110, 23));
			ivjCSIButtonCancel.setMinimumSize(new Dimension(110, 23));
			ivjCSIButtonCancel.setMargin(new Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIButtonCancel;
}
private CSIButton getCSIButtonOk() {
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setText("Ok");
			ivjCSIButtonOk.setMaximumSize(new Dimension(110, 23));
			ivjCSIButtonOk.setPreferredSize(new Dimension(110, 23));
			ivjCSIButtonOk.setMinimumSize(new Dimension(110, 23));
			ivjCSIButtonOk.setMargin(new Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIButtonOk;
}
/**
 * Lays out a two-column grid: the radio panel fills row 1 across both columns, and OK and Cancel
 * sit side by side in row 2.
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 2;
			// GridBagLayout sizes a component at its minimum width plus ipadx, so 110 - 35 gives a
			// button 75 pixels wide.
			constraintsCSIButtonOk.ipadx = -35;
			// The 47-pixel left inset pushes the OK and Cancel pair toward the right edge of the
			// dialog.
			constraintsCSIButtonOk.insets = new java.awt.Insets(6, 47, 12, 6);
			// Calling the getter again here is safe because the field was assigned above, so the
			// call returns the same panel instead of building another.
			getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

			java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancel.gridx = 2; constraintsCSIButtonCancel.gridy = 2;
			constraintsCSIButtonCancel.ipadx = -35;
			constraintsCSIButtonCancel.insets = new java.awt.Insets(6, 0, 12, 12);
			getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);

			java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanel1.gridx = 1; constraintsCSIPanel1.gridy = 1;
			constraintsCSIPanel1.gridwidth = 2;
			// BOTH fill with weights of 1.0 gives all extra space from resizing to the radio
			// panel, while the button row keeps its size.
			constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Stacks the five radio buttons in column 1, rows 1 to 5, inside an etched border, each anchored
 * west and stretched horizontally.
 */
private CSIPanel getCSIPanel1() {
	if (ivjCSIPanel1 == null) {
		try {
			ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanel1.setName("CSIPanel1");
			ivjCSIPanel1.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIRadioButtonInclusao = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonInclusao.gridx = 1; constraintsCSIRadioButtonInclusao.gridy = 1;
			constraintsCSIRadioButtonInclusao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonInclusao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonInclusao.weightx = 1.0;
			// The first row has a 21-pixel top inset and the last row a 23-pixel bottom inset,
			// while the rows between use 11 above and 10 below, leaving extra space at the panel's
			// edges.
			constraintsCSIRadioButtonInclusao.insets = new java.awt.Insets(21, 12, 10, 57);
			getCSIPanel1().add(getCSIRadioButtonInclusao(), constraintsCSIRadioButtonInclusao);

			java.awt.GridBagConstraints constraintsCSIRadioButtonExclusao = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonExclusao.gridx = 1; constraintsCSIRadioButtonExclusao.gridy = 2;
			constraintsCSIRadioButtonExclusao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonExclusao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonExclusao.weightx = 1.0;
			constraintsCSIRadioButtonExclusao.insets = new java.awt.Insets(11, 12, 10, 57);
			getCSIPanel1().add(getCSIRadioButtonExclusao(), constraintsCSIRadioButtonExclusao);

			java.awt.GridBagConstraints constraintsCSIRadioButtonAlteracao = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonAlteracao.gridx = 1; constraintsCSIRadioButtonAlteracao.gridy = 3;
			constraintsCSIRadioButtonAlteracao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonAlteracao.weightx = 1.0;
			constraintsCSIRadioButtonAlteracao.insets = new java.awt.Insets(11, 12, 10, 57);
			getCSIPanel1().add(getCSIRadioButtonAlteracao(), constraintsCSIRadioButtonAlteracao);

			java.awt.GridBagConstraints constraintsCSIRadioButtonAlteracaoSeletiva = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonAlteracaoSeletiva.gridx = 1; constraintsCSIRadioButtonAlteracaoSeletiva.gridy = 4;
			constraintsCSIRadioButtonAlteracaoSeletiva.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonAlteracaoSeletiva.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonAlteracaoSeletiva.weightx = 1.0;
			constraintsCSIRadioButtonAlteracaoSeletiva.insets = new java.awt.Insets(11, 12, 10, 57);
			getCSIPanel1().add(getCSIRadioButtonAlteracaoSeletiva(), constraintsCSIRadioButtonAlteracaoSeletiva);

			java.awt.GridBagConstraints constraintsCSIRadioButtonInclusaoAlteracao = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonInclusaoAlteracao.gridx = 1; constraintsCSIRadioButtonInclusaoAlteracao.gridy = 5;
			constraintsCSIRadioButtonInclusaoAlteracao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonInclusaoAlteracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonInclusaoAlteracao.weightx = 1.0;
			constraintsCSIRadioButtonInclusaoAlteracao.insets = new java.awt.Insets(11, 12, 23, 57);
			getCSIPanel1().add(getCSIRadioButtonInclusaoAlteracao(), constraintsCSIRadioButtonInclusaoAlteracao);
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIPanel1;
}
private CSIRadioButton getCSIRadioButtonAlteracao() {
	if (ivjCSIRadioButtonAlteracao == null) {
		try {
			ivjCSIRadioButtonAlteracao = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonAlteracao.setName("CSIRadioButtonAlteracao");
			// The text set here is a placeholder that inicializaInternacionalizacao replaces when
			// the collection holds the label key.
			ivjCSIRadioButtonAlteracao.setText("CSIRadioButtonAlteracao");
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIRadioButtonAlteracao;
}
private CSIRadioButton getCSIRadioButtonAlteracaoSeletiva() {
	if (ivjCSIRadioButtonAlteracaoSeletiva == null) {
		try {
			ivjCSIRadioButtonAlteracaoSeletiva = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonAlteracaoSeletiva.setName("CSIRadioButtonAlteracaoSeletiva");
			ivjCSIRadioButtonAlteracaoSeletiva.setText("CSIRadioButtonAlteracaoSeletiva");
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIRadioButtonAlteracaoSeletiva;
}
private CSIRadioButton getCSIRadioButtonExclusao() {
	if (ivjCSIRadioButtonExclusao == null) {
		try {
			ivjCSIRadioButtonExclusao = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonExclusao.setName("CSIRadioButtonExclusao");
			ivjCSIRadioButtonExclusao.setText("oasulcxE");
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIRadioButtonExclusao;
}
private CSIRadioButton getCSIRadioButtonInclusao() {
	if (ivjCSIRadioButtonInclusao == null) {
		try {
			ivjCSIRadioButtonInclusao = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonInclusao.setName("CSIRadioButtonInclusao");
			ivjCSIRadioButtonInclusao.setText("oasulcnI");
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIRadioButtonInclusao;
}
private CSIRadioButton getCSIRadioButtonInclusaoAlteracao() {
	if (ivjCSIRadioButtonInclusaoAlteracao == null) {
		try {
			ivjCSIRadioButtonInclusaoAlteracao = new com.fensaro.services.gui.dataInput.CSIRadioButton();
			ivjCSIRadioButtonInclusaoAlteracao.setName("CSIRadioButtonInclusaoAlteracao");
			ivjCSIRadioButtonInclusaoAlteracao.setText("CSIRadioButtonInclusaoAlteracao");
		} catch (java.lang.Throwable excecao) {
			handleException(excecao);
		}
	}
	return ivjCSIRadioButtonInclusaoAlteracao;
}
public CSIMessageManager getMessageManager() {
	return messageManager;
}
/**
 * Created only when first needed rather than in the constructor, so no second dialog is built if
 * the user cancels without confirming.
 */
public TelaOperacaoCadastro getTelaOperacaoCadastro(){
	if (telaOperacaoCad == null){
		telaOperacaoCad = new TelaOperacaoCadastro(getColecaoConstante(), getMessageManager());
	}
	
	return telaOperacaoCad;
}
private void handleException(java.lang.Throwable exception) {
}
/**
 * Each text is fetched by key from the collection in sequence; if one key is missing, the
 * exception ends the sequence there, so the title and components after it keep their earlier
 * texts.
 */
public void inicializaInternacionalizacao() {
		
		try {
			
			// Replaces the fixed title set in initialize().
			setTitle( colecaoConstante.busca("TITULO_COPERACAO") );
			getCSIRadioButtonInclusao().setText( colecaoConstante.busca("RG_INCLUSAO") );
			getCSIRadioButtonAlteracao().setText( colecaoConstante.busca("RG_ALTERACAO") );
			getCSIRadioButtonExclusao().setText( colecaoConstante.busca("RG_EXCLUSAO") );
			getCSIButtonOk().setText( colecaoConstante.busca("BTN_OK") );
			getCSIButtonCancel().setText( colecaoConstante.busca("BTN_CANCELAR") );
			getCSIRadioButtonInclusaoAlteracao().setText( colecaoConstante.busca("RG_INCLUSAO_ALTERACAO") );
			getCSIRadioButtonAlteracaoSeletiva().setText( colecaoConstante.busca("RG_ALTERACAO_SELETIVA") );
			
			
		} catch (ExcecaoObjetoInexistente ex) {
		}
}
/**
 * Every radio button gets the shared handler for group events, and both push buttons get it for
 * action events; the handler then dispatches by source.
 */
private void initConnections() throws java.lang.Exception {
	getCSIRadioButtonInclusao().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonExclusao().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonAlteracao().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonAlteracaoSeletiva().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonInclusaoAlteracao().addRadioButtonGroupListener(ivjEventHandler);
	
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
}
/**
 * Any failure while building or wiring goes to handleException, and the label step still runs
 * afterwards because it sits outside that try block.
 */
private void initialize() {
	try {
		setName("TelaCampoEscolhaOperacao");
		// Closing the window disposes it without touching the flag, so the caller sees the same
		// result as when the dialog was opened.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// Fixed size of 247 by 297 pixels; the grid constraints then share out that space between
		// the radio panel and the button row.
		setSize(247, 297);
		setTitle("escolha");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Runs after the content pane exists, because the getters it calls must return the components
	// that are already in the layout.
	inicializaInternacionalizacao();
	
}
public void setCampo(OperacaoCadastroSDI operacao){
	this.operacao = operacao;
}
public void setColecaoConstante(ColecaoConstante colecao){
	colecaoConstante = colecao;
}
public void setMessageManager(CSIMessageManager newMessageManager) {
	messageManager = newMessageManager;
}
}
