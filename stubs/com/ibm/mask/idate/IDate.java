/*
 * Stand-in for IBM's VisualAge input-mask beans (com.ibm.mask.*), written for this build from
 * their callers; no registry serves them. Plain Swing text fields that keep their mask and value.
 */
package com.ibm.mask.idate;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.ibm.mask.imask.MaskField;

/**
 * A date field. In the mask 'd' stands for a digit of the day, 'm' of the month and 'y' of the
 * year (two or four of them); other characters are shown as they are. With a two-digit year the
 * century is kept apart.
 */
public class IDate extends MaskField {

    private int century = Calendar.getInstance().get(Calendar.YEAR) / 100;

    public IDate() {
        this("dd/mm/yyyy");
    }

    public IDate(String customDate) throws IllegalArgumentException {
        this(customDate, Locale.getDefault());
    }

    /** customDate is the mask of the date. */
    public IDate(String customDate, Locale locale) throws IllegalArgumentException {
        super(null, null, 0);
        if (customDate == null || customDate.toLowerCase().replaceAll("[^dmy]", "").length() == 0) {
            throw new IllegalArgumentException("no day, month or year in the date mask " + customDate);
        }
        setMask(customDate);
    }

    protected boolean editavel(char caracterMascara) {
        return "dmy".indexOf(Character.toLowerCase(caracterMascara)) >= 0;
    }

    protected boolean aceita(char caracterMascara, char c) {
        return Character.isDigit(c);
    }

    protected void invalido(char c) {
        InvalidInputListener[] ouvintes = (InvalidInputListener[]) listenerList.getListeners(InvalidInputListener.class);
        if (ouvintes.length == 0) {
            super.invalido(c);
        }
        for (int i = 0; i < ouvintes.length; i++) {
            ouvintes[i].invalidCharacterEntered(new InvalidInputEvent(this, c));
        }
    }

    public void addInvalidInputListener(InvalidInputListener listener) {
        listenerList.add(InvalidInputListener.class, listener);
    }

    /** Keeps the date across the change of mask. */
    public void setMask(String mascara) {
        boolean vazio = dados().trim().length() == 0;
        int dia = getDay();
        int mes = getMonth();
        int ano = getCentury() * 100 + getYear();
        aplicaMascara(mascara);
        mostra(vazio());
        if (!vazio) {
            escreve('d', 0, dia);
            escreve('m', 0, mes);
            escreveAno(ano);
        }
    }

    /** The first character of the mask that is not part of the date. */
    public String getSeparator() {
        String mascara = getMask();
        for (int i = 0; i < mascara.length(); i++) {
            if (!editavel(mascara.charAt(i))) {
                return String.valueOf(mascara.charAt(i));
            }
        }
        return "";
    }

    public void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        escreve('d', 0, c.get(Calendar.DAY_OF_MONTH));
        escreve('m', 0, c.get(Calendar.MONTH) + 1);
        escreveAno(c.get(Calendar.YEAR));
    }

    public int getDay() {
        return valor('d', 0, 2);
    }

    public void setDay(int day) {
        escreve('d', 0, day);
    }

    public int getMonth() {
        return valor('m', 0, 2);
    }

    public void setMonth(int month) {
        escreve('m', 0, month);
    }

    /** The year within the century. */
    public int getYear() {
        return grupo('y').length() >= 4 ? valor('y', 2, 2) : valor('y', 0, 2);
    }

    public void setYear(int year) {
        escreveAno(year >= 100 ? year : getCentury() * 100 + year);
    }

    public int getCentury() {
        return grupo('y').length() >= 4 ? valor('y', 0, 2) : century;
    }

    public void setCentury(int century) {
        this.century = century;
        if (grupo('y').length() >= 4) {
            escreve('y', 0, century);
        }
    }

    private void escreveAno(int ano) {
        century = ano / 100;
        if (grupo('y').length() >= 4) {
            escreve('y', 0, century);
            escreve('y', 2, ano % 100);
        } else {
            escreve('y', 0, ano % 100);
        }
    }

    /** The characters of the text under the letter l of the mask. */
    private String grupo(char l) {
        String mascara = getMask();
        char[] t = texto();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < t.length; i++) {
            if (Character.toLowerCase(mascara.charAt(i)) == l) {
                sb.append(t[i]);
            }
        }
        return sb.toString();
    }

    /** The number in n characters of group l from offset; 0 while any of them is not a digit. */
    private int valor(char l, int offset, int n) {
        String g = grupo(l);
        if (offset >= g.length()) {
            return 0;
        }
        String parte = g.substring(offset, Math.min(g.length(), offset + n));
        for (int i = 0; i < parte.length(); i++) {
            if (!Character.isDigit(parte.charAt(i))) {
                return 0;
            }
        }
        return Integer.parseInt(parte);
    }

    /** Writes v, zero-padded, into group l from offset to the group's end (at most two digits). */
    private void escreve(char l, int offset, int v) {
        String mascara = getMask();
        char[] t = texto();
        int tamanho = Math.min(2, grupo(l).length() - offset);
        if (tamanho <= 0) {
            return;
        }
        String digitos = String.valueOf(100 + Math.abs(v) % 100).substring(3 - tamanho);
        int k = -offset;
        for (int i = 0; i < t.length && k < tamanho; i++) {
            if (Character.toLowerCase(mascara.charAt(i)) == l) {
                if (k >= 0) {
                    t[i] = digitos.charAt(k);
                }
                k++;
            }
        }
        mostra(t);
    }
}
