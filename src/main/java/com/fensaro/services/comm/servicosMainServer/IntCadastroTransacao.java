/*
 * Remote access to Transacao records addressed by ChaveTransacao. getIdentificadorTransacao turns
 * a String identifier into a ChaveTransacao. The two fetches and consultaTransacao then accept
 * that key, so a caller holding only the string can obtain the key from it first.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

public interface IntCadastroTransacao extends java.rmi.Remote 
{
  public Transacao buscaTransacao(ChaveTransacao codigo, SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;

  /**
   * Has the same parameters and exceptions as buscaTransacao; the two signatures differ only in
   * name.
   */
  public Transacao buscaTransacaoSP(ChaveTransacao codigo, SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;

  public ChaveTransacao getIdentificadorTransacao(String identificadorTransacao) throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

  public boolean consultaTransacao(ChaveTransacao chave) throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;
      
  /**
   * Selects by an int type code without a session, yet declares ExcecaoEventoNaoAutorizado. The
   * raw Collection leaves the element type to the caller.
   */
  public Collection buscaTransacoesPorTipo(int tipo) throws
      ExcecaoErroCAD,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;
}
