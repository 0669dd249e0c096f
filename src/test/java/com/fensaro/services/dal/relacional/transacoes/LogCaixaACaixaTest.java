/*
 * Builds the relational repository directly and calls the report once, only so the base gets its
 * tables. It then inserts one coupon's rows with plain SQL and reads the report back. Element 0 of
 * each line is joined into one string, which must hold both the header marker and the item marker.
 */
package com.fensaro.services.dal.relacional.transacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * The Log Caixa a Caixa report (BUSCA_LOGS_VENDA and its neighbours) over a sale of one item and
 * one payment stored in the day's transaction tables: the coupon's header comes back with its item.
 */
public class LogCaixaACaixaTest {

	@Test
	public void vendaDoDiaNoLogCaixaACaixa() throws Exception {
		RepositorioTransacoesRelacional rep = new RepositorioTransacoesRelacional("BANCO_EP", "BANCO_ORACLE");
		Data dia = new Data(3, 3, 2026);
		// With no sale stored, the report raises ExcecaoObjetoInexistente, which is expected here;
		// any other exception fails the test.
		try {
			rep.buscaDadosLogsCaixaACaixa("0042", dia, null, null, true, true, true);
		} catch (ExcecaoObjetoInexistente e) {
			// no sale yet; the base now has its tables
		}
		// Key columns shared by all six rows (store 0042, PDV 007, the day and transaction 5), so
		// the report joins them as one coupon.
		String k = "'0042', '007', DATE '2026-03-03', 5";
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
				Statement st = con.createStatement()) {
			st.execute("INSERT INTO TRANSACAO (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, STATUS) VALUES (" + k + ", 'OK')");
			st.execute("INSERT INTO TRANS_VENDA (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, COD_OPERADOR, NUMERO_CUPOM, VALOR_TOTAL_CUPOM, VALOR_TROCO) VALUES (" + k + ", '77', 123, 10.00, 0)");
			st.execute("INSERT INTO EVENTO_TRANSACAO (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, NSU_EVENTO, TIPO_EVENTO) VALUES (" + k + ", '1', 'R')");
			st.execute("INSERT INTO ITEM_REGISTRADO (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, NSU_EVENTO, QTD_ITEM, PRECO_PRAT_ITEM, VAL_TOT_ITEM) VALUES (" + k + ", '1', 2, 5.00, 10.00)");
			st.execute("INSERT INTO PRODUTO_TRANSACAO (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, NSU_EVENTO, CODIGO_PRODUTO, DESCRICAO_COMPLETA) VALUES (" + k + ", '1', '4711', 'CAFE')");
			st.execute("INSERT INTO ITEM_PAGAMENTO (NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, NSU_ITEM, COD_FORMA, VALOR_BRUTO) VALUES (" + k + ", '1', 1, 10.00)");
		}
		// Filters by PDV 007 and by coupon 123, the NUMERO_CUPOM inserted for the sale.
		ResultQueryLight res = rep.buscaDadosLogsCaixaACaixa("0042", dia, "007", "123", true, true, true);
		String linhas = "";
		res.moveFirst();
		// The do-while reads the line that moveFirst points at before calling next, so the first
		// line is kept. It assumes the result has at least one line.
		do {
			linhas += res.getLine().getElemento(0) + " ";
		} while (res.next());
		System.out.println(linhas);
		assertTrue(linhas, linhas.contains("CABECALHO") && linhas.contains("ITEM_VENDA"));
	}
}
