/*
 * Serializable holder for a reply: response code and message, a forced-operation flag, an int
 * return value and a link to a RetornoOperacaoTEF. Its accessors read and write the fields
 * directly, with no object-store calls.
 */
package com.fensaro.info.paramsCTF;

import java.io.Serializable;

public class RetornoCTF implements Serializable {

	private String codigoResposta;
	private boolean operacaoForcada;
	private int retorno;
	private RetornoOperacaoTEF retornoOperacaoTEF;

	/**
	 * Leaves every field at its default: null strings and link, false and 0.
	 */
	protected RetornoCTF() {
	}

	public RetornoCTF(RetornoOperacaoTEF linkedRespostaTEF) {
		this.setRetornoOperacaoTEF(linkedRespostaTEF);
	}

	public java.lang.String getCodigoResposta() {
		return codigoResposta;
	}

	public int getRetorno() {
		return retorno;
	}

	public boolean isOperacaoForcada() {
		return operacaoForcada;
	}

	public void setCodigoResposta(java.lang.String newCodigoResposta) {
		codigoResposta = newCodigoResposta;
	}

	public void setOperacaoForcada(boolean newOperacaoForcada) {
		operacaoForcada = newOperacaoForcada;
	}

	public void setRetorno(int newRetorno) {
		retorno = newRetorno;
	}

	public RetornoOperacaoTEF getRetornoOperacaoTEF() {
		return retornoOperacaoTEF;
	}

	public void setRetornoOperacaoTEF(RetornoOperacaoTEF linkedRespostaTEF)
	{
		retornoOperacaoTEF = linkedRespostaTEF;
	}

	private String msgResposta;

	public String getMsgResposta(){
		return msgResposta;
	}

	public void setMsgResposta(String newMsgResposta){
		msgResposta = newMsgResposta;
	}

    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 8282093936915572599L;
}
