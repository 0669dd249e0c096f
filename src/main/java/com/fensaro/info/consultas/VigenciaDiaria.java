/*
 * Period covering a single day, held as a Data. A Data is inside when dataIgual reports it equal
 * to the stored one, and daily periods are ordered by their dates through antes and depois. The
 * Data is a persisted class field: getData fetches first while the state is negative, and setData
 * marks the object dirty. Load, flush and clear handle the Data and then chain to Vigencia.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class VigenciaDiaria extends Vigencia implements Serializable
{
    private Data data;

    public static final String RES003 = "RES003";

    private VigenciaDiaria()
    {
        super();
    }

    public VigenciaDiaria(Data data)
    {
        super();
        setData( data );
    }

    /**
     * For periods of the same kind, returns 1 when this date is antes the other's, -1 when it is
     * depois, and 0 otherwise. For example, this date one day before the other gives 1. A period
     * of another kind throws ExcecaoVigenciaInvalida with code RES003.
     */
    public int compareTo(Vigencia vig)
        throws ExcecaoVigenciaInvalida
    {
        VigenciaDiaria tmpVig  =  null;
        int retorno  =  -1;

        if (vig.getTipo() == getTipo()) {
            tmpVig = (VigenciaDiaria)vig;
            if (tmpVig == null) {
                retorno = 1;
            } else if (this.getData().antes(tmpVig.getData())) {
                retorno = 1;
            } else if (this.getData().depois(tmpVig.getData())) {
                retorno = -1;
            } else {
                retorno = 0;
            }
        } else {
            throw new ExcecaoVigenciaInvalida(
                    VigenciaDiaria.RES003, "",
                    "A vig\u00EAncia deve ser do tipo DIARIA");
        }

        return retorno;
    }

    public boolean dataDentroDeVigencia(Data data)
    {
        // dataIgual is called on the argument, so a null argument fails here.
        return data.dataIgual(this.getData());
    }

    public Data getData()
    {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return data;
    }

    public int getTipo()
    {
        return DIARIA;
    }

    /**
     * Demo run. It checks a new Data against a period for the same day and then against one moved
     * by somaDias(1). It then compares periods set 3 days later and 5 days earlier than data1 with
     * a period at data1.
     */
    public static void main(String args[])
    {
        VigenciaDiaria vigDiaria1;
        VigenciaDiaria vigDiaria2;
        Data data = new Data();
        Data data1;

        vigDiaria1 = new VigenciaDiaria(new Data());
        CSIDebug.println("Data da vigencia = " + vigDiaria1.getData());
        CSIDebug.println("Data = " + data.toString());
        CSIDebug.println((vigDiaria1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        data1 = data.somaDias(1);
        vigDiaria1.setData(data1);
        CSIDebug.println("Data da vigencia = " + vigDiaria1.getData());
        CSIDebug.println("Data = " + data.toString());
        CSIDebug.println((vigDiaria1.dataDentroDeVigencia(data))?"Data dentro da vig\u00EAncia":"Data fora da vig\u00EAncia");

        vigDiaria1 = new VigenciaDiaria(data1);
        vigDiaria2 = new VigenciaDiaria(data1);
        try {
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigDiaria1.compareTo(vigDiaria2));
            vigDiaria1.setData(data1.somaDias(3));
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigDiaria1.compareTo(vigDiaria2));
            vigDiaria1.setData(data1.subtraiDias(5));
            CSIDebug.println("Vigencia1 compareTo Vigencia2 = " + vigDiaria1.compareTo(vigDiaria2));
        } catch (ExcecaoVigenciaInvalida e) {
            CSIDebug.println("Excecao de vig\u00EAncia inv\u00E1lida.");
        }
    }

    public void setData(Data nData)
    {
        // state bit 2: the store must be told the object changed
        if ((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        data = nData;
    }



    public void initializeContents(com.odi.GenericObject ODIpdmo)
    {
        // Index 1 matches the single entry of VigenciaDiariaClassInfo. The stored object is cast
        // back to Data.
        data = (com.fensaro.info.datas.Data) ODIpdmo.getClassField(1,myOdiClassInfoInstance );
        super.initializeContents(ODIpdmo);
    }

    public void flushContents(com.odi.GenericObject ODIpdmo)
    {
        com.odi.ClassInfo theInfoInstance = myOdiClassInfoInstance;
        ODIpdmo.setClassField(1, data, theInfoInstance );
        super.flushContents(ODIpdmo);
    }

    public void clearContents()
    {
        // Clearing drops the Data reference and then resets the inherited hash code.
        data = null;
        super.clearContents();
    }

    static com.odi.ClassInfo myOdiClassInfoInstance
    = com.odi.ClassInfo.get("com.fensaro.info.consultas.VigenciaDiaria");


    public VigenciaDiaria(com.odi.ClassInfo ci)
    {
        super( ci );
    }

}
