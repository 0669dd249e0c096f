/*
 * Declares the storage operations for EstadoPDV objects keyed by ChaveString, on top of the backup
 * contract inherited from IntRepositorioBackup. Every method declares ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento, and the three writing methods also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioEstadosPDV extends IntRepositorioBackup {

  public void atualiza(EstadoPDV estado) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public EstadoPDV busca(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

  /**
   * Reports presence as a boolean and, unlike busca, declares no ExcecaoCADObjetoInexistente, so
   * it can test a key before fetching it.
   */
  public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public void exclui(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  public void inclui(EstadoPDV estado) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
