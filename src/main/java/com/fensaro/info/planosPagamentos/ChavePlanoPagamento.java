/*
 * Key that wraps a PlanoPagamento and takes its equality and text from it; touch() evaluates that
 * text. Wrapped plans must be non-null, since toString and equals call methods on them.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;

public class ChavePlanoPagamento extends Chave {

	PlanoPagamento valor;

	@SuppressWarnings("unused")
	private ChavePlanoPagamento() {
	}

	public ChavePlanoPagamento(PlanoPagamento planoPagamento) {
		valor = planoPagamento;
	}

	public boolean equals(Object o) {

		if (o instanceof ChavePlanoPagamento)
			return (((ChavePlanoPagamento) o).valor.equals(valor));

		return false;
	}

	@Override
	public String toString() {
		return valor.toString();
	}

	@Override
	public void touch() {
		toString();
	}

}
