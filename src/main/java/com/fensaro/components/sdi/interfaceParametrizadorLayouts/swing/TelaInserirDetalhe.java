/*
 * Implements a modal dialog that edits one DetalheSDI: its external name, its associated class
 * and, optionally, a repeat field chosen from the vectors of that class. The caller sets the
 * detail, the type list and the masks, then calls show. show fills the controls from the detail
 * and blocks until Ok or Cancel disposes the dialog. Afterwards the caller reads clicouEmOk to
 * learn whether the detail was updated. The type list tiposDetalhes and the table tiposVetores are
 * parallel by index. A wait flag stops the class combo's item events from reaching its handler
 * while carregaInterface fills the controls.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Arrays;
import java.util.StringTokenizer;

public class TelaInserirDetalhe extends CSIDialog implements IntConstantesParametrizador {
	/**
	 * Set to true only by the Ok handler after the detail has been written back, and to false by
	 * Cancel, so the caller can tell a confirmed edit from a cancel or a window close.
	 */
	private boolean clicouEmOk = false;
	/**
	 * The detail being edited; it must be set through setDetalhe before show, because
	 * carregaInterface reads it outside any try block.
	 */
	private DetalheSDI detalhe = null;
	/**
	 * Parent screen, used to reach the parameter client for translated labels; it stays null for
	 * the no-argument constructor, and then translation is skipped.
	 */
	private TelaParametrizador telaParametrizador = null;


	/**
	 * Full type codes used as the class combo's codes; setTiposDetalhe must set them before
	 * setMascarasCadastroBasico or show is called.
	 */
	private String tiposDetalhes[] = null;
	/**
	 * Row i holds the mask names that belong to tiposDetalhes[i], so both arrays must keep the
	 * same order and length.
	 */
	private String tiposVetores[][] = null;
	// Colecao de constantes
	private ColecaoConstante colecaoConstante;			
	/**
	 * While true, csiComboClasseAssociada_ItemStateChanged returns at once, so filling the combos
	 * in code does not rebuild the repeat list.
	 */
	private boolean wait = false;
	
	private CSIPanel ivjCSIDialogContentPane = null;		   
	private CSICombo ivjcsiComboClasseAssociada = null;	   
	private CSICheckBox ivjcsiCheckBoxMultiplo = null;	   
	private CSICombo ivjcsiComboCampoDeRepeticao = null;	   
	private CSILabel ivjcsiLabelNomeDetalhe = null;	   
	private CSIText ivjcsiTextFieldNomeDetalhe = null;	   
	private CSIButton ivjcsiButtonCancelar = null;	   
	private CSIButton ivjcsiButtonOk = null;		   
	/**
	 * A single handler is shared by every listened component, and it dispatches on the event
	 * source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The source comparisons work because each getter caches its component, so it returns
			// the same instance that was registered in initConnections.
			if (e.getSource() == TelaInserirDetalhe.this.getcsiCheckBoxMultiplo()) 
				connEtoC3(e);
			if (e.getSource() == TelaInserirDetalhe.this.getcsiButtonOk()) 
				connEtoC1(e);
			if (e.getSource() == TelaInserirDetalhe.this.getcsiButtonCancelar()) 
				connEtoC2(e);
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaInserirDetalhe.this.getcsiComboClasseAssociada()) 
				connEtoC4(e);
		};
	};   
	private CSILabel ivjcsiLabelCampoDeRepeticao = null;		   
	private CSILabel ivjcsiLabelClasseAssociada = null;
/**
 * TelaInserirDetalhe constructor comment.
 */
public TelaInserirDetalhe() {
	super();
	initialize();
}
/**
 * TelaInserirDetalhe constructor comment.
 * @param paramTela TelaParametrizador
 */
