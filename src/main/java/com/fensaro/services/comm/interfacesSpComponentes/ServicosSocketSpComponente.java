/*
 * Socket client that answers the component-services calls over a plain connection. Each call opens
 * a socket with a numeric operation code: 1 for configuration, 2 for the journal, 3 for status, 6
 * to transmit an object. It may then write an object, and it takes the reply from fechaSocket,
 * casting it to the expected type. Connection failures and ExcecaoNaoLocal are both rethrown as
 * RemoteException, which keeps the RemoteException signature the interface declares.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.comm.servicosGeraisComponentes.IntConstantesServicosComponentes;
import com.fensaro.services.comm.servicosGeraisComponentes.IntServicosComponentes;
import com.fensaro.services.comm.sockets.AbstractSocketClient;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.manager.Jornal;

import java.rmi.RemoteException;

public class ServicosSocketSpComponente extends AbstractSocketClient implements IntServicosComponentes,  IntConstantesServicosComponentes {

	/**
	 * The address, port and long timeout are passed unchanged to AbstractSocketClient.
	 */
	public ServicosSocketSpComponente(String pEndereco, int pPorta, long pTimeOut){
		super(pEndereco, pPorta, pTimeOut);
	}

	/**
	 * Both lifecycle hooks do nothing in this class.
	 */
	public void finalizaServico() throws Exception{}

	public void inicializa(){}  

	@Override
	public com.fensaro.info.parametrizacoes.ConfComponente enviaConfiguracao()  throws RemoteException{
		try{
			// The reply object comes back from fechaSocket, so every request pairs one abreSocket
			// with one fechaSocket.
			abreSocket(1);
			return (com.fensaro.info.parametrizacoes.ConfComponente) fechaSocket();
		}catch(ExcecaoDeConexaoComServidor e){
			// A connection failure gets an empty message, while ExcecaoNaoLocal below passes its
			// codigo as the message; the cause is kept in both cases.
			throw new java.rmi.RemoteException("",e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(),e);
		}

	}

	@Override
	public Jornal enviaJornal()  throws java.rmi.RemoteException{
		try{
			abreSocket(2);
			return (Jornal) fechaSocket();
		}catch(ExcecaoDeConexaoComServidor e){
			throw new java.rmi.RemoteException("",e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(),e);
		}
	}

	@Override
	public Status enviaStatus()  throws java.rmi.RemoteException{
		try{
			abreSocket(3);
			// A reply of another type would raise ClassCastException here, which neither catch
			// wraps.
			return (com.fensaro.info.parametrizacoes.Status) fechaSocket();
		}catch(ExcecaoDeConexaoComServidor e){
			throw new java.rmi.RemoteException("",e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(),e);
		}

	}

	@Override
	public void recebeObjetoTransmissivel(IntObjetoTransmissivel obj) throws RemoteException {
		try{
			abreSocket(6);
			// This is the only call that writes a payload between opening and closing; the object
			// returned by fechaSocket is discarded.
			enviaObjeto(obj);
			fechaSocket();
		}catch(ExcecaoDeConexaoComServidor e){
			throw new java.rmi.RemoteException("",e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(),e);
		}
	}
}
