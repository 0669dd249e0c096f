/*
 * Modal dialog for editing a text field of a file layout. The constructor reads the field, its
 * data-mapping mask and its associated class from Ponte, and carregaInterface copies their values
 * into Swing widgets. On OK, the widgets are validated and written back into that same field
 * object, which is then handed to Ponte's listener. Widgets are created lazily by their getters,
 * wired to the inner IvjEventHandler in initConnections, and labelled from colecaoConstante in
 * inicializaInternacionalizacao. The constant collection must be set before initialize runs, and
 * the field must be set before carregaInterface runs, because each step reads state set by the
 * step before it.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSIText;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Each ivj field holds a widget that stays null until its getter first runs and is reused after
 * that. Code should go through the getter rather than the field, because the getter is what builds
 * and configures the widget.
 */
public class TelaCampoTexto extends CSIDialog implements IntConstantesParametrizador {
	/**
	 * Stays true until the first item event from the delimiter check box arrives.
	 * cSICheckBoxUsarDelimitadores_ItemStateChanged consumes that event and sets this to false,
	 * and nothing sets it back to true.
	 */
	private boolean inicializacao = true;
	/**
	 * Used by showAlerta through getMessageManager to display validation alerts. The two-argument
	 * constructor sets it; the no-argument constructor leaves it null.
	 */
	CSIMessageManager messageManager = null;
	
	/**
	 * Read from Ponte in the constructor and passed on to the attribute tree by
	 * carregaArvoreDiretorios.
	 */
	String classeAssociada = null;

	/**
	 * Source of every displayed text. Its busca lookups can throw ExcecaoObjetoInexistente, which
	 * inicializaInternacionalizacao and showAlerta catch. It must be set before initialize,
	 * because initialize ends by reading it.
	 */
	private ColecaoConstante colecaoConstante;
	private boolean clicouEmOk = false;
	/**
	 * Mask taken from Ponte and passed to the attribute tree together with the field and the
	 * associated class.
	 */
	private MascaraCadastroBasico mcb = null;
	/**
	 * The field being edited. OK changes this object in place instead of building a new one. It is
	 * cast to CampoClasse and CampoArquivo throughout, so the object supplied must be of those
	 * types as well as CampoTexto, or the casts throw ClassCastException.
	 */
	private CampoTexto campo = null;
	/**
	 * Root panel. The tabbed pane sits on row 1 and the OK and Cancel buttons sit on row 2.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	/**
	 * Tab 0 is the properties page and tab 1 is the mask page holding the attribute tree. These
	 * indices are fixed by insertTab in getJTabbedPaneCampoTexto and are relied on by
	 * setEnabledAt, setSelectedIndex and setTitleAt.
	 */
	private javax.swing.JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private JPanel ivjPageMascaras = null;
	private JPanel ivjPagePropriedades = null;
	private CSIAlinhamento ivjCSIAlinhamento = null;
	/**
	 * Tree of attributes on tab 1. OK requires a selected node here unless the field is a
	 * processing field.
	 */
	private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
	private CSICheckBox ivjCSICheckBoxElemNeutro = null;
	private CSILabel ivjCSILabelValorNeutro = null;

