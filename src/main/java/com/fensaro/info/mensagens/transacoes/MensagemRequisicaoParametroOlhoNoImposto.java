/*
 * Requests tax-display parameters for a PDV's state and date, reusing the transaction search
 * message without ever setting its key.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemRequisicaoParametroOlhoNoImposto extends MensagemBuscaTransacao
{

	private static final long serialVersionUID = 1L;
	
	public MensagemRequisicaoParametroOlhoNoImposto(){
		
	}
	
	private String ufPDV = "";	
	private Data dtPDV = null;
	
	
	public String getUfPDV() {
		return ufPDV;
	}

	public void setUfPDV(String ufPDV) {
		this.ufPDV = ufPDV;
	}

	
	public Data getDtPDV() {
		return dtPDV;
	}

	public void setDtPDV(Data dtPDV) {
		this.dtPDV = dtPDV;
	}

	/**
	 * Assigns the fields directly, without setters; the empty-string and null initializers still
	 * run first and are then replaced by the given values, null included.
	 */
	public MensagemRequisicaoParametroOlhoNoImposto(String ufPDV, Data dtPDV) throws ExcecaoDadoInvalido{
		this.ufPDV = ufPDV;
		this.dtPDV = dtPDV;
	}

	
	
	
}
