/*
 * Fiscal response carrying a query result as a raw Collection, plus a flag for an empty query.
 * Both are set by setter after construction; the constructor only passes the information type to
 * the parent.
 */
package com.fensaro.info.mensagens.fiscal;

import java.util.Collection;

public class RespostaSolicitacaoRelatorioFiscal extends RespostaSolicitacaoFiscal {

	private static final long serialVersionUID = -8827859597997695378L;
	/**
	 * The flag is stored apart from the collection and is not worked out from its size, so callers
	 * must keep the two consistent.
	 */
	private boolean flagConsultaVazia;
	private Collection resultadoConsulta;
	
	/**
	 * @return Returns the resultadoConsulta.
	 */
	public Collection getResultadoConsulta() {
		return resultadoConsulta;
	}
	/**
	 * @param resultadoConsulta The resultadoConsulta to set.
	 */
	public void setResultadoConsulta(Collection resultadoConsulta) {
		this.resultadoConsulta = resultadoConsulta;
	}
	
	/**
	 * @return Retorna flagConsultaVazia.
	 */
	public boolean isFlagConsultaVazia() {
		return flagConsultaVazia;
	}
	/**
	 * @param flagConsultaVazia Seta flagConsultaVazia.
	 */
	public void setFlagConsultaVazia(boolean flagConsultaVazia) {
		this.flagConsultaVazia = flagConsultaVazia;
	}
	
	public RespostaSolicitacaoRelatorioFiscal(int tipoInformacao){
		super(tipoInformacao);
	}
}
