/*
 * Makes two product types, reads one, changes it, deletes the other and checks which remain, all
 * through one GerenciadorDados into the relational base. The BuscadorDadosTipoProduto singleton
 * reads back what the entries wrote.
 */
package com.fensaro.info.produtos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

/**
 * The product types the SP's type screen sends (cadastro 10) through the store server's main base
 * manager, as SpStartUp builds it, into the relational base: made, found, changed and deleted.
 */
public class ManutencaoDadosTipoProdutoTest {

	/**
	 * Apart from the code and description, every field is the same for each call, so a change only
	 * alters the description.
	 */
	private static DadosTipoProduto tipo(String codigo, String descricao) {
		DadosTipoProduto dado = new DadosTipoProduto();
		dado.setCodigo(texto(codigo));
		dado.setDescricao(texto(descricao));
		dado.setModalidade(texto("UN"));
		dado.setQtdeMaxDigitoCodAutomacao(numero(13));
		dado.setValorMinimoNscu(numero(1));
		dado.setValorMaximoNscu(numero(999));
		return dado;
	}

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

	@Test
	public void tiposFeitosAchadosAlteradosExcluidos() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		BuscadorDadosTipoProduto buscador = BuscadorDadosTipoProduto.getMyInstance();
		// Two types, so the deletion later can be shown to leave the other one in place.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 10, tipo("71", "Alimentos"), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 10, tipo("72", "Limpeza"), false, false));
		assertEquals("Alimentos", buscador.buscaDadosTipoProduto("71", null).getDescricao().getValor());

		// The change resends the whole type under code 71 with a new description.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 10, tipo("71", "Alimentos secos"), false, false));
		DadosTipoProduto alterado = buscador.buscaDadosTipoProduto("71", null);
		assertEquals("Alimentos secos", alterado.getDescricao().getValor());
		// The digit count sent again as 13 is still there after the change.
		assertEquals(13, alterado.getQtdeMaximoDigitoCodAutomacao().getValor());

		// The deletion sends the full type, not only its code.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 10, tipo("72", "Limpeza"), false, false));
		assertFalse(buscador.consultaTipoProduto("72"));
		// Deleting 72 leaves 71 in place.
		assertTrue(buscador.consultaTipoProduto("71"));
	}
}
