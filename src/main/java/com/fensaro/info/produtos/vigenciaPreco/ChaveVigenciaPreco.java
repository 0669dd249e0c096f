/*
 * Key for a price vigencia record made of three parts: codigoAutomacao, codigoLoja and
 * dataVigencia. The parts are fixed at construction, and the class has only getters. Two keys are
 * equal when all three parts are equal, and toString joins the parts with no separator.
 */
package com.fensaro.info.produtos.vigenciaPreco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;

public class ChaveVigenciaPreco extends Chave {

	private String codigoAutomacao;
	private String codigoLoja;
	private Data dataVigencia;

	
	/**
	 * Construtor simples que preenche os campos da Chave
	 * 
	 * @param codigoAutomacao
	 *            codigo de automacao do produto
	 * @param codigoLoja
	 *            codigo da loja
	 * @param dataVigencia
	 *            data de vigencia do preco
	 */
	public ChaveVigenciaPreco(String codigoAutomacao, String codigoLoja, Data dataVigencia) {
		this.codigoAutomacao = codigoAutomacao;
		this.codigoLoja = codigoLoja;
		this.dataVigencia = dataVigencia;
	}

	public String getCodigoAutomacao() {
		return codigoAutomacao;
	}
	public String getCodigoLoja() {
		return codigoLoja;
	}
	public Data getDataVigencia() {
		return dataVigencia;
	}
	
	
	public boolean equals(Object objetoParam) {

		boolean ret = false;

		if (objetoParam instanceof ChaveVigenciaPreco) {

			ChaveVigenciaPreco oChavePedidoParam = (ChaveVigenciaPreco) objetoParam;

			// Comparando os campos da chave
			String codigoAutomacao = oChavePedidoParam.getCodigoAutomacao();
			String codigoLoja = oChavePedidoParam.getCodigoLoja();
			Data dataVigencia = oChavePedidoParam.getDataVigencia();
			
			String codigoAutomacaoObjeto = getCodigoAutomacao();
			String codigoLojaObjeto = getCodigoLoja();
			Data dataVigenciaObjeto = getDataVigencia();

			// Dereferences this key's own fields, so all three must be non-null; a null argument
			// or one of another class yields false.
			ret = (codigoAutomacaoObjeto.equals(codigoAutomacao) && 
					codigoLojaObjeto.equals(codigoLoja) && 
					dataVigenciaObjeto.equals(dataVigencia));
		}

		return ret;
	}

	public String toString() {

		String codigoAutomacao = getCodigoAutomacao();
		String codigoLoja = getCodigoLoja();
		Data dataVigencia = getDataVigencia();
		
		// No separator is added: codes "12345" and "0001" give "123450001" followed by the date's
		// text, so different splits of the same characters produce the same string.
		return new StringBuffer()
			.append(codigoAutomacao)
			.append(codigoLoja)
			.append(dataVigencia)
			.toString();

	}

	public void touch() {

		// Only calls the three getters and discards the results; no state changes.
		getCodigoAutomacao();
		getCodigoLoja();
		getDataVigencia();
		
	}

}
