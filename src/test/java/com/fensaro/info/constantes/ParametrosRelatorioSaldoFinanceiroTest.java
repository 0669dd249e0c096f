package com.fensaro.info.constantes;

import static org.junit.Assert.fail;

import org.junit.Test;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * The Saldo Financeiro and Prestacao de Contas reports read a TEF form's related offline forms from
 * parametrosRelatorioSaldoFinanceiro.properties: with the bundle there, a form without a line is
 * "not there" (the report then takes no related forms) instead of the report failing with EX17.
 */
public class ParametrosRelatorioSaldoFinanceiroTest {

	@Test
	public void formaTEFSemLinhaNaoTemRelacoes() {
		try {
			ParametrosRelatorioSaldoFinanceiro.getMapeamento(ParametrosRelatorioSaldoFinanceiro.FORMA_RECEBIMENTO_PREFIX + "99");
			fail();
		} catch (ExcecaoObjetoInexistente e) {
			// the report's own answer for a form with no relations
		}
	}
}
