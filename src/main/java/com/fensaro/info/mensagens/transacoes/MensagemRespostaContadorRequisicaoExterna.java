/*
 * Reply carrying the last number of the CRE counter. It has no error flag or exception field; the
 * value is set at construction and can be replaced through the setter.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRespostaContadorRequisicaoExterna implements Mensagem
{
	private static final long serialVersionUID = -837596138715218522L;
	
	private long ultimoNumeroCRE;

	public MensagemRespostaContadorRequisicaoExterna(long ultimoNumeroCRE)
    {
        this.ultimoNumeroCRE = ultimoNumeroCRE;
    }

	public void setUltimoNumeroCRE(long ultimoNumeroCRE)
	{
		this.ultimoNumeroCRE = ultimoNumeroCRE;
	}
	
	public long getUltimoNumeroCRE()
	{
		return ultimoNumeroCRE;
	}
}
