/*
 * Declares a repository contract for LoginAuditoria records on top of IntRepositorioBackup, with
 * four write operations and two reads that return an int. Every write declares the CAD exceptions
 * for a fatal error, a missing transaction and no write permission, so callers must handle each of
 * them. The two reads declare only the fatal, no-transaction and general CAD errors, so callers
 * need not handle permission or existence failures from them.
 */
package com.fensaro.services.dal.interfaces.controleTentativaLogin;

import com.fensaro.info.logAuditoria.LoginAuditoria;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioLoginAuditoria extends IntRepositorioBackup {

	public void atualiza(LoginAuditoria loginAuditoria)
		throws ExcecaoCADFatal,
			   ExcecaoCADObjetoInexistente,
			   ExcecaoCADSemPermissaoDeEscrita,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoErroCAD,
			   ExcecaoObjetoJaExistente;

	/**
	 * Unlike inclui, this insert also declares ExcecaoNaoLocal and ExcecaoObjetoInexistente, so a
	 * caller switching between the two inserts must handle both extra exceptions.
	 */
	public void incluiLogAuditoria(LoginAuditoria loginAuditoria) throws ExcecaoCADObjetoJaExistente,
		ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita,
		ExcecaoErroCAD,
		ExcecaoObjetoJaExistente,
		ExcecaoNaoLocal,ExcecaoObjetoInexistente;


	/**
	 * Deletion is keyed by a login String rather than a LoginAuditoria object, and it declares
	 * ExcecaoNaoLocal, as incluiLogAuditoria does.
	 */
	public void exclui(String login)
		throws ExcecaoCADObjetoInexistente,
			   ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADSemPermissaoDeEscrita,
			   ExcecaoErroCAD,
			   ExcecaoObjetoJaExistente,
			   ExcecaoNaoLocal;


	public void inclui(LoginAuditoria login)
		throws ExcecaoCADObjetoJaExistente,
			   ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoCADSemPermissaoDeEscrita,
			   ExcecaoErroCAD,
			   ExcecaoObjetoJaExistente;


	/**
	 * Takes a login String, while getParametroNumeroTentativas below takes no argument, so that
	 * value cannot vary by login.
	 */
	public int getNumeroTentativas(String login)
		throws ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoErroCAD;


	public int getParametroNumeroTentativas()
		throws ExcecaoCADFatal,
			   ExcecaoCADNaoHaTransacaoEmAndamento,
			   ExcecaoErroCAD;



}
