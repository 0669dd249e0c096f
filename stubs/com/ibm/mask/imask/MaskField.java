/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.imask;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * The editing shared by the mask fields (not itself a bean of the API): the text always has the
 * length of the mask; typing fills the editable positions in order, skipping the literal ones,
 * and an empty editable position shows the mask character. An empty mask leaves a plain field.
 */
public abstract class MaskField extends JTextField implements FocusListener {

    private String mask = "";
    private char maskCharacter = '_';
    private boolean selectOnFocus;
    private boolean montando;

    protected MaskField(Document doc, String text, int columns) {
        super(doc, text, columns);
        addFocusListener(this);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textoMudou();
            }

            public void removeUpdate(DocumentEvent e) {
                textoMudou();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /** Whether a mask character marks an editable position. */
    protected abstract boolean editavel(char caracterMascara);

    /** Whether c may be typed at a position of the given mask character. */
    protected abstract boolean aceita(char caracterMascara, char c);

    /** A character that the position under the caret refuses. */
    protected void invalido(char c) {
        UIManager.getLookAndFeel().provideErrorFeedback(this);
    }

    public String getMask() {
        return mask;
    }

    /** Changes the mask; the characters typed so far fill the new editable positions in order. */
    public void setMask(String mascara) {
        String dados = dados();
        aplicaMascara(mascara);
        mostra(preenchido(dados, false));
    }

    protected void aplicaMascara(String mascara) {
        mask = mascara == null ? "" : mascara;
    }

    public Character getMaskCharacter() {
        return Character.valueOf(maskCharacter);
    }

    public void setMaskCharacter(String caracter) {
        char novo = caracter == null || caracter.length() == 0 ? ' ' : caracter.charAt(0);
        char[] t = texto();
        for (int i = 0; i < t.length; i++) {
            if (editavel(mask.charAt(i)) && t[i] == maskCharacter) {
                t[i] = novo;
            }
        }
        maskCharacter = novo;
        mostra(t);
    }

    public void setSelectOnFocus(boolean selectOnFocus) {
        this.selectOnFocus = selectOnFocus;
    }

    public void addTextListener(TextListener listener) {
        listenerList.add(TextListener.class, listener);
    }

    public void focusGained(FocusEvent e) {
        if (selectOnFocus) {
            selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    /** Text given from outside: in mask length it is taken position by position, else in order. */
    public void setText(String t) {
        if (mask == null || mask.length() == 0) {
            super.setText(t);
            return;
        }
        String s = t == null ? "" : t;
        mostra(preenchido(s, s.length() == mask.length()));
    }

    public void replaceSelection(String content) {
        if (mask.length() == 0) {
            super.replaceSelection(content);
            return;
        }
        for (int i = 0; content != null && i < content.length(); i++) {
            digita(content.charAt(i));
        }
    }

    protected void processKeyEvent(KeyEvent e) {
        if (mask.length() > 0 && isEditable() && isEnabled() && !e.isConsumed()) {
            if (e.getID() == KeyEvent.KEY_TYPED) {
                char c = e.getKeyChar();
                if (!Character.isISOControl(c) && !e.isControlDown() && !e.isAltDown()) {
                    digita(c);
                    e.consume();
                } else if (c == '\b' || c == 127) {
                    e.consume();
                }
            } else if (e.getID() == KeyEvent.KEY_PRESSED
                    && (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE)) {
                apaga(e.getKeyCode() == KeyEvent.VK_BACK_SPACE);
                e.consume();
            }
        }
        super.processKeyEvent(e);
    }

    private void digita(char c) {
        int inicio = getSelectionStart();
        int fim = getSelectionEnd();
        int pos = inicio;
        while (pos < mask.length() && !editavel(mask.charAt(pos))) {
            pos++;
        }
        if (pos >= mask.length() || !aceita(mask.charAt(pos), c)) {
            invalido(c);
            return;
        }
        char[] t = texto();
        for (int i = inicio; i < fim && i < t.length; i++) {
            if (editavel(mask.charAt(i))) {
                t[i] = maskCharacter;
            }
        }
        t[pos] = c;
        mostra(t);
        pos++;
        while (pos < mask.length() && !editavel(mask.charAt(pos))) {
            pos++;
        }
        setCaretPosition(pos);
    }

    private void apaga(boolean paraTras) {
        char[] t = texto();
        int inicio = getSelectionStart();
        int fim = getSelectionEnd();
        if (fim > inicio) {
            for (int i = inicio; i < fim && i < t.length; i++) {
                if (editavel(mask.charAt(i))) {
                    t[i] = maskCharacter;
                }
            }
            mostra(t);
            setCaretPosition(inicio);
            return;
        }
        int pos = paraTras ? inicio - 1 : inicio;
        while (pos >= 0 && pos < t.length && !editavel(mask.charAt(pos))) {
            pos += paraTras ? -1 : 1;
        }
        if (pos < 0 || pos >= t.length) {
            return;
        }
        t[pos] = maskCharacter;
        mostra(t);
        setCaretPosition(pos);
    }

    /** The characters at the editable positions, an empty one as a space. */
    protected String dados() {
        if (mask.length() == 0) {
            return getText();
        }
        char[] t = texto();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < t.length; i++) {
            if (editavel(mask.charAt(i))) {
                sb.append(t[i] == maskCharacter ? ' ' : t[i]);
            }
        }
        return sb.toString();
    }

    /** The text as characters, in mask length. */
    protected char[] texto() {
        String s = getText();
        return s.length() == mask.length() ? s.toCharArray() : preenchido(s, false);
    }

    /** The empty text of the mask. */
    protected char[] vazio() {
        char[] t = mask.toCharArray();
        for (int i = 0; i < t.length; i++) {
            if (editavel(t[i])) {
                t[i] = maskCharacter;
            }
        }
        return t;
    }

    /** s laid on the mask: position by position, or its acceptable characters in order. */
    protected char[] preenchido(String s, boolean posicional) {
        char[] t = vazio();
        int k = 0;
        for (int i = 0; i < t.length; i++) {
            if (!editavel(mask.charAt(i))) {
                continue;
            }
            if (posicional) {
                if (aceita(mask.charAt(i), s.charAt(i))) {
                    t[i] = s.charAt(i);
                }
                continue;
            }
            while (k < s.length() && !aceita(mask.charAt(i), s.charAt(k)) && s.charAt(k) != ' ') {
                k++;
            }
            if (k < s.length()) {
                char c = s.charAt(k++);
                t[i] = c == ' ' ? maskCharacter : c;
            }
        }
        return t;
    }

    protected void mostra(char[] t) {
        montando = true;
        try {
            super.setText(new String(t));
        } finally {
            montando = false;
        }
        textoMudou();
    }

    private void textoMudou() {
        if (montando) {
            return;
        }
        TextListener[] ouvintes = (TextListener[]) listenerList.getListeners(TextListener.class);
        for (int i = 0; i < ouvintes.length; i++) {
            ouvintes[i].textValueChanged(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        }
    }
}
