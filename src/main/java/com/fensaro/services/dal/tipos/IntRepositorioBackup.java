/*
 * Declares repository-level backup operations with the same names as in IntCadastroBackup. Each
 * one raises CAD exceptions and the no-transaction exception. Paged reading is inherited from
 * IntRepositorioDAL.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

public interface IntRepositorioBackup extends IntRepositorioDAL
{
	public void backup(Chave chave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, 
											ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADObjetoInexistente;
	/**
	 * As the one read among these, it declares neither ExcecaoCADSemPermissaoDeEscrita nor
	 * ExcecaoCADObjetoInexistente.
	 */
	public boolean consultaBackup(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void excluiBackup(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Takes no key and declares no ExcecaoCADObjetoInexistente.
	 */
	public void limpaBackup() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
}
