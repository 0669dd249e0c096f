/*
 * Checks that a TransacaoErro built from an ExcecaoDadoInvalido chained to an ExcecaoTipoInvalido
 * puts both exception names in its text and is marked processed by the SP. It then rebuilds the
 * transaction from its DadosTransacaoErro through MontaTransacaoErro.monta, and text, key and type
 * must come back unchanged.
 */
package com.fensaro.info.transacoes.erro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;

import org.junit.Test;

public class MontaTransacaoErroTest
{
	@Test
	public void aTransacaoDeErroLevaOTextoDaExcecaoEncadeadaAteOSP() throws Exception
	{
		Data data = new Data(5, 3, 2004);
		// a excecao original encadeada (nao a causa do Throwable) entra no texto depois da externa
		TransacaoErro erro = new TransacaoErro(7, "3", data, "0001",
			new ExcecaoDadoInvalido("TR147", new ExcecaoTipoInvalido("TRVE19")));
		int externa = erro.getExcecao().indexOf("ExcecaoDadoInvalido");
		// The inner name must appear after the outer one; the first argument prints the whole text
		// when the check fails.
		assertTrue(erro.getExcecao(), externa >= 0 && erro.getExcecao().indexOf("ExcecaoTipoInvalido") > externa);
		assertTrue(erro.isProcessadoSP());

		DadosTransacaoErro dados = (DadosTransacaoErro) erro.getDados();
		assertEquals(erro.getExcecao(), dados.getExcecao().getValor());

		// o SP monta a transacao a partir dos dados recebidos
		DadoData inicio = new DadoData();
		inicio.setValor(data);
		// monta gets the data only after a start-of-validity date is set on it, here the
		// transaction's own date.
		dados.setDataInicioValidade(inicio);
		TransacaoErro recebida = (TransacaoErro) new MontaTransacaoErro(null).monta(dados);
		assertEquals(erro.getExcecao(), recebida.getExcecao());
		assertEquals(erro.getChave(), recebida.getChave());
		assertEquals(erro.getTipoTransacao(), recebida.getTipoTransacao());
	}
}
