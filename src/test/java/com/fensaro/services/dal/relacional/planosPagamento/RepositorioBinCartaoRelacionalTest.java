package com.fensaro.services.dal.relacional.planosPagamento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.info.variantesCartao.TipoCartao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * The store server's card BIN maintenance page (ManutencaoBinCartaoServlet) on H2 in its Oracle mode:
 * the card types it lists, a BIN range written under a type, a crossing range refused, the search by
 * type with the brand and variant descriptions, the type changed under the same range, the delete.
 */
public class RepositorioBinCartaoRelacionalTest {

	@Test
	public void incluiPesquisaAlteraEExcluiUmBin() throws Exception {
		RepositorioBinCartaoRelacional bins = new RepositorioBinCartaoRelacional("BANCO_EP", "BANCO_ORACLE");
		RepositorioManutencaoCartaoRelacional cartoes = new RepositorioManutencaoCartaoRelacional("BANCO_EP", "BANCO_ORACLE");
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO BANDEIRA_CARTAO VALUES ('B7', 'VISA')");
			st.execute("INSERT INTO VARIANTE_CARTAO VALUES ('V7', 'CREDITO')");
			st.execute("INSERT INTO TIPO_CARTAO VALUES ('T7', 'B7', 'V7')");
			st.execute("INSERT INTO TIPO_CARTAO VALUES ('T8', 'B7', 'V7')");
		}
		TipoCartao tipo = (TipoCartao) ((List) cartoes.buscaTipoDeCartao("CODIGO", null)).get(0);
		assertEquals("T7", tipo.getCodigo());
		assertEquals("VISA", tipo.getDescricaoBandeira());

		assertFalse(bins.verificaRangeExistente(700000, 709999, false));
		bins.inclui(new BinCartao("T7", 700000, 709999));
		// a range that starts, ends or lies inside a registered one crosses it
		assertTrue(bins.verificaRangeExistente(705000, 715000, false));
		assertTrue(bins.verificaRangeExistente(690000, 700000, false));
		assertTrue(bins.verificaRangeExistente(690000, 719999, false));
		assertFalse(bins.verificaRangeExistente(710000, 719999, false));
		// on a change the range itself is the one match allowed
		assertFalse(bins.verificaRangeExistente(700000, 709999, true));

		BinCartao achado = (BinCartao) ((List) bins.buscaPorParametros("T7", "", "")).get(0);
		assertEquals(709999, achado.getFimRange());
		assertEquals("CREDITO", achado.getDescricaoVariante());

		bins.atualiza(new BinCartao("T8", 700000, 709999), 700000, 709999);
		assertEquals("T8", bins.busca(700000, 709999).getCodigoTipoCartao());

		bins.exclui(700000, 709999);
		try {
			bins.busca(700000, 709999);
			fail("BIN excluido");
		} catch (ExcecaoObjetoInexistente e) {
		}
	}
}
