package com.fensaro.services.consultas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import inetsoft.report.StyleSheet;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * A store server's query laid out through its shipped report template (p2k/sp/template, the form the
 * report stand-in reads): the fields and tables the converter fills by id, in the order its
 * removeElement/addTable steps expect.
 */
public class ConversorConsultaStyleReportTest {

	private static final String TEMPLATES = "src/main/webapp/p2k/sp/template";

	private static LinhaConsulta linha(String... elementos) throws Exception {
		return new LinhaConsulta(new ArrayList(Arrays.asList(elementos)));
	}

	@Test
	public void consistenciaDasVendasPeloTemplateDoSP() throws Exception {
		Consulta consulta = new Consulta();
		consulta.incluiLinhaCabecalhoPagina(linha("Loja:", "0001 - LOJA INSTALADA", "13/12/2026"));
		consulta.incluiLinhaCabecalhoPagina(linha("Fantasia:", "LOJA"));
		consulta.incluiLinhaCabecalhoPagina(linha("Movimento:", "12/12/2026", "Pag."));
		consulta.incluiLinhaCabecalhoPagina(linha("CONSISTENCIA DAS VENDAS"));
		GrupoConsulta grupo = new GrupoConsulta();
		grupo.incluiLinhaCabecalho(linha("PDV", "Z", "X", "Vendas"));
		grupo.incluiElementoCorpo(linha("PDV 001", "364,00", "364,00", "364,00"));
		grupo.incluiLinhaRodape(linha("Total", "364,00", "364,00", "364,00"));
		consulta.incluiElementoCorpoConsulta(grupo);
		consulta.incluiLinhaRodapeConsulta(linha("Situacao:", "CAIXA_FECHADO"));

		StyleSheet relatorio = ConversorConsultaStyleReport.converteConsistenciaVendas(consulta, TEMPLATES);

		String[] pagina = (String[]) relatorio.layout(11.69, 8.27).get(0);
		String texto = String.join("\n", pagina).replaceAll(" +", " ");
		assertTrue(texto, texto.contains("Loja: 0001 - LOJA INSTALADA 13/12/2026"));
		assertTrue(texto, texto.contains("CONSISTENCIA DAS VENDAS"));
		// the values' table, then the footer's, as the converter moves them
		int pdv = texto.indexOf("PDV 001"), rodape = texto.indexOf("CAIXA_FECHADO");
		assertTrue(texto, pdv > 0 && rodape > pdv);
		assertTrue(texto, texto.substring(pdv).startsWith("PDV 001") && texto.contains("364,00"));

		// a store server whose template folder lacks the report: CONS11 with the template's name
		try {
			ConversorConsultaStyleReport.converteConsistenciaVendas(consulta, "target/semTemplates");
			fail();
		} catch (ExcecaoNaoLocal e) {
			assertEquals("CONS11", e.getCodigo());
		}
	}
}
