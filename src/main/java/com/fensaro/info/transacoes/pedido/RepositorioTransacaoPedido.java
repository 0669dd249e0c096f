/*
 * Declares storage operations for TransacaoPedido records keyed by ChaveString, on top of
 * IntCadastroPersistente; every operation declares ExcecaoCADNaoHaTransacaoEmAndamento, and
 * inclui, atualiza, exclui and getIdentificador also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.transacoes.pedido;

public interface RepositorioTransacaoPedido extends com.fensaro.services.dal.tipos.IntCadastroPersistente 
{
  /**
   * Adding a record is the only operation that declares ExcecaoCADObjetoJaExistente, so callers
   * must handle an existing record only here.
   */
  public void inclui(TransacaoPedido transacaoPedido) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

  public void atualiza(TransacaoPedido transacao) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

  /**
   * Removal takes just the key rather than the transaction object and declares
   * ExcecaoCADObjetoInexistente for an absent key.
   */
  public void exclui(com.fensaro.info.tiposGerais.ChaveString chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

  public TransacaoPedido busca(com.fensaro.info.tiposGerais.ChaveString chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento, com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

  /**
   * This overload takes no key and returns a raw Collection whose element type the signature does
   * not fix; it still declares ExcecaoCADObjetoInexistente.
   */
  public java.util.Collection busca() throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * Answers with a boolean and, unlike both busca forms, declares no ExcecaoCADObjetoInexistente.
   */
  public boolean consulta(com.fensaro.info.tiposGerais.ChaveString chave) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

  /**
   * Returns a String while declaring the write-permission exception together with the fatal and
   * no-transaction ones.
   */
  public String getIdentificador() throws com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita,com.fensaro.services.dal.excecoes.ExcecaoCADFatal,com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

}
