package com.fensaro.info.mensagens.produto;

import com.fensaro.info.produtos.Produto;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Resposta a uma MensagemSolicitacaoProduto de consulta cheia: leva o produto
 * encontrado (ou null).
 */
public class RespostaSolicitacaoProduto implements Mensagem
{
	private Produto produto;
	public RespostaSolicitacaoProduto( Produto produto)
	{
		setProduto( produto);
	}
	public Produto getProduto() {
		return produto;
	}
	private void setProduto(Produto newProduto) {
		produto = newProduto;
	}
}
