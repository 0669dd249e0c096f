/*
 * Stacks a CSIPanelAcessibilidade above a CSIGenericRelacionamentoNN and drives them as one input
 * bean: habilita, desabilita, limpa and hasFocus each forward to both children. The getters build
 * each child lazily, so every method works on the same two instances whatever the call order. Only
 * the no-argument constructor runs initialize and places the children; the other constructors just
 * pass their arguments to CSIPanel. The two CheckTodos methods first enable both children and then
 * give the check-all setting to the accessibility panel alone.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

public class CSIPainelAcesso extends CSIPanel implements
        InterfaceControleBeansEntrada {

    /**
     * Registration state, starting at 1; setSitCadastro stores it, and getSitCadastro and
     * getSitCampoNoCadastro both read it back.
     */
    private int sitCadastro = 1;

    private CSIGenericRelacionamentoNN csiGnrAcesso = null;

    private CSIPanelAcessibilidade csiPnaAcesso = null;

    private BeanErrorManagerListener errorManager;

    public CSIPainelAcesso() {
        super();
        initialize();
    }

    public CSIPainelAcesso(java.awt.LayoutManager layout) {
        super(layout);
    }

    public CSIPainelAcesso(java.awt.LayoutManager layout,
            boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public CSIPainelAcesso(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public void desabilita() {
        getcsiPnaAcesso().desabilita();
        getcsiGnrAcesso().desabilita();
    }

    /**
     * Enables the relationship component and the accessibility panel before calling
     * desabilitaCheckTodos on the accessibility panel, so the panels stay enabled and only the
     * check-all behaviour is switched off.
     */
    public void desabilitaCheckTodos() {
        getcsiGnrAcesso().habilita();
        getcsiPnaAcesso().habilita();
        getcsiPnaAcesso().desabilitaCheckTodos();
    }

    public boolean getAtivaEnter() {
        return true;
    }

    /**
     * Creates the relationship component on the first call and returns that same instance on later
     * calls; the name set here identifies it among the panel's components.
     */
    public CSIGenericRelacionamentoNN getcsiGnrAcesso() {
        if (csiGnrAcesso == null) {
            try {
                csiGnrAcesso = new CSIGenericRelacionamentoNN();
                csiGnrAcesso.setName("csiGnrAcesso");
            } catch (Throwable exc) {
                handleException(exc);
            }
        }
        return csiGnrAcesso;
    }

    public CSIPanelAcessibilidade getcsiPnaAcesso() {
        if (csiPnaAcesso == null) {
            try {
                csiPnaAcesso = new CSIPanelAcessibilidade();
                csiPnaAcesso.setName("csiPnaAcesso");
            } catch (Throwable exc) {
                handleException(exc);
            }
        }
        return csiPnaAcesso;
    }

    public int getSitCadastro() {
        return sitCadastro;
    }

    /**
     * Returns the same value as getSitCadastro, because the panel keeps no separate per-field
     * state.
     */
    public int getSitCampoNoCadastro() {
        return sitCadastro;
    }

    public void habilita() {
        getcsiPnaAcesso().habilita();
        getcsiGnrAcesso().habilita();
    }

    /**
     * Enables both children in the same order as desabilitaCheckTodos, then turns the check-all
     * behaviour on in the accessibility panel.
     */
    public void habilitaCheckTodos() {
        getcsiGnrAcesso().habilita();
        getcsiPnaAcesso().habilita();
        getcsiPnaAcesso().habilitaCheckTodos();
    }

    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Reports focus when either child holds it, and returns false only when neither does.
     */
    public boolean hasFocus() {
        if (!getcsiGnrAcesso().hasFocus() && !getcsiPnaAcesso().hasFocus())
            return false;
        else
            return true;
    }

    /**
     * Lays out a single column. The accessibility panel in row 0 stretches only horizontally. The
     * relationship component in row 1 fills both ways and takes all extra height, because it is
     * the only one with a weighty.
     */
    private void initialize() {
        try {
            setName("CSIPainelAcessoCheck");
            setLayout(new java.awt.GridBagLayout());
            setSize(564, 275);
            java.awt.GridBagConstraints constraintscsiPnaAcesso = new java.awt.GridBagConstraints();
            constraintscsiPnaAcesso.gridx = 0;
            constraintscsiPnaAcesso.gridy = 0;
            constraintscsiPnaAcesso.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintscsiPnaAcesso.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintscsiPnaAcesso.weightx = 1.0;
            add(getcsiPnaAcesso(), constraintscsiPnaAcesso);

            java.awt.GridBagConstraints constraintscsiGnrAcesso = new java.awt.GridBagConstraints();
            constraintscsiGnrAcesso.gridx = 0;
            constraintscsiGnrAcesso.gridy = 1;
            constraintscsiGnrAcesso.fill = java.awt.GridBagConstraints.BOTH;
            constraintscsiGnrAcesso.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintscsiGnrAcesso.weightx = 1.0;
            constraintscsiGnrAcesso.weighty = 1.0;
            // A top inset of 12 pixels keeps the relationship component apart from the panel above
            // it.
            constraintscsiGnrAcesso.insets = new java.awt.Insets(12, 0, 0, 0);
            add(getcsiGnrAcesso(), constraintscsiGnrAcesso);
        } catch (Throwable exc) {
            handleException(exc);
        }

    }

    public void limpa() {
        getcsiPnaAcesso().limpa();
        getcsiGnrAcesso().limpa();
    }

    /**
     * Opens the panel alone in a frame sized to its 564 by 275 pixels; closing the window exits
     * the JVM.
     */
    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            CSIPainelAcesso aCSIPainelAcesso;
            aCSIPainelAcesso = new CSIPainelAcesso();
            frame.setContentPane(aCSIPainelAcesso);
            frame.setSize(aCSIPainelAcesso.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err
                    .println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
            exception.printStackTrace(System.out);
        }
    }

    public void setBeanErrorManager(BeanErrorManagerListener anErrorManager) {
        this.errorManager = anErrorManager;
    }

    public void setSitCadastro(int newSitCadastro) {
        sitCadastro = newSitCadastro;
    }

    public void setValorDefault(Object valor) {

    }
}
