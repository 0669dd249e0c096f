/*
 * Builds a modal Swing dialog that edits one numeric layout field and writes the edits back into
 * that same object. The two-argument constructor reads the associated class name, the
 * MascaraCadastroBasico and the field from Ponte's static getters, builds the widgets, and then
 * copies the field's values into them in carregaInterface. Widgets are created on demand by
 * private getters and wired in initConnections to one inner handler. The handler passes each event
 * through a connEto wrapper, which catches everything, to a handler method. Ok validates the
 * inputs, stores them in the field and calls Ponte.getListener().confirma. Cancel calls cancela.
 * Both then dispose the dialog.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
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
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.imask.EditableCharacter;
import com.ibm.mask.imask.IMask;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

/**
 * Each widget lives in a field that stays null until its private getter first runs, and the
 * getters are the only code that assigns those fields. Code should reach widgets through the
 * getters, which build and configure them on the first call, rather than through the fields.
 */
public class TelaCampoNumericoSimples extends CSIDialog implements IntConstantesParametrizador
{
    /**
     * Used by showAlerta to display validation alerts. Only the two-argument constructor and
     * setMessageManager assign it, so after the no-argument constructor it stays null.
     */
    CSIMessageManager messageManager = null;
    /**
     * Class name read from Ponte in the two-argument constructor; carregaArvoreDiretorios hands it
     * to the attribute tree together with mcb and campo.
     */
    String classeAssociada = null;
    /**
     * Text lookup for the title, labels, tab titles and alert messages. Callers catch the
     * ExcecaoObjetoInexistente thrown by busca and keep whatever text the widget already had.
     */
    private ColecaoConstante colecaoConstante = null;
    private boolean clicouEmOk = false;
    /**
     * Mask object from Ponte, passed to the attribute tree together with the field in
     * carregaArvoreDiretorios.
     */
    private MascaraCadastroBasico mcb = null;
    /**
     * The field being edited. The code casts this one object to CampoClasse, CampoArquivo and
     * CampoNumerico with no instanceof checks, so the object from Ponte must be an instance of all
     * of them or the casts throw ClassCastException.
     */
    private CampoNumericoSimples campo = null;
    private javax.swing.JPanel ivjCSIDialogContentPane = null;
    private CSIButton ivjCSIButtonCancel = null;
    private CSIButton ivjCSIButtonOk = null;
    private CSICheckBox ivjCSICheckBoxSinalInicioCampo = null;
    private CSICheckBox ivjCSICheckBoxSuprimeSinal = null;
    private CSILabel ivjCSILabelNome = null;
    private CSILabel ivjCSILabelQtdCasasDecimais = null;
    private CSILabel ivjCSILabelQtdCasasInternas = null;
    private CSILabel ivjCSILabelSinalMais = null;
    private CSILabel ivjCSILabelSinalMenos = null;
    private CSILabel ivjCSILabelTamanhoES = null;
    /**
     * Masked decimal-digit and integer-digit inputs using the '###' mask. Their text changes drive
     * the displayed size, which cSINumericQtdCasasInteiras_TextValueChanged rebuilds from both
     * values.
     */
    private CSIGenericBean ivjCSINumericQtdCasasDecimais = null;
    private CSIGenericBean ivjCSINumericQtdCasasInteiras = null;
    private CSIPanel ivjCSIPanelPainelPropriedades2 = null;
    private CSIPanel ivjCSIPanelPainelPropriedades3 = null;
    private CSIPanel ivjCSIPanelPropsPanel1 = null;
    private CSIText ivjCSITextFieldSinalMais = null;
    private CSIText ivjCSITextFieldSinalMenos = null;
    private javax.swing.JTabbedPane ivjJTabbedPaneCampoTexto = null;
    private javax.swing.JPanel ivjPageMascaras = null;
    private javax.swing.JPanel ivjPagePropriedades = null;
    /**
     * One listener object, registered in initConnections on the buttons, check boxes, radio
     * buttons, masked beans and sign inputs. It picks the action by comparing the event source
     * with the getters' results.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Attribute tree on the second tab. Ok requires a selected node in it unless the field is a
     * processing field, and it applies the tree's changes with atualizaCampos before confirming.
     */
    private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
    private CSICheckBox ivjCSICheckBoxElemNeutro = null;
    private CSILabel ivjCSILabelValorNeutro = null;
    private CSIText ivjCSITextValorNeutro = null;
    private CSIPanel ivjJPanel1 = null;
    /**
     * Alignment selector. carregaInterface fixes its selection and disables it, and Ok copies its
     * selected item into the field's Alinhamento.
     */
    private CSIAlinhamento ivjCSIAlinhamento = null;
    private CSILabel ivjCSILabelAcaoTomada = null;
    private CSILabel ivjCSILabelValorDefault = null;
    private CSIRadioButton ivjCSIRadioButtonIgnorar = null;
    private CSIRadioButton ivjCSIRadioButtonUtilizarDefault = null;
    private CSIText ivjCSITextNome = null;
    /**
     * Display of the input/output size. Handlers enable it only around their own writes, and its
     * text changes reach cSITextTamanhoES_TextValueChanged, which resizes the default and neutral
     * value inputs.
     */
    private CSIGenericBean ivjCSITextTamanhoES = null;
    private CSIText ivjCSITextValorDefault = null;
    /**
     * Groups the three action radio buttons. A button joins the group in connEtoM1, connEtoM2 or
     * connEtoM3 when it reports a radio-group event, not when it is built.
     */
    private javax.swing.ButtonGroup ivjButtonGroup1 = null;
    private CSIRadioButton ivjCSIRadioButtonNulo = null;
    private CSIPanel ivjCSIPanel1 = null;
    private javax.swing.JPanel ivjJPanel2 = null;
    /**
     * Separator input, loaded from CampoNumerico.getSeparador and stored back with setSeparador
     * when Ok succeeds.
     */
    private CSIText ivjseparador = null;
    private CSILabel ivjlblTemSeprador = null;
    /**
     * Check box that enables or disables the left and right delimiter texts.
     */
    private CSICheckBox ivjcSICheckUsarDelimitadores = null;


