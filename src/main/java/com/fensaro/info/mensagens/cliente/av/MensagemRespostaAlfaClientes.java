package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem de resposta a consulta alfabetica de clientes.
 * 
 */
public class MensagemRespostaAlfaClientes extends MensagemConsultaAlfaClientes
{
	/**
	 * This class keeps its own CPF/CNPJ field, separate from the numeric hierarchy.
	 */
	private String cpfCnpj;
	private Data dataUltimaCompra;

	/**
	 * Construtor sem parametros.
	 * 
	 */
	public MensagemRespostaAlfaClientes()
	{
		// Only the response code is set; all data fields stay null.
		super(MENSAGEM_RESPOSTA_ALFA_CLIENTES);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newNomeCliente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCpfCnpj
	 * @param newDataUltimaCompra
	 */
	public MensagemRespostaAlfaClientes(
		String newCodLoja,
		String newCodComponente,
		String newNomeCliente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCpfCnpj,
		Data newDataUltimaCompra)
	{
		super(
			newCodLoja, newCodComponente,
			newNomeCliente,
			newDataConsulta,
			newHoraConsulta,
			MENSAGEM_RESPOSTA_ALFA_CLIENTES);
		// Set after the parent constructor so the name and base fields are filled first.
		setCpfCnpj(newCpfCnpj);
		setDataUltimaCompra(newDataUltimaCompra);
	}

	/**
	 * @return Retorna o cpfCnpj.
	 */
	public String getCpfCnpj()
	{
		return cpfCnpj;
	}
	/**
	 * @return Retorna o dataUltimaCompra.
	 */
	public Data getDataUltimaCompra()
	{
		return dataUltimaCompra;
	}
	/**
	 * @param newCpfCnpj The cpfCnpj to set.
	 */
	private void setCpfCnpj(String newCpfCnpj)
	{
		cpfCnpj = newCpfCnpj;
	}
	/**
	 * @param newDataUltimaCompra The dataUltimaCompra to set.
	 */
	private void setDataUltimaCompra(Data newDataUltimaCompra)
	{
		dataUltimaCompra = newDataUltimaCompra;
	}
}
