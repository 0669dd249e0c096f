package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/*
* Busca a lista de transacoes de cliente num determinado período
*/

public class MensagemBuscaTrocasClientePeriodo extends MensagemBuscaQtdTrocasClientePeriodo implements Mensagem {

	
	/**
	 * All three values go unchanged to the parent, which holds them.
	 */
	public MensagemBuscaTrocasClientePeriodo(String cpfCnpjCliente, Data dataInicial, Data dataFinal) {
		super(cpfCnpjCliente, dataInicial, dataFinal);
	}


}
