/*
 * Modal dialog that edits one substitution field taken from Ponte. The constructor builds the
 * lazily created Swing widgets, wires them to IvjEventHandler, translates the texts, and then
 * copies the field's name, size, alignment, default value, neutral-element settings and value
 * pairs into the widgets. The pair list lives in two parallel Vectors kept in the same order by
 * the + and - buttons: listaCorrespondencias holds the ParDeValores objects and display holds
 * their labels. Ok validates the widgets, writes everything back into that same field object,
 * updates the attribute tree and hands the field to Ponte's listener. Cancel only notifies that
 * listener and closes.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Tela para definicao de um campo de substituicao 
 */
public class TelaCampoDeSubstituicao extends CSIDialog 
					implements IntConstantesParametrizador {
	
	/**
	 * Shows the alert boxes raised by showAlerta. It is stored from the constructor argument
	 * before initialize runs, and it is passed on to each TelaParDeValores opened by the + button.
	 */
	CSIMessageManager messageManager = null;

	/** VARIAVEIS DE INSTANCIA **/
	String classeAssociada = null;
	/**
	 * Source of every translated text and alert message. inicializaInternacionalizacao reads it
	 * during initialize, so it has to be set before initialize runs, which is why the constructor
	 * stores it first. It is also handed to the pair dialog.
	 */
	private ColecaoConstante colecaoConstante;
	private boolean clicouEmOk = false;
	/**
	 * Mask read from Ponte in the constructor. carregaArvoreDiretorios passes it to the attribute
	 * tree together with campo and classeAssociada.
	 */
	private MascaraCadastroBasico mcb = null;
	/**
	 * The field being edited. Ok writes into this same object rather than a copy, and the code
	 * casts it to CampoClasse and CampoArquivo, so the object Ponte supplies must be of both types
	 * or a ClassCastException follows.
	 */
	private CampoDeSubstituicaoSDI campo = null;
	/**
	 * ParDeValores objects in on-screen order. Index i here matches index i in display and in the
	 * visible list, so every addition or removal must touch both Vectors at the same position.
	 */
	private Vector listaCorrespondencias = new Vector();
	/**
	 * Label strings shown in CSIListCorrespondencia, one per pair, in the form built by
	 * adicionaLista. They are only displayed and are never read back into campo; Ok uses
	 * listaCorrespondencias instead.
	 */
	private Vector display = new Vector();
	
	/**
	 * Each component field below stays null until its getter first runs. The getter then creates
	 * the widget and returns that same instance on later calls, which IvjEventHandler relies on
	 * when it compares event sources with ==.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonCancel = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonMais = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonMenos = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonOk = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelCorrespondencias = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelNome = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelTamanhoES = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelPainelPropriedades2 = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelPropsPanel1 = null;
	private javax.swing.JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private javax.swing.JPanel ivjPageMascaras = null;
	private javax.swing.JPanel ivjPagePropriedades = null;
	private com.fensaro.services.gui.dataInput.CSIList ivjCSIListCorrespondencia = null;
	private com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjCSICheckBoxElemNeutro = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelValorNeutro = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjCSITextValorNeutro = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjJPanel1 = null;
	private com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento ivjCSIAlinhamento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelAcaoTomada = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabelValorDefault = null;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonIgnorar = null;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonUtilizarDefault = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjCSITextNome = null;
	private com.fensaro.services.gui.dataInput.CSIGenericBean ivjCSITextTamanhoES = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjCSITextValorDefault = null;
	
	/**
	 * One listener shared by the Ok, Cancel, + and - buttons, the neutral-element check box, the
	 * three action radio buttons and the size field. initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	private com.fensaro.services.gui.dataInput.CSIRadioButton ivjCSIRadioButtonNulo = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;

	/**
	 * Routes each event to a connEto method by comparing its source with the component returned by
	 * each getter. Because each getter returns a distinct component, an event matches at most one
	 * branch, and an event from any other source is ignored.
	 */
	class IvjEventHandler implements com.fensaro.services.gui.dataInput.RadioButtonGroupListener, java.awt.event.ActionListener, java.awt.event.TextListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIButtonCancel()) 
				connEtoC2(e);
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIButtonOk()) 
				connEtoC1(e);
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIButtonMais()) 
				connEtoC3(e);
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIButtonMenos()) 
				connEtoC4(e);
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSICheckBoxElemNeutro()) 
				connEtoC5(e);
		};
		
		/**
		 * Raised by each action radio button for its group event. The matching connEtoM method
		 * then adds that button to ButtonGroup1, so at most one of the three stays selected.
		 */
		public void radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent e) {
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIRadioButtonIgnorar()) 
				connEtoM1();
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIRadioButtonUtilizarDefault()) 
				connEtoM2();
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSIRadioButtonNulo()) 
				connEtoM3();
		}
		
		public void textValueChanged(java.awt.event.TextEvent e) {
			// Only the size field is wired for text events. Its changes resize the neutral-value
			// and default-value fields through connEtoC8.
			if (e.getSource() == TelaCampoDeSubstituicao.this.getCSITextTamanhoES()) 
				connEtoC8(e);
		}
	};
	/**
	 * Panel holding the + and - buttons stacked in one column, placed beside the pair list.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel1 = null;
	private java.awt.GridLayout ivjCSIPanel1GridLayout = null;

	
	/**
	 * The order of steps matters. The constants and the message manager are stored first because
	 * initialize translates texts through colecaoConstante. The widgets and listeners exist before
	 * carregaInterface fills them, so any text event raised while the size is loaded reaches the
	 * size handler. The Ponte values are read before carregaInterface, which dereferences campo.
	 */
	public TelaCampoDeSubstituicao(ColecaoConstante colecao, CSIMessageManager messageManager) {
		super();

		setColecaoConstante(colecao);
		setMessageManager(messageManager);	
		
		// Modal, so a caller that shows this dialog is blocked until it is closed by Ok, by Cancel
		// or by the window frame.
		setModal(true);
		initialize();
		// Ponte is a static hand-off point. The class name, mask and field to edit are fetched
		// from it rather than passed in, so the caller has to store them there before constructing
		// this dialog; a null field would fail in carregaInterface.
		classeAssociada = Ponte.getClasseAssociada();
		setMCB(Ponte.getMCB());
		setCampo((CampoDeSubstituicaoSDI)Ponte.getCampo());
		carregaInterface();
	}

	/**
	 * Adiciona um novo par de valores na lista
	 */
	private void adicionaLista(ParDeValores novoPar) {
		// Builds the label for one pair; for example, internal "A" and external "1" give "Int: A
		// <=> Ext: 1". The whole display Vector is then set as the list data, so the new row
		// appears last. Nothing here rejects a pair equal to one already listed; such a pair
		// appears twice.
		display.addElement("Int: " + novoPar.getValorInterno() + " <=> " + "Ext: " +novoPar.getValorExterno());
		getCSIListCorrespondencia().setListData(display);
		getCSIListCorrespondencia().repaint();
	}
		
	/**
	 * Carrega a arvore com os campos da mascara
	 */	
	private void carregaArvoreDiretorios() {
		// Gives the tree the mask, the field and the associated class name, so it can offer the
		// attributes the field may map to. carregaInterface calls this only when the field is not
		// a processing field.
		getCSIArvoreAtributos1().setCampo(getMCB(), getCampo(), classeAssociada);
	}

	/** 
	 * Carrega as informacoes da tela a partir das informacoes armazenadas em campo
	 */
	private void carregaInterface() {
		// A processing field has no mask mapping, so tab 1 (the attribute tree) is disabled and
		// the tree is never loaded. The Ok handler skips its tree check and atualizaCampos for the
		// same case.
		if (((CampoClasse)campo).getCampoProcessamento())
			getJTabbedPaneCampoTexto().setEnabledAt(1,false);
		else {
			getJTabbedPaneCampoTexto().setEnabledAt(1,true);
			carregaArvoreDiretorios();
		}	

		// Altera alinhamento	
		Alinhamento alin = ((CampoArquivo)campo).getAlinhamento();
		// When the field has no alignment yet, item 2 of the alignment widget is preselected. Ok
		// later creates a new Alinhamento from whatever item is selected then.
		if (alin != null)
			getCSIAlinhamento().setItemSelecionado(alin.getAlinhamento());
		else
			getCSIAlinhamento().setItemSelecionado(2);

		// Altera tamanho		
		Posicao pos = (Posicao)((CampoArquivo)campo).getPosicao();

		// The size is shown as text; for example, a Posicao of size 8 becomes "8". With no Posicao
		// the field keeps its current text, and a blank text is then replaced by "0" just below.
		if (pos != null) {
			getCSITextTamanhoES().setValor(pos.getTamanho() + "");
		}
		
		// Ajusta tamanho vazio para zero
		if (((JTextComponent)getCSITextTamanhoES()).getText().trim().equals(""))
			getCSITextTamanhoES().setValor("0");

		// Altera nome do campo
		getCSITextNome().setValor(((CampoArquivo)campo).getNomeExterno());

		// Preenche valor Default
		getCSITextValorDefault().setValor(((CampoClasse)campo).getValorDefault());
		
		// Both Vectors are cleared together before being rebuilt, which keeps their indices
		// aligned. Without this, a second load would append after the old rows.
		display.removeAllElements();
		listaCorrespondencias.removeAllElements();
			 		
		// Recupera correspondencias associados
		Enumeration e = campo.elementos();
		// Copies each pair in the order elementos yields them. The same label format as
		// adicionaLista is built inline here, so any change to the format has to be made in both
		// places or loaded and added rows will look different.
		while (e.hasMoreElements()) {
			ParDeValores par = (ParDeValores)e.nextElement();
			listaCorrespondencias.addElement(par);
			display.addElement("Int: " + par.getValorInterno() + " <=> " + "Ext: " + par.getValorExterno());	
		}
		// Shows the rebuilt labels. listaCorrespondencias now holds the very objects campo
		// enumerated, so Ok passes those same objects back unless they were removed.
		getCSIListCorrespondencia().setListData(display);
		
		// Recupera valor para elemento neutro		
		if (((CampoClasse)campo).getUtilizaElemNeutro()) {
			// With a neutral element, the value field and the three action buttons are enabled,
			// and the value and action are filled from the field.
			getCSITextValorNeutro().habilita();
			getCSIRadioButtonIgnorar().habilita();
			getCSIRadioButtonNulo().habilita();
			getCSIRadioButtonUtilizarDefault().habilita();
			getCSICheckBoxElemNeutro().setSelected(true);
			getCSITextValorNeutro().setValor(((CampoClasse)campo).getValorElemNeutro());

			// Recupera valor para acao a ser tomada: 0 = utilizar default, 1 = ignorar, 2 = nulo
			switch (((CampoClasse)campo).getAcao()) {
				// A code outside 0 to 2 matches no case and leaves every action button unselected.
				// Ok then keeps that stored code, because it calls setAcao only when one of the
				// buttons is selected.
				case 1: 
					getCSIRadioButtonIgnorar().setSelected(true);
						break;
				case 2: getCSIRadioButtonNulo().setSelected(true);
					break;
				case 0: getCSIRadioButtonUtilizarDefault().setSelected(true);
					break;
			}	
		} else {
			// Without a neutral element, the value is cleared and every related control is
			// deselected and disabled. This is the same state that
			// cSICheckBoxElemNeutro_ActionPerformed produces when the box is unchecked.
			getCSICheckBoxElemNeutro().setSelected(false);
			getCSITextValorNeutro().setValor("");
			getCSITextValorNeutro().desabilita();
			getCSIRadioButtonIgnorar().setSelected(false);
			getCSIRadioButtonIgnorar().desabilita();
			getCSIRadioButtonNulo().setSelected(false);
			getCSIRadioButtonNulo().desabilita();
			getCSIRadioButtonUtilizarDefault().setSelected(false);
			getCSIRadioButtonUtilizarDefault().desabilita();
		}

		// Seta aba propriedades
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
	}

	public boolean clicouEmOk() {	
		return clicouEmOk;
	}

	/** CONEXOES **/
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Every connEto method wraps its target this way. Any Throwable, runtime errors included,
		// goes to handleException, which discards it, so a failing handler leaves the dialog as it
		// was and shows no message.
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonMais_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonMenos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.cSICheckBoxElemNeutro_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Wraps the size-change handler. A blank or non-numeric size makes Integer.parseInt throw
	 * NumberFormatException, which is absorbed here, so the two dependent fields keep their
	 * previous length.
	 */
	private void connEtoC8(java.awt.event.TextEvent arg1) {
		try {
			this.cSITextTamanhoES_TextValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}	

	/**
	 * Adds the Ignorar button to the shared ButtonGroup when that button raises its group event.
	 * connEtoM2 and connEtoM3 do the same for Utilizar default and Nulo.
	 */
	private void connEtoM1() {
		try {
			getButtonGroup1().add(getCSIRadioButtonIgnorar());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoM2() {
		try {
			getButtonGroup1().add(getCSIRadioButtonUtilizarDefault());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM3() {
		try {
			getButtonGroup1().add(getCSIRadioButtonNulo());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}	

	/**
	 * Cancela o dialogo
	 */
	public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The listener is notified before dispose. campo has not been written, so everything typed
		// into the dialog is discarded.
		Ponte.getListener().cancela();
		dispose();
	}

	/**
	 * Chamar tela de dialogo que defini par de valores
	 */
	public void cSIButtonMais_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// A new empty pair is handed to the pair dialog, which fills it in. It is kept only if
		// that dialog reports Ok.
		ParDeValores par = new ParDeValores();
				
		// getParent() is cast to Frame, so this dialog needs a Frame parent, or none, when + is
		// pressed. The constants and the message manager are shared with the child dialog.
		TelaParDeValores tpv = new TelaParDeValores((Frame)getParent(), getColecaoConstante(), getMessageManager());
		tpv.setCampo(par);

		// e necessario passar o tamanho do campo para definir mascaras
		try {
			// The size is needed before the child opens. For example, the text " 8" trims to 8 and
			// is passed on. "0" or a negative value gives an alert, and blank or non-numeric text
			// throws NumberFormatException and takes the same alert path. Either way the
			// properties tab is shown, the size field gets focus, and no child dialog opens.
			int tamanho = Integer.parseInt(((JTextComponent)getCSITextTamanhoES()).getText().trim());
			if (tamanho <= 0) {
				showAlerta("MSG_CAMPOS_INVALIDOS");
				getJTabbedPaneCampoTexto().setSelectedIndex(0);
				((JComponent)getCSITextTamanhoES()).requestFocus();		
				return;
			}
			tpv.setTamanho(tamanho);
		}
		catch(NumberFormatException e) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			((JComponent)getCSITextTamanhoES()).requestFocus();		
			return;
		}

		// clicouEmOk is read as soon as show returns, so the pair is added only if the child
		// dialog has already finished with Ok at that point.
		tpv.show();
		if (tpv.clicouEmOk()) {
			// Guarda em lista de correspondencias
			listaCorrespondencias.addElement(par);
			adicionaLista(par);
			// Once a pair exists, the size field is locked, since that pair was defined for this
			// size. cSIButtonMenos_ActionPerformed unlocks it when the list becomes empty again.
			getCSITextTamanhoES().desabilita();
		}
	}

	/**
	 * Remove um item da lista
	 */
	public void cSIButtonMenos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// A negative index means no row is selected, and nothing is removed.
		int indice = getCSIListCorrespondencia().getSelectedIndex();
		if (indice >= 0) {
			// The same index is removed from both Vectors, keeping pair i and label i matched.
			// Removing only one would shift every later label off its pair.
			listaCorrespondencias.removeElementAt(indice);
			removeLista(indice);
		}
		// Checked even when nothing was removed, so pressing - with an empty list also re-enables
		// the size field.
		if (listaCorrespondencias.size() == 0)
			getCSITextTamanhoES().habilita();
	}

	/**
	 * Confirma dialogo
	 */
	public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// Valida informacoes obrigatorias: Nome
		if (getCSITextNome().getText().trim().equals("")) {
			// The validation steps run in a fixed order: name, size, neutral value, then tree
			// node. Each failure shows an alert, selects the tab that holds the bad input, focuses
			// it and returns before campo is changed. The name is trimmed, so "   " counts as
			// empty.
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			getCSITextNome().requestFocus();
			return;
		}

		// Valida informacoes obrigatorias: Tamanho
		int tamanho;
		
		try {
			// This is the same size rule as the + button uses. Text that trims to a number above
			// zero passes, for example "12". Blank text throws here, and "0" is caught by the
			// check below.
			tamanho = Integer.parseInt(((JTextComponent)getCSITextTamanhoES()).getText().trim());
		}
		catch(NumberFormatException e) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			((JComponent)getCSITextTamanhoES()).requestFocus();
			return;
		}
		if (tamanho <= 0) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			((JComponent)getCSITextTamanhoES()).requestFocus();
			return;
		}

		// Valida elemento neutro - valor elemento neutro
		if (getCSICheckBoxElemNeutro().isSelected()) {
			// The neutral value is not trimmed, so a value of a single space passes this check and
			// is stored as given.
			if (getCSITextValorNeutro().getText().equals("")) {
				showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
				getJTabbedPaneCampoTexto().setSelectedIndex(0);
				getCSITextValorNeutro().requestFocus();
				return;
			}
		}

		// Seleciona item da arvore		
		if ((getCSIArvoreAtributos1().getSelectedNode() == null) && (!((CampoClasse)campo).getCampoProcessamento())) {
			// A field that is not a processing field needs a selected tree node. The alert
			// switches to tab 1, where the tree is, and focuses it.
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(1);
			getCSIArvoreAtributos1().requestFocus();
			return;
		}
		
		// Altera alinhamento	
		if (((CampoArquivo)campo).getAlinhamento() != null) 
			((CampoArquivo)campo).getAlinhamento().setAlinhamento(getCSIAlinhamento().getItemSelecionado());
		else 
			((CampoArquivo)campo).setAlinhamento(new Alinhamento(getCSIAlinhamento().getItemSelecionado()));

		// Altera tamanho		
		if (((CampoArquivo)campo).getPosicao() != null) 
			((Posicao)((CampoArquivo)campo).getPosicao()).setTamanho(tamanho);
		else 
			((CampoArquivo)campo).setPosicao(new Posicao(tamanho));

		// Altera elemento neutro, acao e valor para elemento neutro
		if (getCSICheckBoxElemNeutro().isSelected()) {
			// From here on campo is being written. Alignment and size are already stored when this
			// block runs, so if a setter throws ExcecaoDadoInvalido the method returns with those
			// two changed. In that case the name, default value and pairs stay as they were, the
			// listener is not called and the dialog stays open.
			try {	
				// Each radio button maps to the code carregaInterface reads back: Ignorar gives 1,
				// Nulo gives 2 and Utilizar default gives 0. With no button selected, setAcao is
				// not called and the field keeps its previous action.
				if (getCSIRadioButtonIgnorar().isSelected()) 
					((CampoClasse)campo).setAcao(1);
				else if (getCSIRadioButtonNulo().isSelected())
					((CampoClasse)campo).setAcao(2);
				else if (getCSIRadioButtonUtilizarDefault().isSelected())
					((CampoClasse)campo).setAcao(0);			
				((CampoClasse)campo).setUtilizaElemNeutro(true);
				((CampoClasse)campo).setValorElemNeutro(getCSITextValorNeutro().getText());
			} catch (ExcecaoDadoInvalido exception) {
				return;			
			}	
		} else 
			((CampoClasse)campo).setUtilizaElemNeutro(false);
	
		// Altera nome do campo
		((CampoArquivo)campo).setNomeExterno(getCSITextNome().getText().trim());

		// Altera valor default
		((CampoClasse)campo).setValorDefault(getCSITextValorDefault().getText());
				
		// Armazena pares de valores em uma estrutura interna		
		ParDeValores par[] = new ParDeValores[listaCorrespondencias.size()];
		// The pairs are copied into a new array in list order, so the on-screen order is the order
		// stored in campo. An empty list gives a zero-length array, which clears any pairs the
		// field had.
		listaCorrespondencias.copyInto(par);
		campo.setParDeValores(par);	

		// Atualiza classe e atributo associado a mascara. Apenas deve ser executado se nao for campo de processamento
		if (!(((CampoClasse)campo).getCampoProcessamento()))
			getCSIArvoreAtributos1().atualizaCampos();		

		// Invoca listener
		Ponte.getListener().confirma(campo);
				
		// Disposal comes last, after the tree has written the chosen mapping and the listener has
		// received the updated campo.
		dispose();			
	}

	/**
	 * Ao pressionar-se o checkBox de elemento neutro os campos para valor de 
	 * elemento neutro e acao a ser tomada sao habilitados ou limpos e desabilitados
	 */
	public void cSICheckBoxElemNeutro_ActionPerformed(java.awt.event.ActionEvent actionEvent) {	
		// When selected, the neutral-value controls are enabled without being filled. When
		// unselected, the value is cleared and the actions are deselected before the controls are
		// disabled, so a later Ok with the box checked again starts from empty controls.
		if (getCSICheckBoxElemNeutro().isSelected()) {
			getCSITextValorNeutro().habilita();
			getCSIRadioButtonIgnorar().habilita();
			getCSIRadioButtonNulo().habilita();
			getCSIRadioButtonUtilizarDefault().habilita();
		} else {
			getCSITextValorNeutro().setValor("");
			getCSITextValorNeutro().desabilita();
			getCSIRadioButtonIgnorar().setSelected(false);
			getCSIRadioButtonNulo().setSelected(false);
			getCSIRadioButtonUtilizarDefault().setSelected(false);
			getCSIRadioButtonIgnorar().desabilita();
			getCSIRadioButtonNulo().desabilita();
			getCSIRadioButtonUtilizarDefault().desabilita();
		}		
	}

	/**
	 * Quando o tamanho do campo e alterado e ajustado o tamanho do campo de elemento neutro 
	 * e do campo de valor default
	 */
	public void cSITextTamanhoES_TextValueChanged(java.awt.event.TextEvent e) {
		// The new size is passed to setTamanho of the neutral-value and default-value fields; for
		// example, "5" gives both fields a tamanho of 5. Blank or non-numeric text throws here,
		// and connEtoC8 absorbs the exception.
		int tamanho = Integer.parseInt(((JTextComponent)getCSITextTamanhoES()).getText().trim());
		getCSITextValorNeutro().setTamanho(tamanho);
		getCSITextValorDefault().setTamanho(tamanho);
	}
	
	/**
	 * Retorna o ButtonGroup1 property value.  
	 * @return javax.swing.ButtonGroup
	 */
	private javax.swing.ButtonGroup getButtonGroup1() {
		// Created on first use by connEtoM1 to connEtoM3, so all three action buttons join the
		// same group instance.
		if (ivjButtonGroup1 == null) {
			try {
				ivjButtonGroup1 = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonGroup1;
	}

	/**
	 * Retorna o campo de substituicao
	 */
	public CampoDeSubstituicaoSDI getCampo() {
		return campo;
	}
	
	/**
	 * Retorna o objeto de constantes
	 */
	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

	/**
	 * Retorna uma instancia de ivjCSIAlinhamento que exibe 
	 * informacoes do alinhamento de um campo texto 
	 */
	private com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento getCSIAlinhamento() {
		// Fixed preferred and minimum size of 120 by 117. carregaInterface and the Ok handler read
		// and write its selected item as an int.
		if (ivjCSIAlinhamento == null) {
			try {
				ivjCSIAlinhamento = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento();
				ivjCSIAlinhamento.setName("CSIAlinhamento");
				ivjCSIAlinhamento.setPreferredSize(new java.awt.Dimension(120, 117));
				ivjCSIAlinhamento.setMinimumSize(new java.awt.Dimension(120, 117));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIAlinhamento;
	}

	/**
	 * Retorna a referencia para a arvore de selecao de atributos
	 */
	private com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIArvoreAtributos getCSIArvoreAtributos1() {
		// The tree shown on tab 1. It gets its data in carregaArvoreDiretorios, supplies
		// getSelectedNode for the Ok check and writes the chosen mapping in atualizaCampos.
		if (ivjCSIArvoreAtributos1 == null) {
			try {
				ivjCSIArvoreAtributos1 = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIArvoreAtributos();
				ivjCSIArvoreAtributos1.setName("CSIArvoreAtributos1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIArvoreAtributos1;
	}


	/**
	 * Retorna o componente ivjCSIButtonCancel
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonCancel() {
		// The label set here is replaced by the BTN_CANCELAR text during
		// inicializaInternacionalizacao when that key is found. The Ok button is handled the same
		// way with BTN_OK.
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new com.fensaro.services.gui.dataInput.CSIButton();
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
	 * Retorna o componente ivjCSIButtonMais
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonMais() {
		// The + and - labels are not looked up in inicializaInternacionalizacao, so they stay as
		// set here in every language.
		if (ivjCSIButtonMais == null) {
			try {
				ivjCSIButtonMais = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIButtonMais.setName("CSIButtonMais");
				ivjCSIButtonMais.setText("+");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonMais;
	}

	/**
	 * Retorna o componente ivjCSIButtonMenos
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonMenos() {
		if (ivjCSIButtonMenos == null) {
			try {
				ivjCSIButtonMenos = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIButtonMenos.setName("CSIButtonMenos");
				ivjCSIButtonMenos.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonMenos;
	}

	/**
	 * Retorna o componente ivjCSIButtonOk
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new com.fensaro.services.gui.dataInput.CSIButton();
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
	 * Retorna o componente ivjCSICheckBoxElemNeutro, 
	 * que determina se o campo utiliza elemento neutro
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getCSICheckBoxElemNeutro() {
		if (ivjCSICheckBoxElemNeutro == null) {
			try {
				ivjCSICheckBoxElemNeutro = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjCSICheckBoxElemNeutro.setName("CSICheckBoxElemNeutro");
				ivjCSICheckBoxElemNeutro.setPreferredSize(new java.awt.Dimension(124, 19));
				ivjCSICheckBoxElemNeutro.setText("Elemento Neutro");
				ivjCSICheckBoxElemNeutro.setMinimumSize(new java.awt.Dimension(124, 19));
				ivjCSICheckBoxElemNeutro.setMaximumSize(new java.awt.Dimension(124, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICheckBoxElemNeutro;
	}

	/**
	 * Retorna o componente ivjCSIDialogContentPane,
	 * @return javax.swing.JPanel
	 */
	 private javax.swing.JPanel getCSIDialogContentPane() {
		// The getCSIDialogContentPane() calls inside this block return the field assigned just
		// above, so they add to this panel instead of recursing endlessly. The other panel getters
		// follow the same pattern.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
				// The tab pane spans both columns of row 0, and its weights give it all the extra
				// space when the dialog is resized.
				java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
				constraintsJTabbedPaneCampoTexto.gridx = 0;
				constraintsJTabbedPaneCampoTexto.gridy = 0;
				constraintsJTabbedPaneCampoTexto.gridwidth = 2;
				constraintsJTabbedPaneCampoTexto.fill = GridBagConstraints.BOTH;
				constraintsJTabbedPaneCampoTexto.anchor = GridBagConstraints.NORTHEAST;
				constraintsJTabbedPaneCampoTexto.weightx = 1.0;
				constraintsJTabbedPaneCampoTexto.weighty = 1.0;
				constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				// Ok and Cancel share cell (1,1), both anchored north-east. Cancel, 110 wide with
				// a right inset of 12, covers 12 to 122 pixels from the right edge. Ok's right
				// inset of 126 places it 4 pixels further left, so the two buttons sit side by
				// side.
				constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 1;
				constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsCSIButtonOk.insets = new java.awt.Insets(12, 12, 12, 126);
				getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

				java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 1; constraintsCSIButtonCancel.gridy = 1;
				constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(12, 0, 12, 12);
				getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Retorna o componente ivjCSILabelAcaoTomada
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelAcaoTomada() {
		if (ivjCSILabelAcaoTomada == null) {
			try {
				ivjCSILabelAcaoTomada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabelAcaoTomada.setName("CSILabelAcaoTomada");
				ivjCSILabelAcaoTomada.setText("A\u00e7\u00e3o a ser tomada :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelAcaoTomada;
	}

	/**
	 * Retorna o componente ivjCSILabelCorrespondencias
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelCorrespondencias() {
		if (ivjCSILabelCorrespondencias == null) {
			try {
				ivjCSILabelCorrespondencias = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabelCorrespondencias.setName("CSILabelCorrespondencias");
				ivjCSILabelCorrespondencias.setText("Correspond\u00eancias:");
				ivjCSILabelCorrespondencias.setMaximumSize(new java.awt.Dimension(1408, 17));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCorrespondencias;
	}

	/**
	 * Retorna o componente ivjCSILabelNome
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelNome() {
		if (ivjCSILabelNome == null) {
			try {
				ivjCSILabelNome = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabelNome.setName("CSILabelNome");
				ivjCSILabelNome.setText("Nome:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNome;
	}
	
	/**
	 * Retorna o componente ivjCSILabelTamanhoES
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelTamanhoES() {
		if (ivjCSILabelTamanhoES == null) {
			try {
				ivjCSILabelTamanhoES = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabelTamanhoES.setName("CSILabelTamanhoES");
				ivjCSILabelTamanhoES.setText("Tamanho de E/S:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelTamanhoES;
	}

	/**
	 * Retorna o componente ivjCSILabelValorDefault
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelValorDefault() {
		if (ivjCSILabelValorDefault == null) {
			try {
				ivjCSILabelValorDefault = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabelValorDefault.setName("CSILabelValorDefault");
				ivjCSILabelValorDefault.setText("Valor Default:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorDefault;
	}

	/**
	 * Retorna o componente ivjCSILabelValorNeutro
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getCSILabelValorNeutro() {
		if (ivjCSILabelValorNeutro == null) {
			try {
				ivjCSILabelValorNeutro = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILabelValorNeutro.setName("CSILabelValorNeutro");
				ivjCSILabelValorNeutro.setText("Valor : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorNeutro;
	}

	/**
	 * Retorna o componente ivjCSIListCorrespondencia
	 */
	private com.fensaro.services.gui.dataInput.CSIList getCSIListCorrespondencia() {
		if (ivjCSIListCorrespondencia == null) {
			try {
				ivjCSIListCorrespondencia = new com.fensaro.services.gui.dataInput.CSIList();
				ivjCSIListCorrespondencia.setName("CSIListCorrespondencia");
				ivjCSIListCorrespondencia.setBounds(0, 0, 205, 78);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIListCorrespondencia;
	}

	/**
	 * Retorna o componente ivjCSIPanel1 
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel1() {
		// The buttons are added with their names as constraints, which GridLayout does not use.
		// Insertion order alone puts Mais on top and Menos below it.
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setLayout(getCSIPanel1GridLayout());
				ivjCSIPanel1.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
				getCSIPanel1().add(getCSIButtonMais(), getCSIButtonMais().getName());
				getCSIPanel1().add(getCSIButtonMenos(), getCSIButtonMenos().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Retorna o componente ivjCSIPanel1GridLayout
	 */
	private java.awt.GridLayout getCSIPanel1GridLayout() {
		// Builds a new layout on every call and returns it without storing it in the field of the
		// same name. GridLayout(0, 1) means any number of rows in a single column, with 4 pixels
		// between rows.
		java.awt.GridLayout ivjCSIPanel1GridLayout = null;
		try {
			ivjCSIPanel1GridLayout = new java.awt.GridLayout(0, 1);
			ivjCSIPanel1GridLayout.setVgap(4);
			ivjCSIPanel1GridLayout.setHgap(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
		return ivjCSIPanel1GridLayout;
	}

	/**
	 * Retorna o componente ivjCSIPanelPainelPropriedades2
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelPainelPropriedades2() {
		if (ivjCSIPanelPainelPropriedades2 == null) {
			try {
				ivjCSIPanelPainelPropriedades2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
				ivjCSIPanelPainelPropriedades2.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPainelPropriedades2.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanelPainelPropriedades2.setMinimumSize(new java.awt.Dimension(196, 117));
				// Row 0 holds the correspondences label, rows 1 and 2 hold the scrolled pair list
				// in column 0, and the +/- panel sits in column 1 of row 2, beside the lower half
				// of the list.
				java.awt.GridBagConstraints constraintsCSILabelCorrespondencias = new java.awt.GridBagConstraints();
				constraintsCSILabelCorrespondencias.gridx = 0; constraintsCSILabelCorrespondencias.gridy = 0;
				constraintsCSILabelCorrespondencias.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCorrespondencias.insets = new java.awt.Insets(14, 12, 2, 14);
				getCSIPanelPainelPropriedades2().add(getCSILabelCorrespondencias(), constraintsCSILabelCorrespondencias);

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
				constraintsJScrollPane1.gridheight = 2;
				constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane1.anchor = GridBagConstraints.WEST;
				constraintsJScrollPane1.weightx = 100.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(3, 12, 11, 4);
				getCSIPanelPainelPropriedades2().add(getJScrollPane1(), constraintsJScrollPane1);

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 1; constraintsCSIPanel1.gridy = 2;
				constraintsCSIPanel1.fill = GridBagConstraints.VERTICAL;
				constraintsCSIPanel1.anchor = GridBagConstraints.WEST;
				constraintsCSIPanel1.ipadx = 10;
				constraintsCSIPanel1.insets = new java.awt.Insets(4, 8, 12, 12);
				getCSIPanelPainelPropriedades2().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPainelPropriedades2;
	}

	/**
	 * Retorna o componente ivjCSIPanelPropsPanel1 
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelPropsPanel1() {
		if (ivjCSIPanelPropsPanel1 == null) {
			try {
				// Holds the name, size and default-value rows. Each label sits in column 0 and
				// each input starts at column 3 and stretches horizontally.
				ivjCSIPanelPropsPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
				ivjCSIPanelPropsPanel1.setPreferredSize(new java.awt.Dimension(420, 97));
				ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPropsPanel1.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanelPropsPanel1.setMinimumSize(new java.awt.Dimension(420, 97));

				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 0);
				getCSIPanelPropsPanel1().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSITextNome = new java.awt.GridBagConstraints();
				constraintsCSITextNome.gridx = 3; constraintsCSITextNome.gridy = 0;
				constraintsCSITextNome.gridwidth = 3;
				constraintsCSITextNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextNome.weightx = 1.0;
				constraintsCSITextNome.insets = new java.awt.Insets(12, 6, 0, 12);
				getCSIPanelPropsPanel1().add(getCSITextNome(), constraintsCSITextNome);

				java.awt.GridBagConstraints constraintsCSITextTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSITextTamanhoES.gridx = 3; constraintsCSITextTamanhoES.gridy = 1;
				constraintsCSITextTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextTamanhoES.weightx = 1.0;
				constraintsCSITextTamanhoES.insets = new java.awt.Insets(6, 6, 0, 12);
				getCSIPanelPropsPanel1().add(getCSITextTamanhoES(), constraintsCSITextTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSILabelTamanhoES.gridx = 0; constraintsCSILabelTamanhoES.gridy = 1;
				constraintsCSILabelTamanhoES.gridwidth = 3;
				constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 0, 0);
				getCSIPanelPropsPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelValorDefault = new java.awt.GridBagConstraints();
				constraintsCSILabelValorDefault.gridx = 0;
				constraintsCSILabelValorDefault.gridy = 2;
				constraintsCSILabelValorDefault.gridwidth = 2;
				constraintsCSILabelValorDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorDefault.insets = new java.awt.Insets(6, 12, 12, 0);
				getCSIPanelPropsPanel1().add(getCSILabelValorDefault(), constraintsCSILabelValorDefault);

				java.awt.GridBagConstraints constraintsCSITextValorDefault = new java.awt.GridBagConstraints();
				constraintsCSITextValorDefault.gridx = 3; constraintsCSITextValorDefault.gridy = 2;
				constraintsCSITextValorDefault.gridwidth = 2;
				constraintsCSITextValorDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextValorDefault.weightx = 1.0;
				constraintsCSITextValorDefault.insets = new java.awt.Insets(6, 6, 12, 12);
				getCSIPanelPropsPanel1().add(getCSITextValorDefault(), constraintsCSITextValorDefault);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPropsPanel1;
	}

	/**
	 * Retorna o componente ivjCSIRadioButtonIgnorar
	 */
	private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonIgnorar() {
		if (ivjCSIRadioButtonIgnorar == null) {
			try {
				ivjCSIRadioButtonIgnorar = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonIgnorar.setName("CSIRadioButtonIgnorar");
				ivjCSIRadioButtonIgnorar.setPreferredSize(new java.awt.Dimension(60, 19));
				ivjCSIRadioButtonIgnorar.setText("Ignorar");
				ivjCSIRadioButtonIgnorar.setMinimumSize(new java.awt.Dimension(60, 19));
				ivjCSIRadioButtonIgnorar.setMaximumSize(new java.awt.Dimension(120, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonIgnorar;
	}

	/**
	 * Retorna o componente ivjCSIRadioButtonNulo
	 */
	private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonNulo() {
		if (ivjCSIRadioButtonNulo == null) {
			try {
				ivjCSIRadioButtonNulo = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonNulo.setName("CSIRadioButtonNulo");
				ivjCSIRadioButtonNulo.setText("Nulo");
				ivjCSIRadioButtonNulo.setMaximumSize(new java.awt.Dimension(75, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonNulo;
	}

	/**
	 * Retorna o componente ivjCSIRadioButtonUtilizarDefault
	 */
	private com.fensaro.services.gui.dataInput.CSIRadioButton getCSIRadioButtonUtilizarDefault() {
		if (ivjCSIRadioButtonUtilizarDefault == null) {
			try {
				ivjCSIRadioButtonUtilizarDefault = new com.fensaro.services.gui.dataInput.CSIRadioButton();
				ivjCSIRadioButtonUtilizarDefault.setName("CSIRadioButtonUtilizarDefault");
				ivjCSIRadioButtonUtilizarDefault.setPreferredSize(new java.awt.Dimension(100, 19));
				ivjCSIRadioButtonUtilizarDefault.setText("Utilizar default");
				ivjCSIRadioButtonUtilizarDefault.setMinimumSize(new java.awt.Dimension(100, 19));
				ivjCSIRadioButtonUtilizarDefault.setMaximumSize(new java.awt.Dimension(200, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonUtilizarDefault;
	}

	/**
	 * Retorna o componente ivjCSITextNome
	 */
	private com.fensaro.services.gui.dataInput.CSIText getCSITextNome() {
		if (ivjCSITextNome == null) {
			try {
				ivjCSITextNome = new com.fensaro.services.gui.dataInput.CSIText();
				ivjCSITextNome.setName("CSITextNome");
				ivjCSITextNome.setTamanho(100);
				ivjCSITextNome.setTamanho(100);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextNome;
	}

	/**
	 * Retorna o componente ivjCSITextTamanhoES
	 */
	private com.fensaro.services.gui.dataInput.CSIGenericBean getCSITextTamanhoES() {
		if (ivjCSITextTamanhoES == null) {
			try {
				// The code uses this bean as a Component, an IMask and a JTextComponent, so the
				// object has to be all three. Its mask is "###", and its mask character is BLANK.
				ivjCSITextTamanhoES = new com.fensaro.services.gui.dataInput.CSIGenericBean();
				((Component)ivjCSITextTamanhoES).setName("CSITextTamanhoES");
				((IMask)ivjCSITextTamanhoES).setMask("###");
				((IMask)ivjCSITextTamanhoES).setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
				((IMask)ivjCSITextTamanhoES).setMask("###");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextTamanhoES;
	}
	
	/**
	 * Retorna o componente ivjCSITextValorDefault
	 */
	private com.fensaro.services.gui.dataInput.CSIText getCSITextValorDefault() {
		if (ivjCSITextValorDefault == null) {
			try {
				ivjCSITextValorDefault = new com.fensaro.services.gui.dataInput.CSIText();
				ivjCSITextValorDefault.setName("CSITextValorDefault");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorDefault;
	}
	
	/**
	 * Retorna o componente ivjCSITextValorNeutro
	 */
	private com.fensaro.services.gui.dataInput.CSIText getCSITextValorNeutro() {
		// Its length follows the size field through cSITextTamanhoES_TextValueChanged, as does the
		// default-value field's length.
		if (ivjCSITextValorNeutro == null) {
			try {
				ivjCSITextValorNeutro = new com.fensaro.services.gui.dataInput.CSIText();
				ivjCSITextValorNeutro.setName("CSITextValorNeutro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorNeutro;
	}
	
	/**
	 * Retorna o componente ivjJPanel1
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getJPanel1() {
		// Neutral-element area. The check box is on row 0, the value label and field are on row 1,
		// and the action label and the three radio buttons are on row 2, with the buttons in
		// columns 2 to 4.
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(1435, 100));
				ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());
				ivjJPanel1.setMinimumSize(new java.awt.Dimension(1435, 100));

				java.awt.GridBagConstraints constraintsCSICheckBoxElemNeutro = new java.awt.GridBagConstraints();
				constraintsCSICheckBoxElemNeutro.gridx = 0; constraintsCSICheckBoxElemNeutro.gridy = 0;
				constraintsCSICheckBoxElemNeutro.gridwidth = 4;
				constraintsCSICheckBoxElemNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxElemNeutro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSICheckBoxElemNeutro.weightx = 1.0;
				constraintsCSICheckBoxElemNeutro.insets = new java.awt.Insets(11, 12, 5, 69);
				getJPanel1().add(getCSICheckBoxElemNeutro(), constraintsCSICheckBoxElemNeutro);

				java.awt.GridBagConstraints constraintsCSILabelValorNeutro = new java.awt.GridBagConstraints();
				constraintsCSILabelValorNeutro.gridx = 0; constraintsCSILabelValorNeutro.gridy = 1;
				constraintsCSILabelValorNeutro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorNeutro.insets = new java.awt.Insets(8, 12, 6, 0);
				getJPanel1().add(getCSILabelValorNeutro(), constraintsCSILabelValorNeutro);

				java.awt.GridBagConstraints constraintsCSITextValorNeutro = new java.awt.GridBagConstraints();
				constraintsCSITextValorNeutro.gridx = 1; constraintsCSITextValorNeutro.gridy = 1;
				constraintsCSITextValorNeutro.gridwidth = 4;
				constraintsCSITextValorNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorNeutro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextValorNeutro.weightx = 1.0;
				constraintsCSITextValorNeutro.insets = new java.awt.Insets(6, 6, 6, 17);
				getJPanel1().add(getCSITextValorNeutro(), constraintsCSITextValorNeutro);

				java.awt.GridBagConstraints constraintsCSILabelAcaoTomada = new java.awt.GridBagConstraints();
				constraintsCSILabelAcaoTomada.gridx = 0; constraintsCSILabelAcaoTomada.gridy = 2;
				constraintsCSILabelAcaoTomada.gridwidth = 2;
				constraintsCSILabelAcaoTomada.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelAcaoTomada.insets = new java.awt.Insets(6, 12, 12, 0);
				getJPanel1().add(getCSILabelAcaoTomada(), constraintsCSILabelAcaoTomada);

				java.awt.GridBagConstraints constraintsCSIRadioButtonIgnorar = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonIgnorar.gridx = 2; constraintsCSIRadioButtonIgnorar.gridy = 2;
				constraintsCSIRadioButtonIgnorar.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioButtonIgnorar.weightx = 1.0;
				constraintsCSIRadioButtonIgnorar.insets = new java.awt.Insets(6, 6, 12, 0);
				getJPanel1().add(getCSIRadioButtonIgnorar(), constraintsCSIRadioButtonIgnorar);

				java.awt.GridBagConstraints constraintsCSIRadioButtonUtilizarDefault = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonUtilizarDefault.gridx = 3; constraintsCSIRadioButtonUtilizarDefault.gridy = 2;
				constraintsCSIRadioButtonUtilizarDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioButtonUtilizarDefault.weightx = 1.0;
				constraintsCSIRadioButtonUtilizarDefault.insets = new java.awt.Insets(6, 6, 12, 0);
				getJPanel1().add(getCSIRadioButtonUtilizarDefault(), constraintsCSIRadioButtonUtilizarDefault);

				java.awt.GridBagConstraints constraintsCSIRadioButtonNulo = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonNulo.gridx = 4; constraintsCSIRadioButtonNulo.gridy = 2;
				constraintsCSIRadioButtonNulo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioButtonNulo.weightx = 1.0;
				constraintsCSIRadioButtonNulo.insets = new java.awt.Insets(6, 6, 12, 0);
				getJPanel1().add(getCSIRadioButtonNulo(), constraintsCSIRadioButtonNulo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	
	/**
	 * Retorna o componente ivjJScrollPane1
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				// Wraps the pair list, so long lists scroll instead of stretching the properties
				// panel.
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				getJScrollPane1().setViewportView(getCSIListCorrespondencia());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Retorna o componente ivjJTabbedPaneCampoTexto
	 */
	private javax.swing.JTabbedPane getJTabbedPaneCampoTexto() {
		if (ivjJTabbedPaneCampoTexto == null) {
			try {
				// The tab order is fixed: index 0 is the properties page and index 1 is the mask
				// tree. carregaInterface, the validation steps and inicializaInternacionalizacao
				// all address the tabs by these indices, so inserting a tab before them would
				// misdirect all of them.
				ivjJTabbedPaneCampoTexto = new javax.swing.JTabbedPane();
				ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
				ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
				ivjJTabbedPaneCampoTexto.insertTab("PageMascaras", null, getPageMascaras(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPaneCampoTexto;
	}
	
	/**
	 * Retorna a mascara default que representa a classe associada ao objeto
	 */
	public MascaraCadastroBasico getMCB() {
		return mcb;
	}	

	/**
	 * Retorna uma referencia para o gerenciador de mensagens
	 */
	public CSIMessageManager getMessageManager() {
		return messageManager;	
	}
	
	/**
	 * Retorna o componente ivjPageMascaras
	 */
	private javax.swing.JPanel getPageMascaras() {
		// The attribute tree fills the whole page through the center region of the BorderLayout.
		if (ivjPageMascaras == null) {
			try {
				ivjPageMascaras = new javax.swing.JPanel();
				ivjPageMascaras.setName("PageMascaras");
				ivjPageMascaras.setLayout(new java.awt.BorderLayout());
				getPageMascaras().add(getCSIArvoreAtributos1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPageMascaras;
	}

	/**
	 * Retorna o componente ivjPagePropriedades
	 */
	private javax.swing.JPanel getPagePropriedades() {
		// The props panel spans row 1, the pair-list panel and the alignment widget share row 2,
		// and the neutral-element panel spans row 3.
		if (ivjPagePropriedades == null) {
			try {
				ivjPagePropriedades = new javax.swing.JPanel();
				ivjPagePropriedades.setName("PagePropriedades");
				ivjPagePropriedades.setToolTipText("");
				ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPropsPanel1.gridx = 1; constraintsCSIPanelPropsPanel1.gridy = 1;
				constraintsCSIPanelPropsPanel1.gridwidth = 2;
				constraintsCSIPanelPropsPanel1.fill = GridBagConstraints.BOTH;
				constraintsCSIPanelPropsPanel1.weightx = 1.0;
				constraintsCSIPanelPropsPanel1.weighty = 1.0;
				constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 3, 12);
				getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

				java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades2 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPainelPropriedades2.gridx = 1;
				constraintsCSIPanelPainelPropriedades2.gridy = 2;
				constraintsCSIPanelPainelPropriedades2.fill = GridBagConstraints.BOTH;
				constraintsCSIPanelPainelPropriedades2.weightx = 1.0;
				constraintsCSIPanelPainelPropriedades2.weighty = 1.0;
				constraintsCSIPanelPainelPropriedades2.insets = new java.awt.Insets(3, 12, 5, 3);
				getPagePropriedades().add(getCSIPanelPainelPropriedades2(), constraintsCSIPanelPainelPropriedades2);

				java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
				constraintsCSIAlinhamento.gridx = 2; constraintsCSIAlinhamento.gridy = 2;
				constraintsCSIAlinhamento.fill = GridBagConstraints.BOTH;
				constraintsCSIAlinhamento.weighty = 1.0;
				constraintsCSIAlinhamento.insets = new java.awt.Insets(3, 3, 5, 12);
				getPagePropriedades().add(getCSIAlinhamento(), constraintsCSIAlinhamento);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 2;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new java.awt.Insets(0, 12, 12, 12);
				getPagePropriedades().add(getJPanel1(), constraintsJPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPagePropriedades;
	}

	/**
	 * Manipulador de excecao; as excecoes sao ignoradas
	 */
	private void handleException(java.lang.Throwable exception) {}
	
	/**
	 * Inicializa textos para internacionalizacao
	 */
	public void inicializaInternacionalizacao() { 
	 // All lookups share one try, so the first key missing from colecaoConstante throws
	 // ExcecaoObjetoInexistente and every text after it keeps its hard-coded default. A null
	 // colecaoConstante would throw NullPointerException instead, which this catch does not take
	 // and which reaches the constructor.
	 try { 
		setTitle(colecaoConstante.busca("TIT_TELA_CAMPO_SUBSTITUICAO"));
		// Botoes
		getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
		getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
		// Abas tabbedPane
		getJTabbedPaneCampoTexto().setTitleAt(0, colecaoConstante.busca("PROPRIEDADES"));
		getJTabbedPaneCampoTexto().setTitleAt(1, colecaoConstante.busca("DEFINIR_MASCARA"));
		// Labels
		getCSILabelNome().setText(colecaoConstante.busca("LABEL_NOME"));
		getCSILabelTamanhoES().setText(colecaoConstante.busca("LABEL_TAM_ES"));
		getCSILabelValorNeutro().setText(colecaoConstante.busca("LABEL_ELEM_NEUTRO"));
		getCSICheckBoxElemNeutro().setText(colecaoConstante.busca("CHEKBOX_ELEM_NEUTRO"));
		getCSILabelCorrespondencias().setText(colecaoConstante.busca("LABEL_CORRESPONDENCIA"));
		// Outros
		getCSIAlinhamento().inicializaInternacionalizacao(colecaoConstante);
		getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);
		// Painel
		getCSILabelAcaoTomada().setText(colecaoConstante.busca("LABEL_ACAO_TOMADA"));
		getCSILabelValorDefault().setText(colecaoConstante.busca("LABEL_VALOR_DEFAULT"));
		getCSIRadioButtonIgnorar().setText(colecaoConstante.busca("RADIO_BUTTON_IGNORAR"));
		getCSIRadioButtonUtilizarDefault().setText(colecaoConstante.busca("RADIO_BUTTON_UTILIZAR_DEFAULT"));
		getCSIRadioButtonNulo().setText(colecaoConstante.busca("RADIO_BUTTON_NULO"));		
		 } catch (ExcecaoObjetoInexistente e) {}
	}
	
	/**
	 * Inicializa conexoes
	 */
	private void initConnections() throws java.lang.Exception {
		// Runs inside initialize's try. If one registration throws, the remaining ones are skipped
		// and handleException hides the error, leaving those controls without handlers.
		getCSIButtonCancel().addActionListener(ivjEventHandler);
		getCSIButtonOk().addActionListener(ivjEventHandler);
		getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
		getCSIButtonMais().addActionListener(ivjEventHandler);
		getCSIButtonMenos().addActionListener(ivjEventHandler);
		// The radio buttons use their own group-listener type rather than ActionListener. Their
		// events put them into ButtonGroup1.
		getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
		getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
		getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
		((com.ibm.mask.imask.IMask)getCSITextTamanhoES()).addTextListener(ivjEventHandler);
	}

	/**
	 * Inicializa a classe.
	 */
	private void initialize() {
		try {
			setName("TelaCampoDeSubstituicao");
			// Closing through the window frame disposes the dialog without going through
			// cSIButtonCancel_ActionPerformed, so in that case the Ponte listener receives neither
			// cancela nor confirma.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(432, 476);
			setTitle("Campo de Substitui\u00e7\u00e3o");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Called outside the try, once the content pane and its widgets exist, so the texts it
		// sets land on the components already placed.
		inicializaInternacionalizacao();
	}

	/**
	 * Remove um par de valores da lista de correspondencia
	 */
	private void removeLista(int indice) {
		// Has to be called with the index just removed from listaCorrespondencias. An index
		// outside display makes Vector throw ArrayIndexOutOfBoundsException.
		display.removeElementAt(indice);
		getCSIListCorrespondencia().setListData(display);	
		getCSIListCorrespondencia().repaint();
	}
	
	/**
	 * Seta o campo de substituicao
	 */
	public void setCampo(CampoDeSubstituicaoSDI campo) {
		// Replaces only the field reference. The widgets are not reloaded, so carregaInterface has
		// to run afterwards for the screen to match the new field.
		this.campo = campo;
	}

	/**
	 * Seta um objeto de constantes
	 */
	public void setColecaoConstante(ColecaoConstante colecao) {
		colecaoConstante = colecao;
	}

	/**
	 * Seta mcb default e atributos associados
	 */
	public void setMCB(MascaraCadastroBasico mcb) {
		this.mcb = mcb;
	}

	/**
	 * Seta objeto responsavel por gerenciamento de mensagens
	 */
	public void setMessageManager(CSIMessageManager messageManager) {
		this.messageManager = messageManager;
	}
	
	/**
	 * Mostra mensagem de alerta
	 */
	private void showAlerta(String msg) {
		try {
			// The message, the alert title and the button text are looked up before the alert is
			// shown. If any key is missing, ExcecaoObjetoInexistente is caught and no alert
			// appears, although the calling validation still returns.
			getMessageManager().mostraMensagemAlerta(
			colecaoConstante.busca(msg), 
			colecaoConstante.busca("TITULO_ALERTA"),
			colecaoConstante.busca("BTN_OK"));
		} catch (ExcecaoObjetoInexistente f) {}
	}
}
