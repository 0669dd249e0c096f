/*
 * Declares the storage operations for peripheral types, keyed by a long number, on top of the
 * general repository and database contracts it extends. The methods that change data declare the
 * missing-transaction exception and a write-permission exception, which lookups do not.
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

public interface RepositorioTipoPeriferico extends IntRepositorioDAL, IntBanco{
  
  public void atualiza(TipoPeriferico elemento)throws 
      ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
      ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Returns every stored peripheral type; the declared `ExcecaoCADObjetoInexistente` covers
   * lookups that find nothing.
   */
  public Collection busca() throws ExcecaoCADObjetoInexistente, 
    ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public TipoPeriferico busca(long numTP) throws ExcecaoCADFatal, 
    ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

  public boolean consulta(long numTP) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

  public void exclui(long numTP) throws 
      ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, 
      ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Adds a new peripheral type; `ExcecaoCADObjetoJaExistente` covers one that already exists.
   */
  public void inclui(TipoPeriferico parEleTipoPeriferico) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
  

}
