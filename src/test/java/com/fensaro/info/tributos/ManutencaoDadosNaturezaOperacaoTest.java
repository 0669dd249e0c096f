/*
 * Drives natures of operation through GerenciadorDados.processaEntrada, each entry carrying
 * DadosNaturezaOperacao, and reads the results back through the register FabricaDALGeral returns.
 * The steps depend on their order: both CFOs are made first, then 5101 is changed and read back,
 * then 5102 is deleted while 5101 stays.
 */
package com.fensaro.info.tributos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

import org.junit.Test;

/**
 * The natures of operation the SP's page sends (cadastro 39), through the store server's main
 * base manager into the relational base: two made, one changed and found again, the other deleted.
 */
public class ManutencaoDadosNaturezaOperacaoTest {

	/**
	 * Fills CFO, description and version; every call here passes version 0.
	 */
	private static DadosNaturezaOperacao natureza(String cfo, String descricao, int versao) {
		DadoString codigo = new DadoString();
		codigo.setValor(cfo);
		DadoString desc = new DadoString();
		desc.setValor(descricao);
		DadosNaturezaOperacao dados = new DadosNaturezaOperacao();
		dados.setCFO(codigo);
		dados.setDescricao(desc);
		dados.setNumeroVersao(versao);
		return dados;
	}

	@Test
	public void naturezasFeitasAlteradaExcluida() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		// Register 39 takes natures. The assertions show that operation 3 changes a record and 2
		// deletes one, and these first entries with 1 make the records.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 39, natureza("5101", "VENDA", 0), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 39, natureza("5102", "REVENDA", 0), false, false));

		gerenciador.processaEntrada(new EntradaProcessamento(3, 39, natureza("5101", "VENDA ALTERADA", 0), true, false));
		NaturezaOperacao lida = FabricaDALGeral.getCadastroNaturezaOperacao().busca(new ChaveString("5101"));
		assertEquals("VENDA ALTERADA", lida.getDescricao());

		gerenciador.processaEntrada(new EntradaProcessamento(2, 39, natureza("5102", "REVENDA", 0), false, false));
		// consulta tells whether a key exists, so deleting 5102 must leave 5101 in place.
		assertFalse(FabricaDALGeral.getCadastroNaturezaOperacao().consulta(new ChaveString("5102")));
		assertTrue(FabricaDALGeral.getCadastroNaturezaOperacao().consulta(new ChaveString("5101")));
	}
}
