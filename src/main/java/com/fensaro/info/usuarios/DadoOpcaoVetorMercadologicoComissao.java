/*
 * Pairs a commission percentage with a merchandise code. The code also serves as the lookup key.
 * Unlike its neighbours, this class has no fetch or dirty calls, so its accessors read and write
 * the fields directly.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class DadoOpcaoVetorMercadologicoComissao extends DadoOpcaoVetorGeral {
    /**
     * Starts at zero, but the only constructor shown replaces it right away.
     */
    private CSIBigDecimal percentualComissao = CSIBigDecimal.getZero();

    private String codigoMercadologico;

    public DadoOpcaoVetorMercadologicoComissao(
	    CSIBigDecimal nPercentualComissao, String nCodigoMercadologico) {
	super();
	// setPercentualComissao calls setScale on its argument, so a null percentage throws
	// NullPointerException here.
	setPercentualComissao(nPercentualComissao);
	setCodigoMercadologico(nCodigoMercadologico);
    }

    /**
     * Builds a new ChaveString from the code on every call, so the key always follows the current
     * code.
     */
    public Chave getChave() {
	return new ChaveString(getCodigoMercadologico());
    }

    public String getChaveString() {
	return getChave().toString();
    }

    public String getCodigoMercadologico() {
	return codigoMercadologico;
    }

    public CSIBigDecimal getPercentualComissao() {
	return percentualComissao;
    }

    public void setCodigoMercadologico(String novoValor) {
	this.codigoMercadologico = novoValor;
    }

    public void setPercentualComissao(CSIBigDecimal novoValor) {
	novoValor.setScale(2, BigDecimal.ROUND_HALF_UP);
	this.percentualComissao = novoValor;
    }
}
