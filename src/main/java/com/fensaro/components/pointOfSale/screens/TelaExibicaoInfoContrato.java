/*
 * Shows a small modal dialog with a title, a contract text and an amount, and records whether the
 * user accepted or cancelled. The constructor stores the three values and then builds the panel,
 * whose labels read them once. A single EventHandler receives button clicks and key presses from
 * both buttons and the panel. OK or Enter stores 0 in retornoTela, Cancel or Escape stores 1, and
 * each then disposes the dialog. play() shows the dialog and returns retornoTela; because
 * initialize forces modality, the show call blocks until one of those paths disposes it.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TelaExibicaoInfoContrato extends CSIDialog {

    private static final long serialVersionUID = 3256999969243215157L;

    private JPanel jPanel = null;

    private JLabel lblTitulo = null;

    private JLabel lblContrato = null;

    private JLabel lblTraco = null;

    private JLabel lblValor = null;

    private JButton btnOK = null;

    private JButton btnCancela = null;

    private static final String TELA_ESTORNO_CREDITO_PESSOAL = "TELA_ESTORNO_CREDITO_PESSOAL";

    private static final String LBL_CONTRATO = "LBL_CONTRATO";

    private static final String LBL_VALOR = "LBL_VALOR";

    private static final String BT_OK = "BT_OK";

    private static final String BT_CANCELA = "BT_CANCELA";

    private static final String URL_IMAGES = "URL_IMAGES";

    private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";

    // Resposta da tela
    public RetornoTelaExibicaoInfoContrato retornoTela;

    /**
     * These placeholder texts and the zero amount are only seen when the no-argument constructor
     * is used, since the other constructor overwrites them before initialize builds the labels.
     */
    private String titulo = "< TITULO >";

    private String contrato = "< VALOR >";

    private CSIBigDecimal valor = new CSIBigDecimal("0");

    private EventHandler eventHandler = new EventHandler();

    class EventHandler implements ActionListener, KeyListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Both sources are checked independently, and an event from any other component is
            // ignored.
            if (e.getSource() == TelaExibicaoInfoContrato.this.getBtnOK())
                TelaExibicaoInfoContrato.this.btnOK_ActionPerformed(e);
            if (e.getSource() == TelaExibicaoInfoContrato.this.getBtnCancela())
                TelaExibicaoInfoContrato.this.btnCancela_ActionPerformed(e);
        }

        public void keyPressed(java.awt.event.KeyEvent e) {

            // Enter and Escape are handled here rather than through the buttons' actions. They
            // write the same codes as setRetorno (0 accept, 1 cancel) directly, so both codes must
            // be kept in step with the button handlers.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                retornoTela.setTipoRetorno(0);
                dispose();
            }

            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                retornoTela.setTipoRetorno(1);
                dispose();
            }

        }

        public void keyReleased(java.awt.event.KeyEvent e) {
        }

        public void keyTyped(java.awt.event.KeyEvent e) {
        }

    }

    public TelaExibicaoInfoContrato(Frame owner, boolean modal, String titulo, String contrato,
            CSIBigDecimal valor) {
        // The fields must be assigned before initialize, because getJPanel copies titulo, contrato
        // and valor into the labels while it builds them.
        super(owner, modal);
        this.titulo = titulo;
        this.contrato = contrato;
        this.valor = valor;
        initialize();
    }

    public TelaExibicaoInfoContrato() {
        initialize();
    }

    private void initialize() {
        try {
            // retornoTela is created before any listener is attached, so the handlers and play()
            // never see it null once initialize has run.
            this.retornoTela = new RetornoTelaExibicaoInfoContrato();
            setResizable(false);
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // This makes the dialog modal even when the constructor received modal as false, which
            // play() relies on to block until a choice is made.
            setModal(true);

            // The size is fixed to fit the absolute bounds set in getJPanel; resizing is disabled
            // so the layout stays intact.
            setSize(315, 140);
            setContentPane(getJPanel());

            initConnections();

        }
        catch (Throwable ivjExc) {
            // Any failure while building the dialog is only logged, so the dialog can still be
            // shown without all of its components.
            handleException(ivjExc);
        }

    }

    private JPanel getJPanel() {
        if (this.jPanel == null) {
            this.lblTitulo = new JLabel();
            this.lblContrato = new JLabel();
            this.lblTraco = new JLabel();
            this.lblValor = new JLabel();
            this.jPanel = new JPanel();

            // With a null layout, each setBounds call below places its component at absolute pixel
            // coordinates inside the 315 by 140 window.
            this.jPanel.setLayout(null);

            this.lblTitulo.setBounds(40, 14, 222, 18);
            this.lblTitulo.setText(titulo);
            this.lblTitulo.setHorizontalAlignment(JLabel.CENTER);

            this.lblContrato.setBounds(19, 39, 104, 18);
            this.lblContrato.setText(contrato);
            this.lblContrato.setHorizontalAlignment(JLabel.CENTER);

            this.lblTraco.setBounds(142, 39, 27, 18);
            this.lblTraco.setText("-");
            this.lblTraco.setHorizontalAlignment(JLabel.CENTER);

            this.lblValor.setBounds(188, 39, 100, 18);
            // The amount is formatted once at build time with two decimal places, so later changes
            // to valor do not refresh this label.
            this.lblValor.setText(StringUtil.numeroToString(this.valor, 2, 0, ",", ".", false));
            this.lblValor.setHorizontalAlignment(JLabel.CENTER);

            this.jPanel.add(this.lblTitulo, null);
            this.jPanel.add(this.lblContrato, null);
            this.jPanel.add(this.lblTraco, null);
            this.jPanel.add(this.lblValor, null);
            this.jPanel.add(getBtnOK(), null);
            this.jPanel.add(getBtnCancela(), null);

        }
        return this.jPanel;
    }

    private JButton getBtnOK() {
        if (this.btnOK == null) {
            this.btnOK = new JButton();
            this.btnOK.setBounds(19, 60, 128, 30);
            this.btnOK.setName("btnOK");
            this.btnOK.setText("OK");
        }
        return this.btnOK;
    }

    private JButton getBtnCancela() {
        if (this.btnCancela == null) {
            this.btnCancela = new JButton();
            this.btnCancela.setBounds(166, 60, 123, 30);
            this.btnCancela.setName("btnCancela");
            this.btnCancela.setText("CANCELA");
        }
        return this.btnCancela;
    }

    private void initConnections() throws Exception {
        // Key events reach only the component that has focus, so the handler is registered on the
        // panel and on both buttons to catch Enter and Escape wherever focus is.
        this.getJPanel().addKeyListener(eventHandler);
        this.getBtnOK().addActionListener(eventHandler);
        this.getBtnOK().addKeyListener(eventHandler);
        this.getBtnCancela().addActionListener(eventHandler);
        this.getBtnCancela().addKeyListener(eventHandler);
    }

    public void btnOK_ActionPerformed(ActionEvent actionEvent) {
        CSIDebug.println("btnOK_ActionPerformed :: INICIO");
        try {
            setRetorno(0);
            dispose();
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        CSIDebug.println("btnOK_ActionPerformed :: FIM");
    }

    public void btnCancela_ActionPerformed(ActionEvent actionEvent) {
        CSIDebug.println("btnCancela_ActionPerformed :: INICIO");
        try {
            setRetorno(1);
            dispose();
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        CSIDebug.println("btnCancela_ActionPerformed :: FIM");
    }

    private void handleException(Throwable exception) {
        CSIDebug.println(exception);
    }

    private void setRetorno(int newRetorno) {
        this.retornoTela.setTipoRetorno(newRetorno);
    }

    /**
     * The value returned is whatever the last handler stored before the dialog was disposed.
     */
    public RetornoTelaExibicaoInfoContrato play() {
        this.show();
        return this.retornoTela;
    }

}
