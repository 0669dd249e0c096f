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

	private static final String[] GERAL = {
		"REL_GERAL_CAB_PAG_002", "REL_GERAL_CAB_PAG_004", "REL_GERAL_CAB_PAG_005", "REL_GERAL_CAB_PAG_008",
		"REL_GERAL_CAB_PAG_009", "REL_GERAL_CAB_PAG_010", "REL_GERAL_CAB_PAG_011", "REL_GERAL_CAB_PAG_012",
		"REL_GERAL_CAB_PAG_019", "REL_GERAL_CAB_PAG_020", "REL_GERAL_RODAPE_001", "REL_GERAL_RODAPE_002" };

	private static final String[] CONSISTENCIA_VENDAS = {
		"REL_CONS_VENDAS_001", "REL_CONS_VENDAS_002", "REL_CONS_VENDAS_003", "REL_CONS_VENDAS_004",
		"REL_CONS_VENDAS_006", "REL_CONS_VENDAS_009", "REL_CONS_VENDAS_010", "REL_CONS_VENDAS_011",
		"REL_CONS_VENDAS_012", "REL_CONS_VENDAS_013", "REL_CONS_VENDAS_015", "REL_CONS_VENDAS_016",
		"CAIXA_ABERTO", "CAIXA_SEM_FECHZ", "CAIXA_SEM_MOVIMENTO", "INTERVENCAO_TECNICA" };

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
	public void chaveInexistenteNaoTemTexto() {
		assertTrue(!MensagensConsultas.existeConstante("REL_CHAVE_INEXISTENTE"));
	}
}
