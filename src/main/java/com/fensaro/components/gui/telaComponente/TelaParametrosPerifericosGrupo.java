/*
 * Modal dialog that hosts a peripheral-icon panel above OK and Cancel buttons and a status bar,
 * used to return a component configuration. Construction creates each widget lazily through its
 * getter, lays the widgets out on a GridBagLayout and wires both buttons to one shared action
 * handler. Callers set the data source, the labels and the tables, then call play. play stores the
 * given configuration, or a new "GRUPO" one, and blocks until the dialog closes. OK keeps that
 * object as the result, while Cancel replaces it with null. The owning frame is handed from the
 * dialog down to the icon panel.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Seleciona Periféricos. Cria primeiro para somente mostrá-lo com o método play.
 */
public class TelaParametrosPerifericosGrupo extends CSIDialog {
    private ParametrosClient paramClient;
    /**
     * Result of play: set by play, cleared by Cancel, and read once the blocking show returns.
     */
    private ConfComponente retorno = null;
    private CSIFrame frame;
    private CSIPanel ivjCSIDialogContentPane = null;
    private CSIIconesPerifericos ivjiconesPerifericos = null;
    private CSIButton ivjbtCancela = null;
    private CSIButton ivjbtOK = null;
    /**
     * One listener instance serves both buttons and dispatches by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private CSIFrameStatusBar ivjCSIFrameStatusBar = null;

    class IvjEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The getters return the cached instances registered in initConnections, so these
            // identity checks match the clicked button.
            if (e.getSource() == TelaParametrosPerifericosGrupo.this.getbtCancela())
                connEtoC1(e);
            if (e.getSource() == TelaParametrosPerifericosGrupo.this.getbtOK())
                connEtoC2(e);
        };
    };

    /**
     * Used by main; frame and paramClient stay null, so the icon panel receives a null frame.
     */
    public TelaParametrosPerifericosGrupo() {
        super();
        initialize();
    }

    public TelaParametrosPerifericosGrupo(CSIFrame f, ParametrosClient param) {
        super(f);
        // Both fields are assigned before initialize, so the icon panel receives f through
        // getFrame.
        paramClient = param;
        frame = f;
        initialize();
    }

