/*
 * Parameter query message with a parameter code and a raw HashMap collection, both null until set;
 * it has only the implicit no-argument constructor, so callers fill it through the setters.
 */
package com.fensaro.info.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.HashMap;

public class MensagemConsultaP2kParametros implements Mensagem  
{
	private static final long serialVersionUID = 3452733884455283030L;
	private String codParametro;
	private HashMap colecaoParametro;

	public String getCodParametro() {
		return codParametro;
	}

	public void setCodParametro(String codParametro) {
		this.codParametro = codParametro;
	}

	public HashMap getColecaoParametro() {
		return colecaoParametro;
	}

	public void setColecaoParametro(HashMap colecaoParametro) {
		this.colecaoParametro = colecaoParametro;
	}
}
