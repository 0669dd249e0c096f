package com.fensaro.services.dal.relacional.transacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The Z reduction's E16 data that a PDV's TR1 queue sends with its Z, as the store server stores it
 * through the relational transactions repository: the counter is the first of GNF, GRG and CDC
 * that is set.
 */
public class ReducaoZTest {

	@Test
	public void dadosDoE16DaReducaoZFicamNaBaseDoServidorDaLoja() throws Exception {
		RepositorioTransacoesRelacional rep = new RepositorioTransacoesRelacional("BANCO_EP", "BANCO_ORACLE");
		AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
		TransacaoDadosE16Extensivel e16 = new TransacaoDadosE16Extensivel(41, "021", new Data(6, 5, 2024),
				new ChaveString("77"), "0042", "RZ");
		e16.setCOO(202);
		e16.setGRG(17);
		e16.setCDC(3);
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(e16);
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");

		assertTrue(rep.consulta((ChaveTransacao) e16.getChave()));
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery(
						"SELECT COO, DENOMINACAO, CONTADOR FROM TRANS_DADOS_E16 WHERE NUMERO_LOJA = '0042' AND NUMERO_TRANSACAO = 41")) {
			assertTrue(rs.next());
			assertEquals(202, rs.getLong(1));
			assertEquals("RZ", rs.getString(2));
			assertEquals(17, rs.getLong(3));
		}
	}
}
