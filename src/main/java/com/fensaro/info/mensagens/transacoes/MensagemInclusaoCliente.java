/*
 * Holds customer data for inclusion in one of two forms, a base record or an extensible record,
 * each kept in its own field.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemInclusaoCliente 
implements Mensagem {
  
	private static final long serialVersionUID = -6444505838676800780L;
	
	private DadosClienteTroca dadosCliente;

	private DadosClienteTrocaExtensivel dadosClienteExt;
	
public DadosClienteTroca getDadosCliente() {
	return dadosCliente;
}

public void setDadosCliente(DadosClienteTroca cliente) {
	 dadosCliente = cliente;
	
}

public DadosClienteTrocaExtensivel getDadosClienteExt() {
	return dadosClienteExt;
}

/**
 * This shares its name with the other setter; Java picks the overload by the argument's static
 * type, so this one fills dadosClienteExt and leaves dadosCliente untouched.
 */
public void setDadosCliente(DadosClienteTrocaExtensivel cliente) {
	 dadosClienteExt = cliente;
	
}

}
