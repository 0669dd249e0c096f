/*
 * Carries an order key, chavePedido, on top of the operator data of DadosTransacaoComOperador.
 * resetAtualizaCampos uses getDeclaredFields, which lists only fields declared in this class. So
 * it calls resetAltera on chavePedido when that field is non-null, and inherited fields keep their
 * flags.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

public class DadosTransacaoAbendAcessoPedido extends DadosTransacaoComOperador {
	private com.fensaro.info.tiposGerais.DadoImpChave chavePedido;

	public DadosTransacaoAbendAcessoPedido() {

	}

	public com.fensaro.info.tiposGerais.DadoImpChave getChavePedido() {
		return chavePedido;
	}

	public void resetAtualizaCampos() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null)
					((Dado) campos[i].get(this)).resetAltera();
			}
		} catch (Exception e) {
		}
	}

	public void setChavePedido(com.fensaro.info.tiposGerais.DadoImpChave chavePedido) {
		this.chavePedido = chavePedido;
	}

}
