/*
 * Starts a ServicosComponentesSocket for a stub component on a free local port and drives it
 * through a ServicosSocketSpComponente client. The client first fetches the component's
 * configuration, then sends one object, and the test checks that the component stored it. The stub
 * records each delivered object in a Vector, and the finally block shuts down the server's
 * listener.
 */
package com.fensaro.services.comm.sockets;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.IntObjetoTransmissivel;
import com.fensaro.services.comm.IntRecepcaoObjetos;
import com.fensaro.services.comm.impServicosGeraisComponentes.ServicosComponentesSocket;
import com.fensaro.services.comm.interfacesSpComponentes.ServicosSocketSpComponente;
import com.fensaro.services.exceptions.manager.Jornal;

import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

/**
 * The store server (ServicosSocketSpComponente) talking to a component's socket service
 * (ServicosComponentesSocket) on this machine.
 */
public class ServicosComponentesSocketTest
{
	static class Aviso implements IntObjetoTransmissivel
	{
		String texto;
		Aviso(String texto) { this.texto = texto; }
	}

	/** The component behind the service: its configuration and the objects it received. */
	static class Componente implements IntRecepcaoObjetos
	{
		ConfComponente conf;
		Vector recebidos = new Vector();
		Componente(ConfComponente conf) { this.conf = conf; }
		public void insereObjeto(IntObjetoTransmissivel obj) { recebidos.add(obj); }
		public Jornal getJornal() { return null; }
		public Status getStatus() { return null; }
		public ConfComponente getConfComponente() { return conf; }
	}

	@Test
	public void spLeAConfiguracaoEEntregaObjetosAoComponente() throws Exception
	{
		// Binding to port 0 lets the system pick a free port, which is closed at once so that the
		// component service can bind it.
		ServerSocket livre = new ServerSocket(0);
		int porta = livre.getLocalPort();
		livre.close();

		ConfComunicacao com = new ConfComunicacao();
		com.setPortaComponente(porta);
		com.setBackLog(5);
		com.setTimeout(5000);
		ConfComponente conf = new ConfComponente();
		conf.setConfComunicacao(com);
		Componente componente = new Componente(conf);

		// The constructor takes only the component, so the service can get its port only through
		// the component's configuration, which must be filled in first.
		AbstractSocketServer servidor = new ServicosComponentesSocket(componente);
		try {
			ServicosSocketSpComponente sp = new ServicosSocketSpComponente("127.0.0.1", porta, 5000);

			assertEquals(porta, sp.enviaConfiguracao().getConfComunicacao().getPortaComponente());

			sp.recebeObjetoTransmissivel(new Aviso("fecha caixa"));
			// This is checked right after the call returns, so the test relies on the object
			// having been delivered by the time recebeObjetoTransmissivel returns.
			assertEquals(1, componente.recebidos.size());
			assertEquals("fecha caixa", ((Aviso) componente.recebidos.get(0)).texto);
		} finally {
			servidor.terminou = true;
			servidor.listener.close();
		}
	}
}
