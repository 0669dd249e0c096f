/*
 * Holds the result of a consultation as four independent properties: two text codes and two data
 * objects from the POS components. They are set and read through plain accessors, with no
 * validation or derived state.
 */
package com.fensaro.services.gerenciadorComunicacao;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;

public class RetornoConsultaALTSA {
	
	/**
	 * All four fields start as null, so a getter returns null for any part whose setter was never
	 * called.
	 */
	private String resultadoConsulta = null;
	private String acaoPDV = null;
	private DadosClienteCrediario dadosClienteCrediario = null;
	private DadosGarantiaComplementar dadosGarantiaComplementar = null;
	
	
	public String getResultadoConsulta() {
		return resultadoConsulta;
	}
	public void setResultadoConsulta(String resultadoConsulta) {
		this.resultadoConsulta = resultadoConsulta;
	}
	public String getAcaoPDV() {
		return acaoPDV;
	}
	public void setAcaoPDV(String acaoPDV) {
		this.acaoPDV = acaoPDV;
	}
	public DadosClienteCrediario getDadosClienteCrediario() {
		return dadosClienteCrediario;
	}
	public void setDadosClienteCrediario(DadosClienteCrediario dadosClienteCrediario) {
		this.dadosClienteCrediario = dadosClienteCrediario;
	}
	public DadosGarantiaComplementar getDadosGarantiaComplementar() {
		return dadosGarantiaComplementar;
	}
	public void setDadosGarantiaComplementar(
			DadosGarantiaComplementar dadosGarantiaComplementar) {
		this.dadosGarantiaComplementar = dadosGarantiaComplementar;
	}
}
