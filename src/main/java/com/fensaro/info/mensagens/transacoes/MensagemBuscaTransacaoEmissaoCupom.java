package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/*
 * Busca as transacoes de um cliente (CPF/CNPJ) numa loja, num periodo, para
 * a emissao de cupom.
 */
public class MensagemBuscaTransacaoEmissaoCupom implements Mensagem {

	private String cpf;
	private String codigoLoja;
	private Data dataInicial;
	private Data dataFinal;

	public MensagemBuscaTransacaoEmissaoCupom(String cpf, String codigoLoja, Data dataInicial, Data dataFinal) {
		super();
		this.cpf = cpf;
		this.codigoLoja = codigoLoja;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
	}

	public String getCpf() {
		return cpf;
	}

	public String getCodigoLoja() {
		return codigoLoja;
	}

	public Data getDataInicial() {
		return dataInicial;
	}

	public Data getDataFinal() {
		return dataFinal;
	}
}
