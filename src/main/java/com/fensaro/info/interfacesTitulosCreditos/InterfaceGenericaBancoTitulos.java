/*
 * Transaction control for title storage: beginTransaction opens a transaction with an option code,
 * and commitTransaction or rollbackTransaction closes it.
 */
package com.fensaro.info.interfacesTitulosCreditos;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;

public interface InterfaceGenericaBancoTitulos {
	/**
	 * Declares failures for an already open transaction and for an invalid option, so each begin
	 * must be paired with exactly one commit or rollback.
	 */
	public void beginTransaction (int opcao) throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal;
	public void commitTransaction () throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public void rollbackTransaction () throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * A commit variant that takes an int session value; like the plain commit, it declares a
	 * failure when no transaction is open.
	 */
	public void commitTransaction (int txSessaoOracle) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
}
