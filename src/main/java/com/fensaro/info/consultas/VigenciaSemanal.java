/*
 * Period spanning a start Data and an end Data; the demo builds them from obtemPrimeiroDiaSemana
 * and obtemUltimoDiaSemana. Containment and ordering rely on the antes and depois methods of Data,
 * and ordering looks only at the start dates. Both dates are persisted class fields: the getters
 * fetch while the state is negative, and the setters mark the object dirty. Load and flush use
 * index 1 for dataInicio and index 2 for dataFim, then chain to Vigencia.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class VigenciaSemanal extends Vigencia implements Serializable
{
    private Data dataInicio;

    private Data dataFim;

    public static final String RES003 = "RES003";

    private VigenciaSemanal()
    {
        super();
    }

    /**
     * Both dates are stored as given, with no check for null or for their order.
     */
    public VigenciaSemanal(Data dataInicio, Data dataFim)
    {
        super();
        setDataInicio(dataInicio);
        setDataFim(dataFim);
    }

    /**
     * Compares start dates only: returns 1 when this start is antes the other's, -1 when it is
     * depois, and 0 otherwise. Two periods with the same start but different ends therefore
     * compare as 0. A period of another kind throws ExcecaoVigenciaInvalida with code RES003.
     */
    public int compareTo(Vigencia vig)
        throws ExcecaoVigenciaInvalida
    {
        VigenciaSemanal tmpVig  =  null;
        int retorno  =  -1;

        if (vig.getTipo() == getTipo()) {
            tmpVig = (VigenciaSemanal)vig;
            if (tmpVig == null) {
                retorno = 1;
            } else if (this.getDataInicio().antes(tmpVig.getDataInicio())) {
                retorno = 1;
            } else if (this.getDataInicio().depois(tmpVig.getDataInicio())) {
                retorno = -1;
            }
            else {
                retorno = 0;
            }
        } else {
            throw new ExcecaoVigenciaInvalida(
                    VigenciaSemanal.RES003, "",
                    "A vig\u00EAncia deve ser do tipo SEMANAL");
        }

        return retorno;
    }

    /**
     * Passes the date and each bound to the three-argument antes and depois of Data, with the
     * flags false and true. Both calls must return true for the result to be true.
     */
    public boolean dataDentroDeVigencia(Data data)
    {
        if (data.antes(this.getDataInicio(), false, true)
                && data.depois(this.getDataFim(), false, true))
            return true;
        else
            return false;
    }

    public Data getDataFim()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataFim;
    }

    public Data getDataInicio()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return dataInicio;
    }

    public int getTipo()
    {
        return SEMANAL;
    }


    /**
     * True when data.obtemPrimeiroDiaSemana() is antes the stored end and data has the same month
     * number as the start date. The year is not compared.
     */
    public boolean isSemanaAnteriorNoMes(Data data)
    {
        if ( data.obtemPrimeiroDiaSemana().antes(this.getDataFim()) &&
             data.getMes() == this.getDataInicio().getMes())
           return true;
        else
           return false;
    }

    /**
     * Demo run. It checks a new Data against a period from its obtemPrimeiroDiaSemana to its
     * obtemUltimoDiaSemana, then does the same for somaMeses(1), and then calls
     * isSemanaAnteriorNoMes. Finally it compares periods whose start is moved 18 days later and 18
     * days earlier against a period starting at data.
     */
    public static void main(String args[])
    {
        VigenciaSemanal vigSemanal1;
        VigenciaSemanal vigSemanal2;
        Data data = new Data();

        vigSemanal1 = new VigenciaSemanal( data.obtemPrimeiroDiaSemana(), data.obtemUltimoDiaSemana() );
        CSIDebug.println("Data início da vigencia = " + vigSemanal1.getDataInicio().toString());
        CSIDebug.println("Data fim da vigencia = " + vigSemanal1.getDataFim().toString());
        CSIDebug.println("Data = " + data.toString() );
        CSIDebug.println((vigSemanal1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        vigSemanal1.setDataInicio( data.somaMeses(1).obtemPrimeiroDiaSemana() );
        vigSemanal1.setDataFim( data.somaMeses(1).obtemUltimoDiaSemana() );
        CSIDebug.println("Data início da vigencia = " + vigSemanal1.getDataInicio().toString());
        CSIDebug.println("Data fim da vigencia = " + vigSemanal1.getDataFim().toString());
        CSIDebug.println("Data = " + data.toString() );
        CSIDebug.println((vigSemanal1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        CSIDebug.println("Data início da semana = " + vigSemanal1.getDataInicio().toString());
        CSIDebug.println("Data fim da semana = " + vigSemanal1.getDataFim().toString());
        CSIDebug.println((vigSemanal1.isSemanaAnteriorNoMes(data))?"E semana anterior no m\u00EAs":"Não é semana anterior no m\u00EAs");

        data = new Data();
        // Both periods share the same start Data instance, so the first comparison yields 0.
        vigSemanal1 = new VigenciaSemanal(data, data.somaDias(6));
        vigSemanal2 = new VigenciaSemanal(data, data.somaDias(6));
        try {
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigSemanal1.compareTo(vigSemanal2));
            vigSemanal1.setDataInicio(data.somaDias(18));
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigSemanal1.compareTo(vigSemanal2));
            vigSemanal1.setDataInicio(data.subtraiDias(18));
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigSemanal1.compareTo(vigSemanal2));
        } catch (ExcecaoVigenciaInvalida e) {
            CSIDebug.println("Excecao de vig\u00EAncia inv\u00E1lida.");
        }
    }

    public void setDataFim(Data nDataFim)
    {
        // state bit 2: the store must be told the object changed
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        dataFim = nDataFim;
    }

    public void setDataInicio(Data nDataInicio)
    {
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        dataInicio = nDataInicio;
    }



    public void initializeContents(com.odi.GenericObject ODIpdmo)
    {
        // Indices 1 and 2 follow the field order dataInicio, dataFim in VigenciaSemanalClassInfo.
        // The stored objects are cast back to Data.
        dataInicio = (com.fensaro.info.datas.Data) ODIpdmo.getClassField(1,myOdiClassInfoInstance );
        dataFim = (com.fensaro.info.datas.Data) ODIpdmo.getClassField(2,myOdiClassInfoInstance );
        super.initializeContents(ODIpdmo);
    }

    public void flushContents(com.odi.GenericObject ODIpdmo)
    {
        com.odi.ClassInfo theInfoInstance = myOdiClassInfoInstance;
        ODIpdmo.setClassField(1, dataInicio, theInfoInstance );
        ODIpdmo.setClassField(2, dataFim, theInfoInstance );
        super.flushContents(ODIpdmo);
    }

    public void clearContents()
    {
        // Both references are dropped before the superclass resets the hash code.
        dataInicio = null;
        dataFim = null;
        super.clearContents();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance
    = com.odi.ClassInfo.get("com.fensaro.info.consultas.VigenciaSemanal");


    public VigenciaSemanal(com.odi.ClassInfo ci)
    {
        super( ci );
    }

}
