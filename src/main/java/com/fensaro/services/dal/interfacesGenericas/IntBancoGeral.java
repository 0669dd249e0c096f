/*
 * Declares transaction control for a data store: begin, optionally with a replica count, a nested
 * begin, commit, finish, rollback, and a way to mark the work for rollback. rollbackTransaction
 * and setRollback declare no checked exceptions. Commit and finish declare
 * ExcecaoCADNaoHaTransacaoEmAndamento, and begin declares ExcecaoCADTransacaoEmAndamento.
 */
package com.fensaro.services.dal.interfacesGenericas;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;

public interface IntBancoGeral
{
	public void beginTransaction(int numReplicas) throws ExcecaoCADTransacaoEmAndamento ,ExcecaoCADOpcaoInvalida,ExcecaoCADFatal;
	public void commitTransaction() throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
	public void rollbackTransaction();
	public void beginTransactionAninhado() throws ExcecaoCADOpcaoInvalida,ExcecaoCADFatal;
	public void finishTransaction() throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
	public void setRollback();
}
