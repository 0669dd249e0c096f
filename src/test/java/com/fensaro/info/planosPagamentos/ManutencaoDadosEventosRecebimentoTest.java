package com.fensaro.info.planosPagamentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorChaveInteira;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioEventoRecebimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

import java.util.Vector;

import org.junit.Test;

/**
 * The receiving events the SP's event screen sends (cadastro 155), through the store server's main
 * base manager into the relational base: the event takes its identifier from the sequence and the
 * next manual code inside a transaction that commits (as the screen's server calls do), a type of
 * the event types' register and a payment plan; it is found by its manual code with its type's
 * behaviour and credit product and its plan, changed under its version and deleted.
 */
public class ManutencaoDadosEventosRecebimentoTest {

	private static DadoInt inteiro(int valor) {
		DadoInt dado = new DadoInt();
		dado.setValor(valor);
		return dado;
	}

	private static DadosEventoRecebimento evento(int codigo, int codigoManual, String nome, int plano, int versao) {
		DadosEventoRecebimento dados = new DadosEventoRecebimento();
		dados.setCodigo(inteiro(codigo));
		dados.setCodigoManual(inteiro(codigoManual));
		DadoString dadoNome = new DadoString();
		dadoNome.setValor(nome);
		dados.setNome(dadoNome);
		dados.setPeso(inteiro(1));
		DadoBoolean habilitado = new DadoBoolean();
		habilitado.setValor(true);
		dados.setHabilitado(habilitado);
		dados.setTipoEvento(inteiro(20));
		dados.setTipoPessoa(inteiro(0));
		dados.setTipoLimite(inteiro(0));
		dados.setTipoCorte(inteiro(0));
		DadoString validaLimite = new DadoString();
		validaLimite.setValor("N");
		dados.setValidaLimite(validaLimite);
		DadoChaveInteira chavePlano = new DadoChaveInteira();
		chavePlano.setValor(new ChaveInteira(plano));
		DadoOpcaoVetorChaveInteira opcaoPlano = new DadoOpcaoVetorChaveInteira();
		opcaoPlano.setValor(chavePlano);
		Vector planos = new Vector();
		planos.add(opcaoPlano);
		DadoVetor dadoPlanos = new DadoVetor();
		dadoPlanos.setValor(planos);
		dados.setPlanos(dadoPlanos);
		dados.setNumeroVersao(versao);
		return dados;
	}

	@Test(timeout = 60000)
	public void eventoFeitoAchadoAlteradoExcluido() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		FabricaDALEP.getCadastroTipoEvento().inclui(new TipoEvento(20, "CREDIARIO", TipoEvento.EVENTO_ESPECIAL));
		IntRepositorioEventoRecebimento eventos = FabricaDALEP.getCadastroEventoRecebimento();
		FabricaDALEP.getBancoEP().beginTransaction(7);
		int codigo = eventos.getCodEventoSequence();
		int codigoManual = eventos.getIdentificador();
		FabricaDALEP.getBancoEP().commitTransaction();
		// The event register keeps its plans' codes (the plan is looked up only for its interest
		// rules), so any plan code goes.
		int plano = 77;

		gerenciador.processaEntrada(new EntradaProcessamento(1, 155,
				evento(codigo, codigoManual, "CREDIARIO LOJA", plano, 0), false, false));
		EventoRecebimentoExtensivel lido = eventos.busca(new ChaveInteira(codigoManual), null);
		assertEquals(codigo, lido.getCodigo());
		assertEquals("CREDIARIO LOJA", lido.getNome());
		assertEquals(TipoEvento.EVENTO_ESPECIAL, lido.getTipoEvento());
		assertEquals(20, lido.getProdutoCredito());
		assertTrue(lido.getPlanos().consulta(new ChaveInteira(plano)));

		gerenciador.processaEntrada(new EntradaProcessamento(3, 155,
				evento(codigo, codigoManual, "CREDIARIO DA LOJA", plano, 0), true, false));
		lido = eventos.busca(new ChaveInteira(codigoManual), null);
		assertEquals("CREDIARIO DA LOJA", lido.getNome());
		assertEquals(1, lido.getNumeroVersao());

		gerenciador.processaEntrada(new EntradaProcessamento(2, 155,
				evento(codigo, codigoManual, "CREDIARIO DA LOJA", plano, 1), false, false));
		assertFalse(eventos.consulta(new ChaveInteira(codigo), null, null));
	}
}
