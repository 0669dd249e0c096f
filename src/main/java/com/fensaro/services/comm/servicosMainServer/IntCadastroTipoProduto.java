/*
 * Remote access to product-type data keyed by a String code. It offers a session-checked fetch of
 * DadosTipoProduto, a session-free boolean check and a no-argument identifier call.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroTipoProduto extends java.rmi.Remote {



  public DadosTipoProduto buscaDadosTipoProduto(String codigo, SessaoComponente sessao) throws
      ExcecaoObjetoInexistente,
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException,
      ExcecaoEventoNaoAutorizado;

  public boolean consultaTipoProduto(String codigo) throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;
      
    /**
     * Takes no argument and returns a String, so unlike the other two methods it is not keyed by a
     * product-type code.
     */
    public String getIdentificadorTipoProduto()
    throws
      ExcecaoErroCAD,
      ExcecaoComunicacaoComServidor,
      java.rmi.RemoteException;

}
