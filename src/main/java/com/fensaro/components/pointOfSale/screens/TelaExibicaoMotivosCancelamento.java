/*
 * Shows a dialog that lists the reasons passed in as a Vector, lets the operator pick one by
 * keyboard or mouse, and stores the outcome in a RetornoTelaExibicaoMotivosCancelamento that the
 * caller reads through play(). Each constructor stores the reasons, and some also store the
 * operation type and the emLacracao flag, before calling initialize(). initialize builds the
 * panel, sets the title from MensagensPDV according to tipoOperacao, loads the list, creates the
 * result object and shows the dialog. A single EventHandler listens on every component and routes
 * confirm actions to btOK_Event and cancel actions to btCancela_Event. Each of those records the
 * result type and disposes the dialog through tela.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class TelaExibicaoMotivosCancelamento extends CSIDialog {

    /**
     * Reasons shown in the list; the list's selected index is used directly as an index into this
     * Vector, so both must keep the same order, which inicializaCamposTela ensures by copying
     * element by element.
     */
    private Vector motivosCancelamento;

    /**
     * Created in initialize before the dialog is shown; the handlers write the return type and
     * chosen reason into it, and play returns this same instance.
     */
    private RetornoTelaExibicaoMotivosCancelamento retornoTela;

    /**
     * Every constructor sets this to the dialog itself; btOK_Event, btCancela_Event and the
     * listener classes in this package call dispose through it.
     */
    TelaExibicaoMotivosCancelamento tela = null;

    /**
     * Chooses the title in inicializaInternacionalizacao; null or an unrecognised value gets the
     * cancellation title.
     */
    private String tipoOperacao = null;

    /**
     * When "S", every cancel route is ignored; only the five-argument constructor changes the
     * default "N", and a null passed there is treated like "N" by the handlers.
     */
    private String emLacracao = "N";

    private JPanel CSIPanel = null;

    private JScrollPane CSIJScrollPane = null;

    private JList listMotivosCanc = null;

    private JButton btOk = null;

    private JButton btCancela = null;

    private JLabel lbTitulo = null;

    /**
     * Stored through setTipoRetorno when the operator confirms a reason.
     */
    public static int RETORNO_BUTTON_OK = 0;

    /**
     * Stored through setTipoRetorno when the operator cancels without choosing.
     */
    public static int RETORNO_BUTTON_CANCEL = 1;

    /**
     * One shared instance is registered on the panel, title label, scroll pane, list and both
     * buttons.
     */
    private EventHandler eventHandler = new EventHandler();

    // classe para tratar os eventos
    class EventHandler
        implements
            java.awt.event.ActionListener,
            java.awt.event.KeyListener,
            java.awt.event.FocusListener,
            java.awt.event.MouseListener {

        /**
         * Set on Shift press and cleared on Shift release, so a Tab pressed in between moves focus
         * backwards.
         */
        private boolean shiftKeyPressed = false;

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // em lacracao o botao cancela fica sem efeito
            if (e.getSource() == getBtOk()) {
                // Confirming does not depend on emLacracao.
                btOK_Event();
            }
            if (emLacracao == null || !emLacracao.equals("S")) {
                if (e.getSource() == getBtCancela()) {
                    btCancela_Event();
                }
            }
        }

        /**
         * Branches are tried in order: Shift; Enter on the cancel button outside lacracao cancels;
         * any other Enter confirms, so Enter on the cancel button while emLacracao is "S" confirms
         * instead. The fourth branch takes every remaining key except an Escape outside lacracao
         * and acts only on Tab; that Escape falls through to cancel. Example: emLacracao "S" and
         * Escape enters the fourth branch, is not Tab, and is ignored.
         */
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == (KeyEvent.VK_SHIFT)) {
                shiftKeyPressed = true;
            }
            else if (
                (e.getSource() instanceof JButton)
                    && ((JButton) e.getSource()).getName().equals("btCancela")
                    && (emLacracao == null || !emLacracao.equals("S"))
                    && e.getKeyCode() == KeyEvent.VK_ENTER) {
                btCancela_Event();
            } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                btOK_Event();
            } else if (
                (emLacracao != null && emLacracao.equals("S"))
                    || e.getKeyCode() != KeyEvent.VK_ESCAPE) {
                // Focus traversal keys are disabled on these components, so Tab reaches this
                // listener as a plain key event; the cycle is list, OK, cancel, list, and Shift
                // reverses it. Tab on the panel, label or scroll pane matches no source and moves
                // nothing.
                if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    if (shiftKeyPressed) {
                        if (e.getSource() == getListMotivosCanc()) {
                            getBtCancela().requestFocus();
                        } else if (e.getSource() == getBtCancela()) {
                            getBtOk().requestFocus();
                        } else if (e.getSource() == getBtOk()) {
                            getListMotivosCanc().requestFocus();
                        }
                    } else {
                        if (e.getSource() == getListMotivosCanc()) {
                            getBtOk().requestFocus();
                        } else if (e.getSource() == getBtOk()) {
                            getBtCancela().requestFocus();
                        } else if (e.getSource() == getBtCancela()) {
                            getListMotivosCanc().requestFocus();
                        }
                    }
                }
            } else {
                btCancela_Event();
            }
        }

        public void keyReleased(KeyEvent e) {
            if (e.getKeyCode() == (KeyEvent.VK_SHIFT)) {
                shiftKeyPressed = false;
            }
        }

        public void keyTyped(KeyEvent e) {
        }

        public void focusGained(FocusEvent e) {
            // The scroll pane also sends focus events here, but only the list's own events reset
            // the selection.
            if (e.getSource() == getListMotivosCanc()) {
                // Every time the list gains focus, the selection goes back to the first reason, so
                // tabbing around discards an earlier choice; on an empty list JList ignores index
                // 0 and nothing is selected.
                listMotivosCanc.setSelectedIndex(0);
            }
        }

        public void focusLost(FocusEvent e) {
        }

        /**
         * The panel and title label also register this listener, but their clicks match neither
         * button and do nothing.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getSource() == getBtOk()) {
                btOK_Event();
            }
            if (emLacracao == null || !emLacracao.equals("S")) {
                if (e.getSource() == getBtCancela()) {
                    btCancela_Event();
                }
            }
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

    }

    public void btOK_Event() {
        CSIDebug.println("btOK_Event :: INICIO");

        try {
            System.out.println("keyPressed() - ENTER");
            // The result type is written before the reason is read, so if the lookup below throws,
            // the type stays OK while the reason is not set and the dialog remains open.
            retornoTela.setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK);

            int ind = 0;
            if (getListMotivosCanc() != null) {
                ind = getListMotivosCanc().getSelectedIndex();
            }
            // getSelectedIndex returns -1 when nothing is selected; that becomes 0, so the first
            // reason is used. Example: three reasons and no selection gives ind 0 and
            // motivosCancelamento.get(0).
            if (ind < 0) {
                ind = 0;
            }
            // Throws for a null or empty reasons Vector or a non-String element; the catch below
            // passes the error to handleException, which does nothing with it.
            retornoTela.setMotivoCancelamento((String) getMotivosCancelamento().get(ind));
            tela.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        CSIDebug.println("btOK_Event :: FIM");
    }

    public void btCancela_Event() {

        CSIDebug.println("btCancela_Event :: INICIO");
        try {
            // Only the type is written; the reason in the result object is left as it was.
            retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
            tela.dispose();

        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
        CSIDebug.println("btCancela_Event :: FIM");

    }

    // os erros sao ignorados
    private void handleException(Throwable exception) {
    }

    /**
     * Leaves motivosCancelamento null, so inicializaCamposTela loads nothing and the list stays
     * empty.
     */
    public TelaExibicaoMotivosCancelamento() {
        tela = this;
        initialize();
    }

    /**
     * @param owner Frame
     * @param modal boolean
     */
    public TelaExibicaoMotivosCancelamento(Frame owner, boolean modal, Vector motivosCanc) {
        super(owner, modal);
        tela = this;
        // Must come before initialize, because inicializaCamposTela reads the reasons while
        // building the screen.
        setMotivosCancelamento(motivosCanc);
        initialize();
    }

    public TelaExibicaoMotivosCancelamento(Frame owner, boolean modal, Vector motivosCanc, String tipoOperacao, String emLacracao)
    {
        super(owner, modal);
        tela = this;
        this.tipoOperacao = tipoOperacao;
        // This is the only constructor that can disable cancelling.
        this.emLacracao = emLacracao;
        setMotivosCancelamento(motivosCanc);
        initialize();
    }    

    public TelaExibicaoMotivosCancelamento(Frame owner, boolean modal, Vector motivosCanc, String tipoOperacao) {
        super(owner, modal);
        tela = this;
        // emLacracao keeps its default "N" here.
        this.tipoOperacao = tipoOperacao;
        setMotivosCancelamento(motivosCanc);
        initialize();
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        // Must run first, because getCSIPanel creates lbTitulo, which
        // inicializaInternacionalizacao writes to.
        this.setContentPane(getCSIPanel());
        inicializaInternacionalizacao();
        inicializaCamposTela();
        // Must exist before show: for a modal dialog show blocks until dispose, and every handler
        // writes into this object.
        retornoTela = new RetornoTelaExibicaoMotivosCancelamento();
        this.setSize(473, 405);
        // For a modal dialog this returns only after the dialog has been disposed, so the focus
        // request on the next line runs after the operator has closed it.
        this.show();
        getListMotivosCanc().requestFocus();
    }

    private JPanel getCSIPanel() {
        if (CSIPanel == null) {
            CSIPanel = new JPanel();
            
            lbTitulo = new JLabel();
            
            // With a null layout each component's position comes only from its setBounds call.
            CSIPanel.setLayout(null);
            
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            
            // Placeholder text; inicializaInternacionalizacao replaces it with the localized
            // title.
            lbTitulo.setText("MOTIVO DO CANCELAMENTO");
            lbTitulo.setName("lbTitulo");
            lbTitulo.setFont(new Font("Dialog", 1, 20));
            lbTitulo.setForeground(new Color(0, 0, 102));
            lbTitulo.setHorizontalTextPosition(SwingConstants.CENTER);
            lbTitulo.setHorizontalAlignment(SwingConstants.CENTER);
            lbTitulo.setPreferredSize(new Dimension(453, 32));
            lbTitulo.setBounds(75, 24, 312, 26);
            lbTitulo.addKeyListener(eventHandler);
            lbTitulo.addMouseListener(eventHandler);
            
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.gridwidth = 2;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.ipadx = 143;
            gridBagConstraints1.ipady = 72;
            gridBagConstraints1.insets = new Insets(14, 67, 11, 90);
            
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.ipadx = 12;
            gridBagConstraints2.ipady = -3;
            gridBagConstraints2.insets = new Insets(13, 140, 49, 50);
            
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 2;
            gridBagConstraints3.ipadx = 21;
            gridBagConstraints3.ipady = -3;
            gridBagConstraints3.insets = new Insets(12, 51, 50, 158);
            
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridwidth = 2;
            gridBagConstraints4.ipadx = 29;
            gridBagConstraints4.ipady = -6;
            gridBagConstraints4.insets = new Insets(20, 140, 13, 152);
            
            CSIPanel.setPreferredSize(new java.awt.Dimension(754, 371));
            CSIPanel.add(getCSIJScrollPane(), null);
            CSIPanel.add(getBtOk(), null);
            CSIPanel.add(getBtCancela(), null);
            CSIPanel.add(lbTitulo, null);
            // Disabling traversal keys lets Tab reach the key listeners instead of being consumed
            // by the focus system; the scroll pane, list and buttons do the same.
            CSIPanel.setFocusTraversalKeysEnabled(false);
            CSIPanel.addKeyListener(eventHandler);
            CSIPanel.addMouseListener(eventHandler);
        }
        return CSIPanel;
    }

    /**
     * This method initializes CSIJScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getCSIJScrollPane() {
       if (CSIJScrollPane == null) {
          CSIJScrollPane = new JScrollPane();
          // The vertical bar always shows, keeping the viewport width fixed whether or not the
          // reasons overflow.
          CSIJScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
          CSIJScrollPane.setViewportView(getListMotivosCanc());
          CSIJScrollPane.setBounds(67, 68, 332, 210);
          CSIJScrollPane.setFocusTraversalKeysEnabled(false);
          CSIJScrollPane.addKeyListener(eventHandler);
          CSIJScrollPane.addMouseListener(eventHandler);
          CSIJScrollPane.addFocusListener(eventHandler);
       }
       return CSIJScrollPane;
    }

    /**
     * This method initializes listMotivosCanc
     * 
     * @return javax.swing.JList
     */
    private JList getListMotivosCanc() {
       if (listMotivosCanc == null) {
          listMotivosCanc = new JList();
          listMotivosCanc.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          listMotivosCanc.setBackground(new java.awt.Color(204, 204, 204));
          listMotivosCanc.setForeground(new java.awt.Color(0, 0, 102));
          listMotivosCanc.setName("listMotivosCanc");
          // Runs before any data is set, so the model is empty and JList ignores it; the first
          // selection comes from focusGained.
          listMotivosCanc.setSelectedIndex(0);
          listMotivosCanc.setRequestFocusEnabled(true);
          listMotivosCanc.setFocusTraversalKeysEnabled(false);
          listMotivosCanc.addKeyListener(eventHandler);
          listMotivosCanc.addFocusListener(eventHandler);
       }
       return listMotivosCanc;
    }

    /**
     * Return the MotivosCancelamento property value.
     * @return java.util.Vector
     */
    private java.util.Vector getMotivosCancelamento() {
        return motivosCancelamento;
    }

    /**
     * This method initializes btOK
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtOk() {
       if (btOk == null) {
          btOk = new JButton();
          btOk.setName("btOk");
          btOk.setText("OK");
          btOk.setFont(new java.awt.Font("Dialog", 1, 12));
          btOk.setForeground(java.awt.Color.black);
          btOk.setPreferredSize(new java.awt.Dimension(71, 25));
          btOk.setMaximumSize(new java.awt.Dimension(71, 25));
          btOk.setMinimumSize(new java.awt.Dimension(71, 25));
          btOk.setBounds(110, 303, 83, 22);
          btOk.setFocusTraversalKeysEnabled(false);
          btOk.addKeyListener(eventHandler);
          btOk.addMouseListener(eventHandler);
          btOk.addActionListener(eventHandler);
       }
       return btOk;
    }

    /**
     * This method initializes btCancela
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtCancela() {
       if (btCancela == null) {
          btCancela = new JButton();
          btCancela.setName("btCancela");
          btCancela.setFont(new java.awt.Font("Dialog", 1, 14));
          btCancela.setForeground(java.awt.Color.black);
          btCancela.setText("CANCELA");
          btCancela.setBounds(260, 303, 92, 22);
          btCancela.setFocusTraversalKeysEnabled(false);
          btCancela.addKeyListener(eventHandler);
          btCancela.addMouseListener(eventHandler);
          btCancela.addActionListener(eventHandler);
       }
       return btCancela;
    }

    /**
     * Copies the reasons into a new Vector of the same size and gives it to the list, keeping
     * indices aligned: three reasons give list rows 0 to 2 matching get(0) to get(2). A null
     * Vector leaves the list empty. A non-String element throws ClassCastException, which is not
     * caught here and leaves the constructor.
     */
    private void inicializaCamposTela() {
        int tam = 0;

        if (getMotivosCancelamento() != null) {
            tam = getMotivosCancelamento().size();

            CSIDebug.println("TelaExibicaoMotivosCancelamento::inicializaCmaposTela - "
                + "getMotivosCancelamento().size() = "
                + tam);

            Vector vMotivosCanc = new Vector(tam);

            for (int i = 0; i < tam; i++) {
                vMotivosCanc.add(i, (String) getMotivosCancelamento().get(i));
            }
            getListMotivosCanc().setListData(vMotivosCanc);

            CSIDebug.println("TelaExibicaoMotivosCancelamento::inicializaCmaposTela - "
                + "vMotivosCanc.size() = "
                + vMotivosCanc.size());
        }

    }

    public void inicializaInternacionalizacao() {
        CSIDebug.println("TelaExibicaoMotivosCancelamento: InicializaInternacionalizacao::INICIO");

        // CANCELAMENTO_VENDA_ONLINE is matched case-sensitively and the other values
        // case-insensitively. For example, "troca_nfe" gets the exchange title, but
        // "cancelamento_venda_online" falls through to the cancellation title.
        if (tipoOperacao != null
            && (tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE")
                || tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA")
                || tipoOperacao.equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE"))) {

            setTitle(MensagensPDV.getConstante("TITULO_MOTIVO_ANULACAO_VENDA").getDescricao());
            lbTitulo.setText(MensagensPDV.getConstante("TITULO_MOTIVO_ANULACAO_VENDA").getDescricao());
        }

        else if (
            tipoOperacao != null
                && (tipoOperacao.equalsIgnoreCase("TROCA")
                    || tipoOperacao.equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")
                    || (
                        tipoOperacao != null
                            && tipoOperacao.equalsIgnoreCase("TROCA_NFE")))) {

            setTitle(MensagensPDV.getConstante("TITULO_MOTIVO_TROCA").getDescricao());
            lbTitulo.setText(MensagensPDV.getConstante("TITULO_MOTIVO_TROCA").getDescricao());

        } else if (
            tipoOperacao != null
                && tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {

            setTitle(MensagensPDV.getConstante("TITULO_MOTIVO_DEVOLUCAO").getDescricao());
            lbTitulo.setText(MensagensPDV.getConstante("TITULO_MOTIVO_DEVOLUCAO").getDescricao());
        } else {
            setTitle(MensagensPDV.getConstante("TITULO_MOTIVO_CANCELAMENTO").getDescricao());
            lbTitulo.setText(MensagensPDV.getConstante("TITULO_MOTIVO_CANCELAMENTO").getDescricao());
        }

        repaint();

        // Replaces the fixed "OK" and "CANCELA" labels set in the button getters.
        getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
        getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());

        CSIDebug.println("TelaExibicaoMotivosCancelamento: InicializaInternacionalizacao::FIM");
    }

    /**
     * Retorna o resultado da tela
     *
     * @return RetornoTelaExibicaoMotivosCancelamento
     */

    public RetornoTelaExibicaoMotivosCancelamento play() {
        // Returns the same object the handlers fill; with a modal dialog the constructor only
        // returns after closing, so the values are set by then, while a non-modal caller may read
        // it before any choice.
        return retornoTela;
    }

    /**
     * @param newMotivosCancelamento java.util.Vector
     */
    private void setMotivosCancelamento(java.util.Vector newMotivosCancelamento) {
        motivosCancelamento = newMotivosCancelamento;
    }

    /**
     * Static accessor giving the listener classes in this package the result object; like the
     * others below, it reads the field directly rather than through a lazy getter.
     */
    static RetornoTelaExibicaoMotivosCancelamento access$0(TelaExibicaoMotivosCancelamento dialogo) {
        return dialogo.retornoTela;
    }

    /**
     * Returns the list field, which is null until getListMotivosCanc has run.
     */
    static JList access$1(TelaExibicaoMotivosCancelamento dialogo) {
        return dialogo.listMotivosCanc;
    }

    /**
     * Returns the reasons Vector itself, the one the list indices refer to.
     */
    static Vector access$2(TelaExibicaoMotivosCancelamento dialogo) {
        return dialogo.motivosCancelamento;
    }

    /**
     * Returns the cancel button, used as the Tab target for the list.
     */
    static JButton access$3(TelaExibicaoMotivosCancelamento dialogo) {
        return dialogo.btCancela;
    }

    /**
     * Returns the same list as access$1; used by the focus listener to reset the selection.
     */
    static JList access$4(TelaExibicaoMotivosCancelamento dialogo) {
        return dialogo.listMotivosCanc;
    }

}
