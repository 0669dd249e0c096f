/*
 * Request for the NFCe number of one store and one PDV, both held as Strings. The constructor
 * stores them as given with no checks, and the setters can change either later.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem de solicitação do número de NFCe
 * 
 */
public class MensagemTransacaoVendaNumeroNFCe implements Mensagem
{
    private static final long serialVersionUID = 7811276705464511944L;

    private String loja;
    private String numeroPDV;
    
    public MensagemTransacaoVendaNumeroNFCe(String loja, String numeroPDV) 
    {
        super();
        this.loja = loja;
        this.numeroPDV = numeroPDV;
    }

	public void setLoja(String loja)
	{
		this.loja = loja;
	}
	
	public String getLoja()
	{
		return loja;
	}

	public void setNumeroPDV(String numeroPDV)
	{
		this.numeroPDV = numeroPDV;
	}
	
	public String getNumeroPDV()
	{
		return numeroPDV;
	}
	
}
