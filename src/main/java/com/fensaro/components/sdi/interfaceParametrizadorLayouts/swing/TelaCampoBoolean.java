/*
 * Modal dialog that edits one CampoBoolean layout field: its external name, I/O size,
 * true/false/default strings, alignment, optional delimiters, optional neutral element with the
 * action taken for it, and, on a second tab, its attribute-tree mapping. The two-argument
 * constructor takes the associated class, mask and field from the static Ponte, builds the widgets
 * and copies the field's current values into them through carregaInterface. OK runs
 * cSIButtonOk_ActionPerformed, which checks the inputs in a fixed order, writes them back into the
 * same field object and hands it to Ponte.getListener().confirma; Cancel calls cancela instead.
 * Every widget is created lazily by its getter and cached in an ivj field, and one IvjEventHandler
 * routes all events through connEto methods whose throwables go to the empty handleException.
 * Ponte must already hold the field before construction, and the constant collection must be set
 * before initialize runs.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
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
import com.fensaro.services.gui.dataInput.RadioButtonGroupEvent;
import com.fensaro.services.gui.dataInput.RadioButtonGroupListener;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Dialog for a boolean field; it reads and writes the field object it was given in place, so the
 * caller sees edits only after confirma and must not assume the object is untouched after a failed
 * OK.
 */
public class TelaCampoBoolean extends CSIDialog implements IntConstantesParametrizador {

