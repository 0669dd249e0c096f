/*
 * Carries a product's minimum and maximum price as wrapped decimals. VigenciaPrecoProduto.getDados
 * produces this object and its conversion constructor reads it back; equality requires both prices
 * to match.
 */
package com.fensaro.info.valeTroca;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosVigenciaPrecoProduto extends DadosGerais {

	private static final long serialVersionUID = 1635570777216277148L;

	/**
	 * Package-private, so equals reads the other instance's prices directly instead of through the
	 * getters.
	 */
	DadoCSIBigDecimal precoMinimo;

	DadoCSIBigDecimal precoMaximo;

	public DadoCSIBigDecimal getPrecoMinimo() {
		return precoMinimo;
	}

	public void setPrecoMinimo(DadoCSIBigDecimal precoMinimo) {
		this.precoMinimo = precoMinimo;
	}

	public DadoCSIBigDecimal getPrecoMaximo() {
		return precoMaximo;
	}

	public void setPrecoMaximo(DadoCSIBigDecimal precoMaximo) {
		this.precoMaximo = precoMaximo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.DadosGerais#resetAtualizaCampos()
	 */
	public void resetAtualizaCampos() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.DadosGerais#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		boolean resultado = false;
		// A null argument gives false, and the same object gives true. Any other argument is cast
		// to this type, and its minimum and then its maximum are each compared with equals on the
		// argument's value.
		if (obj != null) {
			if (obj == this) {
				resultado = true;
			} else {
				DadosVigenciaPrecoProduto dados = (DadosVigenciaPrecoProduto) obj;
				if (dados.precoMinimo.equals(this.precoMinimo)
						&& dados.precoMaximo.equals(this.precoMaximo)) {
					resultado = true;
				}
			}
		}
		return resultado;
	}
}
