/*
 * Forwards component and point-of-sale calls to a server over a socket, but reports failures as
 * RemoteException to fit the implemented interfaces. Every method with a body follows one
 * sequence: abreSocket with an operation number, one or more enviaX calls carrying the arguments,
 * then fechaSocket. A connection failure becomes a RemoteException with an empty message, and
 * ExcecaoNaoLocal becomes a RemoteException carrying its code. A main method drives repeated calls
 * and times them.
 */
package com.fensaro.services.comm.interfacesComponentesSp;

import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.comm.servicosGeraisSp.IntAssistenteVendas;
import com.fensaro.services.comm.servicosGeraisSp.IntConstantesOperacoes;
import com.fensaro.services.comm.servicosGeraisSp.IntPDV;
import com.fensaro.services.comm.sockets.AbstractSocketClient;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

public final class ServicosComponenteSocket 
	extends 
	AbstractSocketClient 
	implements IntPDV, IntAssistenteVendas, IntConstantesOperacoes {

	/**
	 * Server name, port and timeout are handed unchanged to AbstractSocketClient.
	 */
	public ServicosComponenteSocket(String servidor, int porta, long timeOut) {
		super(servidor, porta, timeOut);
	}

	public void enviaEntradaVasilhame() throws RemoteException {
	}

	public void enviaPedido() throws RemoteException {
	}

	public void enviaVendaVirtual() throws RemoteException {
	}

	public void geraBaseParaCopia(
		Chave componente, int tipoBaseDados, boolean exportaPedidos)
		throws RemoteException {
			try {
				// Operation 1 is opened first, then the key, the database type and the export flag
				// are written in that order; the receiving side gets them in this sequence, so
				// reordering the sends changes what it reads.
				abreSocket(1);
				enviaObjeto(componente);
				enviaInteiro(tipoBaseDados);
				enviaBoolean(exportaPedidos);
				// Whatever fechaSocket returns is printed to standard output.
				System.out.println(fechaSocket());
			} catch (ExcecaoDeConexaoComServidor e) {
				throw new java.rmi.RemoteException("", e);
			} catch (ExcecaoNaoLocal e) {
				// Only this method logs the ExcecaoNaoLocal before wrapping it.
				CSIDebug.println(e);
				throw new java.rmi.RemoteException(e.getCodigo(), e);
			}

	}

	public static void main(String[] args) {
		try {
			ServicosComponenteSocket cliente = new ServicosComponenteSocket("localhost", 3001, 120*1000); 
			int x = 1;
			String numComponente = "componente";
			// With arguments, the first is the repetition count and the second the component key;
			// without them the loop runs once with key "componente".
			if(args.length > 0) {
				x = Integer.parseInt(args[0]);
				numComponente = args[1];
			}
			long l0 = System.currentTimeMillis();
			for(int i = 0; i < x; i++) {
				cliente.geraBaseParaCopia(new ChaveString(numComponente), 101, true);
				System.out.print(i+".");
			}
			// Elapsed milliseconds divided by 1000d gives seconds, e.g. 2500 ms prints as 2.5.
			System.out.println("em " + ((System.currentTimeMillis() - l0) / 1000d));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void recebeDevolucaoVasilhame() throws RemoteException {
	}

	public void recebeStatus(Chave num, Status status)
		throws RemoteException {
		try {
			abreSocket(2);
			enviaObjeto(num);
			enviaObjeto(status);
			fechaSocket();
		} catch (ExcecaoDeConexaoComServidor e) {
			throw new java.rmi.RemoteException("", e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(), e);
		}
	}

	public boolean recebeTransacaoOperacional(Transacao trans)
		throws RemoteException {
		try {
			// Returns true only after the object is sent and the socket closed; every failure
			// throws instead, so false is never returned.
			abreSocket(3);
			enviaObjeto(trans);
			fechaSocket();
			return true;
		} catch (ExcecaoDeConexaoComServidor e) {
			throw new java.rmi.RemoteException("", e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(), e);
		}
	}

	public boolean recebeTransacaoPedido(TransacaoPedido transPedido)
		throws RemoteException {
		try {
			abreSocket(9);
			enviaObjeto(transPedido);
			fechaSocket();
			return true;
		} catch (ExcecaoDeConexaoComServidor e) {
			throw new java.rmi.RemoteException("", e);
		} catch (ExcecaoNaoLocal e) {
			throw new java.rmi.RemoteException(e.getCodigo(), e);
		}
		
	}

	public void recebeTransacaoVenda(TransacaoVenda transVenda)
		throws RemoteException {
			try {
				abreSocket(8);
				enviaObjeto(transVenda);
				fechaSocket();
			} catch (ExcecaoDeConexaoComServidor e) {
				throw new java.rmi.RemoteException("", e);
			} catch (ExcecaoNaoLocal e) {
				throw new java.rmi.RemoteException(e.getCodigo(), e);
			}
		}

}