	/**
	 * True until the first item event from the delimiter checkbox arrives;
	 * cSICheckBoxUsarDelimitador_ItemStateChanged clears it and drops that one event.
	 */
	private boolean inicializacao = true;
	private ColecaoConstante colecaoConstante;
    CSIMessageManager messageManager = null;  
    /**
     * Class name taken from Ponte in the two-argument constructor and passed with the mask and
     * field to the attribute tree; it stays null under the no-argument constructor.
     */
    String classeAssociada = null;

	
	private boolean clicouEmOk = false;
	/**
	 * Mask taken from Ponte; only the attribute tree uses it, through carregaArvoreMascaras.
	 */
	private MascaraCadastroBasico mcb = null;
	/**
	 * Field being edited; carregaInterface and the OK handler cast it to CampoClasse and
	 * CampoArquivo, so the object must be of both types or those casts throw ClassCastException.
	 */
	private CampoBoolean campo = null;
	private CSIAlinhamento ivjCSIAlinhamento = null;
	private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSICheckBox ivjCSICheckBoxElemNeutro = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	private CSILabel ivjCSILabelValorFalso = null;
	private CSILabel ivjCSILabelValorNeutro = null;
	private CSILabel ivjCSILabelValorVerdadeiro = null;
	private CSIPanel ivjCSIPanelPropsPanel1 = null;
	private CSIText ivjCSITextValorFalso = null;
	private CSIText ivjCSITextValorNeutro = null;
	private CSIText ivjCSITextValorVerdadeiro = null;
	private CSIPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JTabbedPane ivjJTabbedPaneCampoTexto = null;
	private JPanel ivjPageMascaras = null;
	private JPanel ivjPagePropriedades = null;
	/**
	 * Single listener shared by every widget; it tells events apart by comparing the source with
	 * the cached widget each getter returns.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Group that makes the three neutral-action radio buttons mutually exclusive; buttons are
	 * added to it only when they fire radioButtonGroupEncontrado.
	 */
	private ButtonGroup ivjButtonGroup1 = null;
	private CSILabel ivjCSILabelAcaoTomada = null;
	private CSILabel ivjCSILabelValorDefault = null;
	private CSIRadioButton ivjCSIRadioButtonIgnorar = null;
	private CSIRadioButton ivjCSIRadioButtonUtilizarDefault = null;
	private CSIText ivjCSITextNome = null;
	private CSIGenericBean ivjCSITextTamanhoES = null;
	private CSIText ivjCSITextValorDefault = null;
	private CSIRadioButton ivjCSIRadioButtonNulo = null;
	private JPanel ivjJPanel3 = null;
	private CSICheckBox ivjCSICheckBoxUsarDelimitador = null;
	private CSILabel ivjCSILabelDelimEsq = null;
	private CSILabel ivjCSITextFieldDelimDir = null;
	private CSIText ivjCSITextFieldDelimitadorDir = null;
	private CSIText ivjCSITextFieldDelimitadorEsq = null;


/**
 * TelaCampoBoolean constructor.
 */
public TelaCampoBoolean() {
	// initialize also runs inicializaInternacionalizacao, which reads colecaoConstante, and this
	// constructor never sets that collection.
	super();
	initialize();
}


/**
 * TelaCampoBoolean constructor.
 */
public TelaCampoBoolean(ColecaoConstante colecao, CSIMessageManager messageManager) {

	// The collection must be set before initialize, because initialize ends by looking up every
	// widget text in it.
	setColecaoConstante(colecao);
	setMessageManager(messageManager);
	// Modal, so setVisible(true) by the caller blocks until OK or Cancel disposes the dialog.
	this.setModal( true );
	initialize();
	// The class, mask and field are read from Ponte only after initialize has built the widgets,
	// and carregaInterface needs all of them in place.
	classeAssociada = Ponte.getClasseAssociada();
	this.setMCB( Ponte.getMCB() );
	this.setCampo( (CampoBoolean)Ponte.getCampo() );
    // Without this step the widgets would show their construction defaults instead of the field's
    // stored values.
    carregaInterface();
}


/**
 * Diz para o a arvore de atributos carregar a mascara
 *
 */

private void carregaArvoreMascaras() {
	        // The tree gets the mask, the field and the associated class together; the OK handler
	        // later reads its selected node and calls atualizaCampos on it.
	        this.getCSIArvoreAtributos1().setCampo(getMCB(), getCampo(), classeAssociada);
}

/**
 * Carrega na interface os dados do campo.
 */
private void carregaInterface()
  {
	// A processing field has no attribute mapping, so the mask tab (index 1) is disabled and the
	// tree is never loaded; any other field enables the tab and loads the tree.
	if (((CampoClasse)campo).getCampoProcessamento() )
	{
		getJTabbedPaneCampoTexto().setEnabledAt( 1,false );
	}
	else
	{
		getJTabbedPaneCampoTexto().setEnabledAt( 1,true );
		carregaArvoreMascaras();
	}

	// A null delimiter leaves the text field as it is, so an unset field shows an empty box rather
	// than the text "null".
	if (((CampoClasse)campo).getDelimitadorEsquerdo() != null)
	{
  	 	  getCSITextFieldDelimitadorEsq().setValor( ((CampoClasse)campo).getDelimitadorEsquerdo() );
	}
	if ( ((CampoClasse)campo).getDelimitadorDireito() != null )
	{
		  getCSITextFieldDelimitadorDir().setValor( ((CampoClasse)campo).getDelimitadorDireito() );
	}

	// The checkbox and the enabled state of both delimiter boxes are set together here, so the
	// boxes start consistent with the stored flag without waiting for an item event.
	if ( ((CampoClasse)campo).getUsarDelimitador() )
	{
		   getCSICheckBoxUsarDelimitador().setSelected(true);
		   getCSITextFieldDelimitadorEsq().habilita();
		   getCSITextFieldDelimitadorDir().habilita();
	}
	else
	{
		   getCSICheckBoxUsarDelimitador().setSelected(false);
   		   getCSITextFieldDelimitadorEsq().desabilita();
   		   getCSITextFieldDelimitadorDir().desabilita();
	}
 	// A missing position or a size of zero or less is shown as "0"; for example a size of 8 shows
 	// "8", while a size of -1 shows "0". The OK handler rejects 0, so the user has to type a real
 	// size.
 	Posicao pos = (Posicao)((CampoArquivo)campo).getPosicao();
	// Writing the size text can fire textValueChanged, which resizes the four value boxes to the
	// same number before their values are set below.
	if (pos != null && pos.getTamanho() > 0)
	{
 	 getCSITextTamanhoES().setValor(String.valueOf( pos.getTamanho() ));
	} else getCSITextTamanhoES().setValor("0");

	if( ((CampoArquivo)campo).getNomeExterno() == null )
	{
   	 	  getCSITextNome().setValor( "");
	}else
	{
		  getCSITextNome().setValor( ((CampoArquivo)campo).getNomeExterno() );
	}

	// A field with no Alinhamento object shows option 2 of the alignment control selected.
	Alinhamento alin = ((CampoArquivo)campo).getAlinhamento();

	if( alin != null )
	{ getCSIAlinhamento().setItemSelecionado( alin.getAlinhamento() );
	 } else getCSIAlinhamento().setItemSelecionado( 2 );

	// The true, false and default strings are copied as stored, with no trimming; the OK handler
	// trims true and false when saving but not the default.
	getCSITextValorFalso().setValor(campo.getFalseValue());
	getCSITextValorVerdadeiro().setValor(campo.getTrueValue());
	getCSITextValorDefault().setValor( ((CampoClasse)campo).getValorDefault() );

	// When the field uses a neutral element, the value box and the three action buttons are
	// enabled and the stored value is shown.
	if( ((CampoClasse)campo).getUtilizaElemNeutro())
	{
	   getCSITextValorNeutro().habilita();
       getCSIRadioButtonIgnorar().habilita();
       getCSIRadioButtonNulo().habilita();
       getCSIRadioButtonUtilizarDefault().habilita();

	   getCSICheckBoxElemNeutro().setSelected(true);
	   getCSITextValorNeutro().setValor(((CampoClasse)campo).getValorElemNeutro());

	   // Action codes are 0 for use default, 1 for ignore and 2 for null, the same mapping the OK
	   // handler writes back; any other stored code leaves no button selected.
	   switch(((CampoClasse)campo).getAcao())
	   {
		   case 0:
		   {
			   getCSIRadioButtonUtilizarDefault().setSelected(true);
			   break;
		   }
		   case 1:
		   {
			   getCSIRadioButtonIgnorar().setSelected(true);
			   break;
		   }
		   case 2:
		   {
			   getCSIRadioButtonNulo().setSelected(true);
			   break;
		   }
	   }
	}else{
       // Without a neutral element the value is blanked and every action control is deselected and
       // disabled, matching the state cSICheckBoxElemNeutro_ActionPerformed produces when the box
       // is unchecked.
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

  // The dialog always opens on the properties tab, whatever tab the widgets were on before.
  getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
 }
/**
 * connEtoC1:  (CSIButtonOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCampoBoolean.cSIButtonOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent evento) {
	// Any throwable from the OK handler, such as a ClassCastException on the field, goes to the
	// empty handleException, so the dialog stays open with no message.
	try {
		this.cSIButtonOk_ActionPerformed(evento);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC2:  (CSIButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCampoBoolean.cSIButtonCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent evento) {
	try {
		this.cSIButtonCancel_ActionPerformed(evento);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC3:  (CSICheckBoxElemNeutro.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCampoBoolean.cSICheckBoxElemNeutro_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param evento java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent evento) {
	try {
		this.cSICheckBoxElemNeutro_ActionPerformed(evento);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoC4:  (CSITextTamanhoES.textValueChanged(java.awt.event.TextEvent) --> TelaCampoBoolean.cSITextTamanhoES_TextValueChanged1(Ljava.awt.event.TextEvent;)V)
 * @param evento java.awt.event.TextEvent
 */
private void connEtoC4(TextEvent evento) {
	try {
		this.cSITextTamanhoES_TextValueChanged1(evento);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoM1:  (CSIRadioButtonIgnorar.RadioButtonGroup.radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent) --> ButtonGroup1.add(Ljavax.swing.AbstractButton;)V)
 */
private void connEtoM1() {
	try {
		// Fired by the radio button's group event, so a button joins the group only if it raises
		// radioButtonGroupEncontrado.
		getButtonGroup1().add(getCSIRadioButtonIgnorar());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoM2:  (CSIRadioButtonUtilizarDefault.RadioButtonGroup.radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent) --> ButtonGroup1.add(Ljavax.swing.AbstractButton;)V)
 */
private void connEtoM2() {
	try {
		getButtonGroup1().add(getCSIRadioButtonUtilizarDefault());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * connEtoM3:  (CSIRadioButtonNulo.RadioButtonGroup.radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent) --> ButtonGroup1.add(Ljavax.swing.AbstractButton;)V)
 */
private void connEtoM3() {
	try {
		getButtonGroup1().add(getCSIRadioButtonNulo());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Notifies the listener in Ponte that editing was cancelled; the field object is not touched, and
 * any edits typed into the widgets are discarded.
 */
public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent) {


  /* Cancela o processamento na janela de campo Boolean*/
	Ponte.getListener().cancela();
	// Closing here ends the modal wait in the code that opened the dialog.
	dispose();
}


/**
 * Valida os dados da tela e grava-os no campo.
 */
public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {
	// Declared outside the try so the parsed size can be written into the position after all the
	// checks have passed.
	int tamanho ;
	/*
	* validações */

	 if (  getCSITextNome().getText().trim().equals("") ) {
		   // Each check below stops at the first failure, shows an alert, switches to the tab
		   // holding the bad input and focuses it, so the field is never half validated before
		   // writing starts.
		   this.showAlerta("MSG_CAMPOS_INVALIDOS");
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   getCSITextNome().requestFocus();
		   return;
	   }

	// The size text is trimmed and parsed as a decimal integer: "  12" gives 12, while a blank or
	// non-numeric text throws NumberFormatException and is reported like any other invalid input.
	try {
		   tamanho = Integer.parseInt( ( (JTextComponent)getCSITextTamanhoES() ).getText().trim() );
	} catch (NumberFormatException e)
	 {
		   this.showAlerta("MSG_CAMPOS_INVALIDOS");
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   ((javax.swing.JComponent)getCSITextTamanhoES()).requestFocus();
		   return;
	 }
	   // Zero and negative sizes are refused, which is also what happens when carregaInterface
	   // showed "0" and the user did not change it.
	   if ( tamanho <= 0) {
		   this.showAlerta("MSG_CAMPOS_INVALIDOS");
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   ((javax.swing.JComponent)getCSITextTamanhoES()).requestFocus();
		   return;
	   }

	 // Blank true or false strings are refused after trimming, so a value of only spaces counts as
	 // empty.
	 if ( getCSITextValorFalso().getText().trim().equals("") ) {
		   this.showAlerta("MSG_CAMPOS_INVALIDOS");
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   getCSITextValorFalso().requestFocus();
		   return;
	   }

	 if ( getCSITextValorVerdadeiro().getText().trim().equals("") ) {
		   this.showAlerta("MSG_CAMPOS_INVALIDOS");
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   getCSITextValorVerdadeiro().requestFocus();
		   return;
	   }

	// The true and false strings must differ ignoring case: "S" and "s" are refused, while "S" and
	// "N" pass.
	String valorFalso = getCSITextValorFalso().getText().trim();
	String valorVerdadeiro = getCSITextValorVerdadeiro().getText().trim();
	if (valorFalso.equalsIgnoreCase( valorVerdadeiro )) {
		   this.showAlerta( "MSG_CAMPOS_INVALIDOS" );
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   getCSITextValorVerdadeiro().requestFocus();
		   return;
	}

	// Delimiters are only required while the checkbox is ticked; with it clear, empty delimiter
	// boxes are accepted.
	if( this.getCSICheckBoxUsarDelimitador().isSelected() )
	{
				   String delEsq = getCSITextFieldDelimitadorEsq().getText().trim();

				   if( delEsq.length() == 0)
				   {
					   this.showAlerta( "MSG_CAMPOS_INVALIDOS" );
					   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
					   getCSITextFieldDelimitadorEsq().requestFocus();
					   return;
				   }

				   String delDir = getCSITextFieldDelimitadorDir().getText().trim();

				   if( delDir.length() == 0)
				   {
					   this.showAlerta( "MSG_CAMPOS_INVALIDOS" );
					   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
					   getCSITextFieldDelimitadorDir().requestFocus();
					   return;
				   }
	}

   // The neutral value is checked without trimming, so a value made only of spaces passes here and
   // is stored as typed.
   if( getCSICheckBoxElemNeutro().isSelected() && getCSITextValorNeutro().getText().equals(""))
	{
		   this.showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
		   getJTabbedPaneCampoTexto().setSelectedIndex( 0 );
		   getCSITextValorNeutro().requestFocus();
		   return;
	   }

 // A non-processing field must have a node chosen in the attribute tree; on failure the dialog
 // switches to the mask tab (index 1) instead of tab 0.
 if (this.getCSIArvoreAtributos1().getSelectedNode() == null &&
		 ((CampoClasse)campo).getCampoProcessamento() == false)
 {
   this.showAlerta("MSG_CAMPOS_INVALIDOS");
   getJTabbedPaneCampoTexto().setSelectedIndex(1);
   getCSIArvoreAtributos1().requestFocus();
   return;
   }

	// The delimiter strings are written only while the box is ticked; when it is cleared, only the
	// flag changes and the old delimiter strings stay on the field.
	if( this.getCSICheckBoxUsarDelimitador().isSelected())
	{
		((CampoClasse)campo).setUsarDelimitador( true );
	   ((CampoClasse)campo).setDelimitadorDireito( this.getCSITextFieldDelimitadorDir().getText().trim() );
	   ((CampoClasse)campo).setDelimitadorEsquerdo(this.getCSITextFieldDelimitadorEsq().getText().trim() );
	} else ((CampoClasse)campo).setUsarDelimitador( false );

	// With the neutral box ticked, the untrimmed value is stored and the selected radio button is
	// mapped to its action code.
	if( getCSICheckBoxElemNeutro().isSelected())
	{
	   ((CampoClasse)campo).setUtilizaElemNeutro(true);
	   ((CampoClasse)campo).setValorElemNeutro( getCSITextValorNeutro().getText());

	   // setAcao can throw ExcecaoDadoInvalido; the handler then returns without confirming or
	   // closing, but the flags and values written above already stay on the field.
	   try
	   {
				   // If no action button is selected, setAcao is never called and the field keeps
				   // its previous action code.
				   if( getCSIRadioButtonIgnorar().isSelected() )
				   {
				   	   ((CampoClasse)campo).setAcao( 1 );
				   }
					else
					{
						if( getCSIRadioButtonNulo().isSelected() )
						{
						   ((CampoClasse)campo).setAcao( 2 );
						}
					   else
					   {
						  if( getCSIRadioButtonUtilizarDefault().isSelected() )
						  {
						   ((CampoClasse)campo).setAcao( 0 );
						  }
					   }
					}
	   }
	   catch( ExcecaoDadoInvalido e ) { return; }

	} else ((CampoClasse)campo).setUtilizaElemNeutro(false);

	// The existing Alinhamento object is updated in place when present, and a new one is created
	// only when the field has none.
	if(((CampoArquivo)campo).getAlinhamento() != null) ((CampoArquivo)campo).getAlinhamento().setAlinhamento( getCSIAlinhamento().getItemSelecionado());
	else ((CampoArquivo)campo).setAlinhamento( new Alinhamento( getCSIAlinhamento().getItemSelecionado()) );

	// The same in-place rule applies to the position: its size is set on the existing Posicao, or
	// a new Posicao is built from the parsed size.
	if(((CampoArquivo)campo).getPosicao() != null) ((Posicao)((CampoArquivo)campo).getPosicao()).setTamanho( tamanho );
	else ((CampoArquivo)campo).setPosicao( new Posicao( tamanho ) );

	// Name, true and false are stored trimmed and the default as typed; an ExcecaoDadoInvalido
	// from any setter returns early and leaves the earlier writes in place.
	try {
		((CampoArquivo)campo).setNomeExterno( getCSITextNome().getText().trim() );

		((CampoClasse)campo).setValorDefault( this.getCSITextValorDefault().getText() );
		campo.setFalseValue( getCSITextValorFalso().getText().trim() );
		campo.setTrueValue( getCSITextValorVerdadeiro().getText().trim() );

		// Only non-processing fields push the tree's selection into the field; processing fields
		// skip it, matching the disabled mask tab.
		if ( !((CampoClasse)campo).getCampoProcessamento() )
	     this.getCSIArvoreAtributos1().atualizaCampos();
	 }
	   catch( ExcecaoDadoInvalido e ) { return; }

	// The listener receives the same object that was edited, and dispose then ends the modal wait.
	Ponte.getListener().confirma(campo);
    dispose();
}


/**
 * Habilita ou desabilita os controles do elemento neutro.
 */
public void cSICheckBoxElemNeutro_ActionPerformed(ActionEvent actionEvent) {

	// Ticking enables the value box and the three action buttons without choosing one, so a
	// confirm with none selected keeps the old action code.
	if( getCSICheckBoxElemNeutro().isSelected())
	{
   	   getCSITextValorNeutro().habilita();
       getCSIRadioButtonIgnorar().habilita();
       getCSIRadioButtonNulo().habilita();
       getCSIRadioButtonUtilizarDefault().habilita();

  }
		else{
           // Unticking blanks the value, calls setSelected(false) on the three buttons and
           // disables them all, so a later OK stores utilizaElemNeutro false and leaves the value
           // and action on the field untouched.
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
 * Ajusta o tamanho dos campos de valor ao tamanho de E/S informado.
 */
public void cSITextTamanhoES_TextValueChanged1(TextEvent e) {

	   // A blank or non-numeric size makes parseInt throw; connEtoC4 passes that to the empty
	   // handleException, so the widths stay as they were until the text parses.
	   int tamanho = Integer.parseInt( ( (JTextComponent)getCSITextTamanhoES() ).getText().trim() );

	   // The four value boxes follow the I/O size, so typing 12 limits each of them to 12,
	   // replacing the widths of 100 and 150 set when they were built.
	   getCSITextValorNeutro().setTamanho( tamanho );
	   getCSITextValorDefault().setTamanho( tamanho );
	   getCSITextValorFalso().setTamanho( tamanho );
	   getCSITextValorVerdadeiro().setTamanho( tamanho );
}


/**
 * Return the ButtonGroup1 property value.
 * @return ButtonGroup
 */
private ButtonGroup getButtonGroup1() {

	// Every getter below follows the same rule: build the widget on the first call, cache it in
	// its ivj field and return the cached object afterwards. If construction throws,
	// handleException swallows it and the getter returns null.
	if (ivjButtonGroup1 == null) {
		try {
			ivjButtonGroup1 = new ButtonGroup();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonGroup1;
}
	
	

	/**
	 * Returns the campo.
	 * @return CampoBoolean
	 */
	public CampoBoolean getCampo() {
		return campo;
	}

	/**
	 * Returns the colecaoConstante.
	 * @return ColecaoConstante
	 */
	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

/**
 * Return the CSIAlinhamento property value.
 * @return CSIAlinhamento
 */
private CSIAlinhamento getCSIAlinhamento() {
	// Alignment control whose selected index carregaInterface sets (2 when the field has none) and
	// the OK handler stores as the Alinhamento value.
	if (ivjCSIAlinhamento == null) {
		try {
			ivjCSIAlinhamento = new CSIAlinhamento();
			ivjCSIAlinhamento.setName("CSIAlinhamento");
			ivjCSIAlinhamento.setPreferredSize(new java.awt.Dimension(80, 75));
			ivjCSIAlinhamento.setMinimumSize(new java.awt.Dimension(80, 75));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIAlinhamento;
}


/**
 * Return the CSIArvoreAtributos1 property value.
 * @return CSIArvoreAtributos
 */
private CSIArvoreAtributos getCSIArvoreAtributos1() {
	// Attribute tree shown on the mask tab; it is the only widget given the mask and associated
	// class.
	if (ivjCSIArvoreAtributos1 == null) {
		try {
			ivjCSIArvoreAtributos1 = new CSIArvoreAtributos();
			ivjCSIArvoreAtributos1.setName("CSIArvoreAtributos1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIArvoreAtributos1;
}


/**
 * Return the CSIButtonCancel property value.
 * @return CSIButton
 */
private CSIButton getCSIButtonCancel() {
	// The label "Cancelar" is replaced by the BTN_CANCELAR text when inicializaInternacionalizacao
	// finds that key.
	if (ivjCSIButtonCancel == null) {
		try {
			ivjCSIButtonCancel = new CSIButton();
			ivjCSIButtonCancel.setName("CSIButtonCancel");
			ivjCSIButtonCancel.setText("Cancelar");
			ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (Throwable ivjExc) {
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
	// Fixed at 110 by 23 pixels, like Cancel, so the two buttons line up within the shared grid
	// cell.
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setText("Ok");
			ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}


/**
 * Return the CSICheckBoxElemNeutro property value.
 * @return CSICheckBox
 */
private CSICheckBox getCSICheckBoxElemNeutro() {
	if (ivjCSICheckBoxElemNeutro == null) {
		try {
			ivjCSICheckBoxElemNeutro = new CSICheckBox();
			ivjCSICheckBoxElemNeutro.setName("CSICheckBoxElemNeutro");
			ivjCSICheckBoxElemNeutro.setPreferredSize(new java.awt.Dimension(124, 19));
			ivjCSICheckBoxElemNeutro.setText("Elemento Neutro");
			ivjCSICheckBoxElemNeutro.setMinimumSize(new java.awt.Dimension(124, 19));
			ivjCSICheckBoxElemNeutro.setMaximumSize(new java.awt.Dimension(124, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICheckBoxElemNeutro;
}


/**
 * Return the CSICheckBoxUsarDelimitador property value.
 * @return CSICheckBox
 */
private CSICheckBox getCSICheckBoxUsarDelimitador() {
	if (ivjCSICheckBoxUsarDelimitador == null) {
		try {
			ivjCSICheckBoxUsarDelimitador = new CSICheckBox();
			ivjCSICheckBoxUsarDelimitador.setName("CSICheckBoxUsarDelimitador");
			ivjCSICheckBoxUsarDelimitador.setText("usar delimitadores");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICheckBoxUsarDelimitador;
}


/**
 * Return the CSIDialogContentPane property value.
 * @return JPanel
 */
private JPanel getCSIDialogContentPane() {
	// Content pane: the tabbed pane fills row 0 across both columns, and both buttons share the
	// cell at column 1, row 1.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());

			// Only the tabbed pane has weights, so resizing the dialog grows the tabs and leaves
			// the button row at its own height.
			java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
			constraintsJTabbedPaneCampoTexto.gridx = 0; constraintsJTabbedPaneCampoTexto.gridy = 0;
			constraintsJTabbedPaneCampoTexto.gridwidth = 2;
			constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTabbedPaneCampoTexto.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsJTabbedPaneCampoTexto.weightx = 1.0;
			constraintsJTabbedPaneCampoTexto.weighty = 1.0;
			constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 1;
			constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
			// Both buttons sit in cell (1,1) anchored top-right; OK's right inset of 126 places
			// its right edge 126 px from the cell edge, while Cancel spans from 12 to 122 px from
			// that edge (inset 12 plus width 110), leaving a 4 px gap with OK to the left.
			constraintsCSIButtonOk.insets = new java.awt.Insets(12, 12, 12, 126);
			getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

			// Cancel keeps only a 12 px right inset, so it sits against the right side of the
			// shared cell.
			java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancel.gridx = 1; constraintsCSIButtonCancel.gridy = 1;
			constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsCSIButtonCancel.insets = new java.awt.Insets(12, 0, 12, 12);
			getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}


/**
 * Return the CSILabelAcaoTomada property value.
 * @return CSILabel
 */
private CSILabel getCSILabelAcaoTomada() {
	if (ivjCSILabelAcaoTomada == null) {
		try {
			ivjCSILabelAcaoTomada = new CSILabel();
			ivjCSILabelAcaoTomada.setName("CSILabelAcaoTomada");
			ivjCSILabelAcaoTomada.setText("Ação a ser tomada :");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelAcaoTomada;
}


/**
 * Return the CSILabelDelimEsq property value.
 * @return CSILabel
 */
private CSILabel getCSILabelDelimEsq() {
	if (ivjCSILabelDelimEsq == null) {
		try {
			ivjCSILabelDelimEsq = new CSILabel();
			ivjCSILabelDelimEsq.setName("CSILabelDelimEsq");
			ivjCSILabelDelimEsq.setText("Delimitador Esquerdo:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelDelimEsq;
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
			ivjCSILabelNome.setText("Nome:");
		} catch (Throwable ivjExc) {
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
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelTamanhoES;
}


/**
 * Return the ivjCSILabelValorDefault property value.
 * @return CSILabel
 */
private CSILabel getCSILabelValorDefault() {
	if (ivjCSILabelValorDefault == null) {
		try {
			ivjCSILabelValorDefault = new CSILabel();
			ivjCSILabelValorDefault.setName("CSILabelValorDefault");
			ivjCSILabelValorDefault.setText("Valor Default:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValorDefault;
}


/**
 * Return the CSILabelValorFalso property value.
 * @return CSILabel
 */
private CSILabel getCSILabelValorFalso() {
	if (ivjCSILabelValorFalso == null) {
		try {
			ivjCSILabelValorFalso = new CSILabel();
			ivjCSILabelValorFalso.setName("CSILabelValorFalso");
			ivjCSILabelValorFalso.setText("Valor Falso : ");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValorFalso;
}


/**
 * Return the CSILabelValorNeutro property value.
 * @return CSILabel
 */
private CSILabel getCSILabelValorNeutro() {
	if (ivjCSILabelValorNeutro == null) {
		try {
			ivjCSILabelValorNeutro = new CSILabel();
			ivjCSILabelValorNeutro.setName("CSILabelValorNeutro");
			ivjCSILabelValorNeutro.setText("Valor : ");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValorNeutro;
}


/**
 * Return the CSILabelValorVerdadeiro property value.
 * @return CSILabel
 */
private CSILabel getCSILabelValorVerdadeiro() {
	if (ivjCSILabelValorVerdadeiro == null) {
		try {
			ivjCSILabelValorVerdadeiro = new CSILabel();
			ivjCSILabelValorVerdadeiro.setName("CSILabelValorVerdadeiro");
			ivjCSILabelValorVerdadeiro.setText("Valor Verdadeiro : ");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValorVerdadeiro;
}


/**
 * Return the CSIPanelPropsPanel1 property value.
 * @return CSIPanel
 */
private CSIPanel getCSIPanelPropsPanel1() {
	// Panel holding name, I/O size and default value, each label in column 0 and its input
	// starting at column 3.
	if (ivjCSIPanelPropsPanel1 == null) {
		try {
			ivjCSIPanelPropsPanel1 = new CSIPanel();
			ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
			ivjCSIPanelPropsPanel1.setPreferredSize(new java.awt.Dimension(420, 80));
			ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanelPropsPanel1.setLayout(new GridBagLayout());
			ivjCSIPanelPropsPanel1.setMinimumSize(new java.awt.Dimension(420, 80));

			// The labels carry no weight and the inputs carry weightx 1.0, so extra width goes to
			// the text boxes.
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
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelPropsPanel1;
}

/**
 * Return the CSIRadioButtonIgnorar property value.
 * @return CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonIgnorar() {
	if (ivjCSIRadioButtonIgnorar == null) {
		try {
			ivjCSIRadioButtonIgnorar = new CSIRadioButton();
			ivjCSIRadioButtonIgnorar.setName("CSIRadioButtonIgnorar");
			ivjCSIRadioButtonIgnorar.setPreferredSize(new java.awt.Dimension(60, 19));
			ivjCSIRadioButtonIgnorar.setText("Ignorar");
			ivjCSIRadioButtonIgnorar.setMinimumSize(new java.awt.Dimension(60, 19));
			ivjCSIRadioButtonIgnorar.setMaximumSize(new java.awt.Dimension(120, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonIgnorar;
}


/**
 * Return the CSIRadioButtonNulo property value.
 * @return CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonNulo() {
	if (ivjCSIRadioButtonNulo == null) {
		try {
			ivjCSIRadioButtonNulo = new CSIRadioButton();
			ivjCSIRadioButtonNulo.setName("CSIRadioButtonNulo");
			ivjCSIRadioButtonNulo.setText("Nulo");
			ivjCSIRadioButtonNulo.setMaximumSize(new java.awt.Dimension(75, 25));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonNulo;
}


/**
 * Return the CSIRadioButtonUtilizarDefault property value.
 * @return CSIRadioButton
 */
private CSIRadioButton getCSIRadioButtonUtilizarDefault() {
	if (ivjCSIRadioButtonUtilizarDefault == null) {
		try {
			ivjCSIRadioButtonUtilizarDefault = new CSIRadioButton();
			ivjCSIRadioButtonUtilizarDefault.setName("CSIRadioButtonUtilizarDefault");
			ivjCSIRadioButtonUtilizarDefault.setPreferredSize(new java.awt.Dimension(100, 19));
			ivjCSIRadioButtonUtilizarDefault.setText("Utilizar default");
			ivjCSIRadioButtonUtilizarDefault.setMinimumSize(new java.awt.Dimension(100, 19));
			ivjCSIRadioButtonUtilizarDefault.setMaximumSize(new java.awt.Dimension(200, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIRadioButtonUtilizarDefault;
}


/**
 * Return the CSITextFieldDelimDir property value.
 * @return CSILabel
 */
private CSILabel getCSITextFieldDelimDir() {
	if (ivjCSITextFieldDelimDir == null) {
		try {
			ivjCSITextFieldDelimDir = new CSILabel();
			ivjCSITextFieldDelimDir.setName("CSITextFieldDelimDir");
			ivjCSITextFieldDelimDir.setText("Delimitador Direito:");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldDelimDir;
}


/**
 * Return the CSITextNome property value.
 * @return CSIText
 */
private CSIText getCSITextNome() {
	if (ivjCSITextNome == null) {
		try {
			ivjCSITextNome = new CSIText();
			ivjCSITextNome.setName("CSITextNome");
			ivjCSITextNome.setTamanho(100);
			ivjCSITextNome.setTamanho(100);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextNome;
}


/**
 * Return the CSITextTamanhoES property value.
 * @return CSIGenericBean
 */
private CSIGenericBean getCSITextTamanhoES() {
	if (ivjCSITextTamanhoES == null) {
		try {
			ivjCSITextTamanhoES = new CSIGenericBean();
			ivjCSITextTamanhoES.setName("CSITextTamanhoES");
			// The size input is a masked bean, so initConnections has to cast it to IMask to
			// attach a text listener, and the OK handler casts it to JTextComponent to read its
			// text.
			ivjCSITextTamanhoES.setMask("###");
			ivjCSITextTamanhoES.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
			ivjCSITextTamanhoES.setMask("###");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextTamanhoES;
}


/**
 * Return the ivjCSITextValorDefault property value.
 * @return CSIText
 */
private CSIText getCSITextValorDefault() {
	if (ivjCSITextValorDefault == null) {
		try {
			ivjCSITextValorDefault = new CSIText();
			ivjCSITextValorDefault.setName("CSITextValorDefault");
			ivjCSITextValorDefault.setTamanho(100);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextValorDefault;
}


/**
 * Return the CSITextValorFalso property value.
 * @return CSIText
 */
private CSIText getCSITextValorFalso() {
	if (ivjCSITextValorFalso == null) {
		try {
			ivjCSITextValorFalso = new CSIText();
			ivjCSITextValorFalso.setName("CSITextValorFalso");
			ivjCSITextValorFalso.setPreferredSize(new java.awt.Dimension(100, 19));
			// The initial width of 150 holds only until the I/O size text changes, after which the
			// size handler sets it to that size.
			ivjCSITextValorFalso.setTamanho(150);
			ivjCSITextValorFalso.setMinimumSize(new java.awt.Dimension(100, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextValorFalso;
}


/**
 * Return the CSITextValorNeutro property value.
 * @return CSIText
 */
private CSIText getCSITextValorNeutro() {
	if (ivjCSITextValorNeutro == null) {
		try {
			ivjCSITextValorNeutro = new CSIText();
			ivjCSITextValorNeutro.setName("CSITextValorNeutro");
			ivjCSITextValorNeutro.setTamanho(100);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextValorNeutro;
}


/**
 * Return the CSITextValorVerdadeiro property value.
 * @return CSIText
 */
private CSIText getCSITextValorVerdadeiro() {
	if (ivjCSITextValorVerdadeiro == null) {
		try {
			ivjCSITextValorVerdadeiro = new CSIText();
			ivjCSITextValorVerdadeiro.setName("CSITextValorVerdadeiro");
			ivjCSITextValorVerdadeiro.setPreferredSize(new java.awt.Dimension(100, 19));
			ivjCSITextValorVerdadeiro.setTamanho(150);
			ivjCSITextValorVerdadeiro.setMinimumSize(new java.awt.Dimension(100, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextValorVerdadeiro;
}


/**
 * Return the JPanel1 property value.
 * @return CSIPanel
 */
private CSIPanel getJPanel1() {
	// Neutral-element panel: checkbox on row 0, value on row 1, action label and the three radio
	// buttons on row 2.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new CSIPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(1435, 90));
			ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel1.setLayout(new GridBagLayout());
			ivjJPanel1.setMinimumSize(new java.awt.Dimension(1435, 90));

			// The checkbox spans four columns so its width does not change the columns below it.
			java.awt.GridBagConstraints constraintsCSICheckBoxElemNeutro = new java.awt.GridBagConstraints();
			constraintsCSICheckBoxElemNeutro.gridx = 0; constraintsCSICheckBoxElemNeutro.gridy = 0;
			constraintsCSICheckBoxElemNeutro.gridwidth = 4;
			constraintsCSICheckBoxElemNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSICheckBoxElemNeutro.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSICheckBoxElemNeutro.weightx = 1.0;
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
			constraintsCSITextValorNeutro.insets = new java.awt.Insets(6, 6, 0, 12);
			getJPanel1().add(getCSITextValorNeutro(), constraintsCSITextValorNeutro);

			java.awt.GridBagConstraints constraintsCSILabelAcaoTomada = new java.awt.GridBagConstraints();
			constraintsCSILabelAcaoTomada.gridx = 0; constraintsCSILabelAcaoTomada.gridy = 2;
			constraintsCSILabelAcaoTomada.gridwidth = 2;
			constraintsCSILabelAcaoTomada.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelAcaoTomada.insets = new java.awt.Insets(6, 12, 12, 0);
			getJPanel1().add(getCSILabelAcaoTomada(), constraintsCSILabelAcaoTomada);

			// The three radio buttons share weightx 0.5 each, so they split the extra width of row
			// 2 equally.
			java.awt.GridBagConstraints constraintsCSIRadioButtonIgnorar = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonIgnorar.gridx = 2; constraintsCSIRadioButtonIgnorar.gridy = 2;
			constraintsCSIRadioButtonIgnorar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonIgnorar.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonIgnorar.weightx = 0.5;
			constraintsCSIRadioButtonIgnorar.insets = new java.awt.Insets(6, 6, 12, 0);
			getJPanel1().add(getCSIRadioButtonIgnorar(), constraintsCSIRadioButtonIgnorar);

			java.awt.GridBagConstraints constraintsCSIRadioButtonUtilizarDefault = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonUtilizarDefault.gridx = 3; constraintsCSIRadioButtonUtilizarDefault.gridy = 2;
			constraintsCSIRadioButtonUtilizarDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonUtilizarDefault.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonUtilizarDefault.weightx = 0.5;
			constraintsCSIRadioButtonUtilizarDefault.insets = new java.awt.Insets(6, 6, 12, 0);
			getJPanel1().add(getCSIRadioButtonUtilizarDefault(), constraintsCSIRadioButtonUtilizarDefault);

			java.awt.GridBagConstraints constraintsCSIRadioButtonNulo = new java.awt.GridBagConstraints();
			constraintsCSIRadioButtonNulo.gridx = 4; constraintsCSIRadioButtonNulo.gridy = 2;
			constraintsCSIRadioButtonNulo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIRadioButtonNulo.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSIRadioButtonNulo.weightx = 0.5;
			constraintsCSIRadioButtonNulo.insets = new java.awt.Insets(6, 6, 12, 12);
			getJPanel1().add(getCSIRadioButtonNulo(), constraintsCSIRadioButtonNulo);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}


/**
 * Return the JPanel2 property value.
 * @return JPanel
 */
private JPanel getJPanel2() {
	// Panel with the true value on row 0 and the false value on row 1, each label in column 0 and
	// its box stretching in column 1.
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setPreferredSize(new java.awt.Dimension(207, 75));
			ivjJPanel2.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel2.setLayout(new GridBagLayout());
			ivjJPanel2.setMinimumSize(new java.awt.Dimension(207, 75));

			// Only the text boxes carry weight, so the labels keep their preferred width when the
			// panel widens.
			java.awt.GridBagConstraints constraintsCSILabelValorVerdadeiro = new java.awt.GridBagConstraints();
			constraintsCSILabelValorVerdadeiro.gridx = 0; constraintsCSILabelValorVerdadeiro.gridy = 0;
			constraintsCSILabelValorVerdadeiro.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelValorVerdadeiro.insets = new java.awt.Insets(12, 12, 0, 0);
			getJPanel2().add(getCSILabelValorVerdadeiro(), constraintsCSILabelValorVerdadeiro);

			java.awt.GridBagConstraints constraintsCSITextValorVerdadeiro = new java.awt.GridBagConstraints();
			constraintsCSITextValorVerdadeiro.gridx = 1; constraintsCSITextValorVerdadeiro.gridy = 0;
			constraintsCSITextValorVerdadeiro.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextValorVerdadeiro.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextValorVerdadeiro.weightx = 1.0;
			constraintsCSITextValorVerdadeiro.insets = new java.awt.Insets(12, 6, 0, 12);
			getJPanel2().add(getCSITextValorVerdadeiro(), constraintsCSITextValorVerdadeiro);

			java.awt.GridBagConstraints constraintsCSILabelValorFalso = new java.awt.GridBagConstraints();
			constraintsCSILabelValorFalso.gridx = 0; constraintsCSILabelValorFalso.gridy = 1;
			constraintsCSILabelValorFalso.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelValorFalso.insets = new java.awt.Insets(6, 12, 12, 0);
			getJPanel2().add(getCSILabelValorFalso(), constraintsCSILabelValorFalso);

			java.awt.GridBagConstraints constraintsCSITextValorFalso = new java.awt.GridBagConstraints();
			constraintsCSITextValorFalso.gridx = 1; constraintsCSITextValorFalso.gridy = 1;
			constraintsCSITextValorFalso.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextValorFalso.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextValorFalso.weightx = 1.0;
			constraintsCSITextValorFalso.insets = new java.awt.Insets(6, 6, 12, 12);
			getJPanel2().add(getCSITextValorFalso(), constraintsCSITextValorFalso);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}


/**
 * Return the JPanel3 property value.
 * @return JPanel
 */
private JPanel getJPanel3() {
	// Delimiter panel, placed on row 2 of the properties tab between the true/false row and the
	// neutral-element panel.
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel3.setLayout(new GridBagLayout());
			ivjJPanel3.setMaximumSize(new java.awt.Dimension(207, 117));
			ivjJPanel3.setPreferredSize(new java.awt.Dimension(207, 75));
			ivjJPanel3.setMinimumSize(new java.awt.Dimension(207, 75));

			// The checkbox spans both columns with internal padding of 96 by 15 px added to its
			// own size.
			java.awt.GridBagConstraints constraintsCSICheckBoxUsarDelimitador = new java.awt.GridBagConstraints();
			constraintsCSICheckBoxUsarDelimitador.gridx = 0; constraintsCSICheckBoxUsarDelimitador.gridy = 0;
			constraintsCSICheckBoxUsarDelimitador.gridwidth = 2;
			constraintsCSICheckBoxUsarDelimitador.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSICheckBoxUsarDelimitador.ipadx = 96;
			constraintsCSICheckBoxUsarDelimitador.ipady = 15;
			constraintsCSICheckBoxUsarDelimitador.insets = new java.awt.Insets(6, 12, 0, 12);
			getJPanel3().add(getCSICheckBoxUsarDelimitador(), constraintsCSICheckBoxUsarDelimitador);

			java.awt.GridBagConstraints constraintsCSITextFieldDelimitadorEsq = new java.awt.GridBagConstraints();
			constraintsCSITextFieldDelimitadorEsq.gridx = 1; constraintsCSITextFieldDelimitadorEsq.gridy = 1;
			constraintsCSITextFieldDelimitadorEsq.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldDelimitadorEsq.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextFieldDelimitadorEsq.insets = new java.awt.Insets(0, 1, 6, 12);
			getJPanel3().add(getCSITextFieldDelimitadorEsq(), constraintsCSITextFieldDelimitadorEsq);

			java.awt.GridBagConstraints constraintsCSILabelDelimEsq = new java.awt.GridBagConstraints();
			constraintsCSILabelDelimEsq.gridx = 0; constraintsCSILabelDelimEsq.gridy = 2;
			constraintsCSILabelDelimEsq.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelDelimEsq.ipadx = 6;
			constraintsCSILabelDelimEsq.ipady = 3;
			constraintsCSILabelDelimEsq.insets = new java.awt.Insets(0, 12, 6, 1);
			getJPanel3().add(getCSILabelDelimEsq(), constraintsCSILabelDelimEsq);

			java.awt.GridBagConstraints constraintsCSITextFieldDelimDir = new java.awt.GridBagConstraints();
			constraintsCSITextFieldDelimDir.gridx = 0; constraintsCSITextFieldDelimDir.gridy = 1;
			constraintsCSITextFieldDelimDir.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextFieldDelimDir.ipadx = 5;
			constraintsCSITextFieldDelimDir.ipady = 3;
			constraintsCSITextFieldDelimDir.insets = new java.awt.Insets(0, 12, 6, 1);
			getJPanel3().add(getCSITextFieldDelimDir(), constraintsCSITextFieldDelimDir);

			java.awt.GridBagConstraints constraintsCSITextFieldDelimitadorDir = new java.awt.GridBagConstraints();
			constraintsCSITextFieldDelimitadorDir.gridx = 1; constraintsCSITextFieldDelimitadorDir.gridy = 2;
			constraintsCSITextFieldDelimitadorDir.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldDelimitadorDir.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextFieldDelimitadorDir.weightx = 1.0;
			constraintsCSITextFieldDelimitadorDir.insets = new java.awt.Insets(0, 1, 6, 12);
			getJPanel3().add(getCSITextFieldDelimitadorDir(), constraintsCSITextFieldDelimitadorDir);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}


/**
 * Return the JTabbedPaneCampoTexto property value.
 * @return JTabbedPane
 */
private JTabbedPane getJTabbedPaneCampoTexto() {
	// Tab order matters: index 0 is the properties page and index 1 the mask page, and
	// carregaInterface, the OK handler and inicializaInternacionalizacao all refer to them by
	// these indices.
	if (ivjJTabbedPaneCampoTexto == null) {
		try {
			ivjJTabbedPaneCampoTexto = new JTabbedPane();
			ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
			// These tab titles are replaced by the PROPRIEDADES and DEFINIR_MASCARA texts when
			// those keys exist.
			ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
			ivjJTabbedPaneCampoTexto.insertTab("PageMascaras", null, getPageMascaras(), null, 1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPaneCampoTexto;
}


/**
 * Returns the mcb.
 * @return MascaraCadastroBasico
 */
public MascaraCadastroBasico getMCB() {
	return mcb;
}

/**
 * @return CSIMessageManager
 */
public CSIMessageManager getMessageManager()
{
    return messageManager;
}

/**
 * Return the PageMascaras property value.
 * @return JPanel
 */
private JPanel getPageMascaras() {
	// The tree fills the whole mask page through BorderLayout's centre area.
	if (ivjPageMascaras == null) {
		try {
			ivjPageMascaras = new JPanel();
			ivjPageMascaras.setName("PageMascaras");
			ivjPageMascaras.setLayout(new BorderLayout());
			getPageMascaras().add(getCSIArvoreAtributos1(), "Center");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPageMascaras;
}


/**
 * Return the PagePropriedades property value.
 * @return JPanel
 */
private JPanel getPagePropriedades() {
	// Properties page: row 0 holds the props panel, row 1 the true/false panel beside the
	// alignment control, row 2 the delimiters and row 3 the neutral element.
	if (ivjPagePropriedades == null) {
		try {
			ivjPagePropriedades = new JPanel();
			ivjPagePropriedades.setName("PagePropriedades");
			ivjPagePropriedades.setToolTipText("");
			ivjPagePropriedades.setPreferredSize(new java.awt.Dimension(1459, 375));
			ivjPagePropriedades.setLayout(new GridBagLayout());
			ivjPagePropriedades.setMinimumSize(new java.awt.Dimension(1459, 375));

			// Every block has weights of 1.0 in both directions, so extra space is shared among
			// all rows instead of going to one panel.
			java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanelPropsPanel1.gridx = 0; constraintsCSIPanelPropsPanel1.gridy = 0;
			constraintsCSIPanelPropsPanel1.gridwidth = 2;
			constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelPropsPanel1.weightx = 1.0;
			constraintsCSIPanelPropsPanel1.weighty = 1.0;
			constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 3, 12);
			getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

			java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
			constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 1;
			constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel2.weightx = 1.0;
			constraintsJPanel2.weighty = 1.0;
			constraintsJPanel2.insets = new java.awt.Insets(3, 12, 6, 3);
			getPagePropriedades().add(getJPanel2(), constraintsJPanel2);

			java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
			constraintsCSIAlinhamento.gridx = 1; constraintsCSIAlinhamento.gridy = 1;
			constraintsCSIAlinhamento.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIAlinhamento.weightx = 1.0;
			constraintsCSIAlinhamento.weighty = 1.0;
			constraintsCSIAlinhamento.insets = new java.awt.Insets(3, 3, 6, 12);
			getPagePropriedades().add(getCSIAlinhamento(), constraintsCSIAlinhamento);

			// Added before the delimiter panel but placed on row 3; gridy, not the order of add
			// calls, decides the vertical position.
			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 2;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(0, 12, 12, 12);
			getPagePropriedades().add(getJPanel1(), constraintsJPanel1);

			java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
			constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 2;
			constraintsJPanel3.gridwidth = 2;
			constraintsJPanel3.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel3.weightx = 1.0;
			constraintsJPanel3.weighty = 1.0;
			constraintsJPanel3.insets = new java.awt.Insets(3, 12, 6, 12);
			getPagePropriedades().add(getJPanel3(), constraintsJPanel3);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPagePropriedades;
}


/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	//Controle de exceções não tratadas
}


/**
 * Carrega os textos internacionalizados da tela.
 */
public void inicializaInternacionalizacao() {

  // A missing key makes busca throw ExcecaoObjetoInexistente, which is swallowed here; texts set
  // before that key stay translated and the rest keep their built-in Portuguese defaults.
  try
  {
   	// colecaoConstante must be non-null here, which is why the two-argument constructor sets it
   	// before calling initialize.
   	setTitle( colecaoConstante.busca( "TIT_TELA_CAMPO_BOOLEAN" ) );
	getCSIButtonOk().setText( colecaoConstante.busca( "BTN_OK" ) );
	getCSIButtonCancel().setText( colecaoConstante.busca( "BTN_CANCELAR" ) );

	getJTabbedPaneCampoTexto().setTitleAt( 0, colecaoConstante.busca( "PROPRIEDADES") );
	getJTabbedPaneCampoTexto().setTitleAt( 1, colecaoConstante.busca( "DEFINIR_MASCARA" ) );

	getCSILabelNome().setText( colecaoConstante.busca( "LABEL_NOME" ) );
	getCSILabelTamanhoES().setText( colecaoConstante.busca( "LABEL_TAM_ES") );
	getCSILabelValorFalso().setText( colecaoConstante.busca( "LABEL_VALOR_FALSO" ) );
	getCSILabelValorVerdadeiro().setText( colecaoConstante.busca( "LABEL_VALOR_VERDADE" ) );
	getCSILabelValorNeutro().setText( colecaoConstante.busca( "LABEL_ELEM_NEUTRO" ) );
	getCSICheckBoxElemNeutro().setText( colecaoConstante.busca( "CHEKBOX_ELEM_NEUTRO" ) );

	// The alignment control and the attribute tree receive the same collection and translate their
	// own texts.
	getCSIAlinhamento().inicializaInternacionalizacao(colecaoConstante);
	getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);

	getCSILabelAcaoTomada().setText( colecaoConstante.busca("LABEL_ACAO_TOMADA") );
	getCSILabelValorDefault().setText( colecaoConstante.busca( "LABEL_VALOR_DEFAULT") );

	getCSIRadioButtonIgnorar().setText( colecaoConstante.busca( "RADIO_BUTTON_IGNORAR") );
	getCSIRadioButtonUtilizarDefault().setText( colecaoConstante.busca("RADIO_BUTTON_UTILIZAR_DEFAULT") );
	getCSIRadioButtonNulo().setText( colecaoConstante.busca("RADIO_BUTTON_NULO") );

	getCSICheckBoxUsarDelimitador().setText( colecaoConstante.busca("LABEL_CHECK_BOX_USO_DELIMITADORES") );
	getCSITextFieldDelimDir().setText( colecaoConstante.busca("LBL_DEL_DIR") );
	getCSILabelDelimEsq().setText( colecaoConstante.busca("LBL_DEL_ESQ") );
 }
 catch ( ExcecaoObjetoInexistente e ) {}
}


/**
 * Registers the event listeners of the components.
 */
private void initConnections() throws java.lang.Exception {
	// One handler is registered on every widget; the handler picks the target method by comparing
	// the event source.
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	// Radio buttons register for group events instead of action events, and those events are what
	// add each button to ButtonGroup1.
	getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
	getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
	getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
	getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
	((com.ibm.mask.imask.IMask)getCSITextTamanhoES()).addTextListener(ivjEventHandler);
	// An item listener, not an action listener, so programmatic setSelected calls on the delimiter
	// checkbox also reach the handler, subject to the inicializacao flag.
	getCSICheckBoxUsarDelimitador().addItemListener(ivjEventHandler);
}


/**
 * Initialize the class.
 */
private void initialize() {
	// Any throwable from layout building or listener wiring is swallowed by handleException,
	// leaving a partly built dialog.
	try {
		setName("TelaCampoBoolean");
		// Closing from the window frame disposes the dialog without calling the Ponte listener's
		// cancela or confirma.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(500, 480);
		setTitle("Campo Boolean");
		setContentPane(getCSIDialogContentPane());
		// Listeners are attached only after the content pane exists, because each add call uses
		// the cached widgets that the pane built.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Outside the try, so the texts are looked up even when building the layout failed.
	inicializaInternacionalizacao(); 
}


   /**
    * main entrypoint - starts the part when it is run as an application
    *
    */
	public static void main(java.lang.String[] args) {
		// Standalone launch for trying the dialog out; construction still reads the field, mask
		// and class from Ponte, so Ponte must already hold a CampoBoolean.
		try {
				TelaCampoBoolean aTelaCampoBoolean;
				// The collection is empty unless ColecaoConstante's constructor fills it, in which
				// case every lookup fails and the built-in texts remain.
				aTelaCampoBoolean = new TelaCampoBoolean( new ColecaoConstante(), new CSIMessageManager() );
                aTelaCampoBoolean.setModal( true );
		         // Closing the window here ends the whole JVM, unlike the dispose used when the
		         // dialog runs inside the application.
		         aTelaCampoBoolean.addWindowListener(new java.awt.event.WindowAdapter()
                {
                      public void windowClosing(java.awt.event.WindowEvent e)
                      {
                             System.exit( 0 );
                      };
                }
                      );

                // Set after construction, so the widgets still show the values loaded from Ponte's
                // field while OK writes into this new object.
                aTelaCampoBoolean.setCampo(new CampoBoolean());
                aTelaCampoBoolean.setVisible(true);

		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
}

	/**
	 * Sets the campo.
	 * @param novoCampo The campo to set
	 */
	public void setCampo(CampoBoolean novoCampo ) {
		campo = novoCampo;
	}

	/**
	 * Sets the colecaoConstante.
	 * @param colecao The colecaoConstante to set
	 */
	public void setColecaoConstante(ColecaoConstante colecao) {
		colecaoConstante = colecao;
	}

	/**
	 * Sets the mcb.
	 * @param mcb The mcb to set
	 */
	public void setMCB(MascaraCadastroBasico mcb) {
		this.mcb = mcb;
	}

    public void setMessageManager(CSIMessageManager messageManager)
    {
        this.messageManager = messageManager;
    }
/**
 * Mostra uma mensagem de alerta.
 * @param msg chave da mensagem
 */
private void showAlerta(String msg ) {

  try {
  
	// The message, title and button text are all looked up by key; if any key is missing,
	// ExcecaoObjetoInexistente is swallowed and no alert appears, though the caller still switches
	// tab and moves focus.
	getMessageManager().mostraMensagemAlerta( 
		colecaoConstante.busca( msg ), 
		colecaoConstante.busca( "TITULO_ALERTA" ), 
		colecaoConstante.busca( "BTN_OK" ) 
	);
			
  } catch( ExcecaoObjetoInexistente e ) {}
}

/**
 * connEtoC5:  (CSICheckBoxUsarDelimitador.itemStateChanged.itemStateChanged(java.awt.event.ItemEvent) --> TelaCampoBoolean.cSICheckBoxUsarDelimitador_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param evento java.awt.event.ItemEvent
 */
private void connEtoC5(java.awt.event.ItemEvent evento) {
	// Any throwable from the delimiter handler goes to the empty handleException.
	try {
		this.cSICheckBoxUsarDelimitador_ItemStateChanged(evento);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**
 * Habilita ou desabilita os delimitadores; o primeiro evento é ignorado.
 */
public void cSICheckBoxUsarDelimitador_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	
	 // Drops the first item event after construction, whether it comes from carregaInterface
	 // ticking the box for a field that uses delimiters or from the user's first click, and clears
	 // the flag so later events are handled.
	 if( inicializacao == true ) { inicializacao = false; return; }
	
	// Both delimiter boxes follow the checkbox, matching the enabled state carregaInterface gives
	// them for the stored flag.
	if( getCSICheckBoxUsarDelimitador().isSelected() )
	{ 
		getCSITextFieldDelimitadorEsq().habilita();
		getCSITextFieldDelimitadorDir().habilita();
	 } else {
		getCSITextFieldDelimitadorEsq().desabilita();
		getCSITextFieldDelimitadorDir().desabilita();
		}
}


/**
 * Return the CSITextFieldDelimitadorDir property value.
 * @return CSIText
 */
private CSIText getCSITextFieldDelimitadorDir() {
	// Both delimiter boxes are limited to a width of 40, and unlike the value boxes the size
	// handler never resizes them.
	if (ivjCSITextFieldDelimitadorDir == null) {
		try {
			ivjCSITextFieldDelimitadorDir = new CSIText();
			ivjCSITextFieldDelimitadorDir.setName("CSITextFieldDelimitadorDir");
			ivjCSITextFieldDelimitadorDir.setTamanho(40);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldDelimitadorDir;
}


/**
 * Return the CSITextFieldDelimitadorEsq property value.
 * @return CSIText
 */
private CSIText getCSITextFieldDelimitadorEsq() {
	if (ivjCSITextFieldDelimitadorEsq == null) {
		try {
			ivjCSITextFieldDelimitadorEsq = new CSIText();
			ivjCSITextFieldDelimitadorEsq.setName("CSITextFieldDelimitadorEsq");
			ivjCSITextFieldDelimitadorEsq.setTamanho(40);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldDelimitadorEsq;
}

/**
 * Inner listener that maps each event type and source to its connEto method; identity comparison
 * works because each getter returns its cached instance after the first call.
 */
class IvjEventHandler implements RadioButtonGroupListener, ActionListener, ItemListener, TextListener {
		/**
		 * The source is tested against all three widgets with separate ifs, though a given event
		 * can match at most one of them.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoBoolean.this.getCSIButtonOk()) 
				connEtoC1(e);
			if (e.getSource() == TelaCampoBoolean.this.getCSIButtonCancel()) 
				connEtoC2(e);
			if (e.getSource() == TelaCampoBoolean.this.getCSICheckBoxElemNeutro()) 
				connEtoC3(e);
		};
		/**
		 * Only the delimiter checkbox is registered for item events, so any other source is
		 * ignored.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaCampoBoolean.this.getCSICheckBoxUsarDelimitador()) 
				connEtoC5(e);
		};
		/**
		 * Each radio button that fires this event is added to ButtonGroup1 through its own
		 * connEtoM method, which is what makes the three buttons exclusive.
		 */
		public void radioButtonGroupEncontrado(RadioButtonGroupEvent e) {
			if (e.getSource() == TelaCampoBoolean.this.getCSIRadioButtonIgnorar()) 
				connEtoM1();
			if (e.getSource() == TelaCampoBoolean.this.getCSIRadioButtonUtilizarDefault()) 
				connEtoM2();
			if (e.getSource() == TelaCampoBoolean.this.getCSIRadioButtonNulo()) 
				connEtoM3();
		};
		/**
		 * Size changes reach connEtoC4, which resizes the value boxes and swallows parse failures.
		 */
		public void textValueChanged(java.awt.event.TextEvent e) {
			if (e.getSource() == TelaCampoBoolean.this.getCSITextTamanhoES()) 
				connEtoC4(e);
		};
	};
}
