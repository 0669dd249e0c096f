package com.fensaro.components.av;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensAV;

/**
 * The codes the AV's operations and product/stock screens pass to MensagensAV (ConstantesAV), and the
 * user functions and the central server's communication error read from Mensagens, answer a text
 * (without one the AV showed "<code>: Message not Found: " and the functions "MsgNotFound:<code>").
 */
public class MensagensAVErrosTest {

	private static final String[] CODIGOS_AV = {
		"LA_DESC_PROD", "ERRO_DADO_INVALIDO", "ERRO_CAMPO_INEXISTENTE", "ERRO_BD_PRODUTOS",
		"ERRO_PRODUTO_INEXISTENTE", "ERRO_CODIGO_INVALIDO", "ERRO_PEDIDO_INACESSIVEL", "ERRO_ESTOQUE_SEM_INFO",
		"ERRO_CONSULTA_ESTOQUE", "ERRO_QUANT_INVALIDA", "ERRO_PRECO_INVALIDO", "TVP_MSG_ERRO_ACESSO_PLANOS",
		"LA_COD_AUTOMACAO", "LA_REFERENCIA", "TITULO_BROWSER_PRODUTO", "ERRO_DESCONTO_INVALIDO", "MSG_TIT_ERR",
		"TIT_MSG_ALERTA" };

	private static final String[] CODIGOS_GERAIS = {
		"INST105", "INST106", "INST107", "INST108", "INST109", "INST110", "INST263", "COMEP001" };

	@Test
	public void codigosTemTexto() {
		MensagensAV mensagens = new MensagensAV();
		for (int i = 0; i < CODIGOS_AV.length; i++) {
			String texto = mensagens.getMsg(CODIGOS_AV[i], "");
			assertFalse(texto, texto.indexOf("Message not Found") >= 0);
		}
		for (int i = 0; i < CODIGOS_GERAIS.length; i++) {
			assertFalse(CODIGOS_GERAIS[i] + " sem texto", Mensagens.getDescricao(CODIGOS_GERAIS[i]).startsWith("MsgNotFound"));
		}
	}
}
