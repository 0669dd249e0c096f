/*
 * Installs the base and adds receipt form 100 with the installer. It then lists the TEF forms
 * through AlteraFormaTEF "0" and expects a row for 100 in that list.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;

import org.junit.Test;

public class InstaladorFormasRecebimentoTest
{
	@Test
	public void aFormaTEFPedidaEntraNaBaseEAAlteraFormaTEFALista() throws Exception
	{
		File pasta = Ferramenta.pasta("formasRecebimento");
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K");

		Ferramenta.roda(pasta, "com.fensaro.qg.padrao.InstaladorFormasRecebimento", "100");

		String lista = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.AlteraFormaTEF", "0");
		assertTrue(lista, lista.contains("\n100        | "));
		// The listing pads each code to a fixed column, so the spaces after "10" keep this check
		// from matching the row for 100.
		assertTrue(lista, !lista.contains("\n10         | "));
	}
}
