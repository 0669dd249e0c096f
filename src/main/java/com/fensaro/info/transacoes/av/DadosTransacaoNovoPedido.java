/*
 * Adds no fields to DadosTransacaoComOperador. resetAtualizaCampos scans only fields declared in
 * this class, finds none, and so resets nothing.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

public class DadosTransacaoNovoPedido extends DadosTransacaoComOperador {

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
}
