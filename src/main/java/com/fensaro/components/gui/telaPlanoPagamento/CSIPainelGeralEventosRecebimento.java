/*
 * Builds a data-entry form of labelled fields for a weight, three money amounts (minimum, maximum
 * and minimum per installment), four combo boxes and a yes/no radio pair, laid out on a grid
 * inside one inner panel of fixed size. Each widget is created lazily by its getter and kept in a
 * field, so the layout code, habilita, desabilita, limpa and hasFocus all reach the same single
 * instance of each widget through those getters. Only the no-argument constructor runs initialize,
 * which builds the inner panel, and that in turn calls the getter of every widget it places.
 * Exceptions thrown while creating widgets are not rethrown; handleException passes them to the
 * listener given to setBeanErrorManager. While the no-argument constructor is running no listener
 * can have been set yet, so exceptions raised then are dropped.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIGenericBean;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIRadioButton;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Extends JPanel directly, so this object is the outer container that initialize fills with the
 * inner grid panel; the InterfaceControleBeansEntrada methods below act on the child widgets and
 * not on this panel itself.
 */
public class CSIPainelGeralEventosRecebimento extends JPanel implements InterfaceControleBeansEntrada {
    private static final long serialVersionUID = -3157871615845426441L;

    private CSIPanel panelPrincipal = null;
    private CSILabel lblPeso = null;
    private CSIGenericBean gbPeso = null;
    private CSILabel lblValMin = null;
    private CSIMoney mnValMin = null;
    private CSILabel lblValMax = null;
    private CSIMoney mnValMax = null;
    private CSILabel lblValMinParc = null;
    private CSIMoney mvValMinParc = null;
    private CSILabel lblTpEvento = null;
    private CSICombo cbxTpEvento = null;
    private CSILabel lblTpPessoa = null;
    private CSICombo cbxTpPessoa = null;
    private CSIPanel panelEspacamento = null;
    private CSILabel lblTpLimite = null;
    private CSICombo cbxTpLimite = null;
    private CSILabel lblTpCorte = null;
    private CSICombo cbxTpCorte = null;
    private CSILabel lblValidaLimite = null;
    private CSIRadioButton rbtValidaLimiteSim = null;
    private CSIRadioButton rbtValidaLimiteNao = null;
    private ButtonGroup grbtValidaLimite = null;

    /**
     * Registration state read through getsitCadastro and getSitCampoNoCadastro; it starts at 1,
     * and setsitCadastro only ever stores 0 or 1.
     */
    private int sitCadastro = 1;
    /**
     * Stays null until setBeanErrorManager is called, and while it is null handleException
     * discards every exception it receives.
     */
    private BeanErrorManagerListener errorManager;

    /**
     * Only this constructor calls initialize; after super() the layout and every field are built
     * in one pass through getPanelPrincipal.
     */
    public CSIPainelGeralEventosRecebimento() {
        super();
        initialize();
    }

    /**
     * Sets the given layout but adds no children; the getters still create widgets on demand, but
     * nothing places them on this panel.
     */
    public CSIPainelGeralEventosRecebimento(LayoutManager layout) {
        super(layout);
    }

