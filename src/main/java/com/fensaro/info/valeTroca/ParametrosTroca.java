/*
 * Plain form of the exchange-voucher parameters: a RegimeEspecial, a CSIVector of messages and
 * four int limits. The constructor that takes DadosParametrosTroca unwraps each value and rebuilds
 * the regime from its wrapped parts. getDados goes the other way, wrapping each value in a fresh
 * Dado object, and it returns a fully populated DadosParametrosTroca whatever is null here. The
 * other constructors either leave everything at defaults or set all fields through the setters.
 */
package com.fensaro.info.valeTroca;

import com.fensaro.info.datas.Data;
import com.fensaro.info.regimeEspecial.DadosRegimeEspecial;
import com.fensaro.info.regimeEspecial.RegimeEspecial;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.io.Serializable;
import java.util.Vector;

public class ParametrosTroca implements IntDados, Serializable {

	private static final long serialVersionUID = -3417500115647009008L;

	private RegimeEspecial regimeEspecial;
	private CSIVector mensagensValeTroca;
	private int qtdMaxDiasTroca;
	private int numMaxTrocasClientePeriodo;
	private int numDiasCicloTroca;
	private int numDiasConsultaValeTroca;

	public ParametrosTroca() {
		super();

	}

	/**
	 * Assigns through the setters in declaration order; the regime and message references are
	 * stored as given.
	 */
	public ParametrosTroca(RegimeEspecial regime, CSIVector mensagens,
			int qtdMaxDiasTroca, int numMaxTrocasClientePeriodo,
			int numDiasCicloTroca, int numDiasConsultaValeTroca) {

		super();
		setRegimeEspecial(regime);
		setMensagensValeTroca(mensagens);
		setQtdMaxDiasTroca(qtdMaxDiasTroca);
		setNumMaxTrocasClientePeriodo(numMaxTrocasClientePeriodo);
		setNumDiasCicloTroca(numDiasCicloTroca);
		setNumDiasConsultaValeTroca(numDiasConsultaValeTroca);

	}

	/**
	 * Each getValor here may throw ExcecaoLocal. The error code is then only printed, so fields
	 * assigned before the failure keep their values and the rest stay at their defaults (null or
	 * 0).
	 */
	public ParametrosTroca(DadosParametrosTroca dados) {

		super();
		try {

			RegimeEspecial regEsp = null;

			// The regime is rebuilt only when the wrapped one exists; otherwise regimeEspecial
			// ends up null.
			if (dados.getRegimeEspecial() != null) {

				String codigoRegime = dados.getRegimeEspecial().getCodigo()
						.getValor();
				String loja = dados.getRegimeEspecial().getLoja().getValor();
				Data inicioValidade = dados.getRegimeEspecial()
						.getInicioValidade().getValor();
				// The end date is optional, so it stays null when the wrapped regime has none.
				Data fimValidade = null;
				if (dados.getRegimeEspecial().getFimValidade() != null) {
					fimValidade = dados.getRegimeEspecial().getFimValidade()
							.getValor();
				}
				String desabilitado = dados.getRegimeEspecial()
						.getDesabilitado().getValor();
				regEsp = new RegimeEspecial(0L, codigoRegime, loja,
						inicioValidade, fimValidade, desabilitado);

			}
			// Assigned only after the regime is fully built, so a failure while reading its parts
			// leaves this field null.
			regimeEspecial = regEsp;

			CSIVector msgsTrc = null;

			// Without wrapped messages the field stays null; with them, a new CSIVector is built
			// from the wrapped vector's value.
			if (dados.getMensagensValeTroca() != null) {
				msgsTrc = new CSIVector(dados.getMensagensValeTroca()
						.getValor());
			}

			mensagensValeTroca = msgsTrc;

			// These four reads have no null check, so the wrapped object must carry all four
			// integer settings.
			qtdMaxDiasTroca = dados.getQtdMaxDiasTroca().getValor();
			numMaxTrocasClientePeriodo = dados.getNumMaxTrocasClientePeriodo()
					.getValor();
			numDiasCicloTroca = dados.getNumDiasCicloTroca().getValor();
			numDiasConsultaValeTroca = dados.getNumDiasConsultaValeTroca()
					.getValor();

		} catch (ExcecaoLocal erro) {

			CSIDebug.println("ParametrosTroca :: erro ParametrosTroca() :: "
					+ erro.getCodigo());
		}
	}

