/*
 * Writes pass through naTransacao, while reads call the repository outside a transaction. Lists of
 * closing logs are compared as one string built by situacoes, so each assertion fixes both which
 * logs come back and their order. The second test seeds a successful closing, its log and a
 * movement. It then adds the consistency summaries and their child rows with plain SQL, runs the
 * undo steps in one transaction, checks what is left, and checks that a second undo fails.
 */
package com.fensaro.services.dal.relacional.transacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

/**
 * The store server's day-closing pages in the relational mode (H2 in its Oracle mode): the stores'
 * closing situation (the closing logs by store, period and status) and the undoing of a store's
 * closing in the EP, in the steps of SpRotinasOperacionais.desfazFechamentoDiaEp.
 */
public class FechamentoDiaLojasTest {

	private final IntRepositorioTransacoes rep;
	private final IntRepositorioResumos resumos;

	public FechamentoDiaLojasTest() throws Exception {
		rep = FabricaDALEP.getCadastroTransacoes();
		resumos = FabricaDALEP.getCadastroResumo();
	}

	/**
	 * A runnable that may throw checked exceptions, so lambdas that call repository methods can be
	 * passed to naTransacao.
	 */
	private interface Escrita {
		void executa() throws Exception;
	}

	/**
	 * Commits only when the write returns. On an exception it rolls back before rethrowing, so an
	 * expected ExcecaoObjetoInexistente from a repeated undo leaves no partial change behind.
	 */
	private void naTransacao(Escrita escrita) throws Exception {
		FabricaDALEP.getBancoEP().beginTransaction(7);
		try {
			escrita.executa();
		} catch (Exception e) {
			FabricaDALEP.getBancoEP().rollbackTransaction();
			throw e;
		}
		FabricaDALEP.getBancoEP().commitTransaction();
	}

	/**
	 * Stores a closing log with the given status in its own transaction and returns it, so the
	 * caller can change it later, as the first test does with the open log.
	 */
	private TransLogFechamento log(Data dia, String loja, String status) throws Exception {
		TransLogFechamento log = new TransLogFechamento(dia, loja);
		log.setStatusFechamento(status);
		naTransacao(() -> rep.inclui(log));
		return log;
	}

