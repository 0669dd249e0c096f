/*
 * Client for bordero maintenance on the remote IntManutencaoBorderos service. alteraBordero and
 * incluiBordero each try the current reference first. After a RemoteException they retry once on
 * the reference from refazReferenciaRemota. A second RemoteException becomes
 * ExcecaoComunicacaoComServidor, while other exceptions propagate unchanged.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.RemoteException;

public class ClienteManutencaoBordero extends ClienteRMI {

	public ClienteManutencaoBordero(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	public void alteraBordero(DadosBordero dadoBordero, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoEnvioTransacao{
		try{
			getInterfaceServidor().alteraBordero(dadoBordero, checaVersao);
		} catch (RemoteException e) {
			try {
				// The retry repeats the change with the same checaVersao flag.
				reconectaServidorRMI().alteraBordero(dadoBordero, checaVersao);
			} catch (RemoteException e1) {
				// The exception is built from e, the first failure; e1 from the retry is
				// discarded.
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}	
	}
	
	private IntManutencaoBorderos getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntManutencaoBorderos)getIntServidor();
	}
	
	private IntManutencaoBorderos reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		return (IntManutencaoBorderos)refazReferenciaRemota();
	}
	public long incluiBordero(DadosBordero dadoBordero) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoObjetoJaExistente{
		try{
			// Returns the long value the server sends back for the inclusion, from whichever
			// attempt succeeded.
			return getInterfaceServidor().incluiBordero(dadoBordero);
		}
		catch (RemoteException e) {
			try{
				return reconectaServidorRMI().incluiBordero(dadoBordero);
			}
			catch( RemoteException e1 ){
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}		
}
