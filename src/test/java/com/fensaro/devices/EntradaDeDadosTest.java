/*
 * Checks that EntradaDeDados passes a virtual scanner's codes to its listeners only between
 * habilitaScanner and desabilitaScanner, and that a blocking read returns the next code. Listeners
 * put events into a bounded queue that the test thread polls with timeouts, so a missing event
 * shows up as null after a short wait instead of a hang. The read test starts the reader thread
 * first and waits for it to block before the scanner sends, so a reader is already waiting when
 * the code arrives.
 */
package com.fensaro.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensaro.devices.constants.TiposPerifericos;
import com.fensaro.devices.virtual.ScannerVirtual;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EntradaDeDadosTest
{
	/**
	 * Starts the thread and checks its state every 10 ms, up to 200 times (about 2 seconds), until
	 * it is WAITING or TIMED_WAITING; after that it returns anyway, so a thread that never blocks
	 * cannot stall the test.
	 */
	private static Thread aguardaBloqueio(Thread t) throws InterruptedException
	{
		t.start();
		for (int i = 0; i < 200 && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING; i++)
			Thread.sleep(10);
		return t;
	}

	@Test
	public void codigoDoScannerChegaAosOuvintesSoComOScannerHabilitado() throws Exception
	{
		ScannerVirtual scanner = new ScannerVirtual();
		EntradaDeDados entrada = new EntradaDeDados(null, scanner, null, null);
		final BlockingQueue recebidos = new ArrayBlockingQueue(10);
		entrada.addScannerListener(new PerifericoEntradaDadosListener() {
			public void eventoOcorrido(EventoDispositivoEntrada evt) {
				recebidos.add(evt);
			}
		});

		scanner.codigoRecebido("7891000100103");
		// Before habilitaScanner the listener receives nothing, shown by the 200 ms poll returning
		// null.
		assertNull(recebidos.poll(200, TimeUnit.MILLISECONDS));

		entrada.habilitaScanner();
		scanner.codigoRecebido("7891000100103");
		EventoScanner ev = (EventoScanner) recebidos.poll(5, TimeUnit.SECONDS);
		assertEquals("7891000100103", ev.getCodigo());
		// The event's source is the scanner object itself, not a copy or a wrapper.
		assertTrue(ev.getSource() == scanner);

		entrada.desabilitaScanner();
		scanner.codigoRecebido("123");
		assertNull(recebidos.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void leituraDiretaRecebeOProximoCodigo() throws Exception
	{
		final ScannerVirtual scanner = new ScannerVirtual();
		final EntradaDeDados entrada = new EntradaDeDados(null, scanner, null, null);
		final EventoDispositivoEntrada[] lido = new EventoDispositivoEntrada[1];
		Thread leitor = aguardaBloqueio(new Thread() {
			public void run() {
				// The read on SCANNER must still be pending when codigoRecebido fires below, which
				// is why this thread is started through aguardaBloqueio.
				lido[0] = entrada.leValor(TiposPerifericos.SCANNER, 5);
			}
		});
		scanner.codigoRecebido("42");
		leitor.join(5000);
		assertEquals("42", ((EventoScanner) lido[0]).getCodigo());

		// no device asked for: nothing to wait on
		assertNull(entrada.leValorDireto(0L));
	}
}
