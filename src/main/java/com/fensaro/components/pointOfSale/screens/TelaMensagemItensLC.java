/*
 * Shows a yes/no dialog with a single bold message line, an alert icon and a title, and keeps
 * which button closed it. The constructor stores the text and title, then initialize builds the
 * components on first access through the getters, attaches EventoHandler and the per-button
 * listeners, and shows the dialog. Clicks, actions, Enter and Escape each set RETORNO_BUTTON_OK or
 * RETORNO_BUTTON_CANCEL in retorno before disposing. play returns that holder to the caller.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaMensagemItensLC extends CSIDialog {

    private static final long serialVersionUID = 5586353203825655008L;

    private CSIPanel CSIPanel = null;

    private String msgGenerica = "";

    private String titulo = "";

    private Componente componente = null;

    private JLabel lbMsgGenerica = null;

    private JButton btOk = null;

    private JButton btCancela = null;

    private JLabel imagem;

    /**
     * Self reference used by the anonymous listeners to dispose the dialog.
     */
    TelaMensagemItensLC tela;

    public TelaMensagemItensLC() {
        this.initialize();
    }

    /**
     * msgGenerica must be set before initialize, since getLbMsgGenerica copies it only when it
     * creates the label. With modal true, this constructor returns only after the dialog is
     * disposed.
     */
    public TelaMensagemItensLC(Frame owner, boolean modal, Componente componente, String msgGenerica, String titulo) {
        super(owner, modal);
        this.msgGenerica = msgGenerica;
        this.titulo = titulo;
        this.componente = componente;
        this.initialize();
    }

    /**
     * 0 marks confirm and 1 marks cancel; tecla writes the literal 1 for cancel.
     */
    public static int RETORNO_BUTTON_OK = 0;

    public static int RETORNO_BUTTON_CANCEL = 1;

    RetornoTelaMensagemItensLC retorno;

    /**
     * tela and retorno are set before any listener exists, the panel is built before the listeners
     * are attached to its buttons, and show comes last. The dialog is 300 by 140.
     */
    private void initialize() {
        tela = this;
        this.retorno = new RetornoTelaMensagemItensLC();
        this.setContentPane(this.getCSIPanel());
        this.setSize(300, 140);
        inicializaInternacionalizacao();
        this.setTitle(titulo);
        this.show();
    }

    /**
     * Only attaches eventHandler. The buttons keep their literal texts Sim and Nao, because
     * nothing here replaces them with localized text.
     */
    public void inicializaInternacionalizacao() {
        getCSIPanel().addKeyListener(eventHandler);
        getBtOk().addActionListener(eventHandler);
        getBtCancela().addKeyListener(eventHandler);
        getBtCancela().addActionListener(eventHandler);

    }

    private CSIPanel getCSIPanel() {
        if (CSIPanel == null) {
            CSIPanel = new CSIPanel();
            CSIPanel.add(getLbMsgGenerica(), null);
            CSIPanel.add(getBtOk(), null);
            CSIPanel.add(getBtCancela(), null);
            CSIPanel.add(getImagem());
        }
        return CSIPanel;
    }

    private JLabel getLbMsgGenerica() {
        if (lbMsgGenerica == null) {
            lbMsgGenerica = new JLabel();
            // Text starts at x 77, past the icon ending at 19 + 46 = 65, and is 198 wide, ending
            // at 275 inside the 300-wide dialog. A longer message is cut short by the label.
            lbMsgGenerica.setBounds(77, 19, 198, 17);
            lbMsgGenerica.setText(this.msgGenerica);
            lbMsgGenerica.setName("lbMsgGenerica");
            lbMsgGenerica.setFont(new java.awt.Font("Dialog", 1, 14));

        }
        return lbMsgGenerica;
    }

    /**
     * A click triggers both mouseClicked here and EventoHandler.actionPerformed, and both store
     * the OK code. Keys are handled by setarKeyAdapter.
     */
    private JButton getBtOk() {
        if (btOk == null) {
            btOk = new JButton();
            btOk.setBounds(70, 80, 64, 21);
            btOk.setText("Sim");
            btOk.setName("btOk");
            btOk.addKeyListener(setarKeyAdapter());
            btOk.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    montaRespostaOK();
                }
            });
        }
        return btOk;
    }

    /**
     * Listeners compare event sources with this getter's result, which works because the same
     * button is returned on every call.
     */
    final JButton getBtCancela() {
        if (btCancela == null) {
            btCancela = new JButton();
            btCancela.setBounds(162, 80, 64, 21);
            btCancela.setText("Nao");
            btCancela.setName("btnCancela");
            btCancela.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    // Reacts only to this button; Enter as well as Escape counts as cancel.
                    if (e.getSource() == getBtCancela()) {
                        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
                            retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
                            tela.dispose();
                        }
                    }
                }
            });
            btCancela.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
                    tela.dispose();
                }

            });
        }
        return btCancela;
    }

    private Color setarCor() {
        Color cor = new Color(0, 0, 102);
        return cor;
    }

    /**
     * Single confirm route: sets code 0, then closes.
     */
    public void montaRespostaOK() {
        this.retorno.setTipoRetorno(TelaMensagemItensLC.RETORNO_BUTTON_OK);
        this.dispose();
    }

    /**
     * Returns the holder without showing anything; it carries the chosen code once a modal dialog
     * has closed.
     */
    public RetornoTelaMensagemItensLC play() {
        return this.retorno;
    }

    /**
     * Enter on a component named btnCancela (case ignored) cancels, while Enter anywhere else,
     * including a component with no name, confirms. Escape always cancels.
     */
    public void tecla(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (e.getComponent().getName() != null) {
                if (e.getComponent().getName().equalsIgnoreCase("btnCancela")) {
                    this.retorno.setTipoRetorno(1);
                    this.dispose();
                } else {
                    this.montaRespostaOK();
                }
            } else {
                this.montaRespostaOK();
            }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            this.retorno.setTipoRetorno(1);
            this.dispose();
        }
    }

    /**
     * Created with the other field initializers before the constructor body, so initialize can
     * attach it.
     */
    private EventoHandler eventHandler = new EventoHandler();

    /**
     * Sorts actions by source button and sends every key press to tecla.
     */
    class EventoHandler implements java.awt.event.ActionListener, KeyListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {

            if (e.getSource() == getBtOk()) {
                montaRespostaOK();

            } else if (e.getSource() == getBtCancela()) {
                retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
                tela.dispose();
            }
        }
        public void keyPressed(KeyEvent e) {
            tecla(e);
        }

        public void keyReleased(KeyEvent e) {}

        public void keyTyped(KeyEvent e) {}
    }

    static class FixedLength extends PlainDocument {
        private static final long serialVersionUID = 3256718502873281079L;
        private int iMaxLength;
        private boolean isNumerico = false;
        private final TelaMensagemItensLC telaMensagem;

        FixedLength(TelaMensagemItensLC telaMensagem, int maxlen, boolean isNumerico) {
            this.telaMensagem = telaMensagem;
            iMaxLength = maxlen;
            this.isNumerico = isNumerico;
        }

        /**
         * An insert is all or nothing. With a maximum of 4 and 2 characters present, "12" fits (4)
         * but "123" (5) is dropped without a beep, and any non-digit in numeric mode beeps and
         * drops the whole string. A maximum of zero or less skips the length check.
         */
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            if (str == null) {
                return;
            }
            if (isNumerico) {
                for (int i = 0; i < str.length(); i++) {
                    if (!Character.isDigit(str.charAt(i))) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                }
            }
            if ((iMaxLength <= 0)) {
                super.insertString(offset, str, attr);
                return;
            }
            int ilen = (getLength() + str.length());
            if (ilen <= iMaxLength) {
                super.insertString(offset, str, attr);
            }

        }

    }

    /**
     * Confirm-button keys: Enter confirms and Escape cancels.
     */
    private KeyAdapter setarKeyAdapter() {
        KeyAdapter kl = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    montaRespostaOK();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
                    tela.dispose();
                }
            }
        };
        return kl;
    }
    /**
     * Icon placed at x 19, one pixel above the top edge, with the same 46 by 56 size; its image
     * comes from a fixed file path.
     */
    private JLabel getImagem() {
        if (imagem == null) {
            imagem = new JLabel();
            imagem.setBounds(19, -1, 46, 56);
            imagem.setIcon(new ImageIcon("//p2k//bin//imagens//alerta.GIF"));
        }
        return imagem;
    }
}
