/*
 * Plain form of a product's minimum and maximum price, convertible to and from
 * DadosVigenciaPrecoProduto. The constructor that takes the wrapped form unwraps each
 * DadoCSIBigDecimal, and getDados wraps each price in a new one. The other two constructors leave
 * both prices null or store the given references.
 */
package com.fensaro.info.valeTroca;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class VigenciaPrecoProduto implements IntDados, Serializable {

	private static final long serialVersionUID = -9021677870153065498L;

	private CSIBigDecimal precoMinimo;

	private CSIBigDecimal precoMaximo;

	public VigenciaPrecoProduto() {
		super();

	}

	/**
	 * Stores both references as given, without checking that the minimum is not above the maximum.
	 */
	public VigenciaPrecoProduto(CSIBigDecimal prcMin, CSIBigDecimal prcMax) {

		super();
		this.precoMinimo = prcMin;
		this.precoMaximo = prcMax;

	}

	/**
	 * getValor is called directly on both wrapped prices, so the argument must carry both of them.
	 */
	public VigenciaPrecoProduto(DadosVigenciaPrecoProduto dados) {

		super();
		this.precoMinimo = dados.getPrecoMinimo().getValor();
		this.precoMaximo = dados.getPrecoMaximo().getValor();
	}

	/**
	 * @return the precoMinimo
	 */
	public CSIBigDecimal getPrecoMinimo() {
		return precoMinimo;
	}

	/**
	 * @param precoMinimo
	 *            the precoMinimo to set
	 */
	public void setPrecoMinimo(CSIBigDecimal precoMinimo) {
		this.precoMinimo = precoMinimo;
	}

	/**
	 * @return the precoMaximo
	 */
	public CSIBigDecimal getPrecoMaximo() {
		return precoMaximo;
	}

	/**
	 * @param precoMaximo
	 *            the precoMaximo to set
	 */
	public void setPrecoMaximo(CSIBigDecimal precoMaximo) {
		this.precoMaximo = precoMaximo;
	}

	/**
	 * @see com.fensaro.info.tiposGerais.IntDados#getDados()
	 */
	public DadosGerais getDados() {
		// Both wrappers are always created, even when a price is null, so the result's getters
		// return a wrapper whose value may be null.
		DadosVigenciaPrecoProduto dados = new DadosVigenciaPrecoProduto();

		DadoCSIBigDecimal dadoPrecoMinimo = new DadoCSIBigDecimal();
		dadoPrecoMinimo.setValor(precoMinimo);
		dados.setPrecoMinimo(dadoPrecoMinimo);

		DadoCSIBigDecimal dadoPrecoMaximo = new DadoCSIBigDecimal();
		dadoPrecoMaximo.setValor(precoMaximo);
		dados.setPrecoMaximo(dadoPrecoMaximo);

		return dados;

	}

}
