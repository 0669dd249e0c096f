/*
 * Holds a button code together with a PlanoPagamento, a CSIBigDecimal valorEntrada, an
 * ObjetoEventosPlanos, a DadosSeguro and a Data for the first parcel. No button constants are
 * declared here. Every field but tipoRetorno starts null, so readers need null checks for any
 * value that was never set.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaPlanosEventos {
	
	
	private int tipoRetorno;
	
	private CSIBigDecimal valorEntrada;
	
	private PlanoPagamento plano;
	
	private ObjetoEventosPlanos objetoEventosPlanos;
	
	private DadosSeguro dadosSeguro;
	
	private Data dataPrimeiraParcela;
	
	
	/**
	 * Setters are independent; none clears or checks another, so a plan may be present without a
	 * first-parcel date or insurance data.
	 */
	public DadosSeguro getDadosSeguro() {
		return dadosSeguro;
	}

	public void setDadosSeguro(DadosSeguro seguro) {
		this.dadosSeguro = seguro;
	}

	public ObjetoEventosPlanos getObjetoEventosPlanos() {
		return objetoEventosPlanos;
	}

	public void setObjetoEventosPlanos(ObjetoEventosPlanos objetoEventosPlanos) {
		this.objetoEventosPlanos = objetoEventosPlanos;
	}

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
	
	public Data getDataPrimeiraParcela() {
		return dataPrimeiraParcela;
	}

	public void setDataPrimeiraParcela(Data dataPrimeiraParcela) {
		this.dataPrimeiraParcela = dataPrimeiraParcela;
	}
}
