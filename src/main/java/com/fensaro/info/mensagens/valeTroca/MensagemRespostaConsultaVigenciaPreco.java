package com.fensaro.info.mensagens.valeTroca;

import com.fensaro.info.valeTroca.DadosVigenciaPrecoProduto;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Response to the price validity query, built either as an error (with InformeExcecao) or as a
 * success (with DadosVigenciaPrecoProduto).
 */
public class MensagemRespostaConsultaVigenciaPreco implements Mensagem 
{

	private static final long serialVersionUID = 6195546421623898196L;
	
	private DadosVigenciaPrecoProduto vigenciaPrecoProduto;
	private boolean ocorreuErro;
	private InformeExcecao excecaoOcorrida;
			
	 /**
     * Construtor da mensagem de resposta para a consulta de vigência de preços para um sku. Neste
     * caso, em particular, trata-se de construir uma resposta de erro.
     * 
     * @param infoErro Exceção que ocorreu durante o processo de consulta.
     * 
     */
	public MensagemRespostaConsultaVigenciaPreco(InformeExcecao infoErro)
	{		
		this.excecaoOcorrida = infoErro;
		// ocorreuErro is the discriminator: it is true here regardless of whether infoErro is
		// null.
		this.ocorreuErro = true;
		this.vigenciaPrecoProduto = null;
	}
	
	/**
     * Construtor da mensagem de resposta para a consulta de vigência de preços para um sku. Neste
     * caso, em particular, trata-se de construir uma resposta de sucesso.
     * 
     * @param vigenciaPreco DadosVigenciaPrecoProduto retornado pelo banco de dados.
     * 
     */
	public MensagemRespostaConsultaVigenciaPreco(DadosVigenciaPrecoProduto vigenciaPreco)
	{		
		this.vigenciaPrecoProduto = vigenciaPreco;
		// Success leaves excecaoOcorrida null, so getExcecaoOcorrida returns null for every
		// response built this way.
		this.ocorreuErro = false;
		this.excecaoOcorrida = null;
	}

	/**
	 * Retorna o DadosVigenciaPrecoProduto encapsulado
	 * @return DadosVigenciaPrecoProduto se não houve erro durante o processamento, ou null caso contrário.
	 */
	public DadosVigenciaPrecoProduto getDadosVigenciaPrecoProduto()
	{
		return vigenciaPrecoProduto;
	}

	/**
	 * Seta o DadosVigenciaPrecoProduto encapsulado.
	 * @param vigenciaPreco DadosVigenciaPrecoProduto se não houve erro no processamento da consulta.
	 */
	public void setDadosVigenciaPrecoProduto(DadosVigenciaPrecoProduto vigenciaPreco)
	{
		// Setting data does not clear ocorreuErro or excecaoOcorrida; callers changing the payload
		// must update the flag themselves.
		this.vigenciaPrecoProduto = vigenciaPreco;
	}
	
	public boolean isOcorreuErro()
	{
		return ocorreuErro;
	}
	
	public void setOcorreuErro(boolean ocorreuErro)
	{
		this.ocorreuErro = ocorreuErro;
	}
	
	/**
	 * Retorna o objeto InformeExcecao que descreve a exceção gerada durante a consulta.
	 * @return InformeExcecao que descreve a exceção gerada durante a consulta, se houve uma.
	 * Caso contrário, retorna null.
	 */
	public InformeExcecao getExcecaoOcorrida()
	{
		return excecaoOcorrida;
	}

	public void setExcecaoOcorrida(InformeExcecao excecaoOcorrida)
	{
		this.excecaoOcorrida = excecaoOcorrida;
	}

}
