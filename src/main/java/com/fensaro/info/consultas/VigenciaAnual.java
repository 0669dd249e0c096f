/*
 * Period covering one calendar year. A Data is inside when its year equals the stored year, and
 * two annual periods are ordered by year. The year is a persisted int: getAno fetches first while
 * the state is negative, and setAno marks the object dirty. The load, flush and clear methods
 * handle the year and then chain to Vigencia for the hash code.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class VigenciaAnual extends Vigencia implements Serializable
{
    private int  ano;

    public static final String RES003 = "RES003";

    private VigenciaAnual()
    {
        super();
    }

    public VigenciaAnual(int ano)
    {
        super();
        setAno(ano);
    }

    /**
     * Returns 1 when this year is greater, 0 when the years are equal, and keeps the initial -1
     * when this year is smaller. For example, 2001 against 2000 gives 1, and 1999 against 2000
     * gives -1. A period of another kind is never cast; it throws ExcecaoVigenciaInvalida with
     * code RES003 instead.
     */
    public int compareTo(Vigencia vig)
        throws ExcecaoVigenciaInvalida
    {
        VigenciaAnual tmpVig  =  null;
        int retorno  =  -1;

        if (vig.getTipo() == getTipo()) {
            tmpVig = (VigenciaAnual)vig;
            if (tmpVig == null) {
                retorno = 1;
            } else if (this.getAno() > tmpVig.getAno()) {
                retorno = 1;
            } else if (this.getAno() == tmpVig.getAno()) {
                retorno = 0;
            }
        } else {
            throw new ExcecaoVigenciaInvalida(
                    VigenciaAnual.RES003, "",
                    "A vig\u00EAncia deve ser do tipo ANUAL.");
        }

        return retorno;
    }

    public boolean dataDentroDeVigencia(Data data)
    {
        if (data.getAno() == this.getAno())
            return true;
        else
            return false;
    }

    public int getAno()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ano;
    }

    public int getTipo()
    {
        return ANUAL;
    }

    /**
     * Demo run. It prints inside/outside results for a new Data against the years 2000 and 2001.
     * It then compares 2000, 2001 and 1999 against 2000, which should print 0, 1 and -1.
     */
    public static void main(String args[])
    {
        VigenciaAnual vigAnual1;
        VigenciaAnual vigAnual2;
        Data data = new Data();

        vigAnual1 = new VigenciaAnual(2000);
        CSIDebug.println("Ano da vigencia = " + vigAnual1.getAno());
        CSIDebug.println("Data = " + data.toString() );
        CSIDebug.println((vigAnual1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        vigAnual1.setAno(2001);
        CSIDebug.println("Ano da vigencia = " + vigAnual1.getAno());
        CSIDebug.println("Data = " + data.toString() );
        CSIDebug.println((vigAnual1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        vigAnual1 = new VigenciaAnual(2000);
        vigAnual2 = new VigenciaAnual(2000);
        try {
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigAnual1.compareTo(vigAnual2));
            vigAnual1.setAno(2001);
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigAnual1.compareTo(vigAnual2));
            vigAnual1.setAno(1999);
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigAnual1.compareTo(vigAnual2));
        } catch (ExcecaoVigenciaInvalida e) {
            CSIDebug.println("Excecao de vig\u00EAncia inv\u00E1lida.");
        }
    }

    public void setAno(int nAno)
    {
        // state bit 2: the store must be told the object changed
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        ano = nAno;
    }



    public void initializeContents(com.odi.GenericObject ODIpdmo)
    {
        // Index 1 is ano, the first entry in the field list of VigenciaAnualClassInfo. The
        // superclass then reads its own index 1 through its own ClassInfo.
        ano = ODIpdmo.getIntField(1,myOdiClassInfoInstance );
        super.initializeContents(ODIpdmo);
    }

    public void flushContents(com.odi.GenericObject ODIpdmo)
    {
        com.odi.ClassInfo theInfoInstance = myOdiClassInfoInstance;
        ODIpdmo.setIntField(1, ano, theInfoInstance );
        super.flushContents(ODIpdmo);
    }

    public void clearContents()
    {
        // The year is reset to 0 before the superclass clears the hash code.
        ano = 0;
        super.clearContents();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance
    = com.odi.ClassInfo.get("com.fensaro.info.consultas.VigenciaAnual");


    public VigenciaAnual(com.odi.ClassInfo ci)
    {
        super( ci );
    }

}
