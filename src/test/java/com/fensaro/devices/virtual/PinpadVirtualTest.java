/*
 * Drives a PinpadVirtual by feeding it one character at a time and checks the EventoPin it
 * produces: a two-digit length, the encrypted PIN, then '#' to finish, while '*' cancels and
 * erroOcorrido reports an error. Events reach a listener that appends to a static list shared by
 * every test, and pinComOuvinte clears that list. Each test therefore builds its pad through that
 * helper before it reads eventos. The last test covers the blocking leValor path for both the
 * pinpad and a ScannerVirtual.
 */
package com.fensaro.devices.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoPin;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.generic.Ansi98Crypto;
import com.fensaro.devices.generic.Des;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PinpadVirtualTest
{
	/**
	 * Static and shared by the tests; pinComOuvinte clears it, so index 0 is the first event of
	 * the current test.
	 */
	private static final List eventos = new ArrayList();

	private static PinpadVirtual pinComOuvinte()
	{
		eventos.clear();
		PinpadVirtual pin = new PinpadVirtual();
		// Registered with false as the second argument; the direct-read test shows that a blocked
		// leValor caller takes the event and this listener then sees nothing.
		pin.addListener(new PerifericoEntradaDadosListener() {
			public void eventoOcorrido(EventoDispositivoEntrada evt) {
				eventos.add(evt);
			}
		}, false);
		return pin;
	}

	private static void digita(PinpadVirtual pin, String caracteres)
	{
		for (int i = 0; i < caracteres.length(); i++)
			pin.caractereLido(caracteres.charAt(i));
	}

	@Test
	public void senhaCriptografadaComTamanhoNaFrente() throws Exception
	{
		PinpadVirtual pin = pinComOuvinte();
		String cifrada = pin.criptografaSenha("1234");
		// The input is the length "04", then the ciphertext, then '#' to close the entry; the
		// event reports 4 as getTamCodigo and returns the ciphertext unchanged as getCodigo.
		digita(pin, "04" + cifrada + "#");

		EventoPin ev = (EventoPin) eventos.get(0);
		assertEquals(4, ev.getTamCodigo());
		assertEquals(cifrada, ev.getCodigo());
		assertEquals(1, ev.getTipoCriptografia());
		assertFalse(ev.getDigitacaoCancelada() || ev.getErro());

		// the pad encrypts with the key 3132333435363738; kept under a master key it decrypts back
		String mestre = "0123456789ABCDEF";
		// The working key is the pad's key encrypted under the master key. Ansi98Crypto takes the
		// master and working keys in that form, so it can decrypt the event's code back to the
		// plain PIN.
		String trabalho = Ansi98Crypto.chaveBin2StrHex(Des.encrypt(Ansi98Crypto.chaveStrHex2Bin(mestre),
				Ansi98Crypto.chaveStrHex2Bin("3132333435363738")));
		byte[] senha = new Ansi98Crypto(mestre, trabalho).decriptografaANSI98(
				Ansi98Crypto.chaveStrHex2Bin(ev.getCodigo()), "0000000000000".getBytes());
		assertEquals("1234", new String(senha));
	}

	@Test
	public void cancelamentoEErro()
	{
		PinpadVirtual pin = pinComOuvinte();
		// "03AB" starts a three-character entry and '*' cancels it after two characters, so the
		// cancelled event carries length 0.
		digita(pin, "03AB*");
		pin.erroOcorrido("PER82");
		// A lone '#' after the error produces a third event whose code is empty, which shows the
		// cancelled "AB" was dropped.
		digita(pin, "#");

		EventoPin cancelado = (EventoPin) eventos.get(0);
		assertTrue(cancelado.getDigitacaoCancelada());
		assertEquals(0, cancelado.getTamCodigo());
		EventoPin erro = (EventoPin) eventos.get(1);
		assertTrue(erro.getErro());
		assertEquals("PER82", erro.getErroCodigo());
		// the characters before the cancel do not leak into the next PIN
		assertEquals("", ((EventoPin) eventos.get(2)).getCodigo());
	}

	@Test
	public void leituraDiretaFicaComOEventoEDesabilitarALibera() throws Exception
	{
		final PinpadVirtual pin = pinComOuvinte();
		final EventoDispositivoEntrada[] lido = new EventoDispositivoEntrada[1];
		Thread leitor = new Thread() {
			public void run() {
				try { lido[0] = pin.leValor(); } catch (Exception e) { }
			}
		};
		leitor.start();
		// '*' is sent only after the reader is parked in leValor, so the test covers the case
		// where a reader is already waiting.
		while (leitor.getState() != Thread.State.WAITING)
			Thread.sleep(5);
		digita(pin, "*");
		leitor.join(5000);
		assertTrue(((EventoPin) lido[0]).getDigitacaoCancelada());
		// The blocked reader took the event, so the registered listener received none.
		assertTrue(eventos.isEmpty());

		final ScannerVirtual scanner = new ScannerVirtual();
		final boolean[] voltou = new boolean[1];
		leitor = new Thread() {
			public void run() {
				try { lido[0] = scanner.leValor(); voltou[0] = true; } catch (Exception e) { }
			}
		};
		leitor.start();
		while (leitor.getState() != Thread.State.WAITING)
			Thread.sleep(5);
		// desabilita wakes the blocked reader: leValor returns null instead of throwing, so voltou
		// becomes true and lido is overwritten with null.
		scanner.desabilita();
		leitor.join(5000);
		assertTrue(voltou[0]);
		assertNull(lido[0]);
	}
}