	/**
	 * One listener object serves every wired widget. Each method compares e.getSource() with the
	 * value of a getter and forwards to the matching connEto method. This works because the lazy
	 * getters return the same instance that initConnections registered.
	 */
	class IvjEventHandler implements com.fensaro.services.gui.dataInput.RadioButtonGroupListener, java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.TextListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoTexto.this.getCSIButtonCancel())
				connEtoC2(e);
			if (e.getSource() == TelaCampoTexto.this.getCSIButtonOk())
				connEtoC1(e);
			if (e.getSource() == TelaCampoTexto.this.getCSICheckBoxElemNeutro())
				connEtoC3(e);
		}

		/**
		 * Only the delimiter check box is registered as an item source, so other item events fall
		 * through without action.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaCampoTexto.this.getCSICheckBoxUsarDelimitadores()) {
				connEtoC5(e);
			}
		}

		/**
		 * Each radio button that raises this event is added to ButtonGroup1, so the buttons that
		 * do so end up in one group, where selecting one deselects the others.
		 */
		public void radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent e) {
			if (e.getSource() == TelaCampoTexto.this.getCSIRadioButtonUtilizarDefault())
				connEtoM1();
			if (e.getSource() == TelaCampoTexto.this.getCSIRadioButtonIgnorar())
				connEtoM2();
			if (e.getSource() == TelaCampoTexto.this.getCSIRadioButtonNulo())
				connEtoM3();
		}

		/**
		 * Forwards edits of the size field so that the neutral-value and default-value widgets
		 * follow the typed size.
		 */
		public void textValueChanged(java.awt.event.TextEvent e) {
			if (e.getSource() == TelaCampoTexto.this.getCSITextTamanhoES())
				connEtoC4(e);
		}
	};
	private CSILabel ivjCSILabelAcaoTomada = null;
	private CSILabel ivjCSILabelValorDefault = null;
	private CSIRadioButton ivjCSIRadioButtonIgnorar = null;
	private CSIRadioButton ivjCSIRadioButtonUtilizarDefault = null;
	private CSIText ivjCSITextNome = null;
	/**
	 * Declared as CSIGenericBean, but getCSITextTamanhoES configures it by casting to
	 * java.awt.Component and to the IMask interface.
	 */
	private CSIGenericBean ivjCSITextTamanhoES = null;
	private CSIText ivjCSITextValorDefault = null;
	/**
	 * Filled only by connEtoM1, connEtoM2 and connEtoM3, in response to radio group events.
	 */
	private javax.swing.ButtonGroup ivjButtonGroup1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private CSIRadioButton ivjCSIRadioButtonNulo = null;
	private CSILabel ivjCSILabelCaracterDePreenchimento = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIPanel ivjCSIPanelFillerChar = null;
	private CSIText ivjCSITextCaracterDePreenchimento = null;
	private CSIPanel ivjCSIPanelPropsPanel1 = null;
	/**
	 * Created with the field initializers, which run before the constructor body, so
	 * initConnections, called from initialize, already has a listener to register.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIText ivjCSITextValorNeutro = null;
	private CSIPanel ivjJPanel1 = null;

	/**
	 * When ticked, OK requires both delimiter texts and stores them on the field.
	 */
	private CSICheckBox ivjCSICheckBoxUsarDelimitadores = null;
	private CSILabel ivjCSIDelimitadorDIR = null;
	private CSILabel ivjCSILabelDelimitadorEsq = null;
	private CSIPanel ivjCSIPanel = null;
	private CSIText ivjcSITextFieldDelimitadorDir = null;
	private CSIText ivjCSITextFieldDelimitadorEsq = null;


	/**
	 * Builds and wires the widgets only. It neither reads Ponte nor calls carregaInterface, and it
	 * leaves colecaoConstante and messageManager null.
	 */
	public TelaCampoTexto() {
		super();
		initialize();
	}

	/**
	 * The order of steps matters. The constant collection and the message manager are set before
	 * initialize, which labels the widgets from the collection. The Ponte data is read after
	 * initialize, and carregaInterface comes last, once both widgets and field exist.
	 */
	public TelaCampoTexto(ColecaoConstante colecao,CSIMessageManager messageManager) {
		super();
		setColecaoConstante(colecao);
		setMessageManager(messageManager);
		
		// Set before the dialog is shown. On a modal dialog, setVisible blocks the caller until
		// the dialog is disposed.
		setModal(true);
		initialize();
		
		
		// Ponte's static data must be set up by the caller before this constructor runs, because
		// these three reads supply everything carregaInterface uses.
		classeAssociada = Ponte.getClasseAssociada();
		setMCB(Ponte.getMCB());
		// The field from Ponte is cast to CampoTexto here, and setCampo casts it again.
		setCampo((CampoTexto) Ponte.getCampo());
		
		carregaInterface();
	}

	/**
	 * Gives the tree the mask, the field and the associated class. carregaInterface calls this
	 * only for fields that are not processing fields.
	 */
	private void carregaArvoreDiretorios() {
		getCSIArvoreAtributos1().setCampo(getMCB(),getCampo(),classeAssociada);
	}

	/**
	 * Copies every stored property of campo into its widget and sets each group's enabled state to
	 * match. It finishes by opening tab 0.
	 */
	private void carregaInterface() {
		
		// A processing field has no attribute mapping, so the mask tab is disabled and the tree is
		// never loaded. cSIButtonOk_ActionPerformed skips its tree check under the same condition.
		if (((CampoClasse)this.campo).getCampoProcessamento()){
			getJTabbedPaneCampoTexto().setEnabledAt(1,false);
		} else {
			getJTabbedPaneCampoTexto().setEnabledAt(1,true);
			carregaArvoreDiretorios();
		}

		// When the field has no alignment yet, the alignment widget falls back to item 2.
		Alinhamento alin = ((CampoArquivo) campo).getAlinhamento();
		
		if (alin != null) {
			getCSIAlinhamento().setItemSelecionado(alin.getAlinhamento());
		} else {
			getCSIAlinhamento().setItemSelecionado(2);
		}
		
		// Copies the stored size into the size widget. When the field has no Posicao, nothing is
		// copied here.
		Posicao pos = (Posicao) ((CampoArquivo)campo).getPosicao();
		if (pos!=null) {
			getCSITextTamanhoES().setValor(String.valueOf(pos.getTamanho()));
		}
		
		// A blank size becomes "0". For a new field without Posicao, the dialog therefore opens
		// showing 0, which OK rejects until a positive size is typed.
		if (getCSITextTamanhoES().getText().trim().equals("")) {
			getCSITextTamanhoES().setValor("0");
		}
		
		getCSITextNome().setValor(((CampoArquivo)campo).getNomeExterno());
		// Appending the stored fill value to an empty StringBuffer turns it into text for the
		// one-character widget. setValorCampo later stores only the first character.
		getCSITextCaracterDePreenchimento().setValor(new StringBuffer("").append(campo.getValorCampo()).toString());
		getCSITextValorDefault().setValor(((CampoClasse)campo).getValorDefault());
		
		// With the neutral element in use, the value and the three action buttons are enabled and
		// the stored action selects one button. An action code outside 0 to 2 leaves every button
		// unselected.
		if (((CampoClasse)campo).getUtilizaElemNeutro()) {
			getCSITextValorNeutro().habilita();
			getCSIRadioButtonIgnorar().habilita();
			getCSIRadioButtonNulo().habilita();
			getCSIRadioButtonUtilizarDefault().habilita();
			
			getCSICheckBoxElemNeutro().setSelected(true);
			
			getCSITextValorNeutro().setValor(((CampoClasse)campo).getValorElemNeutro());
			// acao: 0 = utilizar default, 1 = ignorar, 2 = nulo
			switch (((CampoClasse)campo).getAcao()) {
			case 1:
				getCSIRadioButtonIgnorar().setSelected(true);
				break;
			case 2:
				getCSIRadioButtonNulo().setSelected(true);
				break;
			case 0:
				getCSIRadioButtonUtilizarDefault().setSelected(true);
			}
		} else {
			// Without a neutral element, the value is cleared and all three action buttons are
			// deselected and disabled, matching the state produced by unticking the box.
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

		// carrega delimitadores

		System.out.println("TelaCampoTexto::carregaInterface()::campo.getUsarDelimitador(): "+((CampoClasse)campo).getUsarDelimitador());
		
		// If this call changes the box's state, Swing fires an item event, and the inicializacao
		// flag swallows that event. The enabled state of the delimiter texts is therefore set
		// explicitly a few lines below rather than left to the event.
		getCSICheckBoxUsarDelimitadores().setSelected(((CampoClasse)campo).getUsarDelimitador());

		// Null delimiters are not copied, so the text widgets keep whatever they already hold,
		// which is empty for a newly built dialog.
		if (((CampoClasse)campo).getDelimitadorEsquerdo() != null)
			getCSITextFieldDelimitadorEsq().setValor(((CampoClasse)campo).getDelimitadorEsquerdo());

		if (((CampoClasse)campo).getDelimitadorDireito() != null)
			getcSITextFieldDelimitadorDir().setValor(((CampoClasse)campo).getDelimitadorDireito());
		
		if (((CampoClasse)campo).getUsarDelimitador()) {
			getCSITextFieldDelimitadorEsq().habilita();
			getcSITextFieldDelimitadorDir().habilita();
		} else {
			getCSITextFieldDelimitadorEsq().desabilita();
			getcSITextFieldDelimitadorDir().desabilita();
		}
		
		// Always opens on the properties tab, whatever tab was selected while the widgets were
		// being loaded.
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
	}

	/**
	 * Every connEto method wraps its handler in a catch of Throwable and passes the failure to
	 * handleException. An exception thrown inside a handler therefore stops that handler but does
	 * not reach Swing's event thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonOk_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonCancel_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			cSICheckBoxElemNeutro_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Receives each text change from the size widget, including non-numeric text, whose parse
	 * fails inside the handler and is caught here.
	 */
	private void connEtoC4(java.awt.event.TextEvent arg1) {
		try {
			cSITextTamanhoES_TextValueChanged(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.ItemEvent arg1) {
		try {
			cSICheckBoxUsarDelimitadores_ItemStateChanged(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Runs on a radio group event from the default button and places that button in the shared
	 * ButtonGroup.
	 */
	private void connEtoM1() {
		try {
			this.getButtonGroup1().add(this.getCSIRadioButtonUtilizarDefault());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2() {
		try {
			this.getButtonGroup1().add(this.getCSIRadioButtonIgnorar());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM3() {
		try {
			this.getButtonGroup1().add(this.getCSIRadioButtonNulo());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Notifies the listener and closes the dialog without writing anything to campo.
	 */
	public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		Ponte.getListener().cancela();
		dispose();
	}

	/**
	 * Runs the checks in a fixed order. On the first failure it shows an alert, switches to the
	 * tab holding the offending widget, focuses that widget and returns, leaving the dialog open.
	 * Every check comes before the first write to campo, so a rejected OK leaves the field as it
	 * was.
	 */
	public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		int tamanho = 0;
		
		if (getCSITextNome().getText().trim().equals("")) {
			this.showAlerta("MSG_CAMPOS_INVALIDOS");

			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextNome().requestFocus();
			return;
		}

		try {
			// The size text is trimmed and then parsed. For example, " 12" gives 12, while "" or
			// "1a" throws NumberFormatException and is handled as invalid input.
			tamanho = Integer.parseInt(getCSITextTamanhoES().getText().trim()) ;
		} catch (NumberFormatException e1) {
			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextTamanhoES().requestFocus();
			return;
		}
		
		// Zero is rejected along with negatives. This is the check that catches the "0" placed by
		// carregaInterface when the field had no size.
		if (tamanho<=0) {
			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextTamanhoES().requestFocus();
			return;
		}

		// The neutral value is compared without trimming, so a value of only spaces passes this
		// check.
		if (getCSICheckBoxElemNeutro().isSelected() && getCSITextValorNeutro().getText().equals("")) {
			this.showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextValorNeutro().requestFocus();
			return;
		}
		
		// A tree selection is required only when the field is mapped to an attribute. This is the
		// same condition that left the mask tab enabled.
		if ((getCSIArvoreAtributos1().getSelectedNode() == null) && !((CampoClasse)campo).getCampoProcessamento()) {
			this.showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(1);
			this.getCSIArvoreAtributos1().requestFocus();
			return;
		}

		// validação dos delimitadores
		System.out.println("TelaCampoTexto::csiButtonOK::getCSICheckBoxUsarDelimitadores().isSelected(): "+getCSICheckBoxUsarDelimitadores().isSelected());

		// When delimiters are ticked, each delimiter must contain something other than spaces. For
		// example, " " fails, and "|" passes and is later stored untrimmed.
		if (getCSICheckBoxUsarDelimitadores().isSelected()) {
			if ((getCSITextFieldDelimitadorEsq().getText() == null) || (getCSITextFieldDelimitadorEsq().getText().trim().length() == 0)) {
				this.showAlerta("MSG_CAMPOS_INVALIDOS");
				getJTabbedPaneCampoTexto().setSelectedIndex(0);
				this.getCSITextFieldDelimitadorEsq().requestFocus();
				return;
			}

			if ((getcSITextFieldDelimitadorDir().getText() == null) || (getcSITextFieldDelimitadorDir().getText().trim().length() == 0)) {
				this.showAlerta("MSG_CAMPOS_INVALIDOS");
				getJTabbedPaneCampoTexto().setSelectedIndex(0);
				this.getcSITextFieldDelimitadorDir().requestFocus();
				return;
			}
		}
		
		// An existing Alinhamento object on the field is updated in place. A new one is created
		// only when the field has none.
		if (((CampoArquivo) campo).getAlinhamento() != null) {
			((CampoArquivo) campo).getAlinhamento().setAlinhamento(getCSIAlinhamento().getItemSelecionado());
		} else {
			((CampoArquivo) campo).setAlinhamento(new Alinhamento(getCSIAlinhamento().getItemSelecionado()));
		}

		// The same in-place rule as for alignment applies to the field's Posicao, which carries
		// the validated size.
		if (((CampoArquivo) campo).getPosicao() != null) {
			((Posicao) ((CampoArquivo) campo).getPosicao()).setTamanho(tamanho);
		} else {
			((CampoArquivo) campo).setPosicao(new Posicao(tamanho));
		}
		
		// Action codes are written as 1 for ignore, 2 for null and 0 for default. If no button is
		// selected, setAcao is not called and the field keeps its previous action.
		if (getCSICheckBoxElemNeutro().isSelected()) {
			try {
				if (getCSIRadioButtonIgnorar().isSelected())
					((CampoClasse)campo).setAcao(1);
				else if (getCSIRadioButtonNulo().isSelected())
					((CampoClasse)campo).setAcao(2);
				else if (getCSIRadioButtonUtilizarDefault().isSelected())
					((CampoClasse)campo).setAcao(0);
				((CampoClasse)campo).setUtilizaElemNeutro(true);
				((CampoClasse)campo).setValorElemNeutro(getCSITextValorNeutro().getText());
			} catch (ExcecaoDadoInvalido e) {
				// An ExcecaoDadoInvalido from the field's setters ends OK without an alert and
				// leaves the dialog open.
				return;
			}
		} else {
			((CampoClasse)campo).setUtilizaElemNeutro(false);
		}
		
		((CampoArquivo) campo).setNomeExterno(getCSITextNome().getText().trim());
		((CampoClasse)campo).setValorDefault(getCSITextValorDefault().getText());
		// Only the first character of the fill text is stored on the field.
		campo.setValorCampo(getCSITextCaracterDePreenchimento().getText().charAt(0));
		
		// The tree is asked to update only for mapped fields, which matches the earlier check that
		// required a node.
		if (!((CampoClasse)campo).getCampoProcessamento()) {
			getCSIArvoreAtributos1().atualizaCampos();
		}
		
		// The listener receives the same campo object that this dialog has been changing in place.
		Ponte.getListener().confirma(campo);

		// inclui delimitadores
		System.out.println("TelaCampoTexto::csiButtonOK::getCSICheckBoxUsarDelimitadores().isSelected(): "+getCSICheckBoxUsarDelimitadores().isSelected());
		((CampoClasse)campo).setUsarDelimitador(getCSICheckBoxUsarDelimitadores().isSelected());
		// Delimiter strings are overwritten only when the box is ticked. When it is not, the field
		// keeps its old delimiter strings, with its flag set to false.
		if (((CampoClasse)campo).getUsarDelimitador()) {
			((CampoClasse)campo).setDelimitadorEsquerdo(getCSITextFieldDelimitadorEsq().getText());
			((CampoClasse)campo).setDelimitadorDireito(getcSITextFieldDelimitadorDir().getText());
		}

		dispose();
	}

	/**
	 * Enables the neutral value and its action buttons when the box is ticked. When it is
	 * unticked, the value is cleared and the buttons are deselected and disabled, so OK then sees
	 * no neutral element at all.
	 */
	public void cSICheckBoxElemNeutro_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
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

	// habilita ou desabilita os campos do delimitador; o primeiro evento, da carga da tela, é ignorado
	public void cSICheckBoxUsarDelimitadores_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		if (inicializacao) {
			inicializacao = false;
		} else {
			if (getCSICheckBoxUsarDelimitadores().isSelected()) {
				getCSITextFieldDelimitadorEsq().habilita();
				getcSITextFieldDelimitadorDir().habilita();
			} else {
				getCSITextFieldDelimitadorEsq().desabilita();
				getcSITextFieldDelimitadorDir().desabilita();
			}
		}
	}

	/**
	 * Deselects the default option. initConnections registers no action listener on this button,
	 * so the handler runs only if other code calls it.
	 */
	public void cSIRadioButtonIgnorar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		getCSIRadioButtonUtilizarDefault().setSelected(false);
	}

	/**
	 * Deselects the ignore option. Like the ignore handler, it has no registration in
	 * initConnections.
	 */
	public void cSIRadioButtonUtilizarDefault_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		getCSIRadioButtonIgnorar().setSelected(false);
	}

	/**
	 * Parses the trimmed size and passes it to setTamanho of the neutral-value and default-value
	 * texts, so both follow the size being typed. Text that is blank or non-numeric throws here,
	 * and the throw is caught by connEtoC4, leaving both widgets unchanged.
	 */
	public void cSITextTamanhoES_TextValueChanged(java.awt.event.TextEvent textEvent) {
		int tamanho = Integer.parseInt(getCSITextTamanhoES().getText().trim()) ;
		getCSITextValorNeutro().setTamanho(tamanho);
		getCSITextValorDefault().setTamanho(tamanho);
	}

	/**
	 * The body is empty, so any Throwable routed here produces no message and no log entry.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Registers the single event handler on each interactive widget. The radio buttons register
	 * for group events rather than action events, and it is those events that put them into the
	 * shared ButtonGroup.
	 */
	private void initConnections() throws Exception {
		this.getCSIButtonCancel().addActionListener(ivjEventHandler);
		this.getCSIButtonOk().addActionListener(ivjEventHandler);
		this.getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
		this.getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
		this.getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
		this.getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
		this.getCSITextTamanhoES().addTextListener(ivjEventHandler);

		// listener do checkbox de delimitadores
		this.getCSICheckBoxUsarDelimitadores().addItemListener(ivjEventHandler);
	}
	/**
	 * Builds the content pane, which creates every widget through the nested getters, and then
	 * wires the listeners. inicializaInternacionalizacao is called outside the try, so it runs
	 * even if building or wiring failed.
	 */
	private void initialize() {
		try {
			setName("TelaCampoTexto");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(525, 560);
			setTitle("Campo Texto");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		inicializaInternacionalizacao();
	}

	/**
	 * Standalone start that builds the dialog from Ponte's cache and a new message manager, and
	 * exits the JVM when the window closes.
	 */
	public static void main(String[] args) {
		try {
			TelaCampoTexto aTelaCampoTexto;
			aTelaCampoTexto = new TelaCampoTexto(Ponte.getCache(), new CSIMessageManager());
			aTelaCampoTexto.setModal(true);
			aTelaCampoTexto.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aTelaCampoTexto.show();
			java.awt.Insets insets = aTelaCampoTexto.getInsets();
			// Grows the window by its insets so that the area inside the border keeps the size set
			// before.
			aTelaCampoTexto.setSize(aTelaCampoTexto.getWidth() + insets.left + insets.right, aTelaCampoTexto.getHeight() + insets.top + insets.bottom);
			aTelaCampoTexto.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Stores the field as CampoTexto. Any other CampoClasse makes this cast throw
	 * ClassCastException.
	 */
	public void setCampo(CampoClasse campo) {
		this.campo = (CampoTexto) campo;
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
	 * Created on first use by whichever connEtoM method runs first.
	 */
	private javax.swing.ButtonGroup getButtonGroup1() {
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
	 * Replaces the literal texts set by the getters with texts looked up by key. One try block
	 * wraps every lookup, so a missing key stops the method there, and every widget after it keeps
	 * its literal text.
	 */
	public void inicializaInternacionalizacao() {
		try {

			setTitle(colecaoConstante.busca("TIT_TELA_CAMPO_TEXTO"));

			getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
			getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));

			getJTabbedPaneCampoTexto().setTitleAt(0, colecaoConstante.busca("PROPRIEDADES"));
			getJTabbedPaneCampoTexto().setTitleAt(1, colecaoConstante.busca("DEFINIR_MASCARA"));

			getCSILabelNome().setText(colecaoConstante.busca("LABEL_NOME"));
			getCSILabelTamanhoES().setText(colecaoConstante.busca("LABEL_TAM_ES"));
			getCSILabelValorNeutro().setText(colecaoConstante.busca("LABEL_ELEM_NEUTRO"));
			getCSICheckBoxElemNeutro().setText(colecaoConstante.busca("CHEKBOX_ELEM_NEUTRO"));
			
			// The alignment widget and the attribute tree are given the whole collection and label
			// themselves.
			getCSIAlinhamento().inicializaInternacionalizacao(colecaoConstante);
			getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);
			getCSILabelAcaoTomada().setText(colecaoConstante.busca("LABEL_ACAO_TOMADA"));
			getCSILabelValorDefault().setText(colecaoConstante.busca("LABEL_VALOR_DEFAULT"));
			
			getCSIRadioButtonIgnorar().setText(colecaoConstante.busca("RADIO_BUTTON_IGNORAR"));
			getCSIRadioButtonUtilizarDefault().setText(colecaoConstante.busca("RADIO_BUTTON_UTILIZAR_DEFAULT"));
			getCSIRadioButtonNulo().setText(colecaoConstante.busca("RADIO_BUTTON_NULO"));
			getCSILabelCaracterDePreenchimento().setText(colecaoConstante.busca("LABEL_PREENCHIMENTO"));
			
			// labels do delimitador
			getCSILabelDelimitadorEsq().setText(colecaoConstante.busca("LBL_DEL_ESQ"));
			getCSIDelimitadorDIR().setText(colecaoConstante.busca("LBL_DEL_DIR"));
			getCSICheckBoxUsarDelimitadores().setText(colecaoConstante.busca("LABEL_CHECK_BOX_USO_DELIMITADORES"));

		} catch (ExcecaoObjetoInexistente e) {
		}
	}

	/**
	 * Looks up the message, the title and the button text by key and passes them to the message
	 * manager. If any key is missing, no alert is shown at all.
	 */
	private void showAlerta(String msg){
		try{
			getMessageManager().mostraMensagemAlerta(colecaoConstante.busca(msg),
											   colecaoConstante.busca("TITULO_ALERTA"),
											   colecaoConstante.busca("BTN_OK"));
		}catch (ExcecaoObjetoInexistente e) {
			
		}
	}
	/**
	 * This getter and the other layout getters call themselves while adding children. The field is
	 * assigned before those calls, so each nested call returns the half-built panel at once
	 * instead of recursing.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setPreferredSize(new Dimension(1488, 650));
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
				ivjCSIDialogContentPane.setMinimumSize(new Dimension(1488, 750));
				java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
				constraintsJTabbedPaneCampoTexto.gridx = 1; constraintsJTabbedPaneCampoTexto.gridy = 1;
				constraintsJTabbedPaneCampoTexto.gridwidth = 2;
				constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPaneCampoTexto.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJTabbedPaneCampoTexto.weightx = 1.0;
				constraintsJTabbedPaneCampoTexto.weighty = 1.0;
				constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 0, 12);
				// The tabbed pane spans columns 1 and 2 with weight 1 in both directions, so it
				// takes all extra space and the button row keeps its natural height.
				getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 2;
				constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
				// OK is anchored east in column 1 and Cancel is anchored west in column 2, so the
				// two buttons meet in the middle. The 260-pixel left inset keeps OK away from the
				// left edge.
				constraintsCSIButtonOk.insets = new java.awt.Insets(12, 260, 13, 4);
				getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

				java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 2; constraintsCSIButtonCancel.gridy = 2;
				constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(12, 4, 12, 12);
				getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Fixed 110 by 23 size, the same as OK, so both buttons stay equal whatever their translated
	 * texts.
	 */
	private CSIButton getCSIButtonCancel() {
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				ivjCSIButtonCancel.setText("Cancelar");
				ivjCSIButtonCancel.setMaximumSize(new Dimension(110, 23));
				ivjCSIButtonCancel.setPreferredSize(new Dimension(110, 23));
				ivjCSIButtonCancel.setMinimumSize(new Dimension(110, 23));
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
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setText("Ok");
				ivjCSIButtonOk.setMaximumSize(new Dimension(110, 23));
				ivjCSIButtonOk.setPreferredSize(new Dimension(110, 23));
				ivjCSIButtonOk.setMinimumSize(new Dimension(110, 23));
				ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}

	private CSILabel getCSILabelNome() {
		if (ivjCSILabelNome == null) {
			try {
				ivjCSILabelNome = new CSILabel();
				ivjCSILabelNome.setName("CSILabelNome");
				ivjCSILabelNome.setText("Nome:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNome;
	}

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
	 * The placeholder titles given here are replaced by inicializaInternacionalizacao, which
	 * addresses the tabs by index 0 and 1.
	 */
	private javax.swing.JTabbedPane getJTabbedPaneCampoTexto() {
		if (ivjJTabbedPaneCampoTexto == null) {
			try {
				ivjJTabbedPaneCampoTexto = new javax.swing.JTabbedPane();
				ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
				ivjJTabbedPaneCampoTexto.setPreferredSize(new Dimension(1464, 460));
				ivjJTabbedPaneCampoTexto.setMinimumSize(new Dimension(1464, 500));
				ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
				ivjJTabbedPaneCampoTexto.insertTab("PageMascaras", null, getPageMascaras(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPaneCampoTexto;
	}

	/**
	 * The attribute tree fills the whole mask tab.
	 */
	private JPanel getPageMascaras() {
		if (ivjPageMascaras == null) {
			try {
				ivjPageMascaras = new JPanel();
				ivjPageMascaras.setName("PageMascaras");
				ivjPageMascaras.setLayout(new BorderLayout());
				getPageMascaras().add(getCSIArvoreAtributos1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPageMascaras;
	}

	/**
	 * Lays the sections out in a single column. Row 0 holds name, size and default, row 1
	 * alignment, row 2 fill character, row 3 delimiters, row 4 neutral element, and row 5 an empty
	 * panel.
	 */
	private JPanel getPagePropriedades() {
		if (ivjPagePropriedades == null) {
			try {
				ivjPagePropriedades = new JPanel();
				ivjPagePropriedades.setName("PagePropriedades");
				ivjPagePropriedades.setToolTipText("");
				ivjPagePropriedades.setPreferredSize(new Dimension(1459, 550));
				ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());
				ivjPagePropriedades.setMinimumSize(new Dimension(1459, 550));
				java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPropsPanel1.gridx = 0; constraintsCSIPanelPropsPanel1.gridy = 0;
				constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPropsPanel1.weightx = 1.0;
				constraintsCSIPanelPropsPanel1.weighty = 1.0;
				constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				// JPanel2 is an empty panel with no layout manager on row 5. Its weight of 1 lets
				// it take a share of the page's spare height.
				constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 5;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.insets = new java.awt.Insets(2, 4, 4, 4);
				getPagePropriedades().add(getJPanel2(), constraintsJPanel2);

				java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
				constraintsCSIAlinhamento.gridx = 0; constraintsCSIAlinhamento.gridy = 1;
				constraintsCSIAlinhamento.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIAlinhamento.weightx = 1.0;
				constraintsCSIAlinhamento.weighty =  	1.0;
				constraintsCSIAlinhamento.insets = new java.awt.Insets(3, 12, 3, 12);
				getPagePropriedades().add(getCSIAlinhamento(), constraintsCSIAlinhamento);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 4;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new java.awt.Insets(0, 12, 3, 12);
				getPagePropriedades().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintsCSIPanelFillerChar = new java.awt.GridBagConstraints();
				constraintsCSIPanelFillerChar.gridx = 0; constraintsCSIPanelFillerChar.gridy = 2;
				constraintsCSIPanelFillerChar.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelFillerChar.weightx = 1.0;
				constraintsCSIPanelFillerChar.weighty = 1.0;
				constraintsCSIPanelFillerChar.insets = new java.awt.Insets(0, 12, 3, 12);
				getPagePropriedades().add(getCSIPanelFillerChar(), constraintsCSIPanelFillerChar);

				java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
				constraintsCSIPanel.gridx = 0; constraintsCSIPanel.gridy = 3;
				// A gridwidth of 2 lets the delimiter section span two columns, although every
				// other section uses only column 0.
				constraintsCSIPanel.gridwidth = 2;
				constraintsCSIPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel.weightx = 1.0;
				constraintsCSIPanel.weighty = 1.0;
				constraintsCSIPanel.insets = new java.awt.Insets(0, 12, 3, 12);
				getPagePropriedades().add(getCSIPanel(), constraintsCSIPanel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPagePropriedades;
	}

	public MascaraCadastroBasico getMCB() {
		return mcb;
	}

	public CSIMessageManager getMessageManager() {
	return messageManager;
}

	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

	public CampoClasse getCampo() {
		return campo;
	}

	/**
	 * Fixed 120 by 85 size for the alignment chooser. carregaInterface and OK use only its
	 * selected item number.
	 */
	private CSIAlinhamento getCSIAlinhamento() {
		if (ivjCSIAlinhamento == null) {
			try {
				ivjCSIAlinhamento = new CSIAlinhamento();
				ivjCSIAlinhamento.setName("CSIAlinhamento");
				ivjCSIAlinhamento.setPreferredSize(new Dimension(120, 85));
				ivjCSIAlinhamento.setMinimumSize(new Dimension(120, 85));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIAlinhamento;
	}

	private CSIArvoreAtributos getCSIArvoreAtributos1() {
		if (ivjCSIArvoreAtributos1 == null) {
			try {
				ivjCSIArvoreAtributos1 = new CSIArvoreAtributos();
				ivjCSIArvoreAtributos1.setName("CSIArvoreAtributos1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIArvoreAtributos1;
	}

	
	
	/**
	 * Fixed 124 by 19 size. Its action events drive cSICheckBoxElemNeutro_ActionPerformed through
	 * connEtoC3.
	 */
	private CSICheckBox getCSICheckBoxElemNeutro() {
		if (ivjCSICheckBoxElemNeutro == null) {
			try {
				ivjCSICheckBoxElemNeutro = new CSICheckBox();
				ivjCSICheckBoxElemNeutro.setName("CSICheckBoxElemNeutro");
				ivjCSICheckBoxElemNeutro.setPreferredSize(new Dimension(124, 19));
				ivjCSICheckBoxElemNeutro.setText("Elemento Neutro");
				ivjCSICheckBoxElemNeutro.setMinimumSize(new Dimension(124, 19));
				ivjCSICheckBoxElemNeutro.setMaximumSize(new Dimension(124, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICheckBoxElemNeutro;
	}

	
	private CSILabel getCSILabelValorNeutro() {
		if (ivjCSILabelValorNeutro == null) {
			try {
				ivjCSILabelValorNeutro = new CSILabel();
				ivjCSILabelValorNeutro.setName("CSILabelValorNeutro");
				ivjCSILabelValorNeutro.setText("Valor : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorNeutro;
	}

	private CSIRadioButton getCSIRadioButtonIgnorar() {
		if (ivjCSIRadioButtonIgnorar == null) {
			try {
				ivjCSIRadioButtonIgnorar = new CSIRadioButton();
				ivjCSIRadioButtonIgnorar.setName("CSIRadioButtonIgnorar");
				ivjCSIRadioButtonIgnorar.setPreferredSize(new Dimension(60, 19));
				ivjCSIRadioButtonIgnorar.setText("Ignorar");
				ivjCSIRadioButtonIgnorar.setMinimumSize(new Dimension(60, 19));
				ivjCSIRadioButtonIgnorar.setMaximumSize(new Dimension(120, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonIgnorar;
	}

	private CSIRadioButton getCSIRadioButtonUtilizarDefault() {
		if (ivjCSIRadioButtonUtilizarDefault == null) {
			try {
				ivjCSIRadioButtonUtilizarDefault = new CSIRadioButton();
				ivjCSIRadioButtonUtilizarDefault.setName("CSIRadioButtonUtilizarDefault");
				ivjCSIRadioButtonUtilizarDefault.setPreferredSize(new Dimension(100, 19));
				ivjCSIRadioButtonUtilizarDefault.setText("Utilizar default");
				ivjCSIRadioButtonUtilizarDefault.setMinimumSize(new Dimension(100, 19));
				ivjCSIRadioButtonUtilizarDefault.setMaximumSize(new Dimension(200, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonUtilizarDefault;
	}

	/**
	 * Limits the name through setTamanho(100). OK rejects a name that is blank after trimming.
	 */
	private CSIText getCSITextNome() {
		if (ivjCSITextNome == null) {
			try {
				ivjCSITextNome = new CSIText();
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
	 * The size input uses a three-position mask with a blank mask character. Its TextEvents reach
	 * cSITextTamanhoES_TextValueChanged through connEtoC4.
	 */
	private CSIGenericBean getCSITextTamanhoES() {
		if (ivjCSITextTamanhoES == null) {
			try {
				ivjCSITextTamanhoES = new CSIGenericBean();
				((java.awt.Component)ivjCSITextTamanhoES).setName("CSITextTamanhoES");
			((com.ibm.mask.imask.IMask)ivjCSITextTamanhoES).setMask("###");
			((com.ibm.mask.imask.IMask)ivjCSITextTamanhoES).setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
			((com.ibm.mask.imask.IMask)ivjCSITextTamanhoES).setMask("###");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextTamanhoES;
	}

	private CSIText getCSITextValorDefault() {
		if (ivjCSITextValorDefault == null) {
			try {
				ivjCSITextValorDefault = new CSIText();
				ivjCSITextValorDefault.setName("CSITextValorDefault");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorDefault;
	}

	private CSILabel getCSILabelAcaoTomada() {
		if (ivjCSILabelAcaoTomada == null) {
			try {
				ivjCSILabelAcaoTomada = new CSILabel();
				ivjCSILabelAcaoTomada.setName("CSILabelAcaoTomada");
				ivjCSILabelAcaoTomada.setText("A\u00E7\u00E3o a ser tomada :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelAcaoTomada;
	}

	private CSILabel getCSILabelValorDefault() {
		if (ivjCSILabelValorDefault == null) {
			try {
				ivjCSILabelValorDefault = new CSILabel();
				ivjCSILabelValorDefault.setName("CSILabelValorDefault");
				ivjCSILabelValorDefault.setText("Valor Default:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelValorDefault;
	}


	
	
	private CSIRadioButton getCSIRadioButtonNulo() {
		if (ivjCSIRadioButtonNulo == null) {
			try {
				ivjCSIRadioButtonNulo = new CSIRadioButton();
				ivjCSIRadioButtonNulo.setName("CSIRadioButtonNulo");
				ivjCSIRadioButtonNulo.setPreferredSize(new Dimension(50, 19));
				ivjCSIRadioButtonNulo.setText("Nulo");
				ivjCSIRadioButtonNulo.setMaximumSize(new Dimension(75, 19));
				ivjCSIRadioButtonNulo.setMinimumSize(new Dimension(50, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonNulo;
	}

	private CSILabel getCSILabelCaracterDePreenchimento() {
		if (ivjCSILabelCaracterDePreenchimento == null) {
			try {
				ivjCSILabelCaracterDePreenchimento = new CSILabel();
				ivjCSILabelCaracterDePreenchimento.setName("CSILabelCaracterDePreenchimento");
				ivjCSILabelCaracterDePreenchimento.setText("Caracter de preenchimento:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCaracterDePreenchimento;
	}
		
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	private CSIPanel getCSIPanelFillerChar() {
		if (ivjCSIPanelFillerChar == null) {
			try {
				ivjCSIPanelFillerChar = new CSIPanel();
				ivjCSIPanelFillerChar.setName("CSIPanelFillerChar");
				ivjCSIPanelFillerChar.setPreferredSize(new Dimension(217, 45));
				ivjCSIPanelFillerChar.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelFillerChar.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanelFillerChar.setMinimumSize(new Dimension(217, 60));
				java.awt.GridBagConstraints constraintsCSILabelCaracterDePreenchimento = new java.awt.GridBagConstraints();
				constraintsCSILabelCaracterDePreenchimento.gridx = 0; constraintsCSILabelCaracterDePreenchimento.gridy = 0;
				constraintsCSILabelCaracterDePreenchimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCaracterDePreenchimento.insets = new java.awt.Insets(3, 12, 4, 0);
				getCSIPanelFillerChar().add(getCSILabelCaracterDePreenchimento(), constraintsCSILabelCaracterDePreenchimento);

				java.awt.GridBagConstraints constraintsCSITextCaracterDePreenchimento = new java.awt.GridBagConstraints();
				constraintsCSITextCaracterDePreenchimento.gridx = 1; constraintsCSITextCaracterDePreenchimento.gridy = 0;
				constraintsCSITextCaracterDePreenchimento.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextCaracterDePreenchimento.weighty = 1.0;
				constraintsCSITextCaracterDePreenchimento.insets = new java.awt.Insets(3, 6, 0, 12);
				getCSIPanelFillerChar().add(getCSITextCaracterDePreenchimento(), constraintsCSITextCaracterDePreenchimento);

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 2; constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
				getCSIPanelFillerChar().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelFillerChar;
	}

	/**
	 * setTamanho(1) matches the single character that OK reads with charAt(0).
	 */
	private CSIText getCSITextCaracterDePreenchimento() {
		if (ivjCSITextCaracterDePreenchimento == null) {
			try {
				ivjCSITextCaracterDePreenchimento = new CSIText();
				ivjCSITextCaracterDePreenchimento.setName("CSITextCaracterDePreenchimento");
				ivjCSITextCaracterDePreenchimento.setTamanho(1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextCaracterDePreenchimento;
	}

	/**
	 * A label-and-input grid for name, size and default value. Column 1 has weight 1, so the
	 * inputs stretch and the labels keep their width.
	 */
	private CSIPanel getCSIPanelPropsPanel1() {
		if (ivjCSIPanelPropsPanel1 == null) {
			try {
				ivjCSIPanelPropsPanel1 = new CSIPanel();
				ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
				ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPropsPanel1.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 0);
				getCSIPanelPropsPanel1().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSITextNome = new java.awt.GridBagConstraints();
				constraintsCSITextNome.gridx = 1; constraintsCSITextNome.gridy = 0;
				constraintsCSITextNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextNome.weightx = 1.0;
				constraintsCSITextNome.insets = new java.awt.Insets(12, 3, 0, 12);
				getCSIPanelPropsPanel1().add(getCSITextNome(), constraintsCSITextNome);

				java.awt.GridBagConstraints constraintsCSITextTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSITextTamanhoES.gridx = 1; constraintsCSITextTamanhoES.gridy = 1;
				constraintsCSITextTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextTamanhoES.weightx = 1.0;
				// Adds 97 pixels of internal width to the size input, beyond its preferred width.
				constraintsCSITextTamanhoES.ipadx = 97;
				constraintsCSITextTamanhoES.insets = new java.awt.Insets(6, 3, 0, 14);
				getCSIPanelPropsPanel1().add(getCSITextTamanhoES(), constraintsCSITextTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSILabelTamanhoES.gridx = 0; constraintsCSILabelTamanhoES.gridy = 1;
				constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 0, 3);
				getCSIPanelPropsPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelValorDefault = new java.awt.GridBagConstraints();
				constraintsCSILabelValorDefault.gridx = 0; constraintsCSILabelValorDefault.gridy = 2;
				constraintsCSILabelValorDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorDefault.insets = new java.awt.Insets(6, 12, 6, 0);
				getCSIPanelPropsPanel1().add(getCSILabelValorDefault(), constraintsCSILabelValorDefault);

				java.awt.GridBagConstraints constraintsCSITextValorDefault = new java.awt.GridBagConstraints();
				constraintsCSITextValorDefault.gridx = 1; constraintsCSITextValorDefault.gridy = 2;
				constraintsCSITextValorDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextValorDefault.weightx = 1.0;
				constraintsCSITextValorDefault.insets = new java.awt.Insets(6, 3, 6, 12);
				getCSIPanelPropsPanel1().add(getCSITextValorDefault(), constraintsCSITextValorDefault);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPropsPanel1;
	}

	private CSIText getCSITextValorNeutro() {
		if (ivjCSITextValorNeutro == null) {
			try {
				ivjCSITextValorNeutro = new CSIText();
				ivjCSITextValorNeutro.setName("CSITextValorNeutro");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextValorNeutro;
	}

	/**
	 * Neutral-element section. The check box spans row 0, the value spans columns 1 to 4 of row 1,
	 * and row 2 holds the action label with the ignore, default and null buttons in columns 2, 3
	 * and 4.
	 */
	private CSIPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new CSIPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setPreferredSize(new Dimension(1435, 100));
				ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjJPanel1.setLayout(new java.awt.GridBagLayout());
				ivjJPanel1.setMinimumSize(new Dimension(1435, 100));
				java.awt.GridBagConstraints constraintsCSICheckBoxElemNeutro = new java.awt.GridBagConstraints();
				constraintsCSICheckBoxElemNeutro.gridx = 0; constraintsCSICheckBoxElemNeutro.gridy = 0;
				constraintsCSICheckBoxElemNeutro.gridwidth = 4;
				constraintsCSICheckBoxElemNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxElemNeutro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSICheckBoxElemNeutro.insets = new java.awt.Insets(6, 12, 0, 12);
				getJPanel1().add(getCSICheckBoxElemNeutro(), constraintsCSICheckBoxElemNeutro);

				java.awt.GridBagConstraints constraintsCSILabelValorNeutro = new java.awt.GridBagConstraints();
				constraintsCSILabelValorNeutro.gridx = 0; constraintsCSILabelValorNeutro.gridy = 1;
				constraintsCSILabelValorNeutro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorNeutro.insets = new java.awt.Insets(6, 12, 0, 0);
				getJPanel1().add(getCSILabelValorNeutro(), constraintsCSILabelValorNeutro);

				java.awt.GridBagConstraints constraintsCSITextValorNeutro = new java.awt.GridBagConstraints();
				constraintsCSITextValorNeutro.gridx = 1; constraintsCSITextValorNeutro.gridy = 1;
				constraintsCSITextValorNeutro.gridwidth = 4;
				constraintsCSITextValorNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorNeutro.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextValorNeutro.weightx = 1.0;
				constraintsCSITextValorNeutro.insets = new java.awt.Insets(4, 4, 0, 12);
				getJPanel1().add(getCSITextValorNeutro(), constraintsCSITextValorNeutro);

				java.awt.GridBagConstraints constraintsCSILabelAcaoTomada = new java.awt.GridBagConstraints();
				constraintsCSILabelAcaoTomada.gridx = 0; constraintsCSILabelAcaoTomada.gridy = 2;
				constraintsCSILabelAcaoTomada.gridwidth = 2;
				constraintsCSILabelAcaoTomada.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelAcaoTomada.weightx = 1.0;
				constraintsCSILabelAcaoTomada.insets = new java.awt.Insets(6, 12, 12, 0);
				getJPanel1().add(getCSILabelAcaoTomada(), constraintsCSILabelAcaoTomada);

				java.awt.GridBagConstraints constraintsCSIRadioButtonIgnorar = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonIgnorar.gridx = 2; constraintsCSIRadioButtonIgnorar.gridy = 2;
				constraintsCSIRadioButtonIgnorar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIRadioButtonIgnorar.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioButtonIgnorar.weightx = 1.0;
				constraintsCSIRadioButtonIgnorar.insets = new java.awt.Insets(6, 6, 12, 0);
				getJPanel1().add(getCSIRadioButtonIgnorar(), constraintsCSIRadioButtonIgnorar);

				java.awt.GridBagConstraints constraintsCSIRadioButtonUtilizarDefault = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonUtilizarDefault.gridx = 3; constraintsCSIRadioButtonUtilizarDefault.gridy = 2;
				constraintsCSIRadioButtonUtilizarDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIRadioButtonUtilizarDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioButtonUtilizarDefault.weightx = 1.0;
				constraintsCSIRadioButtonUtilizarDefault.insets = new java.awt.Insets(6, 6, 12, 0);
				getJPanel1().add(getCSIRadioButtonUtilizarDefault(), constraintsCSIRadioButtonUtilizarDefault);

				java.awt.GridBagConstraints constraintsCSIRadioButtonNulo = new java.awt.GridBagConstraints();
				constraintsCSIRadioButtonNulo.gridx = 4; constraintsCSIRadioButtonNulo.gridy = 2;
				constraintsCSIRadioButtonNulo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIRadioButtonNulo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIRadioButtonNulo.weightx = 1.0;
				constraintsCSIRadioButtonNulo.insets = new java.awt.Insets(6, 6, 12, 12);
				getJPanel1().add(getCSIRadioButtonNulo(), constraintsCSIRadioButtonNulo);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}

	/**
	 * Empty container placed on row 5 of the properties page.
	 */
	private javax.swing.JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	
	/**
	 * Its item events reach cSICheckBoxUsarDelimitadores_ItemStateChanged through connEtoC5. Its
	 * selected state is what OK copies into the field's delimiter flag.
	 */
	private CSICheckBox getCSICheckBoxUsarDelimitadores() {
		if (ivjCSICheckBoxUsarDelimitadores == null) {
			try {
				ivjCSICheckBoxUsarDelimitadores = new CSICheckBox();
				ivjCSICheckBoxUsarDelimitadores.setName("CSICheckBoxUsarDelimitadores");
				ivjCSICheckBoxUsarDelimitadores.setText("Usar Delimitadores");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICheckBoxUsarDelimitadores;
	}
	
	private CSILabel getCSIDelimitadorDIR() {
		if (ivjCSIDelimitadorDIR == null) {
			try {
				ivjCSIDelimitadorDIR = new CSILabel();
				ivjCSIDelimitadorDIR.setName("CSIDelimitadorDIR");
				ivjCSIDelimitadorDIR.setText("Delimitador Direito");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDelimitadorDIR;
	}


	private CSILabel getCSILabelDelimitadorEsq() {
		if (ivjCSILabelDelimitadorEsq == null) {
			try {
				ivjCSILabelDelimitadorEsq = new CSILabel();
				ivjCSILabelDelimitadorEsq.setName("CSILabelDelimitadorEsq");
				ivjCSILabelDelimitadorEsq.setText("Delimitador Esquerdo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDelimitadorEsq;
	}

	/**
	 * Delimiter section. The check box spans the top row, and the left and right delimiter labels
	 * and texts sit on rows 1 and 2.
	 */
	private CSIPanel getCSIPanel() {
		if (ivjCSIPanel == null) {
			try {
				ivjCSIPanel = new CSIPanel();
				ivjCSIPanel.setName("CSIPanel");
				ivjCSIPanel.setPreferredSize(new Dimension(439, 80));
				ivjCSIPanel.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanel.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanel.setMinimumSize(new Dimension(439, 75));

				java.awt.GridBagConstraints constraintsCSICheckBoxUsarDelimitadores = new java.awt.GridBagConstraints();
				constraintsCSICheckBoxUsarDelimitadores.gridx = 0; constraintsCSICheckBoxUsarDelimitadores.gridy = 0;
				constraintsCSICheckBoxUsarDelimitadores.gridwidth = 3;
				constraintsCSICheckBoxUsarDelimitadores.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSICheckBoxUsarDelimitadores.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIPanel().add(getCSICheckBoxUsarDelimitadores(), constraintsCSICheckBoxUsarDelimitadores);

				java.awt.GridBagConstraints constraintsCSILabelDelimitadorEsq = new java.awt.GridBagConstraints();
				constraintsCSILabelDelimitadorEsq.gridx = 0; constraintsCSILabelDelimitadorEsq.gridy = 1;
				constraintsCSILabelDelimitadorEsq.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIPanel().add(getCSILabelDelimitadorEsq(), constraintsCSILabelDelimitadorEsq);

				java.awt.GridBagConstraints constraintsCSIDelimitadorDIR = new java.awt.GridBagConstraints();
				constraintsCSIDelimitadorDIR.gridx = 0; constraintsCSIDelimitadorDIR.gridy = 2;
				constraintsCSIDelimitadorDIR.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIDelimitadorDIR.insets = new java.awt.Insets(6, 12, 12, 12);
				getCSIPanel().add(getCSIDelimitadorDIR(), constraintsCSIDelimitadorDIR);

				java.awt.GridBagConstraints constraintsCSITextFieldDelimitadorEsq = new java.awt.GridBagConstraints();
				constraintsCSITextFieldDelimitadorEsq.gridx = 1; constraintsCSITextFieldDelimitadorEsq.gridy = 1;
				constraintsCSITextFieldDelimitadorEsq.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldDelimitadorEsq.weightx = 1.0;
				constraintsCSITextFieldDelimitadorEsq.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIPanel().add(getCSITextFieldDelimitadorEsq(), constraintsCSITextFieldDelimitadorEsq);

				java.awt.GridBagConstraints constraintscSITextFieldDelimitadorDir = new java.awt.GridBagConstraints();
				constraintscSITextFieldDelimitadorDir.gridx = 1; constraintscSITextFieldDelimitadorDir.gridy = 2;
				constraintscSITextFieldDelimitadorDir.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscSITextFieldDelimitadorDir.weightx = 1.0;
				constraintscSITextFieldDelimitadorDir.insets = new java.awt.Insets(6, 0, 12, 12);
				getCSIPanel().add(getcSITextFieldDelimitadorDir(), constraintscSITextFieldDelimitadorDir);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel;
	}

	/**
	 * Preferred, minimum and maximum widths are only 5 pixels, but the horizontal fill and the
	 * weight of 1 given in getCSIPanel stretch it across the panel. setTamanho(40) is applied
	 * here.
	 */
	private CSIText getcSITextFieldDelimitadorDir() {
		if (ivjcSITextFieldDelimitadorDir == null) {
			try {
				ivjcSITextFieldDelimitadorDir = new CSIText();
				ivjcSITextFieldDelimitadorDir.setName("cSITextFieldDelimitadorDir");
				ivjcSITextFieldDelimitadorDir.setPreferredSize(new Dimension(5, 19));
				ivjcSITextFieldDelimitadorDir.setTamanho(40);
				ivjcSITextFieldDelimitadorDir.setMaximumSize(new Dimension(5, 19));
				ivjcSITextFieldDelimitadorDir.setMinimumSize(new Dimension(5, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcSITextFieldDelimitadorDir;
	}

	
	/**
	 * Configured the same way as the right delimiter. OK requires it to hold something other than
	 * spaces when delimiters are ticked.
	 */
	private CSIText getCSITextFieldDelimitadorEsq() {
		if (ivjCSITextFieldDelimitadorEsq == null) {
			try {
				ivjCSITextFieldDelimitadorEsq = new CSIText();
				ivjCSITextFieldDelimitadorEsq.setName("CSITextFieldDelimitadorEsq");
				ivjCSITextFieldDelimitadorEsq.setPreferredSize(new Dimension(5, 19));
				ivjCSITextFieldDelimitadorEsq.setTamanho(40);
				ivjCSITextFieldDelimitadorEsq.setMaximumSize(new Dimension(5, 19));
				ivjCSITextFieldDelimitadorEsq.setMinimumSize(new Dimension(5, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldDelimitadorEsq;
	}
}
