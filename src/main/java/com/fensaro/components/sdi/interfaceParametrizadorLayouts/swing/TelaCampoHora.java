/*
 * Modal Swing dialog that edits one CampoHora layout field: its external name, input/output size,
 * separator, time format, alignment, neutral-element handling, delimiters and, on a second tab, an
 * attribute chosen in a CSIArvoreAtributos tree. The argument constructor builds the widgets,
 * takes the class name, MCB and field from Ponte's static getters, and copies the field into the
 * widgets in carregaInterface. IvjEventHandler routes widget events through the connEto wrappers
 * to the handler methods. Ok validates the widgets, writes them back into the same field object
 * and passes it to Ponte.getListener().confirma, while Cancel calls cancela; both then dispose the
 * dialog.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoHora;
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
import com.ibm.mask.imask.EditableCharacter;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

public class TelaCampoHora extends CSIDialog implements IntConstantesParametrizador
{
	/**
	 * Used only by showAlerta to display validation alerts, so it must be set before the user can
	 * press Ok.
	 */
	CSIMessageManager messageManager = null;
	String classeAssociada = null;
	/**
	 * Source of every translated text: inicializaInternacionalizacao and showAlerta look up keys
	 * in it, so the argument constructor stores it before initialize runs.
	 */
	private ColecaoConstante colecaoConstante;  
	private boolean clicouEmOk = false;
	/**
	 * The field being edited. carregaInterface reads it and the Ok handler changes this same
	 * object in place before handing it to the listener, so the caller gets its own instance back,
	 * now modified.
	 */
	private CampoHora campo = null;
	/**
	 * Passed unchanged to the attribute tree in carregaArvoreDiretorios together with the field
	 * and classeAssociada.
	 */
	private MascaraCadastroBasico mcb = null;
	/**
	 * Entries of the format combo, loaded in this order by carregaInterface; the length of the
	 * chosen entry also feeds the size computed on Ok.
	 */
	private static final String[] formatos = {"hhmmss","hhmm"};
	private JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSICombo ivjCSIComboFormato = null;
	private CSILabel ivjCSILabelFormato = null;
	private CSILabel ivjCSILabelSeparador = null;
	private CSIPanel ivjCSIPanelPainelPropriedades2 = null;
	private JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private JPanel ivjPageMascaras = null;
	private JPanel ivjPagePropriedades = null;
	/**
	 * One listener instance is registered on every interactive widget in initConnections and tells
	 * the sources apart by identity.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIText ivjCSITextFieldSeparador = null;
	private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
	private CSILabel ivjCSILabelAcaoTomada = null;
	private CSIRadioButton ivjCSIRadioButtonIgnorar = null;
	private CSIRadioButton ivjCSIRadioButtonUtilizarDefault = null;
	private ButtonGroup ivjButtonGroup1 = null;
	private CSIAlinhamento ivjCSIAlinhamento = null;
	private CSICheckBox ivjCSICheckBoxElemNeutro = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	private CSILabel ivjCSILabelValorDefault = null;
	private CSILabel ivjCSILabelValorNeutro = null;
	private CSIPanel ivjCSIPanelPropsPanel = null;
	private CSIText ivjCSITextNome = null;
	private CSIGenericBean ivjCSITextTamanhoES = null;
	private CSIText ivjCSITextValorDefault = null;
	private CSIText ivjCSITextValorNeutro = null;
	private CSIRadioButton ivjCSIRadioButtonNulo = null;

	/**
	 * Dispatches events by comparing e.getSource() with the lazy getters. Those getters return the
	 * cached component after the first call, so the == tests match the very instances the listener
	 * was attached to.
	 */
	class IvjEventHandler implements RadioButtonGroupListener, ActionListener, TextListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The checks are independent ifs rather than else-ifs, but each widget is a distinct
			// object, so at most one branch runs per event.
			if (e.getSource() == getCSIButtonCancel())
				connEtoC2(e);
			if (e.getSource() == getCSIButtonOk())
				connEtoC1(e);
			if (e.getSource() == getCSICheckBoxElemNeutro())
				connEtoC3(e);
			if( e.getSource() == getcSICheckUsarDelimitadores())
				connEtoC5( e );
		};
		
		/**
		 * Fired by each radio button; each branch adds the firing button to the shared ButtonGroup
		 * through connEtoM1 to connEtoM3, which makes the three choices exclusive.
		 */
		public void radioButtonGroupEncontrado(RadioButtonGroupEvent e)
		{
			if (e.getSource() == getCSIRadioButtonIgnorar())
				connEtoM1();
			if (e.getSource() == getCSIRadioButtonUtilizarDefault())
				connEtoM2();
			if (e.getSource() == getCSIRadioButtonNulo())
				connEtoM3();
		};
		
		/**
		 * Only the size bean has a text listener, so this branch is the path from a size change to
		 * the width limits of the default and neutral text fields.
		 */
		public void textValueChanged(TextEvent e)
		{
			if (e.getSource() == getCSITextTamanhoES())
				connEtoC4(e);
		};
	};

	private CSIPanel ivjJPanel1 = null;
	private CSICheckBox ivjcSICheckUsarDelimitadores = null;
	private CSILabel ivjcSILabelDelimDireito = null;
	private CSILabel ivjcSILabelDelimEsquerdo = null;
	private CSIPanel ivjcSIPanelDelimitadores = null;
	private CSIText ivjcSITextDelimDireito = null;
	private CSIText ivjcSITextDelimEsquerdo = null;

	/**
	 * Builds the widgets only. No field, collection, message manager or Ponte data is loaded, so
	 * carregaInterface is not run here.
	 */
	public TelaCampoHora()
	{
		super();
		this.initialize();
	}

	/**
	 * The calls run in a required order. The collection and message manager are stored before
	 * initialize, because initialize ends in inicializaInternacionalizacao, which reads the
	 * collection. The Ponte data and the field are stored before carregaInterface, which reads
	 * them.
	 */
	public TelaCampoHora(ColecaoConstante colecao, CSIMessageManager messageManager)
	{
		super();
		this.setColecaoConstante( colecao );
		this.setMessageManager( messageManager );
		this.setModal( true );
		this.initialize();
		
		// Ponte holds the shared context for this dialog: the associated class name, the MCB and
		// the field to edit. The field is cast to CampoHora, so Ponte must hold a field of that
		// type when the dialog is built.
		this.classeAssociada = Ponte.getClasseAssociada();
		this.setMCB( Ponte.getMCB()	);
		this.setCampo( (CampoHora) Ponte.getCampo()	);
		this.carregaInterface();
	}
	
	/**
	 * Hands the tree the three pieces of context it needs to show the attributes and the current
	 * choice for this field. Only called when the mapping tab is enabled.
	 */
	private void carregaArvoreDiretorios()
	{
		this.getCSIArvoreAtributos1().setCampo(this.getMCB(),this.getCampo() ,this.classeAssociada);
	}
	

	/**
	 * Copies every property of campo into the widgets; campo must already be set. The field is
	 * viewed through CampoClasse and CampoArquivo casts to reach their getters. initConnections
	 * has already attached the listeners by the time this runs.
	 */
	private void carregaInterface()
	{
		// For a processing field the mapping tab (index 1) is disabled and its tree is never
		// loaded. The Ok handler checks the same flag before it requires a tree selection.
		if (((CampoClasse)this.campo).getCampoProcessamento())
		{
			this.getJTabbedPaneCampoTexto().setEnabledAt( 1,false);
		}
		else
		{
			this.getJTabbedPaneCampoTexto().setEnabledAt( 1,true);
			this.carregaArvoreDiretorios();
		}
		
		// Without a stored alignment, item 2 of the alignment control is preselected, so the
		// control always shows a choice.
		Alinhamento alin =((CampoArquivo)this.campo).getAlinhamento();
		if( alin != null )
		{
			this.getCSIAlinhamento().setItemSelecionado(alin.getAlinhamento());
		}
		else
		{
			this.getCSIAlinhamento().setItemSelecionado(2);
		}//if
		
		// A Posicao, when present, supplies the size shown in the read-only size box; otherwise
		// the box keeps its current text.
		Posicao pos = (Posicao)((CampoArquivo)this.campo).getPosicao();
		if( pos != null )
		{
			this.getCSITextTamanhoES().setValor(String.valueOf(pos.getTamanho()));
		}
		
		// An empty size box is filled with "0". cSITextTamanhoES_TextValueChanged parses this text
		// as an int, so it is never left blank.
		if(((JTextComponent) this.getCSITextTamanhoES()).getText().trim().equals(""))
		{
			getCSITextTamanhoES().setValor("0");
		}//if
		
		((JTextComponent) this.getCSITextTamanhoES()).setEnabled(false);
		this.getCSITextNome().setValor(((CampoArquivo)this.campo).getNomeExterno());
		this.getCSITextValorDefault().setValor(((CampoClasse)this.campo).getValorDefault());
		// The combo is cleared before it is refilled, so calling this method again does not add
		// the formats twice.
		this.getCSIComboFormato().removeAllItems();

		for(int i=0; i<formatos.length;i++)
		{
			this.getCSIComboFormato().addItem(formatos[i]);
		}//for
		
		// The items are added before the field's stored format is selected, because
		// setSelectedItem needs the matching entry to be in the combo already.
		this.getCSITextFieldSeparador().setValor(this.campo.getSeparador());
		this.getCSIComboFormato().setSelectedItem(this.campo.getFormato());

		// When the field uses a neutral element, the value box and the three action radios are
		// enabled, the check box is ticked, and the radio matching getAcao is selected. An acao
		// outside 0 to 2 leaves all radios unselected.
		if (((CampoClasse)campo).getUtilizaElemNeutro())
		{
			this.getCSITextValorNeutro().habilita();
			this.getCSIRadioButtonIgnorar().habilita();
			this.getCSIRadioButtonNulo().habilita();
			this.getCSIRadioButtonUtilizarDefault().habilita();
			this.getCSICheckBoxElemNeutro().setSelected(true);
			this.getCSITextValorNeutro().setValor(((CampoClasse)campo).getValorElemNeutro());
			// acao: 0 = utilizar default, 1 = ignorar, 2 = nulo
			switch (((CampoClasse)campo).getAcao())
			{
				case 0: getCSIRadioButtonUtilizarDefault().setSelected(true); break;
				case 1: getCSIRadioButtonIgnorar().setSelected(true); break;
				case 2: getCSIRadioButtonNulo().setSelected(true); break;
			}//switch
		}//if
		else
		{
			// Without a neutral element the widgets are reset to a blank, unselected and disabled
			// state, the same state that unticking the check box produces in
			// cSICheckBoxElemNeutro_ActionPerformed.
			this.getCSICheckBoxElemNeutro().setSelected(false);
			this.getCSITextValorNeutro().setValor("");
			this.getCSITextValorNeutro().desabilita();
			this.getCSIRadioButtonIgnorar().setSelected(false);
			this.getCSIRadioButtonIgnorar().desabilita();
			this.getCSIRadioButtonNulo().setSelected(false);
			this.getCSIRadioButtonNulo().desabilita();
			this.getCSIRadioButtonUtilizarDefault().setSelected(false);
			this.getCSIRadioButtonUtilizarDefault().desabilita();
		}//else
		
		// The delimiter boxes are filled only for non-null values, so setValor never receives
		// null.
		if( ((CampoClasse)this.campo).getDelimitadorEsquerdo() != null )
			this.getcSITextDelimEsquerdo().setValor( ((CampoClasse)this.campo).getDelimitadorEsquerdo() );
	
		if( ((CampoClasse)this.campo).getDelimitadorDireito() != null )
			this.getcSITextDelimDireito().setValor( ((CampoClasse)this.campo).getDelimitadorDireito() );

		// The check box and the enabled state of both delimiter boxes follow the field's flag,
		// matching what cSICheckUsarDelimitadores_ActionPerformed does when the user toggles it.
		if( ((CampoClasse)this.campo).getUsarDelimitador() )
		{
			this.getcSICheckUsarDelimitadores().setSelected(true);
			this.getcSITextDelimDireito().habilita();
			this.getcSITextDelimEsquerdo().habilita();
		}
		else
		{
			this.getcSICheckUsarDelimitadores().setSelected(false);
			this.getcSITextDelimDireito().desabilita();
			this.getcSITextDelimEsquerdo().desabilita();
		}
		// Opens the dialog on the properties tab, even when the mapping tab is enabled.
		this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
	}
	
	/**
	 * Each connEto method wraps one handler in a catch of Throwable and passes any failure to
	 * handleException, so an exception in a handler does not reach the event dispatcher.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.cSIButtonCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.cSICheckBoxElemNeutro_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(TextEvent arg1) {
		try {
			this.cSITextTamanhoES_TextValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(ActionEvent arg1)
	{
		try
		{
			this.cSICheckUsarDelimitadores_ActionPerformed(arg1);
		} catch( Throwable ivjExc ){
			handleException( ivjExc );
		}//try-catch
	}

	/**
	 * Adds the Ignorar radio to the shared ButtonGroup when it fires its group event; connEtoM2
	 * and connEtoM3 do the same for the other two radios.
	 */
	private void connEtoM1() {
		try {
			this.getButtonGroup1().add(this.getCSIRadioButtonIgnorar());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoM2() {
		try {
			this.getButtonGroup1().add(this.getCSIRadioButtonUtilizarDefault());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoM3() {
		try {
			this.getButtonGroup1().add(this.getCSIRadioButtonNulo());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Tells the Ponte listener the edit was cancelled, then disposes the dialog. Changes made in
	 * the widgets are never copied into campo on this path.
	 */
	public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent)
	{
		Ponte.getListener().cancela();
		this.dispose();
	}
	
	/**
	 * Validates in a fixed order: name, neutral value, tree selection, then the two delimiters.
	 * The first failure shows an alert, switches to the offending tab, focuses the widget and
	 * returns before campo is touched. Only after all checks pass are the widgets written into
	 * campo and campo handed to confirma.
	 */
	public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent)
	{
		// The name is trimmed here and again when stored, so a name made only of spaces is
		// rejected.
		if( this.getCSITextNome().getText().trim().equals("") )
		{
			showAlerta("MSG_CAMPOS_INVALIDOS");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextNome().requestFocus();
			return;
		}//if
		
		// This text is not trimmed, so a neutral value made only of spaces passes; the check only
		// applies while the check box is ticked.
		if( this.getCSICheckBoxElemNeutro().isSelected() && this.getCSITextValorNeutro().getText().equals("") )
		{
			showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
			this.getCSITextValorNeutro().requestFocus();	
			return;
		}//if
		
		// A tree selection is required only for non-processing fields, because for processing
		// fields the mapping tab is disabled and the tree was never loaded.
		if(this.getCSIArvoreAtributos1().getSelectedNode() == null
			&& ! ((CampoClasse)this.campo).getCampoProcessamento())
		{
			showAlerta("MSG_CAMPOS_INVALIDOS");
			this.getJTabbedPaneCampoTexto().setSelectedIndex(1);
			this.getCSIArvoreAtributos1().requestFocus();
			return;
		}//if
		
		// Both delimiters must be non-blank after trimming when delimiters are in use. The left
		// box is checked first, so it gets the focus when both are empty.
		if( this.getcSICheckUsarDelimitadores().isSelected() )
		{
			if ((this.getcSITextDelimEsquerdo().getText() == null)
				|| (this.getcSITextDelimEsquerdo().getText().trim().length() == 0))
			{
				showAlerta("MSG_CAMPOS_INVALIDOS");
				this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
				this.getcSITextDelimEsquerdo().requestFocus();
				return;
			}//if

			if ((this.getcSITextDelimDireito().getText() == null)
				|| (this.getcSITextDelimDireito().getText().trim().length() == 0))
			{
				showAlerta("MSG_CAMPOS_INVALIDOS");
				this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
				this.getcSITextDelimDireito().requestFocus();
				return;
			}//if
		}//if

		// An existing Alinhamento object is updated in place; a new one is created only when the
		// field had none.
		if( ((CampoArquivo)this.campo).getAlinhamento() != null )
		{
			((CampoArquivo)this.campo).getAlinhamento().setAlinhamento(this.getCSIAlinhamento().getItemSelecionado());
		}
		else
		{
			((CampoArquivo)this.campo).setAlinhamento(new Alinhamento(this.getCSIAlinhamento().getItemSelecionado()));
		}//if

		// The stored size is the length of the chosen format plus the length of the separator
		// text. For example "hhmmss" with ":" gives 6 + 1 = 7, and "hhmm" with an empty separator
		// gives 4. The typed size box is not used here.
		int tamanho = ((String)this.getCSIComboFormato().getSelectedItem()).length()
						+ this.getCSITextFieldSeparador().getText().length();

		// As with alignment, an existing Posicao is updated in place and a new one is created only
		// when missing.
		if( ((CampoArquivo)this.campo).getPosicao() != null )
		{
			((Posicao)((CampoArquivo)this.campo).getPosicao()).setTamanho(tamanho);
		}
		else
		{
			((CampoArquivo)this.campo).setPosicao(new Posicao(tamanho) );
		}//if

		// The ticked radio is stored as acao (1 Ignorar, 2 Nulo, 0 Utilizar default). If none is
		// ticked, the field keeps its previous acao.
		if( this.getCSICheckBoxElemNeutro().isSelected() )
		{
			try
			{
				if( this.getCSIRadioButtonIgnorar().isSelected() )
				{
					((CampoClasse)this.campo).setAcao(1);
				}
				else if( this.getCSIRadioButtonNulo().isSelected() )
				{
					((CampoClasse)this.campo).setAcao(2);
				}
				else if( this.getCSIRadioButtonUtilizarDefault().isSelected() )
				{
					((CampoClasse)this.campo).setAcao(0);
				}

				((CampoClasse)this.campo).setUtilizaElemNeutro(true);
				((CampoClasse)this.campo).setValorElemNeutro(this.getCSITextValorNeutro().getText());
			}
			catch(ExcecaoDadoInvalido e)
			{
				// An ExcecaoDadoInvalido from this block ends the handler without confirma or
				// dispose, so the dialog stays open. Alignment and position have already been
				// written into campo by then.
				return;
			}//try-catch
		}
		else
		{
			((CampoClasse)this.campo).setUtilizaElemNeutro(false);
		}
		
		((CampoArquivo)this.campo).setNomeExterno( this.getCSITextNome().getText().trim() );
		((CampoClasse)this.campo).setValorDefault(this.getCSITextValorDefault().getText());
		// Separator and format are stored as shown, untrimmed, so they match the lengths used for
		// the size above.
		this.campo.setSeparador(this.getCSITextFieldSeparador().getText());
		this.campo.setFormato((String)this.getCSIComboFormato().getSelectedItem());
		
		// The tree writes its own selection into the field only for non-processing fields, which
		// matches the earlier validation.
		if( ! ((CampoClasse)this.campo).getCampoProcessamento())
		{
			this.getCSIArvoreAtributos1().atualizaCampos();
		}
		
		( (CampoClasse)this.campo ).setUsarDelimitador( this.getcSICheckUsarDelimitadores().isSelected() );
		
		// Delimiter texts are copied only when delimiters are in use; otherwise the field keeps
		// whatever delimiter values it already held.
		if( ((CampoClasse)this.campo).getUsarDelimitador() )
		{
			( (CampoClasse)this.campo ).setDelimitadorEsquerdo( this.getcSITextDelimEsquerdo().getText() );
			( (CampoClasse)this.campo ).setDelimitadorDireito( this.getcSITextDelimDireito().getText() );		
		}//if
		
		// campo has been changed in place, so the listener gets the same object that Ponte
		// supplied to the constructor.
		Ponte.getListener().confirma(this.campo);
		this.dispose();
	}
	
	/**
	 * Ticking enables the neutral value box and the three radios. Unticking clears the value,
	 * deselects the radios and disables them all, so Ok will store no stale action for an unused
	 * neutral element.
	 */
	public void cSICheckBoxElemNeutro_ActionPerformed(ActionEvent actionEvent)
	{
		if( this.getCSICheckBoxElemNeutro().isSelected() )
		{
			this.getCSITextValorNeutro().habilita();
			this.getCSIRadioButtonIgnorar().habilita();
			this.getCSIRadioButtonNulo().habilita();
			this.getCSIRadioButtonUtilizarDefault().habilita();	
		}
		else
		{
			this.getCSITextValorNeutro().setValor("");
			this.getCSITextValorNeutro().desabilita();
			this.getCSIRadioButtonIgnorar().setSelected(false);
			this.getCSIRadioButtonNulo().setSelected(false);
			this.getCSIRadioButtonUtilizarDefault().setSelected(false);
			this.getCSIRadioButtonIgnorar().desabilita();
			this.getCSIRadioButtonNulo().desabilita();
			this.getCSIRadioButtonUtilizarDefault().desabilita();
		}
	}

	/**
	 * Only enables or disables the two delimiter boxes; their text is kept, so ticking again shows
	 * the previous values.
	 */
	public void cSICheckUsarDelimitadores_ActionPerformed(ActionEvent actionEvent)
	{
		if( this.getcSICheckUsarDelimitadores().isSelected() )
		{
				this.getcSITextDelimDireito().habilita();
				this.getcSITextDelimEsquerdo().habilita();
		}
		else
		{
				this.getcSITextDelimDireito().desabilita();
				this.getcSITextDelimEsquerdo().desabilita();
		}
	}
	
	/**
	 * Parses the trimmed size text and passes it to setTamanho of the default and neutral value
	 * boxes. The text must be a whole number; carregaInterface puts "0" in a blank box so the
	 * first parse has a value to read.
	 */
	public void cSITextTamanhoES_TextValueChanged(TextEvent textEvent)
	{
		int tamanho = Integer.parseInt(((JTextComponent)this.getCSITextTamanhoES()).getText().trim());
		this.getCSITextValorNeutro().setTamanho(tamanho);
		this.getCSITextValorDefault().setTamanho(tamanho);
	}
	
	/**
	 * Shared by the three action radios. Created on first use and then reused, so connEtoM1 to
	 * connEtoM3 all add to the same group.
	 */
	private ButtonGroup getButtonGroup1()
	{
		if (ivjButtonGroup1 == null)
		{
			try
			{
				ivjButtonGroup1 = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonGroup1;
	}
	
	public CampoHora getCampo()
	{
		return this.campo;
	}

	public ColecaoConstante getColecaoConstante()
	{
		return colecaoConstante;
	}

	/**
	 * Like every getter below, this creates the component on the first call, stores it in its
	 * field and returns that cached instance afterwards, so layout code, listeners and handlers
	 * all work on one object.
	 */
	private CSIAlinhamento getCSIAlinhamento()
	{
		if (ivjCSIAlinhamento == null)
		{
			try
			{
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
	 * Shown in the centre of the mapping tab. It receives its context in carregaArvoreDiretorios
	 * and writes its selection back in atualizaCampos.
	 */
	private CSIArvoreAtributos getCSIArvoreAtributos1()
	{
		if (ivjCSIArvoreAtributos1 == null)
		{
			try
			{
				ivjCSIArvoreAtributos1 = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIArvoreAtributos();
				ivjCSIArvoreAtributos1.setName("CSIArvoreAtributos1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIArvoreAtributos1;
	}
	private CSIButton getCSIButtonCancel()
	{
		if (ivjCSIButtonCancel == null)
		{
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
	private CSIButton getCSIButtonOk()
	{
		if (ivjCSIButtonOk == null)
		{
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
	private CSICheckBox getCSICheckBoxElemNeutro()
	{
		if (ivjCSICheckBoxElemNeutro == null)
		{
			try
			{
				ivjCSICheckBoxElemNeutro = new CSICheckBox();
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

	private CSICheckBox getcSICheckUsarDelimitadores()
	{
		if( ivjcSICheckUsarDelimitadores == null )
		{
			try
			{
				ivjcSICheckUsarDelimitadores = new CSICheckBox();
				ivjcSICheckUsarDelimitadores.setName("cSICheckUsarDelimitadores");
				ivjcSICheckUsarDelimitadores.setText("Usar delimitadores");
			}
			catch( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}//try-catch
		}//if
		return ivjcSICheckUsarDelimitadores;
	}

	/**
	 * Created empty; its items come from formatos in carregaInterface.
	 */
	private CSICombo getCSIComboFormato()
	{
		if (ivjCSIComboFormato == null)
		{
			try {
				ivjCSIComboFormato = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjCSIComboFormato.setName("CSIComboFormato");
				ivjCSIComboFormato.setPreferredSize(new java.awt.Dimension(25, 19));
				ivjCSIComboFormato.setMinimumSize(new java.awt.Dimension(25, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIComboFormato;
	}
	/**
	 * GridBagLayout with the tabbed pane in row 1 spanning two columns and taking all spare space,
	 * and Ok and Cancel side by side in row 2. The getCSIDialogContentPane() calls inside return
	 * the field that was already assigned at the top, so they do not recurse.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
				constraintsJTabbedPaneCampoTexto.gridx = 1;constraintsJTabbedPaneCampoTexto.gridy = 1;
				constraintsJTabbedPaneCampoTexto.gridwidth = 2;
				constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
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
	private CSILabel getCSILabelAcaoTomada()
	{
		if (ivjCSILabelAcaoTomada == null)
		{
			try
			{
				ivjCSILabelAcaoTomada = 
						new CSILabel();
				ivjCSILabelAcaoTomada.setName("CSILabelAcaoTomada");
				ivjCSILabelAcaoTomada.setText("Ação a ser tomada :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelAcaoTomada;
	}

	private CSILabel getcSILabelDelimDireito()
	{
		if( ivjcSILabelDelimDireito == null )
		{
			try
			{
				ivjcSILabelDelimDireito = new CSILabel();
				ivjcSILabelDelimDireito.setName("cSILabelDelimDireito");
				ivjcSILabelDelimDireito.setText("Delimitador direito:");
			}
			catch( Throwable ivjExc )
			{
				handleException( ivjExc );
			}//fim try
		}//fim if
		return ivjcSILabelDelimDireito;
	}

	private CSILabel getcSILabelDelimEsquerdo()
	{
		if( ivjcSILabelDelimEsquerdo == null )
		{
			try
			{
				ivjcSILabelDelimEsquerdo = new CSILabel();
				ivjcSILabelDelimEsquerdo.setName("cSILabelDelimEsquerdo");
				ivjcSILabelDelimEsquerdo.setText("Delimitador esquerdo:");
			}
			catch( Throwable ivjExc )
			{
				handleException( ivjExc );
			}//fim try
		}//fim if
		return ivjcSILabelDelimEsquerdo;
	}

	private CSILabel getCSILabelFormato() 
	{
		if (ivjCSILabelFormato == null)
		{
			try
			{
				ivjCSILabelFormato = new CSILabel();
				ivjCSILabelFormato.setName("CSILabelFormato");
				ivjCSILabelFormato.setText("Formato:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelFormato;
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

	private CSIPanel getcSIPanelDelimitadores()
	{
		if( ivjcSIPanelDelimitadores == null )
		{
			try
			{
				ivjcSIPanelDelimitadores = new CSIPanel();
				ivjcSIPanelDelimitadores.setName("cSIPanelDelimitadores");
				ivjcSIPanelDelimitadores.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintscSICheckUsarDelimitadores = new java.awt.GridBagConstraints();
				constraintscSICheckUsarDelimitadores.gridx = 0; constraintscSICheckUsarDelimitadores.gridy = 0;
				constraintscSICheckUsarDelimitadores.gridwidth = 2;
				constraintscSICheckUsarDelimitadores.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintscSICheckUsarDelimitadores.anchor = java.awt.GridBagConstraints.WEST;
				constraintscSICheckUsarDelimitadores.insets = new java.awt.Insets(6, 12, 0, 12);
				getcSIPanelDelimitadores().add(getcSICheckUsarDelimitadores(), constraintscSICheckUsarDelimitadores);

				java.awt.GridBagConstraints constraintscSILabelDelimEsquerdo = new java.awt.GridBagConstraints();
				constraintscSILabelDelimEsquerdo.gridx = 0; constraintscSILabelDelimEsquerdo.gridy = 1;
				constraintscSILabelDelimEsquerdo.anchor = java.awt.GridBagConstraints.WEST;
				constraintscSILabelDelimEsquerdo.insets = new java.awt.Insets(6, 12, 0, 4);
				getcSIPanelDelimitadores().add(getcSILabelDelimEsquerdo(), constraintscSILabelDelimEsquerdo);


				java.awt.GridBagConstraints constraintscSILabelDelimDireito = new java.awt.GridBagConstraints();
				constraintscSILabelDelimDireito.gridx = 0; constraintscSILabelDelimDireito.gridy = 2;
				constraintscSILabelDelimDireito.anchor = java.awt.GridBagConstraints.WEST;
				constraintscSILabelDelimDireito.insets = new java.awt.Insets(6, 12, 0, 4);
				getcSIPanelDelimitadores().add(getcSILabelDelimDireito(), constraintscSILabelDelimDireito);

				java.awt.GridBagConstraints constraintscSITextDelimEsquerdo = new java.awt.GridBagConstraints();
				constraintscSITextDelimEsquerdo.gridx = 1; constraintscSITextDelimEsquerdo.gridy = 1;
				constraintscSITextDelimEsquerdo.fill = java.awt.GridBagConstraints.BOTH;
				constraintscSITextDelimEsquerdo.anchor = java.awt.GridBagConstraints.WEST;
				constraintscSITextDelimEsquerdo.weightx = 1.0;
				constraintscSITextDelimEsquerdo.weighty = 1.0;
				constraintscSITextDelimEsquerdo.insets = new java.awt.Insets(6, 4, 0, 12);
				getcSIPanelDelimitadores().add(getcSITextDelimEsquerdo(), constraintscSITextDelimEsquerdo);

				java.awt.GridBagConstraints constraintscSITextDelimDireito = new java.awt.GridBagConstraints();
				constraintscSITextDelimDireito.gridx = 1; constraintscSITextDelimDireito.gridy = 2;
				constraintscSITextDelimDireito.fill = java.awt.GridBagConstraints.BOTH;
				constraintscSITextDelimDireito.anchor = java.awt.GridBagConstraints.WEST;
				constraintscSITextDelimDireito.weightx = 1.0;
				constraintscSITextDelimDireito.weighty = 1.0;
				constraintscSITextDelimDireito.insets = new java.awt.Insets(6, 4, 0, 12);
				getcSIPanelDelimitadores().add( getcSITextDelimDireito(), constraintscSITextDelimDireito );

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcSIPanelDelimitadores;
	}

	/**
	 * Bordered panel with the separator label and box in row 1 and the format label and combo in
	 * row 2; only the combo column stretches horizontally.
	 */
	private CSIPanel getCSIPanelPainelPropriedades2() {
		if (ivjCSIPanelPainelPropriedades2 == null) {
			try {
				ivjCSIPanelPainelPropriedades2 = new CSIPanel();
				ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
				ivjCSIPanelPainelPropriedades2.setPreferredSize(new java.awt.Dimension(187, 117));
				ivjCSIPanelPainelPropriedades2.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPainelPropriedades2.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanelPainelPropriedades2.setMinimumSize(new java.awt.Dimension(187, 117));

				java.awt.GridBagConstraints constraintsCSILabelSeparador = new java.awt.GridBagConstraints();
				constraintsCSILabelSeparador.gridx = 1; constraintsCSILabelSeparador.gridy = 1;
				constraintsCSILabelSeparador.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelSeparador.insets = new java.awt.Insets(12, 12, 6, 0);
				getCSIPanelPainelPropriedades2().add(getCSILabelSeparador(), constraintsCSILabelSeparador);

				java.awt.GridBagConstraints constraintsCSITextFieldSeparador = new java.awt.GridBagConstraints();
				constraintsCSITextFieldSeparador.gridx = 2; constraintsCSITextFieldSeparador.gridy = 1;
				constraintsCSITextFieldSeparador.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextFieldSeparador.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextFieldSeparador.insets = new java.awt.Insets(12, 6, 6, 12);
				getCSIPanelPainelPropriedades2().add(getCSITextFieldSeparador(), constraintsCSITextFieldSeparador);



				java.awt.GridBagConstraints constraintsCSILabelFormato = new java.awt.GridBagConstraints();
				constraintsCSILabelFormato.gridx = 1; constraintsCSILabelFormato.gridy = 2;
				constraintsCSILabelFormato.insets = new java.awt.Insets(0, 6, 12, 0);
				getCSIPanelPainelPropriedades2().add(getCSILabelFormato(), constraintsCSILabelFormato);

				java.awt.GridBagConstraints constraintsCSIComboFormato = new java.awt.GridBagConstraints();
				constraintsCSIComboFormato.gridx = 2; constraintsCSIComboFormato.gridy = 2;
				constraintsCSIComboFormato.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIComboFormato.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIComboFormato.weightx = 1.0;
				constraintsCSIComboFormato.insets = new java.awt.Insets(0, 6, 12, 12);
				getCSIPanelPainelPropriedades2().add(getCSIComboFormato(), constraintsCSIComboFormato);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPainelPropriedades2;
	}
	/**
	 * Bordered panel holding the name box in row 0, the size box in row 1 and the default value
	 * box in row 2; each label sits in column 0 and each box starts at column 3 and stretches
	 * horizontally.
	 */
	private CSIPanel getCSIPanelPropsPanel()
	{
		if (ivjCSIPanelPropsPanel == null) {
			try {
				ivjCSIPanelPropsPanel = new CSIPanel();
				ivjCSIPanelPropsPanel.setName("CSIPanelPropsPanel");
				ivjCSIPanelPropsPanel.setPreferredSize(new java.awt.Dimension(420, 80));
				ivjCSIPanelPropsPanel.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelPropsPanel.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanelPropsPanel.setMinimumSize(new java.awt.Dimension(420, 80));

				java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
				constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
				constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 0);
				getCSIPanelPropsPanel().add(getCSILabelNome(), constraintsCSILabelNome);

				java.awt.GridBagConstraints constraintsCSITextNome = new java.awt.GridBagConstraints();
				constraintsCSITextNome.gridx = 3; constraintsCSITextNome.gridy = 0;
				constraintsCSITextNome.gridwidth = 3;
				constraintsCSITextNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextNome.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextNome.weightx = 1.0;
				constraintsCSITextNome.insets = new java.awt.Insets(12, 6, 0, 12);
				getCSIPanelPropsPanel().add(getCSITextNome(), constraintsCSITextNome);

				java.awt.GridBagConstraints constraintsCSITextTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSITextTamanhoES.gridx = 3; constraintsCSITextTamanhoES.gridy = 1;
				constraintsCSITextTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextTamanhoES.weightx = 1.0;
				constraintsCSITextTamanhoES.insets = new java.awt.Insets(6, 6, 0, 12);
				getCSIPanelPropsPanel().add(getCSITextTamanhoES(), constraintsCSITextTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSILabelTamanhoES.gridx = 0; constraintsCSILabelTamanhoES.gridy = 1;
				constraintsCSILabelTamanhoES.gridwidth = 3;
				constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 0, 0);
				getCSIPanelPropsPanel().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

				java.awt.GridBagConstraints constraintsCSILabelValorDefault = new java.awt.GridBagConstraints();
				constraintsCSILabelValorDefault.gridx = 0; constraintsCSILabelValorDefault.gridy = 2;
				constraintsCSILabelValorDefault.gridwidth = 2;
				constraintsCSILabelValorDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelValorDefault.insets = new java.awt.Insets(6, 12, 12, 0);
				getCSIPanelPropsPanel().add(getCSILabelValorDefault(), constraintsCSILabelValorDefault);

				java.awt.GridBagConstraints constraintsCSITextValorDefault = new java.awt.GridBagConstraints();
				constraintsCSITextValorDefault.gridx = 3; constraintsCSITextValorDefault.gridy = 2;
				constraintsCSITextValorDefault.gridwidth = 2;
				constraintsCSITextValorDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSITextValorDefault.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSITextValorDefault.weightx = 1.0;
				constraintsCSITextValorDefault.insets = new java.awt.Insets(6, 6, 12, 12);
				getCSIPanelPropsPanel().add(getCSITextValorDefault(), constraintsCSITextValorDefault);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelPropsPanel;
	}

	private CSIRadioButton getCSIRadioButtonIgnorar()
	{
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
	private CSIRadioButton getCSIRadioButtonNulo()
	{
		if (ivjCSIRadioButtonNulo == null)
		{
			try
			{
				ivjCSIRadioButtonNulo = new CSIRadioButton();
				ivjCSIRadioButtonNulo.setName("CSIRadioButtonNulo");
				ivjCSIRadioButtonNulo.setText("Nulo");
				ivjCSIRadioButtonNulo.setMaximumSize(new java.awt.Dimension(75, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIRadioButtonNulo;
	}
	private CSIRadioButton getCSIRadioButtonUtilizarDefault() {
		if (ivjCSIRadioButtonUtilizarDefault == null)
		{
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

	private CSIText getcSITextDelimDireito()
	{
		if( ivjcSITextDelimDireito == null )
		{
			try
			{
				ivjcSITextDelimDireito = new CSIText();
				ivjcSITextDelimDireito.setName("cSITextDelimDireito");
			}
			catch( java.lang.Throwable ivjExc )
			{
				handleException( ivjExc );
			}
		}
		return ivjcSITextDelimDireito;
	}

	private CSIText getcSITextDelimEsquerdo()
	{
		if( ivjcSITextDelimEsquerdo == null )
		{
			try
			{
				ivjcSITextDelimEsquerdo = new CSIText();
				ivjcSITextDelimEsquerdo.setName("cSITextDelimEsquerdo");
			}
			catch( java.lang.Throwable ivjExc )
			{
				handleException(ivjExc);
			}
		}
		return ivjcSITextDelimEsquerdo;
	}

	private CSIText getCSITextFieldSeparador()
	{
		if (ivjCSITextFieldSeparador == null)
		{
			try
			{
				ivjCSITextFieldSeparador = new CSIText();
				ivjCSITextFieldSeparador.setName("CSITextFieldSeparador");
				ivjCSITextFieldSeparador.setPreferredSize(new java.awt.Dimension(16, 19));
				ivjCSITextFieldSeparador.setTamanho(8);
				ivjCSITextFieldSeparador.setMinimumSize(new java.awt.Dimension(16, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSITextFieldSeparador;
	}
	private CSIText getCSITextNome()
	{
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
	 * Declared as CSIGenericBean but cast to Component and IMask to set its name, mask and text
	 * listener, so the bean must implement both. Its text is what
	 * cSITextTamanhoES_TextValueChanged parses.
	 */
	private CSIGenericBean getCSITextTamanhoES() {
		if (ivjCSITextTamanhoES == null) {
			try {
				ivjCSITextTamanhoES = new CSIGenericBean();
				((Component)ivjCSITextTamanhoES).setName("CSITextTamanhoES");
				((IMask)ivjCSITextTamanhoES).setMask("###");
				((IMask)ivjCSITextTamanhoES).setMaskCharacter(EditableCharacter.BLANK);
				((IMask)ivjCSITextTamanhoES).setMask("###");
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
	 * Bordered panel for the neutral element: the check box in row 0, the value label and box in
	 * row 1, and the action label with the three radios in row 2.
	 */
	private CSIPanel getJPanel1()
	{
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new CSIPanel();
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
				constraintsCSICheckBoxElemNeutro.insets = new java.awt.Insets(9, 12, 0, 12);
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
				constraintsCSIRadioButtonIgnorar.gridx = 2; constraintsCSIRadioButtonIgnorar.gridy = 2; constraintsCSIRadioButtonIgnorar.anchor = java.awt.GridBagConstraints.WEST;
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
	 * Tab order is fixed: index 0 is the properties page and index 1 the mapping page.
	 * carregaInterface, the Ok validation and inicializaInternacionalizacao all refer to the tabs
	 * by these indexes.
	 */
	private JTabbedPane getJTabbedPaneCampoTexto()
	{
		if (ivjJTabbedPaneCampoTexto == null) {
			try {
				ivjJTabbedPaneCampoTexto = new JTabbedPane();
				ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
				ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
				ivjJTabbedPaneCampoTexto.insertTab("PageMascaras", null, getPageMascaras(), null, 1);


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPaneCampoTexto;
	}
	
	public MascaraCadastroBasico getMCB()
	{
		return mcb;
	}
	
	public CSIMessageManager getMessageManager()
	{
		return messageManager;
	}

	/**
	 * Hosts only the attribute tree, stretched to fill the page with BorderLayout.
	 */
	private javax.swing.JPanel getPageMascaras() {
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
	 * Stacks the properties page top to bottom: the name/size/default panel in row 0, the
	 * separator/format panel beside the alignment control in row 1, the delimiter panel in row 2
	 * and the neutral-element panel in row 3.
	 */
	private javax.swing.JPanel getPagePropriedades() {
		if (ivjPagePropriedades == null) {
			try {
				ivjPagePropriedades = new javax.swing.JPanel();
				ivjPagePropriedades.setName("PagePropriedades");
				ivjPagePropriedades.setToolTipText("");
				ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades2 = new java.awt.GridBagConstraints();
				constraintsCSIPanelPainelPropriedades2.gridx = 0; constraintsCSIPanelPainelPropriedades2.gridy = 1;
				constraintsCSIPanelPainelPropriedades2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPainelPropriedades2.weightx = 1.0;
				constraintsCSIPanelPainelPropriedades2.weighty = 1.0;
				constraintsCSIPanelPainelPropriedades2.insets = new java.awt.Insets(3, 12, 6, 3);
				getPagePropriedades().add(getCSIPanelPainelPropriedades2(), constraintsCSIPanelPainelPropriedades2);

				java.awt.GridBagConstraints constraintsCSIPanelPropsPanel = new java.awt.GridBagConstraints();
				constraintsCSIPanelPropsPanel.gridx = 0; constraintsCSIPanelPropsPanel.gridy = 0;
				constraintsCSIPanelPropsPanel.gridwidth = 2;
				constraintsCSIPanelPropsPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelPropsPanel.weightx = 1.0;
				constraintsCSIPanelPropsPanel.weighty = 1.0;
				constraintsCSIPanelPropsPanel.insets = new java.awt.Insets(12, 12, 3, 12);
				getPagePropriedades().add(getCSIPanelPropsPanel(), constraintsCSIPanelPropsPanel);

				java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
				constraintsCSIAlinhamento.gridx = 1; constraintsCSIAlinhamento.gridy = 1;
				constraintsCSIAlinhamento.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIAlinhamento.weighty = 1.0;
				constraintsCSIAlinhamento.insets = new java.awt.Insets(3, 3, 6, 12);
				getPagePropriedades().add(getCSIAlinhamento(), constraintsCSIAlinhamento);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 2;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new java.awt.Insets(0, 12, 12, 12);
				getPagePropriedades().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintscSIPanelDelimitadores = new java.awt.GridBagConstraints();
				constraintscSIPanelDelimitadores.gridx = 0; constraintscSIPanelDelimitadores.gridy = 2;
				constraintscSIPanelDelimitadores.gridwidth = 2;
				constraintscSIPanelDelimitadores.fill = java.awt.GridBagConstraints.BOTH;
				constraintscSIPanelDelimitadores.weightx = 1.0;
				constraintscSIPanelDelimitadores.weighty = 1.0;
				constraintscSIPanelDelimitadores.insets = new java.awt.Insets(3, 12, 6, 12);
				getPagePropriedades().add(getcSIPanelDelimitadores(), constraintscSIPanelDelimitadores);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPagePropriedades;
	}
	/**
	 * Receives every Throwable caught by the getters, wrappers and initialize; with its empty
	 * body, execution just carries on after the catch.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Replaces the texts set in the getters with values looked up in colecaoConstante and passes
	 * the collection on to the alignment control and the tree. All lookups share one try, so a
	 * missing key (ExcecaoObjetoInexistente) skips every lookup after it, and those widgets keep
	 * their built-in texts.
	 */
	public void inicializaInternacionalizacao()
	{
		try
		{
			this.setTitle(this.colecaoConstante.busca("TIT_TELA_CAMPO_HORA"));
			this.getCSIButtonOk().setText( this.colecaoConstante.busca("BTN_OK") );
			this.getCSIButtonCancel().setText( this.colecaoConstante.busca("BTN_CANCELAR") );
			this.getJTabbedPaneCampoTexto().setTitleAt(0,this.colecaoConstante.busca("PROPRIEDADES"));
			this.getJTabbedPaneCampoTexto().setTitleAt(1,this.colecaoConstante.busca("DEFINIR_MASCARA"));
			this.getCSILabelNome().setText(this.colecaoConstante.busca("LABEL_NOME"));
			this.getCSILabelTamanhoES().setText(this.colecaoConstante.busca("LABEL_TAM_ES"));
			this.getCSILabelSeparador().setText(this.colecaoConstante.busca("LABEL_SEPARADOR"));
			this.getCSILabelFormato().setText(this.colecaoConstante.busca("LABEL_FORMATO"));
			this.getCSILabelValorNeutro().setText(this.colecaoConstante.busca("LABEL_ELEM_NEUTRO"));
			this.getCSICheckBoxElemNeutro().setText(this.colecaoConstante.busca("CHEKBOX_ELEM_NEUTRO"));
			this.getCSIAlinhamento().inicializaInternacionalizacao(this.colecaoConstante);
			this.getCSIArvoreAtributos1().inicializaInternacionalizacao(this.colecaoConstante);
			this.getCSILabelAcaoTomada().setText(this.colecaoConstante.busca("LABEL_ACAO_TOMADA"));
			this.getCSILabelValorDefault().setText(this.colecaoConstante.busca("LABEL_VALOR_DEFAULT"));
			this.getCSIRadioButtonIgnorar().setText(this.colecaoConstante.busca("RADIO_BUTTON_IGNORAR"));
			this.getCSIRadioButtonUtilizarDefault().setText(this.colecaoConstante.busca("RADIO_BUTTON_UTILIZAR_DEFAULT"));
			this.getCSIRadioButtonNulo().setText(this.colecaoConstante.busca("RADIO_BUTTON_NULO"));
			this.getcSICheckUsarDelimitadores().setText( this.colecaoConstante.busca("LABEL_CHECK_BOX_USO_DELIMITADORES") );
			this.getcSILabelDelimEsquerdo().setText( this.colecaoConstante.busca("LBL_DEL_ESQ") );
			this.getcSILabelDelimDireito().setText( this.colecaoConstante.busca("LBL_DEL_DIR") );
		}
		catch(ExcecaoObjetoInexistente e)
		{ }//try-catch
	}
	
	/**
	 * Registers the shared handler on both buttons, both check boxes, the three radios (as group
	 * listeners) and the size bean (as a text listener, through the IMask cast). Calling the
	 * getters here also creates those widgets if the layout has not done so.
	 */
	private void initConnections() throws java.lang.Exception
	{
		
		this.getCSIButtonCancel().addActionListener(ivjEventHandler);
		this.getCSIButtonOk().addActionListener(ivjEventHandler);
		this.getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
		this.getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
		this.getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
		this.getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
		((IMask)this.getCSITextTamanhoES()).addTextListener(ivjEventHandler);
		this.getcSICheckUsarDelimitadores().addActionListener( ivjEventHandler );
		
	}
	
	/**
	 * Sets the name, close behaviour, size and fallback title, installs the content pane (which
	 * builds the whole widget tree through the lazy getters) and wires the listeners. Translation
	 * runs last, outside the try, so it runs even when setup throws.
	 */
	private void initialize()
	{
		
		try
		{
			setName("TelaCampoHora");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(500, 476);
			setTitle("Campo Hora");
			this.setContentPane(this.getCSIDialogContentPane());
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		this.inicializaInternacionalizacao();
	}
	/**
	 * Stand-alone launcher with a new, empty collection and message manager. The argument
	 * constructor still reads Ponte, so Ponte must already hold a CampoHora. Closing the window
	 * exits the JVM.
	 */
	public static void main(java.lang.String[] args)
	{
			
		try
		{
			TelaCampoHora aTelaCampoHora;
			aTelaCampoHora = new TelaCampoHora( new ColecaoConstante(), new CSIMessageManager() );
			aTelaCampoHora.setModal(true);
			aTelaCampoHora.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{ System.exit(0); };
			});
			
			aTelaCampoHora.show();
			// After show, the window insets are known, so the size is widened by them to keep the
			// content area at the size set in initialize.
			java.awt.Insets insets = aTelaCampoHora.getInsets();
			aTelaCampoHora.setSize(aTelaCampoHora.getWidth() + insets.left + insets.right, aTelaCampoHora.getHeight()
					+ insets.top + insets.bottom);
			aTelaCampoHora.setVisible(true);
		}

		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Must be called before carregaInterface, which reads this field without a null check.
	 */
	public void setCampo(CampoHora campo)
	{
		this.campo = campo;
	}
	
	public void setColecaoConstante( ColecaoConstante colecao )
	{
		this.colecaoConstante = colecao ;
	}

	public void setMCB(MascaraCadastroBasico mcb)
	{
		this.mcb = mcb;
	}
	
	public void setMessageManager(CSIMessageManager messageManager)
	{
		this.messageManager = messageManager;
	}

	/**
	 * Translates the message key, the alert title and the Ok label through colecaoConstante and
	 * shows them through the message manager. If a key is missing, the ExcecaoObjetoInexistente is
	 * caught and no alert is shown, but the caller still switches tab and focus.
	 */
	private void showAlerta( String msg )
	{
		try
		{
			this.getMessageManager().mostraMensagemAlerta(this.colecaoConstante.busca(msg),this.colecaoConstante.busca("TITULO_ALERTA"),this.colecaoConstante.busca("BTN_OK"));
		}
		catch( ExcecaoObjetoInexistente e )
		{
			;
		}//try-catch
	}

}
