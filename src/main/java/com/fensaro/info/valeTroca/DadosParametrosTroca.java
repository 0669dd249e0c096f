/*
 * Holds the exchange-voucher parameters in wrapped form: a special-regime record, a vector of
 * messages and four integer settings, each kept in its own Dado object. ParametrosTroca builds
 * this object in getDados and reads it back in its conversion constructor, so both sides must
 * agree on every field. Each field has a plain getter and setter, and equality is decided field by
 * field through the wrapped objects' own equals.
 */
package com.fensaro.info.valeTroca;

import com.fensaro.info.regimeEspecial.DadosRegimeEspecial;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosParametrosTroca extends DadosGerais {

	private static final long serialVersionUID = 632248162487462726L;
	/**
	 * ParametrosTroca.getDados sets this to a new DadosRegimeEspecial even when it has no regime,
	 * so after that conversion the field is never null, though its inner values may be unset.
	 */
	private DadosRegimeEspecial regimeEspecial;
	/**
	 * getDados always supplies a DadoVetor here; its value is left unset when there are no
	 * messages.
	 */
	private DadoVetor mensagensValeTroca;
	private DadoInt qtdMaxDiasTroca;
	private DadoInt numMaxTrocasClientePeriodo;
	private DadoInt numDiasCicloTroca;
	private DadoInt numDiasConsultaValeTroca;

	/**
	 * @return the regimeEspecial
	 */
	public DadosRegimeEspecial getRegimeEspecial() {
		return regimeEspecial;
	}

	/**
	 * @param regimeEspecial
	 *            the regimeEspecial to set
	 */
	public void setRegimeEspecial(DadosRegimeEspecial regimeEspecial) {
		this.regimeEspecial = regimeEspecial;
	}

	/**
	 * @return the mensagensValeTroca
	 */
	public DadoVetor getMensagensValeTroca() {
		return mensagensValeTroca;
	}

	/**
	 * @param mensagensValeTroca
	 *            the mensagensValeTroca to set
	 */
	public void setMensagensValeTroca(DadoVetor mensagensValeTroca) {
		this.mensagensValeTroca = mensagensValeTroca;
	}

	/**
	 * @return the qtdMaxDiasTroca
	 */
	public DadoInt getQtdMaxDiasTroca() {
		return qtdMaxDiasTroca;
	}

	/**
	 * @param qtdMaxDiasTroca
	 *            the qtdMaxDiasTroca to set
	 */
	public void setQtdMaxDiasTroca(DadoInt qtdMaxDiasTroca) {
		this.qtdMaxDiasTroca = qtdMaxDiasTroca;
	}

	public DadoInt getNumMaxTrocasClientePeriodo() {
		return numMaxTrocasClientePeriodo;
	}

	public void setNumMaxTrocasClientePeriodo(
			DadoInt numMaxTrocasClientePeriodo) {
		this.numMaxTrocasClientePeriodo = numMaxTrocasClientePeriodo;
	}

	public DadoInt getNumDiasCicloTroca() {
		return numDiasCicloTroca;
	}

	public void setNumDiasCicloTroca(DadoInt numDiasCicloTroca) {
		this.numDiasCicloTroca = numDiasCicloTroca;
	}

	public DadoInt getNumDiasConsultaValeTroca() {
		return numDiasConsultaValeTroca;
	}

	public void setNumDiasConsultaValeTroca(DadoInt numDiasConsultaValeTroca) {
		this.numDiasConsultaValeTroca = numDiasConsultaValeTroca;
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
		// If the argument is this same object, the result is true. Otherwise the argument is cast
		// to this type and its values are compared in order, stopping at the first mismatch.
		boolean resultado = false;
		// A null argument leaves the result false.
		if (obj != null) {
			if (obj == this) {
				resultado = true;
			} else {
				DadosParametrosTroca dados = (DadosParametrosTroca) obj;
				// Each check calls equals on the argument's value and passes this object's value,
				// so the argument's wrapped fields are the ones dereferenced.
				if (dados.getRegimeEspecial().equals(this.getRegimeEspecial())
						&& dados.getMensagensValeTroca().equals(
								this.getMensagensValeTroca())
						&& dados.getQtdMaxDiasTroca().equals(qtdMaxDiasTroca)
						&& dados.getNumDiasCicloTroca().equals(
								this.numDiasCicloTroca)
						&& dados.getNumMaxTrocasClientePeriodo().equals(
								this.numMaxTrocasClientePeriodo)) {
					resultado = true;
				}
			}
		}
		return resultado;
	}
}
