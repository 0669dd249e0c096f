package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

public class CSIPainelAcessoCheck extends CSIPanel implements
        InterfaceControleBeansEntrada {

    private int sitCadastro = 1;

    private CSICheckBox csiChbTodos = null;

    private CSIPainelAcesso csiPncAcesso = null;
    
    /**
     * Next panel in the chain; when it is null, changes stop at this panel.
     */
    private CSIPainelAcessoCheck subPainel = null;
    
    class EventHandler implements java.awt.event.ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getSource() == CSIPainelAcessoCheck.this.getcsiChbTodos())
                connEtoC1(e);
        }
    };

    EventHandler eventHandler = new EventHandler();
    
    private BeanErrorManagerListener errorManager;
    
    /**
     * Selects the check-all variants in the handler. It is false by default and is copied to the
     * sub-panel on every change of the box.
     */
    private boolean checkTodos;

    public CSIPainelAcessoCheck() {
        super();
        initialize();
    }

    public CSIPainelAcessoCheck(java.awt.LayoutManager layout) {
        super(layout);
    }

    public CSIPainelAcessoCheck(java.awt.LayoutManager layout,
            boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public CSIPainelAcessoCheck(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    private void connEtoC1(java.awt.event.ItemEvent arg1) {
        try {
            csiChbTodos_ItemStateChanged(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * There are four cases, set by the box's selection and checkTodos. Cleared with false: the
     * inner panel is disabled. Cleared with true: the inner panel is enabled with check-all on,
     * and the sub-panel's box is enabled. Selected with false: the inner panel and the sub-panel
     * are enabled. Selected with true: the inner panel is enabled with check-all off, and the
     * sub-panel's box is enabled and selected. In every case a non-null sub-panel receives this
     * panel's flag. For example, clearing the box while the flag is false passes false down and
     * disables the whole inner panel.
     */
    public void csiChbTodos_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
    	
		if(!getcsiChbTodos().isSelected())
		{
			if(!getCheckTodos()) {
				if (getSubPainel() != null) {
					getSubPainel().setCheckTodos(getCheckTodos());
				}
				getcsiPncAcesso().desabilita();
			}
			else {
				getcsiPncAcesso().habilitaCheckTodos();
				if (getSubPainel() != null) {
					getSubPainel().getcsiChbTodos().habilita();
					getSubPainel().setCheckTodos(getCheckTodos());
				}
			}
		}
		else
		{
			if(!getCheckTodos()){
				getcsiPncAcesso().habilita();
				if (getSubPainel() != null) {
					getSubPainel().setCheckTodos(getCheckTodos());
					getSubPainel().habilita();
				}
			}
			else {
				getcsiPncAcesso().desabilitaCheckTodos();
				if (getSubPainel() != null) {
					getSubPainel().setCheckTodos(getCheckTodos());
					getSubPainel().getcsiChbTodos().habilita();
					getSubPainel().getcsiChbTodos().setSelected(true);
				}
			}
		}
    	
    }

    /**
     * Clears the box before disabling it and the inner panel, so the panel always ends up
     * unselected, whatever its earlier state.
     */
    public void desabilita() {
        getcsiChbTodos().setSelected(false);
        getcsiChbTodos().desabilita();
        getcsiPncAcesso().desabilita();
    }

    public boolean getAtivaEnter() {
        return true;
    }

    public boolean getCheckTodos() {
        return checkTodos;
    }

    /**
     * Built once. The 200 by 19 preferred and minimum sizes and the 500 by 19 maximum keep the box
     * one row high, and it starts unselected.
     */
    public com.fensaro.services.gui.dataInput.CSICheckBox getcsiChbTodos() {
        if (csiChbTodos == null) {
            try {
                csiChbTodos = new com.fensaro.services.gui.dataInput.CSICheckBox();
                csiChbTodos.setName("csiChbTodos");
                csiChbTodos.setMaximumSize(new java.awt.Dimension(500, 19));
                csiChbTodos.setSelected(false);
                csiChbTodos.setPreferredSize(new java.awt.Dimension(200, 19));
                csiChbTodos.setMinimumSize(new java.awt.Dimension(200, 19));
                csiChbTodos.setMargin(new java.awt.Insets(2, 0, 2, 0));
            } catch (Throwable exc) {
                handleException(exc);
            }
        }
        return csiChbTodos;
    }

    public CSIPainelAcesso getcsiPncAcesso() {
        if (csiPncAcesso == null) {
            try {
                csiPncAcesso = new CSIPainelAcesso();
                csiPncAcesso.setName("csiPncAcesso");
            } catch (Throwable exc) {
                handleException(exc);
            }
        }
        return csiPncAcesso;
    }

    public int getSitCadastro() {
        return sitCadastro;
    }

    public int getSitCampoNoCadastro() {
        return sitCadastro;
    }

    public CSIPainelAcessoCheck getSubPainel() {
        return subPainel;
    }

    /**
     * Enables the inner panel and the box but leaves the box's selection as it was.
     */
    public void habilita() {
        getcsiPncAcesso().habilita();
        getcsiChbTodos().habilita();
    
        getcsiChbTodos().setSelected(getcsiChbTodos().isSelected());
    }

    private void handleException(java.lang.Throwable exception) {
    }

    public boolean hasFocus() {
        if (!getcsiChbTodos().hasFocus() && !getcsiPncAcesso().hasFocus())
            return false;
        else
            return true;
    }

    /**
     * Needs the box, so it must run after getcsiChbTodos; initialize calls it last, after both
     * children are added.
     */
    private void initConnections() throws java.lang.Exception {
        getcsiChbTodos().addItemListener(eventHandler);
    }

    /**
     * Uses the same single-column layout as CSIPainelAcesso. The box in row 0 stretches
     * horizontally, and the inner panel in row 1 takes all extra space below a 12-pixel gap.
     */
    private void initialize() {
        try {
            setName("CSIPainelAcessoCheck");
            setLayout(new java.awt.GridBagLayout());
            setSize(564, 275);
            java.awt.GridBagConstraints constraintscsiChbTodos = new java.awt.GridBagConstraints();
            constraintscsiChbTodos.gridx = 0;
            constraintscsiChbTodos.gridy = 0;
            constraintscsiChbTodos.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintscsiChbTodos.anchor = java.awt.GridBagConstraints.NORTHWEST;
            add(getcsiChbTodos(), constraintscsiChbTodos);
            java.awt.GridBagConstraints constraintscsiPncAcesso = new java.awt.GridBagConstraints();
            constraintscsiPncAcesso.gridx = 0;
            constraintscsiPncAcesso.gridy = 1;
            constraintscsiPncAcesso.fill = java.awt.GridBagConstraints.BOTH;
            constraintscsiPncAcesso.anchor = java.awt.GridBagConstraints.NORTHWEST;
            constraintscsiPncAcesso.weightx = 1.0;
            constraintscsiPncAcesso.weighty = 1.0;
            constraintscsiPncAcesso.insets = new java.awt.Insets(12, 0, 0, 0);
            add(getcsiPncAcesso(), constraintscsiPncAcesso);
            initConnections();
        } catch (Throwable exc) {
            handleException(exc);
        }

    }

    /**
     * Clears the inner panel and then the box, then writes a trace line through CSIDebug.
     */
    public void limpa() {
        getcsiPncAcesso().limpa();
        getcsiChbTodos().limpa();
        CSIDebug.println("CSIPainelAcessoCheck -> limpa()");
    }

    /**
     * Opens a frame holding a CSIPainelAcesso built with its no-argument constructor; closing the
     * window exits the JVM.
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

    public void setCheckTodos(boolean checkTodos) {
        this.checkTodos = checkTodos;
    }

    public void setSitCadastro(int newSitCadastro) {
        sitCadastro = newSitCadastro;
    }

    /**
     * Passing null ends the chain at this panel; the handler checks for null before each use of
     * the sub-panel.
     */
    public void setSubPainel(CSIPainelAcessoCheck subPainel) {
        this.subPainel = subPainel;
    }

    public void setValorDefault(Object valor) {

    }
}
