/*
 * Requests NFC-e parameters for a single store code, reusing the transaction search message with
 * its key left null by the implicit parent constructor.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemRequisicaoParametrosNFCE extends MensagemBuscaTransacao
{

	private static final long serialVersionUID = 1L;
	
	public MensagemRequisicaoParametrosNFCE(){
		
	}
	
	/**
	 * Stays an empty string when the no-argument constructor is used.
	 */
	private String codigoLoja = "";	
	
	public String getCodigoLoja()
	{
		return codigoLoja;
	}
	
	public void setCodigoLoja(String codigoLoja)
	{
		this.codigoLoja = codigoLoja;
	}
	
	public MensagemRequisicaoParametrosNFCE(String codigoLoja) throws ExcecaoDadoInvalido{
		this.setCodigoLoja(codigoLoja);
	}

	
	
	
}