    public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Null makes play return null instead of the configuration it was given.
        retorno = null;
        dispose();
    }

    public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // retorno is left as play set it, so OK returns that configuration, which is never null.
        dispose();
    }

    /**
     * connEtoC1: btCancela.action --> btCancela_ActionPerformed(java.awt.event.ActionEvent)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        // Any Throwable from the handler goes to handleException, whose body is empty, so event
        // dispatch continues without reporting it.
        try {
            this.btCancela_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.btOK_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public void defineInterfaceDataSourceConfTela(InterfaceDataSourceGui intDS) {
        // Forwards the data source to the icon panel, creating the panel first if it does not
        // exist yet.
        geticonesPerifericos().setClienteDataSource(intDS);
    }

    /**
     * Return the btCancela property value.
     * 
     * @return CSIButton
     */
    private CSIButton getbtCancela() {
        // Created on first call only; if construction throws, the field stays null and null is
        // returned.
        if (ivjbtCancela == null) {
            try {
                ivjbtCancela = new CSIButton();
                ivjbtCancela.setName("btCancela");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtCancela;
    }

    /**
     * Return the btOK property value.
     * 
     * @return CSIButton
     */
    private CSIButton getbtOK() {
        if (ivjbtOK == null) {
            try {
                ivjbtOK = new CSIButton();
                ivjbtOK.setName("btOK");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtOK;
    }

    private static void getBuilderData() {
    }

    /**
     * Return the CSIDialogContentPane property value.
     * 
     * @return CSIPanel
     */
    private CSIPanel getCSIDialogContentPane() {
        // Builds a three-row grid once. Row 1 holds the icon panel across columns 1-3, taking all
        // spare space. Row 2 holds OK in columns 1-2 (weightx 1, anchored east) and Cancel in
        // column 3. Row 3 holds the status bar across all columns. Because OK's cell absorbs the
        // horizontal slack and is anchored east, the two buttons sit together at the right.
        if (ivjCSIDialogContentPane == null) {
            try {
                ivjCSIDialogContentPane = new CSIPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintsiconesPerifericos = new java.awt.GridBagConstraints();
                constraintsiconesPerifericos.gridx = 1;
                constraintsiconesPerifericos.gridy = 1;
                constraintsiconesPerifericos.gridwidth = 3;
                constraintsiconesPerifericos.fill = java.awt.GridBagConstraints.BOTH;
                constraintsiconesPerifericos.weightx = 1.0;
                constraintsiconesPerifericos.weighty = 1.0;
                // atributos de icone
                constraintsiconesPerifericos.insets = new java.awt.Insets(12, 12, 12, 12);
                // This nested call returns the panel already assigned above, so the child is added
                // to the same panel and no new one is created.
                getCSIDialogContentPane().add(geticonesPerifericos(), constraintsiconesPerifericos);
                java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
                constraintsbtOK.gridx = 1;
                constraintsbtOK.gridy = 2;
                constraintsbtOK.gridwidth = 2;
                constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
                constraintsbtOK.weightx = 1.0;
                constraintsbtOK.insets = new java.awt.Insets(0, 12, 0, 12);
                getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
                java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
                constraintsbtCancela.gridx = 3;
                constraintsbtCancela.gridy = 2;
                constraintsbtCancela.anchor = java.awt.GridBagConstraints.EAST;
                // A 12-pixel right inset here plus OK's 12-pixel insets give the gap between and
                // beside the buttons.
                constraintsbtCancela.insets = new java.awt.Insets(0, 0, 0, 12);
                getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
                java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
                constraintsCSIFrameStatusBar.gridx = 1;
                constraintsCSIFrameStatusBar.gridy = 3;
                constraintsCSIFrameStatusBar.gridwidth = 3;
                constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.BOTH;
                constraintsCSIFrameStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
                // A 12-pixel top inset separates the status bar from the button row.
                constraintsCSIFrameStatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
                getCSIDialogContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }

    /**
     * Return the CSIFrameStatusBar property value.
     * 
     * @return CSIFrameStatusBar
     */
    private CSIFrameStatusBar getCSIFrameStatusBar() {
        // Same lazy pattern as the other getters: built once, and null if construction fails.
        if (ivjCSIFrameStatusBar == null) {
            try {
                ivjCSIFrameStatusBar = new CSIFrameStatusBar();
                ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIFrameStatusBar;
    }

    public CSIFrame getFrame() {
        return frame;
    }

    /**
     * Return the iconesPerifericos property value.
     * 
     * @return CSIIconesPerifericos
     */
    public CSIIconesPerifericos geticonesPerifericos() {
        // Public, so callers outside the dialog reach the same single panel instance used in the
        // layout.
        if (ivjiconesPerifericos == null) {
            try {
                ivjiconesPerifericos = new CSIIconesPerifericos();
                ivjiconesPerifericos.setName("iconesPerifericos");
                java.awt.Dimension aDimension = new java.awt.Dimension(640, 480);
                ivjiconesPerifericos.setMaximumSize(aDimension);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjiconesPerifericos;
    }

    public ParametrosClient getParamClient() {
        return paramClient;
    }

    /**
     * Handle the given exception.
     * 
     * @param exception
     *            - exception to handle
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * Delegates table setup to the icon panel, creating the panel if needed.
     */
    public void inicializaTabelas() {
        geticonesPerifericos().inicializaTabelas();
    }

    /**
     * Método de inicialização dos eventos
     */
    private void initConnections() throws Exception {
        // Registering through the getters attaches the listener to the same instances the event
        // handler compares against.
        this.getbtCancela().addActionListener(ivjEventHandler);
        this.getbtOK().addActionListener(ivjEventHandler);
    }

    /**
     * Inicialização da classe
     */
    private void initialize() {
        try {
            // With DISPOSE_ON_CLOSE, the window's close box also ends a blocking play; retorno is
            // then left as play set it, the same result as OK.
            setName("TelaParametrosPerifericosGrupo");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setSize(426, 240);
            // Setting the content pane triggers creation of the whole widget tree through the lazy
            // getters.
            setContentPane(getCSIDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            // Anything thrown during setup is discarded. The frame hand-off after this block sits
            // outside the try, so it runs regardless.
            handleException(ivjExc);
        }
        // Passa o parâmetro frame recebido do construtor para o componente de configuração de periféricos
        geticonesPerifericos().setFrame(this.getFrame());
    }

    /**
     * Starts the application.
     * 
     * @param args
     *            an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        // Stand-alone launch with the no-argument constructor, so there is no frame, client or
        // data source; closing the window exits the JVM.
        try {
            TelaParametrosPerifericosGrupo aTelaParametrosPerifericosGrupo;
            aTelaParametrosPerifericosGrupo = new TelaParametrosPerifericosGrupo();
            aTelaParametrosPerifericosGrupo.setModal(true);
            aTelaParametrosPerifericosGrupo.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            aTelaParametrosPerifericosGrupo.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Métodos usados com o configurador de componentes
     */
    public ConfComponente play(ConfComponente conf) {
        // A null argument is replaced by a fresh configuration built with "GRUPO", so only Cancel
        // can make play return null.
        if (conf != null)
            this.retorno = conf;
        else
            this.retorno = new ConfComponente("GRUPO");
        setModal(true); //obriga o usuário a ter de escolher uma opção 
        show(); //chamada bloqueante até que a janela seja fechada
        // Reached only after the dialog is disposed; the value returned depends on which control
        // closed it.
        return this.retorno;
    }

    /**
     * The buttons are created without text, and these two setters are the only code shown that
     * labels them.
     */
    public void setLabelBotaoCancela(String valor) {
        getbtCancela().setText(valor);
    }

    public void setLabelBotaoOK(String valor) {
        getbtOK().setText(valor);
    }

    /**
     * Stores the client and passes the stored frame to the icon panel again; this call does not
     * change the frame.
     */
    public void setParamClient(ParametrosClient valor) {
        paramClient = valor;
        geticonesPerifericos().setFrame(this.getFrame());
    }
}
