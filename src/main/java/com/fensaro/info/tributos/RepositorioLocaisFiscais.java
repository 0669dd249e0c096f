/*
 * Declares the storage contract for LocalFiscal records keyed by ChaveString, extending the backup
 * repository contract. Every method can raise ExcecaoCADNaoHaTransacaoEmAndamento. atualiza,
 * exclui, inclui and getIdentificador also declare ExcecaoCADSemPermissaoDeEscrita.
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

public interface RepositorioLocaisFiscais extends IntRepositorioBackup {

  public abstract void atualiza(LocalFiscal obj)
      throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
      ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * A missing key declares ExcecaoCADObjetoInexistente, while consulta reports presence as a
   * boolean.
   */
  public abstract LocalFiscal busca(ChaveString chave)
      throws ExcecaoCADObjetoInexistente,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

  /**
   * Differs from the next overload only by the int tipo parameter.
   */
  public abstract Collection buscaPorDescricao(String descricao,int tipo,ParametrosInternacionalizacao pIntSTR)
	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
		   ExcecaoCADNaoHaTransacaoEmAndamento;

  public abstract Collection buscaPorDescricao(String descricao,ParametrosInternacionalizacao pIntSTR)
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
   * Takes any LocalFiscal subtype, so regions such as RegiaoFiscal go through the same method.
   */
  public abstract void inclui(LocalFiscal obj)
      throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Keyless busca returning a Collection, declaring the same three exceptions as the keyed lookup.
   */
  public abstract java.util.Collection busca()
      throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
      ExcecaoCADNaoHaTransacaoEmAndamento;

}
