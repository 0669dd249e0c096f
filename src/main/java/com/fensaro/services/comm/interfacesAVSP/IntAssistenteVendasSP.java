package com.fensaro.services.comm.interfacesAVSP;

import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.interfacesServicosGerais.IntComponenteSP;

import java.rmi.RemoteException;

/**
 * Component interface that adds sending of transactions taken from the outbound queue.
 */
public interface IntAssistenteVendasSP extends IntComponenteSP{

  /**
  Método responsável por enviar, para a CRN, uma transação do tipo operacional (FILAS DE SAÍDA)
  @param t Transacao
  @exception RemoteException Caso haja algum problema de conexão com a CRN
  @exception ExcecaoTransacaoInvalida Caso a CRN não processe a transação
  @see RemoteException
  */
  public void enviaTransacaoOperacionalFilaSaida (Transacao t) throws ExcecaoTransacaoInvalida, RemoteException, ExcecaoAcessoComunicacao;

    /**
     * Links the queue controller to this component; the order of setup in callers is component,
     * then controller, then this call.
     */
    void setControladorFila(ControleFilaSaidaAV controlador);

}