public TelaInserirDetalhe(TelaParametrizador paramTela) {
	super(paramTela);

	// Modal, so that show blocks the caller until one of the buttons calls dispose and clicouEmOk
	// can then be read.
	setModal(true);
	this.telaParametrizador = paramTela;		
	// Runs after telaParametrizador is stored, because initialize ends with translation, which
	// needs the parent's parameter client.
	initialize();
}
private void carregaInterface() {
	
	// Copies the detail into the controls in a fixed order: name, class list, selected class,
	// repeat list for that class, then selected repeat field and check box.
	CSIDebug.println("#### TelaInserirDetalhe.carregaInterface() - INICIO");
	
	//inibicao para nao acontecer eventos do combo
	wait = true;
	
	//nome do detalhe
	getcsiTextFieldNomeDetalhe().setValor(detalhe.getNomeExterno());
	
	// Atualiza o combo com os tipos de detalhes
	try {
		// Shows the short names from getNomesTiposDetalhes while keeping the full type codes as
		// the codes, so getCodigoSelecionado returns a full code.
		getcsiComboClasseAssociada().atualizaLista(getNomesTiposDetalhes(), this.tiposDetalhes);
	} catch (ExcecaoListasInconsistentes e) {
		CSIDebug.println("#### TelaInserirDetalhe.carregaInterface() - Excecao: " + e);
	}
	
	//classe associada
	try {
		// With no associated class, nothing is selected here, and the repeat list below is built
		// from whatever code the combo reports as selected.
		if(detalhe.getClasseAssociada() != null)
			getcsiComboClasseAssociada().localizaCodigo( detalhe.getClasseAssociada(), true);
	} catch (Exception e) {
		CSIDebug.println("#### TelaInserirDetalhe.carregaInterface() - Excecao: " + e);
	}

	//atualiza o combo de campos de repeticao
	try {
		// The repeat list depends on the class chosen just above, which is why this step must
		// follow the class selection.
		String vetores[] = getVetores(getcsiComboClasseAssociada().getCodigoSelecionado());
	
		// A class with masks gets an enabled check box and a filled repeat combo; otherwise both
		// controls are cleared and disabled, so no repeat field can be picked.
		if(vetores != null){
			getcsiCheckBoxMultiplo().habilita();
			getcsiComboCampoDeRepeticao().atualizaLista(getNomesTiposVetores(vetores), vetores);
		}
		else {
			getcsiCheckBoxMultiplo().desabilita();
			getcsiComboCampoDeRepeticao().limpa();
			getcsiComboCampoDeRepeticao().desabilita();
		}
	}catch (Exception e) {
		CSIDebug.println("#### TelaInserirDetalhe.carregaInterface() - Excecao: " + e);
	}
	
	//campo de repeticao	
	try{
		// A stored repeat field means the detail repeats, so the check box is ticked and the combo
		// enabled; without one, the combo stays disabled even when the class has vectors.
		if(detalhe.getCampoDeRepeticao() != null) {
			
			getcsiComboCampoDeRepeticao().localizaCodigo( detalhe.getCampoDeRepeticao(), true);
			
			//check de multiplos
			getcsiCheckBoxMultiplo().setSelected(true);
			getcsiComboCampoDeRepeticao().habilita();
		}
		else{
			//check de multiplos
			getcsiCheckBoxMultiplo().setSelected(false);
			getcsiComboCampoDeRepeticao().desabilita();
		}
		
	}catch (Exception e) {
		CSIDebug.println("#### TelaInserirDetalhe.carregaInterface() - Excecao: " + e);	
	}
	
	// The events are turned back on only after all the combos are set; if it stays true, later
	// class changes never refresh the repeat list.
	wait = false;
	
	CSIDebug.println("#### TelaInserirDetalhe.carregaInterface() - FIM");
	
}
/**
 * Indicates whether the dialog was closed with Ok.
 * @return boolean
 */
public boolean clicouEmOk() {
	return clicouEmOk;
}
/**
 * connEtoC1:  (csiButtonOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInserirDetalhe.cSIButtonOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent evento) {
	// Each connEtoC wrapper passes any Throwable from its handler to handleException instead of
	// letting it reach the event thread.
	try {
		cSIButtonOk_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (csiButtonCancelar.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInserirDetalhe.cSIButtonCancelar_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent evento) {
	try {
		cSIButtonCancelar_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (csiCheckBoxMultiplo.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInserirDetalhe.csiCheckBoxMultiplo_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent evento) {
	try {
		csiCheckBoxMultiplo_ActionPerformed(evento);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (csiComboClasseAssociada.item.itemStateChanged(java.awt.event.ItemEvent) --> TelaInserirDetalhe.csiComboClasseAssociada_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param evento java.awt.event.ItemEvent
 */
