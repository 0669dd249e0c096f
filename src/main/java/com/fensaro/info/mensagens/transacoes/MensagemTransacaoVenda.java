package com.fensaro.info.mensagens.transacoes;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Mensagem de obtenção da transação de venda
 * 
 * 
 */
public class MensagemTransacaoVenda implements Mensagem
{
    private ChaveTransacao chaveTransacao;
    
    /**
     * The no-argument constructor skips the check, leaving chaveTransacao null until set.
     */
    public MensagemTransacaoVenda() 
    {
        super();
    }
    
    /**
     * Construtor.
     * 
     * @param chaveTransacao
     * 
     * @throws ExcecaoDadoInvalido, caso chaveTransacao seja null.
     */
    public MensagemTransacaoVenda(ChaveTransacao chaveTransacao) 
    throws ExcecaoDadoInvalido
    {
    	super();
		setChaveTransacao(chaveTransacao);
    }

	/**
	 * @return Retorna chaveTransacao.
	 */
	public ChaveTransacao getChaveTransacao()
	{
		return chaveTransacao;
	}
	
	/**
	 * Seta um novo valor para chaveTransacao.
	 * 
	 * @param newChaveTransacao
	 * 
	 * @throws ExcecaoDadoInvalido, caso newChaveTransacao seja null.
	 */
	public void setChaveTransacao(ChaveTransacao newChaveTransacao) 
	throws ExcecaoDadoInvalido
	{
		// On null the exception is thrown before assignment, so the previous key is kept.
		if (newChaveTransacao != null)
			chaveTransacao = newChaveTransacao;
		else
			throw new ExcecaoDadoInvalido();
	}
}
