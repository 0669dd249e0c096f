/*
 * Extends the product services with two file-name based client operations; the no-argument
 * constructor follows the superclass chain, which exports the object but never binds it in a
 * registry.
 */
package com.fensaro.services.comm.impServicosGeraisComponentes;

import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosClientes;

import java.rmi.RemoteException;

public class ServicosClientes extends ServicosProdutos implements IntServicosClientes {

	public ServicosClientes() throws Exception{
		super();
	}
	
    public void recebeClientes(String nomeArquivo) throws RemoteException{}
	
    public void recebeListaNegra(String nomeArquivo) throws RemoteException{}
	
}
