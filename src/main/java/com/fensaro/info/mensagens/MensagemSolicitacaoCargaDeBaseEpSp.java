/*
 * Request message naming the stores, by code, whose base load is asked for, plus optional registry
 * codes in cadastros and the aplicaDiaAberto flag. The arrays are kept by reference, not copied,
 * so changes the caller makes to them after construction show through.
 */
package com.fensaro.info.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoCargaDeBaseEpSp implements Mensagem {

	private static final long serialVersionUID = 1L;
	
	private String[] codLojas; 
	
	private int[] cadastros;
	
	private boolean aplicaDiaAberto;

	/**
	 * Defaults aplicaDiaAberto to true and leaves cadastros null.
	 */
	public MensagemSolicitacaoCargaDeBaseEpSp(String[] codLojas)
	{
		this(codLojas, true);
	}
	
	public MensagemSolicitacaoCargaDeBaseEpSp(String[] codLojas, boolean aplicaDiaAberto)
	{
		this.codLojas = codLojas;
		this.aplicaDiaAberto = aplicaDiaAberto;
	}
	
	public MensagemSolicitacaoCargaDeBaseEpSp(String[] codLojas, int[] cadastros, boolean aplicaDiaAberto)
	{
		this.codLojas = codLojas;
		this.cadastros = cadastros;
		this.aplicaDiaAberto = aplicaDiaAberto;
	}

	public void setCodLojas(String[] codLojas) 
	{
		this.codLojas = codLojas;
	}

	public String[] getCodLojas() 
	{
		return codLojas;
	}
	
	public void setAplicaDiaAberto(boolean aplicaDiaAberto)
	{
		this.aplicaDiaAberto = aplicaDiaAberto;
	}
	
	public boolean getAplicaDiaAberto()
	{
		return aplicaDiaAberto;
	}

	public int[] getCadastros() 
	{
		return cadastros;
	}

	public void setCadastros(int[] cadastros) 
	{
		this.cadastros = cadastros;
	}
}
