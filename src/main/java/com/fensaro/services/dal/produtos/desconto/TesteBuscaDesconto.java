/*
 * Command-line timing check for the multi-code discount-type search. Each argument is a code, and
 * all of them go in one busca call inside a transaction. The program prints the result size and
 * the elapsed whole seconds.
 */
package com.fensaro.services.dal.produtos.desconto;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;

import java.util.Vector;

public class TesteBuscaDesconto {
	private ConcentradorCadastrosComponente concentrador;
	private CADBancoTipoDesconto banco;

	public TesteBuscaDesconto() {
		concentrador = new ConcentradorCadastrosComponente();
		try {
			banco = concentrador.getCadastroBancoTipoDesconto();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void testeBusca(String[] tiposDesconto) {
		try {
			System.out.println(">>>> inicio busca");
			banco.beginTransaction(6);
			Vector resultado = concentrador.getCadastroTipoDesconto().busca(
					tiposDesconto);

			banco.commitTransaction();

			// resultado would be null only for an empty array, which main prevents by requiring at
			// least one argument.
			System.out.println(">>>> busca ok - size: " + resultado.size());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				banco.rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		try {
			TesteBuscaDesconto teste = new TesteBuscaDesconto();

			if (args.length > 0) {
				/* Calcula tempo de execucao */
				long start = System.currentTimeMillis();

				teste.testeBusca(args);

				long time = System.currentTimeMillis() - start;
				// Integer division truncates, e.g. 1999 ms prints "tempo: 1s".
				System.out.println("tempo: " + (time / 1000) + "s");
			} else {
				// Usage line shown when no codes are supplied; no bank call is made in that case.
				System.out.println("TesteBuscaDesconto [tipo_desconto]+");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		System.exit(0);
	}

}
