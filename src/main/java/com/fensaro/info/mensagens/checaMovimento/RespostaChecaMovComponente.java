package com.fensaro.info.mensagens.checaMovimento;

import com.fensaro.info.mensagens.RespostaMensagemImediata;

/**
 * Resposta com o resultado da verificação do movimento do PDV.
 * 
 */
public class RespostaChecaMovComponente extends RespostaMensagemImediata
{
	/**
	 * Defaults to false until the public constructor sets it.
	 */
	private boolean resultMovPDV;

	/**
	 * Fixed serial id so both ends of the link can deserialize the same response.
	 */
	private static final long serialVersionUID = -3637065329836212158L;
	/**
	 * Construtor sem parametros.
	 *
	 */
	private RespostaChecaMovComponente()
	{
	}

	/**
	 * Constroi a resposta com o resultado da verificação.
	 * @param resultado boolean
	 */
	public RespostaChecaMovComponente(boolean resultado)
	{
		// The value is fixed at construction; the class has no public setter.
		setResultado(resultado);
	}
	/**
	 * @return Retorna o resultado da verificação.
	 */
	public boolean getResultado()
	{
		return resultMovPDV;
	}

	/**
	 * @param resultado O resultado da verificação.
	 */
	private void setResultado(boolean resultado)
	{
		this.resultMovPDV = resultado;
	}

}