    /**
     * Event sources are compared by identity with what the lazy getters return. After its first
     * call a getter returns the stored instance, so the comparison matches the widget the handler
     * was registered on. The methods with empty bodies exist to satisfy the implemented listener
     * interfaces and trigger nothing.
     */
    class IvjEventHandler
        implements
            CSITextListener,
            com.fensaro.services.gui.dataInput.RadioButtonGroupListener,
            ActionListener,
            ItemListener,
            java.awt.event.TextListener
    {
        /**
         * The four tests are separate ifs over distinct widgets, so one action event reaches at
         * most one wrapper: Cancel, Ok, the neutral-element box or the delimiter box.
         */
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSIButtonCancel())
                connEtoC2(e);
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSIButtonOk())
                connEtoC1(e);
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSICheckBoxElemNeutro())
                connEtoC4(e);
            if (e.getSource() == TelaCampoNumericoSimples.this.getcSICheckUsarDelimitadores())
                connEtoC10(e);
        }

        /**
         * Focus, key, mouse, property and state notifications from the CSI listener interfaces are
         * accepted here and ignored.
         */
        public void focusGained(java.util.EventObject newEvent)
        {
        }

        public void focusLost(java.util.EventObject newEvent)
        {
        }

        /**
         * Item events arrive both when the suppress-sign box is checked and when it is cleared.
         * The handler reads the box's current state to decide whether to shrink or grow the size
         * by one.
         */
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSICheckBoxSuprimeSinal())
                connEtoC3(e);
        }

        public void keyPressed(java.util.EventObject newEvent)
        {
        }

        public void keyReleased(java.util.EventObject newEvent)
        {
        }

        public void keyTyped(java.util.EventObject newEvent)
        {
        }

        public void maskITextKey_keyPressed(java.util.EventObject newEvent)
        {
        }

        public void maskITextKey_keyReleased(java.util.EventObject newEvent)
        {
        }

        public void maskITextKey_keyTyped(java.util.EventObject newEvent)
        {
        }

        public void mouseClicked(java.util.EventObject newEvent)
        {
        }

        public void mouseDragged(java.util.EventObject newEvent)
        {
        }

        public void mouseEntered(java.util.EventObject newEvent)
        {
        }

        public void mouseExited(java.util.EventObject newEvent)
        {
        }

        public void mouseMoved(java.util.EventObject newEvent)
        {
        }

        public void mousePressed(java.util.EventObject newEvent)
        {
        }

        public void mouseReleased(java.util.EventObject newEvent)
        {
        }

        public void ocusGained(java.util.EventObject newEvent)
        {
        }

        public void propertyChange(java.util.EventObject newEvent)
        {
        }

        /**
         * A radio button that reports its group is added to ButtonGroup1 here. That is what makes
         * Ignorar, Utilizar default and Nulo mutually exclusive, since nothing groups them when
         * they are built.
         */
        public void radioButtonGroupEncontrado(com.fensaro.services.gui.dataInput.RadioButtonGroupEvent e)
        {
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSIRadioButtonIgnorar())
                connEtoM1();
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSIRadioButtonUtilizarDefault())
                connEtoM2();
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSIRadioButtonNulo())
                connEtoM3();
        }

        public void stateChanged(java.util.EventObject newEvent)
        {
        }

        /**
         * AWT text events come from the three masked beans registered through IMask. A change in
         * either digit count rebuilds the displayed size. When that write notifies the size bean's
         * listener, the change cascades into the resizing of the default and neutral inputs.
         */
        public void textValueChanged(java.awt.event.TextEvent e)
        {
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSINumericQtdCasasInteiras())
                connEtoC6(e);
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSINumericQtdCasasDecimais())
                connEtoC7(e);
            if (e.getSource() == TelaCampoNumericoSimples.this.getCSITextTamanhoES())
                connEtoC5(e);
        }

        /**
         * CSIText change events come from the plus and minus sign inputs. Both are routed to
         * cSITextFieldSinalMais_TextValueChanged.
         */
        public void textValueChanged(java.util.EventObject newEvent)
        {
            if (newEvent.getSource() == TelaCampoNumericoSimples.this.getCSITextFieldSinalMais())
                connEtoC8(newEvent);
            if (newEvent.getSource() == TelaCampoNumericoSimples.this.getCSITextFieldSinalMenos())
                connEtoC9(newEvent);
        }
    };

    /**
     * Labels, panel and inputs for the left and right delimiters. carregaInterface fills the
     * inputs from CampoClasse when the stored values are non-null.
     */
    private CSILabel ivjcSILabelDelimDireito = null;
    private CSILabel ivjcSILabelDelimEsquerdo = null;
    private CSIPanel ivjcSIPanelDelimitadores = null;
    private CSIText ivjcSITextDelimDireito = null;
    private CSIText ivjcSITextDelimEsquerdo = null;

    /**
     * Builds the widgets without loading a field. campo, mcb and colecaoConstante stay null, and
     * carregaInterface is not called.
     */
    public TelaCampoNumericoSimples()
    {
        super();
        initialize();
    }

    /**
     * The order matters. The constant collection is set before initialize because initialize ends
     * by looking up every widget text in it. initialize must build the widgets, and campo must be
     * set, before carregaInterface copies the field into them. setModal(true) makes show block the
     * caller until the dialog is closed or disposed.
     */
    public TelaCampoNumericoSimples(ColecaoConstante colecao, CSIMessageManager messageManager)
    {
        super();
        setColecaoConstante(colecao);
        setMessageManager(messageManager);
        setModal(true);
        initialize();
        // Ponte supplies the class name, mask object and field through static getters. Later, Ok
        // and Cancel use Ponte.getListener() to report the result.
        this.classeAssociada = Ponte.getClasseAssociada();
        setMCB(Ponte.getMCB());
        // The object from Ponte must be a CampoNumericoSimples, or this cast throws inside the
        // constructor before the form is loaded.
        setCampo((CampoNumericoSimples)Ponte.getCampo());
        carregaInterface();
    }

    /**
     * Passes mask, field and associated class to the tree. The only call is in carregaInterface,
     * for fields that are not processing fields, so the tree is not loaded for processing fields.
     */
    private void carregaArvoreDiretorios()
    {
        getCSIArvoreAtributos1().setCampo(getMCB(), getCampo(), this.classeAssociada);
    }

    /**
     * Copies the field into the widgets in an order where later steps can overwrite earlier ones.
     * If the digit-count writes notify their listeners, the size loaded from Posicao is replaced
     * by the recomputed size. The stored sign texts are written after the suppress-sign box, so
     * they replace any defaults that box's handler set. The method finishes by showing the
     * properties tab.
     */
    private void carregaInterface()
    {
        // Both casts view the same campo object. Neither is checked first, so a field lacking
        // either type throws here.
        CampoClasse campoClasse = (CampoClasse)this.campo;
        CampoArquivo campoArquivo = (CampoArquivo)this.campo;
        // A processing field gets tab 1, the attribute tree, disabled, and the tree is not loaded.
        // For the same kind of field, Ok skips its tree-selection check.
        if (campoClasse.getCampoProcessamento())
        {
            this.getJTabbedPaneCampoTexto().setEnabledAt(1, false);
        }
        else
        {
            this.getJTabbedPaneCampoTexto().setEnabledAt(1, true);
            carregaArvoreDiretorios();
        }
        // The separator is read through the CampoNumerico view of the same field.
        this.getseparador().setValor(((CampoNumerico)campo).getSeparador());

        // When Posicao is null, the size bean keeps its current text, and a blank text is replaced
        // by '0' below.
        Posicao pos = (Posicao)campoArquivo.getPosicao();
        // The size bean is enabled only for the duration of these writes and is disabled again
        // afterwards. The suppress-sign and digit-count handlers repeat this enable, write,
        // disable pattern.
        this.getCSITextTamanhoES().habilita();
        if (pos != null)
        {
            // A stored size of 0 is shown as 1. For example, a Posicao with size 0 displays '1',
            // and one with size 9 displays '9'.
            if (pos.getTamanho() == 0)
                this.getCSITextTamanhoES().setValor("1");
            else
                this.getCSITextTamanhoES().setValor(String.valueOf(pos.getTamanho()));
        }
        // Keeps digits in the size bean. The size and suppress-sign handlers call Integer.parseInt
        // on its trimmed text, which throws NumberFormatException on an empty string.
        if (this.getCSITextTamanhoES().getText().trim().equals(""))
            this.getCSITextTamanhoES().setValor("0");
        this.getCSITextTamanhoES().desabilita();

        // If this selection change reaches the item listener, the suppress-sign handler moves the
        // size by one. When the box ends up cleared, the handler also resets the signs to '+' and
        // '-' and ticks sign-at-start. The stored signs are written back later in this method.
        getCSICheckBoxSuprimeSinal().setSelected(((CampoNumerico)campo).getSuprimeSinal());
        // Decimals are written before integers. If these writes notify the text listeners, the
        // first recomputation may find the integer bean blank, fail in parseInt, and be dropped by
        // the wrapper. The second write then yields the full size: 2 decimals and 5 integers with
        // signs give 5 + 2 + 1 = 8. A failure inside setValor is ignored by the empty catch.
        try
        {
            this.getCSINumericQtdCasasDecimais().setValor(String.valueOf(((CampoNumerico)campo).getQtdDecimais()));
            this.getCSINumericQtdCasasInteiras().setValor(String.valueOf(((CampoNumerico)campo).getQtdInteiros()));
        }
        catch (Exception e)
        {
        }

        // numeric fields always use a fixed alignment that the user cannot change
        this.getCSIAlinhamento().habiita(true);
        // The selector is enabled just long enough to select item 2 and is then disabled. Ok
        // stores getItemSelecionado into the field, so the field receives this fixed choice.
        this.getCSIAlinhamento().setItemSelecionado(2);
        this.getCSIAlinhamento().habiita(false);
        ((javax.swing.text.JTextComponent)this.getCSITextTamanhoES()).setEnabled(false);

        // External name of the field. Ok trims it and refuses it when it is empty.
        this.getCSITextNome().setValor(campoArquivo.getNomeExterno());

        // Default value text. Its maximum size follows the size bean through
        // cSITextTamanhoES_TextValueChanged.
        this.getCSITextValorDefault().setValor(campoClasse.getValorDefault());

        // Sign-at-start flag read from the field. The suppress-sign handler clears and disables
        // this box when signs are suppressed.
        this.getCSICheckBoxSinalInicioCampo().setSelected(campo.getSinalInicioCampo());
        // With a neutral element, the value input and the three radios are enabled, and the stored
        // action code selects a radio: 0 selects Utilizar default, 1 Ignorar, 2 Nulo. Ok writes
        // back the same codes. Any other code leaves no radio selected.
        if (campoClasse.getUtilizaElemNeutro())
        {
            this.getCSITextValorNeutro().habilita();
            this.getCSIRadioButtonIgnorar().habilita();
            this.getCSIRadioButtonNulo().habilita();
            this.getCSIRadioButtonUtilizarDefault().habilita();
            this.getCSICheckBoxElemNeutro().setSelected(true);
            this.getCSITextValorNeutro().setValor(campoClasse.getValorElemNeutro());
            switch (campoClasse.getAcao())
            {
                case 0 :
                    this.getCSIRadioButtonUtilizarDefault().setSelected(true);
                    break;
                case 1 :
                    this.getCSIRadioButtonIgnorar().setSelected(true);
                    break;
                case 2 :
                    this.getCSIRadioButtonNulo().setSelected(true);
                    break;
            }
        }
        else
        {
            // Without a neutral element, the value input and radios are cleared and disabled. This
            // matches the state cSICheckBoxElemNeutro_ActionPerformed produces when the user
            // clears the box.
            this.getCSICheckBoxElemNeutro().setSelected(false);
            this.getCSITextValorNeutro().setValor("");
            this.getCSITextValorNeutro().desabilita();
            this.getCSIRadioButtonIgnorar().setSelected(false);
            this.getCSIRadioButtonIgnorar().desabilita();
            this.getCSIRadioButtonNulo().setSelected(false);
            this.getCSIRadioButtonNulo().desabilita();
            this.getCSIRadioButtonUtilizarDefault().setSelected(false);
            this.getCSIRadioButtonUtilizarDefault().desabilita();
        }

        // These writes come after the suppress-sign selection, so the field's stored signs replace
        // any defaults that selection's handler put in these inputs.
        this.getCSITextFieldSinalMais().setValor(this.campo.getSinalMais());
        this.getCSITextFieldSinalMenos().setValor(this.campo.getSinalMenos());

        // A null delimiter leaves the input untouched. A non-null value is copied as is, including
        // an empty string.
        if (campoClasse.getDelimitadorDireito() != null)
        {
            this.getcSITextDelimDireito().setValor(campoClasse.getDelimitadorDireito());
        }
        if (campoClasse.getDelimitadorEsquerdo() != null)
        {
            this.getcSITextDelimEsquerdo().setValor(campoClasse.getDelimitadorEsquerdo());
        }
        // Enables or disables the delimiter inputs to match the check box's current selection.
        // cSICheckUsarDelimitadores_ActionPerformed applies the same rule when the user toggles
        // the box.
        if (this.getcSICheckUsarDelimitadores().isSelected())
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

        // The dialog opens on the properties tab whether or not the tree tab is enabled.
        this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
    }


    /**
     * Wrapper for Ok. Anything thrown goes to handleException, whose body is empty. The dialog
     * then stays open, and any values already written into campo before the throw remain there.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.cSIButtonOk_ActionPerformed(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Wrapper for Cancel, with the same catch-all as the Ok wrapper.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1)
    {
        try
        {
            cSIButtonCancel_ActionPerformed(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Wrapper for the suppress-sign handler. A NumberFormatException from a non-numeric size text
     * is caught here and goes no further.
     */
    private void connEtoC3(java.awt.event.ItemEvent arg1)
    {
        try
        {
            cSICheckBoxSuprimeSinal_ItemStateChanged(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Wrapper for the neutral-element check box handler.
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1)
    {
        try
        {
            cSICheckBoxElemNeutro_ActionPerformed(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Wrapper for size changes. A parse failure on a blank size ends here, and the default and
     * neutral inputs keep their previous limits.
     */
    private void connEtoC5(java.awt.event.TextEvent arg1)
    {
        try
        {
            cSITextTamanhoES_TextValueChanged(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Wrapper for integer-digit changes. A blank digit count makes the handler throw, and the
     * throw is caught here.
     */
    private void connEtoC6(java.awt.event.TextEvent arg1)
    {
        try
        {
            cSINumericQtdCasasInteiras_TextValueChanged(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Decimal-digit changes go to the same handler as integer-digit changes. That handler reads
     * both beans, so a change to either one produces the same recomputed size.
     */
    private void connEtoC7(java.awt.event.TextEvent arg1)
    {
        try
        {
            this.cSINumericQtdCasasInteiras_TextValueChanged(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Plus-sign changes reach cSITextFieldSinalMais_TextValueChanged, whose body is empty.
     */
    private void connEtoC8(java.util.EventObject arg1)
    {
        try
        {
            this.cSITextFieldSinalMais_TextValueChanged(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Minus-sign changes are routed to the same empty plus-sign handler.
     */
    private void connEtoC9(java.util.EventObject arg1)
    {
        try
        {
            this.cSITextFieldSinalMais_TextValueChanged(arg1);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Adds Ignorar to ButtonGroup1 when its radio-group event arrives.
     */
    private void connEtoM1()
    {
        try
        {
            this.getButtonGroup1().add(getCSIRadioButtonIgnorar());
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Adds Utilizar default to ButtonGroup1 when its radio-group event arrives.
     */
    private void connEtoM2()
    {
        try
        {
            this.getButtonGroup1().add(this.getCSIRadioButtonUtilizarDefault());
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Adds Nulo to ButtonGroup1 when its radio-group event arrives.
     */
    private void connEtoM3()
    {
        try
        {
            this.getButtonGroup1().add(this.getCSIRadioButtonNulo());
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
     * Notifies the Ponte listener first and then disposes the dialog. No widget values are copied
     * into campo on this path.
     */
    public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        Ponte.getListener().cancela();
        this.dispose();
    }
    /**
     * Validates in a fixed order and stops at the first failure: name, digit counts, their sum,
     * neutral value, tree selection, then distinct signs. A failure shows an alert, switches to
     * the tab holding the offending input and focuses it, and leaves the dialog open. Only after
     * every check passes is the field updated in place and handed to the listener's confirma.
     */
    public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        int qtdDecimais = 0;
        int qtdInteiras = 0;
        // A name that is empty or only whitespace is refused, with focus on the name on tab 0.
        if (this.getCSITextNome().getText().trim().equals(""))
        {
            this.showAlerta("MSG_CAMPOS_INVALIDOS");
            this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
            this.getCSITextNome().requestFocus();
        }
        else
        {
            // Both counts blank is refused here. If only one count is blank, the check falls
            // through to parseInt below, which throws and is reported there.
            if (this.getCSINumericQtdCasasDecimais().getText().trim().equals("") && this.getCSINumericQtdCasasInteiras().getText().trim().equals(""))
            {
                this.showAlerta("MSG_CAMPOS_INVALIDOS");
                this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                this.getCSINumericQtdCasasInteiras().requestFocus();
            }
            else
            {
                try
                {
                    // The bean's mask allows three positions, and the text is trimmed before
                    // parsing. For example, ' 12' parses to 12, while text that is not a number is
                    // reported and ends the method.
                    qtdInteiras = Integer.parseInt(this.getCSINumericQtdCasasInteiras().getText().trim());
                }
                catch (NumberFormatException e)
                {
                    this.showAlerta("MSG_CAMPOS_INVALIDOS");
                    this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                    this.getCSINumericQtdCasasInteiras().requestFocus();
                    return;
                }

                // Counts below zero are refused, with focus returned to the integer bean.
                if (qtdInteiras < 0)
                {
                    this.showAlerta("MSG_CAMPOS_INVALIDOS");
                    this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                    this.getCSINumericQtdCasasInteiras().requestFocus();
                    return;
                }

                try
                {
                    // Parsed the same way as the integer count, with its own alert and focus on
                    // the decimal bean.
                    qtdDecimais = Integer.parseInt(this.getCSINumericQtdCasasDecimais().getText().trim());
                }
                catch (NumberFormatException e)
                {
                    this.showAlerta("MSG_CAMPOS_INVALIDOS");
                    this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                    this.getCSINumericQtdCasasDecimais().requestFocus();
                    return;
                }

                // Negative decimal counts are refused, with focus on the decimal bean.
                if (qtdDecimais < 0)
                {
                    this.showAlerta("MSG_CAMPOS_INVALIDOS");
                    this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                    this.getCSINumericQtdCasasDecimais().requestFocus();
                    return;
                }

                // Counts digits only, before any room for signs. 5 integers and 2 decimals give 7.
                // 0 and 0 give 0, which is refused, so at least one digit is required.
                int tamanhoNumero = qtdDecimais + qtdInteiras;
                if (tamanhoNumero <= 0)
                {
                    this.showAlerta("MSG_CAMPOS_INVALIDOS");
                    this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                    this.getCSINumericQtdCasasInteiras().requestFocus();
                    return;
                }

                // The comparison is made without trimming, so a neutral value made only of spaces
                // passes this check.
                if (this.getCSICheckBoxElemNeutro().isSelected() && this.getCSITextValorNeutro().getText().equals(""))
                {
                    this.showAlerta("MSG_CAMPO_ELEM_NEUTRO_VAZIO");
                    this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                    this.getCSITextValorNeutro().requestFocus();
                }
                else
                {
                    // A field that is not a processing field needs a node selected in the tree. On
                    // failure, tab 1 is shown and the tree is focused.
                    if (getCSIArvoreAtributos1().getSelectedNode() == null && !((CampoClasse)this.campo).getCampoProcessamento())
                    {
                        this.showAlerta("MSG_CAMPOS_INVALIDOS");
                        this.getJTabbedPaneCampoTexto().setSelectedIndex(1);
                        getCSIArvoreAtributos1().requestFocus();
                        return;
                    }
                    if (!this.getCSICheckBoxSuprimeSinal().isSelected())
                    {
                        String sinalMais = this.getCSITextFieldSinalMais().getText();
                        String sinalMenos = this.getCSITextFieldSinalMenos().getText();
                        // Signs that are equal ignoring case are refused. '+' and '+', or 'a' and
                        // 'A', fail, and so do two empty sign texts, because two empty strings
                        // compare equal.
                        if (sinalMais.equalsIgnoreCase(sinalMenos))
                        {
                            this.showAlerta("MSG_CAMPOS_INVALIDOS");
                            this.getJTabbedPaneCampoTexto().setSelectedIndex(0);
                            this.getCSITextFieldSinalMais().requestFocus();
                            return;
                        }
                    }

                    // the field size reserves room for the longer of the two signs
                    if (!this.getCSICheckBoxSuprimeSinal().isSelected())
                    {
                        // For example, 5 integers and 2 decimals with signs '+' and '-' give 7 + 1
                        // = 8. With 'CR' and '-' they give 7 + 2 = 9. With signs suppressed, the
                        // size stays 7.
                        if (this.getCSITextFieldSinalMais().getText().length() > this.getCSITextFieldSinalMenos().getText().length())
                            tamanhoNumero += this.getCSITextFieldSinalMais().getText().length();
                        else
                            tamanhoNumero += this.getCSITextFieldSinalMenos().getText().length();
                    }
                    // Reuses the field's existing Alinhamento object when there is one; otherwise
                    // it attaches a new one built from the selector's item.
                    if (((CampoArquivo)this.campo).getAlinhamento() != null)
                        ((CampoArquivo)this.campo).getAlinhamento().setAlinhamento(this.getCSIAlinhamento().getItemSelecionado());
                    else
                        ((CampoArquivo)this.campo).setAlinhamento(new Alinhamento(this.getCSIAlinhamento().getItemSelecionado()));

                    // The computed size is stored in the field's Posicao, or in a new Posicao when
                    // the field has none. This computed value, not the number shown in the size
                    // bean, is what the field keeps.
                    if (((CampoArquivo)this.campo).getPosicao() != null)
                        ((Posicao)((CampoArquivo)this.campo).getPosicao()).setTamanho(tamanhoNumero);
                    else
                        ((CampoArquivo)this.campo).setPosicao(new Posicao(tamanhoNumero));

                    // The action codes are the inverse of the mapping in carregaInterface. If no
                    // radio is selected, setAcao is not called and the field keeps its earlier
                    // code. If this block throws ExcecaoDadoInvalido, the method returns with
                    // alignment and size already written into campo and without calling confirma.
                    if (this.getCSICheckBoxElemNeutro().isSelected())
                    {
                        try
                        {
                            if (this.getCSIRadioButtonIgnorar().isSelected())
                            {
                                ((CampoClasse)this.campo).setAcao(1);
                            }
                            else if (this.getCSIRadioButtonNulo().isSelected())
                            {
                                ((CampoClasse)this.campo).setAcao(2);
                            }
                            else if (this.getCSIRadioButtonUtilizarDefault().isSelected())
                            {
                                ((CampoClasse)this.campo).setAcao(0);
                            }
                            ((CampoClasse)this.campo).setUtilizaElemNeutro(true);
                            ((CampoClasse)this.campo).setValorElemNeutro(this.getCSITextValorNeutro().getText());
                        }
                        catch (ExcecaoDadoInvalido i)
                        {
                            return;
                        }
                    }
                    else
                    {
                        ((CampoClasse)this.campo).setUtilizaElemNeutro(false);
                    }

                    {
                        // Tree changes are applied only for fields that are not processing fields,
                        // before the remaining values are copied.
                        if (!((CampoClasse)this.campo).getCampoProcessamento())
                            getCSIArvoreAtributos1().atualizaCampos();

                        ((CampoArquivo)this.campo).setNomeExterno(this.getCSITextNome().getText().trim());
                        ((CampoClasse)this.campo).setValorDefault(this.getCSITextValorDefault().getText());
                        ((CampoNumerico)this.campo).setQtdDecimais(qtdDecimais);
                        ((CampoNumerico)this.campo).setQtdInteiros(qtdInteiras);
                        // Sign-at-start and both sign texts are stored whether or not
                        // suppress-sign is selected.
                        this.campo.setSinalInicioCampo(this.getCSICheckBoxSinalInicioCampo().isSelected());
                        this.campo.setSinalMais(this.getCSITextFieldSinalMais().getText());
                        this.campo.setSinalMenos(this.getCSITextFieldSinalMenos().getText());
                        ((CampoNumerico)this.campo).setSuprimeSinal(this.getCSICheckBoxSuprimeSinal().isSelected());
                        
                        ((CampoNumerico)this.campo).setSeparador(this.getseparador().getText());

                        // The listener receives the same campo instance that was loaded, now
                        // modified in place. The dialog is disposed afterwards.
                        Ponte.getListener().confirma(this.campo);
                        this.dispose();
                    }
                    
                }
            }
        }
    }
    /**
     * Checking the box enables the value input and radios without choosing an action. Clearing it
     * also empties the value and deselects all three radios, so re-checking starts with no action
     * selected. In that state Ok leaves the field's stored action code unchanged.
     */
    public void cSICheckBoxElemNeutro_ActionPerformed(java.awt.event.ActionEvent actionEvent)
    {
        if (this.getCSICheckBoxElemNeutro().isSelected())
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
     * Parses the displayed size and moves it by one. Checking the box turns 8 into 7 (0 stays 0),
     * and clearing it turns 7 into 8. Clearing also resets the signs to '+' and '-' and ticks
     * sign-at-start; it does not restore earlier values. In the clearing branch those resets
     * happen before the parse, so a non-numeric size leaves the new signs with the old size.
     */
    public void cSICheckBoxSuprimeSinal_ItemStateChanged(java.awt.event.ItemEvent itemEvent)
    {
        int tamanho = 0;
        boolean selecionado = this.getCSICheckBoxSuprimeSinal().isSelected();
        if (selecionado)
        {
            tamanho = Integer.parseInt(this.getCSITextTamanhoES().getText().trim());
            this.getCSITextTamanhoES().habilita();
            if (tamanho > 0)
            {
                tamanho = tamanho - 1;
                this.getCSITextTamanhoES().setValor(String.valueOf(tamanho));
            }
            else
            {
                this.getCSITextTamanhoES().setValor("0");
            }
            this.getCSITextTamanhoES().desabilita();
            this.getCSITextFieldSinalMais().setValor("");
            this.getCSITextFieldSinalMenos().setValor("");
            this.getCSICheckBoxSinalInicioCampo().setSelected(false);
            this.getCSICheckBoxSinalInicioCampo().desabilita();
            this.getCSITextFieldSinalMais().desabilita();
            this.getCSITextFieldSinalMenos().desabilita();
        }
        else
        {
            this.getCSICheckBoxSinalInicioCampo().habilita();
            this.getCSICheckBoxSinalInicioCampo().setSelected(true);
            this.getCSITextFieldSinalMais().habilita();
            this.getCSITextFieldSinalMais().setValor("+");
            this.getCSITextFieldSinalMenos().habilita();
            this.getCSITextFieldSinalMenos().setValor("-");
            tamanho = Integer.parseInt(this.getCSITextTamanhoES().getText().trim());
            this.getCSITextTamanhoES().habilita();
            tamanho = tamanho + 1;
            this.getCSITextTamanhoES().setValor(String.valueOf(tamanho));
            this.getCSITextTamanhoES().desabilita();
        }
        repaint();
    }
    /**
     * Rebuilds the size from both counts instead of adjusting the old value. For example, 3
     * integers and 2 decimals give 6, or 5 when signs are suppressed. A blank bean makes parseInt
     * throw before the size bean is touched.
     */
    public void cSINumericQtdCasasInteiras_TextValueChanged(java.awt.event.TextEvent textEvent)
    {
        // CSIDebug traces the running sum at each step.
        CSIDebug.println("#### TelaCampoNumericoSimples.cSINumericQtdCasasInteiras_TextValueChanged(textEvent) - INICIO");
        int tamanho = 0;
        tamanho = tamanho + Integer.parseInt(this.getCSINumericQtdCasasDecimais().getText().trim());
        CSIDebug.println("\tColocamos as casas decimais,o tamanho do campo agora eh <>" + tamanho + "<>");
        tamanho = tamanho + Integer.parseInt(this.getCSINumericQtdCasasInteiras().getText().trim());
        CSIDebug.println("\tColocamos as casas inteiras, o tamanho do campo agora eh <>" + tamanho + "<>");
        // one extra position for the sign
        if (!this.getCSICheckBoxSuprimeSinal().isSelected())
            tamanho = tamanho + 1;
        this.getCSITextTamanhoES().habilita();
        this.getCSITextTamanhoES().setValor(String.valueOf(tamanho));
        this.getCSITextTamanhoES().desabilita();
        CSIDebug.println("\tSetamos o texto do TamanhoES <>" + this.getCSITextTamanhoES().getText() + "<>");
        CSIDebug.println("#### TelaCampoNumericoSimples.cSINumericQtdCasasInteiras_TextValueChanged(textEvent) - FIM");
    }
    /**
     * The body is empty, so editing a sign does not change the displayed size. That display counts
     * one position for the sign whatever its length, while Ok counts the length of the longer
     * sign.
     */
    public void cSITextFieldSinalMais_TextValueChanged(java.util.EventObject newEvent)
    {
    }
    /**
     * Passes the new size to setTamanho on the default and neutral value inputs; a displayed size
     * of 8 is applied to both. A blank or non-numeric size throws before either input is changed.
     */
    public void cSITextTamanhoES_TextValueChanged(java.awt.event.TextEvent textEvent)
    {
        int tamanho = Integer.parseInt(this.getCSITextTamanhoES().getText().trim());
        this.getCSITextValorDefault().setTamanho(tamanho);
        this.getCSITextValorNeutro().setTamanho(tamanho);
        repaint();
    }
    /**
     * The lazy getters follow one pattern: build the object on the first call, store it in the
     * field, configure it, and route any Throwable to handleException. After that, the field keeps
     * whatever was assigned.
     */
    private javax.swing.ButtonGroup getButtonGroup1()
    {
        if (ivjButtonGroup1 == null)
        {
            try
            {
                ivjButtonGroup1 = new javax.swing.ButtonGroup();
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjButtonGroup1;
    }
    /**
     * Returns the field object currently held, which Ok modifies in place.
     */
    public CampoNumericoSimples getCampo()
    {
        return campo;
    }
    public ColecaoConstante getColecaoConstante()
    {
        return colecaoConstante;
    }
    /**
     * Gets a fixed 120 by 117 minimum and preferred size within its grid cell.
     */
    private CSIAlinhamento getCSIAlinhamento()
    {
        if (ivjCSIAlinhamento == null)
        {
            try
            {
                ivjCSIAlinhamento = new CSIAlinhamento();
                ivjCSIAlinhamento.setName("CSIAlinhamento");
                ivjCSIAlinhamento.setPreferredSize(new java.awt.Dimension(120, 117));
                ivjCSIAlinhamento.setMinimumSize(new java.awt.Dimension(120, 117));
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIAlinhamento;
    }
    /**
     * The tree has no content until carregaArvoreDiretorios passes it the mask, field and class
     * name.
     */
    private CSIArvoreAtributos getCSIArvoreAtributos1()
    {
        if (ivjCSIArvoreAtributos1 == null)
        {
            try
            {
                ivjCSIArvoreAtributos1 = new CSIArvoreAtributos();
                ivjCSIArvoreAtributos1.setName("CSIArvoreAtributos1");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIArvoreAtributos1;
    }
    /**
     * Minimum, preferred and maximum sizes are all 110 by 23, so the button keeps that size. The
     * content pane places Ok beside Cancel based on this 110 width.
     */
    private CSIButton getCSIButtonCancel()
    {
        if (ivjCSIButtonCancel == null)
        {
            try
            {
                ivjCSIButtonCancel = new CSIButton();
                ivjCSIButtonCancel.setName("CSIButtonCancel");
                ivjCSIButtonCancel.setText("Cancelar");
                ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIButtonCancel;
    }
    /**
     * Ok has the same 110 by 23 size as Cancel. Its label is replaced by the BTN_OK lookup.
     */
    private CSIButton getCSIButtonOk()
    {
        if (ivjCSIButtonOk == null)
        {
            try
            {
                ivjCSIButtonOk = new CSIButton();
                ivjCSIButtonOk.setName("CSIButtonOk");
                ivjCSIButtonOk.setText("Ok");
                ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIButtonOk;
    }
    /**
     * The neutral-element box; toggling it enables or clears the value input and the three action
     * radios.
     */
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
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSICheckBoxElemNeutro;
    }
    /**
     * Sign-at-start box. Ok stores its state with setSinalInicioCampo.
     */
    private CSICheckBox getCSICheckBoxSinalInicioCampo()
    {
        if (ivjCSICheckBoxSinalInicioCampo == null)
        {
            try
            {
                ivjCSICheckBoxSinalInicioCampo = new CSICheckBox();
                ivjCSICheckBoxSinalInicioCampo.setName("CSICheckBoxSinalInicioCampo");
                ivjCSICheckBoxSinalInicioCampo.setText("Sinal no início do campo");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSICheckBoxSinalInicioCampo;
    }
    /**
     * Suppress-sign box, reported through item events rather than action events.
     */
    private CSICheckBox getCSICheckBoxSuprimeSinal()
    {
        if (ivjCSICheckBoxSuprimeSinal == null)
        {
            try
            {
                ivjCSICheckBoxSuprimeSinal = new CSICheckBox();
                ivjCSICheckBoxSuprimeSinal.setName("CSICheckBoxSuprimeSinal");
                ivjCSICheckBoxSuprimeSinal.setText("Suprime sinal");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSICheckBoxSuprimeSinal;
    }
    /**
     * The field is assigned before children are added, so the nested getCSIDialogContentPane()
     * calls return this same panel rather than recursing. The tabs fill row 0 across two columns.
     * Ok and Cancel share cell (1,1), anchored to the north-east. Ok's right inset of 126 equals
     * Cancel's 110 width plus its 12 inset plus a 4-pixel gap, which places Ok just left of
     * Cancel.
     */
    private javax.swing.JPanel getCSIDialogContentPane()
    {
        if (ivjCSIDialogContentPane == null)
        {
            try
            {
                ivjCSIDialogContentPane = new javax.swing.JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsJTabbedPaneCampoTexto = new java.awt.GridBagConstraints();
                constraintsJTabbedPaneCampoTexto.gridx = 0;
                constraintsJTabbedPaneCampoTexto.gridy = 0;
                constraintsJTabbedPaneCampoTexto.gridwidth = 2;
                constraintsJTabbedPaneCampoTexto.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJTabbedPaneCampoTexto.weightx = 1.0;
                constraintsJTabbedPaneCampoTexto.weighty = 1.0;
                constraintsJTabbedPaneCampoTexto.insets = new java.awt.Insets(12, 12, 0, 12);
                getCSIDialogContentPane().add(getJTabbedPaneCampoTexto(), constraintsJTabbedPaneCampoTexto);

                java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
                constraintsCSIButtonOk.gridx = 1;
                constraintsCSIButtonOk.gridy = 1;
                constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsCSIButtonOk.insets = new java.awt.Insets(10, 12, 10, 126);
                getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

                java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
                constraintsCSIButtonCancel.gridx = 1;
                constraintsCSIButtonCancel.gridy = 1;
                constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsCSIButtonCancel.insets = new java.awt.Insets(10, 0, 10, 12);
                getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }
    /**
     * Built-in texts such as this one are replaced by inicializaInternacionalizacao when the
     * lookup succeeds.
     */
    private CSILabel getCSILabelAcaoTomada()
    {
        if (ivjCSILabelAcaoTomada == null)
        {
            try
            {
                ivjCSILabelAcaoTomada = new CSILabel();
                ivjCSILabelAcaoTomada.setName("CSILabelAcaoTomada");
                ivjCSILabelAcaoTomada.setText("Ação a ser tomada :");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelAcaoTomada;
    }
    private CSILabel getCSILabelNome()
    {
        if (ivjCSILabelNome == null)
        {
            try
            {
                ivjCSILabelNome = new CSILabel();
                ivjCSILabelNome.setName("CSILabelNome");
                ivjCSILabelNome.setText("Nome:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelNome;
    }
    private CSILabel getCSILabelQtdCasasDecimais()
    {
        if (ivjCSILabelQtdCasasDecimais == null)
        {
            try
            {
                ivjCSILabelQtdCasasDecimais = new CSILabel();
                ivjCSILabelQtdCasasDecimais.setName("CSILabelQtdCasasDecimais");
                ivjCSILabelQtdCasasDecimais.setText("Qtd. casas decimais:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelQtdCasasDecimais;
    }
    private CSILabel getCSILabelQtdCasasInternas()
    {
        if (ivjCSILabelQtdCasasInternas == null)
        {
            try
            {
                ivjCSILabelQtdCasasInternas = new CSILabel();
                ivjCSILabelQtdCasasInternas.setName("CSILabelQtdCasasInternas");
                ivjCSILabelQtdCasasInternas.setText("Qtd. casas inteiras:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelQtdCasasInternas;
    }
    private CSILabel getCSILabelSinalMais()
    {
        if (ivjCSILabelSinalMais == null)
        {
            try
            {
                ivjCSILabelSinalMais = new CSILabel();
                ivjCSILabelSinalMais.setName("CSILabelSinalMais");
                ivjCSILabelSinalMais.setText("Sinal de mais:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelSinalMais;
    }
    private CSILabel getCSILabelSinalMenos()
    {
        if (ivjCSILabelSinalMenos == null)
        {
            try
            {
                ivjCSILabelSinalMenos = new CSILabel();
                ivjCSILabelSinalMenos.setName("CSILabelSinalMenos");
                ivjCSILabelSinalMenos.setText("Sinal de menos:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelSinalMenos;
    }
    private CSILabel getCSILabelTamanhoES()
    {
        if (ivjCSILabelTamanhoES == null)
        {
            try
            {
                ivjCSILabelTamanhoES = new CSILabel();
                ivjCSILabelTamanhoES.setName("CSILabelTamanhoES");
                ivjCSILabelTamanhoES.setText("Tamanho de E/S:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelTamanhoES;
    }
    private CSILabel getCSILabelValorDefault()
    {
        if (ivjCSILabelValorDefault == null)
        {
            try
            {
                ivjCSILabelValorDefault = new CSILabel();
                ivjCSILabelValorDefault.setName("CSILabelValorDefault");
                ivjCSILabelValorDefault.setText("Valor Default:");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelValorDefault;
    }
    private CSILabel getCSILabelValorNeutro()
    {
        if (ivjCSILabelValorNeutro == null)
        {
            try
            {
                ivjCSILabelValorNeutro = new CSILabel();
                ivjCSILabelValorNeutro.setName("CSILabelValorNeutro");
                ivjCSILabelValorNeutro.setText("Valor : ");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelValorNeutro;
    }
    /**
     * Three editable positions, with BLANK as the mask character. The code trims this text before
     * parsing it, and counts are limited to three positions.
     */
    private CSIGenericBean getCSINumericQtdCasasDecimais()
    {
        if (ivjCSINumericQtdCasasDecimais == null)
        {
            try
            {
                ivjCSINumericQtdCasasDecimais = new CSIGenericBean();
                ivjCSINumericQtdCasasDecimais.setName("CSINumericQtdCasasDecimais");
                ((IMask)ivjCSINumericQtdCasasDecimais).setMask("###");
                ((IMask)ivjCSINumericQtdCasasDecimais).setMaskCharacter(EditableCharacter.BLANK);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSINumericQtdCasasDecimais;
    }
    /**
     * Same mask as the decimal bean. The digit-count handler and Ok parse the trimmed text.
     */
    private CSIGenericBean getCSINumericQtdCasasInteiras()
    {
        if (ivjCSINumericQtdCasasInteiras == null)
        {
            try
            {
                ivjCSINumericQtdCasasInteiras = new CSIGenericBean();
                ivjCSINumericQtdCasasInteiras.setName("CSINumericQtdCasasInteiras");
                ((IMask)ivjCSINumericQtdCasasInteiras).setMask("###");
                ((IMask)ivjCSINumericQtdCasasInteiras).setMaskCharacter(EditableCharacter.BLANK);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSINumericQtdCasasInteiras;
    }
    /**
     * A single row: integer label and bean, then decimal label and bean. The two beans share extra
     * width equally through weightx 1.0.
     */
    private CSIPanel getCSIPanel1()
    {
        if (ivjCSIPanel1 == null)
        {
            try
            {
                ivjCSIPanel1 = new CSIPanel();
                ivjCSIPanel1.setName("CSIPanel1");
                ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSILabelQtdCasasInternas = new java.awt.GridBagConstraints();
                constraintsCSILabelQtdCasasInternas.gridx = 0;
                constraintsCSILabelQtdCasasInternas.gridy = 0;
                constraintsCSILabelQtdCasasInternas.insets = new java.awt.Insets(4, 0, 4, 4);
                getCSIPanel1().add(getCSILabelQtdCasasInternas(), constraintsCSILabelQtdCasasInternas);

                java.awt.GridBagConstraints constraintsCSINumericQtdCasasInteiras = new java.awt.GridBagConstraints();
                constraintsCSINumericQtdCasasInteiras.gridx = 1;
                constraintsCSINumericQtdCasasInteiras.gridy = 0;
                constraintsCSINumericQtdCasasInteiras.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSINumericQtdCasasInteiras.weightx = 1.0;
                constraintsCSINumericQtdCasasInteiras.insets = new java.awt.Insets(4, 4, 4, 4);
                getCSIPanel1().add(getCSINumericQtdCasasInteiras(), constraintsCSINumericQtdCasasInteiras);

                java.awt.GridBagConstraints constraintsCSILabelQtdCasasDecimais = new java.awt.GridBagConstraints();
                constraintsCSILabelQtdCasasDecimais.gridx = 2;
                constraintsCSILabelQtdCasasDecimais.gridy = 0;
                constraintsCSILabelQtdCasasDecimais.insets = new java.awt.Insets(4, 4, 4, 4);
                getCSIPanel1().add(getCSILabelQtdCasasDecimais(), constraintsCSILabelQtdCasasDecimais);

                java.awt.GridBagConstraints constraintsCSINumericQtdCasasDecimais = new java.awt.GridBagConstraints();
                constraintsCSINumericQtdCasasDecimais.gridx = 3;
                constraintsCSINumericQtdCasasDecimais.gridy = 0;
                constraintsCSINumericQtdCasasDecimais.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSINumericQtdCasasDecimais.weightx = 1.0;
                constraintsCSINumericQtdCasasDecimais.insets = new java.awt.Insets(4, 4, 4, 0);
                getCSIPanel1().add(getCSINumericQtdCasasDecimais(), constraintsCSINumericQtdCasasDecimais);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel1;
    }
    /**
     * Row 0 holds the suppress-sign box and, to its right, the separator panel. Row 1 holds the
     * sign panel and the alignment selector. Row 2 holds the digit-count panel across both
     * columns.
     */
    private CSIPanel getCSIPanelPainelPropriedades2()
    {
        if (ivjCSIPanelPainelPropriedades2 == null)
        {
            try
            {
                ivjCSIPanelPainelPropriedades2 = new CSIPanel();
                ivjCSIPanelPainelPropriedades2.setName("CSIPanelPainelPropriedades2");
                ivjCSIPanelPainelPropriedades2.setBorder(new javax.swing.border.EtchedBorder());
                ivjCSIPanelPainelPropriedades2.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSICheckBoxSuprimeSinal = new java.awt.GridBagConstraints();
                constraintsCSICheckBoxSuprimeSinal.gridx = 0;
                constraintsCSICheckBoxSuprimeSinal.gridy = 0;
                constraintsCSICheckBoxSuprimeSinal.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSICheckBoxSuprimeSinal.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSICheckBoxSuprimeSinal.insets = new java.awt.Insets(6, 12, 2, 12);
                getCSIPanelPainelPropriedades2().add(getCSICheckBoxSuprimeSinal(), constraintsCSICheckBoxSuprimeSinal);

                java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades3 = new java.awt.GridBagConstraints();
                constraintsCSIPanelPainelPropriedades3.gridx = 0;
                constraintsCSIPanelPainelPropriedades3.gridy = 1;
                constraintsCSIPanelPainelPropriedades3.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelPainelPropriedades3.weightx = 1.0;
                constraintsCSIPanelPainelPropriedades3.weighty = 1.0;
                constraintsCSIPanelPainelPropriedades3.insets = new java.awt.Insets(2, 12, 2, 3);
                getCSIPanelPainelPropriedades2()
                    .add(getCSIPanelPainelPropriedades3(), constraintsCSIPanelPainelPropriedades3);

                java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
                constraintsCSIAlinhamento.gridx = 1;
                constraintsCSIAlinhamento.gridy = 1;
                constraintsCSIAlinhamento.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIAlinhamento.weightx = 1.0;
                constraintsCSIAlinhamento.weighty = 1.0;
                constraintsCSIAlinhamento.insets = new java.awt.Insets(2, 3, 2, 12);
                getCSIPanelPainelPropriedades2().add(getCSIAlinhamento(), constraintsCSIAlinhamento);

                java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
                constraintsCSIPanel1.gridx = 0;
                constraintsCSIPanel1.gridy = 2;
                constraintsCSIPanel1.gridwidth = 2;
                constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel1.weightx = 1.0;
                constraintsCSIPanel1.weighty = 1.0;
                constraintsCSIPanel1.insets = new java.awt.Insets(2, 12, 6, 12);
                getCSIPanelPainelPropriedades2().add(getCSIPanel1(), constraintsCSIPanel1);

                java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
                constraintsJPanel2.gridx = 1;
                constraintsJPanel2.gridy = 0;
                constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel2.weightx = 1.0;
                constraintsJPanel2.weighty = 1.0;
                constraintsJPanel2.insets = new java.awt.Insets(6, 0, 0, 12);
                getCSIPanelPainelPropriedades2().add(getJPanel2(), constraintsJPanel2);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanelPainelPropriedades2;
    }
    /**
     * The sign-at-start box spans two columns. Below it, the plus and minus labels sit in column 0
     * with their inputs in column 1.
     */
    private CSIPanel getCSIPanelPainelPropriedades3()
    {
        if (ivjCSIPanelPainelPropriedades3 == null)
        {
            try
            {
                ivjCSIPanelPainelPropriedades3 = new CSIPanel();
                ivjCSIPanelPainelPropriedades3.setName("CSIPanelPainelPropriedades3");
                ivjCSIPanelPainelPropriedades3.setBorder(new javax.swing.border.EtchedBorder());
                ivjCSIPanelPainelPropriedades3.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSICheckBoxSinalInicioCampo = new java.awt.GridBagConstraints();
                constraintsCSICheckBoxSinalInicioCampo.gridx = 0;
                constraintsCSICheckBoxSinalInicioCampo.gridy = 0;
                constraintsCSICheckBoxSinalInicioCampo.gridwidth = 2;
                constraintsCSICheckBoxSinalInicioCampo.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSICheckBoxSinalInicioCampo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSICheckBoxSinalInicioCampo.weightx = 0.5;
                constraintsCSICheckBoxSinalInicioCampo.insets = new java.awt.Insets(3, 12, 0, 12);
                getCSIPanelPainelPropriedades3()
                    .add(getCSICheckBoxSinalInicioCampo(), constraintsCSICheckBoxSinalInicioCampo);

                java.awt.GridBagConstraints constraintsCSILabelSinalMais = new java.awt.GridBagConstraints();
                constraintsCSILabelSinalMais.gridx = 0;
                constraintsCSILabelSinalMais.gridy = 1;
                constraintsCSILabelSinalMais.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelSinalMais.insets = new java.awt.Insets(6, 12, 0, 3);
                getCSIPanelPainelPropriedades3().add(getCSILabelSinalMais(), constraintsCSILabelSinalMais);

                java.awt.GridBagConstraints constraintsCSILabelSinalMenos = new java.awt.GridBagConstraints();
                constraintsCSILabelSinalMenos.gridx = 0;
                constraintsCSILabelSinalMenos.gridy = 2;
                constraintsCSILabelSinalMenos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelSinalMenos.insets = new java.awt.Insets(6, 12, 3, 0);
                getCSIPanelPainelPropriedades3().add(getCSILabelSinalMenos(), constraintsCSILabelSinalMenos);

                java.awt.GridBagConstraints constraintsCSITextFieldSinalMais = new java.awt.GridBagConstraints();
                constraintsCSITextFieldSinalMais.gridx = 1;
                constraintsCSITextFieldSinalMais.gridy = 1;
                constraintsCSITextFieldSinalMais.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextFieldSinalMais.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextFieldSinalMais.insets = new java.awt.Insets(6, 6, 0, 12);
                getCSIPanelPainelPropriedades3().add(getCSITextFieldSinalMais(), constraintsCSITextFieldSinalMais);

                java.awt.GridBagConstraints constraintsCSITextFieldSinalMenos = new java.awt.GridBagConstraints();
                constraintsCSITextFieldSinalMenos.gridx = 1;
                constraintsCSITextFieldSinalMenos.gridy = 2;
                constraintsCSITextFieldSinalMenos.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextFieldSinalMenos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextFieldSinalMenos.insets = new java.awt.Insets(6, 6, 3, 12);
                getCSIPanelPainelPropriedades3().add(getCSITextFieldSinalMenos(), constraintsCSITextFieldSinalMenos);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanelPainelPropriedades3;
    }
    /**
     * Rows for name, size and default value. Labels start at column 0 and inputs sit at column 2.
     * The size and default labels span two columns, so column 1 holds nothing of its own.
     */
    private CSIPanel getCSIPanelPropsPanel1()
    {
        if (ivjCSIPanelPropsPanel1 == null)
        {
            try
            {
                ivjCSIPanelPropsPanel1 = new CSIPanel();
                ivjCSIPanelPropsPanel1.setName("CSIPanelPropsPanel1");
                ivjCSIPanelPropsPanel1.setBorder(new javax.swing.border.EtchedBorder());
                ivjCSIPanelPropsPanel1.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
                constraintsCSILabelNome.gridx = 0;
                constraintsCSILabelNome.gridy = 0;
                constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelNome.insets = new java.awt.Insets(12, 12, 0, 0);
                getCSIPanelPropsPanel1().add(getCSILabelNome(), constraintsCSILabelNome);

                java.awt.GridBagConstraints constraintsCSITextNome = new java.awt.GridBagConstraints();
                constraintsCSITextNome.gridx = 2;
                constraintsCSITextNome.gridy = 0;
                constraintsCSITextNome.gridwidth = 2;
                constraintsCSITextNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextNome.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextNome.weightx = 1.0;
                constraintsCSITextNome.insets = new java.awt.Insets(12, 6, 0, 6);
                getCSIPanelPropsPanel1().add(getCSITextNome(), constraintsCSITextNome);

                java.awt.GridBagConstraints constraintsCSITextTamanhoES = new java.awt.GridBagConstraints();
                constraintsCSITextTamanhoES.gridx = 2;
                constraintsCSITextTamanhoES.gridy = 1;
                constraintsCSITextTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextTamanhoES.weightx = 1.0;
                constraintsCSITextTamanhoES.insets = new java.awt.Insets(6, 6, 0, 6);
                getCSIPanelPropsPanel1().add(getCSITextTamanhoES(), constraintsCSITextTamanhoES);

                java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
                constraintsCSILabelTamanhoES.gridx = 0;
                constraintsCSILabelTamanhoES.gridy = 1;
                constraintsCSILabelTamanhoES.gridwidth = 2;
                constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 0, 0);
                getCSIPanelPropsPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

                java.awt.GridBagConstraints constraintsCSILabelValorDefault = new java.awt.GridBagConstraints();
                constraintsCSILabelValorDefault.gridx = 0;
                constraintsCSILabelValorDefault.gridy = 2;
                constraintsCSILabelValorDefault.gridwidth = 2;
                constraintsCSILabelValorDefault.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelValorDefault.insets = new java.awt.Insets(6, 12, 6, 0);
                getCSIPanelPropsPanel1().add(getCSILabelValorDefault(), constraintsCSILabelValorDefault);

                java.awt.GridBagConstraints constraintsCSITextValorDefault = new java.awt.GridBagConstraints();
                constraintsCSITextValorDefault.gridx = 2;
                constraintsCSITextValorDefault.gridy = 2;
                constraintsCSITextValorDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextValorDefault.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextValorDefault.weightx = 1.0;
                constraintsCSITextValorDefault.insets = new java.awt.Insets(6, 6, 6, 6);
                getCSIPanelPropsPanel1().add(getCSITextValorDefault(), constraintsCSITextValorDefault);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanelPropsPanel1;
    }
    /**
     * Ignorar corresponds to action code 1 in carregaInterface and Ok.
     */
    private CSIRadioButton getCSIRadioButtonIgnorar()
    {
        if (ivjCSIRadioButtonIgnorar == null)
        {
            try
            {
                ivjCSIRadioButtonIgnorar = new CSIRadioButton();
                ivjCSIRadioButtonIgnorar.setName("CSIRadioButtonIgnorar");
                ivjCSIRadioButtonIgnorar.setPreferredSize(new java.awt.Dimension(60, 19));
                ivjCSIRadioButtonIgnorar.setText("Ignorar");
                ivjCSIRadioButtonIgnorar.setMinimumSize(new java.awt.Dimension(60, 19));
                ivjCSIRadioButtonIgnorar.setMaximumSize(new java.awt.Dimension(120, 19));
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonIgnorar;
    }
    /**
     * Nulo corresponds to action code 2 in carregaInterface and Ok.
     */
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
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonNulo;
    }
    /**
     * Utilizar default corresponds to action code 0 in carregaInterface and Ok.
     */
    private CSIRadioButton getCSIRadioButtonUtilizarDefault()
    {
        if (ivjCSIRadioButtonUtilizarDefault == null)
        {
            try
            {
                ivjCSIRadioButtonUtilizarDefault = new CSIRadioButton();
                ivjCSIRadioButtonUtilizarDefault.setName("CSIRadioButtonUtilizarDefault");
                ivjCSIRadioButtonUtilizarDefault.setPreferredSize(new java.awt.Dimension(100, 19));
                ivjCSIRadioButtonUtilizarDefault.setText("Utilizar default");
                ivjCSIRadioButtonUtilizarDefault.setMinimumSize(new java.awt.Dimension(100, 19));
                ivjCSIRadioButtonUtilizarDefault.setMaximumSize(new java.awt.Dimension(200, 19));
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSIRadioButtonUtilizarDefault;
    }
    /**
     * The plus and minus sign inputs get setTamanho(1), like the separator. Ok still adds the
     * length of the longer sign text to the stored size.
     */
    private CSIText getCSITextFieldSinalMais()
    {
        if (ivjCSITextFieldSinalMais == null)
        {
            try
            {
                ivjCSITextFieldSinalMais = new CSIText();
                ivjCSITextFieldSinalMais.setName("CSITextFieldSinalMais");
                ivjCSITextFieldSinalMais.setTamanho(1);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextFieldSinalMais;
    }
    private CSIText getCSITextFieldSinalMenos()
    {
        if (ivjCSITextFieldSinalMenos == null)
        {
            try
            {
                ivjCSITextFieldSinalMenos = new CSIText();
                ivjCSITextFieldSinalMenos.setName("CSITextFieldSinalMenos");
                ivjCSITextFieldSinalMenos.setTamanho(1);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextFieldSinalMenos;
    }
    /**
     * The name input gets setTamanho(100). Ok trims its text before storing it as the external
     * name.
     */
    private CSIText getCSITextNome()
    {
        if (ivjCSITextNome == null)
        {
            try
            {
                ivjCSITextNome = new CSIText();
                ivjCSITextNome.setName("CSITextNome");

                ivjCSITextNome.setTamanho(100);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextNome;
    }
    /**
     * Uses the same '###' mask as the digit counts. Handlers write the computed size into it with
     * setValor, and its own text listener reacts to those writes.
     */
    private CSIGenericBean getCSITextTamanhoES()
    {
        if (ivjCSITextTamanhoES == null)
        {
            try
            {
                ivjCSITextTamanhoES = new CSIGenericBean();
                ivjCSITextTamanhoES.setName("CSITextTamanhoES");
                ((IMask)ivjCSITextTamanhoES).setMask("###");
                ((IMask)ivjCSITextTamanhoES).setMaskCharacter(EditableCharacter.BLANK);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextTamanhoES;
    }
    /**
     * Its setTamanho is set from the displayed size whenever cSITextTamanhoES_TextValueChanged
     * runs.
     */
    private CSIText getCSITextValorDefault()
    {
        if (ivjCSITextValorDefault == null)
        {
            try
            {
                ivjCSITextValorDefault = new CSIText();
                ivjCSITextValorDefault.setName("CSITextValorDefault");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextValorDefault;
    }
    /**
     * Kept in step with the default input's setTamanho by the size handler. It is emptied and
     * disabled when no neutral element is used.
     */
    private CSIText getCSITextValorNeutro()
    {
        if (ivjCSITextValorNeutro == null)
        {
            try
            {
                ivjCSITextValorNeutro = new CSIText();
                ivjCSITextValorNeutro.setName("CSITextValorNeutro");
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjCSITextValorNeutro;
    }
    /**
     * Row 0 holds the neutral-element box. Row 1 holds the label and value input. Row 2 holds the
     * action label, then the Ignorar, Utilizar default and Nulo radios in columns 2 to 4.
     */
    private CSIPanel getJPanel1()
    {
        if (ivjJPanel1 == null)
        {
            try
            {
                ivjJPanel1 = new CSIPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setPreferredSize(new java.awt.Dimension(1435, 100));
                ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
                ((javax.swing.JPanel)ivjJPanel1).setLayout(new java.awt.GridBagLayout());
                ivjJPanel1.setMinimumSize(new java.awt.Dimension(1435, 100));

                java.awt.GridBagConstraints constraintsCSICheckBoxElemNeutro = new java.awt.GridBagConstraints();
                constraintsCSICheckBoxElemNeutro.gridx = 0;
                constraintsCSICheckBoxElemNeutro.gridy = 0;
                constraintsCSICheckBoxElemNeutro.gridwidth = 4;
                constraintsCSICheckBoxElemNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSICheckBoxElemNeutro.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSICheckBoxElemNeutro.insets = new java.awt.Insets(4, 12, 0, 12);
                ivjJPanel1.add(getCSICheckBoxElemNeutro(), constraintsCSICheckBoxElemNeutro);

                java.awt.GridBagConstraints constraintsCSILabelValorNeutro = new java.awt.GridBagConstraints();
                constraintsCSILabelValorNeutro.gridx = 0;
                constraintsCSILabelValorNeutro.gridy = 1;
                constraintsCSILabelValorNeutro.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelValorNeutro.insets = new java.awt.Insets(4, 12, 0, 0);
                ivjJPanel1.add(getCSILabelValorNeutro(), constraintsCSILabelValorNeutro);

                java.awt.GridBagConstraints constraintsCSITextValorNeutro = new java.awt.GridBagConstraints();
                constraintsCSITextValorNeutro.gridx = 1;
                constraintsCSITextValorNeutro.gridy = 1;
                constraintsCSITextValorNeutro.gridwidth = 4;
                constraintsCSITextValorNeutro.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextValorNeutro.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextValorNeutro.weightx = 1.0;
                constraintsCSITextValorNeutro.insets = new java.awt.Insets(4, 4, 0, 15);
                ivjJPanel1.add(getCSITextValorNeutro(), constraintsCSITextValorNeutro);

                java.awt.GridBagConstraints constraintsCSILabelAcaoTomada = new java.awt.GridBagConstraints();
                constraintsCSILabelAcaoTomada.gridx = 0;
                constraintsCSILabelAcaoTomada.gridy = 2;
                constraintsCSILabelAcaoTomada.gridwidth = 2;
                constraintsCSILabelAcaoTomada.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelAcaoTomada.insets = new java.awt.Insets(6, 12, 0, 0);
                ivjJPanel1.add(getCSILabelAcaoTomada(), constraintsCSILabelAcaoTomada);

                java.awt.GridBagConstraints constraintsCSIRadioButtonIgnorar = new java.awt.GridBagConstraints();
                constraintsCSIRadioButtonIgnorar.gridx = 2;
                constraintsCSIRadioButtonIgnorar.gridy = 2;
                constraintsCSIRadioButtonIgnorar.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSIRadioButtonIgnorar.insets = new java.awt.Insets(6, 6, 0, 0);
                ivjJPanel1.add(getCSIRadioButtonIgnorar(), constraintsCSIRadioButtonIgnorar);

                java.awt.GridBagConstraints constraintsCSIRadioButtonUtilizarDefault = new java.awt.GridBagConstraints();
                constraintsCSIRadioButtonUtilizarDefault.gridx = 3;
                constraintsCSIRadioButtonUtilizarDefault.gridy = 2;
                constraintsCSIRadioButtonUtilizarDefault.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSIRadioButtonUtilizarDefault.insets = new java.awt.Insets(6, 6, 0, 0);
                ivjJPanel1.add(getCSIRadioButtonUtilizarDefault(), constraintsCSIRadioButtonUtilizarDefault);

                java.awt.GridBagConstraints constraintsCSIRadioButtonNulo = new java.awt.GridBagConstraints();
                constraintsCSIRadioButtonNulo.gridx = 4;
                constraintsCSIRadioButtonNulo.gridy = 2;
                constraintsCSIRadioButtonNulo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSIRadioButtonNulo.insets = new java.awt.Insets(6, 6, 0, 12);
                ivjJPanel1.add(getCSIRadioButtonNulo(), constraintsCSIRadioButtonNulo);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }
    /**
     * The separator label sits at column 0, and the one-character input at column 1 takes the
     * remaining space.
     */
    private javax.swing.JPanel getJPanel2()
    {
        if (ivjJPanel2 == null)
        {
            try
            {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsseparador = new java.awt.GridBagConstraints();
                constraintsseparador.gridx = 1;
                constraintsseparador.gridy = 0;
                constraintsseparador.fill = java.awt.GridBagConstraints.BOTH;
                constraintsseparador.weightx = 1.0;
                constraintsseparador.weighty = 1.0;
                constraintsseparador.insets = new java.awt.Insets(0, 0, 2, 0);
                getJPanel2().add(getseparador(), constraintsseparador);

                java.awt.GridBagConstraints constraintslblTemSeprador = new java.awt.GridBagConstraints();
                constraintslblTemSeprador.gridx = 0;
                constraintslblTemSeprador.gridy = 0;
                constraintslblTemSeprador.insets = new java.awt.Insets(0, 3, 2, 4);
                getJPanel2().add(getlblTemSeprador(), constraintslblTemSeprador);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }
    /**
     * Tab 0 is properties and tab 1 the attribute tree. carregaInterface and Ok address the tabs
     * by these indices, so changing the order changes which tab they enable and select. The titles
     * given here are replaced from the constant collection.
     */
    private javax.swing.JTabbedPane getJTabbedPaneCampoTexto()
    {
        if (ivjJTabbedPaneCampoTexto == null)
        {
            try
            {
                ivjJTabbedPaneCampoTexto = new javax.swing.JTabbedPane();
                ivjJTabbedPaneCampoTexto.setName("JTabbedPaneCampoTexto");
                ivjJTabbedPaneCampoTexto.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
                ivjJTabbedPaneCampoTexto.insertTab("PageMascaras", null, getPageMascaras(), null, 1);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJTabbedPaneCampoTexto;
    }
    /**
     * Starts with its own name as its text, which the LABEL_SEPARADOR lookup replaces.
     */
    private CSILabel getlblTemSeprador()
    {
        if (ivjlblTemSeprador == null)
        {
            try
            {
                ivjlblTemSeprador = new CSILabel();
                ivjlblTemSeprador.setName("lblTemSeprador");
                ivjlblTemSeprador.setText("lblTemSeprador");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjlblTemSeprador;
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
     * The attribute tree fills the second tab through BorderLayout center.
     */
    private javax.swing.JPanel getPageMascaras()
    {
        if (ivjPageMascaras == null)
        {
            try
            {
                ivjPageMascaras = new javax.swing.JPanel();
                ivjPageMascaras.setName("PageMascaras");
                ivjPageMascaras.setLayout(new java.awt.BorderLayout());
                getPageMascaras().add(getCSIArvoreAtributos1(), "Center");
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjPageMascaras;
    }
    /**
     * Column 1 stacks the panels: the name/size/default panel at row 0 across two columns, sign
     * and digit properties at row 1, delimiters at row 2, and the neutral element at row 3. Only
     * row 3 has weighty, so it takes any extra height.
     */
    private javax.swing.JPanel getPagePropriedades()
    {
        if (ivjPagePropriedades == null)
        {
            try
            {
                ivjPagePropriedades = new javax.swing.JPanel();
                ivjPagePropriedades.setName("PagePropriedades");
                ivjPagePropriedades.setToolTipText("");
                ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
                constraintsCSIPanelPropsPanel1.gridx = 0;
                constraintsCSIPanelPropsPanel1.gridy = 0;
                constraintsCSIPanelPropsPanel1.gridwidth = 2;
                constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelPropsPanel1.weightx = 1.0;
                constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(4, 12, 0, 12);
                getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 1;
                constraintsJPanel1.gridy = 3;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.weightx = 1.0;
                constraintsJPanel1.weighty = 1.0;
                constraintsJPanel1.insets = new java.awt.Insets(4, 12, 4, 12);
                getPagePropriedades().add(getJPanel1(), constraintsJPanel1);

                java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades2 = new java.awt.GridBagConstraints();
                constraintsCSIPanelPainelPropriedades2.gridx = 1;
                constraintsCSIPanelPainelPropriedades2.gridy = 1;
                constraintsCSIPanelPainelPropriedades2.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelPainelPropriedades2.insets = new java.awt.Insets(4, 12, 0, 12);
                getPagePropriedades()
                    .add(getCSIPanelPainelPropriedades2(), constraintsCSIPanelPainelPropriedades2);

                java.awt.GridBagConstraints constraintscSIPanelDelimitadores = new java.awt.GridBagConstraints();
                constraintscSIPanelDelimitadores.gridx = 1;
                constraintscSIPanelDelimitadores.gridy = 2;
                constraintscSIPanelDelimitadores.fill = java.awt.GridBagConstraints.BOTH;
                constraintscSIPanelDelimitadores.insets = new java.awt.Insets(4, 12, 2, 12);
                getPagePropriedades().add(getcSIPanelDelimitadores(), constraintscSIPanelDelimitadores);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjPagePropriedades;
    }
    /**
     * One-character separator input. carregaInterface writes it with setValor, and Ok reads its
     * text.
     */
    private CSIText getseparador()
    {
        if (ivjseparador == null)
        {
            try
            {
                ivjseparador = new CSIText();
                ivjseparador.setName("separador");

                ivjseparador.setTamanho(1);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjseparador;
    }
    /**
     * Has an empty body, so Throwables routed here from the getters, wrappers and initialize are
     * discarded without output.
     */
    private void handleException(Throwable exception)
    {
    }
    /**
     * Looks up the keys one after another inside a single try. The first missing key stops the
     * remaining lookups, so the widgets after it keep their built-in texts. The alignment selector
     * and the tree receive the collection so they can set their own texts.
     */
    public void inicializaInternacionalizacao()
    {
        try
        {
            this.setTitle(this.colecaoConstante.busca("TIT_TELA_CAMPO_NUMERICO_SIMPLES"));
            this.getCSIButtonOk().setText(this.colecaoConstante.busca("BTN_OK"));
            this.getCSIButtonCancel().setText(this.colecaoConstante.busca("BTN_CANCELAR"));
            this.getJTabbedPaneCampoTexto().setTitleAt(0, this.colecaoConstante.busca("PROPRIEDADES"));
            this.getJTabbedPaneCampoTexto().setTitleAt(1, this.colecaoConstante.busca("DEFINIR_MASCARA"));
            this.getCSILabelNome().setText(this.colecaoConstante.busca("LABEL_NOME"));
            this.getCSILabelTamanhoES().setText(this.colecaoConstante.busca("LABEL_TAM_ES"));
            this.getCSICheckBoxSuprimeSinal().setText(this.colecaoConstante.busca("LABEL_SUPRIME_SINAL"));
            this.getCSILabelQtdCasasDecimais().setText(this.colecaoConstante.busca("LABEL_DIGITOS_DECIMAIS"));
            this.getCSILabelQtdCasasInternas().setText(this.colecaoConstante.busca("LABEL_DIGITOS_INTEIROS"));
            this.getCSICheckBoxSinalInicioCampo().setText(this.colecaoConstante.busca("LABEL_SINAL_INICIO_CAMPO"));
            this.getCSILabelSinalMais().setText(this.colecaoConstante.busca("LABEL_SINAL_MAIS"));
            this.getCSILabelSinalMenos().setText(this.colecaoConstante.busca("LABEL_SINAL_MENOS"));
            this.getCSILabelValorNeutro().setText(this.colecaoConstante.busca("LABEL_ELEM_NEUTRO"));
            this.getCSICheckBoxElemNeutro().setText(this.colecaoConstante.busca("CHEKBOX_ELEM_NEUTRO"));
            this.getCSIAlinhamento().inicializaInternacionalizacao(colecaoConstante);
            this.getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);
            this.getCSILabelAcaoTomada().setText(this.colecaoConstante.busca("LABEL_ACAO_TOMADA"));
            this.getCSILabelValorDefault().setText(this.colecaoConstante.busca("LABEL_VALOR_DEFAULT"));
            this.getCSIRadioButtonIgnorar().setText(this.colecaoConstante.busca("RADIO_BUTTON_IGNORAR"));
            this.getCSIRadioButtonUtilizarDefault().setText(this.colecaoConstante.busca("RADIO_BUTTON_UTILIZAR_DEFAULT"));
            this.getCSIRadioButtonNulo().setText(this.colecaoConstante.busca("RADIO_BUTTON_NULO"));
            this.getlblTemSeprador().setText(this.colecaoConstante.busca("LABEL_SEPARADOR"));
            this.getcSICheckUsarDelimitadores().setText(this.colecaoConstante.busca("LABEL_CHECK_BOX_USO_DELIMITADORES"));
            this.getcSILabelDelimDireito().setText(this.colecaoConstante.busca("LBL_DEL_DIR"));
            this.getcSILabelDelimEsquerdo().setText(this.colecaoConstante.busca("LBL_DEL_ESQ"));
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
    }
    /**
     * Registers the shared handler on the buttons, check boxes, radios, masked beans and sign
     * inputs. Calling the getters here creates any widget not yet built. The masked beans are
     * reached through IMask to add the text listener.
     */
    private void initConnections() throws java.lang.Exception
    {
        getCSIButtonCancel().addActionListener(ivjEventHandler);
        getCSIButtonOk().addActionListener(ivjEventHandler);
        getCSICheckBoxSuprimeSinal().addItemListener(ivjEventHandler);
        getCSICheckBoxElemNeutro().addActionListener(ivjEventHandler);
        getCSIRadioButtonIgnorar().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonUtilizarDefault().addRadioButtonGroupListener(ivjEventHandler);
        getCSIRadioButtonNulo().addRadioButtonGroupListener(ivjEventHandler);
        ((IMask)getCSINumericQtdCasasInteiras()).addTextListener(ivjEventHandler);
        ((IMask)getCSINumericQtdCasasDecimais()).addTextListener(ivjEventHandler);
        ((IMask)getCSITextTamanhoES()).addTextListener(ivjEventHandler);
        getCSITextFieldSinalMais().addCSITextListener(ivjEventHandler);
        getCSITextFieldSinalMenos().addCSITextListener(ivjEventHandler);
        getcSICheckUsarDelimitadores().addActionListener(ivjEventHandler);
    }
    /**
     * Setting the content pane builds the whole widget tree through the getters, and then the
     * listeners are wired. The translation call sits after the try, so it runs even when setup
     * throws.
     */
    private void initialize()
    {
        try
        {
            setName("TelaCampoNumericoSimples");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setSize(500, 535);
            setTitle("Campo Numérico Simples");
            setContentPane(getCSIDialogContentPane());
            initConnections();
        }
        catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
        this.inicializaInternacionalizacao();
    }
    /**
     * Launches the dialog with an empty constant collection and a new message manager, so the
     * constructor still reads the field and listener from Ponte. Because the dialog is modal, show
     * returns only after it is closed or disposed. The window-closing listener exits the JVM.
     */
    public static void main(String[] args)
    {
        try
        {
            TelaCampoNumericoSimples aTelaCampoNumericoSimples = new TelaCampoNumericoSimples(new ColecaoConstante(), new CSIMessageManager());
            aTelaCampoNumericoSimples.setModal(true);
            aTelaCampoNumericoSimples.addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    System.exit(0);
                }
            });
            aTelaCampoNumericoSimples.show();
            java.awt.Insets insets = aTelaCampoNumericoSimples.getInsets();
            aTelaCampoNumericoSimples.setSize(
                aTelaCampoNumericoSimples.getWidth() + insets.left + insets.right,
                aTelaCampoNumericoSimples.getHeight() + insets.top + insets.bottom);
            aTelaCampoNumericoSimples.setVisible(true);
        }
        catch (Throwable exception)
        {
            // The printed text names CSIDialog, not this class.
            System.err.println(
                "Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * Setting campo after construction does not reload the widgets, because carregaInterface runs
     * only in the two-argument constructor.
     */
    public void setCampo(CampoNumericoSimples newCampo)
    {
        campo = newCampo;
    }
    /**
     * Replaces the lookup used by showAlerta. Texts already set stay until
     * inicializaInternacionalizacao runs again.
     */
    public void setColecaoConstante(ColecaoConstante colecao)
    {
        this.colecaoConstante = colecao;
    }
    /**
     * Only the mask object reference is replaced. The tree keeps what carregaArvoreDiretorios gave
     * it.
     */
    public void setMCB(MascaraCadastroBasico newMcb)
    {
        mcb = newMcb;
    }
    public void setMessageManager(CSIMessageManager newMessageManager)
    {
        messageManager = newMessageManager;
    }
    /**
     * Looks up the message, the alert title and the OK button text before showing anything. If any
     * key is missing, the alert is skipped silently. messageManager must already be set, as the
     * two-argument constructor does.
     */
    private void showAlerta(String mensagem)
    {
        try
        {
            this.getMessageManager().mostraMensagemAlerta(
                this.colecaoConstante.busca(mensagem),
                this.colecaoConstante.busca("TITULO_ALERTA"),
                this.colecaoConstante.busca("BTN_OK"));
        }
        catch (ExcecaoObjetoInexistente e)
        {
        }
    }

    /**
     * Wrapper for the delimiter check box, with the same catch-all as the other connEto wrappers.
     */
    private void connEtoC10(ActionEvent evento)
    {
        try {
            this.cSICheckUsarDelimitadores_ActionPerformed(evento);
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Enables both delimiter inputs when the box is checked and disables them otherwise. Their
     * contents are kept either way.
     */
    public void cSICheckUsarDelimitadores_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        if (this.getcSICheckUsarDelimitadores().isSelected()) {
            this.getcSITextDelimDireito().habilita();
            this.getcSITextDelimEsquerdo().habilita();
        }
        else {
            this.getcSITextDelimDireito().desabilita();
            this.getcSITextDelimEsquerdo().desabilita();
        }
    }
    /**
     * Delimiter toggle. Its action events reach cSICheckUsarDelimitadores_ActionPerformed through
     * connEtoC10.
     */
    private CSICheckBox getcSICheckUsarDelimitadores() {
	    if (ivjcSICheckUsarDelimitadores == null)
	    {
	        try
	        {
	            ivjcSICheckUsarDelimitadores = new CSICheckBox();
	            ivjcSICheckUsarDelimitadores.setName("cSICheckUsarDelimitadores");
	            ivjcSICheckUsarDelimitadores.setText("Usar delimitadores");
	        }
	        catch (java.lang.Throwable ivjExc)
	        {
	            handleException(ivjExc);
	        }
	    }
	    return ivjcSICheckUsarDelimitadores;
	}

	/**
	 * Label for the right delimiter input. Its text is replaced by the LBL_DEL_DIR lookup.
	 */
	private CSILabel getcSILabelDelimDireito() {
	    if (ivjcSILabelDelimDireito == null)
	    {
	        try
	        {
	            ivjcSILabelDelimDireito = new CSILabel();
	            ivjcSILabelDelimDireito.setName("cSILabelDelimDireito");
	            ivjcSILabelDelimDireito.setText("Delimitador direito");
	        }
	        catch (java.lang.Throwable ivjExc)
	        {
	            handleException(ivjExc);
	        }
	    }
	    return ivjcSILabelDelimDireito;
	}

	/**
	 * Label for the left delimiter input. Its text is replaced by the LBL_DEL_ESQ lookup.
	 */
	private CSILabel getcSILabelDelimEsquerdo() {
	    if (ivjcSILabelDelimEsquerdo == null)
	    {
	        try
	        {
	            ivjcSILabelDelimEsquerdo = new CSILabel();
	            ivjcSILabelDelimEsquerdo.setName("cSILabelDelimEsquerdo");
	            ivjcSILabelDelimEsquerdo.setText("Delimitador esquerdo");
	        }
	        catch (java.lang.Throwable ivjExc)
	        {
	            handleException(ivjExc);
	        }
	    }
	    return ivjcSILabelDelimEsquerdo;
	}

	/**
	 * The check box spans three columns on row 0. The left delimiter label and input are on row 1,
	 * with the input spanning columns 1 and 2. The right delimiter label is on row 2, with its
	 * input in column 2 only.
	 */
	private CSIPanel getcSIPanelDelimitadores() {
	    if (ivjcSIPanelDelimitadores == null)
	    {
	        try
	        {
	            ivjcSIPanelDelimitadores = new CSIPanel();
	            ivjcSIPanelDelimitadores.setName("cSIPanelDelimitadores");
	            ivjcSIPanelDelimitadores.setLayout(new GridBagLayout());

	            GridBagConstraints constraintscSICheckUsarDelimitadores = new java.awt.GridBagConstraints();
	            constraintscSICheckUsarDelimitadores.gridx = 0;
	            constraintscSICheckUsarDelimitadores.gridy = 0;
	            constraintscSICheckUsarDelimitadores.gridwidth = 3;
	            constraintscSICheckUsarDelimitadores.fill = java.awt.GridBagConstraints.HORIZONTAL;
	            constraintscSICheckUsarDelimitadores.anchor = java.awt.GridBagConstraints.WEST;
	            constraintscSICheckUsarDelimitadores.insets = new java.awt.Insets(4, 4, 0, 4);
	            getcSIPanelDelimitadores().add(getcSICheckUsarDelimitadores(), constraintscSICheckUsarDelimitadores);

	            GridBagConstraints constraintscSILabelDelimEsquerdo = new java.awt.GridBagConstraints();
	            constraintscSILabelDelimEsquerdo.gridx = 0;
	            constraintscSILabelDelimEsquerdo.gridy = 1;
	            constraintscSILabelDelimEsquerdo.anchor = java.awt.GridBagConstraints.WEST;
	            constraintscSILabelDelimEsquerdo.insets = new java.awt.Insets(4, 4, 0, 4);
	            getcSIPanelDelimitadores().add(getcSILabelDelimEsquerdo(), constraintscSILabelDelimEsquerdo);

	            java.awt.GridBagConstraints constraintscSILabelDelimDireito = new java.awt.GridBagConstraints();
	            constraintscSILabelDelimDireito.gridx = 0;
	            constraintscSILabelDelimDireito.gridy = 2;
	            constraintscSILabelDelimDireito.anchor = java.awt.GridBagConstraints.WEST;
	            constraintscSILabelDelimDireito.insets = new java.awt.Insets(4, 4, 0, 4);
	            getcSIPanelDelimitadores().add(getcSILabelDelimDireito(), constraintscSILabelDelimDireito);

	            java.awt.GridBagConstraints constraintscSITextDelimEsquerdo = new java.awt.GridBagConstraints();
	            constraintscSITextDelimEsquerdo.gridx = 1;
	            constraintscSITextDelimEsquerdo.gridy = 1;
	            constraintscSITextDelimEsquerdo.gridwidth = 2;
	            constraintscSITextDelimEsquerdo.fill = java.awt.GridBagConstraints.HORIZONTAL;
	            constraintscSITextDelimEsquerdo.weightx = 1.0;
	            constraintscSITextDelimEsquerdo.insets = new java.awt.Insets(4, 4, 0, 12);
	            getcSIPanelDelimitadores().add(getcSITextDelimEsquerdo(), constraintscSITextDelimEsquerdo);

	            java.awt.GridBagConstraints constraintscSITextDelimDireito = new java.awt.GridBagConstraints();
	            constraintscSITextDelimDireito.gridx = 2;
	            constraintscSITextDelimDireito.gridy = 2;
	            constraintscSITextDelimDireito.fill = java.awt.GridBagConstraints.BOTH;
	            constraintscSITextDelimDireito.weightx = 1.0;
	            constraintscSITextDelimDireito.insets = new java.awt.Insets(4, 4, 0, 12);
	            getcSIPanelDelimitadores().add(getcSITextDelimDireito(), constraintscSITextDelimDireito);
	        }
	        catch (java.lang.Throwable ivjExc)
	        {
	            handleException(ivjExc);
	        }
	    }
	    return ivjcSIPanelDelimitadores;
	}

    /**
     * Right delimiter input, created without setTamanho and loaded from
     * CampoClasse.getDelimitadorDireito when that value is non-null.
     */
    private CSIText getcSITextDelimDireito() {
	    if (ivjcSITextDelimDireito == null)
	    {
	        try
	        {
	            ivjcSITextDelimDireito = new CSIText();
	            ivjcSITextDelimDireito.setName("cSITextDelimDireito");
	        }
	        catch (java.lang.Throwable ivjExc)
	        {
	            handleException(ivjExc);
	        }
	    }
	    return ivjcSITextDelimDireito;
	}

    /**
     * Left delimiter input, created without setTamanho and loaded from
     * CampoClasse.getDelimitadorEsquerdo when that value is non-null.
     */
    private CSIText getcSITextDelimEsquerdo() {
	    if (ivjcSITextDelimEsquerdo == null)
	    {
	        try
	        {
	            ivjcSITextDelimEsquerdo = new CSIText();
	            ivjcSITextDelimEsquerdo.setName("cSITextDelimEsquerdo");
	        }
	        catch (java.lang.Throwable ivjExc)
	        {
	            handleException(ivjExc);
	        }
	    }
	    return ivjcSITextDelimEsquerdo;
	}
}
