/*
 * Declares the storage contract for Tecla records keyed by ChaveString: insert, update, delete,
 * lookup by key or by state, and existence checks.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/**
 * Esta interface estende a interface <code>IntRepositorioBackup</code>, que
 * permitirá a recuperação dos dados através de arquivos de backup.
 */
public interface RepositorioTecla extends IntRepositorioBackup 
{
	public abstract void atualiza(Tecla tecla)
		throws ExcecaoCADObjetoInexistente, 
				 ExcecaoCADNaoHaTransacaoEmAndamento,
				 ExcecaoCADFatal,
				 ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Unlike the keyed lookup, the full listing does not declare ExcecaoCADObjetoInexistente.
	 */
	public abstract Collection busca()
		throws ExcecaoCADNaoHaTransacaoEmAndamento, 
				 ExcecaoCADFatal;

	public abstract Tecla busca(ChaveString chaveTecla)
		throws ExcecaoCADObjetoInexistente, 
				 ExcecaoCADNaoHaTransacaoEmAndamento,
				 ExcecaoCADFatal;

  /**
   * Takes the state's key, not a Tecla key, and returns a raw Collection.
   */
  public abstract Collection buscaTeclaPorEstado(ChaveString chaveEstado)
    throws ExcecaoCADObjetoInexistente, 
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;
	
	/**
	 * Reports absence as false, since no ExcecaoCADObjetoInexistente is declared.
	 */
	public abstract boolean consulta(ChaveString chaveTecla)
		throws ExcecaoCADFatal, 
				ExcecaoCADNaoHaTransacaoEmAndamento;

	public abstract void exclui(ChaveString chaveTecla)
		throws ExcecaoCADObjetoInexistente, 
				 ExcecaoCADNaoHaTransacaoEmAndamento,
				 ExcecaoCADFatal,
				 ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * A duplicate key raises ExcecaoCADObjetoJaExistente; use atualiza to change an existing
	 * Tecla.
	 */
	public void inclui(Tecla tecla)
		throws ExcecaoCADObjetoJaExistente,
				 ExcecaoCADFatal,
				 ExcecaoCADNaoHaTransacaoEmAndamento,
				 ExcecaoCADSemPermissaoDeEscrita;
}
