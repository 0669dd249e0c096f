/*
 * Parses one batch-entry line for an ICMS fiscal category into DadosCategoriaFiscalICMS and checks
 * its code, type, version, start date and figure list.
 */
package com.fensaro.info.tributos;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;

import java.util.Vector;

import org.junit.Test;

public class MontaDadosCategoriaFiscalICMSTest
{
	@Test
	public void categoriaDaLinhaDeEntradaEmLote() throws Exception
	{
		String linha = "{CATEGORIA_FISCAL}1439{#$#}1{#$#}{#$#}3{#$#}10/12/07{#$#}P2K{#$#}10/12/07{#$#}P2K{#$#}10/12/07{#$#}11,13,,16{CATEGORIA_FISCAL}";
		DadosCategoriaFiscalICMS dados = (DadosCategoriaFiscalICMS) MontaDadosCategoriaFiscalICMS.getMyInstance().montarDadoGeralFromLinhaTexto(linha);
		assertEquals("1439", dados.getCodigo().getValor());
		assertEquals("1", dados.getTipo().getValor());
		assertEquals(3, dados.getNumeroVersao());
		assertEquals(10, dados.getDataInicioValidade().getValor().getDia());
		Vector figuras = dados.getFigurasFiscais().getValor();
		assertEquals(3, figuras.size());
		// The last field "11,13,,16" yields three figures, so the empty item between the commas is
		// skipped and 16 is the third.
		assertEquals("16", ((DadoOpcaoVetor) figuras.get(2)).getCodigo());
	}
}
