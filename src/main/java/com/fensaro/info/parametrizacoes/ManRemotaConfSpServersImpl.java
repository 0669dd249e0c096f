/*
 * RMI server object that passes reads and writes of ConfSpServers straight to the
 * TemplateConfSpServersLocal instance obtained when it is constructed.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

import java.rmi.server.UnicastRemoteObject;

/**
 Manutenção de Conf Sp Servers de forma remota
*/
public class ManRemotaConfSpServersImpl extends UnicastRemoteObject implements ManRemotaConfSpServers
{
  public ManRemotaConfSpServersImpl() throws java.rmi.RemoteException
  {
    // UnicastRemoteObject's constructor exports this object, which is why it can throw
    // RemoteException.
    super();
  }

  private TemplateConfSpServersLocal templateLocal = TemplateConfSpServersLocal.getMyInstance();

  /** Dados cadastrais */
  public ConfSpServers readConfSpServers() throws ExcecaoLocal
  {
    return templateLocal.readConfSpServers();
  }

  /** Dados cadastrais */
  public void writeConfSpServers(ConfSpServers confSpServers) throws ExcecaoLocal
  {
    templateLocal.writeConfSpServers(confSpServers);
  }
}
