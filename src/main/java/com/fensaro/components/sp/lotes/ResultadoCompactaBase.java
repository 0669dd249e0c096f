/*
 * Immutable pair of a ULG value and a batch id string, set once in the constructor.
 */
package com.fensaro.components.sp.lotes;

public class ResultadoCompactaBase{
    private long ulg;
    private String idLote;

    public ResultadoCompactaBase(long ulg, String lote){
	this.ulg = ulg;
	idLote = lote;
    }
    
    public String getIdLote(){
	return idLote;
    }

    public long getUlg(){
	return ulg;
    }
}
