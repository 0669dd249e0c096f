/*
 * Round-trips an update reply through AtualizacaoComponenteAdapter: first from
 * MensagemRespostaAtualizacaoVersao to an AtualizacaoComponente record, then from the record back
 * to a message. The helper fills every field with a distinct value, including requested version
 * 610143 and current version 610100, so the assertions can tell which of the two versions the
 * record keeps in each case.
 */
package com.fensaro.info.atualizacaoVersao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao;

import java.sql.Timestamp;

import org.junit.Test;

public class AtualizacaoComponenteAdapterTest
{
	private static MensagemRespostaAtualizacaoVersao resposta(String[] linhas, boolean erro)
	{
		MensagemRespostaAtualizacaoVersao msg = new MensagemRespostaAtualizacaoVersao();
		msg.setNumeroComponente("PDV01");
		msg.setLoja("0001");
		msg.setDataHoraAgenda(new Timestamp(1000L));
		msg.setStatusAtualizacao("3");
		msg.setTipoComponente("PDV");
		msg.setVersao(610143);
		msg.setVersaoAtual(610100);
		msg.setResposta(linhas);
		msg.setOcorreuErro(erro);
		return msg;
	}

	@Test
	public void aRespostaDoComponenteViraORegistroDaAtualizacaoEVolta()
	{
		// com erro: as linhas da resposta formam a pilha e o componente fica na versao atual
		AtualizacaoComponente falhou = new AtualizacaoComponenteAdapter(
			resposta(new String[] {"erro", "  at X"}, true)).getAtualizacaoComponente();
		// The reply lines are joined with a newline into one stack string, and because an error
		// occurred the record keeps the current version 610100.
		assertEquals("erro\n  at X", falhou.getStackErro());
		assertTrue(falhou.isOcorreuErro());
		assertEquals(610100, falhou.getVersao());
		// The record's empresa comes out as 00001 although the helper never sets it, and the date
		// is the Timestamp's 1000 ms.
		assertEquals("00001 0001 PDV01 PDV 3 1000", falhou.getEmpresa() + " " + falhou.getLoja() + " "
			+ falhou.getComponente() + " " + falhou.getTipoComponente() + " " + falhou.getStatus() + " "
			+ falhou.getData().getTime());

		// sem erro: a versao pedida fica registrada como aplicada
		AtualizacaoComponente aplicada = new AtualizacaoComponenteAdapter(resposta(null, false)).getAtualizacaoComponente();
		assertFalse(aplicada.isOcorreuErro());
		assertEquals(610143, aplicada.getVersao());

		// de volta a mensagem: a pilha guardada e uma linha so, e marca o erro
		MensagemRespostaAtualizacaoVersao msg = new AtualizacaoComponenteAdapter(falhou).getMsg();
		// Converting back gives a single reply element that holds the whole stack, not the two
		// original lines. The message's tipo is 5, and both versao and versaoAtual take the
		// record's 610100.
		assertArrayEquals(new String[] {"erro\n  at X"}, msg.getResposta());
		assertTrue(msg.isOcorreuErro());
		assertEquals("5 610100 610100 PDV01", msg.getTipoAtualizacao() + " " + msg.getVersao() + " "
			+ msg.getVersaoAtual() + " " + msg.getNumeroComponente());
	}
}
