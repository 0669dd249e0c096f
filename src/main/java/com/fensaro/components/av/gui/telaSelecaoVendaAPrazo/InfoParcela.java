/*
 * Holds one installment row for the selection table: an id, a value, a done flag and a
 * down-payment flag; only the value and the done flag can change after construction.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.util.CSIBigDecimal;

public class InfoParcela {
	private String idParcela;
	private CSIBigDecimal valor;
	private boolean processado, entrada;
	
	public InfoParcela(String id, CSIBigDecimal v, boolean proc, boolean entrada) {
		super();
		idParcela = id;
		this.entrada = entrada;
		setValor(v);
		setProcessado(proc);
	}
	
	public String getIdParcela() {
		return idParcela;
	}
	public CSIBigDecimal getValor() {
		return valor;
	}

	public boolean isEntrada() {
		return entrada;
	}
	public boolean isProcessado() {
		return processado;
	}
	
	/**
	 * Zeroes the value and clears the done flag but keeps the id and the down-payment flag.
	 */
	public void restaura() {
		setValor(CSIBigDecimal.ZERO);
		setProcessado(false);
	}

	public void setProcessado(boolean newProcessado) {
		processado = newProcessado;
	}
	public void setValor(CSIBigDecimal newValor) {
		valor = newValor;
	}

}
