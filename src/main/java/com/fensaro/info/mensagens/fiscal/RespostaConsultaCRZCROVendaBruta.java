package com.fensaro.info.mensagens.fiscal;

import com.fensaro.util.CSIBigDecimal;

/**
 * Resposta da consulta do CRZ, do CRO e da venda bruta de um componente numa
 * data; os valores ficam null quando nada foi encontrado.
 */
public class RespostaConsultaCRZCROVendaBruta extends RespostaSolicitacaoFiscal {

	private Integer crz;
	private Integer cro;
	private CSIBigDecimal vendaBruta;

	public RespostaConsultaCRZCROVendaBruta(){
		super(MensagemSolicitacaoFiscal.TIPO_INFORMACAO_CRZ_CRO_VENDA_BRUTA);
	}

	public Integer getCrz() {
		return crz;
	}
	public void setCrz(Integer crz) {
		this.crz = crz;
	}
	public Integer getCro() {
		return cro;
	}
	public void setCro(Integer cro) {
		this.cro = cro;
	}
	public CSIBigDecimal getVendaBruta() {
		return vendaBruta;
	}
	public void setVendaBruta(CSIBigDecimal vendaBruta) {
		this.vendaBruta = vendaBruta;
	}
}
