package com.fensaro.info.mensagens.upload;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class MensagemRespostaUploadTransacao implements Mensagem {
	
	/** resposta que diz se o upload deu certo ou nao*/
	private boolean uploadTransacao;
	
	/** ocorreu algum erro durante a operacao*/
	private boolean ocorreuErro;
	
	/** exceção ocorrida*/
	private InformeExcecao excecaoOcorrida;

	/**
	 * Leaves both flags false and the exception null.
	 */
	public MensagemRespostaUploadTransacao() {
		
	}
	
	/**
	 * Marks an error; uploadTransacao stays false.
	 */
	public MensagemRespostaUploadTransacao(InformeExcecao infoErro)
	{
		excecaoOcorrida = infoErro;
		ocorreuErro = true;
	}
	
	/**
	 * Marks no error; excecaoOcorrida stays null.
	 */
	public MensagemRespostaUploadTransacao(boolean uploadTrans)
	{
		uploadTransacao = uploadTrans;
		ocorreuErro = false;		
	}

	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	public boolean getUploadTransacao() {
		return uploadTransacao;
	}

	public boolean isOcorreuErro() {
		return ocorreuErro;
	}

}