	/**
	 * @see com.fensaro.info.tiposGerais.IntDados#getDados()
	 */
	public DadosGerais getDados() {

		// A wrapper is always created for the regime, and it stays empty when regimeEspecial is
		// null; the caller therefore gets a non-null regime either way.
		DadosParametrosTroca dados = new DadosParametrosTroca();

		DadosRegimeEspecial regime = new DadosRegimeEspecial();

		if (regimeEspecial != null) {

			DadoString codigoRegime = new DadoString();
			codigoRegime.setValor(regimeEspecial.getCodigo());
			regime.setCodigo(codigoRegime);

			DadoString loja = new DadoString();
			loja.setValor(regimeEspecial.getLoja());
			regime.setLoja(loja);

			DadoData dtIniVal = new DadoData();
			dtIniVal.setValor(regimeEspecial.getInicioValidade());
			regime.setInicioValidade(dtIniVal);

			// With no end date the wrapped regime receives null here rather than an empty
			// DadoData.
			DadoData dtFimVal = null;
			if (regimeEspecial.getFimValidade() != null) {
				dtFimVal = new DadoData();
				dtFimVal.setValor(regimeEspecial.getFimValidade());
			}
			regime.setFimValidade(dtFimVal);

			DadoString desabilitado = new DadoString();
			desabilitado.setDescricao(regimeEspecial.getDesabilitado());
			regime.setDesabilitado(desabilitado);
		}

		dados.setRegimeEspecial(regime);

		DadoVetor mensagens = new DadoVetor();

		if (mensagensValeTroca != null) {
			// The wrapped form gets a new Vector holding the same elements, so it does not share
			// the CSIVector instance itself.
			mensagens.setValor(new Vector<>(mensagensValeTroca));
		}

		dados.setMensagensValeTroca(mensagens);

		DadoInt qtdMaxDiasTrc = new DadoInt();
		qtdMaxDiasTrc.setValor(qtdMaxDiasTroca);

		dados.setQtdMaxDiasTroca(qtdMaxDiasTrc);

		DadoInt numMaxTrcCltPrd = new DadoInt();
		numMaxTrcCltPrd.setValor(numMaxTrocasClientePeriodo);
		dados.setNumMaxTrocasClientePeriodo(numMaxTrcCltPrd);

		DadoInt numDiasCclTrc = new DadoInt();
		numDiasCclTrc.setValor(numDiasCicloTroca);
		dados.setNumDiasCicloTroca(numDiasCclTrc);

		// The local name hides the field, so the field has to be read through this.
		DadoInt numDiasConsultaValeTroca = new DadoInt();
		numDiasConsultaValeTroca.setValor(this.numDiasConsultaValeTroca);
		dados.setNumDiasConsultaValeTroca(numDiasConsultaValeTroca);

		return dados;
	}

	/**
	 * @return the regimeEspecial
	 */
	public RegimeEspecial getRegimeEspecial() {
		return regimeEspecial;
	}

	/**
	 * @param regimeEspecial
	 *            the regimeEspecial to set
	 */
	public void setRegimeEspecial(RegimeEspecial regimeEspecial) {
		this.regimeEspecial = regimeEspecial;
	}

	/**
	 * @return the mensagensValeTroca
	 */
	public CSIVector getMensagensValeTroca() {
		return mensagensValeTroca;
	}

	/**
	 * @param mensagens
	 *            the mensagensValeTroca to set
	 */
	public void setMensagensValeTroca(CSIVector mensagens) {
		// Stores the reference as given, and the conversion constructor likewise builds a new
		// CSIVector instead of reusing the wrapped one.
		mensagensValeTroca = mensagens;
	}

	/**
	 * @return the qtdMaxDiasTroca
	 */
	public int getQtdMaxDiasTroca() {
		return qtdMaxDiasTroca;
	}

	/**
	 * @param qtdMaxDiasTroca
	 *            the qtdMaxDiasTroca to set
	 */
	public void setQtdMaxDiasTroca(int qtdMaxDiasTroca) {
		this.qtdMaxDiasTroca = qtdMaxDiasTroca;
	}

	public int getNumMaxTrocasClientePeriodo() {
		return numMaxTrocasClientePeriodo;
	}

	public void setNumMaxTrocasClientePeriodo(int numMaxTrocasClientePeriodo) {
		this.numMaxTrocasClientePeriodo = numMaxTrocasClientePeriodo;
	}

	public int getNumDiasCicloTroca() {
		return numDiasCicloTroca;
	}

	public void setNumDiasCicloTroca(int numDiasCicloTroca) {
		this.numDiasCicloTroca = numDiasCicloTroca;
	}

	public int getNumDiasConsultaValeTroca() {
		return numDiasConsultaValeTroca;
	}

	public void setNumDiasConsultaValeTroca(int numDiasConsultaValeTroca) {
		this.numDiasConsultaValeTroca = numDiasConsultaValeTroca;
	}

}
