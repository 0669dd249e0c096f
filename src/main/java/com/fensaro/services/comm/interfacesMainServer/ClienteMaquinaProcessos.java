/*
 * Client for the remote IntMaquinaProcessos service. It sends execution parameters, queries the
 * running execution for an identifier, and fetches ErroExecucao details. Each method stores the
 * answer of the first call, or of one retry on the reference from refazReferenciaRemota after a
 * RemoteException, and returns it. A second RemoteException becomes ExcecaoComunicacaoComServidor
 * built from the first exception.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoExecucaoInexistente;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteMaquinaProcessos  extends ClienteRMI {

	public ClienteMaquinaProcessos(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	public String executaProcesso(ParametrosExecucao parametros) throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor{
		// Stays null only if the server itself returns null, since every other path either assigns
		// it or throws.
		String result = null;
		try{
			result = getInterfaceServidor().executaProcesso(parametros);
		} catch (RemoteException e) {
			try {
				result =  reconectaServidorRMI().executaProcesso(parametros);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
		
		return result;
	}
	
	/**
	 * ExcecaoExecucaoComSucesso, ExcecaoErroExecucao and ExcecaoExecucaoInexistente are not caught
	 * here. The server's outcome for the identifier therefore reaches the caller as one of these
	 * exceptions.
	 */
	public String getIdProcessoEmAndamento(String identificador) throws ExcecaoNaoLocal,  ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoExecucaoInexistente, ExcecaoComunicacaoComServidor{

		String result = null;
		
		try{
			result = getInterfaceServidor().getIdProcessoEmAndamento(identificador);
		}
		catch (RemoteException e) {
			try {
				result =  reconectaServidorRMI().getIdProcessoEmAndamento(identificador);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
				
		return result;
		
	}

	/**
	 * Both identificador and resultado are sent as given, and the ErroExecucao is returned without
	 * inspection.
	 */
	public ErroExecucao getInfoErro(String identificador, String resultado)	throws ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor{
		
		ErroExecucao erro = null;
		
		try{
			erro = getInterfaceServidor().getInfoErro(identificador, resultado);
		}
		catch (RemoteException e) {
			try {
				erro =  reconectaServidorRMI().getInfoErro(identificador, resultado);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
		
		return erro;
	}

	private IntMaquinaProcessos getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntMaquinaProcessos)getIntServidor();
	}
	
	private IntMaquinaProcessos reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		return (IntMaquinaProcessos)refazReferenciaRemota();
	}
}
