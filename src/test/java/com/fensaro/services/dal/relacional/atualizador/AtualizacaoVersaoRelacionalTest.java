/*
 * Writes a scheduled version update for store 0007 through FabricaDALEP, then feeds two replies to
 * TratadorRespostaAtualizacaoVersao. A store-level reply of type 1, marked processed, must move
 * the stored status to 3. The same reply object, reused as a pending component reply of type 5 for
 * PDV 001, must add a row to ATUALIZACAO_COMPONENTE, checked with plain JDBC on the in-memory H2
 * base.
 */
package com.fensaro.services.dal.relacional.atualizador;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.sp.controleNotificacao.TratadorRespostaAtualizacaoVersao;
import com.fensaro.info.atualizacaoVersao.AtualizacaoVersao;
import com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collection;

import org.junit.Test;

/**
 * A store's scheduled version update in the relational base: the schedule written as the update
 * page does, the store's reply to it (type 1) moves its status, and a component's reply (type 5)
 * files the component's result.
 */
public class AtualizacaoVersaoRelacionalTest {

	@Test
	public void respostasDaLojaEDoComponenteSaoGravadas() throws Exception {
		Timestamp agenda = Timestamp.valueOf("2026-03-01 22:00:00");
		AtualizacaoVersao atualizacao = new AtualizacaoVersao();
		atualizacao.setEmpresa("1");
		atualizacao.setLoja("0007");
		atualizacao.setTipo("1");
		atualizacao.setVersao(610143);
		atualizacao.setData(agenda);
		atualizacao.setStatus("1");
		FabricaDALEP.getBancoEP().beginTransaction(7);
		FabricaDALEP.getCadastroAtualizacaoVersao().inclui(atualizacao);
		FabricaDALEP.getBancoEP().commitTransaction();

		TratadorRespostaAtualizacaoVersao tratador = new TratadorRespostaAtualizacaoVersao();
		MensagemRespostaAtualizacaoVersao resposta = new MensagemRespostaAtualizacaoVersao();
		resposta.setLoja("0007");
		resposta.setTipoAtualizacao("1");
		resposta.setVersao(610143);
		// Store, type, version and agenda here carry the same values the schedule was written
		// with.
		resposta.setDataHoraAgenda(agenda);
		resposta.setStatusAtualizacao(MensagemRespostaAtualizacaoVersao.STATUS_PROCESSADO);
		tratador.trataMensagem(resposta, null);

		// Looks the schedule up by store, version as text, the agenda as both ends of the time
		// range, and type.
		Collection lidas = FabricaDALEP.getCadastroAtualizacaoVersao().busca("0007", "6.10.143", agenda, agenda, "1");
		assertEquals(1, lidas.size());
		assertEquals("3", ((AtualizacaoVersao) lidas.iterator().next()).getStatus());

		resposta.setTipoAtualizacao("5");
		resposta.setNumeroComponente("001");
		resposta.setTipoComponente("PDV");
		resposta.setStatusAtualizacao(MensagemRespostaAtualizacaoVersao.STATUS_PENDENTE);
		tratador.trataMensagem(resposta, null);
		// Opening the same mem:ep URL reaches the base the DAL uses, since H2 shares an in-memory
		// base by name within the JVM while it is open.
		Connection banco = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
		ResultSet rs = banco.createStatement().executeQuery(
				"SELECT COMPONENTE, OCORREU_ERRO FROM ATUALIZACAO_COMPONENTE WHERE NUMERO_LOJA = '0007'");
		rs.next();
		assertEquals("001", rs.getString(1));
		assertEquals("N", rs.getString(2));
		banco.close();
	}
}
