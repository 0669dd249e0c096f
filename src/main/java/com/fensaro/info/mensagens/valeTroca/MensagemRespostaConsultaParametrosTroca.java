package com.fensaro.info.mensagens.valeTroca;

import com.fensaro.info.valeTroca.DadosParametrosTroca;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Response to the exchange parameter query. It carries either the data or an error report, chosen
 * by the constructor, and ocorreuErro tells which one to read.
 */
public class MensagemRespostaConsultaParametrosTroca implements Mensagem 
{

	private static final long serialVersionUID = -1879665503832030280L;
	
	private DadosParametrosTroca parametrosTroca;
	private boolean ocorreuErro;
	private InformeExcecao excecaoOcorrida;
			
	 /**
     * Construtor da mensagem de resposta para a consulta dos parâmetros de troca para suas lojas. Neste
     * caso, em particular, trata-se de construir uma resposta de erro.
     * 
     * @param infoErro Exceção que ocorreu durante o processo de consulta.
     * 
     */
	public MensagemRespostaConsultaParametrosTroca(InformeExcecao infoErro)
	{		
		this.excecaoOcorrida = infoErro;
		// The error constructor sets ocorreuErro to true even when infoErro is null, so callers
		// should test ocorreuErro rather than excecaoOcorrida.
		this.ocorreuErro = true;
		this.parametrosTroca = null;
	}
	
	/**
     * Construtor da mensagem de resposta para a consulta dos parâmetros de troca de suas lojas. Neste
     * caso, em particular, trata-se de construir uma resposta de sucesso.
     * 
     * @param parametrosTroca Parâmetros de troca obtidos na consulta.
     * 
     */
	public MensagemRespostaConsultaParametrosTroca(DadosParametrosTroca parametrosTroca)
	{		
		this.parametrosTroca = parametrosTroca;
		// A success response may still hold null data if null was passed; the flag alone marks it
		// as not an error.
		this.ocorreuErro = false;
		this.excecaoOcorrida = null;
	}

	/**
	 * Retorna o DadosParametrosTroca encapsulado
	 * @return DadosParametrosTroca se não houve erro durante o processamento, ou null caso contrário.
	 */
	public DadosParametrosTroca getDadosParametrosTroca()
	{
		return parametrosTroca;
	}

	/**
	 * Seta o DadosParametrosTroca encapsulado.
	 * @param parametrosTroca DadosParametrosTroca se não houve erro no processamento da consulta.
	 */
	public void setDadosParametrosTroca(DadosParametrosTroca parametrosTroca)
	{
		// The setters change each field independently and do not keep ocorreuErro consistent with
		// which payload is set.
		this.parametrosTroca = parametrosTroca;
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
