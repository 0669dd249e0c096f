package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 Manutenção de Conf Sp Servers de forma remota
*/
public interface ManRemotaConfSpServers extends java.rmi.Remote
{
  /** Nome com que a implementação deve ser registrada para que os clientes possam acessar esta interface. */
  public static final String NOME_ACESSO_REMOTO = "manConfSpServers";

  /** Dados cadastrais */
  public ConfSpServers readConfSpServers() throws ExcecaoLocal,java.rmi.RemoteException;

  /** Dados cadastrais */
  public void writeConfSpServers(ConfSpServers confSpServers) throws ExcecaoLocal,java.rmi.RemoteException;
}
