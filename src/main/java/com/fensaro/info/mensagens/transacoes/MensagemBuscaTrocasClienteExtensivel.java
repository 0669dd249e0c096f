package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

/*
 * 
 * Atua como requisição para buscar todas as transacoes 
 * de troca realizadas por um cliente ou cauteladas para o mesmo. 
 */
public class MensagemBuscaTrocasClienteExtensivel extends Object implements
		Mensagem {

	private static final long serialVersionUID = 1L;
	private String cpfCnpjCliente;

	/**
	 * The CPF/CNPJ is stored exactly as given; null or unformatted values are not rejected here.
	 */
	public MensagemBuscaTrocasClienteExtensivel(String cpfCnpjCliente) {
		super();
		this.cpfCnpjCliente = cpfCnpjCliente;
	}

	public String getCpfCnpjCliente() {
		return cpfCnpjCliente;
	}

	public void setCpfCnpjCliente(String cpfCnpjCliente) {
		this.cpfCnpjCliente = cpfCnpjCliente;
	}

}
