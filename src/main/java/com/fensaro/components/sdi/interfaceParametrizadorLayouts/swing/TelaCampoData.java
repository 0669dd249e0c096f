/*
 * Edits the settings of one date field of a file layout in a modal dialog. The constructor takes
 * the field, its basic-register mask and its associated class from Ponte. It then builds the
 * controls, translates their texts and copies the field's values into them through
 * carregaInterface. While the dialog is open, the text and item listeners keep the read-only I/O
 * size in step with the year digits, the separator and the hour option. OK checks every input and
 * only then writes it back to the same CampoData and passes it to Ponte.getListener().confirma,
 * while Cancel calls cancela; both close the dialog. initialize must run before carregaInterface,
 * because the combo items come from arrays that the translation step fills.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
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
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.ButtonGroup;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/** Controlador gráfico do campo tipo data
 *
 */
public class TelaCampoData extends CSIDialog implements IntConstantesParametrizador {

	/**
	 * Starts true and is cleared by the first item event of the delimiter check box. That first
	 * event changes no enabling, because carregaInterface has already enabled or disabled the
	 * delimiter fields directly.
	 */
	private boolean inicializacaoDelimitadores = true;
	/**
	 * Starts true and is cleared by the first item event of the hour check box. That first event
	 * neither enables the hour controls nor adds or subtracts the 9 hour characters from the I/O
	 * size.
	 */
	private boolean inicializacaoHora = true;

	/**
	 * Used only by showAlerta to show alert boxes, so alerts need it set. Only the two-argument
	 * constructor sets it.
	 */
	CSIMessageManager messageManager = null;
		 
	// Parâmetros vindos desta classe:
	String classeAssociada = null;
	/**
	 * Source of every translated text in the dialog. Callers catch ExcecaoObjetoInexistente around
	 * busca, which is how a missing key shows up here.
	 */
	private ColecaoConstante colecaoConstante;
	private boolean clicouEmOk = false;
	
	// Objeto da aplicação manipulado pela tela:
	private CampoData campo = null;
	/**
	 * Passed with campo and classeAssociada to the attribute tree, and read only when the field is
	 * not a processing field.
	 */
	private MascaraCadastroBasico mcb = null;
	
	//Campos e arrays de internacionalização
	private String[] conteudoData = { "","","" };
	/**
	 * Each pair of arrays holds the three labels loaded into every date combo and every hour
	 * combo. Because all three combos hold the same items in the same order, a selected index 0, 1
	 * or 2 is the position of that part. The entries stay empty strings if the translation lookup
	 * stops before filling them.
	 */
	private String[] conteudoHora = { "","","" };
	
	/**
	 * Holds caractereAno repeated once per year digit, for example four copies when 4 is typed. It
	 * is rebuilt only after a valid 2 or 4, and stays null until then.
	 */
	private String formatoAno;
	
	// String usada para exemplificar melhor a mascara
	private String[] amostraData= { "DD","MM" };

	// String que determina um caracter que representa uma posição do ano
	// Cada caracter deste define uma posição neste ano
	private String caractereAno = "";
	
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelSeparador = null;
	private CSILabel ivjCSILabelSeparadorQtdDigitosAno = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	private CSIPanel ivjCSIPanelPainelPropriedades2 = null;
	private CSIPanel ivjCSIPanelPropsPanel1 = null;
	private CSIGenericBean ivjCSITextFieldSeparador = null;
	private javax.swing.JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private javax.swing.JPanel ivjPageMascaras = null;
	private javax.swing.JPanel ivjPagePropriedades = null;
	/**
	 * A single listener instance is registered on all the controls. Its methods pick the handler
	 * by comparing the event source with each control.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
	private CSICombo ivjCSIComboANO = null;
	private CSICombo ivjCSIComboDIA = null;
	private CSICombo ivjCSIComboMES = null;
	private CSIPanel ivjCSIPanelOrdemData = null;
	private CSIPanel ivjJPanel1 = null;
	private CSICheckBox ivjCSICheckBoxElemNeutro = null;
	private CSILabel ivjCSILabelValorNeutro = null;
	private CSIText ivjCSITextValorNeutro = null;
	/**
	 * The three action radio buttons join this group only through connEtoM1, connEtoM2 and
	 * connEtoM3. Once they share the group, selecting one deselects the others.
	 */
	private ButtonGroup ivjButtonGroup1 = null;
	private CSIAlinhamento ivjCSIAlinhamento = null;
	private CSILabel ivjCSILabelAcaoTomada = null;
	private CSILabel ivjCSILabelValorDefault = null;
	private CSIRadioButton ivjCSIRadioButtonIgnorar = null;
	private CSIRadioButton ivjCSIRadioButtonUtilizarDefault = null;
	private CSIText ivjCSITextNome = null;
	/**
	 * The I/O size field is derived and kept disabled. Changes to its text resize the
	 * default-value and neutral-value fields through connEtoC10.
	 */
	private CSIGenericBean ivjCSITextTamanhoES = null;
	private CSIText ivjCSITextValorDefault = null;
	private CSIRadioButton ivjCSIRadioButtonNulo = null;

	// Montagem bean para definir o número de digitos do campo ano
	private CSIGenericBean ivjCSIGenericDigitosAno = null;
	
	private CSICheckBox ivjCSICheckBoxConsideraHora = null;
	private CSICheckBox ivjCSICheckBoxUsarDelimitadores = null;

	// Combo boxes com horas minutos e segundos
	private CSICombo ivjCSIComboHora = null;
	private CSICombo ivjCSIComboMinuto = null;
	private CSICombo ivjCSIComboSegundo = null;
	private CSILabel ivjCSIDelimitadorDIR = null;
	private CSILabel ivjCSILabelDelimitadorEsq = null;
	private CSIPanel ivjCSIPanelOrdemHora = null;
	private CSIPanel ivjCSIPanelUsarDelimitador = null;
	private CSILabel ivjCSISeparadorHora = null;
	private CSIText ivjCSITextFieldDelimitadorEsq = null;
	private CSIText ivjCSITextFieldSeparadorHora = null;

