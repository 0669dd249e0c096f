/*
 * Guards the report message keys. Each array lists the keys one report family asks for, and
 * confere asserts that MensagensConsultas.existeConstante is true for every key, naming the
 * missing key on failure. DEMAIS_RELATORIOS stores a prefix with a space-separated list of
 * numbers, which are expanded into full keys before checking. A last test checks that an unknown
 * key reports no text, so the lookup can fail at all.
 */
package com.fensaro.components.sp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.constantes.MensagensConsultas;

/**
 * Every key that SpGeradorConsultaR passes to MensagensConsultas for the reports that work
 * (Consistencia das Vendas, Mapa Resumo, Recebimentos, Vendas por Faixa Horaria) answers a text
 * (a key without one showed as "Message not Found: <key>" on the report page).
 */
public class MensagensConsultasRelatoriosTest {

	/**
	 * Page header and footer keys shared by the reports.
	 */
	private static final String[] GERAL = {
		"REL_GERAL_CAB_PAG_002", "REL_GERAL_CAB_PAG_004", "REL_GERAL_CAB_PAG_005", "REL_GERAL_CAB_PAG_008",
		"REL_GERAL_CAB_PAG_009", "REL_GERAL_CAB_PAG_010", "REL_GERAL_CAB_PAG_011", "REL_GERAL_CAB_PAG_012",
		"REL_GERAL_CAB_PAG_019", "REL_GERAL_CAB_PAG_020", "REL_GERAL_RODAPE_001", "REL_GERAL_RODAPE_002" };

	/**
	 * Mixes numbered keys, some numbers skipped, with four keys named without a number.
	 */
	private static final String[] CONSISTENCIA_VENDAS = {
		"REL_CONS_VENDAS_001", "REL_CONS_VENDAS_002", "REL_CONS_VENDAS_003", "REL_CONS_VENDAS_004",
		"REL_CONS_VENDAS_006", "REL_CONS_VENDAS_009", "REL_CONS_VENDAS_010", "REL_CONS_VENDAS_011",
		"REL_CONS_VENDAS_012", "REL_CONS_VENDAS_013", "REL_CONS_VENDAS_015", "REL_CONS_VENDAS_016",
		"CAIXA_ABERTO", "CAIXA_SEM_FECHZ", "CAIXA_SEM_MOVIMENTO", "INTERVENCAO_TECNICA" };

	/**
	 * Numbers 021 to 025 are not listed and so are not checked.
	 */
	private static final String[] MAPA_RESUMO = {
		"REL_MAPA_RESUMO_001", "REL_MAPA_RESUMO_002", "REL_MAPA_RESUMO_003", "REL_MAPA_RESUMO_004",
		"REL_MAPA_RESUMO_005", "REL_MAPA_RESUMO_006", "REL_MAPA_RESUMO_007", "REL_MAPA_RESUMO_008",
		"REL_MAPA_RESUMO_009", "REL_MAPA_RESUMO_010", "REL_MAPA_RESUMO_011", "REL_MAPA_RESUMO_012",
		"REL_MAPA_RESUMO_013", "REL_MAPA_RESUMO_014", "REL_MAPA_RESUMO_015", "REL_MAPA_RESUMO_016",
		"REL_MAPA_RESUMO_017", "REL_MAPA_RESUMO_018", "REL_MAPA_RESUMO_019", "REL_MAPA_RESUMO_020",
		"REL_MAPA_RESUMO_026", "REL_MAPA_RESUMO_027", "REL_MAPA_RESUMO_028",
		"REL_MAPA_RESUMO_029", "REL_MAPA_RESUMO_030", "REL_MAPA_RESUMO_031" };

	private static final String[] RECEBIMENTOS = {
		"REL_GER_RESUMO_RECEB_001", "REL_GER_RESUMO_RECEB_002", "REL_GER_RESUMO_RECEB_003",
		"REL_GER_RESUMO_RECEB_004", "REL_GER_RESUMO_RECEB_005", "REL_GER_RESUMO_RECEB_006" };

