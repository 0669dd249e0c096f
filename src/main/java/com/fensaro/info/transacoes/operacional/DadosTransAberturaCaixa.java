package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;

import java.lang.reflect.Field;

/**
 * Essa classe contem as informações de uma transação de abertura de caixa
 */
public class DadosTransAberturaCaixa extends DadosTransacaoComAutorizacao {

	private DadoCSIBigDecimal gtInicioDia;

	/**
	 * Retorna o GT do início do dia
	 * @return o GT do início do dia
	 */
	public DadoCSIBigDecimal getGtInicioDia() {
		return gtInicioDia;
	}

	public void resetAtualizaCampos() {
		try {
			// Only fields declared in the runtime class are visited; inherited Dado fields are not
			// reset here.
			Field campos[] = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// instanceof already excludes null. Any reflection failure is silently ignored,
				// leaving later fields unreset.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Permite alterar o GT do início do dia
	 * @param novoValor Novo valor do GT do início do dia
	 */
	public void setGtInicioDia(DadoCSIBigDecimal novoValor) {
		this.gtInicioDia = novoValor;
	}
}
