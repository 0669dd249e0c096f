/*
 * Holds three day-of-month numbers, a cut-off day, a best day and a due day, read from a
 * comma-separated line and changeable through setters.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.StringTokenizer;

public class VencimentoPulaCiclo implements Comparable, Serializable {

    private static final long serialVersionUID = -7757273520443694770L;

    private int diaCorte;
    
    private int melhorDia;
    
    private int diaVencimento;

    public VencimentoPulaCiclo(int diaCorte, int melhorDia, int diaVencimento){
        this.diaCorte = diaCorte;
        this.melhorDia = melhorDia;
        this.diaVencimento = diaVencimento;
    }

    public int getDiaCorte() {
        return diaCorte;
    }

    public void setDiaCorte(int diaCorte) {
        this.diaCorte = diaCorte;
    }

    public int getMelhorDia() {
        return melhorDia;
    }

    public void setMelhorDia(int melhorDia) {
        this.melhorDia = melhorDia;
    }

    public int getDiaVencimento() {
        return diaVencimento;
    }

    public void setDiaVencimento(int diaVencimento) {
        this.diaVencimento = diaVencimento;
    }
    
    /**
     * The text gives its fields in the order due day, best day, cut-off day, the reverse of the
     * constructor's order, so "10, 3, 28" gives due day 10, best day 3 and cut-off day 28. Extra
     * tokens are ignored, and fewer than three throw NoSuchElementException.
     */
    public static VencimentoPulaCiclo parse(String vencimentoPulaCicloString) throws ExcecaoParametroInvalido, ParseException {
        StringTokenizer sTokenizer = new StringTokenizer(vencimentoPulaCicloString, ",");
        int diaVencimento  = Integer.parseInt(StringUtil.allTrim(sTokenizer.nextToken()));
        int melhorDia  = Integer.parseInt(StringUtil.allTrim(sTokenizer.nextToken()));
        int diaCorte  = Integer.parseInt(StringUtil.allTrim(sTokenizer.nextToken()));
        return new VencimentoPulaCiclo(diaCorte, melhorDia, diaVencimento);
    }

    /**
     * Returns 0 for any argument, so all instances rank as equal.
     */
    public int compareTo(Object o) {
		return 0;
	}

}
