package com.fensaro.info.mensagens.checaMovimento;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem para verificar o movimento do PDV na data informada.
 * 
 */
public class MensagemChecaMovComponente implements Mensagem
{
	/**
	 * Set once by the public constructor and never changed afterwards, so a message keeps the date
	 * it was built with.
	 */
	private Data dataMovimento;

	/**
	 * Fixed serial id; changing it breaks deserialization of messages sent by peers still using
	 * the old class.
	 */
	private static final long serialVersionUID = -960271849886015978L;

	/**
	 * Construtor sem parametros.
	 *
	 */
	private MensagemChecaMovComponente()
	{
	}

	/**
	 * Constroi a mensagem com a data do movimento.
	 * @param data Data
	 */
	public MensagemChecaMovComponente(Data data)
	{
		// Null is stored as given; no check is made here.
		setData(data);
	}
	/**
	 * @return Retorna a data do movimento.
	 */
	public Data getData()
	{
		return dataMovimento;
	}

	/**
	 * @param data A data do movimento.
	 */
	private void setData(Data data)
	{
		this.dataMovimento = data;
	}

}
