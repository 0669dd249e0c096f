package com.fensaro.info.mensagens.vencimentoRotativoOff;

import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Esta classe representa a mensagem de resposta da consulta dos vencimentos
 * do cartão rotativo OFF.
 */
public class RespostaConsultaVencimentosOff implements Mensagem {
 
	private static final long serialVersionUID = 4403708139577754349L;
	
	/*
	 * Campo que armazena o array de VencimentosOff que serão retornadas.
	 */
	private VencimentoOff[] vencimentosOff;
	
	/**
	 * Construtor para a mensagem de resposta que retorna a consulta dos vencimentos OFF.
	 * 
	 * @param vencimentosOff Os vencimentos off.
	 * 
	 */
	public RespostaConsultaVencimentosOff(VencimentoOff[] vencimentosOff)
	{
		// The array reference is stored as given, so null or an empty array is kept unchanged.
		this.setVencimentosOff(vencimentosOff);
	}

	/**
	 * Getter para os vencimentos off.
	 * 
	 * @return Os vencimentos off.
	 * 
	 */
	public VencimentoOff[] getVencimentosOff() {
		// Returns the stored array itself, so changes made by the caller show up in this message.
		return vencimentosOff;
	}

	/**
	 * Setter privado para evitar acesso indevido.
	 * 
	 * @param vencimentosOff Os vencimentos off.
	 * 
	 */
	private void setVencimentosOff(VencimentoOff[] vencimentosOff) {
		this.vencimentosOff = vencimentosOff;
	}
}
