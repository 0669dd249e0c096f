/*
 * Period covering one month of one year. A Data is inside only when both its month and its year
 * match, and monthly periods are ordered by year, then by month. Both values are persisted ints:
 * the getters fetch while the state is negative, and the setters mark the object dirty. Load and
 * flush use index 1 for mes and index 2 for ano, matching the order in VigenciaMensalClassInfo,
 * then chain to Vigencia.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class VigenciaMensal extends Vigencia implements Serializable
{
    private int  mes;

    private int  ano;

    public static final String RES003 = "RES003";

    private VigenciaMensal()
    {
        super();
    }

    public VigenciaMensal(int ano, int mes)
    {
        super();
        setAno(ano);
        setMes(mes);
    }

    /**
     * The years decide first; months are compared only when the years match. Returns 1 when this
     * period is later, 0 when year and month both match, and the initial -1 when it is earlier.
     * For example, 2000/6 against 2000/5 gives 1, 2000/3 against 2000/5 gives -1, and 1999/12
     * against 2000/1 gives -1. A period of another kind throws ExcecaoVigenciaInvalida with code
     * RES003.
     */
    public int compareTo(Vigencia vig)
        throws ExcecaoVigenciaInvalida
    {
        VigenciaMensal tmpVig  =  null;
        int retorno  =  -1;

        if (vig.getTipo() == getTipo()) {
            tmpVig = (VigenciaMensal)vig;
            if (tmpVig == null) {
                retorno = 1;
            } else if (this.getAno() > tmpVig.getAno()) {
                retorno = 1;
            } else if (this.getAno() == tmpVig.getAno()) {
                if (this.getMes() > tmpVig.getMes()) {
                    retorno = 1;
                } else if (this.getMes() == tmpVig.getMes()){
                    retorno = 0;
                }
            }
        } else {
            throw new ExcecaoVigenciaInvalida(
                    VigenciaMensal.RES003, "",
                    "A vig\u00EAncia deve ser do tipo MENSAL");
        }

        return retorno;
    }

    /**
     * The month alone is not enough: a period for May 2000 does not contain a Data in May 2001.
     */
    public boolean dataDentroDeVigencia(Data data)
    {
        if ((data.getMes() == this.getMes())
                && (data.getAno() == this.getAno())) {
            return true;
        } else {
            return false;
        }
    }

    public int getAno()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return ano;
    }

    public int getMes()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return mes;
    }

    public int getTipo()
    {
        return MENSAL;
    }

    /**
     * Demo run. It checks a new Data against its own month, then against a month taken from
     * somaMeses(1). It then compares 2000/5, 2000/6 and 2000/3 against 2000/5, which should print
     * 0, 1 and -1.
     */
    public static void main(String args[])
    {
        VigenciaMensal vigMensal1;
        VigenciaMensal vigMensal2;
        Data data = new Data();

        vigMensal1 = new VigenciaMensal(data.getAno(), data.getMes());
        CSIDebug.println("Mês da vigencia = " + vigMensal1.getMes());
        CSIDebug.println("Ano da vigencia = " + vigMensal1.getAno());
        CSIDebug.println("Data = " + data.toString() );
        CSIDebug.println((vigMensal1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        // Only the month changes here, so the year stays the same even if somaMeses rolls over
        // into the next year.
        vigMensal1.setMes(data.somaMeses(1).getMes());
        CSIDebug.println("Mês da vigencia = " + vigMensal1.getMes());
        CSIDebug.println("Ano da vigencia = " + vigMensal1.getAno());
        CSIDebug.println("Data = " + data.toString() );
        CSIDebug.println((vigMensal1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        vigMensal1 = new VigenciaMensal(2000, 5);
        vigMensal2 = new VigenciaMensal(2000, 5);
        try {
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigMensal1.compareTo(vigMensal2));
            vigMensal1.setMes(6);
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigMensal1.compareTo(vigMensal2));
            vigMensal1.setMes(3);
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigMensal1.compareTo(vigMensal2));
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

    public void setMes(int nMes)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        mes = nMes;
    }



    public void initializeContents(com.odi.GenericObject ODIpdmo)
    {
        mes = ODIpdmo.getIntField(1,myOdiClassInfoInstance );
        ano = ODIpdmo.getIntField(2,myOdiClassInfoInstance );
        super.initializeContents(ODIpdmo);
    }

    public void flushContents(com.odi.GenericObject ODIpdmo)
    {
        com.odi.ClassInfo theInfoInstance = myOdiClassInfoInstance;
        ODIpdmo.setIntField(1, mes, theInfoInstance );
        ODIpdmo.setIntField(2, ano, theInfoInstance );
        super.flushContents(ODIpdmo);
    }

    public void clearContents()
    {
        // Both ints are reset to 0 before the superclass clears the hash code.
        mes = 0;
        ano = 0;
        super.clearContents();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance
    = com.odi.ClassInfo.get("com.fensaro.info.consultas.VigenciaMensal");


    public VigenciaMensal(com.odi.ClassInfo ci)
    {
        super( ci );
    }

}
