/*
 * Forwards processarGetudo requests to the remote IntMonitoramento service. After a
 * RemoteException it retries once on the reference from refazReferenciaRemota.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.services.comm.servicosMainServer.IntMonitoramento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.rmi.RemoteException;

public class ClienteMonitoramento extends ClienteRMI {


	public ClienteMonitoramento(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}
	
	
	private IntMonitoramento getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntMonitoramento)getIntServidor();
	}

	/**
	 * The store codes, carga and the three flags are sent unchanged. RemoteException is in the
	 * throws clause, but a second remote failure leaves as ExcecaoComunicacaoComServidor created
	 * without a cause.
	 */
	public void processarGetudo(String[] lojas, String carga, boolean getudo, boolean gefatura, boolean gecancela) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
		try {
			getInterfaceServidor().processarGetudo(lojas, carga, getudo, gefatura, gecancela);
		} catch (RemoteException e) {
			try {
				reconectaServidorRMI().processarGetudo(lojas, carga, getudo, gefatura, gecancela);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}	
	}

	
	private IntMonitoramento reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		return (IntMonitoramento)refazReferenciaRemota();
	}
}
