/*
 * Installs the base, then queries one login that exists ("001", expected to be user 1,
 * Administrador) and one that does not ("999"), checking the printed answer for each.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;

import org.junit.Test;

public class ConsultaUsuarioTest
{
	@Test
	public void oUsuarioDoLoginEhAchadoNaBase() throws Exception
	{
		File pasta = Ferramenta.pasta("consultaUsuario");
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K");

		String achado = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.ConsultaUsuario", "001");
		assertTrue(achado, achado.contains("Codigo do usuario: 1") && achado.contains("Nome do usuario: Administrador"));
		// For a login with no user, the test expects a message rather than a failure.
		String ausente = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.ConsultaUsuario", "999");
		assertTrue(ausente, ausente.contains("Nao existe usuario com o login informado"));
	}
}
