/*
 * Modal dialog for editing a composite field (CampoCompostoSDI) inside a record mask. The
 * constructor takes its context from the static Ponte accessors: the associated class, the basic
 * register mask, the field itself and its parent MascaraRegistro. It builds the Swing tree lazily
 * and loads the field into three tabs: name and neutral element, composition chosen from the other
 * CampoClasse fields of the parent, and the attribute tree. Ok validates every tab before it
 * touches the field, rebuilds the field's attribute list, writes the edits back and passes the
 * same object to Ponte's listener through confirma. Cancel calls cancela without changing the
 * field.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.AtributoCampoComposto;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.MascaraRegistro;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

/**
 * Dialog that edits a CampoCompostoSDI, with tab indices 0 Propriedades, 1 Composicao and 2
 * Mascaras, fixed by the insertion order in getJTabbedPaneCampoTexto.
 */
public class TelaCampoComposto extends CSIDialog
	implements IntConstantesParametrizador{

	/**
	 * Maps each sibling field's external name to its CampoArquivo object. carregaInterface fills
	 * it, and the Ok handler reads it to turn the chosen names back into sub-fields. Two siblings
	 * with the same name leave only the last one put.
	 */
	private HashMap tableCamposClasse = new HashMap();

	/**
	 * Taken from Ponte in the constructor and passed, unchanged, to the attribute tree along with
	 * the MCB and the field.
	 */
	String classeAssociada = null;

	/**
	 * The field being edited. The Ok handler changes this object in place, and it is the object
	 * handed to the listener.
	 */
	private CampoCompostoSDI campo = null;
	/**
	 * Parent mask whose getListaCampo supplies the candidate sub-fields for the composition tab.
	 */
	private MascaraRegistro paiDoCampo = null;
	private MascaraCadastroBasico mcb = null;
	
	private ColecaoConstante colecaoConstante = null;
	
	CSIMessageManager messageManager = null;

	private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSICheckBox ivjCSICheckBoxElemNeutro = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelValorNeutro = null;
	private CSIPanel ivjCSIPanelPropsPanel1 = null;
	private CSIText ivjCSITextFieldNome = null;
	private CSIText ivjCSITextValorNeutro = null;
	private CSIPanel ivjJPanel1 = null;
	private JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private CSIPanel ivjCSIPageComposicao = null;
	private CSIPanel ivjCSIPagePropriedades = null;
	private CSIPanel ivjCSIPaneMascaras = null;
	private CSIDoubleListSdi ivjCSIDoubleListComposicao = null;

	/**
	 * Routes each action event by comparing its source with the lazy getters. Each getter returns
	 * the same cached instance after its first call, so the identity test matches the registered
	 * component.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoComposto.this.getCSIButtonOk())
				connEtoC1(e);
			if (e.getSource() == TelaCampoComposto.this.getCSIButtonCancel())
				connEtoC2(e);
			if (e.getSource() == TelaCampoComposto.this.getCSICheckBoxElemNeutro())
				connEtoC3(e);
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSIPanel ivjCSIPanelnada = null;

	/**
	 * Order matters here: the constant collection must be set before initialize, because
	 * initialize ends by reading it for every label. setCampo must run before carregaInterface,
	 * which reads both campo and paiDoCampo.
	 */
	public TelaCampoComposto(ColecaoConstante cons, CSIMessageManager manager) {
		super();
		setModal(true);
		setColecaoConstante(cons);
		setMessageManager(manager);
		initialize();
		// Context is read from static Ponte state, so the caller must populate Ponte before it
		// constructs the dialog.
		classeAssociada = Ponte.getClasseAssociada();
		setMCB(Ponte.getMCB());
		setCampo((CampoCompostoSDI) Ponte.getCampo(), Ponte.getMascaraRegistro());
		carregaInterface();
	}
	/**
	 * Loads the attribute tree for the current field. carregaInterface calls it only when the
	 * Mascaras tab is enabled.
	 */
	private void carregaArvoreMascaras() {
		getCSIArvoreAtributos1().setCampo(this.getMCB(), getCampo(), this.classeAssociada);
	}
	/**
	 * Copies the field into the widgets. A processing field disables tab 2 and skips loading the
	 * tree, and the Ok handler skips the tree check and atualizaCampos for the same case.
	 */
	private void carregaInterface() {
		if (((CampoClasse) campo).getCampoProcessamento()) {
			this.getJTabbedPaneCampoTexto().setEnabledAt(2, false);
		} else {
			this.getJTabbedPaneCampoTexto().setEnabledAt(2, true);
			carregaArvoreMascaras();
		}

		this.getCSITextFieldNome().setValor(((CampoArquivo) campo).getNomeExterno());
		
		// With the neutral element off, the value box is cleared and disabled, which matches what
		// the checkbox handler does when the box is unchecked.
		if (((CampoClasse) campo).getUtilizaElemNeutro()) {
			this.getCSICheckBoxElemNeutro().setSelected(true);
			this.getCSITextValorNeutro().setValor(((CampoClasse) campo).getValorElemNeutro());
			this.getCSITextValorNeutro().habilita();
		} else {
			this.getCSICheckBoxElemNeutro().setSelected(false);
			this.getCSITextValorNeutro().setValor("");
			this.getCSITextValorNeutro().desabilita();
		}
		
		// Candidates are the parent's fields that are CampoClasse instances, excluding the edited
		// field (compared with equals). Example: a list [A class, B not class, campo, C class]
		// gives sel = [A, C, null, null] and cont = 2.
		CampoArquivo[] campos = paiDoCampo.getListaCampo();
		
		String[] sel = new String[campos.length];			
		int cont = 0;
		for (int i=0; i < campos.length; i++) {
			if (((campos[i]) instanceof CampoClasse)
				&& !(((campos[i]).equals(campo)))) {
						
				tableCamposClasse.put(campos[i].getNomeExterno(), campos[i]);
				sel[cont] = campos[i].getNomeExterno();
				cont++;
			}
		}
		// Copies only the first cont entries so that no null slots reach the double list. In the
		// example above this gives [A, C].
		String[] selecionados = new String[cont];
		
		for (int i=0; i<cont; i++)
			selecionados[i] = sel[i];
			
		try {
			// The same name array is given for both arguments, so each entry's code and text are
			// its external name. The current attribute set is then marked as already selected.
			getCSIDoubleListComposicao().ajusteValoresFonte(selecionados, selecionados);
			getCSIDoubleListComposicao().ajusteValoresSelecionados(campo.getConjuntoAtributos().elementos());
		} catch (Exception e) {		
		}
		// Always opens on the Propriedades tab, whatever tab the loading steps touched.
		this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
	}
	/**
	 * Wraps the Ok handler so that any Throwable goes to handleException instead of propagating
	 * into the event thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	/**
	 * Same wrapping for the Cancel handler.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	/**
	 * Same wrapping for the neutral element checkbox handler.
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			cSICheckBoxElemNeutro_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	/**
	 * Tells the Ponte listener the edit was cancelled before closing. The field and its attributes
	 * are left as they were.
	 */
	public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent) {
		Ponte.getListener().cancela();
		dispose();
	}
	/**
	 * Validates in a fixed order: name, neutral value, composition, attribute tree. Each failure
	 * shows an alert, switches to the tab holding the bad input, focuses it and returns before
	 * campo is changed.
	 */
	public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {
		AtributoCampoComposto atrib = null;
		boolean valorOriginal;
		CampoClasse subCampo;
		HashMap tableMarcados = null;
		String[] selecionados = null; 

		// The blank check uses the trimmed text, but the name stored further down is the untrimmed
		// getText.
		if (getCSITextFieldNome().getText().trim().equals("")) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
			getCSITextFieldNome().requestFocus();
			return;
		}

		// This test is not trimmed, so a value of only spaces passes.
		if (
			this.getCSICheckBoxElemNeutro().isSelected()
			&& this.getCSITextValorNeutro().getText().equals("")) {
			
			this.showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextValorNeutro().requestFocus();
			return;
		}

		try {			
			// tableMarcados maps each chosen code to a Boolean that is used below as the
			// attribute's original-value flag. selecionados gives the chosen codes in list order.
			// An empty selection throws ExcecaoNaoHaItemSelecionado, handled below with tab 1.
			tableMarcados = this.getCSIDoubleListComposicao().getTableSelecionados();
			selecionados = this.getCSIDoubleListComposicao().getCodigosEscolhidos();
			// When the two sizes differ the handler returns with no alert and the dialog stays
			// open.
			if (selecionados.length != tableMarcados.size()) {
				return;
			}
			if (tableMarcados == null || selecionados == null) {
				return;
			}
		} catch (ExcecaoNaoHaItemSelecionado selecionado) {
			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(1);
			this.getCSIDoubleListComposicao().requestFocus();
			return;
		}

		// The attribute tree must have a selected node, except for processing fields, whose
		// Mascaras tab is disabled.
		if (getCSIArvoreAtributos1().getSelectedNode() == null
			&& !((CampoClasse) campo).getCampoProcessamento()) {

			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(2);
			this.getCSIArvoreAtributos1().requestFocus();
			return;
		}
		
		// Every check has passed at this point, so the old attributes are dropped and rebuilt from
		// the selection in selecionados order.
		campo.removeAtributos();

		for (int i=0; i<selecionados.length; i++) {
			// Unboxes the flag stored for this code. A code missing from tableMarcados would make
			// this a NullPointerException, which connEtoC1 catches.
			valorOriginal = ((Boolean) tableMarcados.get(selecionados[i])).booleanValue();
			// Resolves the chosen name to the sibling field collected in carregaInterface.
			subCampo = (CampoClasse) tableCamposClasse.get(selecionados[i]);
			atrib = new AtributoCampoComposto(subCampo, valorOriginal);
			campo.addAtributo(atrib);
		}

		// Turning the neutral element off also stores an empty value, so the stored value is never
		// left over from a previous edit.
		if (getCSICheckBoxElemNeutro().isSelected()) {
			((CampoClasse) campo).setUtilizaElemNeutro(true);
			((CampoClasse) campo).setValorElemNeutro(getCSITextValorNeutro().getText());
		} else {
			((CampoClasse) campo).setUtilizaElemNeutro(false);
			((CampoClasse) campo).setValorElemNeutro("");
		}
		
		((CampoArquivo) campo).setNomeExterno( getCSITextFieldNome().getText() );

		// Pushes the tree's selection into the fields only when the tree was loaded, the same
		// condition carregaInterface used.
		if (! ((CampoClasse) campo).getCampoProcessamento() ) {
			getCSIArvoreAtributos1().atualizaCampos();
		}
		
		// The listener receives the same CampoCompostoSDI instance that was changed in place, not
		// a copy made here.
		Ponte.getListener().confirma(campo);

		dispose();		
	}
	/**
	 * Keeps the value box in step with the checkbox. Unchecking clears the text as well as
	 * disabling it, so an old value is not kept.
	 */
	public void cSICheckBoxElemNeutro_ActionPerformed(
		ActionEvent actionEvent) {
			
		if (getCSICheckBoxElemNeutro().isSelected()) {
			getCSITextValorNeutro().habilita();			
		} else {
			getCSITextValorNeutro().setValor("");
			getCSITextValorNeutro().desabilita();
		}
	}
	/**
	 * Returns the field under edit, which after Ok already holds the user's changes.
	 */
	public CampoCompostoSDI getCampo() {
		return campo;
	}
	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}
	/**
	 * Each private component getter follows one pattern: it creates and configures its widget on
	 * the first call, caches it in its ivj field and returns that same instance on every later
	 * call.
	 */
	private CSIArvoreAtributos getCSIArvoreAtributos1() {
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
	 * The caption set here is only a default; inicializaInternacionalizacao replaces it with the
	 * BTN_CANCELAR text.
	 */
	private CSIButton getCSIButtonCancel() {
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
	private CSIButton getCSIButtonOk() {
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
	private CSICheckBox getCSICheckBoxElemNeutro() {
		if (ivjCSICheckBoxElemNeutro == null) {
			try {
				ivjCSICheckBoxElemNeutro = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjCSICheckBoxElemNeutro.setName("CSICheckBoxElemNeutro");
				ivjCSICheckBoxElemNeutro.setPreferredSize(new java.awt.Dimension(200, 19));
				ivjCSICheckBoxElemNeutro.setText("Elemento Neutro");
				ivjCSICheckBoxElemNeutro.setMinimumSize(new java.awt.Dimension(200, 19));
				ivjCSICheckBoxElemNeutro.setMaximumSize(new java.awt.Dimension(200, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICheckBoxElemNeutro;
	}
	/**
	 * Root grid: the tabbed pane sits on row 1, spans two columns and takes all the extra space.
	 * Ok and Cancel sit side by side on row 2.
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsCSIButtonOk = new GridBagConstraints();
				constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 2;
				constraintsCSIButtonOk.insets = new java.awt.Insets(4, 196, 49, 1);
				// Calling the getter while the pane is still being built returns the field,
				// because it was assigned on the first line of this block.
				getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);
	
				java.awt.GridBagConstraints constraintsCSIButtonCancel = new GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 2; constraintsCSIButtonCancel.gridy = 2;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(4, 2, 49, 12);
				getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
	
				java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new GridBagConstraints();
				constraintsJTabbedPaneCampoTexto.gridx = 1; constraintsJTabbedPaneCampoTexto.gridy = 1;
				constraintsJTabbedPaneCampoTexto.gridwidth = 2;
				constraintsJTabbedPaneCampoTexto.fill = GridBagConstraints.BOTH;
				constraintsJTabbedPaneCampoTexto.anchor = GridBagConstraints.NORTHWEST;
				constraintsJTabbedPaneCampoTexto.weightx = 1.0;
				constraintsJTabbedPaneCampoTexto.weighty = 1.0;
				constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(6, 9, 3, 12);
				getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	private CSIDoubleListSdi getCSIDoubleListComposicao() {
		if (ivjCSIDoubleListComposicao == null) {
			try {
				ivjCSIDoubleListComposicao = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIDoubleListSdi();
				ivjCSIDoubleListComposicao.setName("CSIDoubleListComposicao");
				ivjCSIDoubleListComposicao.setPreferredSize(new java.awt.Dimension(470, 10));
				ivjCSIDoubleListComposicao.setMinimumSize(new java.awt.Dimension(300, 10));
				ivjCSIDoubleListComposicao.setMaximumSize(new java.awt.Dimension(470, 10));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDoubleListComposicao;
	}
	private CSILabel getCSILabelNome() {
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
	private CSILabel getCSILabelValorNeutro() {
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
	 * Composition tab: the double list fills the page, with large internal padding to enlarge its
	 * minimum size.
	 */
	private CSIPanel getCSIPageComposicao() {
		if (ivjCSIPageComposicao == null) {
			try {
				ivjCSIPageComposicao = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPageComposicao.setName("CSIPageComposicao");
				ivjCSIPageComposicao.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsCSIDoubleListComposicao = new GridBagConstraints();
				constraintsCSIDoubleListComposicao.gridx = 1; constraintsCSIDoubleListComposicao.gridy = 1;
				constraintsCSIDoubleListComposicao.fill = GridBagConstraints.BOTH;
				constraintsCSIDoubleListComposicao.weightx = 1.0;
				constraintsCSIDoubleListComposicao.weighty = 1.0;
				constraintsCSIDoubleListComposicao.ipadx = 87;
				constraintsCSIDoubleListComposicao.ipady = 297;
				constraintsCSIDoubleListComposicao.insets = new java.awt.Insets(27, 9, 25, 9);
				getCSIPageComposicao().add(getCSIDoubleListComposicao(), constraintsCSIDoubleListComposicao);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPageComposicao;
	}
	/**
	 * Propriedades tab stacks the name panel on row 0 and the neutral element panel on row 1. The
	 * empty panel on row 2 takes all the vertical weight so the two panels stay at the top.
	 */
	private CSIPanel getCSIPagePropriedades() {
		if (ivjCSIPagePropriedades == null) {
			try {
				ivjCSIPagePropriedades = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPagePropriedades.setName("CSIPagePropriedades");
				ivjCSIPagePropriedades.setToolTipText("");
				ivjCSIPagePropriedades.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new GridBagConstraints();
				constraintsCSIPanelPropsPanel1.gridx = 0; constraintsCSIPanelPropsPanel1.gridy = 0;
				constraintsCSIPanelPropsPanel1.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSIPanelPropsPanel1.weightx = 1.0;
				constraintsCSIPanelPropsPanel1.ipadx = -4;
				constraintsCSIPanelPropsPanel1.ipady = -4;
				constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 3, 12);
				getCSIPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);
	
				java.awt.GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 1;
				constraintsJPanel1.fill = GridBagConstraints.HORIZONTAL;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.ipadx = -4;
				constraintsJPanel1.ipady = -4;
				constraintsJPanel1.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPagePropriedades().add(getJPanel1(), constraintsJPanel1);
	
				java.awt.GridBagConstraints constraintsCSIPanelnada = new GridBagConstraints();
				constraintsCSIPanelnada.gridx = 0; constraintsCSIPanelnada.gridy = 2;
				constraintsCSIPanelnada.fill = GridBagConstraints.BOTH;
				constraintsCSIPanelnada.weightx = 1.0;
				constraintsCSIPanelnada.weighty = 1.0;
				constraintsCSIPanelnada.insets = new java.awt.Insets(4, 4, 4, 4);
				getCSIPagePropriedades().add(getCSIPanelnada(), constraintsCSIPanelnada);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPagePropriedades;
	}
	private CSIPanel getCSIPanelnada() {
		if (ivjCSIPanelnada == null) {
			try {
				ivjCSIPanelnada = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanelnada.setName("CSIPanelnada");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelnada;
	}
	private CSIPanel getCSIPanelPropsPanel1() {
		if (ivjCSIPanelPropsPanel1 == null) {
			try {
				ivjCSIPanelPropsPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
				ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPropsPanel1.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsCSILabelNome = new GridBagConstraints();
				constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(16, 12, 12, 0);
				getCSIPanelPropsPanel1().add(getCSILabelNome(), constraintsCSILabelNome);
	
				java.awt.GridBagConstraints constraintsCSITextFieldNome = new GridBagConstraints();
				constraintsCSITextFieldNome.gridx = 1; constraintsCSITextFieldNome.gridy = 0;
				constraintsCSITextFieldNome.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldNome.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSITextFieldNome.weightx = 1.0;
				constraintsCSITextFieldNome.insets = new java.awt.Insets(16, 12, 12, 12);
				getCSIPanelPropsPanel1().add(getCSITextFieldNome(), constraintsCSITextFieldNome);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPropsPanel1;
	}
	/**
	 * Mascaras tab holds only the attribute tree, laid out along the X axis.
	 */
	private CSIPanel getCSIPaneMascaras() {
		if (ivjCSIPaneMascaras == null) {
			try {
				ivjCSIPaneMascaras = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPaneMascaras.setName("CSIPaneMascaras");
				// The nested getter call returns the field that was assigned just above, so
				// BoxLayout is bound to this same panel.
				ivjCSIPaneMascaras.setLayout(new BoxLayout(this.getCSIPaneMascaras(), BoxLayout.X_AXIS));
				this.getCSIPaneMascaras().add(getCSIArvoreAtributos1(),
											  getCSIArvoreAtributos1().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPaneMascaras;
	}
	private CSIText getCSITextFieldNome() {
		if (ivjCSITextFieldNome == null) {
			try {
				ivjCSITextFieldNome = new com.fensaro.services.gui.dataInput.CSIText();
				ivjCSITextFieldNome.setName("CSITextFieldNome");
				ivjCSITextFieldNome.setTamanho(100);
				ivjCSITextFieldNome.setTamanho(100);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldNome;
	}
	private CSIText getCSITextValorNeutro() {
		if (ivjCSITextValorNeutro == null) {
			try {
				ivjCSITextValorNeutro = new com.fensaro.services.gui.dataInput.CSIText();
				ivjCSITextValorNeutro.setName("CSITextValorNeutro");
				ivjCSITextValorNeutro.setTamanho(150);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorNeutro;
	}
	/**
	 * Neutral element panel: the checkbox spans both columns on row 0, and the label and value box
	 * share row 1.
	 */
	private CSIPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new java.awt.Dimension(1432, 80));
				ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjJPanel1.setLayout(new GridBagLayout());
	
				java.awt.GridBagConstraints constraintsCSICheckBoxElemNeutro = new GridBagConstraints();
				constraintsCSICheckBoxElemNeutro.gridx = 0; constraintsCSICheckBoxElemNeutro.gridy = 0;
				constraintsCSICheckBoxElemNeutro.gridwidth = 2;
				constraintsCSICheckBoxElemNeutro.anchor = GridBagConstraints.NORTHWEST;
				constraintsCSICheckBoxElemNeutro.insets = new java.awt.Insets(12, 12, 3, 12);
				getJPanel1().add(getCSICheckBoxElemNeutro(), constraintsCSICheckBoxElemNeutro);
	
				java.awt.GridBagConstraints constraintsCSILabelValorNeutro = new GridBagConstraints();
				constraintsCSILabelValorNeutro.gridx = 0; constraintsCSILabelValorNeutro.gridy = 1;
				constraintsCSILabelValorNeutro.insets = new java.awt.Insets(5, 15, 6, 0);
				getJPanel1().add(getCSILabelValorNeutro(), constraintsCSILabelValorNeutro);
	
				java.awt.GridBagConstraints constraintsCSITextValorNeutro = new GridBagConstraints();
				constraintsCSITextValorNeutro.gridx = 1; constraintsCSITextValorNeutro.gridy = 1;
				constraintsCSITextValorNeutro.fill = GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorNeutro.anchor = GridBagConstraints.WEST;
				constraintsCSITextValorNeutro.weightx = 1.0;
				constraintsCSITextValorNeutro.insets = new java.awt.Insets(4, 6, 12, 12);
				getJPanel1().add(getCSITextValorNeutro(), constraintsCSITextValorNeutro);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Tab indices 0, 1 and 2 come from this insertion order and are used by carregaInterface, the
	 * Ok validations and inicializaInternacionalizacao. Inserting a tab here shifts them all.
	 */
	private JTabbedPane getJTabbedPaneCampoTexto() {
		if (ivjJTabbedPaneCampoTexto == null) {
			try {
				ivjJTabbedPaneCampoTexto = new javax.swing.JTabbedPane();
				ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
				ivjJTabbedPaneCampoTexto.insertTab("Propriedades", null, getCSIPagePropriedades(), null, 0);
				ivjJTabbedPaneCampoTexto.insertTab("Composicao", null, getCSIPageComposicao(), null, 1);
				ivjJTabbedPaneCampoTexto.insertTab("Mascaras", null, getCSIPaneMascaras(), null, 2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPaneCampoTexto;
	}
	public MascaraCadastroBasico getMCB() {
		return this.mcb;
	}
	public CSIMessageManager getMessageManager() {
		return messageManager;
	}
	/**
	 * The target of every getter and connEto wrapper when they catch a Throwable.
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Replaces the hard-coded texts with entries from colecaoConstante. Everything runs inside one
	 * try, so the first missing key stops the later assignments, and those widgets keep the
	 * defaults set in their getters.
	 */
	private void inicializaInternacionalizacao() {
		try {
			setTitle(colecaoConstante.busca("TIT_TELA_CAMPO_COMPOSTO"));
			getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
			getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
			getJTabbedPaneCampoTexto().setTitleAt(0, colecaoConstante.busca("PROPRIEDADES"));
			getJTabbedPaneCampoTexto().setTitleAt(1, colecaoConstante.busca("COMPOSICAO"));
			getJTabbedPaneCampoTexto().setTitleAt(2, colecaoConstante.busca("DEFINIR_MASCARA"));
			getCSILabelNome().setText(colecaoConstante.busca("LABEL_NOME"));
			// The tree receives the whole collection and translates its own texts.
			getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);
			getCSIDoubleListComposicao().setLabelFonte(colecaoConstante.busca("CADASTROS_DISPONIVEIS"));
			getCSIDoubleListComposicao().setLabelDestino(colecaoConstante.busca("CADASTROS_SELECIONADOS"));
			getCSILabelValorNeutro().setText(colecaoConstante.busca("LABEL_ELEM_NEUTRO"));
			getCSICheckBoxElemNeutro().setText(colecaoConstante.busca("CHEKBOX_ELEM_NEUTRO"));
		} catch (ExcecaoObjetoInexistente eoi) {
			eoi.printStackTrace();
		}
	}
	/**
	 * Registers one shared handler, which tells the three sources apart by identity.
	 */
	private void initConnections() throws java.lang.Exception {
		getCSIButtonOk().addActionListener(ivjEventHandler);
		getCSIButtonCancel().addActionListener(ivjEventHandler);
		getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
	}
	/**
	 * Setting the content pane calls getCSIDialogContentPane, which builds the whole widget tree
	 * through the lazy getters. Listeners are attached afterwards, so the widgets already exist
	 * when they are connected.
	 */
	private void initialize() {
		try {
			setName("TelaCampoComposto");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(431, 476);
			setTitle("Campo Composto");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Sits outside the try, so the labels are translated even when the setup above threw.
		inicializaInternacionalizacao();
	}
	/**
	 * Stores the field and its parent together, because the composition list is built from the
	 * parent's field list.
	 */
	public void setCampo(CampoCompostoSDI novoCampo, MascaraRegistro campoPai) {
		this.campo = novoCampo;
		this.paiDoCampo = campoPai;
	}
	public void setColecaoConstante(ColecaoConstante colecao) {
		this.colecaoConstante = colecao;
	}
	public void setMCB(MascaraCadastroBasico mcb) {
		this.mcb = mcb;
	}
	public void setMessageManager(CSIMessageManager messageManager) {
		this.messageManager = messageManager;
	}
	/**
	 * Looks up the message, the title and the button text by key. If any of the keys is missing,
	 * no alert is shown and the caller still returns.
	 */
	private void showAlerta(String msg) {
		try {
			getMessageManager().mostraMensagemAlerta(
					colecaoConstante.busca(msg),
					colecaoConstante.busca("TITULO_ALERTA"),
					colecaoConstante.busca("BTN_OK"));
		} catch (ExcecaoObjetoInexistente eoi) {
		}
	}
}
