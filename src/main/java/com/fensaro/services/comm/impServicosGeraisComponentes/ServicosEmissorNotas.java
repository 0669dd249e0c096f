/*
 * Adds two transaction queries, both returning null, to the client services; construction follows
 * the no-argument chain, so the object is exported but not bound.
 */
package com.fensaro.services.comm.impServicosGeraisComponentes;

import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosEmissorNotas;

import java.rmi.RemoteException;

public class ServicosEmissorNotas extends ServicosClientes implements IntServicosEmissorNotas {

	public ServicosEmissorNotas() throws Exception{
		super();
	}
	
    public String enviaTransacoesCadastramentoClientes() throws RemoteException{
		return null;
	}
	
    public String enviaTransacoesNFsEmitidas() throws RemoteException{
		return null;
	}
	
}
