/*
 * Holds the inputs of one credit transaction as wrapped values over DadoParamsTransCTF. These
 * cover a list identifier, the order, store, point of sale, date, seller, NSU and the credited
 * amount. All accessors are plain field reads and writes. Unlike DadoParamsTransValePresente,
 * there is no store fetch, no dirty marking and no setAltera call, so a change is not flagged
 * anywhere by this class.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadoParamsTransVendaCreditoLC extends DadoParamsTransCTF
{

	private static final long serialVersionUID = -6439449409801332880L;
    
    /**
     * Every field starts null. Getters return whatever the last setter stored, null included, and
     * nothing here validates the CPF, the names or the amount.
     */
    private DadoLong numIdentListaCasamento;
    private DadoLong numPedido;
    private DadoString numCpfResponsavelLista;
    private DadoString nomeResponsavelLista;
    private DadoString nomeConvidado;
    /**
     * Store and point-of-sale numbers are kept as strings, so values with leading zeros pass
     * through unchanged.
     */
    private DadoString numLoja;
    private DadoString numPDV;
    private DadoData dataTransacao;
    private DadoString codVendedor;
    private DadoLong nsuTransacao;
    /**
     * The credited amount is kept as DadoCSIBigDecimal. No rounding or sign check happens in this
     * class, so the value is stored just as the caller wrapped it.
     */
    private DadoCSIBigDecimal valorCreditoLC;
   
    
	public DadoLong getNumIdentListaCasamento() {
		return numIdentListaCasamento;
	}
	public void setNumIdentListaCasamento(DadoLong numIdentListaCasamento) {
		this.numIdentListaCasamento = numIdentListaCasamento;
	}
	public DadoLong getNumPedido() {
		return numPedido;
	}
	public void setNumPedido(DadoLong numPedido) {
		this.numPedido = numPedido;
	}
	public DadoString getNumCpfResponsavelLista() {
		return numCpfResponsavelLista;
	}
	public void setNumCpfResponsavelLista(DadoString numCpfResponsavelLista) {
		this.numCpfResponsavelLista = numCpfResponsavelLista;
	}
	public DadoString getNomeResponsavelLista() {
		return nomeResponsavelLista;
	}
	public void setNomeResponsavelLista(DadoString nomeResponsavelLista) {
		this.nomeResponsavelLista = nomeResponsavelLista;
	}
	public DadoString getNomeConvidado() {
		return nomeConvidado;
	}
	public void setNomeConvidado(DadoString nomeConvidado) {
		this.nomeConvidado = nomeConvidado;
	}
	public DadoString getNumLoja() {
		return numLoja;
	}
	public void setNumLoja(DadoString numLoja) {
		this.numLoja = numLoja;
	}
	public DadoString getNumPDV() {
		return numPDV;
	}
	public void setNumPDV(DadoString numPDV) {
		this.numPDV = numPDV;
	}
	public DadoData getDataTransacao() {
		return dataTransacao;
	}
	public void setDataTransacao(DadoData dataTransacao) {
		this.dataTransacao = dataTransacao;
	}
	public DadoString getCodVendedor() {
		return codVendedor;
	}
	public void setCodVendedor(DadoString codVendedor) {
		this.codVendedor = codVendedor;
	}
	public DadoLong getNsuTransacao() {
		return nsuTransacao;
	}
	public void setNsuTransacao(DadoLong nsuTransacao) {
		this.nsuTransacao = nsuTransacao;
	}
	public DadoCSIBigDecimal getValorCreditoLC() {
		return valorCreditoLC;
	}
	public void setValorCreditoLC(DadoCSIBigDecimal valorCreditoLC) {
		this.valorCreditoLC = valorCreditoLC;
	}
}
