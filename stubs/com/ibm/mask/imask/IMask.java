/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.imask;

import javax.swing.text.Document;

/**
 * A field edited through a mask: '#' takes a digit, 'A' a letter or digit (the merchandise codes'
 * masks), '&' any character, every other character of the mask is shown as it is.
 */
public class IMask extends MaskField {

    public IMask() {
        this(null, null, 0);
    }

    public IMask(int columns) {
        this(null, null, columns);
    }

    public IMask(String mask) {
        this(mask, 0);
    }

    public IMask(String mask, int columns) {
        this(null, null, columns);
        setMask(mask);
    }

    public IMask(Document doc, String text, int columns) {
        super(doc, text, columns);
    }

    protected boolean editavel(char caracterMascara) {
        return caracterMascara == '#' || caracterMascara == 'A' || caracterMascara == '&';
    }

    protected boolean aceita(char caracterMascara, char c) {
        if (caracterMascara == 'A')
            return Character.isLetterOrDigit(c);
        return caracterMascara == '#' ? Character.isDigit(c) : !Character.isISOControl(c);
    }

    /** The characters typed, without the literals of the mask; an empty position is a space. */
    public String getData() {
        return dados();
    }

    /** Fills the editable positions in order; a space leaves a position empty. */
    public void setData(String data) throws IMaskInvalidInputException {
        if (getMask().length() == 0) {
            setText(data);
            return;
        }
        String s = data == null ? "" : data;
        char[] t = vazio();
        int k = 0;
        for (int i = 0; i < t.length && k < s.length(); i++) {
            char m = getMask().charAt(i);
            if (!editavel(m)) {
                continue;
            }
            char c = s.charAt(k++);
            if (c == ' ') {
                continue;
            }
            if (!aceita(m, c)) {
                throw new IMaskInvalidInputException("'" + c + "' does not fit position " + i + " of " + getMask());
            }
            t[i] = c;
        }
        if (k < s.length()) {
            throw new IMaskInvalidInputException("\"" + s + "\" is longer than the mask " + getMask());
        }
        mostra(t);
    }
}
