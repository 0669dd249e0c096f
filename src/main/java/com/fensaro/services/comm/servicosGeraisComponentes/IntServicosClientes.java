/*
 * Remote contract adding customer-list and blacklist delivery, each as one String, to the product
 * and component calls it inherits.
 */
package com.fensaro.services.comm.servicosGeraisComponentes;

public interface IntServicosClientes  extends java.rmi.Remote, IntServicosProdutos
{
	public void recebeClientes (String listaClientes ) throws java.rmi.RemoteException;

	public void recebeListaNegra (String listaNegra) throws java.rmi.RemoteException;

}
