/*
 * Loads a credit customer, two over-limit periods and two open installments into an Oracle-mode H2
 * base built by the URL's INIT script, then closes the connection. Queries then go through
 * TratadorTransacoesContingencia.trataMensagem in three steps: the customer by a zero-padded CPF,
 * the installments by card, and an unknown CPF, which answers with no customer data.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.info.InfoSaldosClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * The central server's credit queries in contingency (TratadorTransacoesContingencia, which the SC's
 * message handlers register): a customer found by CPF with the store's over-limit for their concept
 * valid today, the open installments of their card, and an unknown CPF.
 */
public class TratadorTransacoesContingenciaTest {

	@Test
	public void consultaClienteESaldosPeloBanco() throws Exception {
		// INIT runs the schema script when the connection opens, and DB_CLOSE_DELAY=-1 keeps the
		// rows after banco.close() so the handler can still read them.
		Connection banco = DriverManager.getConnection(
				"jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
		Statement st = banco.createStatement();
		st.execute("INSERT INTO CLIENTE_CREDIARIO (ID_PESSOA_TI, COD_LOJA_CADASTRO, NOME_CLIENTE, CNPJ_CPF, LIMITE_CRED_LIQUIDO, "
				+ "CONCEITO, TIPO_CONCEITO) VALUES (1234567890123, '0001', 'ANA', 12345678909, 800.00, 'A', '1')");
		// This period runs from yesterday to tomorrow and is valid today; the next one ended five
		// days ago, so only one over-limit is expected.
		st.execute("INSERT INTO OVER_LIMITE VALUES (1, 'A', '1', SYSDATE - 1, SYSDATE + 1, '10', '2', 15.00)");
		st.execute("INSERT INTO OVER_LIMITE VALUES (1, 'A', '1', SYSDATE - 9, SYSDATE - 5, '11', '3', 20.00)");
		// F2 (due in 40 days) is inserted before F1 (due in 10 days), yet F1 is expected first, so
		// the order checked below is not insertion order.
		st.execute("INSERT INTO SALDO_CLIENTE_CREDIARIO (ID_PESSOA_TI, NUMERO_FATURA, NUM_PAGTO_PRESTACAO, PLANO_PRESTACAO, "
				+ "DATA_VENCIMENTO, VALOR_PRESTACAO) VALUES (1234567890123, 'F2', '2', 5, SYSDATE + 40, 100.00), "
				+ "(1234567890123, 'F1', '1', 5, SYSDATE + 10, 100.00)");
		banco.close();

		TratadorTransacoesContingencia tratador = new TratadorTransacoesContingencia();
		RespostaConsultaClienteCrediario resposta = (RespostaConsultaClienteCrediario) tratador.trataMensagem(
				new MensagemConsultaClienteCrediario("00012345678909", 3), null);
		DadosClienteCrediario dados = resposta.getDadosClienteCrediario();
		assertEquals("ANA", dados.getNomeCliente());
		// The expected card code is ID_PESSOA_TI with a leading zero and its last digit dropped:
		// 1234567890123 gives 0123456789012.
		assertEquals("0123456789012", dados.getCodCartao());
		assertEquals(800, dados.getValLimiteDisponivel().intValue());
		assertEquals(1, dados.getOverLimit().getValor().size());

		// The balances query is keyed by the 13-digit ID as a string.
		MensagemConsultaLimiteVendaClienteCrediario saldos = new MensagemConsultaLimiteVendaClienteCrediario("1234567890123", 0);
		RespostaConsultaLimiteVendaClienteCrediario respostaSaldos =
				(RespostaConsultaLimiteVendaClienteCrediario) tratador.trataMensagem(saldos, null);
		assertEquals(2, respostaSaldos.getInfoSaldosCliente().size());
		assertEquals("F1", ((InfoSaldosClienteCrediario) respostaSaldos.getInfoSaldosCliente().get(0)).getNumFatura());

		// An unknown CPF still yields a response object, whose customer data is null.
		assertNull(((RespostaConsultaClienteCrediario) tratador.trataMensagem(
				new MensagemConsultaClienteCrediario("98765432100", 3), null)).getDadosClienteCrediario());
	}
}
