/*
 * Shows a modal-capable progress dialog (text label, progress bar, OK and Cancel buttons) whose
 * progress is driven from outside the event thread. A worker calls incrementa or setPosicao; these
 * advance contador and the shared modelo, then post this object to SwingUtilities.invokeLater, so
 * run() copies the position into modelo and repaints on the event thread. Cancel or closing the
 * window only raises the cancela flag; the worker's next incrementa disposes the dialog and throws
 * ExcecaoCancelarOperacao. OK is enabled once modelo reaches its maximum minus one; pressing it
 * sets estado to OK and closes the dialog, and the caller reads the outcome from getEstado.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIProgressBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so the dialog itself can be queued with invokeLater as the repaint task.
 */
public class DialogoComProgressBarDesacoplada extends CSIDialog implements Runnable {

    private CSIButton ivjbuttonCancel = null;

    private CSIButton ivjbuttonOk = null;

    private JPanel ivjCSIDialogContentPane = null;

    private CSIProgressBar ivjprogressBar = null;

    private CSILabel ivjrorulo = null;

    /**
     * Set by the Cancel button and by windowClosed; only read by incrementa, so cancellation is
     * noticed at the worker's next increment, not immediately.
     */
    private boolean cancela = false;

    /**
     * Current progress position; it is not clamped to the model's range, so it can run past the
     * maximum while the model value stops there.
     */
    private int contador = 0;

    /**
     * Outcome seen by the caller: PROCESSANDO until OK or Cancel is pressed, then OK or CANCELADO.
     */
    private int estado = PROCESSANDO;

    /**
     * Range model shared with the bar once iniciaInternacionalizacao installs it; until then the
     * bar keeps its own model, which is why setMaximo and setMinimo update both.
     */
    private DefaultBoundedRangeModel modelo;

    /**
     * Source of the button texts; when null, iniciaInternacionalizacao puts placeholder error
     * texts on the buttons.
     */
    private InterfaceMensagensInternacionalizacao paramCliente = null;

    /**
     * Message keys passed to paramCliente.getMsg together with the session id.
     */
    private static final String BTN_OK = "BTN_OK";

    private static final String BTN_CANCELAR = "BTN_CANCELAR";

    public static final int OK = 1;

    public static final int CANCELADO = 2;

    public static final int PROCESSANDO = 0;

    /**
     * A single handler serves both buttons and the window, telling them apart by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private CSIPanel ivjpainelButoes = null;

    /*
     * Classe que controla os eventos dos botões e da janela.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == DialogoComProgressBarDesacoplada.this.getbuttonCancel())
                connEtoC2();
            if (e.getSource() == DialogoComProgressBarDesacoplada.this.getbuttonOk())
                connEtoC1();

        }

        public void windowActivated(java.awt.event.WindowEvent e) {
        }

        public void windowClosed(java.awt.event.WindowEvent e) {
            if (e.getSource() == DialogoComProgressBarDesacoplada.this)
                connEtoC3(e);
        }

        public void windowClosing(java.awt.event.WindowEvent e) {
        }

        public void windowDeactivated(java.awt.event.WindowEvent e) {
        }

        public void windowDeiconified(java.awt.event.WindowEvent e) {
        }

        public void windowIconified(java.awt.event.WindowEvent e) {
        }

        public void windowOpened(java.awt.event.WindowEvent e) {
        }
    }

    /**
     * Leaves paramCliente null and does not create modelo.
     */
    public DialogoComProgressBarDesacoplada() {
        super();
        initialize();
        setRotulo("");
    }

    /**
     * The dialog is built before modelo exists; modelo starts as a default range model (minimum 0,
     * maximum 100, value 0) until setMaximo or setMinimo change it.
     */
    public DialogoComProgressBarDesacoplada(CSIFrame frame, String titulo, boolean modal, InterfaceMensagensInternacionalizacao pCliente) throws ExcecaoDadoInvalido {
        super(frame, titulo, modal);
        paramCliente = pCliente;
        initialize();

        setRotulo("");
        modelo = new DefaultBoundedRangeModel();
        estado = PROCESSANDO;
    }

    public void ativaOkButton(boolean valor) {
        getbuttonOk().setEnabled(valor);
    }

    public void buttonCancel_ActionEvents() {
        // Does not close the dialog; the worker's next incrementa sees cancela, disposes and
        // throws.
        cancela = true;
        estado = CANCELADO;
    }

    public void buttonOk_ActionEvents() {
        // estado is set before dispose, because dispose fires windowClosed, which sets cancela; a
        // later incrementa would then also throw.
        estado = OK;
        dispose();
    }

