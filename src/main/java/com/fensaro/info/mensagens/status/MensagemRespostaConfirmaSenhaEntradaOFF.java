/*
 * Returns an outcome for an operator on a PDV and store: confirmado holds the answer and
 * excecaoGerada holds an ExcecaoErroCAD when one is set.
 */
package com.fensaro.info.mensagens.status;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public class MensagemRespostaConfirmaSenhaEntradaOFF implements Mensagem {
	private static final long serialVersionUID = -1158842644030229364L;
	
	private String operador;
	private String pdv, loja;
	/**
	 * Defaults to false, so a response whose sender never calls setConfirmado reads as not
	 * confirmed.
	 */
	private boolean confirmado;
	/**
	 * Stays null unless set; storing an error does not change confirmado, so readers check both.
	 */
	private ExcecaoErroCAD excecaoGerada;
	
	public ExcecaoErroCAD getExcecaoGerada() {
		return excecaoGerada;
	}
	public void setExcecaoGerada(ExcecaoErroCAD e) {
		this.excecaoGerada = e;
	}
	public String getOperador() {
		return operador;
	}
	public void setOperador(String operador) {
		this.operador = operador;
	}
	public String getPdv() {
		return pdv;
	}
	public void setPdv(String pdv) {
		this.pdv = pdv;
	}
	public String getLoja() {
		return loja;
	}
	public void setLoja(String loja) {
		this.loja = loja;
	}
	public void setConfirmado(boolean confirmado) {
		this.confirmado = confirmado;
	}
	public boolean isConfirmado() {
		return confirmado;
	}
}
