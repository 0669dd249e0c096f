/*
 * Remote contract whose two calls return customer-registration and issued NF transactions as
 * Strings, on top of the customer services.
 */
package com.fensaro.services.comm.servicosGeraisComponentes;

public interface IntServicosEmissorNotas  extends java.rmi.Remote, IntServicosClientes
{
	public String enviaTransacoesCadastramentoClientes () throws java.rmi.RemoteException;
	
	public String enviaTransacoesNFsEmitidas () throws java.rmi.RemoteException;
	
}
