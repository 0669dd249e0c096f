/*
 * Holds the four values of a price vigencia line (codigoAutomacao, codigoLoja, dataVigencia and
 * preco), each in a typed Dado wrapper filled by MontaDadosVigenciaPreco.
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosVigenciaPreco extends DadosGerais {

	private DadoString codigoAutomacao;
	private DadoString codigoLoja;
	private DadoData dataVigencia;
	private DadoCSIBigDecimal preco;

	public DadoString getCodigoAutomacao() {
		return codigoAutomacao;
	}

	public DadoString getCodigoLoja() {
		return codigoLoja;
	}
	
	public DadoData getDataVigencia() {
		return dataVigencia;
	}

	public DadoCSIBigDecimal getPreco() {
		return preco;
	}
	
	public void setCodigoAutomacao(DadoString codigoAutomacao) {
		this.codigoAutomacao = codigoAutomacao;
	}

	public void setCodigoLoja(DadoString codigoLoja) {
		this.codigoLoja = codigoLoja;
	}
	
	public void setDataVigencia(DadoData dataVigencia) {
		this.dataVigencia = dataVigencia;
	}

	public void setPreco(DadoCSIBigDecimal preco) {
		this.preco = preco;
	}

	/**
	 * Calls resetAltera on all four wrappers, so every setter must have been called first; a field
	 * left null, as after a line with fewer than four values, throws NullPointerException.
	 */
	public void resetAtualizaCampos() {
		codigoAutomacao.resetAltera();
		codigoLoja.resetAltera();
		dataVigencia.resetAltera();
		preco.resetAltera();
	}

}
