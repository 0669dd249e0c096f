/*
 * Message about cancelling queued orders for one store and component on a movement date, with an
 * isAbertura flag. Every field is set by the constructor and can be replaced through its setter.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemCancelamentoPedidoPapaFila implements Mensagem {

	private static final long serialVersionUID = -6648197276487352102L;
		
	
	private Data dataMovimento;
	
	private boolean isAbertura;
	
	private String numeroLoja;
	
	private String codigoComponente;

	/**
	 * No argument is checked, so a null date, store or component is stored as given.
	 */
	public MensagemCancelamentoPedidoPapaFila(boolean isAbertura, Data dataMovimento, String numLoja, String codComponente) {
		this.isAbertura = isAbertura;
		this.dataMovimento = dataMovimento;
		this.numeroLoja = numLoja;
		this.codigoComponente = codComponente;
	}

	public Data getDataMovimento() {
		return dataMovimento;
	}

	public void setDataMovimento(Data dataMovimento) {
		this.dataMovimento = dataMovimento;
	}

	public boolean isAbertura() {
		return isAbertura;
	}

	/**
	 * Setter paired with isAbertura(), following the bean naming for a boolean property.
	 */
	public void setAbertura(boolean isAbertura) {
		this.isAbertura = isAbertura;
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}

	public String getCodigoComponente() {
		return codigoComponente;
	}

	public void setCodigoComponente(String codComponente) {
		this.codigoComponente = codComponente;
	}

}
