/*
 * Manual driver for the logger. It gets the singleton, which also starts the flush thread, and
 * records two successful credit-analysis queries. It then sleeps for 50 s, and records one more
 * success and one failure.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class TesteMonConsulta {

	public TesteMonConsulta() {
	}

	public static void main(String[] args) {
		System.out.println("******************* VOU INSTANCIAR LOGGER");
		LoggerConsultasOnLinePDV logger = LoggerConsultasOnLinePDV.getMyInstance();
		System.out.println("******************* LOGGER INSTANCIADO");
		try {
			System.out.println("******************* REGISTRANDO ANALISE CREDITO OK 1");
			logger.registraAnaliseCredito(null);
			System.out.println("******************* REGISTRANDO ANALISE CREDITO OK 2");
			logger.registraAnaliseCredito(null);
			System.out.println("******************* DORMI");
			// With the default 30000 ms interval, one flush runs during this sleep, so the first
			// two successes are reported and reset before the third is counted.
			Thread.sleep(50000);
			System.out.println("******************* ACORDEI");
			System.out.println("******************* REGISTRANDO ANALISE CREDITO OK 3");
			logger.registraAnaliseCredito(null);
			ExcecaoDadoInvalido edi = new ExcecaoDadoInvalido("DADO INVALIDO NA CONSULTA ON LINE");
			System.out.println("******************* REGISTRANDO ANALISE CREDITO COM ERRO 1");
			logger.registraAnaliseCredito(edi);
			System.out.println("******************* FIM REGISTROS");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
