/*
 * Serializable holder pairing a RespostaCTF with an int codigoRecebimento and, optionally, the
 * ParamsTransCTF of the transaction, all three replaceable through setters.
 */
package com.fensaro.components.cmos;

import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;

import java.io.Serializable;

public class RespostaCTFCMOS implements Serializable
{
	private RespostaCTF respostaCTF;


	private int codigoRecebimento;
	private ParamsTransCTF paramsCTF;

	/**
	 * This constructor leaves paramsCTF null until setParamsCTF is called.
	 */
	public RespostaCTFCMOS(RespostaCTF resposta, int codigoRec)
	{
		respostaCTF = resposta;
		codigoRecebimento=codigoRec;
	}


	public int getCodigoRecebimento() {
		return codigoRecebimento;
	}

	public RespostaCTF getRespostaCTF() {
		return respostaCTF;
	}

	public void setCodigoRecebimento(int codigoRec) {
		this.codigoRecebimento=codigoRec;;
	}

	public void setRespostaCTF(RespostaCTF resposta) {
		this.respostaCTF=resposta;;
	}
    /**
     * Sets all three fields, so getParamsCTF returns the given params without a later setter call.
     */
    public RespostaCTFCMOS(RespostaCTF resposta,ParamsTransCTF params, int codigoRec)
    {
        respostaCTF = resposta;
        paramsCTF = params;
        codigoRecebimento=codigoRec;
    }
    
    public ParamsTransCTF getParamsCTF() {
		return paramsCTF;
	}
    public void setParamsCTF(ParamsTransCTF params) {
		paramsCTF = params;
	}

}