	/**
	 * For each log, in list order, appends the store, the day of month, the PDV followed by the
	 * number, and the status. A closed log of store 0071 on day 10 with PDV SP and number 1 gives
	 * "0071 10 SP1 Fechado;".
	 */
	private static String situacoes(List logs) {
		StringBuilder sb = new StringBuilder();
		for (Object o : logs) {
			TransLogFechamento log = (TransLogFechamento) o;
			sb.append(log.getCodigoLoja()).append(' ').append(log.getData().getDia()).append(' ')
					.append(log.getNumeroPDV()).append(log.getNumero()).append(' ').append(log.getStatusFechamento()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void situacaoDoFechamentoDasLojasPorLojaPeriodoEStatus() throws Exception {
		// Of the four logs, 0072's log on day 12 lies after dia2. That is why no search over dia1
		// to dia2 returns it, and why the unfiltered count is 3.
		Data dia1 = new Data(10, 6, 2024), dia2 = new Data(11, 6, 2024);
		TransLogFechamento aberto = log(dia2, "0071", TransLogFechamento.STATUS_ABERTO);
		log(dia1, "0071", TransLogFechamento.STATUS_FECHADO);
		log(dia1, "0072", TransLogFechamento.STATUS_PROBLEMA);
		log(new Data(12, 6, 2024), "0072", TransLogFechamento.STATUS_FECHADO);

		String[] lojas = { "0071", "0072" };
		assertEquals("0071 10 SP1 Fechado;0071 11 SP1 Aberto;0072 10 SP1 Problema;",
				situacoes(rep.buscaTransacoesLogFechamento(lojas, dia1, dia2, null)));
		assertEquals("0071 11 SP1 Aberto;",
				situacoes(rep.buscaTransacoesLogFechamento(new String[] { "0071" }, dia1, dia2, "Aberto")));
		// A null store list searches every store.
		assertEquals("0072 10 SP1 Problema;", situacoes(rep.buscaTransacoesLogFechamento(null, dia1, dia2, "Problema")));
		assertEquals(3, rep.buscaTransacoesLogFechamento(null, dia1, dia2, null).size());
		// none found is reported as not existing: the reports' check that every day is closed reads it so
		try {
			// Store 0071 has no log with status Problema in the period.
			rep.buscaTransacoesLogFechamento(new String[] { "0071" }, dia1, dia2, "Problema");
			fail();
		} catch (ExcecaoObjetoInexistente e) {
		}

		// the closing that ends with success changes the log through its change chain
		aberto.setStatusFechamento(TransLogFechamento.STATUS_FECHADO);
		// The update runs in its own transaction and is checked by a search over dia2 alone.
		naTransacao(() -> rep.atualiza(aberto));
		assertEquals("0071 11 SP1 Fechado;",
				situacoes(rep.buscaTransacoesLogFechamento(new String[] { "0071" }, dia2, dia2, null)));
	}

	@Test
	public void desfazerOFechamentoReabreOLogEExcluiOsResumosDeConsistenciaDoDia() throws Exception {
		Data dia = new Data(20, 6, 2024);
		String loja = "0073";
		TransFechamentoDia fechamento = new TransFechamentoDia(1000, dia, loja);
		fechamento.setStatusExecucao(TransFechamentoDia.SUCESSO);
		naTransacao(() -> rep.inclui(fechamento));
		log(dia, loja, TransLogFechamento.STATUS_FECHADO);
		TransacaoTrocaImpressora movimento = new TransacaoTrocaImpressora(7, "014", dia, loja);
		naTransacao(() -> rep.inclui(movimento));
		// the day's consistency summaries (two PDVs) with their parts, and the next day's
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
				Statement st = con.createStatement()) {
			// Summaries 7301 and 7302 are on day 20, for components 014 and 015; 7303 is on day
			// 21. The child rows point to them through SEQ_INTERNO_RES_CONSIST. The URL has no
			// INIT and opens the same named in-memory base.
			st.executeUpdate("INSERT INTO RES_CONSIST (SEQ_INTERNO_RES_CONSIST, NUMERO_LOJA, CODIGO_COMPONENTE, DATA_INIC_VIGENCIA, DATA_FIM_VIGENCIA) VALUES (7301, '0073', '014', DATE '2024-06-20', DATE '2024-06-20')");
			st.executeUpdate("INSERT INTO RES_CONSIST (SEQ_INTERNO_RES_CONSIST, NUMERO_LOJA, CODIGO_COMPONENTE, DATA_INIC_VIGENCIA, DATA_FIM_VIGENCIA) VALUES (7302, '0073', '015', DATE '2024-06-20', DATE '2024-06-20')");
			st.executeUpdate("INSERT INTO RES_CONSIST (SEQ_INTERNO_RES_CONSIST, NUMERO_LOJA, CODIGO_COMPONENTE, DATA_INIC_VIGENCIA, DATA_FIM_VIGENCIA) VALUES (7303, '0073', '014', DATE '2024-06-21', DATE '2024-06-21')");
			st.executeUpdate("INSERT INTO P2K_DADOS_FZ (SEQ_INTERNO_RES_CONSIST) VALUES (7301)");
			st.executeUpdate("INSERT INTO P2K_TOTAL_FORMA (SEQ_INTERNO_RES_CONSIST) VALUES (7302)");
			st.executeUpdate("INSERT INTO P2K_TOTAL_FORMA (SEQ_INTERNO_RES_CONSIST) VALUES (7303)");
		}

		// The log's key uses PDV SP and number 1, the same pair that situacoes prints as SP1.
		ChaveTransacao chaveLog = new ChaveTransacao(dia, "SP", 1, loja);
		// All undo steps share one transaction, so if a later step fails, the deletions made
		// before it are rolled back.
		naTransacao(() -> {
			rep.exclui(new ChaveTransacao(dia, "SP", 1000, loja));
			assertTrue(rep.consultaMovLojaDataComp(loja, dia, "0"));
			rep.atualizaStatusLogFechamento(chaveLog, "Aberto");
			resumos.excluiResumosConsistencia(loja, null, dia);
		});

		assertFalse(rep.consulta((ChaveTransacao) fechamento.getChave()));
		assertEquals("0073 20 SP1 Aberto;", situacoes(rep.buscaTransacoesLogFechamento(new String[] { loja }, dia, dia, null)));
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery("SELECT (SELECT COUNT(*) FROM RES_CONSIST WHERE NUMERO_LOJA = '0073'), "
						+ "(SELECT COUNT(*) FROM P2K_DADOS_FZ WHERE SEQ_INTERNO_RES_CONSIST = 7301), "
						+ "(SELECT COUNT(*) FROM P2K_TOTAL_FORMA WHERE SEQ_INTERNO_RES_CONSIST IN (7302, 7303)) FROM DUAL")) {
			// Only 7303, on the next day, may remain: 7301's P2K_DADOS_FZ row and 7302's
			// P2K_TOTAL_FORMA row must be gone, while 7303's child row stays.
			rs.next();
			assertEquals("the next day's summary stays", 1, rs.getInt(1));
			assertEquals(0, rs.getInt(2));
			assertEquals(1, rs.getInt(3));
		}
		// undoing it again: no closing to remove (DESFAZ_FD_003), no summaries left
		try {
			// Deleting the same closing again raises ExcecaoObjetoInexistente, which naTransacao
			// rethrows after its rollback.
			naTransacao(() -> rep.exclui(new ChaveTransacao(dia, "SP", 1000, loja)));
			fail();
		} catch (ExcecaoObjetoInexistente e) {
		}
		try {
			// With the day's summaries gone, deleting them again also reports that nothing exists.
			naTransacao(() -> resumos.excluiResumosConsistencia(loja, null, dia));
			fail();
		} catch (ExcecaoObjetoInexistente e) {
		}
	}
}
