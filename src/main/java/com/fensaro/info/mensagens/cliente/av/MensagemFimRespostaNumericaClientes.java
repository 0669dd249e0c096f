package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem de fim da resposta a consulta numerica de clientes.
 * 
 */
public class MensagemFimRespostaNumericaClientes extends MensagemConsultaNumericaClientes
{
	/**
	 * Construtor; o codigo recebido e ignorado e sempre usa o de fim de resposta.
	 * 
	 */
	public MensagemFimRespostaNumericaClientes(String newCodMensagem)
	{
		// The argument is ignored; the end code for the numeric flow is always used, whatever is
		// passed.
		super(MENSAGEM_FIM_RESPOSTA_NUMERICA_CLIENTES);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCpfCnpj
	 * @param newCodCliente
	 */
	public MensagemFimRespostaNumericaClientes(
		String newCodLoja,
		String newCodComponente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCpfCnpj,
		String newCodCliente)
	{
		// Note the order: the fixed code goes before the CPF/CNPJ and client code in the parent
		// call.
		super(
			newCodLoja,
			newCodComponente,
			newDataConsulta,
			newHoraConsulta,
			MENSAGEM_FIM_RESPOSTA_NUMERICA_CLIENTES,
			newCpfCnpj,
			newCodCliente);
	}
}
