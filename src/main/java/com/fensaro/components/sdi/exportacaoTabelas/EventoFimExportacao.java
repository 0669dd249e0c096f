/*
 * Serializable event that carries the per-file export results together with a store code and an
 * execution log. The constructor goes through the setters, which store the array reference without
 * copying it, so later changes to the array show through the event.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import java.io.Serializable;

public class EventoFimExportacao implements java.io.Serializable {
	
    private DadosFimExportacao[] listaDadosExp;
    private String codLoja;
    private String logExecucao;

	private static final long serialVersionUID = -8924611174860990729L;
	
	public EventoFimExportacao(DadosFimExportacao[] pListaDadosExp, String pCodLoja, String pLogExecucao){
		setListaDadosExp(pListaDadosExp);
		setCodLoja(pCodLoja);
		setLogExecucao(pLogExecucao);
	}
	
	public String getCodLoja() {
		return codLoja;
	}
	public DadosFimExportacao[] getListaDadosExp() {
		return listaDadosExp;
	}
	public String getLogExecucao() {
		return logExecucao;
	}
	public void setCodLoja(String valor) {
		codLoja = valor;
	}
	public void setListaDadosExp(DadosFimExportacao[] valor) {
		listaDadosExp = valor;
	}
	public void setLogExecucao(String valor) {
		logExecucao = valor;
	}
}
