package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem de solicitacao da consulta numerica de clientes.
 * 
 */
public class MensagemRequisicaoNumericaClientes extends MensagemConsultaNumericaClientes
{
	/**
	 * Construtor sem parametros.
	 * 
	 */
	public MensagemRequisicaoNumericaClientes()
	{
		// Always sends the request code for the numeric flow.
		super(MENSAGEM_SOLICITACAO_NUMERICA_CLIENTES);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCpfCnpj
	 * @param newCodCliente
	 */
	public MensagemRequisicaoNumericaClientes(
		String newCodLoja,
		String newCodComponente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCpfCnpj,
		String newCodCliente)
	{
		// The code is fixed and goes before the CPF/CNPJ and client code, as the parent
		// constructor expects.
		super(
			newCodLoja,
			newCodComponente,
			newDataConsulta,
			newHoraConsulta,
			MENSAGEM_SOLICITACAO_NUMERICA_CLIENTES,
			newCpfCnpj,
			newCodCliente);
	}
}
