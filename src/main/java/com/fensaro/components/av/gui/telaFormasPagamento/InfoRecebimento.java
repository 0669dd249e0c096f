package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.util.CSIBigDecimal;

/**
 * One row of the payments table: a form id, the amount entered for it and whether it has already
 * been processed.
 */
public class InfoRecebimento {

	private String idForma;
	
	private CSIBigDecimal valor;
	
	private boolean processado;

	public InfoRecebimento(String id, CSIBigDecimal v, boolean proc){
		idForma = id;
		setValor(v);
		setProcessado(proc);
	}

	/**
	 * Retorna o idForma.
	 * @return String
	 */
	public String getIdForma() {
		return idForma;
	}

	/**
	 * Retorna o valor.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}

	/**
	 * Retorna o processado.
	 * @return boolean
	 */
	public boolean isProcessado() {
		return processado;
	}


	/**
	 * Reinicializa inicializa info
	 */
	public void restaura() {
		// Resets the amount to zero and marks the row unprocessed; the form id is kept.
		setValor(CSIBigDecimal.ZERO);
		setProcessado(false);
	}


	/**
	 * Atribui processado.
	 * @param processado processado a ser atribuído
	 */
	public void setProcessado(boolean processado) {
		this.processado = processado;
	}


	/**
	 * Atribui valor
	 * @param valor valor a ser atribuído
	 */
	public void setValor(CSIBigDecimal valor) {
		this.valor = valor;
	}

	
}
