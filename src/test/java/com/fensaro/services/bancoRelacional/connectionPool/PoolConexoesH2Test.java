package com.fensaro.services.bancoRelacional.connectionPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.fensaro.services.dal.relacional.movimento.GeradorIdTesouraria;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The relational pool against H2 in its Oracle mode on this machine, with the project's own SQL:
 * the pool's connection test (SELECT 1 FROM DUAL) and the bordero numbering of the treasury
 * repository over the schema shipped in schemaRelacional.sql.
 */
public class PoolConexoesH2Test {

	private static final String URL = "jdbc:h2:mem:p12pool;MODE=Oracle;DB_CLOSE_DELAY=-1;"
			+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'";

	private static PoolConfiguration pool;

	@BeforeClass
	public static void criaPool() throws Exception {
		// an empty test query makes the pool use its own, SELECT 1 FROM DUAL
		pool = new PoolConfiguration("org.h2.Driver", URL, "sa", "", false, 10, "");
	}

	@Test
	public void numeraBorderosPorLojaNumaConexaoDoPool() throws Exception {
		Connection con = pool.getConnection();
		Statement st = con.createStatement();
		st.executeUpdate("INSERT INTO MOV_TESOURARIA (NUMERO_LOJA, NUMERO_BORDERO) VALUES ('0033', 41)");
		st.executeUpdate("INSERT INTO MOV_TESOURARIA (NUMERO_LOJA, NUMERO_BORDERO) VALUES ('0033', 7)");
		st.close();

		assertEquals(42, GeradorIdTesouraria.geraNexNumeroBordero("0033", con,
				"select max(numero_bordero) from mov_tesouraria where numero_loja = '0033'"));
		// a store with no bordero yet starts at 1
		assertEquals(1, GeradorIdTesouraria.geraNexNumeroBordero("2001", con,
				"select max(numero_bordero) from mov_tesouraria where numero_loja = '2001'"));
		con.rollback();
		con.close();
	}

	@Test
	public void conexaoDevolvidaVoltaAoPoolEEmprestadaNaoSeRepete() throws Exception {
		Connection primeira = pool.getConnection();
		Connection outra = pool.getConnection();
		assertNotSame(primeira, outra);

		primeira.close();
		assertFalse(((PooledConnection) primeira).getConnection().isClosed());
		assertSame(primeira, pool.getConnection());
		outra.close();
	}
}
