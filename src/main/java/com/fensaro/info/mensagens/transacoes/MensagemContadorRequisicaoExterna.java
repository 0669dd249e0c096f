/*
 * Carries a store and a PDV number as plain strings, with getters and setters that do no checks,
 * so null or empty values pass through unchanged.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemContadorRequisicaoExterna implements Mensagem
{
	private static final long serialVersionUID = -4904879543440976360L;
	
	private String loja;
	
	private String numeroPDV;

	
	/**
	 * Both values are stored exactly as given, and either one may be null.
	 */
	public MensagemContadorRequisicaoExterna(String loja, String numeroPDV)
	{
		this.loja = loja;
		this.numeroPDV = numeroPDV;		
	}

	/**
	 * @param loja The loja to set.
	 */
	public void setLoja(String loja)
	{
		this.loja = loja;
	}

	public String getLoja()
	{
		return this.loja;
	}


	public void setNumeroPDV(String pdv)
	{
		numeroPDV = pdv;
	}

	public String getNumeroPDV()
	{
		return this.numeroPDV;
	}	
}
