package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

/**
 * Mensagem Base para a consulta de clientes.
 * 
 */
public abstract class MensagemConsultaNumericaClientes extends MensagemConsultaClientes
{
	/**
	 * Both identifiers may be given; this class does not require either one or check their format.
	 */
	private String codCliente;
	private String cpfCnpj;

	/**
	 * Construtor com o codigo da mensagem.
	 * 
	 */
	public MensagemConsultaNumericaClientes(String newCodMensagem)
	{
		// Only the code is set; the CPF/CNPJ and client code stay null.
		super(newCodMensagem);
	}

	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCodMensagem
	 * @param newCpfCnpj
	 * @param newCodCliente
	 */
	public MensagemConsultaNumericaClientes(
		String newCodLoja,
		String newCodComponente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCodMensagem,
		String newCpfCnpj, 
		String newCodCliente)
	{
		super(newCodLoja, newCodComponente, newDataConsulta, newHoraConsulta, newCodMensagem);
		// The parent constructor takes the message code before the CPF/CNPJ, unlike this one's
		// caller-facing order; swapping arguments compiles silently because all are String.
		setCpfCnpj(newCpfCnpj);
		setCodCliente(newCodCliente);
	}
	
	/**
	 * @return Retorna o codCliente.
	 */
	public String getCodCliente()
	{
		return codCliente;
	}
	/**
	 * @return Retorna o cpfCnpj.
	 */
	public String getCpfCnpj()
	{
		return cpfCnpj;
	}
	/**
	 * @param newCodCliente The codCliente to set.
	 */
	private void setCodCliente(String newCodCliente)
	{
		codCliente = newCodCliente;
	}
	/**
	 * @param newCpfCnpj The cpfCnpj to set.
	 */
	private void setCpfCnpj(String newCpfCnpj)
	{
		cpfCnpj = newCpfCnpj;
	}
}