    private void connEtoC1() {
        try {
            this.buttonOk_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2() {
        try {
            this.buttonCancel_ActionEvents();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(WindowEvent evento) {
        try {
            this.dialogoComProgressBar_WindowClosed(evento);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Ao fechar a janela, marca a operação como cancelada.
     */
    public void dialogoComProgressBar_WindowClosed(WindowEvent windowEvent) {
        // Only cancela changes here, so a window closed by its title bar leaves estado at
        // PROCESSANDO.
        cancela = true;
    }

    /**
     * Return the buttonCancel property value.
     *  
     */
    private CSIButton getbuttonCancel() {
        if (ivjbuttonCancel ==
            null) {
            try {
                ivjbuttonCancel =
                    new CSIButton();
                ivjbuttonCancel.setName("buttonCancel");
                ivjbuttonCancel.setText("Cancelar");
                ivjbuttonCancel.setMaximumSize(new java.awt.Dimension(125, 23));
                ivjbuttonCancel.setPreferredSize(new java.awt.Dimension(125, 23));
                ivjbuttonCancel.setAlignmentX(
                    (float) 0.5);
                ivjbuttonCancel.setMinimumSize(new java.awt.Dimension(125, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbuttonCancel;
    }

    /**
     * Return the buttonOk property value.
     *  
     */
    private CSIButton getbuttonOk() {
        if (ivjbuttonOk ==
            null) {
            try {
                ivjbuttonOk =
                    new CSIButton();
                ivjbuttonOk.setName("buttonOk");
                ivjbuttonOk.setText("Ok");
                ivjbuttonOk.setMaximumSize(new java.awt.Dimension(125, 23));
                ivjbuttonOk.setPreferredSize(new java.awt.Dimension(125, 23));
                ivjbuttonOk.setAlignmentX(
                    (float) 0.5);
                ivjbuttonOk.setContentAreaFilled(true);
                // OK starts disabled and is enabled by the progress methods near the maximum, or
                // by ativaOkButton.
                ivjbuttonOk.setEnabled(false);
                ivjbuttonOk.setMinimumSize(new java.awt.Dimension(125, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbuttonOk;
    }

    /**
     * Return the CSIDialogContentPane property value.
     *  
     */
    private JPanel getCSIDialogContentPane() {
        if (ivjCSIDialogContentPane ==
            null) {
            try {
                // The field is assigned before the nested getCSIDialogContentPane() calls below,
                // so those calls return this same panel instead of recursing.
                ivjCSIDialogContentPane =
                    new JPanel();
                ivjCSIDialogContentPane.setName("CSIDialogContentPane");
                ivjCSIDialogContentPane.setLayout(
                    new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsrorulo = new java.awt.GridBagConstraints();
                constraintsrorulo.gridx = 1; constraintsrorulo.gridy = 0;
                // Row 0 holds the label from column 1; row 1 holds the bar from column 0,
                // stretching horizontally; row 2 holds the button panel from column 1.
                constraintsrorulo.gridwidth = 3;
                constraintsrorulo.fill = java.awt.GridBagConstraints.BOTH;
                constraintsrorulo.anchor = java.awt.GridBagConstraints.NORTH;
                constraintsrorulo.insets = new java.awt.Insets(18, 12, 0, 18);
                getCSIDialogContentPane().add(getrorulo(), constraintsrorulo);

                java.awt.GridBagConstraints constraintsprogressBar = new java.awt.GridBagConstraints();
                constraintsprogressBar.gridx = 0; constraintsprogressBar.gridy = 1;
                constraintsprogressBar.gridwidth = 3;
                constraintsprogressBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsprogressBar.weightx = 1.0;
                constraintsprogressBar.weighty = 1.0;
                constraintsprogressBar.insets = new java.awt.Insets(4, 12, 4, 18);
                getCSIDialogContentPane().add(getprogressBar(), constraintsprogressBar);

                java.awt.GridBagConstraints constraintspainelButoes = new java.awt.GridBagConstraints();
                constraintspainelButoes.gridx = 1; constraintspainelButoes.gridy = 2;
                constraintspainelButoes.gridwidth = 2;
                constraintspainelButoes.fill = java.awt.GridBagConstraints.BOTH;
                constraintspainelButoes.weightx = 1.0;
                constraintspainelButoes.weighty = 1.0;
                constraintspainelButoes.insets = new java.awt.Insets(4, 4, 4, 4);
                getCSIDialogContentPane().add(getpainelButoes(), constraintspainelButoes);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCSIDialogContentPane;
    }

    /**
     * Esta propriedade deverá informar o usuário quando a ação de cancela
     * for concorrida
     *  
     */
    public int getEstado() {
        // Read this after the dialog closes to tell OK (1) from CANCELADO (2); it stays
        // PROCESSANDO (0) if neither button was pressed.
        return estado;
    }

    /**
     * Return the painelButoes property value.
     *  
     */
    private CSIPanel getpainelButoes() {
        if (ivjpainelButoes ==
            null) {
            try {
                ivjpainelButoes =
                    new CSIPanel();
                ivjpainelButoes.setName("painelButoes");
                ivjpainelButoes.setLayout(
                    new java.awt.GridBagLayout());

                java.awt.GridBagConstraints constraintsbuttonCancel = new java.awt.GridBagConstraints();
                // The OK button sits at column 1 and Cancel at column 2, so OK appears to the
                // left, with a 6 pixel gap before Cancel.
                constraintsbuttonCancel.gridx = 2; constraintsbuttonCancel.gridy = 1;
                constraintsbuttonCancel.insets = new java.awt.Insets(0, 6, 0, 0);
                getpainelButoes().add(getbuttonCancel(), constraintsbuttonCancel);

                java.awt.GridBagConstraints constraintsbuttonOk = new java.awt.GridBagConstraints();
                constraintsbuttonOk.gridx = 1; constraintsbuttonOk.gridy = 1;
                getpainelButoes().add(getbuttonOk(), constraintsbuttonOk);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjpainelButoes;
    }

    /**
     * Return the posicao property value.
     *  
     */
    public synchronized int getPosicao() {
        return contador;
    }

    /**
     * Return the progressBar property value.
     *  
     */
    private CSIProgressBar getprogressBar() {
        if (ivjprogressBar ==
            null) {
            try {
                ivjprogressBar =
                    new CSIProgressBar();
                ivjprogressBar.setName("progressBar");
                ivjprogressBar.setPreferredSize(new Dimension(148, 23));
                ivjprogressBar.setMinimumSize(new Dimension(10, 23));
                ivjprogressBar.setMaximumSize(new Dimension(32767, 23));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjprogressBar;
    }

    /**
     * Return the rorulo property value.
     *  
     */
    private CSILabel getrorulo() {
        if (ivjrorulo ==
            null) {
            try {
                ivjrorulo =
                    new CSILabel();
                ivjrorulo.setName("rorulo");
                ivjrorulo.setText("rorulo");
                // These are the SwingConstants values TOP and LEFT, placing the text in the
                // label's top left corner.
                ivjrorulo.setVerticalAlignment(1);
                ivjrorulo.setHorizontalAlignment(2);
                ivjrorulo.setHorizontalTextPosition(2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjrorulo;
    }

    /**
     * Tratamento de exceções: as exceções são ignoradas.
     *  
     */
    private void handleException(java.lang.Throwable exception) {

    }

    /**
     * Método o qual incrementa o contador, este contador sinaliza para o
     * monitor da barra de progresso indicando a posição da mesma
     *  
     */
    public void incrementa() throws ExcecaoCancelarOperacao {
        // The counter moves before the cancel check, so on cancellation contador already includes
        // this step.
        contador++;

        if (cancela) {
            dispose();
            throw new ExcecaoCancelarOperacao();
        }
        // The model clamps the value to its range; with the default maximum of 100 the OK button
        // is enabled when contador reaches 99.
        modelo.setValue(contador);
        // Queues run() on the event thread to copy the position and repaint; several quick
        // increments may queue several repaints.
        SwingUtilities.invokeLater(this);
        if (modelo.getValue() >= modelo.getMaximum() - 1) {
            getbuttonOk().setEnabled(true);
        }
        invalidate();
        repaint();
    }

    /**
     * Método o qual incrementa o contador, este contador sinaliza para o
     * monitor da barra de progresso indicando a posição da mesma
     *  
     */
    public void incrementa(int valor) throws ExcecaoCancelarOperacao {
        // Adds valor, which may be negative; for example with maximum 100 and contador 95,
        // incrementa(10) gives contador 105, the model value 100 and an enabled OK.
        contador += valor;
        if (cancela) {
            dispose();
            throw new ExcecaoCancelarOperacao();
        }
        modelo.setValue(contador);
        CSIDebug.println("Valor do contador =" + contador);
        SwingUtilities.invokeLater(this);

        if (modelo.getValue() >= modelo.getMaximum() - 1) {
            getbuttonOk().setEnabled(true);
        }
        invalidate();
        repaint();
    }

    /**
     * Seta os itens do frame de acordo com a linguagem
     *  
     */
    public void iniciaInternacionalizacao() {
        // Binds the bar to modelo, so values set through incrementa appear on it; call this before
        // progress starts.
        getprogressBar().setModel(modelo);
        if (paramCliente != null) {
            getbuttonCancel().setText(
                paramCliente.getMsg(BTN_CANCELAR, paramCliente.getIdSessao()));
            getbuttonOk().setText(
                paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()));
        } else {
            // The texts show that no message source was given.
            getbuttonCancel().setText("Erro:Cancela");
            getbuttonOk().setText("Erro:Ok");
        }
    }

    /**
     * Método que inicializa os eventos que estarao sendo disparados no
     * objeto
     *  
     */
    private void initConnections() throws java.lang.Exception {
        // Both buttons and the window share ivjEventHandler, which tells them apart by event
        // source.
        getbuttonCancel().addActionListener(ivjEventHandler);
        getbuttonOk().addActionListener(ivjEventHandler);
        addWindowListener(ivjEventHandler);
    }

    /**
     * Método que inicializa o objeto
     *  
     */
    private void initialize() {
        try {
            setName("DialogoComProgressBar");
            // DISPOSE_ON_CLOSE means the title bar close disposes the dialog, which fires
            // windowClosed and thus sets cancela.
            setDefaultCloseOperation(
                javax.swing.JFrame.DISPOSE_ON_CLOSE);
            setSize(320, 152);
            setContentPane(getCSIDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public static void main(java.lang.String[] args) {
    }

    public void run() {
        try {
            // Runs on the event thread via invokeLater and copies the synchronized position into
            // modelo, then forces immediate painting of the bar, label and dialog.
            modelo.setValue(getPosicao());
            getprogressBar().repaint();
            getprogressBar().paintAll(getprogressBar().getGraphics());

            getbuttonOk().repaint();
            getbuttonCancel().repaint();
            getrorulo().repaint();
            getrorulo().paintAll(getrorulo().getGraphics());

            repaint();
            paintComponents(getGraphics());
            paintAll(getGraphics());
            update(getGraphics());
        } catch (Throwable e) {
        }

    }

    public void setBotaoCancelaVisible(boolean valor) {
        getbuttonCancel().setVisible(valor);
    }

    public void setBotaoOkVisible(boolean valor) {
        getbuttonOk().setVisible(valor);
    }

    /**
     * Método que seta os componentes de acordo com a internacionalização
     * escolhida
     *  
     */
    public void setConstantesInternacionalizacao() {
        // Unlike iniciaInternacionalizacao, this neither binds modelo to the bar nor changes the
        // texts when paramCliente is null.
        if (paramCliente != null) {
            getbuttonCancel().setText(
                paramCliente.getMsg(
                    BTN_CANCELAR,
                    paramCliente.getIdSessao()));
            getbuttonOk().setText(
                paramCliente.getMsg(
                    BTN_OK,
                    paramCliente.getIdSessao()));
        }
    }

    /**
     * Define o valor máximo da barra de progresso
     *  
     */
    public void setMaximo(int valor) {
        // Sets both models because the bar may still use its own model; with valor 10, OK is
        // enabled once the value reaches 9.
        modelo.setMaximum(valor);
        getprogressBar().setMaximum(valor);
    }

    /**
     * Define o valor mínimo da barra de progresso
     *  
     */
    public void setMinimo(int valor) {
        modelo.setMinimum(valor);
        getprogressBar().setMinimum(valor);
    }

    /**
     * Define a posição do indicador da barra de progresso
     *  
     */
    public synchronized void setPosicao(int valor) {
        // Sets the bar directly and, unlike incrementa, ignores cancela and never throws.
        contador = valor;
        getprogressBar().setValue(valor);
        getprogressBar().invalidate();
        getbuttonCancel().invalidate();
        getbuttonOk().invalidate();
        getrorulo().invalidate();
        getprogressBar().repaint();
        paintComponents(getGraphics());

        SwingUtilities.invokeLater(this);
        // The check reads modelo, which reflects valor right away only if the bar already uses
        // modelo; otherwise it reflects valor after run() copies the position.
        if (modelo.getValue() >= modelo.getMaximum() - 1) {
            getbuttonOk().setEnabled(true);
        }

    }

    /**
     * Define qual o rótulo do dialogo
     *  
     */
    public void setRotulo(String rotulo) {
        getrorulo().setText(rotulo);
    }

    /**
     * Define qual o título do dialogo
     *  
     */
    public void setTitulo(String titulo) {
        setTitle(titulo);
    }
}
