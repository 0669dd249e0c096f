/*
 * Creates an RMI registry on port 41097 and binds a recording Listener there as fechamentoR. It
 * then calls ClienteProcessListener with that host, port and name. The assert shows that the store
 * and date reached the remote listener. Both the listener and the registry are unexported in
 * finally.
 */
package com.fensaro.services.comm.interfacesMainServer;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * The relational day closing page reaches the closing's listener by the name ConfiguracaoFechamento
 * gives it (ServerFechamento, bound by the store server as fechamentoR), in that registry.
 */
public class ClienteProcessListenerTest {

	/**
	 * Extending UnicastRemoteObject exports the listener when it is constructed, which is why the
	 * constructor declares RemoteException.
	 */
	public static class Listener extends UnicastRemoteObject implements IntProcessListener {
		/**
		 * Holds the last call's store and day/month, read by the assert at 846.
		 */
		String fechamento;

		public Listener() throws java.rmi.RemoteException {
		}

		public void startFechamento(String loja, Data data, SessaoComponente sessao) {
			// For store 0001 and Data(12, 12, 2026) this yields "0001 12/12"; day and month are
			// equal here, so the assert cannot tell them apart.
			fechamento = loja + " " + data.getDia() + "/" + data.getMes();
		}
	}

	@Test
	public void fechamentoPeloListenerDeNomeProprio() throws Exception {
		int porta = 41097;
		Registry registro = LocateRegistry.createRegistry(porta);
		Listener listener = new Listener();
		try {
			registro.rebind("fechamentoR", listener);
			// The session is passed as null; the listener never reads it.
			new ClienteProcessListener("127.0.0.1", porta, "fechamentoR").startFechamento("0001", new Data(12, 12, 2026), null);
			assertEquals("0001 12/12", listener.fechamento);
		} finally {
			// Forced unexport, true, drops both objects even with calls pending, so neither stays
			// exported after the test.
			UnicastRemoteObject.unexportObject(listener, true);
			UnicastRemoteObject.unexportObject(registro, true);
		}
	}
}
