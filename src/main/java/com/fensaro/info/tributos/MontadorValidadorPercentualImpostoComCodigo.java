/*
 * Builds a PercentualImpostoComCodigo from DadosPercentualImpostoComCodigo through a lazily
 * created singleton. Inputs are checked in a fixed order: start date, code, type, then percentage.
 * Only the first missing item's error code is reported. Errors from the constructor and from the
 * date setters are rewrapped as ExcecaoDadoInvalido.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MontadorValidadorPercentualImpostoComCodigo {
	private static MontadorValidadorPercentualImpostoComCodigo myInstance;

	private MontadorValidadorPercentualImpostoComCodigo() {
	}

	public synchronized static MontadorValidadorPercentualImpostoComCodigo getMyInstance() {
		if (myInstance == null)
			myInstance = new MontadorValidadorPercentualImpostoComCodigo();
		return myInstance;
	}

	/**
	 * Error codes thrown by montaPercentualImpostoComCodigo; callers can compare against the two
	 * public ones.
	 */
	private static final String CODIGO_NAO_INFORMADO = "TB19";

	private static final String DADOS_NAO_INFORMADOS = "TB43";
	public static final String PERCENTUAL_IMPOSTO_NAO_INFORMADO = "TB45";
	public static final String TIPO_NAO_INFORMADO = "TB44";

	public PercentualImpostoComCodigo montaPercentualImpostoComCodigo(DadosPercentualImpostoComCodigo dados) throws ExcecaoDadoInvalido {
		Data dataInicioValidade = null;
		if (dados == null)
			throw new ExcecaoDadoInvalido(DADOS_NAO_INFORMADOS);
		DadoString dCodigo = dados.getCodigo();
		DadoString dTipo = dados.getTipo();
		DadoPercentualImposto dPercentual = dados.getPercentual();
		// The start date is required and checked before the other fields. Input missing both the
		// date and the code therefore fails with PI01, not TB19.
		if (dados.getDataInicioValidade() != null && dados.getDataInicioValidade().getValor() != null)
					dataInicioValidade = dados.getDataInicioValidade().getValor();		
		else
			throw new ExcecaoDadoInvalido("PI01", null, "Data de início de validade nula.");

		if (dCodigo == null || dCodigo.getValor() == null)
			throw new ExcecaoDadoInvalido(CODIGO_NAO_INFORMADO);
		if (dTipo == null || dTipo.getValor() == null)
			throw new ExcecaoDadoInvalido(TIPO_NAO_INFORMADO);
		// A zero percentage passes. Only a null holder, or a percentage that lesser places below
		// zero, fails with TB45.
		if (dPercentual == null || dPercentual.getValor().getPercentual().lesser(CSIBigDecimal.getZero()))
			throw new ExcecaoDadoInvalido(PERCENTUAL_IMPOSTO_NAO_INFORMADO);
		
		PercentualImpostoComCodigo resultado;
		
		try {
			String codigo = null;
			codigo = dCodigo.getValor();
			if (codigo.startsWith("ICMS") || codigo.startsWith("ISS")) {
				codigo = codigo.substring(1).trim();
			}
			// String, code and date errors from construction are each wrapped with the original
			// exception kept as the cause.
			resultado = new PercentualImpostoComCodigo(codigo, dTipo.getValor(), dPercentual.getValor().getPercentual());
			resultado.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
		try {
			// The last-change date is optional. A rejected one is reported without its cause.
			if (dados.getDataUltimaAlteracao() != null)
				resultado.setDataUltimaAlteracao(dados.getDataUltimaAlteracao().getValor());
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido();
		}
		
		return resultado;
	}
}
