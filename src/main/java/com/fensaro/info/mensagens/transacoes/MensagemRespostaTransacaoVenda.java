/*
 * Reply carrying a TransacaoVenda. The InformeExcecao constructor sets ocorreuErro to true and
 * leaves the sale null; the TransacaoVenda constructor sets it to false. Callers should check
 * isOcorreuErro before using getTransacaoVenda.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Resposta a mensagem MensagemTransacaoVenda
 * 
 */
public class MensagemRespostaTransacaoVenda implements Mensagem
{
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;
    private TransacaoVenda transacaoVenda;
    
    /**
     * Leaves the flag false with no sale and no exception.
     */
    public MensagemRespostaTransacaoVenda()
    {
        super();
    }
    
	public MensagemRespostaTransacaoVenda(InformeExcecao infoErro)
	{
		this.excecaoOcorrida = infoErro;
		this.ocorreuErro = true;
	}
	
	public InformeExcecao getExcecaoOcorrida()
	{
		return excecaoOcorrida;
	}

	public boolean isOcorreuErro()
	{
		return ocorreuErro;
	}
	
	public MensagemRespostaTransacaoVenda(TransacaoVenda venda)
	{
		this.transacaoVenda = venda;
		this.ocorreuErro = false;
	}
	
	public TransacaoVenda getTransacaoVenda()
	{
		return transacaoVenda;
	}
}
