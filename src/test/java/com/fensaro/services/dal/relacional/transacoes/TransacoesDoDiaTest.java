/*
 * Exercises the relational transactions repository one transaction kind at a time, all on one
 * store, PDV and day. Every write goes through naTransacao, which opens a transaction on the
 * shared coupler, runs the write, then commits it or rolls it back. Reads go back through the
 * repository by key, or by store and date for the day's closing. Two tests also open their own
 * JDBC connection to the in-memory base to check rows the repository does not return.
 * excluiEConfere closes most tests: it deletes by key, then checks that the key is gone.
 */
package com.fensaro.services.dal.relacional.transacoes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransCargaLote;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.devolucao.TransacaoInclusaoDevolucao;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixaExtensivel;
import com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso;
import com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.info.transacoes.venda.TransLogAuditoria;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The other transactions of a PDV's day as the store server stores them through the relational
 * transactions repository (H2 in its Oracle mode): each is written by its inclusion chain, changed by
 * its change chain and removed by its deletion chain; those the repository reads by key come back
 * with their fields, and the day's closing comes back by store and date with its restrictions.
 */
public class TransacoesDoDiaTest {

	/**
	 * Rebuilt before each test by criaRepositorio, with the same two base names that naTransacao
	 * passes to the coupler.
	 */
	private RepositorioTransacoesRelacional rep;
	/**
	 * One coupler instance from getMyInstance, shared by every test; all begin, commit and
	 * rollback calls go through it.
	 */
	private final AcopladorBDRelacional acoplador = AcopladorBDRelacional.getMyInstance();
	/**
	 * The business day used by every transaction, every original-transaction key and the closing
	 * lookup in these tests.
	 */
	private Data dia;
	/**
	 * Operator key used by most transactions here; the TEF cancellation test checks that it comes
	 * back equal, and the pause also uses it as its authorizing user.
	 */
	private final ChaveString operador = new ChaveString("77");

	@Before
	public void criaRepositorio() throws Exception {
		rep = new RepositorioTransacoesRelacional("BANCO_EP", "BANCO_ORACLE");
		dia = new Data(4, 5, 2024);
	}

	/**
	 * A write that may throw a checked exception, so lambdas calling rep.inclui, rep.atualiza or
	 * rep.exclui can be passed to naTransacao.
	 */
	private interface Escrita {
		void executa() throws Exception;
	}

	// a write runs inside the store server's transaction on the base
	private void naTransacao(Escrita escrita) throws Exception {
		// The transaction must be open before the write, so the repository's statements join it;
		// the base names go in the same order here as in rollback and commit.
		acoplador.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		try {
			escrita.executa();
		} catch (Exception e) {
			// Undo the partial write before rethrowing, so the test fails with the write's own
			// exception and the coupler's transaction is not left open; the commit below is
			// skipped.
			acoplador.rollbackTransaction("BANCO_ORACLE", "BANCO_EP");
			throw e;
		}
		// Reached only when the write returned normally.
		acoplador.commitTransaction("BANCO_ORACLE", "BANCO_EP");
	}

	/**
	 * Deletes in its own transaction by the key the transaction itself holds, then requires
	 * consulta to report the key as absent; the cast assumes getChave returns a ChaveTransacao.
	 */
	private void excluiEConfere(Transacao t) throws Exception {
		ChaveTransacao chave = (ChaveTransacao) t.getChave();
		naTransacao(() -> rep.exclui(chave));
		assertFalse(rep.consulta(chave));
	}

