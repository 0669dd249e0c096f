/*
 * Declares the storage contract for CategoriaFiscal records keyed by ChaveString, on top of the
 * backup repository contract. Every method can raise ExcecaoCADNaoHaTransacaoEmAndamento. The
 * writing methods atualiza, exclui and inclui also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioCategoriasFiscais extends IntRepositorioBackup {

  public abstract void atualiza(CategoriaFiscal obj)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Declares ExcecaoCADObjetoInexistente even for the full listing.
   */
  public abstract Collection busca()
      throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
      ExcecaoCADObjetoInexistente;

  /**
   * A missing key declares ExcecaoCADObjetoInexistente, unlike consulta, which answers only true
   * or false.
   */
  public abstract CategoriaFiscal busca(ChaveString chave)
      throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

  /**
   * Takes a description string and internationalization parameters and returns a plain Collection.
   */
  public abstract Collection buscaPorTipo(String descricao,ParametrosInternacionalizacao parms)
	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
		   ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract void exclui(ChaveString chave)
      throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
      ExcecaoCADSemPermissaoDeEscrita;

  public abstract String getIdentificador()
      throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * An existing key declares ExcecaoCADObjetoJaExistente rather than overwriting; atualiza is the
   * path for existing records.
   */
  public abstract void inclui(CategoriaFiscal obj)
      throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

}
