package com.fensaro.services.dal.relacional.tiposGenericos;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * Nested transactions of one thread (the store server's pages run each call in one, through
 * TransactionProxy, on the web server's reused threads): a level that asked for rollback undoes
 * its transaction, and the thread's next transaction commits what it writes.
 */
public class AcopladorBDRelacionalTest {

	private static int conta(AcopladorBDRelacional acoplador, String sql) throws Exception {
		acoplador.beginTransactionAninhado(6, "BANCO_ORACLE", "BANCO_EP", 60000);
		try (Statement st = acoplador.getMyConnection(6, "BANCO_ORACLE", "BANCO_EP").createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		} finally {
			acoplador.finishTransaction("BANCO_ORACLE", "BANCO_EP");
		}
	}

	private static void insere(AcopladorBDRelacional acoplador, String loja, boolean rollback) throws Exception {
		acoplador.beginTransactionAninhado(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		Connection con = acoplador.getMyConnection(7, "BANCO_ORACLE", "BANCO_EP");
		try (Statement st = con.createStatement()) {
			st.executeUpdate("INSERT INTO MOV_TESOURARIA (NUMERO_LOJA, NUMERO_BORDERO) VALUES ('" + loja + "', 1)");
		}
		if (rollback) {
			acoplador.setRollback("BANCO_ORACLE");
		}
		acoplador.finishTransaction("BANCO_ORACLE", "BANCO_EP");
	}

	@Test
	public void rollbackDeUmaTransacaoNaoDesfazAProximaDaThread() throws Exception {
		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		insere(acoplador, "9901", true);
		insere(acoplador, "9902", false);
		assertEquals(0, conta(acoplador, "SELECT COUNT(*) FROM MOV_TESOURARIA WHERE NUMERO_LOJA = '9901'"));
		assertEquals(1, conta(acoplador, "SELECT COUNT(*) FROM MOV_TESOURARIA WHERE NUMERO_LOJA = '9902'"));
	}
}
