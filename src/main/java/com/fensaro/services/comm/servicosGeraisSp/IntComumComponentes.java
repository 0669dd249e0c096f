package com.fensaro.services.comm.servicosGeraisSp;

import com.fensaro.info.transacoes.Transacao;

import java.rmi.Remote;

/**
 * Operations shared by every SP component interface below.
 */
public interface IntComumComponentes extends Remote
{
  // Este metodo eh chamado pelos servi√ßos que necessitam criar arquivos de backup
  // que serao enderecados ao motor local.
  void geraBaseParaCopia(com.fensaro.info.tiposGerais.Chave chave, int CodOperacaoBackup, boolean isBackupInicial ) 
    throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoNaoLocal;

  /**
   * Pushes a component's status, identified by its key, to the receiver.
   */
  void recebeStatus(com.fensaro.info.tiposGerais.Chave chaveComponente,com.fensaro.info.parametrizacoes.Status  status) 
     throws java.rmi.RemoteException;

  // Recebe uma transacao operacional que sera processada assincronamente, assim que seja possivel.
  boolean recebeTransacaoOperacional(Transacao transacao) 
     throws java.rmi.RemoteException;
}
