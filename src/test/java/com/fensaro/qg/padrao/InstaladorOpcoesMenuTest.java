package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;

import org.junit.Test;

public class InstaladorOpcoesMenuTest
{
	@Test
	public void osEstadosDoPDVComMacrosAutorizadasEntramNoMenuPDV() throws Exception
	{
		// the PDV's operations and functions, without the store server's menu
		File pasta = Ferramenta.pasta("opcoesMenu");
		Ferramenta.roda(pasta, "com.fensaro.services.installPDV.InstaladorBaseDadosPDVTeam");

		String instalado = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.InstaladorOpcoesMenu", "2");
		assertTrue(instalado, instalado.contains(">> opcao do menu Message not Found: VENDA - INSERIDO"));
		// the options are in the base: a second run finds them
		String outraVez = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.InstaladorOpcoesMenu", "2");
		assertTrue(outraVez, outraVez.contains(">> opcao do menu Message not Found: VENDA - JA EXISTE"));
	}
}
