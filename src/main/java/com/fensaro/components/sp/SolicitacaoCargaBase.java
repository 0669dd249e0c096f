/*
 * Serializable request for a base load of one store. It carries the store code and a day-open flag
 * fixed at construction, plus a force flag, a priority and a ticket that can change. Equality uses
 * only the store code, while ordering uses only the priority.
 */
package com.fensaro.components.sp;

import java.io.Serializable;

public class SolicitacaoCargaBase implements Serializable, Comparable {

	private static final long serialVersionUID = 1L;
	
	private final String codLoja;
	private final boolean aplicaDiaAberto;
	private boolean forcarProcessamentoBase;
	private int prioridade;
	private int ticket;

	public SolicitacaoCargaBase(String codLoja, boolean aplicaDiaAberto) {
		this.codLoja = codLoja;
		this.aplicaDiaAberto = aplicaDiaAberto;
	}

	public String getCodLoja() {
		return codLoja;
	}

	public boolean isAplicaDiaAberto() {
		return aplicaDiaAberto;
	}

	/**
	 * Two requests for the same store are equal even when their priority, ticket or flags differ.
	 */
	public boolean equals(Object o) {
		return o != null && ((SolicitacaoCargaBase) o).getCodLoja().equals(codLoja);
	}

	public boolean isForcarProcessamentoBase() {
		return forcarProcessamentoBase;
	}

	public void setForcarProcessamentoBase(boolean processoEmAndamento) {
		this.forcarProcessamentoBase = processoEmAndamento;
	}

	public int getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(int prioridade) {
		this.prioridade = prioridade;
	}
	
	/**
	 * The ordering is ascending by priority. For example, priority 1 compared with 5 gives a
	 * negative result, so 1 sorts first. Requests with equal priority compare as 0 even for
	 * different stores.
	 */
	public int compareTo(Object o) {
		return new Integer(prioridade).compareTo(new Integer(((SolicitacaoCargaBase)o).prioridade));
	}

	public int getTicket() {
		return ticket;
	}

	/**
	 * The ticket is a plain settable value and plays no part in equality or ordering.
	 */
	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

}
