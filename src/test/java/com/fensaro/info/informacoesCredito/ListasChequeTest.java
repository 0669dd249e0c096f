/*
 * Runs a cheque white-list and restrictive-list scenario through GerenciadorDados inside its own
 * temporary folder, then reads the results from the credit information base. The test method
 * creates the folder with bases and target/bases inside it, and passes cenario to
 * EmPastaPropria.roda by name, so cenario is public and static. cenario first records status event
 * ES01 in the operations base, because restrictive entries refer to a status event. It then makes,
 * changes and deletes entries for two CPFs, and finally checks the limits, the zero accumulated
 * value and the deletions inside one read transaction.
 */
package com.fensaro.info.informacoesCredito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.dal.informacoesCredito.ConcentradorCadastrosInformacoesCredito;
import com.fensaro.services.dal.operacoes.ConcentradorCadastrosOperacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIBigDecimal;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The cheques' white list (cadastro 16) and restrictive list (cadastro 20) the SP's screens send,
 * through the store server's main base manager into the credit information's object base: entries
 * made, changed and deleted; a white list entry made without an accumulated value keeps zero (the
 * history screen subtracts it from the limit); a status event not there refused (FC001).
 */
public class ListasChequeTest {

	@Test
	public void listasFeitasAlteradasExcluidas() throws Exception {
		// Each run gets a fresh temporary directory, and both subfolders exist before the scenario
		// starts.
		File pasta = Files.createTempDirectory("listasCheque").toFile();
		new File(pasta, "bases").mkdirs();
		new File(pasta, "target/bases").mkdirs();
		EmPastaPropria.roda(pasta, ListasChequeTest.class, "cenario");
	}

	/**
	 * Stamps the same day as both the validity start and the last change, and returns the object
	 * typed as its own subclass so callers can keep setting fields on it.
	 */
	private static <T extends DadosGerais> T datado(T dado, CodigoPessoa cpf) throws Exception {
		DadoData hoje = new DadoData();
		hoje.setValor(new Data(12, 12, 2025));
		dado.setDataInicioValidade(hoje);
		dado.setDataUltimaAlteracao(hoje);
		return dado;
	}

	private static DadoCodigoPessoa codigo(CodigoPessoa cpf) {
		DadoCodigoPessoa dado = new DadoCodigoPessoa();
		dado.setValor(cpf);
		return dado;
	}

	/**
	 * Builds a white-list record with the accumulated-value limit and the maximum number of
	 * cheques. It sets no accumulated value, and the checks below expect that value to read back
	 * as zero.
	 */
	private static DadosHistoricoCheques branca(CodigoPessoa cpf, String limite, int cheques) throws Exception {
		DadosHistoricoCheques dado = datado(new DadosHistoricoCheques(), cpf);
		dado.setCpfCgc(codigo(cpf));
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor(new CSIBigDecimal(limite));
		dado.setLimiteValorAcumuladoCheque(valor);
		DadoInt numero = new DadoInt();
		numero.setValor(cheques);
		dado.setLimiteNumeroChequesEmitidos(numero);
		return dado;
	}

	/**
	 * Builds a restrictive-list record whose status must name an existing status event, or the
	 * manager refuses it with FC001.
	 */
	private static DadosRestricoesCheques restritiva(CodigoPessoa cpf, String status) throws Exception {
		DadosRestricoesCheques dado = datado(new DadosRestricoesCheques(), cpf);
		dado.setCpfCgc(codigo(cpf));
		DadoString evento = new DadoString();
		evento.setValor(status);
		dado.setStatus(evento);
		return dado;
	}

	public static void cenario() throws Exception {
		CPF um = new CPF("123456789", "09");
		CPF dois = new CPF("111444777", "35");
		// a status event in the operations' base, as the installer leaves ES01
		ConcentradorCadastrosOperacoes.getCadastroBancoOperacoes().beginTransaction(7);
		ConcentradorCadastrosOperacoes.getCadastroEventos().inclui(new EventoDeStatus("ES01"));
		ConcentradorCadastrosOperacoes.getCadastroBancoOperacoes().commitTransaction();

		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		// The reads at the end show that operation 1 makes a record, 3 changes one and 2 deletes
		// one: CPF um ends with limits 700 and 7, and CPF dois is gone.
		gerenciador.processaEntrada(new EntradaProcessamento(1, 16, branca(um, "500", 5), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 16, branca(dois, "300", 3), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(3, 16, branca(um, "700", 7), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(2, 16, branca(dois, "300", 3), false, false));

		gerenciador.processaEntrada(new EntradaProcessamento(1, 20, restritiva(um, "ES01"), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 20, restritiva(dois, "ES01"), false, false));
		try {
			// Changing the status to ES99, which has no event, fails. The manager wraps the
			// refusal in ExcecaoDAL, and the original ExcecaoDadoInvalido carries FC001.
			gerenciador.processaEntrada(new EntradaProcessamento(3, 20, restritiva(um, "ES99"), false, false));
			fail("evento de status inexistente");
		} catch (ExcecaoDAL e) {
			assertEquals("FC001", ((ExcecaoDadoInvalido) e.getExcecaoOriginal()).getCodigo());
		}
		// The delete after the refused change still goes through, and dois is absent from the
		// restrictive list afterwards.
		gerenciador.processaEntrada(new EntradaProcessamento(2, 20, restritiva(dois, "ES01"), false, false));

		// All the reads run inside one transaction on the credit base, which is committed at the
		// end.
		ConcentradorCadastrosInformacoesCredito.getCadastroBancoInformacoesCredito().beginTransaction(6);
		HistoricoCheques historico = ConcentradorCadastrosInformacoesCredito.getCadastroHistoricosCliente().busca(um);
		assertEquals(7, historico.getLimiteNumeroChequesEmitidos());
		assertEquals("700", historico.getLimiteValorAcumuladoCheques().toString());
		// The accumulated value was never sent, yet it comes back as zero, not null.
		assertEquals(CSIBigDecimal.getZero().toString(), historico.getValorAcumulado().toString());
		assertFalse(ConcentradorCadastrosInformacoesCredito.getCadastroHistoricosCliente().consulta(dois));
		// um keeps ES01 because the change to ES99 was refused.
		assertEquals("ES01", ConcentradorCadastrosInformacoesCredito.getCadastroRestricoesCheque().busca(um).getStatus());
		assertFalse(ConcentradorCadastrosInformacoesCredito.getCadastroRestricoesCheque().consulta(dois));
		ConcentradorCadastrosInformacoesCredito.getCadastroBancoInformacoesCredito().commitTransaction();
	}
}
