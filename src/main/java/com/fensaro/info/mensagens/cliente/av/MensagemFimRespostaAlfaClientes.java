package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem de fim da resposta a consulta alfabetica de clientes.
 * 
 */
public class MensagemFimRespostaAlfaClientes extends MensagemConsultaAlfaClientes
{
	/**
	 * Construtor sem parametros.
	 * 
	 */
	public MensagemFimRespostaAlfaClientes()
	{
		// Always uses the end code for the alphabetic flow, so the receiver can tell the result
		// list is complete.
		super(MENSAGEM_FIM_RESPOSTA_ALFA_CLIENTES);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newNomeCliente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 */
	public MensagemFimRespostaAlfaClientes(
		String newCodLoja,
		String newCodComponente,
		String newNomeCliente,
		Data newDataConsulta,
		Hora newHoraConsulta)
	{
		// The code is fixed here, so callers cannot send an end marker with another code.
		super(
			newCodLoja,
			newCodComponente,
			newNomeCliente,
			newDataConsulta,
			newHoraConsulta,
			MENSAGEM_FIM_RESPOSTA_ALFA_CLIENTES);
	}
}
