/*
 * Exercises Logger by hand: an appending logger in nested directories, a logger given an
 * exception, one with null path and empty parameters, and another appending logger, each writing a
 * few entries.
 */
package com.fensaro.utilities.log;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class LoggerTester {

	public static void main(String[] args) {

		Logger dirLogger = Logger.createLogger(new String[] {"fechamento",
								"loja0033"}, new String[] {"autoOperator",
								"0033"},true);
		dirLogger.log("Iniciando processo");
		dirLogger.log(new Data());
		dirLogger.log("Finalizando processo");

		Logger excpLogger = Logger.createLogger(new String[] {"excecoes" }, new String[] {"exc" });
		Exception exception = new Exception("Teste de exceção!");
		ExcecaoLocal excecaoLocal = new ExcecaoLocal("EX01", exception);
		ExcecaoNaoLocal naoLocal = new ExcecaoNaoLocal(excecaoLocal);
		excpLogger.log(naoLocal);
		excpLogger.log("Alguma mensagem\n");
		// Entries after this call, here FIM, omit the thread name.
		excpLogger.setInfoThread(false);
		excpLogger.log("FIM");

		// Null path and empty parameters resolve to the root directory and the logDefault prefix.
		Logger invalidParameterLogger = Logger.createLogger(null, new String[] {} );
		invalidParameterLogger.log("Fechamento realizado com sucesso!");
		invalidParameterLogger.log("Dia já fechado!");

		Logger appendLogger = Logger.createLogger(new String [] { "LoggerTester" }, new String [] { "primeiroTeste" },true);
		appendLogger.log("Colocou" + System.currentTimeMillis());
		
	}

}
