package com.fensaro.services.dal.relacional.transacoes;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

/**
 * The contingency sending of the transactions for an external system (the store threads of
 * ServicoEnvioTransacaoContingencia2) on H2 in its Oracle mode: the thread reads parameter 3007 (take the
 * message off the queue) and, once the authorizer answers, records the transaction's sending status,
 * reason and authorizer NSU by its key, the PDV bound as a number.
 */
public class EnvioTransacaoSistemaExternoTest {

	private static final String URL = "jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'";

	@Test
	public void situacaoDoEnvioGravadaPelaChave() throws Exception {
		try (Connection con = DriverManager.getConnection(URL, "sa", ""); Statement st = con.createStatement()) {
			st.execute("MERGE INTO P2K_PARAMETROS KEY (COD_PARAMETRO) VALUES ('3007', 'N')");
			st.execute("INSERT INTO TRANS_SISTEMA_EXTERNO (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, "
					+ "TRANS_ORIG, TRANS_SIS_EXT) VALUES ('0042', '003', DATE '2024-05-06', 17, '', 'msg')");
			assertEquals("N", FabricaDALEP.getCadastroParametros().consultarValorParametroCodigo(3007).getValor());

			IntBancoEP bd = FabricaDALEP.getBancoEP();
			bd.beginTransaction(7);
			FabricaDALEP.getCadastroTransacoes().atualizaTransSistemaExterno(
					new ChaveTransacao(new Data(6, 5, 2024), "003", 17, "0042"), "S", "051", 123456);
			bd.commitTransaction();

			try (ResultSet rs = st.executeQuery("SELECT FLAG_RETIRADA, COD_MOTIVO, NSU_AUTORIZADOR FROM TRANS_SISTEMA_EXTERNO "
					+ "WHERE NUMERO_LOJA = '0042' AND NUMERO_TRANSACAO = 17")) {
				rs.next();
				assertEquals("S", rs.getString(1));
				assertEquals("051", rs.getString(2));
				assertEquals(123456, rs.getInt(3));
			}
		}
	}
}
