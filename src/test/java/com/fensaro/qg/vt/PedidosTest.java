/*
 * Runs each test in its own folder through EmPastaPropria.roda, which calls the static methods
 * below by name. servidorComPedido takes a free port and starts a TCP/IP server with
 * TratadorConsultaPedido on it. It saves order 7 as pedidos/000100000007.csi and registers the
 * order's InfoPedido with that server. pedidoExpirado then starts MonitorPedidos as a separate
 * process and waits for the order file to turn CANCELADO and the server's list to empty.
 * pedidoRecuperado runs RecuperaPedido on a cancelled order and expects a new order file,
 * 000100000001.csi, released to the cashier, and the server's entry to point to it.
 */
package com.fensaro.qg.vt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.av.TratadorConsultaPedido;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;

/** The orders of the AV's order information server (ServidorConsultaPedido's handler) and their files in pedidos/. */
public class PedidosTest
{
	@Test
	public void oPedidoEmElaboracaoAlemDoPrazoEhCancelado() throws Exception
	{
		EmPastaPropria.roda(Ferramenta.pasta("monitorPedidos"), PedidosTest.class, "pedidoExpirado");
	}

	@Test
	public void oPedidoRecuperadoVoltaAoCaixaComNumeroNovo() throws Exception
	{
		EmPastaPropria.roda(Ferramenta.pasta("recuperaPedido"), PedidosTest.class, "pedidoRecuperado");
	}

	public static void pedidoExpirado() throws Exception
	{
		String porta = servidorComPedido("EM_ELABORACAO");
		// The monitor runs as its own process with its output in monitor.txt, so it has to be
		// stopped explicitly at 323.
		Process monitor = Ferramenta.inicia(new File("."), new File("monitor.txt"), "com.fensaro.qg.vt.MonitorPedidos", "127.0.0.1", porta, "pedidos", "1", "0");
		try
		{
			// Polls the saved file at most 100 times, 200 ms apart, which is about 20 seconds, and
			// leaves early as soon as the status reads CANCELADO.
			for (int i = 0; i < 100 && !"CANCELADO".equals(pedido("000100000007.csi").getStatus()); i++)
				Thread.sleep(200);
		}
		finally
		{
			// Inside finally, so the monitor process is killed even when polling throws.
			monitor.destroyForcibly();
		}
		// Asserted again because the loop also ends on timeout without failing.
		assertEquals("CANCELADO", pedido("000100000007.csi").getStatus());
		assertEquals(0, pedidosDoServidor(porta).tamanho());
	}

	public static void pedidoRecuperado() throws Exception
	{
		// The order starts as CANCELADO, the state RecuperaPedido works from.
		String porta = servidorComPedido("CANCELADO");

		String saida = Ferramenta.roda(new File("."), "com.fensaro.qg.vt.RecuperaPedido", "127.0.0.1", porta, "pedidos/", "000100000007.csi");
		assertTrue(saida, saida.contains("Pedido 1 criado com sucesso!!!"));
		PedidoVenda novo = pedido("000100000001.csi");
		assertEquals("LIBERADO_CAIXA", novo.getStatus());
		assertEquals("JOSE DA SILVA", novo.getNomeCliente());
		// Only the first element is read; the assert expects it to name the new file, not the old
		// 000100000007.csi.
		InfoPedido info = (InfoPedido) pedidosDoServidor(porta).elementos().nextElement();
		assertEquals("000100000001.csi", info.getNomeArquivo());
	}

	/** The server on a free port, with order 7 of store 0001 in pedidos/ as the AV saves it, in the given status. */
	private static String servidorComPedido(String status) throws Exception
	{
		String porta;
		// Port 0 lets the OS choose a free port. The socket is closed right away so the server at
		// 350 can bind that port.
		try (ServerSocket s = new ServerSocket(0))
		{
			porta = "" + s.getLocalPort();
		}
		GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", new Servico(new Host("127.0.0.1"), porta), new TratadorConsultaPedido(), 500);
		PedidoVenda pedido = new PedidoVenda();
		pedido.setNomeCliente("JOSE DA SILVA");
		pedido.setNumeroPedido(7);
		pedido.setStatus(status);
		pedido.setOperador(new ChaveString("1"));
		new File("pedidos").mkdirs();
		// This file name must match both what pedido() reads and the file name inside the
		// InfoPedido at 359.
		GerenciadorServicosComponente.escreveObjetoNoArquivo("pedidos/", "000100000007.csi", pedido);
		new GerenciadorConsultasInfoPedidos("127.0.0.1", porta).atualizaInfoPedidos(new MensagemAtualizacaoInfoPedidos(
			new InfoPedido("JOSE DA SILVA", status, "000100000007.csi", "7", "1")));
		return porta;
	}

	private static PedidoVenda pedido(String arquivo) throws Exception
	{
		return (PedidoVenda) GerenciadorServicosComponente.leObjetoDoArquivo("pedidos/", arquivo);
	}

	private static Colecao pedidosDoServidor(String porta) throws Exception
	{
		return new GerenciadorConsultasInfoPedidos("127.0.0.1", porta).consultaInfoPedidos(new MensagemConsultaInfoPedido(""), false);
	}
}
