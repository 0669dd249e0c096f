package com.fensaro.components.pointOfSale;

import static org.junit.Assert.assertEquals;

import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.fileReader.LeitorArquivoCampos;

import java.io.File;

import org.junit.Test;

/**
 * StartupPDV reads the field dictionary from the shipped dics/dic campos.txt (copied into the
 * PDV's working directory) with LeitorArquivoCampos; the power-on (PDV.powerOn), the cash opening
 * (MicSincronizaImpressora, MicExibeTelaAberto) and the operator entry look their fields up in it
 * by name, and a missing one stops them (ERRO18).
 */
public class DicionarioCamposPDVTest
{
	@Test
	public void dicionarioEntregueTemOsCamposDaAberturaDoPDV() throws Exception
	{
		File arquivo = new File(getClass().getResource("/componente/dics/dic campos.txt").toURI());
		ConjuntoCampo campos = new LeitorArquivoCampos(arquivo).getDicionario().getConjuntoCampos();
		String[] nomes = {"ON_LINE", "NUM_LOJA", "NUM_PDV", "NOME_OPER", "NOME_OPERADOR", "MSG_AGUARDO"};
		for (int i = 0; i < nomes.length; i++)
		{
			assertEquals(nomes[i], ((CampoCompleto) campos.getCampo(nomes[i])).getNome());
		}
		// the power-on starts the on-line indicator off-line ("1")
		assertEquals("1", ((CampoCompleto) campos.getCampo("ON_LINE")).getValorDefault());
	}
}
