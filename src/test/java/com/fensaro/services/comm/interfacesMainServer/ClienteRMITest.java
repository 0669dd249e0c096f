/*
 * Starts an RMI registry on a fixed local port, binds a stub of the cheque-history remote
 * interface under the name server1, and checks that a ClienteCadastroHistoricoCheques built from
 * host, port and that name reaches the stub and returns its answer. The finally block unexports
 * both the server object and the registry, whether or not the assertion holds.
 */
package com.fensaro.services.comm.interfacesMainServer;

import static org.junit.Assert.assertTrue;

import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosHistoricoCheques;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * An applet in the browser's plug-in (a JVM without a store server) reaches the store server its
 * page names: the register clients look it up under that name in that registry.
 */
public class ClienteRMITest {

	/**
	 * The UnicastRemoteObject constructor exports the object, so creating it already makes it
	 * callable remotely.
	 */
	public static class Servidor extends UnicastRemoteObject implements IntCadastroHistoricoCheque {
		public Servidor() throws java.rmi.RemoteException {
		}

		public DadosHistoricoCheques buscaDadosHistoricoCheque(CodigoPessoa codigo, SessaoComponente sessao) {
			return null;
		}

		public HistoricoCheques buscaHistoricoCheque(CodigoPessoa codigo, SessaoComponente sessao) {
			return null;
		}

		public boolean consultaHistoricoCheque(CodigoPessoa codigo) {
			// True only for a CPF whose code is 123456789, and any other CodigoPessoa subtype
			// fails the cast with ClassCastException.
			return "123456789".equals(((CPF) codigo).getCodigo());
		}
	}

	@Test
	public void clienteForaDoServidorAchaOServidorPeloNome() throws Exception {
		int porta = 41098;
		Registry registro = LocateRegistry.createRegistry(porta);
		Servidor servidor = new Servidor();
		try {
			registro.rebind("server1", servidor);
			assertTrue(new ClienteCadastroHistoricoCheques("127.0.0.1", porta, "server1")
					.consultaHistoricoCheque(new CPF("123456789", "09")));
		} finally {
			UnicastRemoteObject.unexportObject(servidor, true);
			UnicastRemoteObject.unexportObject(registro, true);
		}
	}
}
