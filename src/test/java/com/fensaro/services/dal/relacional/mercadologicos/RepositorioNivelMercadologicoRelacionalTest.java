package com.fensaro.services.dal.relacional.mercadologicos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Iterator;

import org.junit.Test;

import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;

/**
 * The merchandise levels the store server's ABC and general sales pages list in the relational mode
 * (SpBuscaDadosGerais_Rel through BuscadorDadosNivelMercadologico) on H2 in its Oracle mode: every
 * level in its order, with its digits and flags, the upper one by its order.
 */
public class RepositorioNivelMercadologicoRelacionalTest {

	@Test
	public void niveisListadosNaOrdem() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO NIVEL_MERCADOLOGICO VALUES ('SECAO', 1, 'N', 3, 'S', NULL, 0, SYSDATE, 'P2K', SYSDATE, 'P2K', SYSDATE, 2)");
			st.execute("INSERT INTO NIVEL_MERCADOLOGICO VALUES ('DEPARTAMENTO', NULL, 'S', 2, 'N', NULL, 0, SYSDATE, 'P2K', SYSDATE, 'P2K', SYSDATE, 1)");
		}
		Iterator niveis = BuscadorDadosNivelMercadologico.getMyInstance().buscaNiveisMercadologicos().iterator();
		NivelMercadologico departamento = (NivelMercadologico) niveis.next();
		assertEquals("DEPARTAMENTO", departamento.getNome());
		assertEquals(2, departamento.getQtdeDigitosCodigo());
		assertTrue(departamento.getIdentificaMercadologico());
		assertNull(departamento.getNivelSuperior());
		NivelMercadologico secao = (NivelMercadologico) niveis.next();
		assertEquals(2, secao.getOrdemNivel());
		assertTrue(secao.getHabilitaVendedores());
		assertEquals(1, secao.getNivelSuperior().getOrdemNivel());
	}
}
