package com.fensaro.components.pointOfSale;

import static org.junit.Assert.assertEquals;

import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.virtual.TecladoVirtual;

import org.junit.Test;

/**
 * The PDV's prompts (the TEF prompt of its start, the operator's keys) wait in
 * ControladorPerifericos.leDados on the data input over the keyboard: with the virtual devices (/V)
 * a key of the virtual keyboard must end that wait with its finishing key and the text typed.
 */
public class LeituraTecladoVirtualTest
{
	@Test(timeout = 10000)
	public void teclaDoTecladoVirtualTerminaALeitura() throws Exception
	{
		final TecladoVirtual teclado = new TecladoVirtual(new ConfiguracaoTeclado("TECLADO_PRINCIPAL"), null);
		teclado.defineParametros("", 0, 0, "", true, new String[] {"ENTRA", "VOLTA"});
		EntradaDeDados entrada = new EntradaDeDados(teclado);
		entrada.habilitaTeclado();
		Thread operador = new Thread()
		{
			public void run()
			{
				// the key is pressed again until the read takes it (the read starts after this thread)
				while (!isInterrupted())
				{
					teclado.dataOccurred("12", "VOLTA");
					try
					{
						sleep(200);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		};
		operador.start();
		EventoTeclado ev = (EventoTeclado) entrada.leValor(new long[] {1});
		operador.interrupt();
		assertEquals("VOLTA", ev.getTeclaFinalizadora());
		assertEquals("12", ev.getStringLida());
	}
}
