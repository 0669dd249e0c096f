package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem Base para a consulta de clientes.
 * 
 */
public abstract class MensagemConsultaAlfaClientes extends MensagemConsultaClientes
{
	/**
	 * Stays null when built with only the message code.
	 */
	private String nomeCliente;

	/**
	 * Construtor com o codigo da mensagem.
	 * 
	 */
	public MensagemConsultaAlfaClientes(String newCodMensagem)
	{
		// Only the code is set here; store, component, date, time and name stay null.
		super(newCodMensagem);
	}
	
	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newNomeCliente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCodMensagem
	 */
	public MensagemConsultaAlfaClientes(
		String newCodLoja,
		String newCodComponente,
		String newNomeCliente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCodMensagem)
	{
		super(newCodLoja, newCodComponente, newDataConsulta, newHoraConsulta, newCodMensagem);
		// Set after the parent constructor so the base fields are filled first.
		setNomeCliente(newNomeCliente);
	}
	
	/**
	 * @return Retorna o nomeCliente.
	 */
	public String getNomeCliente()
	{
		return nomeCliente;
	}
	/**
	 * @param newNomeCliente The nomeCliente to set.
	 */
	private void setNomeCliente(String newNomeCliente)
	{
		nomeCliente = newNomeCliente;
	}
}
