/*
 * Wraps plain values in the Dado* holders the data objects take, then hands each object to one
 * GerenciadorDados inside an EntradaProcessamento whose first number picks the operation and whose
 * second picks the register. The assertions show that 1 makes an entry, 3 changes it and 2 deletes
 * it. Results are read back through the level finder and the merchandise register.
 */
package com.fensaro.info.mercadologicos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

/**
 * The merchandise levels (cadastro 8) and structure (cadastro 7) the SP's screens send, through
 * the store server's main base manager into the relational base: a level made, found and changed,
 * two top-level items made, one changed and one deleted.
 */
public class ManutencaoDadosMercadologicoTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	private static DadoInt numero(int valor) {
		DadoInt dado = new DadoInt();
		dado.setValor(valor);
		return dado;
	}

	private static DadoBoolean logico(boolean valor) {
		DadoBoolean dado = new DadoBoolean();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Every level built here identifies the merchandise and does not enable salespeople, so the
	 * level's change differs from its first version in the name alone.
	 */
	private static DadosNivelMercadologico nivel(int ordem, String nome, int digitos) {
		DadosNivelMercadologico dado = new DadosNivelMercadologico();
		dado.setOrdemNivel(numero(ordem));
		dado.setNome(texto(nome));
		dado.setQtdeDigitosCodigo(numero(digitos));
		dado.setIdentificaMercadologico(logico(true));
		dado.setHabilitaVendedores(logico(false));
		return dado;
	}

	/**
	 * The compact description is the first four characters of the full one: "ALIMENTOS" gives
	 * "ALIM" and "LIMPEZA" gives "LIMP". A description under four characters would make substring
	 * throw.
	 */
	private static DadosMercadologico item(String codigo, String descricao) throws Exception {
		DadosMercadologico dado = new DadosMercadologico();
		dado.setCodMercadologico(texto(codigo));
		dado.setDescricaoCompleta(texto(descricao));
		dado.setDescricaoCompacta(texto(descricao.substring(0, 4)));
		dado.setNivel(numero(1));
		dado.setNivelTopo(logico(true));
		return dado;
	}

	@Test
	public void niveisEItensFeitosAchadosAlteradosExcluidos() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		gerenciador.processaEntrada(new EntradaProcessamento(1, 8, nivel(1, "DEPARTAMENTO", 2), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(3, 8, nivel(1, "DEPTO", 2), false, false));
		// The level is found by its order number, 1, so the changed name and the unchanged
		// two-digit code length are checked.
		NivelMercadologico departamento = BuscadorDadosNivelMercadologico.getMyInstance()
				.buscaNivelMercadologico(new com.fensaro.info.tiposGerais.ChaveInteira(1), null);
		assertEquals("DEPTO", departamento.getNome());
		assertEquals(2, departamento.getQtdeDigitosCodigo());

		// Order matters: both items exist before "01" is changed and "02" is deleted.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 7, item("01", "ALIMENTOS"), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 7, item("02", "LIMPEZA"), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(3, 7, item("01", "ALIMENTOS E BEBIDAS"), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(2, 7, item("02", "LIMPEZA"), false, false));
		assertEquals("ALIMENTOS E BEBIDAS", FabricaDALGeral.getCadastroMercadologico().busca(new ChaveString("01")).getDescricaoCompleta());
		// consulta tells whether a code is still registered: true for the changed item, false for
		// the deleted one.
		assertTrue(FabricaDALGeral.getCadastroMercadologico().consulta(new ChaveString("01")));
		assertFalse(FabricaDALGeral.getCadastroMercadologico().consulta(new ChaveString("02")));
	}
}