	private static final String[] VENDAS_FAIXA_HORARIA = {
		"REL_VENDAS_FH_001", "REL_VENDAS_FH_002", "REL_VENDAS_FH_003", "REL_VENDAS_FH_004",
		"REL_VENDAS_FH_005", "REL_VENDAS_FH_006", "REL_VENDAS_FH_007", "REL_VENDAS_FH_009",
		"REL_VENDAS_FH_010" };


	/** Prefix, then the numbers SpGeradorConsulta(R) passes after it (desempenho por operador, produtividade, logs, ...). */
	private static final String[][] DEMAIS_RELATORIOS = {
		{ "PER_OPER_", "001 002 003 004 005 007 008 009 010 011 012 013 014 015 016 017 018 019 020 021 022 023 024 025 026 027 028 029 030 031 032 033 034 035 038 039 040 041 042 043 044 045 046 047 048" },
		{ "ACOMP_PROD_", "001 002 003 004 005 007 008 009 010 011 012 013 014 015 016 017 031 032 033 034 035 036 037 038 039 040 041 042 043 044 045 046 047 048 049 050 051 052" },
		{ "REL_LOGS_CAIXA_A_CAIXA_VENDA_", "001 002 003 004 005 006 007 008 009 010 011 012 013 014 015 016 017 018 019 020 021 022 023 024 025 026 027 028 029 030 031 032 033 034 035" },
		{ "REL_LOG_VENDAS_", "001 002 003 004 005 006 007 008 009 010 011 012 013 014 015 016 017 018 019 020 021 022 023 024 025 026 027 028 029 030 031 032 033" },
		{ "REG_COL_", "001 002 003 005 006 007 008 009 010 011 012 013" },
		{ "REL_PROD_PRECOS_ALTERADOS_", "001 005 006 007 008 011 012 013 014 015" },
		{ "REL_GER_CADASTRO_ECF_", "001 004 005 006 007 008 012" },
		{ "REL_NET_LOCK_", "001 002 003 004 005" }, { "REL_CARTAO_PRE_PAGO_", "001 002 003 004" },
		{ "REL_CREDITO_DIGITAL_", "001 002 003 004" }, { "REL_PROD_PESO_VAR_", "001 002 003 004" } };

	/**
	 * Checks in array order and stops at the first key without text, because assertTrue throws.
	 */
	private static void confere(String[] chaves) {
		for (int i = 0; i < chaves.length; i++) {
			assertTrue(chaves[i] + " sem texto", MensagensConsultas.existeConstante(chaves[i]));
		}
	}

	@Test
	public void cabecalhoERodapeTemTexto() { confere(GERAL); }

	@Test
	public void consistenciaDasVendasTemTexto() { confere(CONSISTENCIA_VENDAS); }

	@Test
	public void mapaResumoTemTexto() { confere(MAPA_RESUMO); }

	@Test
	public void recebimentosTemTexto() { confere(RECEBIMENTOS); }

	@Test
	public void vendasPorFaixaHorariaTemTexto() { confere(VENDAS_FAIXA_HORARIA); }

	@Test
	public void demaisRelatoriosTemTexto() {
		for (int i = 0; i < DEMAIS_RELATORIOS.length; i++) {
			String[] numeros = DEMAIS_RELATORIOS[i][1].split(" ");
			for (int j = 0; j < numeros.length; j++) {
				// Overwrites each number in place with its full key.
				numeros[j] = DEMAIS_RELATORIOS[i][0] + numeros[j];
			}
			confere(numeros);
		}
	}

	@Test
	public void chaveInexistenteNaoTemTexto() {
		// A key that no report uses must answer false.
		assertTrue(!MensagensConsultas.existeConstante("REL_CHAVE_INEXISTENTE"));
	}
}
