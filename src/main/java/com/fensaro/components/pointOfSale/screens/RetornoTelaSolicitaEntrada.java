/*
 * Holds a button code, a CSIBigDecimal valorEntrada and a PlanoPagamento. The two objects start
 * null and tipoRetorno starts 0, and the setters store any value without checks.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaSolicitaEntrada {
	
	private int tipoRetorno;
	
	private CSIBigDecimal valorEntrada;
	
	private PlanoPagamento plano;

	public PlanoPagamento getPlano() {
		return plano;
	}

	public void setPlano(PlanoPagamento plano) {
		this.plano = plano;
	}

	public CSIBigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(CSIBigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
}
