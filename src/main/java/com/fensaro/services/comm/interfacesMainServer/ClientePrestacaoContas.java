/*
 * Client for the remote IntPrestacaoContas service. It reads movements by store, code, date range
 * and three status filters, and it updates a movement's status. It also reads or sets the form
 * codes enabled for pending in a store. Every method tries the current reference, then retries
 * once on the reference from refazReferenciaRemota after a RemoteException. If the retry also
 * fails, it throws ExcecaoComunicacaoComServidor built from the first exception.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClientePrestacaoContas extends ClienteRMI {


	public ClientePrestacaoContas(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	public Collection buscaMovimentos(String codLoja, String codigo,
			Data dataInicioMovto, Data dataFimMovto, String statusFinalizado, String statusCaptura, String statusLigada) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, RemoteException{
		try{
			// Markers 1 and 2 in the debug output show whether the answer came from the first
			// attempt or the retry.
			CSIDebug.println("ClientePrestacaoContas::buscaMovimentos::1");
			return getInterfaceServidor().buscaMovimentos(codLoja, codigo, dataInicioMovto, dataFimMovto, statusFinalizado, statusCaptura, statusLigada);
		}
		catch (RemoteException e) {
			e.printStackTrace();
			try {
				CSIDebug.println("ClientePrestacaoContas::buscaMovimentos::2");
				return reconectaServidorRMI().buscaMovimentos(codLoja, codigo, dataInicioMovto, dataFimMovto, statusFinalizado, statusCaptura, statusLigada);
			} catch (RemoteException e1) {
				// Prints e, the first failure, a second time; e1 is neither printed nor kept in
				// the thrown exception.
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}	
	}

	private IntPrestacaoContas getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntPrestacaoContas)getIntServidor();
	}

	private IntPrestacaoContas reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntPrestacaoContas)refazReferenciaRemota();
	}

	/**
	 * Maps to the server method atualizaMovimentos, sending both strings unchanged.
	 */
	public void alteraMovimentos(String idMovimento,
			String StastusMovimento) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoLocal, RemoteException, ExcecaoComunicacaoComServidor {
		try{
			getInterfaceServidor().atualizaMovimentos(idMovimento, StastusMovimento);
		}
		catch (RemoteException e) {
			try {
				reconectaServidorRMI().atualizaMovimentos(idMovimento, StastusMovimento);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}			
	}

	public Collection getFormasHabilitadasParaPendenteNaLoja(String codLoja) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		try{
			return getInterfaceServidor().getFormasHabilitadasParaPendenteNaLoja(codLoja);
		}
		catch (RemoteException e) {
			e.printStackTrace();
			try {
				return reconectaServidorRMI().getFormasHabilitadasParaPendenteNaLoja(codLoja);
			} catch (RemoteException e1) {
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}			
	}

	/**
	 * When both attempts fail, the trace of the first exception is printed twice before
	 * ExcecaoComunicacaoComServidor is thrown.
	 */
	public void setFormasHabilitadasParaPendenteNaLoja(String codLoja, String[] codFormas) throws ExcecaoComunicacaoComServidor {
		try{
			getInterfaceServidor().setFormasHabilitadasParaPendenteNaLoja(codLoja, codFormas);
		}
		catch (RemoteException e) {
			e.printStackTrace();
			try {
				reconectaServidorRMI().setFormasHabilitadasParaPendenteNaLoja(codLoja, codFormas);
			} catch (RemoteException e1) {
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}			
	}

}
