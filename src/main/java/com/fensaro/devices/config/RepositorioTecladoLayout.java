/*
 * Declares the store operations for TecladoLayout records, keyed by name, on top of the generic
 * DAL and database interfaces. Each method declares the DAL exceptions it can raise, among them
 * one for calling without a transaction in progress.
 */
package com.fensaro.devices.config;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.dal.tipos.IntRepositorioDAL;

import java.util.Collection;

public interface RepositorioTecladoLayout
	extends IntRepositorioDAL, IntBanco
{
	
	public abstract void atualiza(TecladoLayout tecladoLayout)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	
	public abstract Collection busca()
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Looks up one layout by name and declares ExcecaoCADObjetoInexistente.
	 */
	public abstract TecladoLayout busca(String nome)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;
	
	public abstract Collection buscaPorTipoTeclado(String nome)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Returns a boolean and, unlike busca(String), does not declare ExcecaoCADObjetoInexistente.
	 */
	public abstract boolean consulta(String nome)
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public abstract void exclui(String nome)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Only inclui declares ExcecaoCADObjetoJaExistente; atualiza, exclui and inclui are the only
	 * methods that declare ExcecaoCADSemPermissaoDeEscrita.
	 */
	public abstract void inclui(TecladoLayout tecladoLayout)
		throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
