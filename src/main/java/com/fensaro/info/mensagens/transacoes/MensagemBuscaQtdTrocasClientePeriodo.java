/*
 * Immutable request message for the number of exchanges a customer made in a period: the CPF/CNPJ
 * and both dates are set once by the constructor and only read afterwards, since there are no
 * setters.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/*
 * Busca a quantidade de trocas de um cliente num determinado periodo.
 */
public class MensagemBuscaQtdTrocasClientePeriodo implements Mensagem {

	private String cpfCnpjCliente;
	private Data dataInicial;
	private Data dataFinal;

	/**
	 * Arguments are stored as given, with no null check and no check that the start date precedes
	 * the end date.
	 */
	public MensagemBuscaQtdTrocasClientePeriodo(String cpfCnpjCliente, Data dataInicial, Data dataFinal) {
		super();
		this.cpfCnpjCliente = cpfCnpjCliente;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
	}

	public String getCpfCnpjCliente() {
		return cpfCnpjCliente;
	}

	public Data getDataInicial() {
		return dataInicial;
	}

	public Data getDataFinal() {
		return dataFinal;
	}
}
