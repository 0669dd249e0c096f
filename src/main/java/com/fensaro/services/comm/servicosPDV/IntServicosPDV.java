/*
 * Remote interface that extends the client-services contract with one call taking the payment
 * methods as an XML string.
 */
package com.fensaro.services.comm.servicosPDV;

import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosClientes;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntServicosPDV extends Remote, IntServicosClientes {
	public void recebeFormasRecebimento(String xmlFormasRecebimento) throws RemoteException;
}
