/*
 * Builds a store server's configuration in a fresh folder by installing store 0001 and generating
 * confSpServers.xml from its template. It then runs UpdateConfSPServer with the drive letter D
 * typed on standard input and checks that the SP directories in the XML now start with D:/.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class UpdateConfSPServerTest
{
	@Test
	public void osDiretoriosDoSPGanhamODriveDigitado() throws Exception
	{
		// the store's configuration as the store server's installation writes it
		File pasta = Ferramenta.pasta("confSpServers");
		new File(pasta, "src/main/webapp/p2k/bin").mkdirs();
		Ferramenta.roda(pasta, "com.fensaro.services.installComponent.InstaladorLojas", "0001", "127.0.0.1", "4000", "SP");
		Ferramenta.roda(pasta, "com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal", "3", "12", "12", "2026", "0001");

		// The trailing newline ends the typed line, as a user pressing Enter would.
		String saida = Ferramenta.rodaComEntrada(pasta, "D\n", "com.fensaro.qg.padrao.UpdateConfSPServer");
		assertTrue(saida, saida.contains("ConfSpServers.xml ATUALIZADO COM SUCESSO"));
		String xml = new String(Files.readAllBytes(new File(pasta, "src/main/webapp/p2k/bin/confSpServers.xml").toPath()));
		// The > and < around each path make the check match a whole element's text, not a prefix
		// of a longer path.
		assertTrue(xml, xml.contains(">D:/p2k/sp/template<") && xml.contains(">D:/p2k/sp<") && xml.contains(">D:/p2k/ftp/sp/upload<"));
	}
}
