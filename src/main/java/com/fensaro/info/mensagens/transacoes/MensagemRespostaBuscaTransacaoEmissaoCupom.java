/*
 * Carries the reply to a search for the transaction used to issue a receipt: either an error
 * report or the ArrayList that was found. The InformeExcecao constructor sets ocorreuErro to true
 * and the ArrayList constructor sets it to false, so callers should check isOcorreuErro before
 * reading either payload.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.ArrayList;

/**
 * Resposta à busca de transação para emissão de cupom
 * 
 */
public class MensagemRespostaBuscaTransacaoEmissaoCupom implements Mensagem
{
	private static final long serialVersionUID = -9142246935539016902L;
    
    private boolean ocorreuErro;
    private InformeExcecao excecaoOcorrida;
    private ArrayList transacao;
    
    /**
     * The no-argument constructor leaves ocorreuErro false and both the exception and the list
     * null.
     */
    public MensagemRespostaBuscaTransacaoEmissaoCupom()
    {
        super();
    }
    
	public MensagemRespostaBuscaTransacaoEmissaoCupom(InformeExcecao infoErro)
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
    
    public MensagemRespostaBuscaTransacaoEmissaoCupom(ArrayList transacao)
	{
		this.transacao = transacao;
		this.ocorreuErro = false;
	}

    public ArrayList getTransacaoBuscada()
    {
        return transacao;
    }
}