	@Test
	public void fechamentoDoDiaVoltaPelaLojaEDataComAsRestricoes() throws Exception {
		// The lookup below uses only the store "0042" and the day, not this 31.
		TransFechamentoDia fd = new TransFechamentoDia(31, dia, "0042");
		fd.setUserFechamento("001");
		fd.setStatusExecucao(TransFechamentoDia.EM_ANDAMENTO);
		// One restriction of type "FZ" for PDV "014", carrying two problems, so the read has one
		// restriction and two problem rows to rebuild.
		RestricaoFechamento restricao = new RestricaoFechamento("0042", dia, "014", "FZ");
		restricao.incluiProblemaRestricoes("PDV 014 sem reducao Z");
		restricao.incluiProblemaRestricoes("PDV 014 com operador ativo");
		fd.incluiRestricaoFechamento(restricao);
		naTransacao(() -> rep.inclui(fd));

		// Read back by store and date; the restrictions and their problems must come back inside
		// the closing.
		TransFechamentoDia lido = rep.buscaTransFechDia("0042", dia);
		assertEquals("001", lido.getUserFechamento());
		assertEquals(1, lido.getRestricoesFechamento().tamanho());
		RestricaoFechamento lida = (RestricaoFechamento) lido.getRestricoesFechamento().elementos().nextElement();
		assertEquals("FZ", lida.getTipoRestricao());
		assertEquals(2, lida.getProblemasRestricoes().tamanho());
		assertTrue(lida.getProblemasRestricoes().consulta("PDV 014 com operador ativo"));

		// closing again: the row and the restrictions are replaced
		fd.setUserFechamento("002");
		fd.setStatusExecucao(TransFechamentoDia.SUCESSO);
		naTransacao(() -> rep.atualiza(fd));
		lido = rep.buscaTransFechDia("0042", dia);
		assertEquals("002", lido.getUserFechamento());
		assertEquals(TransFechamentoDia.SUCESSO, lido.getStatusExecucao());
		// Still two problems after the second write, not four, so the change chain did not add the
		// same problems again to that restriction.
		assertEquals(2, ((RestricaoFechamento) lido.getRestricoesFechamento().elementos().nextElement())
				.getProblemasRestricoes().tamanho());
		excluiEConfere(fd);
	}

