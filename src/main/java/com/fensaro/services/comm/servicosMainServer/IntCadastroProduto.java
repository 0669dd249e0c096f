/*
 * Remote product lookups for RMI clients. Every method declares java.rmi.RemoteException, as RMI
 * requires, alongside the project's own communication and CAD errors. The busca methods take a
 * SessaoComponente and may report ExcecaoEventoNaoAutorizado, while consultaProduto and
 * getIdentificadorProduto take no session. Lookups keyed by a raw String code also declare
 * code-validation exceptions, which the typed CodGeral and CodAutomacao overloads do not.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroProduto extends java.rmi.Remote
{
  /**
   * Overloaded with the CodAutomacao variant at the end of the interface; Java picks between them
   * at compile time from the argument's static type.
   */
  public ProdutoEP buscaProduto(CodGeral codigo, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,
    ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    ExcecaoEventoNaoAutorizado;

  /**
   * Because the code arrives as a String, this fetch declares ExcecaoCodigoInvalido and
   * ExcecaoDigitoInvalido on top of the usual lookup errors.
   */
  public DadosProdutoEP buscaDadosProduto(String codigo, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente,
    ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    ExcecaoEventoNaoAutorizado,
    ExcecaoCodigoInvalido,
    ExcecaoDigitoInvalido;

  /**
   * Takes no session and declares ExcecaoCodigoProdutoInvalido, an invalid-code type distinct from
   * the one the other String methods use.
   */
  public String getIdentificadorProduto(String codigo)
    throws ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    ExcecaoCodigoProdutoInvalido;

  /**
   * Needs only the code and no SessaoComponente, and answers with a boolean; it shares the two
   * code-validation exceptions of buscaDadosProduto.
   */
  public boolean consultaProduto(String codigo)
    throws ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    ExcecaoCodigoInvalido,
    ExcecaoDigitoInvalido;

  /**
   * Takes the same String code and session as buscaDadosProduto plus an identificadorTransacao
   * string, returns DadoProdutoTransacao, and declares the same seven exceptions.
   */
  public DadoProdutoTransacao buscaDadoProdutoTransacao(
    String codigo,
    SessaoComponente sessao,
    String identificadorTransacao)
    throws ExcecaoObjetoInexistente,
    ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException,
    ExcecaoEventoNaoAutorizado,
    ExcecaoCodigoInvalido,
    ExcecaoDigitoInvalido;
    
    /**
     * Declares the same exception list as the CodGeral overload; a caller holding a CodAutomacao
     * value reaches this one.
     */
    public ProdutoEP buscaProduto(CodAutomacao codigo, SessaoComponente sessao)
      throws ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;
}
