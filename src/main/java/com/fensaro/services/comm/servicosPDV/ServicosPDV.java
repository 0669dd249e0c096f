/*
 * Concrete remote service for the PDV interface, built on the inherited client services.
 */
package com.fensaro.services.comm.servicosPDV;

import com.fensaro.services.comm.impServicosGeraisComponentes.ServicosClientes;

import java.rmi.RemoteException;

public class ServicosPDV extends ServicosClientes implements IntServicosPDV {
	
	/**
	 * Construction fails if the inherited setup throws.
	 */
	public ServicosPDV() throws Exception {
		super();
	}

	public void recebeFormasRecebimento(String xml) throws RemoteException {
		
	}

}
