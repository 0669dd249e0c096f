/*
 * Reply carrying one crediário customer's data; the no-argument constructor leaves that data null,
 * and the other stores the given object through the setter.
 */
package com.fensaro.info.mensagens.clienteCrediario;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem de resposta a consulta do cliente do crediário.
 *
 */
public class RespostaConsultaClienteCrediario implements Mensagem {

	private static final long serialVersionUID = 3257289123504009520L;

	private DadosClienteCrediario dadosClienteCrediario;
		
	public RespostaConsultaClienteCrediario() {
	}

	public RespostaConsultaClienteCrediario(DadosClienteCrediario newClienteCrediario) {
		setDadosClienteCrediario(newClienteCrediario);
	}

	/**
	 * Returns null when the reply was built with the empty constructor and the setter was never
	 * called.
	 */
	public DadosClienteCrediario getDadosClienteCrediario() {
		return dadosClienteCrediario;
	}

	public void setDadosClienteCrediario(DadosClienteCrediario newClienteCrediario) {
		this.dadosClienteCrediario = newClienteCrediario;
	}

}
