package com.fensaro.services.dal.relacional.util.chainOfResponsibility;

import java.sql.Statement;

/**
 * Classe base dos "handlers" da corrente de processamento <i>Chain of Responsibility</i> que
 * mudam o estado do banco de dados relacional (inclusao/alteracao ou exclusao).
 * O <code>ChainOfResponsibilityEngine</code> usa o tipo de operacao para saber como executar
 * cada "handler": <code>HandlerObject2Db</code> ou <code>HandlerDeleteFromDb</code>.
 */
public abstract class HandlerChangeDBState {

	/**
	 * Retorna o tipo de operacao do "handler".
	 * 
	 * @return 0: inclusao/alteracao, 1: exclusao
	 */
	public abstract int getTipoOperacao();

	/**
	 * Fecha o statement, se houver. Um erro no fechamento e ignorado, para nao esconder o
	 * resultado ou a excecao do comando executado.
	 * 
	 * @param stmt statement a ser fechado (pode ser null)
	 */
	protected void closeStatement(Statement stmt) {

		if (stmt != null) {
			try {
				stmt.close();
			} catch (Exception e) {
			}
		}
	}
}
