/*
 * Remote lookup of serial-numbered product data keyed by three strings: product code, serial
 * number and manufacturer code. buscaDadosProdutoSerialNumber needs a SessaoComponente and may
 * report a missing object or an unauthorized event. consultaProdutoSerialNumber takes the same
 * three keys without a session and answers with a boolean.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroProdutoSerialNumber extends java.rmi.Remote {

  public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(
    String codigoProduto, 
    String numeroSerie,
    String codigoFabricante, 
    SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;

  public boolean consultaProdutoSerialNumber(
    String codigoProduto,
    String numeroSerie,
    String codigoFabricante)
    throws ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException;
}
