/*
 * Runs TEF operations through the shared CTFClient instance against a ServidorCTF, which is
 * started on a free port before each test and stopped after it. Each test builds EntradaCTFClient
 * values with entrada and checks the return codes efetuarTransacao gives. For each test, user.dir
 * points at a fresh temporary folder and is restored afterwards, because the receipt files are
 * checked under that folder.
 */
package com.fensaro.ctfclient.servicos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.ctfclient.config.ConfCTFClient;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import servidorctf.ServidorCTF;

/**
 * The PDV's TEF jobs through the CTF client, against the stand-in CTF server on this machine.
 */
public class CTFClientTest
{
	/**
	 * The receipt folder checked below, 01230005.007, belongs to this single terminal.
	 */
	private final IdentTerminal terminal = new IdentTerminal("00123", "0005", "007");
	private ServidorCTF servidor;
	private CTFClient cliente;
	private String userDir;
	private File dir;

	@Before
	public void inicia() throws Exception
	{
		// inicia() returns the port ServidorCTF(0) bound, which becomes the client's only address.
		servidor = new ServidorCTF(0);
		// getInstancia hands back one client for all tests, so each test configures it afresh
		// here; the no-server test configures it again over that.
		cliente = CTFClient.getInstancia();
		cliente.config(configuracao(servidor.inicia()));
		userDir = System.getProperty("user.dir");
		dir = Files.createTempDirectory("ctf").toFile();
		// Set after the client is configured and restored in encerra; what the client writes
		// relative to user.dir lands in dir.
		System.setProperty("user.dir", dir.getPath());
	}

	@After
	public void encerra() throws Exception
	{
		System.setProperty("user.dir", userDir);
		servidor.encerra();
	}

	@Test
	public void vendaAprovadaGravaOCupomOndeOPdvOLe() throws Exception
	{
		// Before the inicio entry is sent, this call returns 2; after it, a call with the same
		// amount returns 0.
		assertEquals(2, cliente.efetuarTransacao(terminal, entrada(112, 1, "10.00")).getCodigoRetorno());

		EntradaCTFClient inicio = entrada(225, 1, null);
		inicio.setDataReferencia(new Date());
		assertEquals(0, cliente.efetuarTransacao(terminal, inicio).getCodigoRetorno());

		SaidaCTFClient venda = cliente.efetuarTransacao(terminal, entrada(112, 3, "10.00"));
		assertEquals(0, venda.getCodigoRetorno());
		// The receipt must show the amount and the same NSU and approval code the call returned.
		List cupom = Files.readAllLines(new File(dir, "01230005.007/CUPOMCTF.103").toPath());
		assertTrue(cupom.contains("VALOR: R$ 10.00"));
		assertTrue(cupom.contains("NSU: " + venda.getNsuCTF() + "  AUT: " + venda.getCodigoAprovacao()));

		EntradaCTFClient parcelado = entrada(113, 4, "100.00");
		parcelado.setNumeroParcelas(1);
		// One installment on this entry returns 4, and an amount of 999999.00 returns 3.
		assertEquals(4, cliente.efetuarTransacao(terminal, parcelado).getCodigoRetorno());
		assertEquals(3, cliente.efetuarTransacao(terminal, entrada(112, 4, "999999.00")).getCodigoRetorno());

		// confirmacao: 13 enquanto outra transacao aguarda confirmacao, 0 na ultima
		cliente.efetuarTransacao(terminal, entrada(112, 5, "5.00"));
		assertEquals(13, cliente.efetuarTransacao(terminal, entrada(6, 3, null)).getCodigoRetorno());
		assertEquals(0, cliente.efetuarTransacao(terminal, entrada(6, 5, null)).getCodigoRetorno());
	}

	@Test
	public void cancelamentoPedeONsuDeUmaVendaAprovada() throws Exception
	{
		EntradaCTFClient inicio = entrada(225, 1, null);
		inicio.setDataAbertura(new Date());
		cliente.efetuarTransacao(terminal, inicio);
		SaidaCTFClient venda = cliente.efetuarTransacao(terminal, entrada(101, 1, "20.00"));
		// Operation 6 is sent for the sale before any cancellation, which the comment on the undo
		// below relies on.
		cliente.efetuarTransacao(terminal, entrada(6, 1, null));

		EntradaCTFClient cancela = entrada(128, 2, "20.00");
		// An NSU one past the sale's must return 5. The sale's own NSU returns 0, and sending it a
		// second time returns 5.
		cancela.setNsuCTF(venda.getNsuCTF() + 1);
		assertEquals(5, cliente.efetuarTransacao(terminal, cancela).getCodigoRetorno());
		cancela.setNsuCTF(venda.getNsuCTF());
		assertEquals(0, cliente.efetuarTransacao(terminal, cancela).getCodigoRetorno());
		assertEquals(5, cliente.efetuarTransacao(terminal, cancela).getCodigoRetorno());

		// desfeito o cancelamento nao confirmado, a venda confirmada pode ser cancelada de novo
		assertEquals(0, cliente.efetuarTransacao(terminal, entrada(191, 3, null)).getCodigoRetorno());
		assertEquals(0, cliente.efetuarTransacao(terminal, cancela).getCodigoRetorno());
	}

	@Test
	public void semServidorCTFAOperacaoFalhaComExcecaoApiAc() throws Exception
	{
		// Binding port 0 and closing it leaves a port nothing listens on, so the client cannot
		// reach a server and must throw ExcecaoApiAc.
		ServerSocket livre = new ServerSocket(0);
		int porta = livre.getLocalPort();
		livre.close();
		cliente.config(configuracao(porta));
		try
		{
			cliente.efetuarTransacao(terminal, entrada(6, 1, null));
			fail();
		}
		catch (ExcecaoApiAc e)
		{
			// A failed call must not create the terminal's receipt folder.
			assertFalse(new File(dir, "01230005.007").exists());
		}
	}

	private static ConfCTFClient configuracao(int porta) throws Exception
	{
		ConfCTFClient conf = new ConfCTFClient();
		Set ips = new HashSet(Collections.singleton(new Servico(new Host("127.0.0.1"), String.valueOf(porta))));
		conf.setIps(ips);
		return conf;
	}

	/**
	 * The amount stays unset when valor is null, as in the entries that pass no amount.
	 */
	private static EntradaCTFClient entrada(int operacao, int transacao, String valor)
	{
		EntradaCTFClient e = new EntradaCTFClient();
		e.setOperacao(operacao);
		e.setNumeroTransacao(transacao);
		if (valor != null)
			e.setValorTransacao(new BigDecimal(valor));
		return e;
	}
}
