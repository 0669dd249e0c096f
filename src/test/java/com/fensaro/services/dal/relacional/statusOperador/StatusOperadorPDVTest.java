/*
 * Drives the two status handlers directly with hand-built messages, passing null as their second
 * argument, and checks the outcome in the query handler's reply and by counting STATUS_OPERADOR
 * rows over a separate JDBC connection. consulta builds and sends a query for store 0001 with
 * operation 'E'. cadastro only builds a register message, which the test completes and hands to
 * TratadorCadastraStatusOperadorPDV itself. The tests use different operators, 501 and 502,
 * because both write to one shared in-memory base.
 */
package com.fensaro.services.dal.relacional.statusOperador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorCadastraStatusOperadorPDV;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaStatusOperadorPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.status.MensagemCadastraStatusOperadorPDV;
import com.fensaro.info.mensagens.status.MensagemConsultaStatusOperadorPDV;
import com.fensaro.info.mensagens.status.MensagemRespostaStatusOperadorPDV;

/**
 * The operators' situation at the PDVs that the central server keeps through the handlers its start
 * registers (RepositorioStatusOperadorRelacional on H2 in its Oracle mode): an operator in at one PDV is
 * refused at another until his exit; an entry in contingency beside another open one of the day clears
 * the day's password confirmations.
 */
public class StatusOperadorPDVTest {

	/**
	 * The counts only see the handlers' rows if this URL names the same in-memory base ep.
	 * DB_CLOSE_DELAY=-1 keeps that base alive between connections, and INIT runs the schema script
	 * from the classpath when a connection opens.
	 */
	private static final String URL = "jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'";

	/**
	 * Every time used here falls on one fixed day, so hora(8, 0) and hora(12, 0) are an entry and
	 * an exit of the same day.
	 */
	private static Data hora(int h, int m) throws Exception {
		return new Data(6, 5, 2024, new Hora(h, m, 0));
	}

	private static MensagemRespostaStatusOperadorPDV consulta(String chapa, String pdv, Data login, boolean concorre) {
		MensagemConsultaStatusOperadorPDV msg = new MensagemConsultaStatusOperadorPDV();
		msg.setChapaOperador(chapa);
		msg.setLoja("0001");
		msg.setPdv(pdv);
		msg.setDataLogin(login);
		msg.setOperacao('E');
		msg.setConcorreEntOFF(concorre);
		return (MensagemRespostaStatusOperadorPDV) new TratadorConsultaStatusOperadorPDV().trataMensagem(msg, null);
	}

	private static MensagemCadastraStatusOperadorPDV cadastro(String chapa, String pdv, Data login, char operacao) {
		MensagemCadastraStatusOperadorPDV msg = new MensagemCadastraStatusOperadorPDV();
		msg.setChapaOperador(chapa);
		msg.setLoja("0001");
		msg.setPdv(pdv);
		msg.setDataLogin(login);
		msg.setOperacao(operacao);
		return msg;
	}

	/**
	 * Returns the first column of the first row. The queries passed are COUNT(*), which always
	 * yields one row, so the result of rs.next() is not checked.
	 */
	private static int conta(Statement st, String sql) throws Exception {
		try (ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void operadorNumPdvBloqueiaOutroAteASaida() throws Exception {
		Data entrada = hora(8, 0);
		// The refusal at PDV 002 that follows depends on this enabled query leaving 501 recorded
		// at 001.
		assertTrue(consulta("501", "001", entrada, false).isHabilitado());

		// A refused reply names the store and PDV where the operator is already in.
		MensagemRespostaStatusOperadorPDV outroPdv = consulta("501", "002", hora(9, 0), false);
		assertFalse(outroPdv.isHabilitado());
		assertEquals("0001", outroPdv.getLoja());
		assertEquals("001", outroPdv.getPdv());

		// The exit carries the original entry time and PDV 001, plus the exit time; afterwards no
		// row for 501 may remain.
		MensagemCadastraStatusOperadorPDV saida = cadastro("501", "001", entrada, 'S');
		saida.setDataOperacaoSaida(hora(12, 0));
		new TratadorCadastraStatusOperadorPDV().trataMensagem(saida, null);
		try (Connection con = DriverManager.getConnection(URL, "sa", ""); Statement st = con.createStatement()) {
			assertEquals(0, conta(st, "SELECT COUNT(*) FROM STATUS_OPERADOR WHERE CODIGO_USUARIO = '501'"));
		}
		assertTrue(consulta("501", "002", hora(13, 0), false).isHabilitado());
	}

	@Test
	public void entradaEmContingenciaZeraAsConfirmacoesDoDia() throws Exception {
		// The flag is set with plain SQL after a normal entry, so that the contingency entry has a
		// confirmation to clear.
		new TratadorCadastraStatusOperadorPDV().trataMensagem(cadastro("502", "001", hora(8, 0), 'E'), null);
		try (Connection con = DriverManager.getConnection(URL, "sa", ""); Statement st = con.createStatement()) {
			st.executeUpdate("UPDATE STATUS_OPERADOR SET CONFIRMACAO_SENHA_ENTRADA_OFF = 'S' WHERE CODIGO_USUARIO = '502'");

			// The second entry, at PDV 003 five minutes later, has setConcorreEntOFF(true). Both
			// entries must stay, and no row may keep the flag.
			MensagemCadastraStatusOperadorPDV contingencia = cadastro("502", "003", hora(8, 5), 'E');
			contingencia.setConcorreEntOFF(true);
			new TratadorCadastraStatusOperadorPDV().trataMensagem(contingencia, null);

			assertEquals(2, conta(st, "SELECT COUNT(*) FROM STATUS_OPERADOR WHERE CODIGO_USUARIO = '502' AND TIPO_OPERACAO = 'E'"));
			assertEquals(0, conta(st, "SELECT COUNT(*) FROM STATUS_OPERADOR WHERE CODIGO_USUARIO = '502' "
					+ "AND CONFIRMACAO_SENHA_ENTRADA_OFF = 'S'"));
		}
	}
}
