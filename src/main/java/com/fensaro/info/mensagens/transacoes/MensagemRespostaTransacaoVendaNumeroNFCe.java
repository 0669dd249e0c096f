/*
 * Reply carrying the last NFCe number as a long, set at construction and changeable by the setter;
 * unlike other replies here it has no error flag.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem de resposta da busca do número de NFCe
 * 
 */
public class MensagemRespostaTransacaoVendaNumeroNFCe implements Mensagem
{
    private static final long serialVersionUID = -427206820306559774L;
    
	private long ultimoNumeroNFCe;

	public MensagemRespostaTransacaoVendaNumeroNFCe(long ultimoNumeroNFCe)
    {
        this.ultimoNumeroNFCe = ultimoNumeroNFCe;
    }

	public void setUltimoNumeroNFCe(long ultimoNumeroNFCe)
	{
		this.ultimoNumeroNFCe = ultimoNumeroNFCe;
	}
	
	public long getUltimoNumeroNFCe()
	{
		return ultimoNumeroNFCe;
	}
}