	/**
	 * Two openings, NSU 20 and 21, share one ECF serial and differ only in firmware, so the second
	 * write hits the serial already stored.
	 */
	@Test
	public void aberturaDeCaixaComECFGuardaOsDadosDoECFUmaVezPorSerie() throws Exception {
		TransAberturaCaixaExtensivel[] aberturas = new TransAberturaCaixaExtensivel[2];
		for (int i = 0; i < 2; i++) {
			TransAberturaCaixaExtensivel abertura = aberturas[i] = new TransAberturaCaixaExtensivel(20 + i, "014", dia, "0042");
			// Asks the inclusion to also write the ECF data that the query below reads from
			// DADOS_FISCAIS_PDV_PAF.
			abertura.setGravaDadosFiscais(true);
			abertura.setNumeroSerieECF("EMU000042");
			abertura.setModeloECF("MP-2100");
			abertura.setVersaoFirmwareECF(i == 0 ? "01.00" : "01.01");
			naTransacao(() -> rep.inclui(abertura));
		}
		// A separate connection to the same in-memory base sees what the repository committed,
		// including a table the repository does not read back here.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery(
						"SELECT VERSAO_FIRMWARE_ECF FROM DADOS_FISCAIS_PDV_PAF WHERE NUMERO_SERIE_ECF = 'EMU000042'")) {
			// Exactly one row for the serial, holding "01.01" from the second opening: the second
			// inclusion changed the stored row and did not add another.
			assertTrue(rs.next());
			assertEquals("01.01", rs.getString(1));
			assertFalse(rs.next());
		}
		// Each opening goes through its change chain unchanged, then is deleted.
		for (TransAberturaCaixaExtensivel abertura : aberturas) {
			naTransacao(() -> rep.atualiza(abertura));
			excluiEConfere(abertura);
		}
	}

	@Test
	public void pagamentoDeCrediarioVoltaComOsDocumentosEOsSegurosECancelado() throws Exception {
		// Payment with NSU 60, holding two documents below: a credit installment and a bill paid
		// through the CTF.
		TransacaoPagamentoExtensivel pagamento = new TransacaoPagamentoExtensivel(60, "014", dia, operador, "0042");
		pagamento.setNumeroCupom(1305);
		Troco troco = new Troco();
		troco.setFormaTroco(1);
		troco.setValor(CSIBigDecimal.ZERO);
		pagamento.setTroco(troco);
		// The installment document "123456-7" (type 7) carries the customer, the due date, the
		// amounts and one insurance.
		InformacoesPagamentoExtensivel parcela = new InformacoesPagamentoExtensivel("123456-7");
		parcela.setTipoPagamento(7);
		parcela.setDataVencimento(dia);
		parcela.setQtdParcela(3);
		parcela.setNumParcelas(10);
		parcela.setEmpresaCreditada("0042");
		parcela.setNumeroCliente("40001");
		Cliente cliente = new Cliente(new PessoaFisica());
		cliente.setNome("MARIA SILVA");
		parcela.setCliente(cliente);
		parcela.setValorPagamento(new CSIBigDecimal("89.90"));
		parcela.setValorParcelas(new CSIBigDecimal("89.90"));
		// One insurance code and one insurance value, in arrays of equal length.
		parcela.setCodigoSeguro(new String[] {"PR01"});
		parcela.setValorSeguro(new CSIBigDecimal[] {new CSIBigDecimal("2.50")});
		// a bill paid through the CTF: its payment parameters go to their own table
		ParamsTransPagamento conta = new ParamsTransPagamento(3, "PAGAMENTO", "0000123", 986, new CSIBigDecimal("35.00"),
				new ParametrosInternosCTF(new CSIBigDecimal("1.0"), 1, 30, "77001", "0042", "014", dia), (byte) 1,
				"11144477735", new CSIBigDecimal("0.50"), CSIBigDecimal.ZERO, "T-778", "N", "F1", "LOJA");
		conta.setCreditoHaverGerado(CSIBigDecimal.ZERO);
		conta.setCreditoHaverUtilizado(CSIBigDecimal.ZERO);
		conta.setCreditoJurosGerado(CSIBigDecimal.ZERO);
		conta.setCreditoJurosUtilizado(CSIBigDecimal.ZERO);
		conta.setEncargosRestantesTitulo(CSIBigDecimal.ZERO);
		conta.setSaldoRestanteTitulo(CSIBigDecimal.ZERO);
		// The second document (type 6) has no installment fields; it carries the CTF payment
		// parameters and a CTF response.
		InformacoesPagamentoExtrato boleto = new InformacoesPagamentoExtrato("0000123");
		boleto.setTipoPagamento(6);
		boleto.setParametroTransacaoCTF(conta);
		// The authorizer gets a van and its parameters so that the response is fully built before
		// it is written.
		Autorizadora banco = new Autorizadora("341", "BANCO");
		banco.setVan(new Van("V1"));
		banco.setParametrosAutorizadora(new ParametrosAutorizadora(new ParamsDebitoCredito(false, false)));
		boleto.setRespostaCTF(new RespostaCTF("A1", "990", "", new CSIBigDecimal("35.00"), "", "4455", banco));
		ConjuntoInformacoesPagamento documentos = new ConjuntoInformacoesPagamento();
		documentos.inclui(parcela);
		documentos.inclui(boleto);
		pagamento.setInfoPagamentos(documentos);
		// The key is taken before inclusion and used for each later read.
		ChaveTransacao chave = (ChaveTransacao) pagamento.getChave();
		naTransacao(() -> rep.inclui(pagamento));

		TransacaoPagamento lido = (TransacaoPagamento) rep.busca(chave);
		assertEquals(1305, lido.getNumeroCupom());
		assertEquals(2, lido.getInfoPagamentos().tamanho());
		InformacoesPagamentoExtensivel lida = null;
		ParamsTransPagamento contaLida = null;
		// The order of the documents read back is not relied on: the loop tells them apart by
		// class, and treats anything other than the installment document as the bill.
		for (java.util.Enumeration e = lido.getInfoPagamentos().elementos(); e.hasMoreElements();) {
			Object info = e.nextElement();
			if (info instanceof InformacoesPagamentoExtensivel) {
				lida = (InformacoesPagamentoExtensivel) info;
			} else {
				contaLida = (ParamsTransPagamento) ((InformacoesPagamentoExtrato) info).getParametroTransacaoCTF();
			}
		}
		// The bill's title number comes back from the CTF parameters' own table.
		assertEquals("T-778", contaLida.getNumerotTitulo());
		assertEquals("123456-7", lida.getNumeroDoc());
		assertEquals("40001", lida.getNumeroCliente());
		assertEquals("MARIA SILVA", lida.getCliente().getNome());
		assertEquals(dia, lida.getDataVencimento());
		assertTrue(new CSIBigDecimal("89.90").equals(lida.getValorPagamento()));
		assertArrayEquals(new String[] {"PR01"}, lida.getCodigoSeguro());
		// a cancelled payment is marked through the change chain
		pagamento.setStatus("cancelada");
		// Only the status changes; the read that follows must show it.
		naTransacao(() -> rep.atualiza(pagamento));
		assertEquals("cancelada", rep.busca(chave).getStatus());
		excluiEConfere(pagamento);
	}

	@Test
	public void cancelamentoTEFVoltaPelaChaveComONsuEOValor() throws Exception {
		// The cancellation parameters hold only the NSU and the value, and the CTF response is
		// left empty.
		ParamsTransCancelamentoGenerico parametros = new ParamsTransCancelamentoGenerico();
		parametros.setNsuCancelamento("1201");
		parametros.setValor(new CSIBigDecimal("45.00"));
		RespostaCTF resposta = new RespostaCTF();
		TransacaoCancelamentoTEF cancelamento = new TransacaoCancelamentoTEF(70, "014", dia, operador, "0042", parametros,
				resposta);
		naTransacao(() -> rep.inclui(cancelamento));
		// Read by the key the cancellation built from its own NSU, PDV, day and store.
		TransacaoCancelamentoTEF lido = (TransacaoCancelamentoTEF) rep.busca((ChaveTransacao) cancelamento.getChave());
		assertEquals(operador, lido.getChaveOperador());
		assertEquals("1201", ((ParamsTransCancelamentoGenerico) lido.getParametrosCancelamento()).getNsuCancelamento());
		assertTrue(new CSIBigDecimal("45.00").equals(lido.getParametrosCancelamento().getValor()));
	}

	@Test
	public void devolucaoGuardaOClienteDaTrocaUmaVezPorCpf() throws Exception {
		// Two returns, NSU 80 and 81, whose exchange customer has the same CPF and differs only in
		// telephone.
		for (int i = 0; i < 2; i++) {
			TransacaoCancAnulaDevTrocaExtensivel devolucao = new TransacaoCancAnulaDevTrocaExtensivel(80 + i, "014", dia,
					operador, "0042", 81);
			devolucao.setNumeroCupom(1310 + i);
			// Both point at the sale with NSU 49 on the same day, PDV and store.
			devolucao.setChaveTransacaoOriginal(new ChaveTransacao(dia, "014", 49, "0042"));
			devolucao.setMotivoTroca("DEFEITO");
			ClienteTrocaExtensivel cliente = new ClienteTrocaExtensivel();
			cliente.setCpfCnpjCliente(texto("11144477735"));
			cliente.setNomeCliente(texto("JOAO SOUZA"));
			cliente.setRg(texto("123456"));
			cliente.setOrgao(texto("SSP"));
			DadoData nascimento = new DadoData();
			nascimento.setValor(new Data(2, 1, 1980));
			cliente.setDataNascimento(nascimento);
			cliente.setTelefone(texto(i == 0 ? "1130000000" : "1131111111"));
			devolucao.setClienteTrocaExtensivel(cliente);
			naTransacao(() -> rep.inclui(devolucao));
			assertTrue(rep.consulta((ChaveTransacao) devolucao.getChave()));
		}
		// The exchange customer is read by CPF through the cadastre, not through the transactions
		// repository; it has the second telephone, so the second inclusion changed the record kept
		// for that CPF.
		ClienteTrocaExtensivel lido = FabricaDALEP.getCadastroClienteTrocaExtensivel()
				.consultarClienteTrocaExtensivelCpfCnpj("11144477735");
		assertEquals("JOAO SOUZA", lido.getNomeCliente().getValor());
		assertEquals("1131111111", lido.getTelefone().getValor());
	}

	/**
	 * Wraps a string in the DadoString that the exchange customer's setters take.
	 */
	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	@Test
	public void logsDeAuditoriaDoPapaFilaSaoNumeradosEmSequencia() throws Exception {
		for (int i = 0; i < 2; i++) {
			// The second argument is the loop index, so the two logs differ there and by their
			// numbers 90 and 91.
			TransLogAuditoria log = new TransLogAuditoria("77", i, dia, TransLogAuditoria.TIPO_QUANTIDADE, "PEDIDO", "1", "2", "3");
			log.setNumero(90 + i);
			log.setNumeroPDV("014");
			log.setCodigoLoja("0042");
			naTransacao(() -> rep.inclui(log));
		}
		// Reads back the SEQUENCIA of the module's rows in ascending order; the test requires the
		// first two to be consecutive, for example 5 then 6.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
				ResultSet rs = con.createStatement().executeQuery(
						"SELECT SEQUENCIA FROM LOG_AUDITORIA_PAPA_FILA WHERE MODULO = 'PEDIDO' ORDER BY SEQUENCIA")) {
			assertTrue(rs.next());
			long primeiro = rs.getLong(1);
			assertTrue(rs.next());
			assertEquals(primeiro + 1, rs.getLong(1));
		}
	}

	@Test
	public void coletaDoOperadorETrocaDeImpressoraVoltamPelaChave() throws Exception {
		// Among the positional arguments, the 39, the 28800, the 16:30 exit hour and the 12.00 are
		// the values checked against their getters below.
		TransacaoColetaOperador coleta = new TransacaoColetaOperador(40, "014", dia, operador, "0042", 39, 2, 1,
				new CSIBigDecimal("3.50"), 2, new CSIBigDecimal("12.00"), new Hora(8, 0, 0), new Hora(16, 30, 0),
				28800, 3600, 900, 600, new CSIBigDecimal("1.25"));
		// The item quantity is set after construction and must come back too.
		coleta.setQuantidadeItens(new CSIBigDecimal("118"));
		naTransacao(() -> rep.inclui(coleta));
		TransacaoColetaOperador lida = (TransacaoColetaOperador) rep.busca((ChaveTransacao) coleta.getChave());
		assertEquals(39, lida.getNsuTransSaidaOperador());
		assertEquals(2, lida.getNumeroColeta());
		assertEquals(28800, lida.getTempoTrabalhado());
		assertEquals(new Hora(16, 30, 0), lida.getHoraSaidaOperador());
		assertTrue(new CSIBigDecimal("12.00").equals(lida.getValorDesistencia()));
		assertTrue(new CSIBigDecimal("118").equals(lida.getQuantidadeItens()));
		// Only the pause time changes, from 900 to 1200; the read after the change chain must show
		// the new value.
		coleta.setTempoPausa(1200);
		naTransacao(() -> rep.atualiza(coleta));
		assertEquals(1200, ((TransacaoColetaOperador) rep.busca((ChaveTransacao) coleta.getChave())).getTempoPausa());
		excluiEConfere(coleta);

		// Printer change with NSU 41; only the previous printer number is set and checked.
		TransacaoTrocaImpressora troca = new TransacaoTrocaImpressora(41, "014", dia, "0042");
		troca.setNumeroImpressoraAnterior(3);
		naTransacao(() -> rep.inclui(troca));
		assertEquals(3, ((TransacaoTrocaImpressora) rep.busca((ChaveTransacao) troca.getChave())).getNumeroImpressoraAnterior());
		excluiEConfere(troca);
	}

	@Test
	public void asDemaisTransacoesDoPdvSaoGravadasAlteradasEExcluidas() throws Exception {
		TransacaoPausaExtensivel pausa = new TransacaoPausaExtensivel(50, "014", dia, operador, "Entrada", "0042");
		pausa.setNumeroCupom("1201");
		pausa.setValor(new CSIBigDecimal("0.01"));
		pausa.setUsuarioAutorizacao(operador);
		pausa.setEventoAutorizacao(new ChaveString("5"));
		// The cancellation with receipt points at the transaction with NSU 49 on the same day, PDV
		// and store.
		TransCancComReceb cancelamento = new TransCancComReceb(51, "014", dia, operador,
				new EmissaoCupom("1", new Hora(9, 0, 0)), "0042", 1201);
		cancelamento.setTransacaoCancelada(new ChaveTransacao(dia, "014", 49, "0042"));
		TransUploadBase upload = new TransUploadBase(52, "014", dia, 1, "0042");
		TransCargaLote lote = new TransCargaLote(53, "014", dia, 77, "0042");
		TransExtrCartaoProprio extrato = new TransExtrCartaoProprio(54, "014", dia, operador, "6011000000000004", "0042");
		TransacaoSeguroPerdaRoubo seguro = new TransacaoSeguroPerdaRoubo(55, "014", dia, "0042");
		TransacaoImpressaoChequeAvulso cheque = new TransacaoImpressaoChequeAvulso(56, "014", dia, operador,
				new CSIBigDecimal("120.00"), "0042");
		cheque.setValorCheque(new CSIBigDecimal("120.00"));
		TransacaoInclusaoDevolucao devolucao = new TransacaoInclusaoDevolucao(57, "014", dia, "0042",
				new DevolucaoMercadorias(12, "014", dia, "0042"));
		// an operator exit changed after it was stored (its row has no Z reduction data)
		TransSaidaOperador saida = new TransSaidaOperador(58, "014", dia, operador, 3,
				new TotalOperadorExtensivel("77", new CSIBigDecimal("50.00")), "0042");
		// Every kind goes through inclusion, a presence check, an unchanged update and a deletion.
		// Each pass captures its own t, so every lambda works on the transaction of that pass.
		for (Transacao t : new Transacao[] {pausa, cancelamento, upload, lote, extrato, seguro, cheque, devolucao, saida}) {
			naTransacao(() -> rep.inclui(t));
			assertTrue(rep.consulta((ChaveTransacao) t.getChave()));
			naTransacao(() -> rep.atualiza(t));
			excluiEConfere(t);
		}
	}
}
