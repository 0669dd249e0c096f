/*
 * Holds a button code plus a PedidoListaCasamento and a ListaCasamento, both null until set.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;

public class RetornoTelaPedidosListaCasamento {

	private PedidoListaCasamento pedido;
	private ListaCasamento listaCasamento;
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	private int tipoRetorno = 0;

	public RetornoTelaPedidosListaCasamento() {
		super();
	}

	/**
	 * Goes through setTipoRetorno so constructor input gets the same clamping.
	 */
	public RetornoTelaPedidosListaCasamento(int p_tipoRetorno) {
		this.setTipoRetorno(p_tipoRetorno);
	}

	public boolean isRetornoBotaoOk() {
		return tipoRetorno == BUTTON_OK;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	/**
	 * Any value other than BUTTON_OK is stored as BUTTON_CANCEL, e.g. 5 or -1 becomes 1. This
	 * keeps getTipoRetorno and isRetornoBotaoOk to two states, and a fresh no-arg instance reads
	 * as OK.
	 */
	public void setTipoRetorno(int _tipoRetorno) {
		this.tipoRetorno = _tipoRetorno == BUTTON_OK ? BUTTON_OK : BUTTON_CANCEL;
	}

	public PedidoListaCasamento getPedido() {
		return pedido;
	}

	public void setPedido(PedidoListaCasamento pedido) {
		this.pedido = pedido;
	}

	public ListaCasamento getListaCasamento() {
		return listaCasamento;
	}

	public void setListaCasamento(ListaCasamento listaCasamento) {
		this.listaCasamento = listaCasamento;
	}

}