private void connEtoC4(java.awt.event.ItemEvent evento) {
	try {
		csiComboClasseAssociada_ItemStateChanged(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
private void cSIButtonCancelar_ActionPerformed(ActionEvent actionEvent) {
	// Disposing ends the modal show call; the detail is left as it was, because nothing is written
	// back on this path.
	clicouEmOk = false;
	dispose();
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
private void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {
	
	//verifica o nome do detalhe
	if(getcsiTextFieldNomeDetalhe().getText().equals(""))
		return;
	else
		detalhe.setNomeExterno( getcsiTextFieldNomeDetalhe().getText() );
	
	//verifica a classe associada
	try{		
		// The detail fields are written only after the name check passes, so an empty name leaves
		// the dialog open and the detail untouched.
		detalhe.setClasseAssociada( getcsiComboClasseAssociada().getCodigoSelecionado() );
	} catch (Exception e){
		e.printStackTrace();
	}

	//verifica se eh multiplo
	if(getcsiCheckBoxMultiplo().isSelected()) {
		try{
			// With the check box ticked, the selected vector code is stored; if reading it throws,
			// the exception is logged and the earlier repeat field remains.
			detalhe.setCampoDeRepeticao(getcsiComboCampoDeRepeticao().getCodigoSelecionado());
		} catch (Exception e){
			CSIDebug.println("#### TelaInserirDetalhe.cSIButtonOk_ActionPerformed(ActionEvent) - Excecao: " + e);
		}
	} else {
		// Clearing the repeat field when the box is unticked marks the detail as not repeating,
		// which carregaInterface reads back as an unticked box.
		detalhe.setCampoDeRepeticao(null);
	}
		
	// Set just before dispose, so it is true only when the name, class and repeat field have all
	// been applied.
	clicouEmOk = true;
	dispose();
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
private void csiCheckBoxMultiplo_ActionPerformed(ActionEvent actionEvent) {
	
	CSIDebug.println("#### TelaInserirDetalhes.csiCheckBoxMultiplo_ActionPerformed() - INICIO");
	
	// Only the combo's enabled state follows the box; its list and selection stay, so ticking the
	// box again restores the earlier choice.
	if(getcsiCheckBoxMultiplo().isSelected())
		getcsiComboCampoDeRepeticao().habilita();
	else
		getcsiComboCampoDeRepeticao().desabilita();
	
	CSIDebug.println("#### TelaInserirDetalhes.csiCheckBoxMultiplo_ActionPerformed() - FIM");
}
/**
 * @param itemEvent java.awt.event.ItemEvent
 */
private void csiComboClasseAssociada_ItemStateChanged(ItemEvent itemEvent) {
	
	//metodo inibido por causa do carregaInterface
	if(wait)
		return;
	
	// Rebuilds the repeat combo from the vectors of the newly chosen class; for example, choosing
	// a type whose row in tiposVetores has two masks gives a two-entry list.
	CSIDebug.println("#### TelaInserirDetalhes.csiComboClasseAssociada_ItemStateChanged() - INICIO");
	
	//pesquisa o tipo de detalhe
	try {
		//obteem o codigo selecionado
		String classe = getcsiComboClasseAssociada().getCodigoSelecionado();
		
		//seta os vetores
		String vetores[] = getVetores(classe);			
		// When the class has no row, vetores is null and getNomesTiposVetores throws before
		// atualizaLista; the catch logs it and the repeat combo keeps its previous list.
		getcsiComboCampoDeRepeticao().atualizaLista(getNomesTiposVetores(vetores), vetores);
	} catch (Exception e) {
		CSIDebug.println("#### TelaInserirDetalhes.csiComboClasseAssociada_ItemStateChanged() - Excecao: " + e);
	}
	
	CSIDebug.println("#### TelaInserirDetalhes.csiComboClasseAssociada_ItemStateChanged() - FIM");
}
/**
 * Return the csiButtonCancelar property value.
 * @return CSIButton
 */
private CSIButton getcsiButtonCancelar() {
	// Each getter builds its component on the first call and caches it in the field, so later
	// calls and the event source checks all see the same object.
	if (ivjcsiButtonCancelar == null) {
		try {
			ivjcsiButtonCancelar = new CSIButton();
			ivjcsiButtonCancelar.setName("csiButtonCancelar");
			// Both buttons use the same fixed 110 by 27 size, so the Ok and Cancel columns line
			// up.
			ivjcsiButtonCancelar.setPreferredSize(new Dimension(110, 27));
			ivjcsiButtonCancelar.setText("Cancelar");
			ivjcsiButtonCancelar.setMaximumSize(new java.awt.Dimension(110, 27));
			ivjcsiButtonCancelar.setMinimumSize(new java.awt.Dimension(110, 27));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiButtonCancelar;
}
/**
 * Return the csiButtonOk property value.
 * @return CSIButton
 */
private CSIButton getcsiButtonOk() {
	if (ivjcsiButtonOk == null) {
		try {
			ivjcsiButtonOk = new CSIButton();
			ivjcsiButtonOk.setName("csiButtonOk");
			ivjcsiButtonOk.setText("Ok");
			ivjcsiButtonOk.setMaximumSize(new java.awt.Dimension(110, 27));
			ivjcsiButtonOk.setPreferredSize(new Dimension(110, 27));
			ivjcsiButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjcsiButtonOk.setMinimumSize(new java.awt.Dimension(110, 27));
			ivjcsiButtonOk.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiButtonOk;
}
/**
 * Return the csiCheckBoxMultiplo property value.
 * @return CSICheckBox
 */
private CSICheckBox getcsiCheckBoxMultiplo() {
	if (ivjcsiCheckBoxMultiplo == null) {
		try {
			ivjcsiCheckBoxMultiplo = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjcsiCheckBoxMultiplo.setName("csiCheckBoxMultiplo");
			// The text beginning with "$" is only the default; inicializaInternacionalizacao
			// replaces it when translated messages are available.
			ivjcsiCheckBoxMultiplo.setText("$Multiplo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiCheckBoxMultiplo;
}
/**
 * Return the csiComboCampoDeRepeticao property value.
 * @return CSICombo
 */
private CSICombo getcsiComboCampoDeRepeticao() {
	if (ivjcsiComboCampoDeRepeticao == null) {
		try {
			ivjcsiComboCampoDeRepeticao = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcsiComboCampoDeRepeticao.setName("csiComboCampoDeRepeticao");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiComboCampoDeRepeticao;
}
/**
 * Return the csiComboClasseAssociada property value.
 * @return CSICombo
 */
private CSICombo getcsiComboClasseAssociada() {
	if (ivjcsiComboClasseAssociada == null) {
		try {
			ivjcsiComboClasseAssociada = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjcsiComboClasseAssociada.setName("csiComboClasseAssociada");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiComboClasseAssociada;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return CSIPanel
 */
private CSIPanel getCSIDialogContentPane() {
	// Builds a grid of one logical column spanning grid columns 1 and 2. Rows 1 to 7 hold name
	// label, name text, class label, class combo, check box, repeat label and repeat combo, and
	// row 8 holds Ok and Cancel side by side.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new CSIPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintscsiLabelNomeDetalhe = new java.awt.GridBagConstraints();
			constraintscsiLabelNomeDetalhe.gridx = 1; constraintscsiLabelNomeDetalhe.gridy = 1;
			constraintscsiLabelNomeDetalhe.gridwidth = 2;
			constraintscsiLabelNomeDetalhe.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLabelNomeDetalhe.ipadx = 134;
			constraintscsiLabelNomeDetalhe.insets = new java.awt.Insets(12, 12, 0, 12);
			// The recursive getter call is safe here because the field was assigned at the top of
			// this block, so it returns the panel under construction instead of building another.
			getCSIDialogContentPane().add(getcsiLabelNomeDetalhe(), constraintscsiLabelNomeDetalhe);

			java.awt.GridBagConstraints constraintscsiTextFieldNomeDetalhe = new java.awt.GridBagConstraints();
			constraintscsiTextFieldNomeDetalhe.gridx = 1; constraintscsiTextFieldNomeDetalhe.gridy = 2;
			constraintscsiTextFieldNomeDetalhe.gridwidth = 2;
			constraintscsiTextFieldNomeDetalhe.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiTextFieldNomeDetalhe.weightx = 1.0;
			constraintscsiTextFieldNomeDetalhe.ipadx = -666;
			constraintscsiTextFieldNomeDetalhe.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getcsiTextFieldNomeDetalhe(), constraintscsiTextFieldNomeDetalhe);

			java.awt.GridBagConstraints constraintscsiButtonOk = new java.awt.GridBagConstraints();
			// Ok is anchored east in column 1 and Cancel west in column 2, so the two buttons meet
			// at the centre of the row.
			constraintscsiButtonOk.gridx = 1; constraintscsiButtonOk.gridy = 8;
			constraintscsiButtonOk.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiButtonOk.insets = new java.awt.Insets(16, 12, 12, 10);
			getCSIDialogContentPane().add(getcsiButtonOk(), constraintscsiButtonOk);

			java.awt.GridBagConstraints constraintscsiButtonCancelar = new java.awt.GridBagConstraints();
			constraintscsiButtonCancelar.gridx = 2; constraintscsiButtonCancelar.gridy = 8;
			constraintscsiButtonCancelar.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiButtonCancelar.insets = new java.awt.Insets(16, 10, 12, 12);
			getCSIDialogContentPane().add(getcsiButtonCancelar(), constraintscsiButtonCancelar);

			java.awt.GridBagConstraints constraintscsiComboClasseAssociada = new java.awt.GridBagConstraints();
			constraintscsiComboClasseAssociada.gridx = 1; constraintscsiComboClasseAssociada.gridy = 4;
			constraintscsiComboClasseAssociada.gridwidth = 2;
			constraintscsiComboClasseAssociada.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiComboClasseAssociada.weightx = 1.0;
			constraintscsiComboClasseAssociada.ipadx = 150;
			constraintscsiComboClasseAssociada.insets = new java.awt.Insets(8, 12, 0, 12);
			getCSIDialogContentPane().add(getcsiComboClasseAssociada(), constraintscsiComboClasseAssociada);

			java.awt.GridBagConstraints constraintscsiCheckBoxMultiplo = new java.awt.GridBagConstraints();
			constraintscsiCheckBoxMultiplo.gridx = 1; constraintscsiCheckBoxMultiplo.gridy = 5;
			constraintscsiCheckBoxMultiplo.gridwidth = 2;
			constraintscsiCheckBoxMultiplo.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiCheckBoxMultiplo.ipadx = 136;
			constraintscsiCheckBoxMultiplo.insets = new java.awt.Insets(8, 12, 0, 12);
			getCSIDialogContentPane().add(getcsiCheckBoxMultiplo(), constraintscsiCheckBoxMultiplo);

			java.awt.GridBagConstraints constraintscsiComboCampoDeRepeticao = new java.awt.GridBagConstraints();
			constraintscsiComboCampoDeRepeticao.gridx = 1; constraintscsiComboCampoDeRepeticao.gridy = 7;
			constraintscsiComboCampoDeRepeticao.gridwidth = 2;
			constraintscsiComboCampoDeRepeticao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscsiComboCampoDeRepeticao.weightx = 1.0;
			constraintscsiComboCampoDeRepeticao.ipadx = 150;
			constraintscsiComboCampoDeRepeticao.insets = new java.awt.Insets(8, 12, 0, 12);
			getCSIDialogContentPane().add(getcsiComboCampoDeRepeticao(), constraintscsiComboCampoDeRepeticao);

			java.awt.GridBagConstraints constraintscsiLabelClasseAssociada = new java.awt.GridBagConstraints();
			constraintscsiLabelClasseAssociada.gridx = 1; constraintscsiLabelClasseAssociada.gridy = 3;
			constraintscsiLabelClasseAssociada.gridwidth = 2;
			constraintscsiLabelClasseAssociada.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLabelClasseAssociada.ipadx = 134;
			constraintscsiLabelClasseAssociada.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getcsiLabelClasseAssociada(), constraintscsiLabelClasseAssociada);

			java.awt.GridBagConstraints constraintscsiLabelCampoDeRepeticao = new java.awt.GridBagConstraints();
			constraintscsiLabelCampoDeRepeticao.gridx = 1; constraintscsiLabelCampoDeRepeticao.gridy = 6;
			constraintscsiLabelCampoDeRepeticao.gridwidth = 2;
			constraintscsiLabelCampoDeRepeticao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLabelCampoDeRepeticao.ipadx = 134;
			constraintscsiLabelCampoDeRepeticao.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getcsiLabelCampoDeRepeticao(), constraintscsiLabelCampoDeRepeticao);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the csiLabelCampoDeRepeticao property value.
 * @return CSILabel
 */
private CSILabel getcsiLabelCampoDeRepeticao() {
	if (ivjcsiLabelCampoDeRepeticao == null) {
		try {
			ivjcsiLabelCampoDeRepeticao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLabelCampoDeRepeticao.setName("csiLabelCampoDeRepeticao");
			ivjcsiLabelCampoDeRepeticao.setText("$Campo de Repetição:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLabelCampoDeRepeticao;
}
/**
 * Return the csiLabelClasseAssociada property value.
 * @return CSILabel
 */
private CSILabel getcsiLabelClasseAssociada() {
	if (ivjcsiLabelClasseAssociada == null) {
		try {
			ivjcsiLabelClasseAssociada = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLabelClasseAssociada.setName("csiLabelClasseAssociada");
			ivjcsiLabelClasseAssociada.setText("$Classe Associada:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLabelClasseAssociada;
}
/**
 * Return the csiLabelNomeDetalhe property value.
 * @return CSILabel
 */
private CSILabel getcsiLabelNomeDetalhe() {
	if (ivjcsiLabelNomeDetalhe == null) {
		try {
			ivjcsiLabelNomeDetalhe = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsiLabelNomeDetalhe.setName("csiLabelNomeDetalhe");
			ivjcsiLabelNomeDetalhe.setText("$Nome do Detalhe:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsiLabelNomeDetalhe;
}
/**
 * Return the csiTextFieldNomeDetalhe property value.
 * @return CSIText
 */
private CSIText getcsiTextFieldNomeDetalhe() {
	if (ivjcsiTextFieldNomeDetalhe == null) {
		try {
			ivjcsiTextFieldNomeDetalhe = new com.fensaro.services.gui.dataInput.CSIText();
			ivjcsiTextFieldNomeDetalhe.setName("csiTextFieldNomeDetalhe");
			// Limits the detail name to 100, per the CSIText setTamanho setting.
			ivjcsiTextFieldNomeDetalhe.setTamanho(100);
		} catch (java.lang.Throwable ivjExc) {
			ivjcsiTextFieldNomeDetalhe.setTamanho(100);
			handleException(ivjExc);
		}
	}
	return ivjcsiTextFieldNomeDetalhe;
}
/**
 * @return java.lang.String[]
 */
private String[] getNomesTiposDetalhes() {
	
	//nome que sera retornado
	String[] resultado = new String[tiposDetalhes.length];

	
	StringTokenizer tokenizer;

	for(int i = 0; i < resultado.length; i++) {
		
		// The tokenizer drops the dots and never returns empty parts, so charAt(0) always has a
		// character to test.
		tokenizer = new StringTokenizer(tiposDetalhes[i],".",false);
		
		String token;
		while(tokenizer.hasMoreElements()) {
			token = tokenizer.nextToken();
			// If no part starts with an upper-case letter, that entry stays null in the result.
			if(Character.isUpperCase(token.charAt(0))){
				resultado[i] = token;
				break;
			}
		}
	}
	
	return resultado;
}
/**
 * @return java.lang.String[]
 */
private String[] getNomesTiposVetores(String nomesCompletos[]) {
	
	// Output is parallel to the input, each entry converted by Util.trataNomeMascara; a null input
	// array throws here.
	String resultado[] = new String[nomesCompletos.length];
	
	for(int i =0; i < nomesCompletos.length; i++)
		resultado[i] = Util.trataNomeMascara(nomesCompletos[i]);
		
	return resultado;
}
/**
 * @return java.lang.String[]
 * @param tipoDetalhe java.lang.String
 */
private String[] getVetores(String tipoDetalhe) {
	
	CSIDebug.println("#### TelaInserirDetalhes.getVetores() - INICIO");
	
	//retorno
	String resultado[] = null;
	// Returns the vector row of the type whose full code equals tipoDetalhe exactly, or null when
	// the code is null, not found, or when no masks were loaded.
	int posicao = -1;
	
	if(tipoDetalhe == null)
		return null;
		
	//procura posicao do tipo de detalhe
	for(int i =0; i< tiposDetalhes.length; i++) {
		// A linear search, where the first match wins; duplicates in tiposDetalhes would all map
		// to the first row.
		if(tiposDetalhes[i].equals(tipoDetalhe)){
			posicao = i;
			break;
		}
	}

	if( (posicao >= 0) && (tiposVetores != null)) {
		try{
			// If tiposVetores is shorter than tiposDetalhes, the index is out of range, and the
			// caught exception leaves the result null.
			resultado = tiposVetores[posicao];
		} catch (IndexOutOfBoundsException e) {
			CSIDebug.println("#### TelaInserirDetalhes.getVetores() - Excecao: " + e);
		}
	}
	
	CSIDebug.println("#### TelaInserirDetalhes.getVetores() - FIM");
	
	return resultado;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
private void inicializaInternacionalizacao() {
	
	CSIDebug.println("TelaInserirDetalhe.inicializaInternacionalização() - INICIO");
		
	//realiza a requisicao dos labels dos componentes da tela
	if (this.telaParametrizador != null && this.telaParametrizador.getParametroClient() != null) {
		
		// Vetor contendo todos codigos que serão pesquisados
		String codigos[] = {"TIT_TELA_INSERIR_DETALHE", "BTN_OK", "BTN_CANCELAR", "LABEL_NOME_DETALHE", "CHECKBOX_MULTIPLO", "LABEL_CLASSE_ASSOCIADA", "LABEL_CAMPO_REPETICAO"};
		
		// Armazena a colecao de constantes
		colecaoConstante = this.telaParametrizador.getParametroClient().getMsgs(
			2,
			codigos,
			this.telaParametrizador.getParametroClient().getIdSessao());
	}
	
	//sem colecao de constantes os textos padrao sao mantidos
	if (colecaoConstante == null)
		return;
	
	// The lookups run in sequence, and the first missing code throws; the controls after it keep
	// their default texts while the earlier ones keep their translations.
	try {
		
		// Preencha todos os controles da tela com o valor correspondente
		// na coleção de constantes
		setTitle(colecaoConstante.busca("TIT_TELA_INSERIR_DETALHE"));
		getcsiButtonOk().setText(colecaoConstante.busca("BTN_OK"));
		getcsiButtonCancelar().setText(colecaoConstante.busca("BTN_CANCELAR"));
		getcsiLabelNomeDetalhe().setText(colecaoConstante.busca("LABEL_NOME_DETALHE"));
		getcsiCheckBoxMultiplo().setText(colecaoConstante.busca("CHECKBOX_MULTIPLO"));
		getcsiLabelCampoDeRepeticao().setText(colecaoConstante.busca("LABEL_CAMPO_REPETICAO"));
		getcsiLabelClasseAssociada().setText(colecaoConstante.busca("LABEL_CLASSE_ASSOCIADA"));
		

	} catch (ExcecaoObjetoInexistente eoi) {
		CSIDebug.println("TelaInserirDetalhe.inicializaInternacionalização() - Excecao: " + eoi);
	}
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Listeners are registered once, after the content pane has built the components, so the
	// handler's source checks match the same instances.
	getcsiCheckBoxMultiplo().addActionListener(ivjEventHandler);
	getcsiButtonOk().addActionListener(ivjEventHandler);
	getcsiButtonCancelar().addActionListener(ivjEventHandler);
	getcsiComboClasseAssociada().addItemListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("TelaInserirDetalhe");
		// Disposing on close ends the modal show without touching clicouEmOk, so closing the
		// window reads as not confirmed.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setSize(326, 274);
		setTitle("Inserir Detalhe");
		// The content pane must exist before initConnections, because that method registers
		// listeners on the components the pane created.
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Runs outside the try, so labels are still translated even if layout or listener setup threw.
	inicializaInternacionalizacao();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		TelaInserirDetalhe aTelaInserirDetalhe;
		// Runs the dialog with no parent and no detail, so translation is skipped; the window
		// closing listener ends the whole JVM.
		aTelaInserirDetalhe = new TelaInserirDetalhe(null);
		aTelaInserirDetalhe.setModal(true);
        	aTelaInserirDetalhe.addWindowListener(new java.awt.event.WindowAdapter() {
                	public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});

		aTelaInserirDetalhe.setVisible(true);
		
		
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param d DetalheSDI
 */
public void setDetalhe(DetalheSDI d) {
	detalhe = d;
}
/**
 * @param masks MascaraAtributos[]
 */
public void setMascarasCadastroBasico(MascaraAtributos masks[]) {
	
	// Groups the mask names by type: for each type, every name that starts with that type code
	// goes into that type's row. For example, types {"x.Pedido"} and masks {"x.PedidoItens",
	// "x.Cliente"} give row 0 = {"x.PedidoItens"}.
	String[] nomeMascaras = new String[masks.length];
	// Uses tiposDetalhes outside the try, so setTiposDetalhe must be called first; the result
	// replaces any earlier table.
	tiposVetores = new String[tiposDetalhes.length][];

	for(int i = 0; i < masks.length; i++) {
		nomeMascaras[i] = masks[i].getNome();
	}
	
	try{
		// One scratch array sized to all the masks is reused for every type, since no type can
		// match more names than there are masks; it is cleared on each pass.
		String nomesEscolhidos[] = new String[nomeMascaras.length];
		
		for(int i =0; i < tiposDetalhes.length; i++) {

			//auxiliar
			int k = 0;
			
			Arrays.fill(nomesEscolhidos, null);
			
			for(int j =0; j < nomeMascaras.length; j++) {
				// A prefix match, so a mask name can fall into more than one row when one type
				// code is a prefix of another.
				if(nomeMascaras[j].startsWith(tiposDetalhes[i])){
					nomesEscolhidos[k] = nomeMascaras[j];
					k++;
				}
			}
			
			// Copies only the k matches, so each row is sized exactly and is empty, not null, for
			// a type with no masks.
			String vetores[] = new String[k];
			
			for(int j =0; j < vetores.length; j++) {
				vetores[j] =  nomesEscolhidos[j];
			}
			
			tiposVetores[i] = vetores;
		}
	} catch (Exception e) {
		CSIDebug.println("#### TelaInserirDetalhe.setMascarasCadastroBasico() - Excecao: " +e);
	}
}
/**
 * @param tiposDetalhe java.lang.String[]
 */
public void setTiposDetalhe(String tiposDetalhe[]) {	
	// The array is kept as passed, and the same index order must be used for the masks table built
	// later.
	tiposDetalhes = tiposDetalhe;
}
/**
 * @param newTiposVetores java.lang.String[][]
 */
private void setTiposVetores(String[][] newTiposVetores) {
	tiposVetores = newTiposVetores;
}
/**
 * Loads the screen data before showing the dialog.
 */
public void show() {	
	// Refreshes every control from the current detail before the dialog becomes visible, so
	// reusing the dialog for another detail shows the new values.
	carregaInterface();
	super.show();
}
}
