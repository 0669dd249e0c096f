/*
 * Carries one set of values from a balance query as private fields reached only through getters
 * and setters: contract type, invoice, installment and plan identifiers, a due date and several
 * amounts, plus a separate due date with its own minimum and total amounts. Setters store the
 * given reference as is, with no validation. Null is therefore accepted, and a Data or
 * CSIBigDecimal object passed in stays shared with the caller.
 */
package com.fensaro.info;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * 
 * Classe de agrupamento dos dados de consulta de saldo em cliente de crediário
 *
 */
public class InfoSaldosClienteCrediario implements Serializable {
    
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = 3544955467454560055L;
	
	/**
	 * The four identifiers are kept as String, so leading zeros or padding in the incoming value
	 * are preserved unchanged.
	 */
	private String tipoContrato;
	private String numFatura;
	private String numParcela;
	private String plano;
	private Data vencimento;
	/**
	 * Every amount field starts out null until its setter runs, because the class assigns no zero
	 * default.
	 */
	private CSIBigDecimal valPrestacao;
	private CSIBigDecimal valAcrescimo;
	private CSIBigDecimal valComplemento;
	private CSIBigDecimal valMinimo;
	private Data dataVencimentoNovoRotativo;
	private CSIBigDecimal valorMinFaturaNovoRotativo;
	private CSIBigDecimal valorTotalFaturaNovoRotativo;
	
    /**
     * Each accessor pair reads or writes its field directly, so a getter called before its setter
     * returns null.
     */
    public String getNumFatura() {
        return numFatura;
    }
    public void setNumFatura(String numFatura) {
        this.numFatura = numFatura;
    }
    public String getNumParcela() {
        return numParcela;
    }
    public void setNumParcela(String numParcela) {
        this.numParcela = numParcela;
    }
    public String getPlano() {
        return plano;
    }
    public void setPlano(String plano) {
        this.plano = plano;
    }
    public String getTipoContrato() {
        return tipoContrato;
    }
    public void setTipoContrato(String tipoContrato) {
        this.tipoContrato = tipoContrato;
    }
    public CSIBigDecimal getValAcrescimo() {
        return valAcrescimo;
    }
    public void setValAcrescimo(CSIBigDecimal valAcrescimo) {
        this.valAcrescimo = valAcrescimo;
    }
    public CSIBigDecimal getValComplemento() {
        return valComplemento;
    }
    public void setValComplemento(CSIBigDecimal valComplemento) {
        this.valComplemento = valComplemento;
    }
    public CSIBigDecimal getValMinimo() {
        return valMinimo;
    }
    public void setValMinimo(CSIBigDecimal valMinimo) {
        this.valMinimo = valMinimo;
    }
    public CSIBigDecimal getValPrestacao() {
        return valPrestacao;
    }
    public void setValPrestacao(CSIBigDecimal valPrestacao) {
        this.valPrestacao = valPrestacao;
    }
    public Data getVencimento() {
        return vencimento;
    }
    public void setVencimento(Data vencimento) {
        this.vencimento = vencimento;
    }
    /**
     * @return the dataVencimentoNovoRotativo
     */
    public Data getDataVencimentoNovoRotativo() {
        return dataVencimentoNovoRotativo;
    }
    /**
     * @param dataVencimentoNovoRotativo the dataVencimentoNovoRotativo to set
     */
    public void setDataVencimentoNovoRotativo(Data dataVencimentoNovoRotativo) {
        // This date is kept apart from vencimento, so setting one never changes the other.
        this.dataVencimentoNovoRotativo = dataVencimentoNovoRotativo;
    }
    /**
     * @return the valorMinFaturaNovoRotativo
     */
    public CSIBigDecimal getValorMinFaturaNovoRotativo() {
        return valorMinFaturaNovoRotativo;
    }
    /**
     * @param valorMinFaturaNovoRotativo the valorMinFaturaNovoRotativo to set
     */
    public void setValorMinFaturaNovoRotativo(CSIBigDecimal valorMinFaturaNovoRotativo) {
        // No check ties this minimum to the total, so a minimum larger than the total is stored
        // exactly as given.
        this.valorMinFaturaNovoRotativo = valorMinFaturaNovoRotativo;
    }
    /**
     * @return the valorTotalFaturaNovoRotativo
     */
    public CSIBigDecimal getValorTotalFaturaNovoRotativo() {
        return valorTotalFaturaNovoRotativo;
    }
    /**
     * @param valorTotalFaturaNovoRotativo the valorTotalFaturaNovoRotativo to set
     */
    public void setValorTotalFaturaNovoRotativo(CSIBigDecimal valorTotalFaturaNovoRotativo) {
        this.valorTotalFaturaNovoRotativo = valorTotalFaturaNovoRotativo;
    }
	
	
	
}
