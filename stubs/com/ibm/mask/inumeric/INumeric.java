/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.inumeric;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A field holding a number. It shows the value with its prefix and suffix, grouping and decimal
 * places; typing accepts digits, the decimal and grouping symbols and '-', and when the field
 * loses the focus the typed text becomes the value (kept within the minimum and maximum).
 */
public class INumeric extends JTextField implements KeyListener, FocusListener {

    private double value;
    private double minValue = -Double.MAX_VALUE;
    private double maxValue = Double.MAX_VALUE;
    private int digitsBeforeDP = 9;
    private int digitsAfterDP = 2;
    private int groupingSize = 3;
    private String decimalDisplay = ".";
    private char decimalInput = '.';
    private char groupingSymbol = ',';
    private String positivePrefix = "";
    private String positiveSuffix = "";
    private String negativePrefix = "-";
    private String negativeSuffix = "";
    /** The text as last shown from the value; other text was typed or set from outside. */
    private String mostrado = "";
    private boolean montando;

    public INumeric() {
        this(0);
    }

    public INumeric(int columns) {
        super(columns);
        setHorizontalAlignment(RIGHT);
        addKeyListener(this);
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
        mostra();
    }

    /** The value; text typed since it was last shown is read first. */
    public double getValue() {
        if (!getText().equals(mostrado)) {
            value = leitura(getText());
        }
        return value;
    }

    /** The value, to the decimal places shown. */
    public void setValue(double value) {
        this.value = Double.isNaN(value) || Double.isInfinite(value) ? value
                : BigDecimal.valueOf(value).setScale(Math.max(0, digitsAfterDP), RoundingMode.HALF_UP).doubleValue();
        mostra();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public int getDigitsBeforeDP() {
        return digitsBeforeDP;
    }

    public void setDigitsBeforeDP(int digitsBeforeDP) {
        this.digitsBeforeDP = digitsBeforeDP;
    }

    public int getDigitsAfterDP() {
        return digitsAfterDP;
    }

    public void setDigitsAfterDP(int digitsAfterDP) {
        getValue();
        this.digitsAfterDP = digitsAfterDP;
        mostra();
    }

    public int getGroupingSize() {
        return groupingSize;
    }

    public void setGroupingSize(int groupingSize) {
        getValue();
        this.groupingSize = groupingSize;
        mostra();
    }

    public String getDecimalDisplay() {
        return decimalDisplay;
    }

    public void setDecimalDisplay(String decimalDisplay) throws IllegalArgumentException {
        getValue();
        this.decimalDisplay = decimalDisplay;
        mostra();
    }

    public char getDecimalInput() {
        return decimalInput;
    }

    public void setDecimalInput(char decimalInput) throws IllegalArgumentException {
        this.decimalInput = decimalInput;
    }

    public char getGroupingSymbol() {
        return groupingSymbol;
    }

    public void setGroupingSymbol(char groupingSymbol) throws IllegalArgumentException {
        getValue();
        this.groupingSymbol = groupingSymbol;
        mostra();
    }

    public String getPositivePrefix() {
        return positivePrefix;
    }

    public void setPositivePrefix(String positivePrefix) {
        getValue();
        this.positivePrefix = positivePrefix == null ? "" : positivePrefix;
        mostra();
    }

    public String getPositiveSuffix() {
        return positiveSuffix;
    }

    public void setPositiveSuffix(String positiveSuffix) {
        getValue();
        this.positiveSuffix = positiveSuffix == null ? "" : positiveSuffix;
        mostra();
    }

    public String getNegativePrefix() {
        return negativePrefix;
    }

    public void setNegativePrefix(String negativePrefix) {
        getValue();
        this.negativePrefix = negativePrefix == null ? "" : negativePrefix;
        mostra();
    }

    public String getNegativeSuffix() {
        return negativeSuffix;
    }

    public void setNegativeSuffix(String negativeSuffix) {
        getValue();
        this.negativeSuffix = negativeSuffix == null ? "" : negativeSuffix;
        mostra();
    }

    public void addInvalidInputListener(InvalidInputListener listener) {
        listenerList.add(InvalidInputListener.class, listener);
    }

    public void addTextListener(TextListener listener) {
        listenerList.add(TextListener.class, listener);
    }

    /** Refuses, and reports, a character that cannot be part of a number. */
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (!isEditable() || Character.isISOControl(c) || Character.isDigit(c) || c == '-'
                || c == groupingSymbol || (digitsAfterDP > 0 && (c == decimalInput || decimalDisplay.indexOf(c) >= 0))) {
            return;
        }
        e.consume();
        InvalidInputListener[] ouvintes = (InvalidInputListener[]) listenerList.getListeners(InvalidInputListener.class);
        for (int i = 0; i < ouvintes.length; i++) {
            ouvintes[i].invalidCharacterEntered(new InvalidInputEvent(this, c));
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void focusGained(FocusEvent e) {
    }

    /** The typed text becomes the value, within the limits, and is shown formatted. */
    public void focusLost(FocusEvent e) {
        value = Math.max(minValue, Math.min(maxValue, getValue()));
        mostra();
    }

    private void mostra() {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        boolean negativo = value < 0;
        String numero = BigDecimal.valueOf(Math.abs(value)).setScale(Math.max(0, digitsAfterDP), RoundingMode.HALF_UP)
                .toPlainString();
        int ponto = numero.indexOf('.');
        String inteiro = ponto < 0 ? numero : numero.substring(0, ponto);
        StringBuffer sb = new StringBuffer(negativo ? negativePrefix : positivePrefix);
        for (int i = 0; i < inteiro.length(); i++) {
            int restantes = inteiro.length() - i;
            if (i > 0 && groupingSize > 0 && restantes % groupingSize == 0) {
                sb.append(groupingSymbol);
            }
            sb.append(inteiro.charAt(i));
        }
        if (ponto >= 0) {
            sb.append(decimalDisplay).append(numero.substring(ponto + 1));
        }
        sb.append(negativo ? negativeSuffix : positiveSuffix);
        mostrado = sb.toString();
        montando = true;
        try {
            super.setText(mostrado);
        } finally {
            montando = false;
        }
        textoMudou();
    }

    private double leitura(String texto) {
        String s = texto.trim();
        boolean negativo = false;
        if (negativePrefix.length() > 0 && !negativePrefix.equals(positivePrefix) && s.startsWith(negativePrefix)) {
            negativo = true;
            s = s.substring(negativePrefix.length());
        } else if (positivePrefix.length() > 0 && s.startsWith(positivePrefix)) {
            s = s.substring(positivePrefix.length());
        }
        if (negativeSuffix.length() > 0 && !negativeSuffix.equals(positiveSuffix) && s.endsWith(negativeSuffix)) {
            negativo = true;
            s = s.substring(0, s.length() - negativeSuffix.length());
        } else if (positiveSuffix.length() > 0 && s.endsWith(positiveSuffix)) {
            s = s.substring(0, s.length() - positiveSuffix.length());
        }
        StringBuffer n = new StringBuffer();
        boolean decimal = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                n.append(c);
            } else if (!decimal && c != groupingSymbol && (c == decimalInput || decimalDisplay.indexOf(c) >= 0)) {
                n.append('.');
                decimal = true;
            } else if (c == '-') {
                negativo = true;
            }
        }
        if (n.length() == 0 || n.toString().equals(".")) {
            return 0;
        }
        double v = Double.parseDouble(n.toString());
        return negativo ? -v : v;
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
