/*
 * Carries one order id fixed at construction. The constructor throws ExcecaoDadoInvalido for any
 * id below 1, and there is no setter, so the id stays as validated.
 */
package com.fensaro.info.mensagens.listaCasamento;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemLimpaDataResgatePedidoLCAssincrona implements Mensagem{

	private static final long serialVersionUID = 5794687269635106581L;

	public MensagemLimpaDataResgatePedidoLCAssincrona(long idPedido) throws ExcecaoDadoInvalido{
		if(idPedido<1){
			throw new ExcecaoDadoInvalido();
		}
		else{
			this.idPedido = idPedido;
		}
	}
	
	private long idPedido;
	
	public long getIdPedido() {
		return idPedido;
	}

	
}
