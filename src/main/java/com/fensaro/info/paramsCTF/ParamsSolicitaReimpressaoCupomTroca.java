/*
 * Adds cpf, numeroValeTroca and mac to ParamsTransCTF as plain fields with unchecked getters and
 * setters; as in ParamsSolicitaCreditoLC, they skip the fetch and dirty calls and are carried only
 * by Java serialization, not by the ParamsTransCTF field list.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

public class ParamsSolicitaReimpressaoCupomTroca extends ParamsTransCTF {
    private static final long serialVersionUID = 4695469211389436015L;
    private String cpf;
    private int numeroValeTroca;
    private int mac;

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public int getNumeroValeTroca() {
        return numeroValeTroca;
    }

    public void setNumeroValeTroca(int numeroValeTroca) {
        this.numeroValeTroca = numeroValeTroca;
    }

    public int getMac() {
        return mac;
    }

    public void setMac(int mac) {
        this.mac = mac;
    }

    public ParamsSolicitaReimpressaoCupomTroca() {
	}
    
    public ParamsSolicitaReimpressaoCupomTroca(int numTrans, String oper, String numDoc, int codMoeda, CSIBigDecimal valor,
            ParametrosInternosCTF paramsCTF, String cpf, int numeroValeTroca, int mac){

    	// Passes the shared transaction data to ParamsTransCTF, which also draws the hash code,
    	// before the three own fields are set.
    	super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
        this.cpf = cpf;
        this.numeroValeTroca = numeroValeTroca;
        this.mac = mac;
    }
}
