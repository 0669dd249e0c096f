package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.CSIBigDecimal;

/**
 * DadoOpcaoVetorProdutoValor
 */
public class DadoOpcaoVetorProdutoValor extends DadoOpcaoVetorGeral {

	private String codigoProduto;

	private CSIBigDecimal valor;

	/** 
	 * Construtor 
	*/
	public DadoOpcaoVetorProdutoValor(
		String novoProduto,
		CSIBigDecimal novoValor) {

		// Starts at zero, but the setValor call below replaces it, so a null novoValor leaves the
		// value null.
		valor = CSIBigDecimal.getZero();
		setCodigoProduto(novoProduto);
		setValor(novoValor);
	}

	/**
	 * 
	 * @return String
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * 
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}

	/**
	 * Sets the codigoProduto.
	 * @param novoProduto The codigoProduto to set
	 */
	public void setCodigoProduto(String novoProduto) {
		codigoProduto = novoProduto;
	}

	/**
	 * Sets the valor.
	 * @param novoValor The valor to set
	 */
	public void setValor(CSIBigDecimal novoValor) {
		valor = novoValor;
	}

}
