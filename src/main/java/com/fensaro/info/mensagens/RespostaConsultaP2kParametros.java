/*
 * Message carrying either a raw string of parameters or a HashMap collection, depending on which
 * constructor is used; the field the chosen constructor does not set stays null until its setter
 * is called.
 */
package com.fensaro.info.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.HashMap;

public class RespostaConsultaP2kParametros implements Mensagem{
	private static final long serialVersionUID = -4478168424499195715L;
	
	private HashMap colecaoParametros;
	private String p2kParametros;

	public RespostaConsultaP2kParametros(String p2kParametros){
	this.p2kParametros =p2kParametros;	 
	}
	public String getP2kParametros() {
		return p2kParametros;
	}

	public void setP2kParametros(String p2kParametros) {
		this.p2kParametros = p2kParametros;
	}

	public RespostaConsultaP2kParametros(HashMap colecaoParametro){
		this.colecaoParametros = colecaoParametro;
	}

	public HashMap getColecaoParametros()
	{
		return colecaoParametros;
	}

	public void setColecaoParametros(HashMap colecaoParametros)
	{
		this.colecaoParametros = colecaoParametros;
	}
}
