package com.fensaro.components.pointOfSale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.util.ControleUtilizacaoECF;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The PDV's check of the fiscal printer against its usage control line: the printer is accepted
 * when number, serial and grand total match and its last receipt follows the one recorded, and
 * the line then records the new receipt.
 */
public class ValidacaoImpressoraFiscalTest {

	private static final String SERIAL = "BE0123456789";
	private static final String GT = "00000001234500";

	@Test
	public void impressoraAceitaSoComCupomSeguinteAoRegistrado() throws Exception {
		File arquivo = File.createTempFile("controleUtilizacao", ".properties");
		arquivo.deleteOnExit();
		String linha = ControleUtilizacaoECF.criptografaParametros("001", SERIAL, GT, "00000041");

		assertTrue(ValidacaoImpressoraFiscal.validaDiferencaUltimoCupomECF(arquivo.getPath(), "1", SERIAL, GT, "42", linha));
		String gravada = new String(Files.readAllBytes(arquivo.toPath()));
		assertEquals(ControleUtilizacaoECF.criptografaParametros("001", SERIAL, GT, "00000042"), gravada);

		// a receipt printed outside the PDV, another grand total or another printer: refused
		assertFalse(ValidacaoImpressoraFiscal.validaDiferencaUltimoCupomECF(arquivo.getPath(), "1", SERIAL, GT, "44", gravada));
		assertFalse(ValidacaoImpressoraFiscal.validaDiferencaUltimoCupomECF(arquivo.getPath(), "1", SERIAL, "00000001234599", "43", gravada));
		assertFalse(ValidacaoImpressoraFiscal.validaDiferencaUltimoCupomECF(arquivo.getPath(), "2", SERIAL, GT, "43", gravada));
	}
}
