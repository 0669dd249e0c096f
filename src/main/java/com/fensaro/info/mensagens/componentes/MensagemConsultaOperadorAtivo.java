package com.fensaro.info.mensagens.componentes;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaOperadorAtivo implements Mensagem {
	
	/**
	 * Fixed to keep serialized messages compatible.
	 */
	private static final long serialVersionUID = 3129795205034266892L;
	
	private String loja;
	private String codigoOperador;
	
	public MensagemConsultaOperadorAtivo() 
	{
		super();
	}
	
	/**
	 * No validation; null store or operator is sent as is.
	 */
	public MensagemConsultaOperadorAtivo(String loja, String codigoOperador) 
	{
		super();
		this.loja = loja;
		this.codigoOperador = codigoOperador;
	}
	
	/**
	 * @return Returns the codigoOperador.
	 */
	public String getCodigoOperador() {
		return codigoOperador;
	}
	
	/**
	 * @return Returns the loja.
	 */
	public String getLoja() {
		return loja;
	}
	
	/**
	 * @param codigoOperador The codigoOperador to set.
	 */
	public void setCodigoOperador(String codigoOperador) {
		this.codigoOperador = codigoOperador;
	}
	
	/**
	 * @param loja The loja to set.
	 */
	public void setLoja(String loja) {
		this.loja = loja;
	}

}
