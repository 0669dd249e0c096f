package com.fensaro.components.tiraTeima;

import static org.junit.Assert.assertEquals;

import com.fensaro.info.mensagens.tiraTeima.MensagemRequisicaoConsultaTT;
import com.fensaro.info.mensagens.tiraTeima.MensagemRespostaConsultaTT;
import com.fensaro.util.CSIBigDecimal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The price check's answer to a terminal: the request "STX tipo ETX chave" gives the key, and the
 * answer MicConsultaTiraTeima builds is written "mnemonic;code;description;price in cents".
 */
public class TratadorConsultasTiraTeimaTest {

	private static String responde(MensagemRespostaConsultaTT resposta) throws Exception {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		new TratadorConsultasTiraTeima(null).enviaMensagem(resposta, saida);
		return saida.toString();
	}

	private static MensagemRespostaConsultaTT resposta(String codigo, String descricao, String mnemonico, String preco) {
		return new MensagemRespostaConsultaTT(codigo, codigo, descricao, "", null, null, ' ', ' ', "", mnemonico, 0,
				preco == null ? null : new CSIBigDecimal(preco), 0, ' ', "", "");
	}

	@Test
	public void terminalRecebePrecoDoProdutoOuAChaveInexistente() throws Exception {
		MensagemRequisicaoConsultaTT req = new TratadorConsultasTiraTeima(null).recebeMensagem(
				new ByteArrayInputStream("\u00020069\u00037891234567895".getBytes()), "127.0.0.1");
		assertEquals("7891234567895", req.getChave());

		assertEquals("CSI_SUCESSO;7891234567895;ARROZ 5KG;1999",
				responde(resposta("7891234567895", "ARROZ 5KG", "", "19.99")));
		assertEquals("ERR_CH_INEX;7891234567895;;0",
				responde(resposta("7891234567895", "", MensagemRespostaConsultaTT.PRODUTO_INEXISTENTE, "0")));
		assertEquals("ERRO", responde(null));
	}
}
