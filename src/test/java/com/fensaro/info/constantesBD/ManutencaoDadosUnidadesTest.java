/*
 * Sends unit records through GerenciadorDados.processaEntrada and then reads them back with the
 * unit finders. Each EntradaProcessamento carries an operation, the cadastro number (22 for
 * quantity units, 23 for packaging units) and the record. The reads at the end show that operation
 * 1 makes a record, 3 changes one and 2 deletes one. The change and the delete act on codes made
 * earlier in the same run, and the finders are queried only after every entry has been processed.
 */
package com.fensaro.info.constantesBD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

/**
 * The quantity units (cadastro 22) and packaging units (cadastro 23) the SP's unit screens send,
 * through the store server's main base manager into the relational base: made, found, changed
 * (a version-checked change) and deleted.
 */
public class ManutencaoDadosUnidadesTest {

	/**
	 * Fills the code, the description wrapped in a DadoString, and the version on either constant
	 * type, and returns the same object so it can be built inline in the calls below.
	 */
	private static DadosConstante unidade(DadosConstante dado, String codigo, String descricao, int versao) {
		dado.setCodigo(codigo);
		DadoString desc = new DadoString();
		desc.setValor(descricao);
		dado.setDescricao(desc);
		dado.setNumeroVersao(versao);
		return dado;
	}

	@Test
	public void unidadesFeitasAchadasAlteradasExcluidas() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		gerenciador.processaEntrada(new EntradaProcessamento(1, 22, unidade(new DadosConstanteUnidadeQuantidadeProduto(), "U9", "Unidade", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 22, unidade(new DadosConstanteUnidadeQuantidadeProduto(), "K9", "Quilo", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 23, unidade(new DadosConstanteUnidadeEmbalagem(), "C9", "Caixa", 0), false, false));

		// The change to U9 carries version 0, the version U9 was made with, because the change is
		// version-checked.
		gerenciador.processaEntrada(new EntradaProcessamento(3, 22, unidade(new DadosConstanteUnidadeQuantidadeProduto(), "U9", "Unidade avulsa", 0), true, false));
		// The delete of K9 carries version 1; afterwards consultaCadastro for K9 reports false.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 22, unidade(new DadosConstanteUnidadeQuantidadeProduto(), "K9", "Quilo", 1), false, false));

		BuscadorDadosUnidadeQtdProduto quantidades = BuscadorDadosUnidadeQtdProduto.getMyInstance();
		// The finder is called with null as its second argument, and the description it reads back
		// is the changed one.
		assertEquals("Unidade avulsa", quantidades.buscaConstanteBDUnidadeQuantidadeProduto(new ChaveString("U9"), null).getDescricao());
		assertFalse(quantidades.consultaCadastroConstanteBDUnidadeQuantidadeProduto(new ChaveString("K9")));
		assertEquals("Caixa", BuscadorDadosUnidadeEmbalagem.getMyInstance().buscaConstanteBDUnidadeEmbalagem(new ChaveString("C9"), null).getDescricao());
		assertTrue(BuscadorDadosUnidadeEmbalagem.getMyInstance().consultaCadastroConstanteBDUnidadeEmbalagem(new ChaveString("C9")));
	}
}
