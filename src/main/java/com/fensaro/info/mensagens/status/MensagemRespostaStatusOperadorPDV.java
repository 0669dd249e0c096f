/*
 * Answers a status query for one PDV and store with the habilitado flag and, when set, an
 * ExcecaoErroCAD; it carries no operator field.
 */
package com.fensaro.info.mensagens.status;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public class MensagemRespostaStatusOperadorPDV implements Mensagem {

	private static final long serialVersionUID = 4905346640726165538L;

	private String pdv, loja;
	/**
	 * Starts false, so an unset response reads as not enabled; setting excecaoGerada does not
	 * change it.
	 */
	private boolean habilitado;
	private ExcecaoErroCAD excecaoGerada;
	
	public ExcecaoErroCAD getExcecaoGerada() {
		return excecaoGerada;
	}
	public void setExcecaoGerada(ExcecaoErroCAD e) {
		this.excecaoGerada = e;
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
	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}
	public boolean isHabilitado() {
		return habilitado;
	}
}
