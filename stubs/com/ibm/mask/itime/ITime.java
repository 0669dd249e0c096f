/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.itime;

import com.ibm.mask.imask.MaskField;

/**
 * A time field. In the mask 'H' (or 'h') stands for a digit of the hour, 'm' of the minute and
 * 's' of the second; other characters are shown as they are.
 */
public class ITime extends MaskField {

    public ITime() {
        this("HH:mm:ss");
    }

    public ITime(String mask) {
        super(null, null, 0);
        setMask(mask);
    }

    protected boolean editavel(char caracterMascara) {
        return "hms".indexOf(Character.toLowerCase(caracterMascara)) >= 0;
    }

    protected boolean aceita(char caracterMascara, char c) {
        return Character.isDigit(c);
    }

    /** Keeps the time across the change of mask. */
    public void setMask(String mascara) {
        boolean vazio = dados().trim().length() == 0;
        int hora = getHour();
        int minuto = getMinute();
        int segundo = getSecond();
        aplicaMascara(mascara);
        mostra(vazio());
        if (!vazio) {
            setHour(hora);
            setMinute(minuto);
            setSecond(segundo);
        }
    }

    public int getHour() {
        return valor('h');
    }

    public void setHour(int hour) {
        escreve('h', hour);
    }

    public int getMinute() {
        return valor('m');
    }

    public void setMinute(int minute) {
        escreve('m', minute);
    }

    public int getSecond() {
        return valor('s');
    }

    public void setSecond(int second) {
        escreve('s', second);
    }

    /** The number under the letter l of the mask; 0 while any of its positions is not a digit. */
    private int valor(char l) {
        String mascara = getMask();
        char[] t = texto();
        int v = 0;
        boolean algum = false;
        for (int i = 0; i < t.length; i++) {
            if (Character.toLowerCase(mascara.charAt(i)) == l) {
                if (!Character.isDigit(t[i])) {
                    return 0;
                }
                v = v * 10 + (t[i] - '0');
                algum = true;
            }
        }
        return algum ? v : 0;
    }

    /** Writes v, zero-padded, into the positions of letter l. */
    private void escreve(char l, int v) {
        String mascara = getMask();
        char[] t = texto();
        int resto = Math.abs(v);
        for (int i = t.length - 1; i >= 0; i--) {
            if (Character.toLowerCase(mascara.charAt(i)) == l) {
                t[i] = (char) ('0' + resto % 10);
                resto /= 10;
            }
        }
        mostra(t);
    }
}
