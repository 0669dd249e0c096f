/*
 * Shows a yes/no dialog with up to three lines of dark-blue text, an alert icon and a title, and
 * records which button the user chose. The constructor stores the texts and then calls initialize.
 * That method builds each component once through the get methods, wires the shared EventoHandler
 * and the per-button listeners, and shows the dialog. Every way of closing it (mouse click,
 * action, Enter or Escape) first writes RETORNO_BUTTON_OK or RETORNO_BUTTON_CANCEL into retorno
 * and then disposes. play hands that holder back to the caller.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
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

public class TelaMensagemGenerica extends CSIDialog {

    private static final long serialVersionUID = 5586353203825655008L;

    /**
     * Content pane holding the labels, buttons and icon; null until getCSIPanel first runs, after
     * which the same panel is always returned.
     */
    private CSIPanel CSIPanel = null;

    /**
     * First of the three message lines, shown top to bottom; all three stay empty when the
     * no-argument constructor is used.
     */
    private String msgGenerica = "";

    private JLabel imagem;

    private JLabel jLabel2;

    private JLabel jLabel1;

    private String msgGenerica2 = "";

    private String msgGenerica3 = "";

    private String titulo = "";

    private Componente componente = null;

    private JLabel lbMsgGenerica = null;

    private JLabel lbMsgGenerica2 = null;

    private JLabel lbMsgGenerica3 = null;

    private JButton btOk = null;

    private JButton btCancela = null;

    /**
     * Self reference set in initialize so the anonymous listeners can dispose this dialog through
     * tela.
     */
    TelaMensagemGenerica tela;

    public TelaMensagemGenerica() {
        this.initialize();
    }

    /**
     * The texts must be assigned before initialize, because the label getters copy msgGenerica,
     * msgGenerica2 and msgGenerica3 into the labels only when they are first created. With modal
     * true, the show call at the end of initialize blocks here until the dialog is disposed, so
     * the constructor returns only after a choice.
     */
    public TelaMensagemGenerica(Frame owner, boolean modal, Componente componente, String msgGenerica, String msgGenerica2, String msgGenerica3, String titulo) {
        super(owner, modal);
        this.msgGenerica = msgGenerica;
        this.msgGenerica2 = msgGenerica2;
        this.msgGenerica3 = msgGenerica3;
        this.titulo = titulo;
        this.componente = componente;
        this.initialize();
    }

    /**
     * Codes written into retorno: 0 when the user confirms and 1 when they cancel. tecla writes
     * the literal 1 for its cancel cases.
     */
    public static int RETORNO_BUTTON_OK = 0;

    public static int RETORNO_BUTTON_CANCEL = 1;

    RetornoTelaMensagemGenerica retorno;

    /**
     * Order matters here. tela and retorno must exist before any listener can fire. The content
     * pane is built before inicializaInternacionalizacao, which reuses the same buttons. show
     * comes last, so a modal dialog blocks only once everything is wired.
     */
    private void initialize() {
        tela = this;
        this.retorno = new RetornoTelaMensagemGenerica();
        this.setContentPane(this.getCSIPanel());
        this.setSize(360, 140);
        inicializaInternacionalizacao();
        this.setTitle(titulo);
        this.show();
    }

    /**
     * Replaces the placeholder button texts SIM and NAO with the PDV message descriptions and
     * attaches eventHandler. The cancel button gets eventHandler as a key listener on top of its
     * own adapter. Both treat Enter or Escape as cancel, so a single key press ends with the same
     * result.
     */
    public void inicializaInternacionalizacao() {

        this.getBtOk().setText(MensagensPDV.getConstante("TELA_MENSAGEM_GERAL_SIM").getDescricao());
        this.getBtCancela().setText(MensagensPDV.getConstante("TELA_MENSAGEM_GERAL_NAO").getDescricao());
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
            CSIPanel.add(getLbMsgGenerica2());
            CSIPanel.add(getLbMsgGenerica3());
            CSIPanel.add(getImagem());
        }
        return CSIPanel;
    }

    private JLabel getLbMsgGenerica() {
        if (lbMsgGenerica == null) {
            lbMsgGenerica = new JLabel();
            // The text column starts at x 70, right of the icon whose bounds end at 18 + 46 = 64.
            // The three lines sit at y 11, 28 and 48.
            lbMsgGenerica.setBounds(70, 11, 280, 17);
            lbMsgGenerica.setText(this.msgGenerica);
            lbMsgGenerica.setName("lbMsgGenerica");
            // Font style 1 is Font.BOLD; the same font is used for all three lines.
            lbMsgGenerica.setFont(new java.awt.Font("Dialog", 1, 13));
            lbMsgGenerica.setForeground(setarCor());

        }
        return lbMsgGenerica;
    }

    private JLabel getLbMsgGenerica2() {
        if (lbMsgGenerica2 == null) {
            lbMsgGenerica2 = new JLabel();
            lbMsgGenerica2.setText(this.msgGenerica2);
            lbMsgGenerica2.setBounds(70, 28, 280, 14);
            lbMsgGenerica2.setForeground(setarCor());
            lbMsgGenerica2.setFont(new java.awt.Font("Dialog", 1, 13));
        }
        return lbMsgGenerica2;
    }

    private JLabel getLbMsgGenerica3() {
        if (lbMsgGenerica3 == null) {
            lbMsgGenerica3 = new JLabel();
            lbMsgGenerica3.setText(this.msgGenerica3);
            lbMsgGenerica3.setBounds(70, 48, 251, 14);
            lbMsgGenerica3.setForeground(setarCor());
            lbMsgGenerica3.setFont(new java.awt.Font("Dialog", 1, 13));
        }
        return lbMsgGenerica3;
    }

    /**
     * Enter and Escape on this button go through setarKeyAdapter. A mouse click fires both
     * mouseClicked here and actionPerformed in EventoHandler, and both set the OK code, so the
     * stored result is the same either way.
     */
    private JButton getBtOk() {
        if (btOk == null) {
            btOk = new JButton();
            btOk.setBounds(92, 80, 67, 21);
            btOk.setText("SIM");
            btOk.setName("btOk");
            btOk.setForeground(setarCor());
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
     * Package-visible and final. EventoHandler and the key adapter compare event sources with its
     * result, which works because the lazy getter returns the same instance on every call.
     */
    final JButton getBtCancela() {
        if (btCancela == null) {
            btCancela = new JButton();
            btCancela.setBounds(196, 80, 69, 21);
            btCancela.setText("NAO");
            btCancela.setForeground(setarCor());
            btCancela.setName("btnCancela");
            btCancela.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    // The source check limits this adapter to this button; Enter and Escape both
                    // count as cancel here.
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

    /**
     * Returns a new dark blue (RGB 0, 0, 102) on each call; used as the foreground for the labels
     * and buttons.
     */
    private Color setarCor() {
        Color cor = new Color(0, 0, 102);
        return cor;
    }

    /**
     * Every confirm route ends here, so setting the OK code and disposing always happen together.
     */
    public void montaRespostaOK() {
        this.retorno.setTipoRetorno(TelaMensagemGenerica.RETORNO_BUTTON_OK);
        this.dispose();
    }

    /**
     * Only returns the holder and shows nothing. After a modal dialog has closed, it carries the
     * chosen code.
     */
    public RetornoTelaMensagemGenerica play() {
        return this.retorno;
    }

    /**
     * Handles keys forwarded from the panel and the cancel button. Enter cancels only when the
     * source component is named btnCancela (case ignored), which is the cancel button. Any other
     * name, or a null name, confirms. Escape always cancels.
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
     * Instance initializers run before any constructor body, so this handler already exists when
     * initialize attaches it.
     */
    private EventoHandler eventHandler = new EventoHandler();

    /**
     * Shared listener. Actions are sorted by comparing the source with the two buttons, every key
     * press goes to tecla, and release and typed events are ignored.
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

    /**
     * Document for text fields. A maximum of zero or less means no length limit, and isNumerico
     * rejects any insert that contains a non-digit.
     */
    static class FixedLength extends PlainDocument {
        private static final long serialVersionUID = 3256718502873281079L;
        private int iMaxLength;
        private boolean isNumerico = false;
        private final TelaMensagemGenerica telaMensagem;

        FixedLength(TelaMensagemGenerica telaMensagem, int maxlen, boolean isNumerico) {
            this.telaMensagem = telaMensagem;
            iMaxLength = maxlen;
            this.isNumerico = isNumerico;
        }

        /**
         * Each insert is kept or dropped whole. With a maximum of 5 and 3 characters present,
         * inserting "12" gives 5 and is kept, while "123" gives 6 and is dropped silently; only
         * the non-digit check beeps. Character.isDigit also accepts non-ASCII digits.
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
     * Key adapter for the confirm button: Enter confirms and Escape cancels while the button has
     * focus.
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
     * Alert icon read from a fixed file path and placed at the left edge, 46 wide and 56 high.
     */
    private JLabel getImagem() {
        if (imagem == null) {
            imagem = new JLabel();
            imagem.setBounds(18, 0, 46, 56);
            imagem.setIcon(new ImageIcon("//p2k//bin//imagens//alerta.GIF"));
        }
        return imagem;
    }
}
