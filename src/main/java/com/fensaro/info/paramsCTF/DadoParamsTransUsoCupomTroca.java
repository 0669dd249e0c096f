/*
 * Holds the inputs of one transaction as wrapped values (DadoString, DadoData, DadoLong), on top
 * of the common fields inherited from DadoParamsTransCTF. Every accessor reads or assigns its
 * field directly. There is no store fetch, no dirty marking and no setAltera call, so nothing here
 * records that a value changed.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadoParamsTransUsoCupomTroca extends DadoParamsTransCTF
{

	private static final long serialVersionUID = -6439448409801332880L;
    
    /**
     * All fields start null and stay null until their setter runs. Getters hand back exactly what
     * was stored, null included, with no defaults or checks.
     */
    private DadoString cpf;
    private DadoData dataNascimentoCliente;
    private DadoString mac;
    private DadoData dataCodigoBarras;
    
    private DadoLong numValeTroca;
    private DadoString operador;
    private DadoString operadorAutorizacao;
    
    private DadoLong nsuSensibilizacao;
    
    
	/**
	 * The getter for nsuSensibilizacao is named getNsuSensibilicao, while its setter is
	 * setNsuSensibilizacao. Callers must use these exact names.
	 */
	public DadoLong getNsuSensibilicao() {
		return nsuSensibilizacao;
	}
	public void setNsuSensibilizacao(DadoLong nsuSensibilizacao) {
		this.nsuSensibilizacao = nsuSensibilizacao;
	}
	public DadoString getCpf() {
		return cpf;
	}
	public void setCpf(DadoString cpf) {
		this.cpf = cpf;
	}
	public DadoData getDataNascimentoCliente() {
		return dataNascimentoCliente;
	}
	public void setDataNascimentoCliente(DadoData dataNascimentoCliente) {
		this.dataNascimentoCliente = dataNascimentoCliente;
	}
	public DadoString getMac() {
		return mac;
	}
	public void setMac(DadoString mac) {
		this.mac = mac;
	}
	public DadoData getDataCodigoBarras() {
		return dataCodigoBarras;
	}
	public void setDataCodigoBarras(DadoData dataCodigoBarras) {
		this.dataCodigoBarras = dataCodigoBarras;
	}
	public DadoLong getNumValeTroca() {
		return numValeTroca;
	}
	public void setNumValeTroca(DadoLong numValeTroca) {
		this.numValeTroca = numValeTroca;
	}
	public DadoString getOperador() {
		return operador;
	}
	public void setOperador(DadoString operador) {
		this.operador = operador;
	}
	public DadoString getOperadorAutorizacao() {
		return operadorAutorizacao;
	}
	public void setOperadorAutorizacao(DadoString operadorAutorizacao) {
		this.operadorAutorizacao = operadorAutorizacao;
	}
	
	
   
}