	/** inner-class to handle all the Actions or Properties events generated */
	class IvjEventHandler implements RadioButtonGroupListener, ActionListener, FocusListener, ItemListener, TextListener {
		/**
		 * The getters return the cached instance once it exists, so comparing the source by
		 * identity matches the control that fired the event. Each handler is reached through its
		 * connEto wrapper.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoData.this.getCSIButtonOk())
				connEtoC1(e);
			if (e.getSource() == TelaCampoData.this.getCSIButtonCancel())
				connEtoC2(e);
			if (e.getSource() == TelaCampoData.this.getCSICheckBoxElemNeutro())
				connEtoC9(e);
		}

		public void focusGained(java.awt.event.FocusEvent e) {};
		public void focusLost(java.awt.event.FocusEvent e) {};

		/**
		 * Enabling of the delimiter fields and of the hour fields is driven by item events from
		 * the two check boxes, not by their action events.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == getCSICheckBoxUsarDelimitadores())
				connEtoC12(e);
			if (e.getSource() == getCSICheckBoxConsideraHora())
				connEtoC14(e);
		}

		/**
		 * Each group event adds its source radio button to ButtonGroup1, which is what makes the
		 * three action choices mutually exclusive.
		 */
		public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {

			if (e.getSource() == TelaCampoData.this.getCSIRadioButtonUtilizarDefault())
				connEtoM1();
			if (e.getSource() == TelaCampoData.this.getCSIRadioButtonIgnorar())
				connEtoM2();
			if (e.getSource() == TelaCampoData.this.getCSIRadioButtonNulo())
				connEtoM3();
		};
		/**
		 * A change to the size field resizes the value fields. A change to the year digits or to
		 * the separator recomputes the I/O size.
		 */
		public void textValueChanged(java.awt.event.TextEvent e) {
			if (e.getSource() == getCSITextTamanhoES())
				connEtoC10(e);
			if (e.getSource() == getCSIGenericDigitosAno())
				connEtoC11(e);
			if (e.getSource() == getCSITextFieldSeparador())
				connEtoC13(e);
		};
	};
	/**
	 * Text field for the right delimiter. Its getter name starts with a lowercase c, as
	 * getcSITextFieldDelimitadorDir.
	 */
	private CSIText ivjcSITextFieldDelimitadorDir = null;
/** Cria uma instância de uma tela de layouts tipo Data
 */
public TelaCampoData()
{
	super();
	// With no campo and no constants given, this constructor only builds and wires the controls
	// and never runs carregaInterface. It is used by main.
	initialize();
}
/** Cria uma instância da tela a partir da coleção de constantes e do gestor de mensagens
 */
public TelaCampoData(ColecaoConstante colecao, CSIMessageManager messageManager) {
   // The constants and the message manager are set before initialize, because initialize ends by
   // reading colecaoConstante to translate the labels.
   super();
   setColecaoConstante(colecao);
   setMessageManager(messageManager);
   // Being modal, setVisible blocks its caller until the OK or Cancel handler calls dispose.
   setModal(true);
   initialize();
	 // The associated class, mask and field are read from Ponte only after the controls exist.
	 // carregaInterface runs last because it needs all three, plus the translated combo labels.
	 classeAssociada = Ponte.getClasseAssociada();
   setMCB(Ponte.getMCB() );
   setCampo( (CampoData) Ponte.getCampo() );
   carregaInterface();
}
/** Carrega arvore de diretorios
 */
private void carregaArvoreDiretorios( ) {
	// Ativa a arvore com os campos da classe associada ao campo parametrizado
	getCSIArvoreAtributos1().setCampo(getMCB(), getCampo(), classeAssociada);
}
/** Carrega interface
 */
private void carregaInterface() {
	// Habilita ou não a tab das mascaras
	if ( ((CampoClasse) campo).getCampoProcessamento() ) {
		// Tab 1 holds the attribute tree. It is disabled for a processing field, and the tree is
		// loaded only for other fields, which matches the tree check in the OK handler.
		getJTabbedPaneCampoTexto().setEnabledAt(1, false);
	}
	else {
		getJTabbedPaneCampoTexto().setEnabledAt(1, true);
		carregaArvoreDiretorios();
	}
	// The check box state mirrors getUsarDelimitador.
	if (((CampoClasse) campo).getUsarDelimitador() == false) {
	  	getCSICheckBoxUsarDelimitadores().setSelected( false );
	}
	else {
		getCSICheckBoxUsarDelimitadores().setSelected( true );
	}

	// Only non-null delimiters are copied, so a null keeps whatever text the field already holds.
	if ( ((CampoClasse) campo).getDelimitadorEsquerdo() != null ) {
		getCSITextFieldDelimitadorEsq().setValor( ((CampoClasse) campo).getDelimitadorEsquerdo() );
	}
	if ( ((CampoClasse) campo).getDelimitadorDireito() != null ) {
		getcSITextFieldDelimitadorDir().setValor( ((CampoClasse) campo).getDelimitadorDireito() );
	}
	
	// The delimiter fields are enabled here directly from the stored flag, because the item
	// handler ignores its first event.
	if ( ((CampoClasse) campo).getUsarDelimitador() ) {
		getCSITextFieldDelimitadorEsq().habilita();
		getcSITextFieldDelimitadorDir().habilita();
	}
	else {
		getCSITextFieldDelimitadorEsq().desabilita();
		getcSITextFieldDelimitadorDir().desabilita();
	}
	
	// With no stored alignment, item 0 of the alignment control is selected.
	Alinhamento alin = ((CampoArquivo)  campo).getAlinhamento();
	if ( alin!=null ) {
		getCSIAlinhamento().setItemSelecionado( alin.getAlinhamento() );
	}
	else {
		getCSIAlinhamento().setItemSelecionado( 0 );
	}
	// The stored position must not be null here, since its size is read unguarded. The size, for
	// example 10, is shown as the text "10".
	Posicao pos = (Posicao) ((CampoArquivo) campo).getPosicao();
	int tamanhoDoCampo = pos.getTamanho();
	getCSITextTamanhoES().setValor( new StringBuffer("").append(tamanhoDoCampo).toString());
	getCSITextNome().setValor (((CampoArquivo) campo).getNomeExterno());
	getCSITextValorDefault().setValor(((CampoClasse) campo).getValorDefault() );
	// The combos are emptied before being refilled, so each holds exactly three items. The
	// setSelectedIndex calls below rely on indices 0 to 2.
	getCSIComboANO().removeAllItems();
	getCSIComboMES().removeAllItems();
	getCSIComboDIA().removeAllItems();
	// Carrega valores nos combos
	for (int i = 0; i< conteudoData.length; i++) {
		getCSIComboDIA().addItem( conteudoData[i] );
		getCSIComboMES().addItem( conteudoData[i] );
		getCSIComboANO().addItem( conteudoData[i] );
	}
	getCSIComboHora().removeAllItems();
	getCSIComboMinuto().removeAllItems();
	getCSIComboSegundo().removeAllItems();
	// Carrega valores nos combos
	for (int i = 0; i< conteudoHora.length; i++) {
		getCSIComboHora().addItem( conteudoHora[i] );
		getCSIComboMinuto().addItem( conteudoHora[i] );
		getCSIComboSegundo().addItem( conteudoHora[i] );
	}
	// The hour controls always start unchecked and disabled, whatever getConsideraHora holds. The
	// stored hour positions are still loaded into the combos below.
	getCSICheckBoxConsideraHora().setSelected( false );
	getCSITextFieldSeparadorHora().desabilita();
	getCSIComboHora().desabilita();
	getCSIComboMinuto().desabilita();
	getCSIComboSegundo().desabilita();
	
	// Define valores nos campos dependendo das ordens
	if ( campo.getSeparador() != null && campo.getSeparador().equals("") == false ) {
		getCSITextFieldSeparador().setValor(  campo.getSeparador() );
	}
	if ( campo.getSeparadorHora() != null && campo.getSeparadorHora().equals("") == false ) {
		getCSITextFieldSeparadorHora().setValor(  campo.getSeparadorHora() );
	}
	// Any stored year-digit count other than 4, including 0, is shown as 2.
	if ( campo.getQtdDigitosAno() == 4 ) {
		getCSIGenericDigitosAno().setValor( "4" );
	}
	else {
		getCSIGenericDigitosAno().setValor( "2" );
	}

	// Each stored position must lie in 0 to 2, the indices of the three items just added. Example:
	// dia 0, mes 1, ano 2 selects DIA, MES and ANO in the three combos.
	getCSIComboDIA().setSelectedIndex( campo.getPosicaoDia() );
	getCSIComboANO().setSelectedIndex( campo.getPosicaoAno() );
	getCSIComboMES().setSelectedIndex( campo.getPosicaoMes() );
	getCSIComboHora().setSelectedIndex( campo.getPosicaoHora() );
	getCSIComboMinuto().setSelectedIndex( campo.getPosicaoMinuto() );
	getCSIComboSegundo().setSelectedIndex( campo.getPosicaoSegundo() );

	// The neutral value and the three action buttons are enabled and filled only when the field
	// uses a neutral element.
	if (((CampoClasse) campo).getUtilizaElemNeutro()) {
		getCSITextValorNeutro().habilita();
		getCSIRadioButtonIgnorar().habilita();
		getCSIRadioButtonNulo().habilita();
		getCSIRadioButtonUtilizarDefault().habilita();
		getCSICheckBoxElemNeutro().setSelected(true);
		getCSITextValorNeutro().setValor(((CampoClasse) campo).getValorElemNeutro());
		// The action codes are 0 for use default, 1 for ignore and 2 for null, the same codes the
		// OK handler writes. Any other value leaves no button selected.
		switch (((CampoClasse) campo).getAcao()) {
			case 0:
				getCSIRadioButtonUtilizarDefault().setSelected(true);
				break;
			case 1:
				getCSIRadioButtonIgnorar().setSelected(true);
				break;
			case 2:
				getCSIRadioButtonNulo().setSelected(true);
				break;
		}
	}
	else {
		// Without a neutral element, the value is cleared and all three buttons are deselected and
		// disabled, the same state the neutral check box handler produces when unchecked.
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
	// The dialog opens on the properties tab. The size field is disabled so only the handlers
	// change its value.
	getJTabbedPaneCampoTexto().setSelectedIndex(0);
	getCSITextTamanhoES().desabilita();
	
}
	/**
	 * Each connEto wrapper forwards to one handler inside a catch of Throwable and passes any
	 * failure to handleException, which does nothing. A runtime error such as a
	 * NumberFormatException therefore ends that event's handling without any message.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * An I/O size text that does not parse, such as an empty field, throws in the handler and
	 * stops here.
	 */
	private void connEtoC10(java.awt.event.TextEvent arg1) {
		try {
			this.cSITextTamanhoES_TextValueChanged1(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC11(java.awt.event.TextEvent arg1) {
		try {
			this.cSIGenericDigitosAno_TextValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC13(java.awt.event.TextEvent arg1) {
		try {
			this.cSITextFieldSeparador_TextValueChanged(arg1);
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
	private void connEtoC9(ActionEvent arg1) {
		try {
			this.cSICheckBoxElemNeutro_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Each of the three M wrappers adds one radio button to the shared ButtonGroup1.
	 */
	private void connEtoM1() {
		try {
			getButtonGroup1().add(getCSIRadioButtonUtilizarDefault());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoM2() {
		try {
			getButtonGroup1().add(getCSIRadioButtonIgnorar());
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
 * Cancel leaves campo unchanged, tells the Ponte listener that editing was cancelled, then closes
 * the dialog.
 */
public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	Ponte.getListener().cancela();
	dispose();
}
/**
 * The checks run in a fixed order, and the first failure shows an alert, selects the tab holding
 * the offending control, focuses it and returns. Nothing is written to campo until every check
 * passes. After that the values are copied into campo, the listener receives it through confirma,
 * and the dialog closes.
 */
public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	// The name is required, and a name made only of spaces counts as empty.
	if ( getCSITextNome().getText().trim().equals("")) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSITextNome().requestFocus();
		return;
	}

	// Tamanho de E/S
	int tamanho;
	try {
		// The size comes from the disabled derived field. Text that does not parse, for example an
		// empty field, is rejected.
		tamanho = Integer.parseInt( getCSITextTamanhoES().getText().trim() );
	}
	catch( NumberFormatException ex ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSITextTamanhoES().requestFocus();
		return;
	}
	// A size of zero or less is rejected. This catches the 0 written when the year digits are
	// cleared, and a negative size left by unchecking the hour option.
	if ( tamanho <= 0 ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSITextTamanhoES().requestFocus();
		return;
	}
	// Quantidade de digitos do ano
	int qtdDigitos;
	try {
		// Only 2 or 4 year digits are accepted, matching the rule in the year-digit handler.
		qtdDigitos = Integer.parseInt( getCSIGenericDigitosAno().getText().trim() );
	}
	catch( NumberFormatException ex ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIGenericDigitosAno().requestFocus();
		return;
	}
	if ( qtdDigitos != 2 && qtdDigitos != 4 ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIGenericDigitosAno().requestFocus();
		return;
	}
	// The three pairwise checks require the day, month and year combos to select three different
	// indices, so positions 0, 1 and 2 are each used once. Example: DIA 1, MES 0, ANO 2 passes,
	// while DIA 0, MES 0 fails here with focus on the day combo.
	if ( getCSIComboDIA().getSelectedIndex() == getCSIComboMES().getSelectedIndex() ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIComboDIA().requestFocus();
		return;
	}
	if ( getCSIComboDIA().getSelectedIndex() == getCSIComboANO().getSelectedIndex() ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIComboDIA().requestFocus();
		return;
	}
	if ( getCSIComboMES().getSelectedIndex() == getCSIComboANO().getSelectedIndex() ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIComboMES().requestFocus();
		return;
	}
	
	// Valores das horas
	if ( getCSICheckBoxConsideraHora().isSelected() ) {
		// The hour, minute and second positions are checked for distinct indices only when the
		// hour option is ticked.
		if ( getCSIComboHora().getSelectedIndex() == getCSIComboMinuto().getSelectedIndex() ||
			 getCSIComboHora().getSelectedIndex() == getCSIComboSegundo().getSelectedIndex() ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIComboHora().requestFocus();
		return;			
		}
		if ( getCSIComboMinuto().getSelectedIndex() == getCSIComboSegundo().getSelectedIndex() ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIComboMinuto().requestFocus();
		return;			
		}
	}
	
//	Compo dos delimitadores
//	Se foi opto por usar delimitadores
	if ( getCSICheckBoxUsarDelimitadores().isSelected() ) {
		// When delimiters are used, both must contain a non-blank character. The values saved
		// later are the untrimmed texts.
		if (getCSITextFieldDelimitadorEsq().getText() == null ||
			getCSITextFieldDelimitadorEsq().getText().trim().length() == 0 ) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			getCSITextFieldDelimitadorEsq().requestFocus();
			return;
		}
		if (getcSITextFieldDelimitadorDir().getText() == null ||
			getcSITextFieldDelimitadorDir().getText().trim().length() == 0 ) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			getcSITextFieldDelimitadorDir().requestFocus();
			return;
		}
	}

	// Se foi opto por usar um valor como elemento neutro
	if( getCSICheckBoxElemNeutro().isSelected() && getCSITextValorNeutro().getText().equals( "" ) ) {
        // The neutral value is compared with the empty string without trimming, so a value of only
        // spaces is accepted.
        showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSITextValorNeutro().requestFocus();
		return;
	}

	// A tree selection is required only for non-processing fields. On failure tab 1 is shown
	// instead of tab 0.
	if ( getCSIArvoreAtributos1().getSelectedNode() == null && ((CampoClasse) campo).getCampoProcessamento() == false  ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(1);
		getCSIArvoreAtributos1().requestFocus();
		return;
	}
	// Seta os parametros no campo; caso estes sejam nulos substitue por novos objetos
	
	// Inicializa alinhamento caso não inicializado //
	if ( ((CampoArquivo) campo).getAlinhamento() != null ) {
		((CampoArquivo) campo).getAlinhamento().setAlinhamento( getCSIAlinhamento().getItemSelecionado() );
	}
	else {
		((CampoArquivo) campo).setAlinhamento( new Alinhamento( getCSIAlinhamento().getItemSelecionado() ) );
	}
	// Inicializa tamanho caso não inicializada
	if ( ((CampoArquivo) campo).getPosicao() != null ) {
		((Posicao) ((CampoArquivo) campo).getPosicao()).setTamanho( tamanho );
	}
	else {
		((CampoArquivo) campo).setPosicao( new Posicao( tamanho ) );
	}
	
	// Valor do elemento neutro se, caso houver
	if ( getCSICheckBoxElemNeutro().isSelected() ) {
		((CampoClasse) campo).setUtilizaElemNeutro( true );
		((CampoClasse) campo).setValorElemNeutro( getCSITextValorNeutro().getText() );
		// The code is taken from the first selected button in the order ignore (1), null (2), use
		// default (0). With none selected, the stored action stays as it was.
		try {
			if ( getCSIRadioButtonIgnorar().isSelected() ) {
				((CampoClasse) campo).setAcao( 1 );
			}
			else {
				if ( getCSIRadioButtonNulo().isSelected() ) {
					((CampoClasse) campo).setAcao( 2 );
				}
				else {
					if ( getCSIRadioButtonUtilizarDefault().isSelected() ) {
						((CampoClasse) campo).setAcao( 0 );
					}
				}
			}
		} catch ( ExcecaoDadoInvalido e ) {
			// If setAcao rejects the code, the method returns with the dialog still open and
			// without calling confirma. The alignment, position and neutral settings written above
			// stay in campo.
			return;
		}
	}
	else {
		((CampoClasse) campo).setUtilizaElemNeutro( false );
	}
	
	// Verifica se irá usar ou não o delimitador
	((CampoClasse) campo).setUsarDelimitador( getCSICheckBoxUsarDelimitadores().isSelected() );
	// Delimiters are copied only when used. Otherwise campo keeps its previous delimiter texts.
	if ( ((CampoClasse) campo).getUsarDelimitador()) {
		((CampoClasse) campo).setDelimitadorEsquerdo( getCSITextFieldDelimitadorEsq().getText());
		((CampoClasse) campo).setDelimitadorDireito( getcSITextFieldDelimitadorDir().getText());
	}
	
	// Informações predefinidas na configuração
	((CampoArquivo) campo).setNomeExterno( getCSITextNome().getText().trim()  );
	((CampoClasse) campo).setValorDefault( getCSITextValorDefault().getText());
	
	// Separador do campo data //
	campo.setSeparador( ((JTextComponent ) getCSITextFieldSeparador()).getText().trim() );
	
	// Quantidade de digitos do ano //
	campo.setQtdDigitosAno( qtdDigitos );

	// Orde do dia //
	campo.setPosicaoDia( getCSIComboDIA().getSelectedIndex() );
	// Orde do mes //
	campo.setPosicaoMes( getCSIComboMES().getSelectedIndex() );
	// Orde do ano //
	campo.setPosicaoAno( getCSIComboANO().getSelectedIndex() );
	
	// Orde dos campos de hora //
	campo.setConsideraHora( getCSICheckBoxConsideraHora().isSelected() );
	// Hour positions are written only when the hour option is on. Otherwise campo keeps its
	// earlier positions.
	if ( campo.getConsideraHora()  ) {
		campo.setPosicaoHora( getCSIComboHora().getSelectedIndex() );
		campo.setPosicaoMinuto( getCSIComboMinuto().getSelectedIndex() );
		campo.setPosicaoSegundo( getCSIComboSegundo().getSelectedIndex() );
	}
	
	// The tree writes its selection back only for non-processing fields, which mirrors the tab
	// enabling in carregaInterface.
	if ( ((CampoClasse) campo).getCampoProcessamento() == false ) {
		getCSIArvoreAtributos1().atualizaCampos();
	}
	// Informa a confirmação da ação com parâmetro o campo correte //
	Ponte.getListener().confirma( campo );
	// dispose comes after the listener has received campo, and it releases the caller blocked in
	// setVisible on this modal dialog.
	dispose();
}
/**
 * Checking the box only enables the value field and the action buttons, without selecting one.
 * Unchecking clears the value, deselects every button and disables them all.
 */
public void cSICheckBoxElemNeutro_ActionPerformed(ActionEvent actionEvent) {
	if ( getCSICheckBoxElemNeutro().isSelected() ) {
		getCSITextValorNeutro().habilita();
		getCSIRadioButtonIgnorar().habilita();
		getCSIRadioButtonNulo().habilita();
		getCSIRadioButtonUtilizarDefault().habilita();
	}
	else {
		getCSITextValorNeutro().setValor("");
		getCSITextValorNeutro().desabilita();
		getCSIRadioButtonIgnorar().setSelected(false);
		getCSIRadioButtonNulo().setSelected(false);
		getCSIRadioButtonUtilizarDefault().setSelected(false);
		getCSIRadioButtonIgnorar().desabilita();
		getCSIRadioButtonNulo().desabilita();
		getCSIRadioButtonUtilizarDefault().desabilita();
	}
	return;
}
/**
 * Recomputes the I/O size from the year digits and the separator. The result does not include the
 * 9 characters that the hour check box adds.
 */
public void cSIGenericDigitosAno_TextValueChanged(java.awt.event.TextEvent e) {
	// Aceita apenas 2 ou 4 digitos para o ano e recalcula o tamanho de E/S
	int tamanhoAno = 2;
	try {
		// The text is read from the masked field and trimmed before parsing.
		tamanhoAno = Integer.parseInt( getCSIGenericDigitosAno().getText().trim() );
	}
	catch ( Exception ex) {
		// A non-numeric entry raises an alert. An empty entry writes 0 as the size instead, which
		// the OK handler later rejects.
		if ( ((JTextComponent) getCSIGenericDigitosAno()).getText().trim().equals( "" ) == false ) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoTexto().setSelectedIndex(0);
			getCSIGenericDigitosAno().requestFocus();
			return;
		}
		else {
			getCSITextTamanhoES().habilita();
			getCSITextTamanhoES().setValor("0");
			getCSITextTamanhoES().desabilita();
			return;
		}
	}
	// A number other than 2 or 4 raises an alert and leaves the size and formatoAno unchanged.
	if ( tamanhoAno != 2 && tamanhoAno != 4 ) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getJTabbedPaneCampoTexto().setSelectedIndex(0);
		getCSIGenericDigitosAno().requestFocus();
		return;
	}
	// formatoAno is rebuilt from scratch, with one caractereAno per year digit.
	formatoAno = "";
	for ( int i = 0; i < tamanhoAno; i++ ) {
		formatoAno = formatoAno.concat( caractereAno );
	}
	// No separator adds 4 and a separator adds 6. Example: 4 digits with "/" gives 10, and 2
	// digits with no separator gives 6.
	if ( ((JTextComponent)getCSITextFieldSeparador()).getText().trim().equals("") ) {
		tamanhoAno += 4;
	}
	else {
		tamanhoAno += 6;
	}
	// The write is wrapped between habilita and desabilita, so the field is disabled again
	// afterwards and stays out of the user's reach.
	getCSITextTamanhoES().habilita();
	getCSITextTamanhoES().setValor(new StringBuffer("").append(tamanhoAno).toString());
	getCSITextTamanhoES().desabilita();

}
/**
 * Uses the same arithmetic as the year-digit handler. An unparsable or empty digit count falls
 * back to 2, so clearing the separator with an empty digit field gives 2 + 4 = 6.
 */
public void cSITextFieldSeparador_TextValueChanged(java.util.EventObject newEvent)
{
	int tamanhoAno = 2;
	try {
		tamanhoAno = Integer.parseInt( getCSIGenericDigitosAno().getText().trim() );
	}
	catch ( NumberFormatException ex) {
	}

	if ( ((JTextComponent)getCSITextFieldSeparador()).getText().trim().equals("") ) {
		tamanhoAno += 4;
	}
	else {
		tamanhoAno += 6;
	}
	getCSITextTamanhoES().habilita();
	getCSITextTamanhoES().setValor(new StringBuffer("").append(tamanhoAno).toString());
	getCSITextTamanhoES().desabilita();

}
/**
 * A size of 0 is raised to 1 so that neither value field gets length 0. Example: a size of 10
 * gives both fields 10. Empty text throws on parse, and connEtoC10 drops the error.
 */
public void cSITextTamanhoES_TextValueChanged1(TextEvent e) {
	int tamanho =  Integer.parseInt( getCSITextTamanhoES().getText().trim() );
	if ( tamanho == 0 ) {
		tamanho++;
	}
	getCSITextValorNeutro().setTamanho(tamanho);
	getCSITextValorDefault().setTamanho(tamanho);

}
/**
 * Return the ButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private ButtonGroup getButtonGroup1() {
	// The getters create their control on the first call and cache it. If construction throws,
	// handleException drops the error and the field may stay null, so a later call tries again.
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	};
	return ivjButtonGroup1;
}
/** Retorna o apontador para o campo parametrizado
 */
public CampoData getCampo() {
	return campo;
}
/** Retorna o objecto de obtenção de mensagens de internacionalização
 */
public ColecaoConstante getColecaoConstante() {
	return colecaoConstante;
}
/**
 * Return the CSIAlinhamento property value.
 */
private CSIAlinhamento getCSIAlinhamento() {
	// The selected item index of this control is stored directly as the Alinhamento value, and
	// index 0 is the fallback when none is stored.
	if (ivjCSIAlinhamento == null) {
		try {
			ivjCSIAlinhamento = new CSIAlinhamento();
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
 * Return the CSIArvoreAtributos property value.
 */
private CSIArvoreAtributos getCSIArvoreAtributos1() {
	// The attribute tree fills the mask tab. It is given the field, the mask and the associated
	// class in carregaArvoreDiretorios.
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
 * Return the CSIButtonCancel property value.
 */
private CSIButton getCSIButtonCancel() {
	// "Cancelar" is only the initial label. inicializaInternacionalizacao replaces it with the
	// BTN_CANCELAR text.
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
 * Return the CSIButtonOk property value.
 */
private CSIButton getCSIButtonOk() {
	// "Ok" is only the initial label and is replaced with the BTN_OK text.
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
 * Return the CSICheckBoxConsideraHora property value.
 */
private CSICheckBox getCSICheckBoxConsideraHora() {
	// Its item events add or subtract 9 from the I/O size and enable or disable the hour controls.
	if (ivjCSICheckBoxConsideraHora == null) {
		try {
			ivjCSICheckBoxConsideraHora = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjCSICheckBoxConsideraHora.setName("CSICheckBoxConsideraHora");
			ivjCSICheckBoxConsideraHora.setText("Considera Hora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICheckBoxConsideraHora;
}
/**
 * Return the CSICheckBoxElemNeutro property value.
 */
private CSICheckBox getCSICheckBoxElemNeutro() {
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
 * Return the CSICheckBoxUsarDelimitadores property value.
 */
private CSICheckBox getCSICheckBoxUsarDelimitadores() {
	if (ivjCSICheckBoxUsarDelimitadores == null) {
		try {
			ivjCSICheckBoxUsarDelimitadores = new com.fensaro.services.gui.dataInput.CSICheckBox();
			ivjCSICheckBoxUsarDelimitadores.setName("CSICheckBoxUsarDelimitadores");
			ivjCSICheckBoxUsarDelimitadores.setText("Usar Delimitadores");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICheckBoxUsarDelimitadores;
}
/**
 * Return the CSIComboANO property value.
 */
private CSICombo getCSIComboANO() {
	// The year combo holds the same three items as the day and month combos, and only its selected
	// index is stored.
	if (ivjCSIComboANO == null) {
		try {
			ivjCSIComboANO = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboANO.setName("CSIComboANO");
			ivjCSIComboANO.setPreferredSize(new java.awt.Dimension(50, 20));
			ivjCSIComboANO.setMaximumSize(new java.awt.Dimension(50, 20));
			ivjCSIComboANO.setMinimumSize(new java.awt.Dimension(50, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboANO;
}
/**
 * Return the CSIComboDIA property value.
 */
private CSICombo getCSIComboDIA() {
	if (ivjCSIComboDIA == null) {
		try {
			ivjCSIComboDIA = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboDIA.setName("CSIComboDIA");
			ivjCSIComboDIA.setPreferredSize(new java.awt.Dimension(50, 20));
			ivjCSIComboDIA.setMaximumSize(new java.awt.Dimension(50, 20));
			ivjCSIComboDIA.setMinimumSize(new java.awt.Dimension(50, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboDIA;
}
/**
 * Return the CSIComboHora property value.
 */
private CSICombo getCSIComboHora() {
	if (ivjCSIComboHora == null) {
		try {
			ivjCSIComboHora = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboHora.setName("CSIComboHora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboHora;
}
/**
 * Return the CSIComboMES property value.
 */
private CSICombo getCSIComboMES() {
	if (ivjCSIComboMES == null) {
		try {
			ivjCSIComboMES = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboMES.setName("CSIComboMES");
			ivjCSIComboMES.setPreferredSize(new java.awt.Dimension(50, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboMES;
}
/**
 * Return the CSIComboMinuto property value.
 */
private CSICombo getCSIComboMinuto() {
	if (ivjCSIComboMinuto == null) {
		try {
			ivjCSIComboMinuto = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboMinuto.setName("CSIComboMinuto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboMinuto;
}
/**
 * Return the CSIComboSegundo property value.
 */
private CSICombo getCSIComboSegundo() {
	if (ivjCSIComboSegundo == null) {
		try {
			ivjCSIComboSegundo = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjCSIComboSegundo.setName("CSIComboSegundo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIComboSegundo;
}
/**
 * Return the CSIDelimitadorDIR property value.
 */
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
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	// The field is assigned before the nested getCSIDialogContentPane calls, so those calls return
	// this panel instead of recursing. The tabs fill row 1 across two columns, and OK and Cancel
	// sit in row 2.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setPreferredSize(new java.awt.Dimension(1474, 800));
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
			ivjCSIDialogContentPane.setMinimumSize(new java.awt.Dimension(1474, 800));

			java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
			constraintsJTabbedPaneCampoTexto.gridx = 1; constraintsJTabbedPaneCampoTexto.gridy = 1;
			constraintsJTabbedPaneCampoTexto.gridwidth = 2;
			constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTabbedPaneCampoTexto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsJTabbedPaneCampoTexto.weightx = 1.0;
			constraintsJTabbedPaneCampoTexto.weighty = 1.0;
			constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 2;
			constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsCSIButtonOk.insets = new java.awt.Insets(12, 256, 12, 4);
			getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

			java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancel.gridx = 2; constraintsCSIButtonCancel.gridy = 2;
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
 * Return the CSIGenericDigitosAno property value.
 */
private CSIGenericBean getCSIGenericDigitosAno() {
	// Typing here triggers connEtoC11, which accepts only 2 or 4 and recomputes the size.
	if (ivjCSIGenericDigitosAno == null) {
		try {
			ivjCSIGenericDigitosAno = new com.fensaro.services.gui.dataInput.CSIGenericBean();
			ivjCSIGenericDigitosAno.setName("CSIGenericDigitosAno");
			ivjCSIGenericDigitosAno.setMask("#");
			ivjCSIGenericDigitosAno.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIGenericDigitosAno;
}
/**
 * Return the CSILabelAcaoTomada property value.
 */
private CSILabel getCSILabelAcaoTomada() {
	if (ivjCSILabelAcaoTomada == null) {
		try {
			ivjCSILabelAcaoTomada = new CSILabel();
			ivjCSILabelAcaoTomada.setName("CSILabelAcaoTomada");
			ivjCSILabelAcaoTomada.setText("Ação a ser tomada :");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelAcaoTomada;
}
/**
 * Return the CSILabelDelimitadorEsq property value.
 */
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
 * Return the CSILabelNome property value.
 */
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
/**
 * Return the CSILabelSeparador property value.
 */
private CSILabel getCSILabelSeparador() {
	if (ivjCSILabelSeparador == null) {
		try {
			ivjCSILabelSeparador = new CSILabel();
			ivjCSILabelSeparador.setName("CSILabelSeparador");
			ivjCSILabelSeparador.setText("Separador:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelSeparador;
}
/**
 * Return the CSILabelSeparadorQtdDigitosAno property value.
 */
private CSILabel getCSILabelSeparadorQtdDigitosAno() {
	if (ivjCSILabelSeparadorQtdDigitosAno == null) {
		try {
			ivjCSILabelSeparadorQtdDigitosAno = new CSILabel();
			ivjCSILabelSeparadorQtdDigitosAno.setName("CSILabelSeparadorQtdDigitosAno");
			ivjCSILabelSeparadorQtdDigitosAno.setText("Qtd. de dígitos do ano:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelSeparadorQtdDigitosAno;
}
/**
 * Return the CSILabelTamanhoES property value.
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
 * Return the CSILabelValorDefault property value.
 */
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
/**
 * Return the CSILabelValorNeutro property value.
 */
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
/**
 * Return the CSIPanelOrdemData property value.
 */
private CSIPanel getCSIPanelOrdemData() {
	// The combos are laid out DIA, MES, ANO at columns 1 to 3. That layout is fixed, and the item
	// chosen in each combo, not its place on screen, sets the stored order.
	if (ivjCSIPanelOrdemData == null) {
		try {
			ivjCSIPanelOrdemData = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelOrdemData.setName("CSIPanelOrdemData");
			ivjCSIPanelOrdemData.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIComboMES = new java.awt.GridBagConstraints();
			constraintsCSIComboMES.gridx = 2; constraintsCSIComboMES.gridy = 1;
			constraintsCSIComboMES.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboMES.weightx = 1.0;
			constraintsCSIComboMES.insets = new java.awt.Insets(12, 6, 12, 0);
			getCSIPanelOrdemData().add(getCSIComboMES(), constraintsCSIComboMES);

			java.awt.GridBagConstraints constraintsCSIComboDIA = new java.awt.GridBagConstraints();
			constraintsCSIComboDIA.gridx = 1; constraintsCSIComboDIA.gridy = 1;
			constraintsCSIComboDIA.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboDIA.weightx = 1.0;
			constraintsCSIComboDIA.insets = new java.awt.Insets(12, 12, 12, 0);
			getCSIPanelOrdemData().add(getCSIComboDIA(), constraintsCSIComboDIA);

			java.awt.GridBagConstraints constraintsCSIComboANO = new java.awt.GridBagConstraints();
			constraintsCSIComboANO.gridx = 3; constraintsCSIComboANO.gridy = 1;
			constraintsCSIComboANO.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboANO.weightx = 1.0;
			constraintsCSIComboANO.insets = new java.awt.Insets(12, 6, 12, 12);
			getCSIPanelOrdemData().add(getCSIComboANO(), constraintsCSIComboANO);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelOrdemData;
}
/**
 * Return the CSIPanelOrdemHora property value.
 */
private CSIPanel getCSIPanelOrdemHora() {
	// The hour, minute and second combos sit in columns 0 to 2. They start disabled until the hour
	// option is ticked.
	if (ivjCSIPanelOrdemHora == null) {
		try {
			ivjCSIPanelOrdemHora = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelOrdemHora.setName("CSIPanelOrdemHora");
			ivjCSIPanelOrdemHora.setPreferredSize(new java.awt.Dimension(306, 45));
			ivjCSIPanelOrdemHora.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanelOrdemHora.setMinimumSize(new java.awt.Dimension(306, 45));

			java.awt.GridBagConstraints constraintsCSIComboHora = new java.awt.GridBagConstraints();
			constraintsCSIComboHora.gridx = 0; constraintsCSIComboHora.gridy = 0;
			constraintsCSIComboHora.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboHora.weightx = 1.0;
			constraintsCSIComboHora.insets = new java.awt.Insets(12, 12, 12, 0);
			getCSIPanelOrdemHora().add(getCSIComboHora(), constraintsCSIComboHora);

			java.awt.GridBagConstraints constraintsCSIComboMinuto = new java.awt.GridBagConstraints();
			constraintsCSIComboMinuto.gridx = 1; constraintsCSIComboMinuto.gridy = 0;
			constraintsCSIComboMinuto.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboMinuto.weightx = 1.0;
			constraintsCSIComboMinuto.insets = new java.awt.Insets(12, 6, 12, 0);
			getCSIPanelOrdemHora().add(getCSIComboMinuto(), constraintsCSIComboMinuto);

			java.awt.GridBagConstraints constraintsCSIComboSegundo = new java.awt.GridBagConstraints();
			constraintsCSIComboSegundo.gridx = 2; constraintsCSIComboSegundo.gridy = 0;
			constraintsCSIComboSegundo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIComboSegundo.weightx = 1.0;
			constraintsCSIComboSegundo.insets = new java.awt.Insets(12, 6, 12, 12);
			getCSIPanelOrdemHora().add(getCSIComboSegundo(), constraintsCSIComboSegundo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelOrdemHora;
}
/**
 * Return the CSIPanelPainelPropriedades2 property value.
 */
private CSIPanel getCSIPanelPainelPropriedades2() {
	// Row 0 holds the separator and the year digits, row 1 the date order, row 2 the hour check
	// box, row 3 the hour separator and row 4 the hour combos.
	if (ivjCSIPanelPainelPropriedades2 == null) {
		try {
			ivjCSIPanelPainelPropriedades2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
			ivjCSIPanelPainelPropriedades2.setPreferredSize(new java.awt.Dimension(270, 160));
			ivjCSIPanelPainelPropriedades2.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelPainelPropriedades2.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanelPainelPropriedades2.setMinimumSize(new java.awt.Dimension(270, 160));

			java.awt.GridBagConstraints constraintsCSILabelSeparador = new java.awt.GridBagConstraints();
			constraintsCSILabelSeparador.gridx = 0; constraintsCSILabelSeparador.gridy = 0;
			constraintsCSILabelSeparador.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSILabelSeparador(), constraintsCSILabelSeparador);

			java.awt.GridBagConstraints constraintsCSITextFieldSeparador = new java.awt.GridBagConstraints();
			constraintsCSITextFieldSeparador.gridx = 1; constraintsCSITextFieldSeparador.gridy = 0;
			constraintsCSITextFieldSeparador.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldSeparador.weightx = 1.0;
			constraintsCSITextFieldSeparador.ipadx = 5;
			constraintsCSITextFieldSeparador.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSITextFieldSeparador(), constraintsCSITextFieldSeparador);

			java.awt.GridBagConstraints constraintsCSILabelSeparadorQtdDigitosAno = new java.awt.GridBagConstraints();
			constraintsCSILabelSeparadorQtdDigitosAno.gridx = 2; constraintsCSILabelSeparadorQtdDigitosAno.gridy = 0;
			constraintsCSILabelSeparadorQtdDigitosAno.insets = new java.awt.Insets(12, 6, 0, 0);
			getCSIPanelPainelPropriedades2().add(getCSILabelSeparadorQtdDigitosAno(), constraintsCSILabelSeparadorQtdDigitosAno);

			java.awt.GridBagConstraints constraintsCSIPanelOrdemData = new java.awt.GridBagConstraints();
			constraintsCSIPanelOrdemData.gridx = 0; constraintsCSIPanelOrdemData.gridy = 1;
			constraintsCSIPanelOrdemData.gridwidth = 4;
			constraintsCSIPanelOrdemData.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelOrdemData.weightx = 1.0;
			constraintsCSIPanelOrdemData.weighty = 1.0;
			constraintsCSIPanelOrdemData.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSIPanelOrdemData(), constraintsCSIPanelOrdemData);

			java.awt.GridBagConstraints constraintsCSIGenericDigitosAno = new java.awt.GridBagConstraints();
			constraintsCSIGenericDigitosAno.gridx = 3; constraintsCSIGenericDigitosAno.gridy = 0;
			constraintsCSIGenericDigitosAno.weightx = 1.0;
			constraintsCSIGenericDigitosAno.ipadx = 5;
			constraintsCSIGenericDigitosAno.insets = new java.awt.Insets(12, 6, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSIGenericDigitosAno(), constraintsCSIGenericDigitosAno);

			java.awt.GridBagConstraints constraintsCSIPanelOrdemHora = new java.awt.GridBagConstraints();
			constraintsCSIPanelOrdemHora.gridx = 0; constraintsCSIPanelOrdemHora.gridy = 4;
			constraintsCSIPanelOrdemHora.gridwidth = 4;
			constraintsCSIPanelOrdemHora.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelOrdemHora.weightx = 1.0;
			constraintsCSIPanelOrdemHora.weighty = 1.0;
			constraintsCSIPanelOrdemHora.insets = new java.awt.Insets(6, 12, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSIPanelOrdemHora(), constraintsCSIPanelOrdemHora);

			java.awt.GridBagConstraints constraintsCSISeparadorHora = new java.awt.GridBagConstraints();
			constraintsCSISeparadorHora.gridx = 0; constraintsCSISeparadorHora.gridy = 3;
			constraintsCSISeparadorHora.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSISeparadorHora(), constraintsCSISeparadorHora);

			java.awt.GridBagConstraints constraintsCSICheckBoxConsideraHora = new java.awt.GridBagConstraints();
			constraintsCSICheckBoxConsideraHora.gridx = 0; constraintsCSICheckBoxConsideraHora.gridy = 2;
			constraintsCSICheckBoxConsideraHora.gridwidth = 3;
			constraintsCSICheckBoxConsideraHora.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSICheckBoxConsideraHora.insets = new java.awt.Insets(12, 12, 0, 0);
			getCSIPanelPainelPropriedades2().add(getCSICheckBoxConsideraHora(), constraintsCSICheckBoxConsideraHora);

			java.awt.GridBagConstraints constraintsCSITextFieldSeparadorHora = new java.awt.GridBagConstraints();
			constraintsCSITextFieldSeparadorHora.gridx = 1; constraintsCSITextFieldSeparadorHora.gridy = 3;
			constraintsCSITextFieldSeparadorHora.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldSeparadorHora.weightx = 1.0;
			constraintsCSITextFieldSeparadorHora.ipadx = 5;
			constraintsCSITextFieldSeparadorHora.insets = new java.awt.Insets(12, 0, 0, 12);
			getCSIPanelPainelPropriedades2().add(getCSITextFieldSeparadorHora(), constraintsCSITextFieldSeparadorHora);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelPainelPropriedades2;
}
/**
 * Return the CSIPanelPropsPanel1 property value.
 */
private CSIPanel getCSIPanelPropsPanel1() {
	// Holds the name, the derived I/O size and the default value, in rows 0 to 2.
	if (ivjCSIPanelPropsPanel1 == null) {
		try {
			ivjCSIPanelPropsPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
			ivjCSIPanelPropsPanel1.setPreferredSize(new java.awt.Dimension(420, 30));
			ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelPropsPanel1.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanelPropsPanel1.setMinimumSize(new java.awt.Dimension(420, 30));

			java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
			constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
			constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 12);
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
			constraintsCSILabelValorDefault.gridx = 0; constraintsCSILabelValorDefault.gridy = 2;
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
 * Return the CSIPanelUsarDelimitador property value.
 */
private CSIPanel getCSIPanelUsarDelimitador() {
	// The check box spans row 0. The left and right delimiter labels and fields sit in rows 1 and
	// 2.
	if (ivjCSIPanelUsarDelimitador == null) {
		try {
			ivjCSIPanelUsarDelimitador = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjCSIPanelUsarDelimitador.setName("CSIPanelUsarDelimitador");
			ivjCSIPanelUsarDelimitador.setPreferredSize(new java.awt.Dimension(439, 20));
			ivjCSIPanelUsarDelimitador.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelUsarDelimitador.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanelUsarDelimitador.setMinimumSize(new java.awt.Dimension(439, 20));

			java.awt.GridBagConstraints constraintsCSICheckBoxUsarDelimitadores = new java.awt.GridBagConstraints();
			constraintsCSICheckBoxUsarDelimitadores.gridx = 0; constraintsCSICheckBoxUsarDelimitadores.gridy = 0;
			constraintsCSICheckBoxUsarDelimitadores.gridwidth = 3;
			constraintsCSICheckBoxUsarDelimitadores.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSICheckBoxUsarDelimitadores.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIPanelUsarDelimitador().add(getCSICheckBoxUsarDelimitadores(), constraintsCSICheckBoxUsarDelimitadores);

			java.awt.GridBagConstraints constraintsCSILabelDelimitadorEsq = new java.awt.GridBagConstraints();
			constraintsCSILabelDelimitadorEsq.gridx = 0; constraintsCSILabelDelimitadorEsq.gridy = 1;
			constraintsCSILabelDelimitadorEsq.insets = new java.awt.Insets(6, 12, 6, 12);
			getCSIPanelUsarDelimitador().add(getCSILabelDelimitadorEsq(), constraintsCSILabelDelimitadorEsq);

			java.awt.GridBagConstraints constraintsCSIDelimitadorDIR = new java.awt.GridBagConstraints();
			constraintsCSIDelimitadorDIR.gridx = 0; constraintsCSIDelimitadorDIR.gridy = 2;
			constraintsCSIDelimitadorDIR.insets = new java.awt.Insets(0, 0, 12, 12);
			getCSIPanelUsarDelimitador().add(getCSIDelimitadorDIR(), constraintsCSIDelimitadorDIR);

			java.awt.GridBagConstraints constraintsCSITextFieldDelimitadorEsq = new java.awt.GridBagConstraints();
			constraintsCSITextFieldDelimitadorEsq.gridx = 1; constraintsCSITextFieldDelimitadorEsq.gridy = 1;
			constraintsCSITextFieldDelimitadorEsq.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldDelimitadorEsq.weightx = 1.0;
			constraintsCSITextFieldDelimitadorEsq.insets = new java.awt.Insets(6, 0, 6, 12);
			getCSIPanelUsarDelimitador().add(getCSITextFieldDelimitadorEsq(), constraintsCSITextFieldDelimitadorEsq);

			java.awt.GridBagConstraints constraintscSITextFieldDelimitadorDir = new java.awt.GridBagConstraints();
			constraintscSITextFieldDelimitadorDir.gridx = 1; constraintscSITextFieldDelimitadorDir.gridy = 2;
			constraintscSITextFieldDelimitadorDir.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscSITextFieldDelimitadorDir.weightx = 1.0;
			constraintscSITextFieldDelimitadorDir.insets = new java.awt.Insets(0, 0, 12, 12);
			getCSIPanelUsarDelimitador().add(getcSITextFieldDelimitadorDir(), constraintscSITextFieldDelimitadorDir);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelUsarDelimitador;
}
/**
 * Return the CSIRadioButtonIgnorar property value.
 */
private CSIRadioButton getCSIRadioButtonIgnorar() {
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
 * Return the CSIRadioButtonNulo property value.
 */
private CSIRadioButton getCSIRadioButtonNulo() {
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
 * Return the CSIRadioButtonUtilizarDefault property value.
 */
private CSIRadioButton getCSIRadioButtonUtilizarDefault() {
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
 * Return the CSISeparadorHora property value.
 */
private CSILabel getCSISeparadorHora() {
	if (ivjCSISeparadorHora == null) {
		try {
			ivjCSISeparadorHora = new CSILabel();
			ivjCSISeparadorHora.setName("CSISeparadorHora");
			ivjCSISeparadorHora.setText("Separador:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSISeparadorHora;
}
/**
 * Return the CSITextFieldSeparador property value.
 */
private CSIGenericBean getCSITextFieldSeparador() {
	// Whether this field is blank after trimming decides whether the size gets +4 or +6. Every
	// text change recomputes the size.
	if (ivjCSITextFieldSeparador == null) {
		try {
			ivjCSITextFieldSeparador = new com.fensaro.services.gui.dataInput.CSIGenericBean();
			ivjCSITextFieldSeparador.setName("CSITextFieldSeparador");
			ivjCSITextFieldSeparador.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
			ivjCSITextFieldSeparador.setMask("&");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldSeparador;
}
/**
 * Return the CSITextNome property value.
 */
private CSIText getCSITextNome() {
	// The name is trimmed before it is validated and before it is stored.
	if (ivjCSITextNome == null) {
		try {
			ivjCSITextNome = new com.fensaro.services.gui.dataInput.CSIText();
			ivjCSITextNome.setName("CSITextNome");
			ivjCSITextNome.setTamanho(100);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextNome;
}
/**
 * Return the CSITextTamanhoES property value.
 */
private CSIGenericBean getCSITextTamanhoES() {
	// Holds the derived I/O size as text. Every handler that changes the size writes it here, and
	// the OK handler parses it.
	if (ivjCSITextTamanhoES == null) {
		try {
			ivjCSITextTamanhoES = new com.fensaro.services.gui.dataInput.CSIGenericBean();
			ivjCSITextTamanhoES.setName("CSITextTamanhoES");
			ivjCSITextTamanhoES.setMask("###");
			ivjCSITextTamanhoES.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextTamanhoES;
}
/**
 * Return the CSITextValorDefault property value.
 */
private CSIText getCSITextValorDefault() {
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
 * Return the CSITextValorNeutro property value.
 */
private CSIText getCSITextValorNeutro() {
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
 * Return the JPanel1 property value.
 */
private CSIPanel getJPanel1() {
	// Groups the neutral check box, the value field and the three action buttons, which
	// carregaInterface and the check box handler enable together.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(1435, 70));
			ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel1.setLayout(new java.awt.GridBagLayout());
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(1435, 70));

			java.awt.GridBagConstraints constraintsCSICheckBoxElemNeutro = new java.awt.GridBagConstraints();
			constraintsCSICheckBoxElemNeutro.gridx = 0; constraintsCSICheckBoxElemNeutro.gridy = 0;
			constraintsCSICheckBoxElemNeutro.gridwidth = 4;
			constraintsCSICheckBoxElemNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSICheckBoxElemNeutro.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSICheckBoxElemNeutro.insets = new java.awt.Insets(12, 12, 0, 12);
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
			constraintsCSITextValorNeutro.weighty = 1.0;
			constraintsCSITextValorNeutro.insets = new java.awt.Insets(4, 4, 0, 15);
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
			constraintsCSIRadioButtonIgnorar.insets = new java.awt.Insets(6, 6, 12, 0);
			getJPanel1().add(getCSIRadioButtonIgnorar(), constraintsCSIRadioButtonIgnorar);

			java.awt.GridBagConstraints constraintsCSIRadioButtonUtilizarDefault = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonUtilizarDefault.gridx = 3; constraintsCSIRadioButtonUtilizarDefault.gridy = 2;
			constraintsCSIRadioButtonUtilizarDefault.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonUtilizarDefault.insets = new java.awt.Insets(6, 6, 12, 0);
			getJPanel1().add(getCSIRadioButtonUtilizarDefault(), constraintsCSIRadioButtonUtilizarDefault);

			java.awt.GridBagConstraints constraintsCSIRadioButtonNulo = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonNulo.gridx = 4; constraintsCSIRadioButtonNulo.gridy = 2;
			constraintsCSIRadioButtonNulo.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonNulo.insets = new java.awt.Insets(6, 6, 12, 12);
			getJPanel1().add(getCSIRadioButtonNulo(), constraintsCSIRadioButtonNulo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JTabbedPaneCampoTexto property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getJTabbedPaneCampoTexto() {
	// Index 0 is the properties page and index 1 the mask page. The rest of the class addresses
	// the tabs by these indices, and the titles are replaced by translated texts.
	if (ivjJTabbedPaneCampoTexto == null) {
		try {
			ivjJTabbedPaneCampoTexto = new javax.swing.JTabbedPane();
			ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
			ivjJTabbedPaneCampoTexto.setPreferredSize(new java.awt.Dimension(1450, 700));
			ivjJTabbedPaneCampoTexto.setMinimumSize(new java.awt.Dimension(1450, 700));
			ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
			ivjJTabbedPaneCampoTexto.insertTab("PageMascaras", null, getPageMascaras(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPaneCampoTexto;
}
/** Metodo get do objecto da mascara de cadastro basico
 */
public MascaraCadastroBasico getMCB() {
	return mcb;
}
/** Gestor de mensagens de alerta
 *
 */
public CSIMessageManager getMessageManager() {
	return messageManager;
}
/**
 * Return the PageMascaras property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPageMascaras() {
	// The page holds only the attribute tree, centred in a BorderLayout.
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
 * Return the PagePropriedades property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPagePropriedades() {
	// The name and size panel spans row 0. The date panel and alignment share row 1, delimiters
	// take row 2 and the neutral element row 3.
	if (ivjPagePropriedades == null) {
		try {
			ivjPagePropriedades = new javax.swing.JPanel();
			ivjPagePropriedades.setName("PagePropriedades");
			ivjPagePropriedades.setToolTipText("");
			ivjPagePropriedades.setPreferredSize(new java.awt.Dimension(1700, 427));
			ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());
			ivjPagePropriedades.setMinimumSize(new java.awt.Dimension(1700, 427));

			java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades2 = new java.awt.GridBagConstraints();
			constraintsCSIPanelPainelPropriedades2.gridx = 0; constraintsCSIPanelPainelPropriedades2.gridy = 1;
			constraintsCSIPanelPainelPropriedades2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelPainelPropriedades2.weightx = 1.0;
			constraintsCSIPanelPainelPropriedades2.weighty = 1.0;
			constraintsCSIPanelPainelPropriedades2.insets = new java.awt.Insets(6, 12, 6, 3);
			getPagePropriedades().add(getCSIPanelPainelPropriedades2(), constraintsCSIPanelPainelPropriedades2);

			java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanelPropsPanel1.gridx = 0; constraintsCSIPanelPropsPanel1.gridy = 0;
			constraintsCSIPanelPropsPanel1.gridwidth = 2;
			constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelPropsPanel1.weightx = 1.0;
			constraintsCSIPanelPropsPanel1.weighty = 1.0;
			constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 6, 12);
			getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

			java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
			constraintsCSIAlinhamento.gridx = 1; constraintsCSIAlinhamento.gridy = 1;
			constraintsCSIAlinhamento.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIAlinhamento.weighty = 1.0;
			constraintsCSIAlinhamento.insets = new java.awt.Insets(3, 3, 5, 12);
			getPagePropriedades().add(getCSIAlinhamento(), constraintsCSIAlinhamento);

			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 2;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(6, 12, 6, 12);
			getPagePropriedades().add(getJPanel1(), constraintsJPanel1);

			java.awt.GridBagConstraints constraintsCSIPanelUsarDelimitador = new java.awt.GridBagConstraints();
			constraintsCSIPanelUsarDelimitador.gridx = 0; constraintsCSIPanelUsarDelimitador.gridy = 2;
			constraintsCSIPanelUsarDelimitador.gridwidth = 2;
			constraintsCSIPanelUsarDelimitador.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelUsarDelimitador.weightx = 1.0;
			constraintsCSIPanelUsarDelimitador.weighty = 1.0;
			constraintsCSIPanelUsarDelimitador.insets = new java.awt.Insets(6, 12, 6, 12);
			getPagePropriedades().add(getCSIPanelUsarDelimitador(), constraintsCSIPanelUsarDelimitador);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPagePropriedades;
}

/**
 * As exceções da montagem da tela são ignoradas.
 */
private void handleException(java.lang.Throwable exception) {
}
/** Internacionalização dos textos desta tela
 */
public void inicializaInternacionalizacao() {

	// The whole block sits in one try, so the first missing key skips every text after it. Later
	// labels keep their built-in texts, and unfilled array entries stay empty.
	try {
		// Título da janela e dos botões Ok e Cancelar //
		setTitle( colecaoConstante.busca("TIT_TELA_CAMPO_DATA") );
		getCSIButtonOk().setText( colecaoConstante.busca("BTN_OK") );
		getCSIButtonCancel().setText( colecaoConstante.busca("BTN_CANCELAR") );

		// Títulos das tabs /
		getJTabbedPaneCampoTexto().setTitleAt(0, colecaoConstante.busca("PROPRIEDADES") );
		getJTabbedPaneCampoTexto().setTitleAt(1, colecaoConstante.busca("DEFINIR_MASCARA") );

		// Textos da página de propriedades do campo //
		// Nome //
		getCSILabelNome().setText( colecaoConstante.busca("LABEL_NOME") );
		// Tamanho E/S //
		getCSILabelTamanhoES().setText( colecaoConstante.busca("LABEL_TAM_ES") );
		// Separador //
		getCSILabelSeparadorQtdDigitosAno().setText( colecaoConstante.busca("LABEL_DIGITOS") );
		getCSILabelSeparador().setText( colecaoConstante.busca("LABEL_SEPARADOR") );
		// Valor do elemento neutro //
		getCSILabelValorNeutro().setText( colecaoConstante.busca("LABEL_ELEM_NEUTRO") );
		getCSICheckBoxElemNeutro().setText( colecaoConstante.busca("CHEKBOX_ELEM_NEUTRO") );
		// Ordem das datas //
		getCSIPanelOrdemData().setBorder(javax.swing.BorderFactory.createTitledBorder(colecaoConstante.busca("ORDEM_DATA")));
		// Alinhamento no campo //
		getCSIAlinhamento().inicializaInternacionalizacao(colecaoConstante);
		// Treeview //
		getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);

		getCSILabelAcaoTomada().setText( colecaoConstante.busca("LABEL_ACAO_TOMADA") );
		getCSILabelValorDefault().setText( colecaoConstante.busca("LABEL_VALOR_DEFAULT") );
		getCSIRadioButtonIgnorar().setText( colecaoConstante.busca("RADIO_BUTTON_IGNORAR") );
		getCSIRadioButtonUtilizarDefault().setText( colecaoConstante.busca("RADIO_BUTTON_UTILIZAR_DEFAULT") );
		getCSIRadioButtonNulo().setText( colecaoConstante.busca("RADIO_BUTTON_NULO") );
		getCSICheckBoxConsideraHora().setText( colecaoConstante.busca("LABEL_CHECK_BOX_CONSIDERA_HORA") ); 
		getCSICheckBoxUsarDelimitadores().setText( colecaoConstante.busca("LABEL_CHECK_BOX_USO_DELIMITADORES") ); 
		getCSILabelDelimitadorEsq().setText( colecaoConstante.busca("LBL_DEL_ESQ") );
		getCSIDelimitadorDIR().setText( colecaoConstante.busca("LBL_DEL_DIR") );	
		// Montagem dos conteúdos
		conteudoData[0] = colecaoConstante.busca("DIA");
		// Index 0, 1 and 2 of the date array hold the DIA, MES and ANO labels, and the hour array
		// holds HORA, MINUTO and SEGUNDO in the same way. carregaInterface copies them into the
		// combos in this order.
		conteudoData[1] = colecaoConstante.busca("MES");
		conteudoData[2] = colecaoConstante.busca("ANO");
		conteudoHora[0] = colecaoConstante.busca("HORA");
		conteudoHora[1] = colecaoConstante.busca("MINUTO");
		conteudoHora[2] = colecaoConstante.busca("SEGUNDO");
		// Caractere que define o ano
		caractereAno = colecaoConstante.busca("CHAR_ANO");


	} catch ( ExcecaoObjetoInexistente e ) {}
};
/**
 * Connects the events going into the buttons and text fields and wire them to
 * their receiving methods.
 */
private void initConnections() throws java.lang.Exception {
	// Every control reports to the single ivjEventHandler. OK, Cancel and the neutral box are
	// handled through action events. The size, year-digit and separator fields are handled through
	// text events.
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIComboMES().addActionListener(ivjEventHandler);
	((JTextField) getCSITextFieldSeparador()).addActionListener(ivjEventHandler);
	((java.awt.Component) getCSITextFieldSeparador()).addFocusListener(ivjEventHandler);
	getCSIComboANO().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	getCSIComboDIA().addActionListener(ivjEventHandler);
	getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
	getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
	getCSITextTamanhoES().addTextListener(ivjEventHandler);
	getCSIGenericDigitosAno().addTextListener(ivjEventHandler);
	getCSITextFieldSeparador().addTextListener(ivjEventHandler);			
	getCSICheckBoxUsarDelimitadores().addActionListener(ivjEventHandler);
	getCSICheckBoxConsideraHora().addActionListener(ivjEventHandler);
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIComboMES().addActionListener(ivjEventHandler);
	((JTextField) getCSITextFieldSeparador()).addActionListener(ivjEventHandler);
	((java.awt.Component) getCSITextFieldSeparador()).addFocusListener(ivjEventHandler);
	getCSIComboANO().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	getCSIComboDIA().addActionListener(ivjEventHandler);
	getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
	getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
	getCSITextTamanhoES().addTextListener(ivjEventHandler);
	getCSIGenericDigitosAno().addTextListener(ivjEventHandler);
	getCSITextFieldSeparador().addTextListener(ivjEventHandler);			
	getCSICheckBoxUsarDelimitadores().addActionListener(ivjEventHandler);
	getCSICheckBoxConsideraHora().addActionListener(ivjEventHandler);
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIComboMES().addActionListener(ivjEventHandler);
	((JTextField) getCSITextFieldSeparador()).addActionListener(ivjEventHandler);
	((java.awt.Component) getCSITextFieldSeparador()).addFocusListener(ivjEventHandler);
	getCSIComboANO().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	getCSIComboDIA().addActionListener(ivjEventHandler);
	getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
	getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
	getCSITextTamanhoES().addTextListener(ivjEventHandler);
	getCSIGenericDigitosAno().addTextListener(ivjEventHandler);
	getCSITextFieldSeparador().addTextListener(ivjEventHandler);			
	// The item listeners on the two check boxes are what route their toggles to connEtoC12 and
	// connEtoC14.
	getCSICheckBoxUsarDelimitadores().addItemListener(ivjEventHandler);
	getCSICheckBoxConsideraHora().addItemListener(ivjEventHandler);
}
/** Initialize the class.
 *
 */
private void initialize() {
	// The content pane is built through the lazy getters and then the listeners are wired. The
	// translation runs after the try, so it runs even if building failed.
	try {
		setName("TelaCampoData");
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
		setSize(492, 676);
		setTitle("Campo Data");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	inicializaInternacionalizacao();
}
/** Programa principal de teste da Tela
 *
 */
public static void main(java.lang.String[] args) {
	// A standalone launcher that shows an empty dialog and ends the JVM when its window closes.
	try {
		TelaCampoData aTelaCampoData;
			aTelaCampoData = new TelaCampoData();
  		aTelaCampoData.setModal(true);
			aTelaCampoData.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aTelaCampoData.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	private void setAmostra() {
		
		String amostra = new String( "" );
		//montar a amostra como uma mascara
		
		if ( getCSIComboDIA().getSelectedIndex() == 0 ) {
			amostra = amostra.concat( amostraData[0] );
		}
		else {
			if ( getCSIComboDIA().getSelectedIndex() == 1 ) {
				amostra = amostra.concat( amostraData[1] );
			}
			else {
				// Se o valor selecionado é 2 adiciona formatoAno que é uma variavel setada
				// apos a digitação de uma quantidade valida de digitos para configurar o ano
				amostra = amostra.concat( formatoAno);
			}
		}
		
		amostra = amostra.concat( new StringBuffer(" ").append( ((JTextComponent ) getCSITextFieldSeparador()).getText() ).append(" ").toString() );
		
		if ( getCSIComboMES().getSelectedIndex() == 0 ) {
			amostra = amostra.concat( amostraData[0] );
		}
		else {
			if ( getCSIComboMES().getSelectedIndex() == 1 ) {
				amostra = amostra.concat( amostraData[1] );
			}
			else {
				amostra = amostra.concat( formatoAno );
			}
		}  
		
		amostra = amostra.concat( new StringBuffer(" ").append( ((JTextComponent ) getCSITextFieldSeparador()).getText() ).append(" ").toString() );

		if ( getCSIComboANO().getSelectedIndex() == 0 ) {
			amostra = amostra.concat( amostraData[0] );
		}
		else {
			if ( getCSIComboANO().getSelectedIndex() == 1 ){
				amostra = amostra.concat( amostraData[1] );
			}
			else {
				amostra = amostra.concat(formatoAno);
			}
		}
	}
/** Seta o objecto do campo parametrizado
 */
public void setCampo(CampoData campo) {
	this.campo = campo;
}
/** Seta o objecto da coleção de constantes utilizadas nesta tela e no programa
 */
public void setColecaoConstante(ColecaoConstante colecao) {
	colecaoConstante = colecao;
}
/** Seta da máscara de cadatro básico
 */
public void setMCB(MascaraCadastroBasico mcb) {
	this.mcb = mcb;
}
/** Seta o gestor da mensagens de alerta
 */
public void setMessageManager(CSIMessageManager messageManager) {
   this.messageManager = messageManager;
}
/** Apresenta caixa de mensagem de alerta
 *
 */
private void showAlerta(String msg)
{
   // Looks up the message, the title and the button text by key. If any key is missing, no alert
   // is shown at all.
   try 
   {
		getMessageManager().mostraMensagemAlerta(colecaoConstante.busca(msg),
							colecaoConstante.busca("TITULO_ALERTA"),colecaoConstante.busca("BTN_OK") );
   }
   catch ( ExcecaoObjetoInexistente e ){}
}
	/**
	 * Routes the delimiter check box toggle to its handler, and drops any error it throws.
	 */
	private void connEtoC12(java.awt.event.ItemEvent arg1) {
		try {
			this.cSICheckBoxUsarDelimitadores_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC14(java.awt.event.ItemEvent arg1) {
		try {
			this.cSICheckBoxConsideraHora_ItemStateChanged1(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
/**
 * Adds 9 to the size when the hour option is ticked and subtracts 9 when it is unticked, and
 * enables or disables the hour controls to match.
 */
public void cSICheckBoxConsideraHora_ItemStateChanged1(java.awt.event.ItemEvent itemEvent) {
	if (inicializacaoHora)
	{
		inicializacaoHora=false;			// Por causa da inicializacao automatica
	}
	else
	{
		System.out.println("INICIO TAMANHO_EXTRA: 9");
		// The current size is parsed before any control changes. An empty size throws, and
		// connEtoC14 drops it, leaving the hour controls as they were.
		int TAMANHO = Integer.parseInt( ((JTextComponent) getCSITextTamanhoES()).getText().trim() );
		int tamanho = 0;
		System.out.println(new StringBuffer("INICIO TAMANHO: ").append(TAMANHO).toString());

		if (getCSICheckBoxConsideraHora().isSelected() ) {
			getCSITextFieldSeparadorHora().habilita();
			getCSIComboHora().habilita();
			getCSIComboMinuto().habilita();
			getCSIComboSegundo().habilita();
			// Example: a size of 10 becomes 19 when the hour option is ticked.
			tamanho = TAMANHO+9;
		}
		else {
			getCSITextFieldSeparadorHora().desabilita();
			getCSIComboHora().desabilita();
			getCSIComboMinuto().desabilita();
			getCSIComboSegundo().desabilita();
			// Example: 19 goes back to 10. There is no lower bound, so 6 becomes -3, which the OK
			// handler rejects as not positive.
			tamanho = TAMANHO-9;
		}
		getCSITextTamanhoES().habilita();
		getCSITextTamanhoES().setValor(new StringBuffer("").append(tamanho).toString());
		getCSITextTamanhoES().desabilita();
	}
}
/**
 * After its first event, the handler enables both delimiter fields when the box is ticked and
 * disables them otherwise.
 */
public void cSICheckBoxUsarDelimitadores_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	if (inicializacaoDelimitadores)	{
		inicializacaoDelimitadores = false;			// Por causa da inicializacao automatica
	}
	else {
		if ( getCSICheckBoxUsarDelimitadores().isSelected() ) {
			getCSITextFieldDelimitadorEsq().habilita();
			getcSITextFieldDelimitadorDir().habilita();
		}
		else {
			getCSITextFieldDelimitadorEsq().desabilita();
			getcSITextFieldDelimitadorDir().desabilita();
		}
	}
}
/**
 * Return the cSITextFieldDelimitadorDir property value.
 */
private CSIText getcSITextFieldDelimitadorDir() {
	// The right delimiter is written to campo only when delimiters are used. It must hold a
	// non-blank character when they are.
	if (ivjcSITextFieldDelimitadorDir == null) {
		try {
			ivjcSITextFieldDelimitadorDir = new com.fensaro.services.gui.dataInput.CSIText();
			ivjcSITextFieldDelimitadorDir.setName("cSITextFieldDelimitadorDir");
			ivjcSITextFieldDelimitadorDir.setPreferredSize(new java.awt.Dimension(5, 19));
			ivjcSITextFieldDelimitadorDir.setTamanho(40);
			ivjcSITextFieldDelimitadorDir.setMaximumSize(new java.awt.Dimension(5, 19));
			ivjcSITextFieldDelimitadorDir.setMinimumSize(new java.awt.Dimension(5, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcSITextFieldDelimitadorDir;
}
/**
 * Return the CSITextFieldDelimitadorEsq property value.
 */
private CSIText getCSITextFieldDelimitadorEsq() {
	if (ivjCSITextFieldDelimitadorEsq == null) {
		try {
			ivjCSITextFieldDelimitadorEsq = new com.fensaro.services.gui.dataInput.CSIText();
			ivjCSITextFieldDelimitadorEsq.setName("CSITextFieldDelimitadorEsq");
			ivjCSITextFieldDelimitadorEsq.setPreferredSize(new java.awt.Dimension(5, 19));
			ivjCSITextFieldDelimitadorEsq.setTamanho(40);
			ivjCSITextFieldDelimitadorEsq.setMaximumSize(new java.awt.Dimension(5, 19));
			ivjCSITextFieldDelimitadorEsq.setMinimumSize(new java.awt.Dimension(5, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldDelimitadorEsq;
}
/**
 * Return the CSITextFieldSeparadorHora property value.
 */
private CSIText getCSITextFieldSeparadorHora() {
	// Enabled only while the hour option is ticked. Its stored value is loaded by carregaInterface
	// but not written back by the OK handler.
	if (ivjCSITextFieldSeparadorHora == null) {
		try {
			ivjCSITextFieldSeparadorHora = new com.fensaro.services.gui.dataInput.CSIText();
			ivjCSITextFieldSeparadorHora.setName("CSITextFieldSeparadorHora");
			ivjCSITextFieldSeparadorHora.setPreferredSize(new java.awt.Dimension(15, 19));
			ivjCSITextFieldSeparadorHora.setTamanho(1);
			ivjCSITextFieldSeparadorHora.setMaximumSize(new java.awt.Dimension(100, 19));
			ivjCSITextFieldSeparadorHora.setMinimumSize(new java.awt.Dimension(15, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldSeparadorHora;
}
}
