package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem de solicitacao da consulta alfabetica de clientes.
 * 
 */
public class MensagemRequisicaoAlfaClientes extends MensagemConsultaAlfaClientes
{
	/**
	 * Construtor sem parametros.
	 * 
	 */
	public MensagemRequisicaoAlfaClientes()
	{
		// Always sends the request code for the alphabetic flow.
		super(MENSAGEM_SOLICITACAO_ALFA_CLIENTES);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newNomeCliente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 */
	public MensagemRequisicaoAlfaClientes(
		String newCodLoja,
		String newCodComponente,
		String newNomeCliente,
		Data newDataConsulta,
		Hora newHoraConsulta)
	{
		// The code is fixed, so this type always marks a request.
		super(
			newCodLoja,
			newCodComponente,
			newNomeCliente,
			newDataConsulta,
			newHoraConsulta,
			MENSAGEM_SOLICITACAO_ALFA_CLIENTES);
	}
}
