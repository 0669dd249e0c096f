/*
 * Message carrying the DadosTransacao for order maintenance; the data is assigned once through a
 * private setter and exposed only by a getter.
 */
package com.fensaro.info.mensagens.transacoesPedido;

import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemTransacaoManutencaoPedido implements Mensagem{

/** Dados transacao manutencao de pedido*/
private DadosTransacao dadoTransPedido;

/**
 * The setter performs no check, so any value, null included, becomes the stored data unchanged.
 */
public MensagemTransacaoManutencaoPedido(DadosTransacao pTransPedido) throws ExcecaoDadoInvalido{
	this.setTransPedido(pTransPedido);
}

/**
 * @return Returns the dadoTransPedido.
 */
public DadosTransacao getTransPedido() {
	return dadoTransPedido;
}
/**
 * @param pTransPedido The dadoTransPedido to set.
 */
private void setTransPedido(DadosTransacao pTransPedido) throws ExcecaoDadoInvalido {
	dadoTransPedido = pTransPedido;
}

/**
 * Private no-argument constructor, so other classes must use the constructor that takes the data.
 */
private MensagemTransacaoManutencaoPedido() {
}

}