    /**
     * Like the other constructors apart from the no-argument one, this adds no widgets to the
     * panel.
     */
    public CSIPainelGeralEventosRecebimento(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public CSIPainelGeralEventosRecebimento(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Disables both the labels and the input widgets but not the inner panel; each getter call
     * creates its widget first if it is still null, for example when one of the constructors that
     * skip initialize was used.
     */
    public void desabilita() {
        getGbPeso().desabilita();
        getMnValMax().desabilita();
        getMnValMin().desabilita();
        getMnValMinParc().desabilita();
        getLblPeso().desabilita();
        getLblValMax().desabilita();
        getLblValMin().desabilita();
        getLblValMinParc().desabilita();
        getLblTpEvento().desabilita();
        getLblTpPessoa().desabilita();
        getLblTpLimite().desabilita();
        getLblTpCorte().desabilita();
        getLblValidaLimite().desabilita();
        getCbxTpEvento().desabilita();
        getCbxTpPessoa().desabilita();
        getCbxTpLimite().desabilita();
        getCbxTpCorte().desabilita();
        getRbtValidaLimiteSim().desabilita();
        getRbtValidaLimiteNao().desabilita();
    }

    /**
     * Returns a constant true, whatever state the form is in.
     */
    public boolean getAtivaEnter() {
        return true;
    }

    /**
     * This method initializes gbPeso
     * 
     * @return com.fensaro.services.gui.dataInput.CSIGenericBean
     */
    public CSIGenericBean getGbPeso() {
        // Lazy creation: the first call builds the widget and later calls return the same
        // instance. If the constructor throws, the field stays null, this call returns null, and
        // the next call tries to build it again.
        if (gbPeso == null) {
            try {
                gbPeso = new CSIGenericBean();
                gbPeso.setName("csiMnPeso");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return gbPeso;
    }

    /**
     * This method initializes mnValMax
     * 
     * @return com.fensaro.services.gui.dataInput.CSIMoney
     */
    public CSIMoney getMnValMax() {
        // Only this money field is given an initial value (0.0); the other two money fields are
        // just given bounds.
        if (mnValMax == null) {
            try {
                mnValMax = new CSIMoney();
                mnValMax.setName("csiMnValMax");
                mnValMax.setDigitsBeforeDP(7);
                // 9.99999999999E9 equals 9,999,999,999.99, which is the upper bound the CSIMoney
                // receives; the lower bound 0.0 rules out negative amounts.
                mnValMax.setMaxValue(9.99999999999E9D);
                mnValMax.setValue(0.0);
                mnValMax.setMinValue(0.0);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return mnValMax;
    }

    /**
     * This method initializes mnValMin
     * 
     * @return com.fensaro.services.gui.dataInput.CSIMoney
     */
    public CSIMoney getMnValMin() {
        if (mnValMin == null) {
            try {
                mnValMin = new CSIMoney();
                mnValMin.setName("csiMnValMin");
                mnValMin.setDigitsBeforeDP(7);
                mnValMin.setMinValue(0.0);
                mnValMin.setMaxValue(9.99999999999E9D);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return mnValMin;
    }

    /**
     * This method initializes panelPrincipal
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getPanelPrincipal() {
        // Built only once. Every row places its label in column 0 and its input in column 1, and
        // the inputs carry weightx 1.0 so that extra width goes to the input columns rather than
        // to the labels.
        if (panelPrincipal == null) {
            try {
                // These constraints are created here but only used further down, when the
                // per-installment minimum field is added at column 1, row 3.
                GridBagConstraints constraintsCSIMoney2 = new GridBagConstraints();
                constraintsCSIMoney2.gridx = 1;
                constraintsCSIMoney2.gridy = 3;
                constraintsCSIMoney2.anchor = GridBagConstraints.NORTHWEST;
                constraintsCSIMoney2.weightx = 1.0;
                constraintsCSIMoney2.insets = new Insets(12, 0, 0, 0);
                panelPrincipal = new CSIPanel();
                panelPrincipal.setName("PanelPrincipal");
                // Preferred, minimum and maximum are all set to 640x480, so GridBagLayout in the
                // outer panel asks for that size whatever space is available.
                panelPrincipal.setPreferredSize(new Dimension(640, 480));
                panelPrincipal.setLayout(new GridBagLayout());
                panelPrincipal.setMaximumSize(new Dimension(640, 480));
                panelPrincipal.setMinimumSize(new Dimension(640, 480));
                GridBagConstraints constraintsCSIMnValorMinimo = new GridBagConstraints();
                constraintsCSIMnValorMinimo.gridx = 1;
                constraintsCSIMnValorMinimo.gridy = 1;
                constraintsCSIMnValorMinimo.anchor = GridBagConstraints.NORTHWEST;
                constraintsCSIMnValorMinimo.weightx = 1.0;
                constraintsCSIMnValorMinimo.insets = new Insets(12, 0, 0, 0);
                // Row 1 holds the minimum amount and row 2 the maximum; the weight field sits
                // above them in row 0.
                panelPrincipal.add(getMnValMin(), constraintsCSIMnValorMinimo);
                GridBagConstraints constraintsCSIMnValor = new GridBagConstraints();
                constraintsCSIMnValor.gridx = 1;
                constraintsCSIMnValor.gridy = 2;
                constraintsCSIMnValor.anchor = GridBagConstraints.NORTHWEST;
                constraintsCSIMnValor.weightx = 1.0;
                constraintsCSIMnValor.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getMnValMax(), constraintsCSIMnValor);
                GridBagConstraints constraintslbValorMinimo = new GridBagConstraints();
                constraintslbValorMinimo.gridx = 0;
                constraintslbValorMinimo.gridy = 1;
                constraintslbValorMinimo.anchor = GridBagConstraints.NORTHWEST;
                constraintslbValorMinimo.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getLblValMin(), constraintslbValorMinimo);
                GridBagConstraints constraintslbValorMaximo = new GridBagConstraints();
                constraintslbValorMaximo.gridx = 0;
                constraintslbValorMaximo.gridy = 2;
                constraintslbValorMaximo.anchor = GridBagConstraints.NORTHWEST;
                // The right inset of 12 on the maximum-amount label adds a gap before column 1;
                // the other labels in rows 0 and 1 have no right inset, but they share column 0,
                // whose width comes from its widest cell.
                constraintslbValorMaximo.insets = new Insets(12, 0, 0, 12);
                panelPrincipal.add(getLblValMax(), constraintslbValorMaximo);
                GridBagConstraints constraintslbPeso = new GridBagConstraints();
                constraintslbPeso.gridx = 0;
                constraintslbPeso.gridy = 0;
                constraintslbPeso.anchor = GridBagConstraints.NORTHWEST;
                constraintslbPeso.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getLblPeso(), constraintslbPeso);
                GridBagConstraints constraintsCSIGenricBean = new GridBagConstraints();
                constraintsCSIGenricBean.gridx = 1;
                constraintsCSIGenricBean.gridy = 0;
                // The weight field is stretched across its cell (fill HORIZONTAL) with no anchor,
                // while the money fields in rows 1 to 3 keep their own width and are anchored
                // NORTHWEST.
                constraintsCSIGenricBean.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSIGenricBean.weightx = 1.0;
                constraintsCSIGenricBean.insets = new Insets(12, 0, 0, 12);
                panelPrincipal.add(getGbPeso(), constraintsCSIGenricBean);
                GridBagConstraints constraintsCSILabel = new GridBagConstraints();
                constraintsCSILabel.gridx = 0;
                constraintsCSILabel.gridy = 3;
                // The labels from row 3 downwards are anchored SOUTHWEST, which lines them up with
                // the bottom of the taller combo and radio cells beside them.
                constraintsCSILabel.anchor = GridBagConstraints.SOUTHWEST;
                constraintsCSILabel.insets = new Insets(12, 0, 0, 12);
                panelPrincipal.add(getLblValMinParc(), constraintsCSILabel);
                panelPrincipal.add(getMnValMinParc(), constraintsCSIMoney2);
                GridBagConstraints constraintsCSICombo2 = new GridBagConstraints();
                constraintsCSICombo2.gridx = 1;
                constraintsCSICombo2.gridy = 4;
                constraintsCSICombo2.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSICombo2.weightx = 1.0;
                constraintsCSICombo2.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getCbxTpEvento(), constraintsCSICombo2);
                GridBagConstraints constraintsCSILabel1 = new GridBagConstraints();
                constraintsCSILabel1.gridx = 0;
                constraintsCSILabel1.gridy = 4;
                constraintsCSILabel1.anchor = GridBagConstraints.SOUTHWEST;
                constraintsCSILabel1.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getLblTpEvento(), constraintsCSILabel1);
                GridBagConstraints constraintsCSICombo3 = new GridBagConstraints();
                constraintsCSICombo3.gridx = 1;
                constraintsCSICombo3.gridy = 5;
                constraintsCSICombo3.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSICombo3.weightx = 1.0;
                constraintsCSICombo3.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getCbxTpPessoa(), constraintsCSICombo3);
                GridBagConstraints constraintsCSILabel3 = new GridBagConstraints();
                constraintsCSILabel3.gridx = 0;
                constraintsCSILabel3.gridy = 5;
                constraintsCSILabel3.anchor = GridBagConstraints.SOUTHWEST;
                constraintsCSILabel3.insets = new Insets(12, 0, 5, 12);
                panelPrincipal.add(getLblTpPessoa(), constraintsCSILabel3);
                GridBagConstraints constraintsCSICombo21 = new GridBagConstraints();
                constraintsCSICombo21.gridx = 1;
                constraintsCSICombo21.gridy = 6;
                constraintsCSICombo21.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSICombo21.weightx = 1.0;
                constraintsCSICombo21.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getCbxTpLimite(), constraintsCSICombo21);
                GridBagConstraints constraintsCSILabel2 = new GridBagConstraints();
                constraintsCSILabel2.gridx = 0;
                constraintsCSILabel2.gridy = 6;
                constraintsCSILabel2.anchor = GridBagConstraints.SOUTHWEST;
                constraintsCSILabel2.insets = new Insets(12, 0, 5, 12);
                panelPrincipal.add(getLblTpLimite(), constraintsCSILabel2);
                GridBagConstraints constraintsCSICombo11 = new GridBagConstraints();
                constraintsCSICombo11.gridx = 1;
                constraintsCSICombo11.gridy = 7;
                constraintsCSICombo11.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSICombo11.weightx = 1.0;
                constraintsCSICombo11.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getCbxTpCorte(), constraintsCSICombo11);
                GridBagConstraints constraintsCSILabel21 = new GridBagConstraints();
                constraintsCSILabel21.gridx = 0;
                constraintsCSILabel21.gridy = 7;
                constraintsCSILabel21.anchor = GridBagConstraints.SOUTHWEST;
                constraintsCSILabel21.insets = new Insets(12, 0, 5, 12);
                panelPrincipal.add(getLblTpCorte(), constraintsCSILabel21);
                // Row 8 is the only row that uses column 2: "Sim" goes in column 1 and "Nao" in
                // column 2, each with weightx 1.0, so the spare width is split between them.
                GridBagConstraints constraintsCSIRadioButton = new GridBagConstraints();
                constraintsCSIRadioButton.gridx = 1;
                constraintsCSIRadioButton.gridy = 8;
                constraintsCSIRadioButton.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSIRadioButton.weightx = 1.0;
                constraintsCSIRadioButton.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getRbtValidaLimiteSim(), constraintsCSIRadioButton);
                GridBagConstraints constraintsCSIRadioButton1 = new GridBagConstraints();
                constraintsCSIRadioButton1.gridx = 2;
                constraintsCSIRadioButton1.gridy = 8;
                constraintsCSIRadioButton1.fill = GridBagConstraints.HORIZONTAL;
                constraintsCSIRadioButton1.weightx = 1.0;
                constraintsCSIRadioButton1.insets = new Insets(12, 0, 0, 0);
                panelPrincipal.add(getRbtValidaLimiteNao(), constraintsCSIRadioButton1);
                // Called only to link the two radio buttons in a ButtonGroup, which makes them
                // mutually exclusive; the returned group is not used here. By this point both
                // buttons already exist and are on the panel.
                getGrbtValidaLimite();
                GridBagConstraints constraintsCSILabel22 = new GridBagConstraints();
                constraintsCSILabel22.gridx = 0;
                constraintsCSILabel22.gridy = 8;
                constraintsCSILabel22.anchor = GridBagConstraints.SOUTHWEST;
                // The bottom inset of 5 on this label and on the labels of rows 5 to 7 adds a
                // small gap below their cells.
                constraintsCSILabel22.insets = new Insets(12, 0, 5, 12);
                panelPrincipal.add(getLblValidaLimite(), constraintsCSILabel22);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return panelPrincipal;
    }

    /**
     * This method initializes lblPeso
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblPeso() {
        if (lblPeso == null) {
            try {
                lblPeso = new CSILabel();
                lblPeso.setName("lbPeso");
                lblPeso.setText("Peso:");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblPeso;
    }

    /**
     * This method initializes lblValMax
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblValMax() {
        if (lblValMax == null) {
            try {
                lblValMax = new CSILabel();
                lblValMax.setName("lbValorMaximo");
                lblValMax.setText("Valor máximo utilizado:");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblValMax;
    }

    /**
     * This method initializes lblValMin
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblValMin() {
        if (lblValMin == null) {
            try {
                lblValMin = new CSILabel();
                lblValMin.setName("lbValorMinimo");
                lblValMin.setText("Valor mínimo utilizado:");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblValMin;
    }

    /**
     * Reads the value that setsitCadastro limits to 0 or 1.
     */
    public int getsitCadastro() {
        return sitCadastro;
    }

    /**
     * Delegates to getsitCadastro, so both getters always return the same value.
     */
    public int getSitCampoNoCadastro() {
        return getsitCadastro();
    }

    /**
     * Mirrors desabilita over the same nineteen widgets, so a control added to one of these
     * methods has to be added to the other as well.
     */
    public void habilita() {
        getGbPeso().habilita();
        getMnValMax().habilita();
        getMnValMin().habilita();
        getMnValMinParc().habilita();
        getLblPeso().habilita();
        getLblValMax().habilita();
        getLblValMin().habilita();
        getLblValMinParc().habilita();
        getLblTpEvento().habilita();
        getLblTpPessoa().habilita();
        getLblTpLimite().habilita();
        getLblTpCorte().habilita();
        getLblValidaLimite().habilita();
        getCbxTpEvento().habilita();
        getCbxTpPessoa().habilita();
        getCbxTpLimite().habilita();
        getCbxTpCorte().habilita();
        getRbtValidaLimiteSim().habilita();
        getRbtValidaLimiteNao().habilita();
    }

    /**
	 * Responsável por encaminhar o erro para o
	 * gerenciador de erros registrado, se houver.
	 *
	 */
    private void handleException(Throwable exception) {
        // With no listener registered, the exception is swallowed: it is neither logged nor
        // rethrown.
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }

    /**
     * Overrides JComponent.hasFocus so the form counts as focused whenever any of its ten input
     * widgets has focus; labels and the panels themselves are not checked.
     */
    public boolean hasFocus() {

        // Each getter creates its widget if needed, so calling this before initialize creates
        // widgets that were never placed on the panel, and their hasFocus calls return false.
        return getGbPeso().hasFocus() || getMnValMax().hasFocus() || getMnValMin().hasFocus() || getMnValMinParc().hasFocus()
                || getCbxTpEvento().hasFocus() || getCbxTpPessoa().hasFocus() || getCbxTpLimite().hasFocus() || getCbxTpCorte().hasFocus()
                || getRbtValidaLimiteSim().hasFocus() || getRbtValidaLimiteNao().hasFocus();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The outer panel gets a single-cell GridBagLayout that holds the inner grid panel.
        try {
            GridBagConstraints constraintsCSIPanel1 = new GridBagConstraints();
            constraintsCSIPanel1.gridx = 0;
            constraintsCSIPanel1.gridy = 0;
            // fill HORIZONTAL together with anchor NORTHWEST and weighty 1.0 keeps the inner panel
            // at the top of the spare vertical space instead of centring it.
            constraintsCSIPanel1.fill = GridBagConstraints.HORIZONTAL;
            constraintsCSIPanel1.anchor = GridBagConstraints.NORTHWEST;
            constraintsCSIPanel1.weightx = 1.0;
            constraintsCSIPanel1.weighty = 1.0;
            constraintsCSIPanel1.insets = new Insets(12, 0, 0, 0);
            this.setName("CSIPainelGeralPlanoPag");
            this.setLayout(new GridBagLayout());
            this.setSize(551, 216);
            // Calling getPanelPrincipal here creates every widget, so any exception raised while
            // building them goes to handleException while errorManager is still null.
            add(getPanelPrincipal(), constraintsCSIPanel1);
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Resets the inputs: the weight gets "0" as both its stored value and its displayed text, the
     * money fields and combos are cleared through their own limpa, and the radio pair goes back to
     * "Nao".
     */
    public void limpa() {
        CSIDebug.println("CSIPainelGeralEventoRecebimento.limpa() ##INICIO##", 1);
        // setValor and setText are both called, so the stored value and the text on screen for the
        // weight both read "0" after clearing.
        getGbPeso().setValor("0");
        getGbPeso().setText("0");
        getMnValMax().limpa();
        getMnValMin().limpa();
        getMnValMinParc().limpa();
        getCbxTpEvento().limpa();
        getCbxTpPessoa().limpa();
        getCbxTpLimite().limpa();
        getCbxTpCorte().limpa();
        // Selecting "Nao" only clears "Sim" if the ButtonGroup already exists; getPanelPrincipal
        // creates it, but when initialize never ran, both buttons can end up selected at once.
        getRbtValidaLimiteNao().setSelected(true);

        CSIDebug.println("CSIPainelGeralEventoRecebimento.limpa() ##FIM##", 1);
    }

    /**
  * Seta o objeto a ser notificado de possiveis erros ocorridos dentro da classe.
  * @param manager um objeto implementando a interface BeanErrorManagerListener
  */
    public void setBeanErrorManager(BeanErrorManagerListener manager) {
        // A single reference is kept: a later call replaces the previous listener, and null turns
        // error reporting off.
        this.errorManager = manager;
    }

    /**
     * Aceita apenas 0 ou 1; qualquer outro valor vira 1.
     * 
     * @param value
     */
    public void setsitCadastro(int value) {
        if ((value != 0) && (value != 1)) {
            sitCadastro = 1;
        } else {
            sitCadastro = value;
        }
    }

    /**
     * The argument is ignored; no field receives a default value through this method.
     */
    public void setValorDefault(Object valorDefault) {

    }

    /**
     * This method initializes mvValMinParc
     * 
     * @return com.fensaro.services.gui.dataInput.CSIMoney
     */
    public CSIMoney getMnValMinParc() {
        // Built like getMnValMin, with 7 digits before the decimal point and a range from 0.0 to
        // 9,999,999,999.99, but with no initial value.
        if (mvValMinParc == null) {
            try {
                mvValMinParc = new CSIMoney();
                mvValMinParc.setName("csiMnValMinParc");
                mvValMinParc.setDigitsBeforeDP(7);
                mvValMinParc.setMinValue(0.0);
                mvValMinParc.setMaxValue(9.99999999999E9D);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return mvValMinParc;
    }

    /**
     * This method initializes lblValMinParc
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblValMinParc() {
        if (lblValMinParc == null) {
            try {
                lblValMinParc = new CSILabel();
                lblValMinParc.setName("lbValMinParcelas");
                // alignmentY is read by layouts such as BoxLayout; within GridBagLayout this
                // label's position comes from its SOUTHWEST anchor in getPanelPrincipal.
                lblValMinParc.setAlignmentY(0.5F);
                lblValMinParc.setText("Val Min Parcelas");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblValMinParc;
    }

    /**
     * This method initializes panelEspacamento
     * 
     * @return com.fensaro.services.gui.basicComponents.CSIPanel
     */
    private CSIPanel getPanelEspacamento() {
        if (panelEspacamento == null) {
            try {
                panelEspacamento = new CSIPanel();
                panelEspacamento.setName("panelEspacamento");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return panelEspacamento;
    }

    /**
     * This method initializes cbxTpEvento
     * 
     * @return com.fensaro.services.gui.dataInput.CSICombo
     */
    public CSICombo getCbxTpEvento() {
        // Created empty; nothing in this class fills the combo with options, and limpa clears it
        // through CSICombo.limpa.
        if (cbxTpEvento == null) {
            try {
                cbxTpEvento = new CSICombo();
                cbxTpEvento.setName("comboTipoEvento");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return cbxTpEvento;
    }

    /**
     * This method initializes lblTpEvento
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblTpEvento() {
        if (lblTpEvento == null) {
            try {
                lblTpEvento = new CSILabel();
                lblTpEvento.setName("lbTipoEvento");
                lblTpEvento.setText("lbTipoEvento");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblTpEvento;
    }

    /**
     * This method initializes cbxTpPessoa
     * 
     * @return com.fensaro.services.gui.dataInput.CSICombo
     */
    public CSICombo getCbxTpPessoa() {
        if (cbxTpPessoa == null) {
            try {
                cbxTpPessoa = new CSICombo();
                cbxTpPessoa.setName("comboTipoPessoa");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return cbxTpPessoa;
    }

    /**
     * This method initializes lblTpPessoa
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblTpPessoa() {
        if (lblTpPessoa == null) {
            try {
                lblTpPessoa = new CSILabel();
                lblTpPessoa.setName("lbTipoPessoa");
                lblTpPessoa.setText("lbTipoPessoa");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblTpPessoa;
    }

    /**
     * This method initializes cbxTpLimite
     * 
     * @return com.fensaro.services.gui.dataInput.CSICombo
     */
    public CSICombo getCbxTpLimite() {
        if (cbxTpLimite == null) {
            try {
                cbxTpLimite = new CSICombo();
                cbxTpLimite.setName("comboTipoLimite");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return cbxTpLimite;
    }

    /**
     * This method initializes lblTpLimite
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblTpLimite() {
        if (lblTpLimite == null) {
            try {
                lblTpLimite = new CSILabel();
                lblTpLimite.setName("lbTipoLimite");
                lblTpLimite.setText("lbTipoLimite");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblTpLimite;
    }

    /**
     * This method initializes cbxTpCorte
     * 
     * @return com.fensaro.services.gui.dataInput.CSICombo
     */
    public CSICombo getCbxTpCorte() {
        if (cbxTpCorte == null) {
            try {
                cbxTpCorte = new CSICombo();
                cbxTpCorte.setName("comboTipoCorte");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return cbxTpCorte;
    }

    /**
     * This method initializes lblTpCorte
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblTpCorte() {
        if (lblTpCorte == null) {
            try {
                lblTpCorte = new CSILabel();
                lblTpCorte.setName("lbTipoCorte");
                lblTpCorte.setText("lbTipoCorte");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblTpCorte;
    }

    /**
     * This method initializes rbtValidaLimiteSim
     * 
     * @return com.fensaro.services.gui.dataInput.CSIRadioButton
     */
    public CSIRadioButton getRbtValidaLimiteSim() {
        // The two radio buttons are created without any text; the group that links them is built
        // separately in getGrbtValidaLimite.
        if (rbtValidaLimiteSim == null) {
            try {
                rbtValidaLimiteSim = new CSIRadioButton();
                rbtValidaLimiteSim.setName("rbtValidaLimiteSim");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return rbtValidaLimiteSim;
    }

    /**
     * This method initializes rbtValidaLimiteNao
     * 
     * @return com.fensaro.services.gui.dataInput.CSIRadioButton
     */
    public CSIRadioButton getRbtValidaLimiteNao() {
        if (rbtValidaLimiteNao == null) {
            try {
                rbtValidaLimiteNao = new CSIRadioButton();
                rbtValidaLimiteNao.setName("rbtValidaLimiteNao");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return rbtValidaLimiteNao;
    }

    /**
     * This method initializes grbtValidaLimite
     * 
     * @return javax.swing.ButtonGroup
     */
    private ButtonGroup getGrbtValidaLimite() {
        // Built only once, and both buttons are added in that single pass, so each button joins
        // the group only once however often this getter is called.
        if (grbtValidaLimite == null) {
            try {
                grbtValidaLimite = new ButtonGroup();
                // The button getters create the buttons if they are still null, so this also works
                // when called before getPanelPrincipal has placed them.
                grbtValidaLimite.add(getRbtValidaLimiteSim());
                grbtValidaLimite.add(getRbtValidaLimiteNao());
            } catch (Throwable erro) {
                handleException(erro);
            }
        }
        return grbtValidaLimite;
    }

    /**
     * This method initializes lblValidaLimite
     * 
     * @return com.fensaro.services.gui.basicComponents.CSILabel
     */
    public CSILabel getLblValidaLimite() {
        if (lblValidaLimite == null) {
            try {
                lblValidaLimite = new CSILabel();
                lblValidaLimite.setName("lbValidaLimite");
                lblValidaLimite.setText("lbValidaLimite");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lblValidaLimite;
    }

}
