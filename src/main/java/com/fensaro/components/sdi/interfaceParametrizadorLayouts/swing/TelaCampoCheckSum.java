/*
 * Runs a modal Swing dialog that edits one checksum field of a file layout: the constructor takes
 * the CampoCheckSum and the list of layout details from Ponte, copies the field's values into the
 * widgets, and on Ok validates the input, writes it back into the same object and passes it to
 * Ponte's listener. Widgets are built lazily by private getters and cached in the ivj fields. A
 * single inner handler sends button, checkbox and text events through connEtoC wrappers that
 * swallow any exception. The read-only I/O size is kept equal to integer digits plus decimal
 * digits, plus one sign position unless the sign is suppressed, and that size in turn sets the
 * mask of the default-value field.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.TextListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Model state is only campo, which is changed in place and handed back on Ok; everything else is
 * widget state built on first use through the getters.
 */
public class TelaCampoCheckSum extends CSIDialog implements IntConstantesParametrizador {
    /**
     * Maps message keys to display text for the title, labels, tab titles and alerts;
     * inicializaInternacionalizacao reads it during initialize, so it has to be set before
     * initialize runs, as the two-argument constructor does.
     */
    private ColecaoConstante colecaoConstante;
    /**
     * Shows the validation alerts raised through showAlerta; the two-argument constructor sets it
     * before any alert can be raised.
     */
    CSIMessageManager messageManager = null;
    /**
     * Field being edited: set from Ponte in the constructor, read by carregaInterface, handed to
     * the attribute tree by setListaCampos, overwritten by the Ok handler and then passed to the
     * listener's confirma.
     */
    private CampoCheckSum campo = null;
    /**
     * Each ivj component field stays null until its getter first builds it; code elsewhere reads
     * them only through the getters, so the first use decides the creation order.
     */
    private CSIAlinhamento ivjCSIAlinhamento = null;
    private CSIArvoreAtributos ivjCSIArvoreAtributos1 = null;
    private CSICheckBox ivjCSICheckBoxSinalInicioCampo = null;
    private CSICheckBox ivjCSICheckBoxSuprimeSinal = null;
    private JPanel ivjCSIDialogContentPane = null;
    private CSILabel ivjCSILabelNome = null;
    private CSILabel ivjCSILabelQtdCasasDecimais = null;
    private CSILabel ivjCSILabelQtdCasasInternas = null;
    private CSILabel ivjCSILabelSinalMais = null;
    private CSILabel ivjCSILabelSinalMenos = null;
    private CSILabel ivjCSILabelTamanhoES = null;
    private CSILabel ivjCSILabelValorDefault = null;
    private CSIGenericBean ivjCSINumericQtdCasasDecimais = null;
    private CSIGenericBean ivjCSINumericQtdCasasInteiras = null;
    private CSIPanel ivjCSIPanel = null;
    private CSIPanel ivjCSIPanelPainelPropriedades3 = null;
    private CSIPanel ivjCSIPanelPropsPanel1 = null;
    private CSITextField ivjCSITextFieldSinalMais = null;
    private CSITextField ivjCSITextFieldSinalMenos = null;
    private CSIText ivjCSITextNome = null;
    private CSIGenericBean ivjCSITextTamanhoES = null;
    private CSIGenericBean ivjCSITextValorDefault = null;
    /**
     * Built at field initialization, which runs before any constructor body, so initConnections
     * can already register it during initialize.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JPanel ivjJPanel1 = null;
    private JPanel ivjPageMascaras = null;
    private JPanel ivjPagePropriedades = null;
    private CSIButton ivjCSIButtonOk = null;
    private CSIButton ivjCSIButtonCancel = null;
    private JTabbedPane ivjJTabbedPaneCampoCheckSum = null;

    /**
     * One listener for every widget; it tells sources apart by reference equality with the
     * getters' results, which works because each getter returns the same cached instance after its
     * first call.
     */
    class IvjEventHandler implements ActionListener, ItemListener, TextListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == TelaCampoCheckSum.this.getCSIButtonOk())
                connEtoC1(e);
            if (e.getSource() == TelaCampoCheckSum.this.getCSIButtonCancel())
                connEtoC2(e);
        }
        /**
         * Only the suppress-sign box is wired for item events; the sign-at-start box has no
         * listener, so toggling it changes nothing until Ok reads it.
         */
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getSource() == TelaCampoCheckSum.this.getCSICheckBoxSuprimeSinal())
                connEtoC4(e);
        }
        /**
         * The size field drives the default-value mask, and either digit field recomputes the
         * size, so one edit can chain into a second event when the size text changes.
         */
        public void textValueChanged(java.awt.event.TextEvent e) {
            if (e.getSource() == TelaCampoCheckSum.this.getCSITextTamanhoES())
                connEtoC3(e);
            if (e.getSource() == TelaCampoCheckSum.this.getCSINumericQtdCasasInteiras())
                connEtoC5(e);
            // The decimal field goes through connEtoC6, which runs the same recompute as the
            // integer field; that method reads both fields, so either source gives the same
            // result.
            if (e.getSource() == TelaCampoCheckSum.this.getCSINumericQtdCasasDecimais())
                connEtoC6(e);
        }
    }

    /**
     * Builds the widgets only; no constants, message manager or field are set, so nothing is
     * loaded into the widgets.
     */
    public TelaCampoCheckSum() {
        super();
        initialize();
    }

    /**
     * The order matters: constants before initialize because initialize looks up every label text,
     * setCampo before setListaCampos because the tree receives campo, and carregaInterface last
     * because it needs both campo and the built widgets.
     */
    public TelaCampoCheckSum(ColecaoConstante cons, CSIMessageManager manager) {
        super();
        setModal(true);
        setColecaoConstante(cons);
        setMessageManager(manager);
        initialize();
        // The cast throws ClassCastException if Ponte holds a field of another kind, and the
        // constructor does not catch it.
        setCampo((CampoCheckSum)Ponte.getCampo());
        setListaCampos(Ponte.getListaCampo());
        // Initialize has already attached the text listeners, so any text event these value
        // changes raise reaches the size and mask handlers.
        carregaInterface();
    }

    /**
     * Copies campo into the widgets. The integer digit count is not read from campo; it is derived
     * from the stored Posicao size minus the decimals, minus one more when the sign is shown.
     */
    private void carregaInterface() {
        ((CampoArquivo)campo).getAlinhamento();
        Posicao pos = (Posicao)((CampoArquivo)campo).getPosicao();
        int qtdInt;
        int qtdDec;
        // Stays 0 when the field has no Posicao, so the derived integer count then falls to 0 by
        // the clamp below.
        int tamanho=0;

        if (pos != null) 
            tamanho=pos.getTamanho();

        // The alignment chooser is forced to item 2 and locked, so the Ok handler always writes
        // that selection back whatever the field held before.
        getCSIAlinhamento().setItemSelecionado(2);
        getCSIAlinhamento().habiita(false);

        if (pos != null) 
            getCSITextTamanhoES().setValor(String.valueOf(pos.getTamanho()));

        // A blank size would make the Integer.parseInt calls in the suppress-sign and mask
        // handlers throw, so it is filled with 0.
        if (getCSITextTamanhoES().getText().trim().equals("")) 
            getCSITextTamanhoES().setValor("0");
        // The size is never typed by the user; the handlers enable the field only for the moment
        // they write it.
        getCSITextTamanhoES().setEnabled(false);

        getCSITextNome().setValor(((CampoArquivo)campo).getNomeExterno());
        getCSITextValorDefault().setValor(campo.getValorDefault());
        getCSICheckBoxSinalInicioCampo().setSelected(campo.getSinalInicioCampo());

        // The suppress flag is kept in v because the integer count below depends on whether a sign
        // position is part of the size.
        boolean v= campo.getSuprimeSinal();
        getCSICheckBoxSuprimeSinal().setSelected(v);

        qtdDec = campo.getQtdDecimais();
        // A failing setValor is ignored and the decimal widget keeps its previous text.
        try {
            getCSINumericQtdCasasDecimais().setValor(String.valueOf(qtdDec));
        }
        catch (Exception e) {}

        // Example: stored size 10 with 2 decimals and the sign shown gives 10 - 2 = 8, then 7
        // after removing the sign position; with the sign suppressed it stays 8.
        qtdInt = tamanho-qtdDec;
        if (!v) 
            qtdInt--;
        // Example: with no Posicao the size is 0, so 0 decimals and a shown sign give -1, which is
        // clamped to 0.
        if (qtdInt < 0) 
            qtdInt = 0;
        try {
            getCSINumericQtdCasasInteiras().setValor(String.valueOf(qtdInt));
        }
        catch (Exception e) {}
        // The sign fields get setText rather than setValor; the suppress handler writes them with
        // setValor.
        getCSITextFieldSinalMais().setText(campo.getSinalMais());
        getCSITextFieldSinalMenos().setText(campo.getSinalMenos());
    }

    /**
     * Like the other connEtoC wrappers, catches every Throwable, including the
     * NumberFormatException that Integer.parseInt throws on blank text, and hands it to
     * handleException, which ignores it; a failed handler just leaves the widgets as they were.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            cSIButtonOk_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            cSIButtonCancel_ActionPerformed(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(java.awt.event.TextEvent arg1) {
        try {
            cSITextTamanhoES_TextValueChanged(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(java.awt.event.ItemEvent arg1) {
        try {
            cSICheckBoxSuprimeSinal_ItemStateChanged(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC5(java.awt.event.TextEvent arg1) {
        try {
            cSINumericQtdCasasInteiras_TextValueChanged(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Calls the integer-field handler on purpose or not, the result is the same, because that
     * handler sums both digit fields.
     */
    private void connEtoC6(java.awt.event.TextEvent arg1) {
        try {
            cSINumericQtdCasasInteiras_TextValueChanged(arg1);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Tells Ponte's listener the edit was cancelled and closes; campo is left unchanged.
     */
    public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent) {
        Ponte.getListener().cancela();
        dispose();
    }

    /**
     * Checks the input in a fixed order, stopping at the first failure with an alert, the failing
     * tab selected and focus on the bad widget. Only after all checks pass is campo changed, so a
     * rejected Ok leaves the model untouched; the size stored is the digit total plus the longer
     * sign's length when the sign is kept.
     */
    public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        int qtdInteiras;
        int qtdDecimais;
        int tamanho;
        String sinalMais;
        String sinalMenos;
        int tamSinalMais;
        int tamSinalMenos;

        // A name that is blank after trimming is rejected; the stored name is trimmed the same way
        // further down.
        if (getCSITextNome().getText().trim().equals("")) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSITextNome().requestFocus();
            return;
        }

        // Rejects only when both counts are blank; if just one is blank, its parse below fails and
        // raises the same alert with focus on that field.
        if (getCSINumericQtdCasasInteiras().getText().trim().equals("") && getCSINumericQtdCasasDecimais().getText().trim().equals("")) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSINumericQtdCasasInteiras().requestFocus();
            return;
        }

        // Parses the trimmed text; non-numeric text gives the same alert as a blank.
        try {
            qtdInteiras = Integer.parseInt(getCSINumericQtdCasasInteiras().getText().trim());
        }
        catch (NumberFormatException e) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSINumericQtdCasasInteiras().requestFocus();
            return;
        }
        // Negative integer counts are rejected even though they parse.
        if(qtdInteiras < 0) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSINumericQtdCasasInteiras().requestFocus();
            return;
        }

        // Same parse-then-range check as the integer count, with focus sent to the decimal field.
        try {
            qtdDecimais = Integer.parseInt(getCSINumericQtdCasasDecimais().getText().trim());
        }
        catch (NumberFormatException e) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSINumericQtdCasasDecimais().requestFocus();
            return;
        }
        // Negative decimal counts are rejected here, after the integer count has passed.
        if(qtdDecimais < 0) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSINumericQtdCasasDecimais().requestFocus();
            return;
        }

        // Example: 7 integer and 2 decimal digits give 9; 0 and 0 give 0 and are rejected, so a
        // field needs at least one digit.
        tamanho = qtdDecimais+qtdInteiras;
        if (tamanho <= 0) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
            getCSINumericQtdCasasInteiras().requestFocus();
            return;
        }

        // Tab 1 holds the attribute tree; a checksum field must be linked to a selected node
        // before it is saved.
        if(getCSIArvoreAtributos1().getSelectedNode() == null) {
            showAlerta("MSG_CAMPOS_INVALIDOS");
            getJTabbedPaneCampoCheckSum().setSelectedIndex(1);
            getCSIArvoreAtributos1().requestFocus();
            return;
        }

        // Example: sign "+" (length 1) and "CR" (length 2) add 2, so 7 + 2 digits become a stored
        // size of 11; the live size display adds only 1 for the sign, so with a two-character sign
        // the stored size is one more than the dialog showed.
        if(!getCSICheckBoxSuprimeSinal().isSelected()) {
            tamSinalMais = getCSITextFieldSinalMais().getText().length();
            tamSinalMenos = getCSITextFieldSinalMenos().getText().length();
            if (tamSinalMais >= tamSinalMenos) {
                tamanho += tamSinalMais;
            }
            else {
                tamanho += tamSinalMenos;
            }
        }

        // Compares ignoring case, so "cr" and "CR" count as equal, and two empty sign fields are
        // also equal and rejected while the sign is kept.
        if(!getCSICheckBoxSuprimeSinal().isSelected()) {
            sinalMais = getCSITextFieldSinalMais().getText();
            sinalMenos = getCSITextFieldSinalMenos().getText();
            if(sinalMais.equalsIgnoreCase(sinalMenos)) {
                showAlerta("MSG_CAMPOS_INVALIDOS");
                getJTabbedPaneCampoCheckSum().setSelectedIndex(0);
                getCSITextFieldSinalMais().requestFocus();
                return;
            }
        }

        // Updates the existing Alinhamento in place when there is one, otherwise attaches a new
        // one built from the locked chooser's item.
        if (((CampoArquivo)campo).getAlinhamento() != null) 
            ((CampoArquivo)campo).getAlinhamento().setAlinhamento(getCSIAlinhamento().getItemSelecionado());
        else 
            ((CampoArquivo)campo).setAlinhamento(new Alinhamento(getCSIAlinhamento().getItemSelecionado()));

        // The computed size goes into the existing Posicao if present, else a new Posicao is
        // created with it.
        if (((CampoArquivo)campo).getPosicao() != null) 
            ((Posicao)((CampoArquivo)campo).getPosicao()).setTamanho(tamanho);
        else 
            ((CampoArquivo)campo).setPosicao(new Posicao(tamanho));

        ((CampoArquivo)campo).setNomeExterno(getCSITextNome().getText().trim());
        // The default value is stored untrimmed, unlike the name.
        campo.setValorDefault(getCSITextValorDefault().getText());

        // Both counts are stored explicitly here, although carregaInterface rebuilds the integer
        // count from the size on the next load.
        campo.setQtdDecimais(qtdDecimais);
        campo.setQtdInteiros(qtdInteiras);
        campo.setSinalInicioCampo(getCSICheckBoxSinalInicioCampo().isSelected());
        campo.setSinalMais(getCSITextFieldSinalMais().getText());
        campo.setSinalMenos(getCSITextFieldSinalMenos().getText()); 
        campo.setSuprimeSinal(getCSICheckBoxSuprimeSinal().isSelected());
        // The selected node's user object is cast to No and its content to CampoClasse; any
        // failure in that chain is ignored and the previous link on campo is kept.
        try {
            campo.setCampoArquivo((CampoClasse)((No)getCSIArvoreAtributos1().getSelectedNode().getUserObject()).getConteudo());
        }
        catch (Exception e) {}
        // The listener receives the same object that was changed, so the caller sees the edits
        // through its own reference as well.
        Ponte.getListener().confirma(campo);
        dispose();
    }

    /**
     * Keeps the size display and the sign widgets in step with the suppress box. Suppressing drops
     * one size position and clears and locks the sign inputs; unsuppressing adds the position back
     * and restores default signs. The size text must parse as an integer, or the wrapper swallows
     * the exception and nothing changes.
     */
    public void cSICheckBoxSuprimeSinal_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
        boolean selecionado;
        int tamanho;

        selecionado = getCSICheckBoxSuprimeSinal().isSelected();
        if (selecionado) {
            // Blank or non-numeric size text throws here, before any widget has changed.
            tamanho = Integer.parseInt(getCSITextTamanhoES().getText().trim());
            // Same enable, write, disable pattern as the recompute handler, so the size stays
            // read-only for the user between writes.
            getCSITextTamanhoES().habilita();
            // Example: size 8 becomes 7; a size of 0 stays 0 instead of going to -1.
            if (tamanho > 0) { 
                tamanho--;
                getCSITextTamanhoES().setValor(String.valueOf(tamanho));
            }
            else {
                getCSITextTamanhoES().setValor("0");
            }
            getCSITextTamanhoES().desabilita();
            // Signs are cleared and the sign-at-start box unchecked, so an Ok after suppressing
            // stores empty signs and a false start flag.
            getCSITextFieldSinalMais().setValor("");
            getCSITextFieldSinalMenos().setValor("");
            getCSICheckBoxSinalInicioCampo().setSelected(false);
            getCSICheckBoxSinalInicioCampo().desabilita();
            getCSITextFieldSinalMais().desabilita();
            getCSITextFieldSinalMenos().desabilita();
        }
        else {
            // Unsuppressing always resets to checked, "+" and "-"; any custom signs entered before
            // suppressing are not restored.
            getCSICheckBoxSinalInicioCampo().habilita();
            getCSICheckBoxSinalInicioCampo().setSelected(true);
            getCSITextFieldSinalMais().habilita();
            getCSITextFieldSinalMais().setValor("+");
            getCSITextFieldSinalMenos().habilita();
            getCSITextFieldSinalMenos().setValor("-");
            // Example: size 7 becomes 8; unlike the suppress branch there is no lower bound
            // because the value only grows.
            tamanho = Integer.parseInt(getCSITextTamanhoES().getText().trim());
            getCSITextTamanhoES().habilita();
            tamanho++;
            getCSITextTamanhoES().setValor(String.valueOf(tamanho));
            getCSITextTamanhoES().desabilita();
        }
        // Redraws the dialog after several widgets changed their enabled state.
        repaint();
    }

    /**
     * Sets the I/O size to decimals plus integers plus one when the sign is shown. Example: 5
     * integer and 2 decimal digits with the sign shown give 8, suppressed give 7. A blank digit
     * field makes a parse throw, and the size keeps its old value.
     */
    public void cSINumericQtdCasasInteiras_TextValueChanged(java.awt.event.TextEvent e) {
        int tamanho = 0;
        tamanho += Integer.parseInt(getCSINumericQtdCasasDecimais().getText().trim());
        tamanho += Integer.parseInt(getCSINumericQtdCasasInteiras().getText().trim());
        if (!getCSICheckBoxSuprimeSinal().isSelected()) 
            tamanho++;
        // The size field is enabled only around the write, leaving it read-only again afterwards.
        getCSITextTamanhoES().habilita();
        getCSITextTamanhoES().setValor(String.valueOf(tamanho));
        getCSITextTamanhoES().desabilita();
    }

    /**
     * Makes the default-value mask one '&' per size position, so the default can be as long as the
     * field. Example: size 4 gives "&&&&"; a size of 0 gives an empty mask.
     */
    public void cSITextTamanhoES_TextValueChanged(java.awt.event.TextEvent e) {
        int tamanho = Integer.parseInt(getCSITextTamanhoES().getText().trim());
        StringBuffer mascara = new StringBuffer();

        for(int i = 0; i < tamanho; i++) 
            mascara.append('&');
        getCSITextValorDefault().setMask(mascara.toString());
    }

    /**
     * Exposes the field being edited, which is the same object the Ok handler later changes and
     * passes on.
     */
    public CampoCheckSum getCampo() {
        return campo;
    }

    public ColecaoConstante getColecaoConstante() {
        return colecaoConstante;
    }

    /**
     * Return the CSIAlinhamento property value.
     * @return com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento
     */
    private CSIAlinhamento getCSIAlinhamento() {
        // Minimum size matches preferred size so the grid layout does not shrink the alignment
        // chooser below 120 by 117.
        if (ivjCSIAlinhamento == null) {
            try {
                ivjCSIAlinhamento = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento();
                ivjCSIAlinhamento.setName("CSIAlinhamento");
                ivjCSIAlinhamento.setPreferredSize(new java.awt.Dimension(120, 117));
                ivjCSIAlinhamento.setMinimumSize(new java.awt.Dimension(120, 117));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIAlinhamento;
    }

    /**
     * Return the CSIArvoreAtributos1 property value.
     * @return com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIArvoreAtributos
     */
    private CSIArvoreAtributos getCSIArvoreAtributos1() {
        // Tree of layout attributes shown on tab 1; setListaCampos fills it, and its selected node
        // becomes the field's linked CampoClasse on Ok.
        if (ivjCSIArvoreAtributos1 == null) {
            try {
                ivjCSIArvoreAtributos1 = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIArvoreAtributos();
                ivjCSIArvoreAtributos1.setName("CSIArvoreAtributos1");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIArvoreAtributos1;
    }

    /**
     * Return the CSIButtonCancel property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private CSIButton getCSIButtonCancel() {
        // Fixed 110 by 23 size keeps Cancel and Ok the same width; the text set here is replaced
        // by inicializaInternacionalizacao when the lookup succeeds.
        if (ivjCSIButtonCancel == null) {
            try {
                ivjCSIButtonCancel = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIButtonCancel.setName("CSIButtonCancel");
                ivjCSIButtonCancel.setText("Cancelar");
                ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIButtonCancel;
    }

    /**
     * Return the CSIButtonOk property value.
     * @return com.fensaro.services.gui.dataInput.CSIButton
     */
    private CSIButton getCSIButtonOk() {
        // Same fixed 110 by 23 size as Cancel; the content pane insets rely on that width to place
        // the two buttons side by side.
        if (ivjCSIButtonOk == null) {
            try {
                ivjCSIButtonOk = new com.fensaro.services.gui.dataInput.CSIButton();
                ivjCSIButtonOk.setName("CSIButtonOk");
                ivjCSIButtonOk.setText("Ok");
                ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
                ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIButtonOk;
    }

    /**
     * Return the CSICheckBoxSinalInicioCampo property value.
     * @return com.fensaro.services.gui.dataInput.CSICheckBox
     */
    private CSICheckBox getCSICheckBoxSinalInicioCampo() {
        // The sign-at-start box is also checked, unchecked and locked by the suppress-sign
        // handler.
        if (ivjCSICheckBoxSinalInicioCampo == null) {
            try {
                ivjCSICheckBoxSinalInicioCampo = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjCSICheckBoxSinalInicioCampo.setName("CSICheckBoxSinalInicioCampo");
                ivjCSICheckBoxSinalInicioCampo.setText("Sinal no início do campo");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSICheckBoxSinalInicioCampo;
    }

    /**
     * Return the CSICheckBoxSuprimeSinal property value.
     * @return com.fensaro.services.gui.dataInput.CSICheckBox
     */
    private CSICheckBox getCSICheckBoxSuprimeSinal() {
        // The only checkbox with an item listener; toggling it runs
        // cSICheckBoxSuprimeSinal_ItemStateChanged.
        if (ivjCSICheckBoxSuprimeSinal == null) {
            try {
                ivjCSICheckBoxSuprimeSinal = new com.fensaro.services.gui.dataInput.CSICheckBox();
                ivjCSICheckBoxSuprimeSinal.setName("CSICheckBoxSuprimeSinal");
                ivjCSICheckBoxSuprimeSinal.setText("Suprime sinal");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSICheckBoxSuprimeSinal;
    }

    /**
     * Return the CSIDialogContentPane property value.
     * @return javax.swing.JPanel
     */
    private JPanel getCSIDialogContentPane() {
        // Lays out the tab pane over both columns of row 0, and the two buttons together in cell
        // (1,1), told apart only by their insets.
        if (ivjCSIDialogContentPane == null) {
            try {
                ivjCSIDialogContentPane = new javax.swing.JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsJTabbedPaneCampoCheckSum = new java.awt.GridBagConstraints();
                constraintsJTabbedPaneCampoCheckSum.gridx = 0; constraintsJTabbedPaneCampoCheckSum.gridy = 0;
                constraintsJTabbedPaneCampoCheckSum.gridwidth = 2;
                constraintsJTabbedPaneCampoCheckSum.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJTabbedPaneCampoCheckSum.weightx = 1.0;
                constraintsJTabbedPaneCampoCheckSum.weighty = 1.0;
                constraintsJTabbedPaneCampoCheckSum.insets = new java.awt.Insets(12, 12, 0, 12);
                // Weights of 1.0 give the tab pane all extra space when the dialog is resized,
                // while the button row keeps its height.
                getCSIDialogContentPane().add(getJTabbedPaneCampoCheckSum(), constraintsJTabbedPaneCampoCheckSum);

                java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
                constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 1;
                constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
                // Example: Cancel takes 110 pixels plus a 12 pixel right inset at the cell's
                // northeast corner; Ok's 126 pixel right inset puts it 4 pixels to the left of
                // Cancel.
                constraintsCSIButtonOk.insets = new java.awt.Insets(12, 12, 12, 126);
                getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

                java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
                constraintsCSIButtonCancel.gridx = 1; constraintsCSIButtonCancel.gridy = 1;
                constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.NORTHEAST;
                constraintsCSIButtonCancel.insets = new java.awt.Insets(12, 0, 12, 12);
                getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }

    /**
     * Return the CSILabelNome property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelNome() {
        // Label text here is a default; inicializaInternacionalizacao replaces it from the
        // constants.
        if (ivjCSILabelNome == null) {
            try {
                ivjCSILabelNome = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelNome.setName("CSILabelNome");
                ivjCSILabelNome.setText("Nome:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelNome;
    }

    /**
     * Default label text, replaced by the LABEL_DIGITOS_DECIMAIS lookup.
     */
    private CSILabel getCSILabelQtdCasasDecimais() {
        if (ivjCSILabelQtdCasasDecimais == null) {
            try {
                ivjCSILabelQtdCasasDecimais = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelQtdCasasDecimais.setName("CSILabelQtdCasasDecimais");
                ivjCSILabelQtdCasasDecimais.setText("Qtd. casas decimais:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelQtdCasasDecimais;
    }

    /**
     * Default label text, replaced by the LABEL_DIGITOS_INTEIROS lookup.
     */
    private CSILabel getCSILabelQtdCasasInternas() {
        if (ivjCSILabelQtdCasasInternas == null) {
            try {
                ivjCSILabelQtdCasasInternas = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelQtdCasasInternas.setName("CSILabelQtdCasasInternas");
                ivjCSILabelQtdCasasInternas.setText("Qtd. casas inteiras:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelQtdCasasInternas;
    }

    /**
     * Return the CSILabelSinalMais property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelSinalMais() {
        if (ivjCSILabelSinalMais == null) {
            try {
                ivjCSILabelSinalMais = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelSinalMais.setName("CSILabelSinalMais");
                ivjCSILabelSinalMais.setText("Sinal de mais:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelSinalMais;
    }

    /**
     * Return the CSILabelSinalMenos property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelSinalMenos() {
        if (ivjCSILabelSinalMenos == null) {
            try {
                ivjCSILabelSinalMenos = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelSinalMenos.setName("CSILabelSinalMenos");
                ivjCSILabelSinalMenos.setText("Sinal de menos:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelSinalMenos;
    }

    /**
     * Return the CSILabelTamanhoES property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelTamanhoES() {
        if (ivjCSILabelTamanhoES == null) {
            try {
                ivjCSILabelTamanhoES = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelTamanhoES.setName("CSILabelTamanhoES");
                ivjCSILabelTamanhoES.setText("Tamanho de E/S:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelTamanhoES;
    }

    /**
     * Return the CSILabelValorDefault property value.
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    private CSILabel getCSILabelValorDefault() {
        if (ivjCSILabelValorDefault == null) {
            try {
                ivjCSILabelValorDefault = new com.fensaro.services.gui.basicComponents.CSILabel();
                ivjCSILabelValorDefault.setName("CSILabelValorDefault");
                ivjCSILabelValorDefault.setText("Valor Default:");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSILabelValorDefault;
    }

    /**
     * Three-position mask limits the decimal count's text to three characters; its text listener
     * recomputes the size.
     */
    private CSIGenericBean getCSINumericQtdCasasDecimais() {
        if (ivjCSINumericQtdCasasDecimais == null) {
            try {
                ivjCSINumericQtdCasasDecimais = new com.fensaro.services.gui.dataInput.CSIGenericBean();
                ivjCSINumericQtdCasasDecimais.setName("CSINumericQtdCasasDecimais");
                ivjCSINumericQtdCasasDecimais.setMask("###");
                ivjCSINumericQtdCasasDecimais.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSINumericQtdCasasDecimais;
    }

    /**
     * Same three-position mask as the decimal field; its text listener recomputes the size.
     */
    private CSIGenericBean getCSINumericQtdCasasInteiras() {
        if (ivjCSINumericQtdCasasInteiras == null) {
            try {
                ivjCSINumericQtdCasasInteiras = new com.fensaro.services.gui.dataInput.CSIGenericBean();
                ivjCSINumericQtdCasasInteiras.setName("CSINumericQtdCasasInteiras");
                ivjCSINumericQtdCasasInteiras.setMask("###");
                ivjCSINumericQtdCasasInteiras.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSINumericQtdCasasInteiras;
    }

    /**
     * Return the CSIPanel property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getCSIPanel() {
        // Sign and digit panel: suppress box at row 0, sign sub-panel at row 2 over four columns,
        // digit labels and fields on row 3, and the alignment chooser in column 4 over rows 0 to
        // 2.
        if (ivjCSIPanel == null) {
            try {
                ivjCSIPanel = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanel.setName("CSIPanel");
                ivjCSIPanel.setBorder(new javax.swing.border.EtchedBorder());
                ivjCSIPanel.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSICheckBoxSuprimeSinal = new java.awt.GridBagConstraints();
                constraintsCSICheckBoxSuprimeSinal.gridx = 0; constraintsCSICheckBoxSuprimeSinal.gridy = 0;
                constraintsCSICheckBoxSuprimeSinal.gridwidth = 2;
                constraintsCSICheckBoxSuprimeSinal.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSICheckBoxSuprimeSinal.insets = new java.awt.Insets(6, 12, 0, 12);
                getCSIPanel().add(getCSICheckBoxSuprimeSinal(), constraintsCSICheckBoxSuprimeSinal);

                java.awt.GridBagConstraints constraintsCSIPanelPainelPropriedades3 = new java.awt.GridBagConstraints();
                constraintsCSIPanelPainelPropriedades3.gridx = 0; constraintsCSIPanelPainelPropriedades3.gridy = 2;
                constraintsCSIPanelPainelPropriedades3.gridwidth = 4;
                constraintsCSIPanelPainelPropriedades3.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelPainelPropriedades3.weightx = 1.0;
                constraintsCSIPanelPainelPropriedades3.weighty = 1.0;
                constraintsCSIPanelPainelPropriedades3.insets = new java.awt.Insets(6, 12, 0, 6);
                getCSIPanel().add(getCSIPanelPainelPropriedades3(), constraintsCSIPanelPainelPropriedades3);

                java.awt.GridBagConstraints constraintsCSILabelQtdCasasInternas = new java.awt.GridBagConstraints();
                constraintsCSILabelQtdCasasInternas.gridx = 0; constraintsCSILabelQtdCasasInternas.gridy = 3;
                constraintsCSILabelQtdCasasInternas.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelQtdCasasInternas.insets = new java.awt.Insets(6, 12, 6, 0);
                getCSIPanel().add(getCSILabelQtdCasasInternas(), constraintsCSILabelQtdCasasInternas);

                java.awt.GridBagConstraints constraintsCSILabelQtdCasasDecimais = new java.awt.GridBagConstraints();
                constraintsCSILabelQtdCasasDecimais.gridx = 2; constraintsCSILabelQtdCasasDecimais.gridy = 3;
                constraintsCSILabelQtdCasasDecimais.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelQtdCasasDecimais.insets = new java.awt.Insets(6, 6, 6, 6);
                getCSIPanel().add(getCSILabelQtdCasasDecimais(), constraintsCSILabelQtdCasasDecimais);

                java.awt.GridBagConstraints constraintsCSINumericQtdCasasInteiras = new java.awt.GridBagConstraints();
                constraintsCSINumericQtdCasasInteiras.gridx = 1; constraintsCSINumericQtdCasasInteiras.gridy = 3;
                constraintsCSINumericQtdCasasInteiras.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSINumericQtdCasasInteiras.weightx = 1.0;
                constraintsCSINumericQtdCasasInteiras.insets = new java.awt.Insets(6, 6, 6, 0);
                getCSIPanel().add(getCSINumericQtdCasasInteiras(), constraintsCSINumericQtdCasasInteiras);

                java.awt.GridBagConstraints constraintsCSINumericQtdCasasDecimais = new java.awt.GridBagConstraints();
                constraintsCSINumericQtdCasasDecimais.gridx = 3; constraintsCSINumericQtdCasasDecimais.gridy = 3;
                constraintsCSINumericQtdCasasDecimais.gridwidth = 2;
                constraintsCSINumericQtdCasasDecimais.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSINumericQtdCasasDecimais.weightx = 1.0;
                constraintsCSINumericQtdCasasDecimais.insets = new java.awt.Insets(6, 0, 6, 12);
                getCSIPanel().add(getCSINumericQtdCasasDecimais(), constraintsCSINumericQtdCasasDecimais);

                java.awt.GridBagConstraints constraintsCSIAlinhamento = new java.awt.GridBagConstraints();
                constraintsCSIAlinhamento.gridx = 4; constraintsCSIAlinhamento.gridy = 0;
                constraintsCSIAlinhamento.gridheight = 3;
                constraintsCSIAlinhamento.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIAlinhamento.weighty = 1.0;
                constraintsCSIAlinhamento.insets = new java.awt.Insets(6, 0, 0, 12);
                // The chooser is added here even though carregaInterface locks it at item 2.
                getCSIPanel().add(getCSIAlinhamento(), constraintsCSIAlinhamento);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanel;
    }

    /**
     * Return the CSIPanelPainelPropriedades3 property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getCSIPanelPainelPropriedades3() {
        // Holds the sign-at-start box and the two sign fields that the suppress handler clears,
        // locks and restores together.
        if (ivjCSIPanelPainelPropriedades3 == null) {
            try {
                ivjCSIPanelPainelPropriedades3 = new com.fensaro.services.gui.basicComponents.CSIPanel();
                ivjCSIPanelPainelPropriedades3.setName("CSIPanelPainelPropriedades3");
                ivjCSIPanelPainelPropriedades3.setBorder(new javax.swing.border.EtchedBorder());
                ivjCSIPanelPainelPropriedades3.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSICheckBoxSinalInicioCampo = new java.awt.GridBagConstraints();
                constraintsCSICheckBoxSinalInicioCampo.gridx = 1; constraintsCSICheckBoxSinalInicioCampo.gridy = 1;
                constraintsCSICheckBoxSinalInicioCampo.gridwidth = 2;
                constraintsCSICheckBoxSinalInicioCampo.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSICheckBoxSinalInicioCampo.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSICheckBoxSinalInicioCampo.weightx = 1.0;
                constraintsCSICheckBoxSinalInicioCampo.insets = new java.awt.Insets(6, 12, 0, 12);
                getCSIPanelPainelPropriedades3().add(getCSICheckBoxSinalInicioCampo(), constraintsCSICheckBoxSinalInicioCampo);

                java.awt.GridBagConstraints constraintsCSILabelSinalMais = new java.awt.GridBagConstraints();
                constraintsCSILabelSinalMais.gridx = 1; constraintsCSILabelSinalMais.gridy = 2;
                constraintsCSILabelSinalMais.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelSinalMais.insets = new java.awt.Insets(6, 12, 0, 3);
                getCSIPanelPainelPropriedades3().add(getCSILabelSinalMais(), constraintsCSILabelSinalMais);

                java.awt.GridBagConstraints constraintsCSILabelSinalMenos = new java.awt.GridBagConstraints();
                constraintsCSILabelSinalMenos.gridx = 1; constraintsCSILabelSinalMenos.gridy = 3;
                constraintsCSILabelSinalMenos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelSinalMenos.insets = new java.awt.Insets(6, 12, 6, 0);
                getCSIPanelPainelPropriedades3().add(getCSILabelSinalMenos(), constraintsCSILabelSinalMenos);

                java.awt.GridBagConstraints constraintsCSITextFieldSinalMais = new java.awt.GridBagConstraints();
                constraintsCSITextFieldSinalMais.gridx = 2; constraintsCSITextFieldSinalMais.gridy = 2;
                constraintsCSITextFieldSinalMais.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextFieldSinalMais.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextFieldSinalMais.weightx = 1.0;
                constraintsCSITextFieldSinalMais.insets = new java.awt.Insets(6, 6, 0, 12);
                getCSIPanelPainelPropriedades3().add(getCSITextFieldSinalMais(), constraintsCSITextFieldSinalMais);

                java.awt.GridBagConstraints constraintsCSITextFieldSinalMenos = new java.awt.GridBagConstraints();
                constraintsCSITextFieldSinalMenos.gridx = 2; constraintsCSITextFieldSinalMenos.gridy = 3;
                constraintsCSITextFieldSinalMenos.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextFieldSinalMenos.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextFieldSinalMenos.weightx = 1.0;
                constraintsCSITextFieldSinalMenos.insets = new java.awt.Insets(6, 6, 6, 12);
                getCSIPanelPainelPropriedades3().add(getCSITextFieldSinalMenos(), constraintsCSITextFieldSinalMenos);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanelPainelPropriedades3;
    }

    /**
     * Return the CSIPanelPropsPanel1 property value.
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getCSIPanelPropsPanel1() {
        // Name on row 0, read-only size on row 1 and default value on row 2, with the input
        // widgets in column 2.
        if (ivjCSIPanelPropsPanel1 == null) {
            try {
                ivjCSIPanelPropsPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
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
                constraintsCSITextNome.gridwidth = 2;
                constraintsCSITextNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextNome.anchor = java.awt.GridBagConstraints.WEST;
                // A weight of 20 against the other fields' 1 gives the name field most of the
                // extra width in its rows.
                constraintsCSITextNome.weightx = 20.0;
                constraintsCSITextNome.weighty = 1.0;
                constraintsCSITextNome.insets = new java.awt.Insets(12, 6, 0, 0);
                getCSIPanelPropsPanel1().add(getCSITextNome(), constraintsCSITextNome);

                java.awt.GridBagConstraints constraintsCSITextTamanhoES = new java.awt.GridBagConstraints();
                constraintsCSITextTamanhoES.gridx = 2; constraintsCSITextTamanhoES.gridy = 1;
                constraintsCSITextTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextTamanhoES.weightx = 1.0;
                constraintsCSITextTamanhoES.weighty = 1.0;
                constraintsCSITextTamanhoES.insets = new java.awt.Insets(6, 6, 0, 0);
                getCSIPanelPropsPanel1().add(getCSITextTamanhoES(), constraintsCSITextTamanhoES);

                java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
                constraintsCSILabelTamanhoES.gridx = 0; constraintsCSILabelTamanhoES.gridy = 1;
                constraintsCSILabelTamanhoES.gridwidth = 2;
                constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelTamanhoES.insets = new java.awt.Insets(6, 12, 0, 0);
                getCSIPanelPropsPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

                java.awt.GridBagConstraints constraintsCSILabelValorDefault = new java.awt.GridBagConstraints();
                constraintsCSILabelValorDefault.gridx = 0; constraintsCSILabelValorDefault.gridy = 2;
                constraintsCSILabelValorDefault.gridwidth = 2;
                constraintsCSILabelValorDefault.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSILabelValorDefault.insets = new java.awt.Insets(6, 12, 6, 0);
                getCSIPanelPropsPanel1().add(getCSILabelValorDefault(), constraintsCSILabelValorDefault);

                java.awt.GridBagConstraints constraintsCSITextValorDefault = new java.awt.GridBagConstraints();
                constraintsCSITextValorDefault.gridx = 2; constraintsCSITextValorDefault.gridy = 2;
                constraintsCSITextValorDefault.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsCSITextValorDefault.anchor = java.awt.GridBagConstraints.WEST;
                constraintsCSITextValorDefault.weightx = 1.0;
                constraintsCSITextValorDefault.weighty = 1.0;
                constraintsCSITextValorDefault.insets = new java.awt.Insets(6, 6, 6, 0);
                getCSIPanelPropsPanel1().add(getCSITextValorDefault(), constraintsCSITextValorDefault);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIPanelPropsPanel1;
    }

    /**
     * Return the CSITextFieldSinalMais property value.
     * @return com.fensaro.services.gui.dataInput.CSITextField
     */
    private CSITextField getCSITextFieldSinalMais() {
        // Plus-sign text; its length counts toward the stored size when the sign is not
        // suppressed.
        if (ivjCSITextFieldSinalMais == null) {
            try {
                ivjCSITextFieldSinalMais = new com.fensaro.services.gui.dataInput.CSITextField();
                ivjCSITextFieldSinalMais.setName("CSITextFieldSinalMais");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextFieldSinalMais;
    }

    /**
     * Return the CSITextFieldSinalMenos property value.
     * @return com.fensaro.services.gui.dataInput.CSITextField
     */
    private CSITextField getCSITextFieldSinalMenos() {
        // Minus-sign text; the Ok handler compares it with the plus sign and uses the longer of
        // the two lengths.
        if (ivjCSITextFieldSinalMenos == null) {
            try {
                ivjCSITextFieldSinalMenos = new com.fensaro.services.gui.dataInput.CSITextField();
                ivjCSITextFieldSinalMenos.setName("CSITextFieldSinalMenos");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextFieldSinalMenos;
    }

    /**
     * Return the CSITextNome property value.
     * @return com.fensaro.services.gui.dataInput.CSIText
     */
    private CSIText getCSITextNome() {
        // Name field; the Ok handler trims its text and rejects it when blank.
        if(ivjCSITextNome == null) {
            try {
                ivjCSITextNome = new CSIText();
                ivjCSITextNome.setName("CSITextNome");
                ivjCSITextNome.setTamanho(100);
                ivjCSITextNome.setTamanho(100);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextNome;
    }

    /**
     * Return the CSITextTamanhoES property value.
     * @return com.fensaro.services.gui.dataInput.CSIGenericBean
     */
    private CSIGenericBean getCSITextTamanhoES() {
        // Three-position mask limits the size text to three characters; it is written only by code
        // and feeds the default-value mask through its text listener.
        if (ivjCSITextTamanhoES == null) {
            try {
                ivjCSITextTamanhoES = new com.fensaro.services.gui.dataInput.CSIGenericBean();
                ivjCSITextTamanhoES.setName("CSITextTamanhoES");
                ivjCSITextTamanhoES.setMask("###");
                ivjCSITextTamanhoES.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
                ivjCSITextTamanhoES.setMask("###");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextTamanhoES;
    }

    /**
     * Return the CSITextValorDefault property value.
     * @return com.fensaro.services.gui.dataInput.CSIGenericBean
     */
    private CSIGenericBean getCSITextValorDefault() {
        // No mask is set here; cSITextTamanhoES_TextValueChanged sets one each time the size
        // changes.
        if (ivjCSITextValorDefault == null) {
            try {
                ivjCSITextValorDefault = new com.fensaro.services.gui.dataInput.CSIGenericBean();
                ivjCSITextValorDefault.setName("CSITextValorDefault");
                ivjCSITextValorDefault.setMaskCharacter(com.ibm.mask.imask.EditableCharacter.BLANK);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSITextValorDefault;
    }

    /**
     * Return the JPanel1 property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        // Empty spacer 65 pixels tall at row 2 of the properties page.
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setPreferredSize(new java.awt.Dimension(10, 65));
                ivjJPanel1.setLayout(new java.awt.FlowLayout());
                ivjJPanel1.setMinimumSize(new java.awt.Dimension(10, 65));
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }

    /**
     * Return the JTabbedPaneCampoCheckSum property value.
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getJTabbedPaneCampoCheckSum() {
        // Tab index 0 is properties and index 1 the attribute tree; the Ok handler and the tab
        // titles refer to these indexes, so inserting a tab would shift both.
        if (ivjJTabbedPaneCampoCheckSum == null) {
            try {
                ivjJTabbedPaneCampoCheckSum = new javax.swing.JTabbedPane();
                ivjJTabbedPaneCampoCheckSum.setName("JTabbedPaneCampoCheckSum");
                ivjJTabbedPaneCampoCheckSum.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
                ivjJTabbedPaneCampoCheckSum.insertTab("PageMascaras", null, getPageMascaras(), null, 1);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTabbedPaneCampoCheckSum;
    }

    /**
     * Returns the message manager, which showAlerta uses for every validation alert.
     */
    public CSIMessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Return the PageMascaras property value.
     * @return javax.swing.JPanel
     */
    private JPanel getPageMascaras() {
        // Holds only the attribute tree, which fills the whole tab.
        if (ivjPageMascaras == null) {
            try {
                ivjPageMascaras = new javax.swing.JPanel();
                ivjPageMascaras.setName("PageMascaras");
                ivjPageMascaras.setLayout(new java.awt.BorderLayout());
                getPageMascaras().add(getCSIArvoreAtributos1(), "Center");
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPageMascaras;
    }

    /**
     * Return the PagePropriedades property value.
     * @return javax.swing.JPanel
     */
    private JPanel getPagePropriedades() {
        // Properties tab: the name, size and default panel on row 0, the sign and digit panel on
        // row 1 and the spacer on row 2.
        if (ivjPagePropriedades == null) {
            try {
                ivjPagePropriedades = new javax.swing.JPanel();
                ivjPagePropriedades.setName("PagePropriedades");
                ivjPagePropriedades.setToolTipText("");
                ivjPagePropriedades.setLayout(new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsCSIPanelPropsPanel1 = new java.awt.GridBagConstraints();
                constraintsCSIPanelPropsPanel1.gridx = 0; constraintsCSIPanelPropsPanel1.gridy = 0;
                constraintsCSIPanelPropsPanel1.gridwidth = 2;
                constraintsCSIPanelPropsPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanelPropsPanel1.weightx = 1.0;
                constraintsCSIPanelPropsPanel1.weighty = 1.0;
                constraintsCSIPanelPropsPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
                getPagePropriedades().add(getCSIPanelPropsPanel1(), constraintsCSIPanelPropsPanel1);

                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 2;
                constraintsJPanel1.gridwidth = 2;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
                getPagePropriedades().add(getJPanel1(), constraintsJPanel1);

                java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
                constraintsCSIPanel.gridx = 1; constraintsCSIPanel.gridy = 1;
                constraintsCSIPanel.gridwidth = 2;
                constraintsCSIPanel.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIPanel.weightx = 1.0;
                constraintsCSIPanel.weighty = 1.0;
                constraintsCSIPanel.insets = new java.awt.Insets(6, 12, 0, 12);
                getPagePropriedades().add(getCSIPanel(), constraintsCSIPanel);
            }
            catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPagePropriedades;
    }

    /**
     * Exceptions raised while building or wiring the components are ignored.
     */
    private void handleException(java.lang.Throwable exception) {}

    /**
     * Replaces default texts with the constants' lookups. The first missing key throws
     * ExcecaoObjetoInexistente, which skips every later assignment and only prints the trace;
     * texts set before it keep their new values.
     */
    public void inicializaInternacionalizacao() {
        try {
            setTitle(colecaoConstante.busca("TIT_TELA_CAMPO_CHECKSUM"));

            getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
            getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
            // Titles use the fixed tab indexes from getJTabbedPaneCampoCheckSum's insertTab order.
            getJTabbedPaneCampoCheckSum().setTitleAt(0, colecaoConstante.busca("PROPRIEDADES"));
            getJTabbedPaneCampoCheckSum().setTitleAt(1, colecaoConstante.busca("DEFINIR_CAMPO"));
            getCSILabelNome().setText(colecaoConstante.busca("LABEL_NOME"));
            getCSILabelTamanhoES().setText(colecaoConstante.busca("LABEL_TAM_ES"));
            getCSICheckBoxSuprimeSinal().setText(colecaoConstante.busca("LABEL_SUPRIME_SINAL"));
            getCSILabelQtdCasasDecimais().setText(colecaoConstante.busca("LABEL_DIGITOS_DECIMAIS"));
            getCSILabelQtdCasasInternas().setText(colecaoConstante.busca("LABEL_DIGITOS_INTEIROS"));
            getCSICheckBoxSinalInicioCampo().setText(colecaoConstante.busca("LABEL_SINAL_INICIO_CAMPO"));
            getCSILabelSinalMais().setText(colecaoConstante.busca("LABEL_SINAL_MAIS"));
            getCSILabelSinalMenos().setText(colecaoConstante.busca("LABEL_SINAL_MENOS"));
            getCSILabelValorDefault().setText(colecaoConstante.busca("LABEL_VALOR_DEFAULT"));
            // The child components receive the same constants for their own texts.
            getCSIAlinhamento().inicializaInternacionalizacao(colecaoConstante);
            getCSIArvoreAtributos1().inicializaInternacionalizacao(colecaoConstante);
        }
        catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente eoi) {
            eoi.printStackTrace();
        }
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception {
        getCSIButtonOk().addActionListener(ivjEventHandler);
        getCSIButtonCancel().addActionListener(ivjEventHandler);
        getCSITextTamanhoES().addTextListener(ivjEventHandler);
        getCSICheckBoxSuprimeSinal().addItemListener(ivjEventHandler);
        getCSINumericQtdCasasInteiras().addTextListener(ivjEventHandler);
        getCSINumericQtdCasasDecimais().addTextListener(ivjEventHandler);
    }

    /**
     * Initializes the class.
     */
    private void initialize() {
        try {
            setName("TelaCampoCheckSum");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setSize(488, 476);
            setTitle("Campo CheckSum");
            setContentPane(getCSIDialogContentPane());
            initConnections();
        }
        catch (java.lang.Throwable ivjExc) {
            // Any failure while building is ignored, so a partly built dialog can still be shown.
            handleException(ivjExc);
        }
        // Runs outside the try so texts are looked up even after a swallowed build failure; on
        // success it replaces the "Campo CheckSum" title set above.
        inicializaInternacionalizacao();
    }

    /**
     * Standalone launcher: builds the dialog with an empty constants collection and a new message
     * manager, reads its field from Ponte, and exits the JVM when the window closes.
     */
    public static void main(String[] args) {
        try {
            TelaCampoCheckSum aTelaCampoCheckSum;
            aTelaCampoCheckSum = new TelaCampoCheckSum(new ColecaoConstante(), new CSIMessageManager());
            aTelaCampoCheckSum.setModal(true);
            aTelaCampoCheckSum.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            aTelaCampoCheckSum.setVisible(true);
        }
        catch (Throwable exception) {
            System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Must be called before setListaCampos and carregaInterface, which both read campo.
     */
    public void setCampo(CampoCheckSum novoCampo) {
        campo = novoCampo;
    }

    public void setColecaoConstante(ColecaoConstante colecao) {
        colecaoConstante = colecao;
    }

    /**
     * Flattens the field lists of all layout details into one array and gives it, with the field
     * being edited, to the attribute tree. Example: details with 3 fields, none, and 2 fields give
     * an array of 5 in that order; details whose list is null are skipped.
     */
    public void setListaCampos(DetalheSDI[] detalhes) {
        com.fensaro.info.sdi.layouts.CampoArquivo[] campos=null;
        try {
            java.util.Vector arquivos = new java.util.Vector();
            for (int i=0; i<detalhes.length; i++) {
                campos = detalhes[i].getListaCampo();
                if (campos!= null) {
                    for(int j=0; j<campos.length; j++) {
                        arquivos.addElement(campos[j]);
                    }
                }
            }
            // An empty result becomes a zero-length array, so the tree receives an array whenever
            // the loop finished.
            if(arquivos.size()>0) {
                campos = new CampoArquivo[arquivos.size()];
                arquivos.copyInto(campos);
            }
            else 
                campos = new CampoArquivo[0];
            getCSIArvoreAtributos1().setListaCampos(campos, campo);
        }
        catch (Throwable e) {
            try {
                getCSIArvoreAtributos1().setListaCampos(campos, campo);
            }
            catch (Exception e1) {}
        }
    }

    public void setMessageManager(CSIMessageManager messageManager) {
        this.messageManager = messageManager;
    }

    /**
     * Shows an alert whose message, title and button text are all looked up by key; a missing key
     * throws ExcecaoObjetoInexistente, which is swallowed, so no alert appears and the caller
     * still returns as if it had.
     */
    private void showAlerta(String msg) {
        try {
            getMessageManager().mostraMensagemAlerta(
                    colecaoConstante.busca(msg), 
                    colecaoConstante.busca("TITULO_ALERTA"),
                    colecaoConstante.busca("BTN_OK"));
        }
        catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente)
        {}
    }
}
