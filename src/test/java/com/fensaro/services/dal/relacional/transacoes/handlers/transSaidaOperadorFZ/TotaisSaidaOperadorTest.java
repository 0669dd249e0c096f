/*
 * Builds one operator exit with four kinds of totals and writes them with the four inclusion
 * handlers straight onto one raw H2 connection, without the repository or the coupler. It then
 * fills the BUSCA_TOTAL_* templates with the exit's key through busca, runs them on the same
 * connection and rebuilds the sets through InstanciadorTotalDias. The test then compares each
 * rebuilt set, and single totals within them, with what was written.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.Test;

/**
 * An operator exit's totals as the first commit's handlers write them (operations with their
 * receipts, loyalty, plain and CCB withdrawals) are the totals InstanciadorTotalDias reads back
 * through the BUSCA_TOTAL_* templates, on H2 in its Oracle mode.
 */
public class TotaisSaidaOperadorTest {

	/**
	 * Prepares the named template and fills the exit's key from parameter 1 on; the caller sets
	 * any parameter after the key.
	 */
	private static PreparedStatement busca(Connection con, String template, ChaveTransacao chave) throws Exception {
		PreparedStatement ps = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(template));
		return PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 1);
	}

	@Test
	public void totaisGravadosPelosHandlersVoltamIguais() throws Exception {
		// Its own in-memory base, "totais", with the relational schema loaded from the classpath
		// when it connects.
		Connection con = DriverManager.getConnection("jdbc:h2:mem:totais;MODE=Oracle;"
				+ "INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
		// One sale operation, with three coupons, a discount and two receipt totals keyed 1 and 4,
		// which must come back attached to it.
		TotalOperacao venda = new TotalOperacao(TotalOperacao.VENDA_CUPOM_FISCAL);
		venda.setNumeroCupons(3);
		venda.setValorDescontos(new CSIBigDecimal("1.50"));
		venda.incluiTotalRecebimento(new TotalRecebimento("1", "R$", 2, new CSIBigDecimal("30.00"),
				new CSIBigDecimal("30.00"), new ChaveInteira(1)));
		venda.incluiTotalRecebimento(new TotalRecebimento("4", "R$", 1, new CSIBigDecimal("12.00"),
				new CSIBigDecimal("12.00"), new ChaveInteira(4)));
		ConjuntoTotalOperacao operacoes = new ConjuntoTotalOperacao();
		operacoes.inclui(venda);
		ConjuntoTotalFidelizacao fidelizacao = new ConjuntoTotalFidelizacao();
		fidelizacao.inclui(new TotalFidelizacao("PONTOS", 120));
		ConjuntoTotalRecebimento sangrias = new ConjuntoTotalRecebimento();
		// Kept so that it can be looked up by key in the rebuilt set below.
		TotalRecebimento sangria = new TotalRecebimento("1", "R$", 1, new CSIBigDecimal("20.00"),
				new CSIBigDecimal("20.00"), new ChaveInteira(1));
		sangrias.inclui(sangria);
		ConjuntoTotalRecebimento sangriasCCB = new ConjuntoTotalRecebimento();
		sangriasCCB.inclui(new TotalRecebimento("9", "R$", 1, new CSIBigDecimal("5.00"), new CSIBigDecimal("5.00"),
				new ChaveInteira(9)));

		TotalOperadorExtensivel totalOperador = new TotalOperadorExtensivel("77", new CSIBigDecimal("50.00"));
		totalOperador.setTotaisOperacoes(operacoes);
		totalOperador.setTotaisFidelizacao(fidelizacao);
		totalOperador.setTotaisSangrias(sangrias);
		totalOperador.setTotaisSangriasCCB(sangriasCCB);
		Data dia = new Data(3, 5, 2024);
		TransSaidaOperador saida = new TransSaidaOperador(12, "014", dia, new ChaveString("77"), 9, totalOperador, "0042");
		// Each handler writes one kind of total, all from the same exit and on the same connection
		// that the reads below use.
		HandlerInclTotalOperacao.getMyInstance().executeObject2DB(saida, con);
		HandlerInclTotalOpRecebto.getMyInstance().executeObject2DB(saida, con);
		HandlerInclTotalFideliz.getMyInstance().executeObject2DB(saida, con);
		HandlerInclTotalRecebto.getMyInstance().executeObject2DB(saida, con);

		ChaveTransacao chave = (ChaveTransacao) saida.getChave();
		InstanciadorTotalDias instanciador = InstanciadorTotalDias.getMyInstance();
		// Rebuilds the operations and hangs their receipt totals on them, so the operation's
		// receipts can be compared below.
		ConjuntoTotalOperacao lidas = instanciador.criaConjTotalOperacao(busca(con, "BUSCA_TOTAL_OPERACAO_RECBTO", chave).executeQuery());
		// the sets compare their keys; the totals compare their counters and amounts
		assertEquals(operacoes, lidas);
		TotalOperacao lida = lidas.busca(venda.getChave());
		assertEquals(venda, lida);
		assertEquals(venda.getTotaisRecebimentos(), lida.getTotaisRecebimentos());
		assertEquals(fidelizacao, instanciador.criaConjTotalFidelizacao(busca(con, "BUSCA_TOTAL_FIDELIZACAO", chave).executeQuery()));
		// The fifth parameter of BUSCA_TOTAL_RECEBTO picks the kind: "1" brings back the plain
		// withdrawals, "2" the CCB ones.
		PreparedStatement psSangria = busca(con, "BUSCA_TOTAL_RECEBTO", chave);
		psSangria.setString(5, "1");
		ConjuntoTotalRecebimento lidasSangrias = instanciador.criaConjTotalRecbto(psSangria.executeQuery());
		assertEquals(sangrias, lidasSangrias);
		assertEquals(sangria, lidasSangrias.busca(sangria.getChave()));
		// The same statement is run again with only the kind changed; the key parameters stay as
		// they were set.
		psSangria.setString(5, "2");
		assertEquals(sangriasCCB, instanciador.criaConjTotalRecbto(psSangria.executeQuery()));
		con.close();
	}
}
