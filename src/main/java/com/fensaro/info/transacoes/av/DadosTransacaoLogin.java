/*
 * Carries a manager key, chaveGerente, and a success flag, sucesso, on top of the operator data of
 * DadosTransacaoComOperador. resetAtualizaCampos calls resetAltera on each of these two that is
 * non-null; inherited fields are not visited.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

public class DadosTransacaoLogin extends DadosTransacaoComOperador {
	private com.fensaro.info.tiposGerais.DadoImpChave chaveGerente;
	private DadoBoolean sucesso;

	public DadosTransacaoLogin() {

	}

	public com.fensaro.info.tiposGerais.DadoImpChave getChaveGerente() {
		return chaveGerente;
	}

	public DadoBoolean getSucesso() {
		return sucesso;
	}

	public void resetAtualizaCampos() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			// A null field fails instanceof and is skipped, and any exception ends the scan
			// without being reported.
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null)
					((Dado) campos[i].get(this)).resetAltera();
			}
		} catch (Exception e) {
		}
	}

	public void setChaveGerente(com.fensaro.info.tiposGerais.DadoImpChave chaveGerente) {
		this.chaveGerente = chaveGerente;
	}

	public void setSucesso(DadoBoolean sucesso) {
		this.sucesso = sucesso;
	}

}
