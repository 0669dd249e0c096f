package com.fensaro.info.mensagens.cliente.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.messaging.Mensagem;

import java.util.ArrayList;

/**
 * Mensagem Base para a consulta de clientes.
 * 
 */
public abstract class MensagemConsultaClientes implements Mensagem
{
	private String codLoja;
	private String codComponente;
	private Data dataConsulta;
	private Hora horaConsulta;
	private String codMensagem;

	/**
	 * Message codes for each step of the exchange: request, one or more responses, then an end
	 * marker. Subclasses pass these to the constructor, so changing a value changes what goes over
	 * the wire.
	 */
	public static final String MENSAGEM_FIM_RESPOSTA_ALFA_CLIENTES = "024";
	public static final String MENSAGEM_FIM_RESPOSTA_NUMERICA_CLIENTES = "025";
	public static final String MENSAGEM_RESPOSTA_ALFA_CLIENTES = "023";
	public static final String MENSAGEM_RESPOSTA_NUMERICA_CLIENTES = "021";
	public static final String MENSAGEM_SOLICITACAO_ALFA_CLIENTES = "022";
	/**
	 * The numeric and alphabetic flows use separate code triples; keep each triple distinct.
	 */
	public static final String MENSAGEM_SOLICITACAO_NUMERICA_CLIENTES = "020";

	/**
	 * Objeto ArrayList com os resultados da consulta.
	 */
	private ArrayList retornoConsulta;

	/**
	 * Fixed serial id shared by all subclasses' base state; changing it breaks deserialization
	 * between peers.
	 */
	private static final long serialVersionUID = -2107242945845493860L;

	/**
	 * Construtor com o codigo da mensagem.
	 * 
	 */
	public MensagemConsultaClientes(String newCodMensagem)
	{
		// Only the code is set; the other fields stay null until a full constructor is used.
		setCodMensagem(newCodMensagem);
	}

	/**
	 * @return Retorna o codComponente.
	 */
	public String getCodComponente()
	{
		return codComponente;
	}
	/**
	 * @return Retorna o codLoja.
	 */
	public String getCodLoja()
	{
		return codLoja;
	}
	/**
	 * @return Retorna o codMensagem.
	 */
	public String getCodMensagem()
	{
		return codMensagem;
	}

	/**
	 * @return Retorna o dataConsulta.
	 */
	public Data getDataConsulta()
	{
		return dataConsulta;
	}
	/**
	 * @return Retorna o horaConsulta.
	 */
	public Hora getHoraConsulta()
	{
		return horaConsulta;
	}
	/**
	 * @param newCodComponente The codComponente to set.
	 */
	private void setCodComponente(String newCodComponente)
	{
		codComponente = newCodComponente;
	}
	/**
	 * @param newCodLoja The codLoja to set.
	 */
	private void setCodLoja(String newCodLoja)
	{
		codLoja = newCodLoja;
	}
	/**
	 * @param newCodMensagem The codMensagem to set.
	 */
	private void setCodMensagem(String newCodMensagem)
	{
		codMensagem = newCodMensagem;
	}
	/**
	 * @param newDataConsulta The dataConsulta to set.
	 */
	private void setDataConsulta(Data newDataConsulta)
	{
		dataConsulta = newDataConsulta;
	}
	/**
	 * @param newHoraConsulta The horaConsulta to set.
	 */
	private void setHoraConsulta(Hora newHoraConsulta)
	{
		horaConsulta = newHoraConsulta;
	}
	
	/**
	 * @param newCodLoja
	 * @param newCodComponente
	 * @param newDataConsulta
	 * @param newHoraConsulta
	 * @param newCodMensagem
	 */
	public MensagemConsultaClientes(
		String newCodLoja,
		String newCodComponente,
		Data newDataConsulta,
		Hora newHoraConsulta,
		String newCodMensagem)
	{
		// Every field is taken as given, with no null or format check.
		setCodLoja(newCodLoja);
		setCodComponente(newCodComponente);
		setDataConsulta(newDataConsulta);
		setHoraConsulta(newHoraConsulta);
		setCodMensagem(newCodMensagem);
	}

	/** 
	 * Get do atributo.
	 * @return Os resultados da consulta.
	 */
	public ArrayList getRetornoConsulta()
	{
		return retornoConsulta;
	}
	/** 
	 * Set do atributo.
	 * @param retornoConsulta Os resultados da consulta.
	 */
	public void setRetornoConsulta(ArrayList retornoConsulta)
	{
		// The list is stored by reference, not copied, so later changes by the caller show through
		// this message. This is the only public setter in the hierarchy.
		this.retornoConsulta = retornoConsulta;
	}
}
