/*
 * Movement kind that adds a sales order number and the nccCliente string to the Movimento fields,
 * both plain Strings with no validation.
 */
package com.fensaro.info.movimento;

public class Televenda extends Movimento {
	private String ordemVenda;
	private String nccCliente;
	
	public String getNccCliente() {
		return nccCliente;
	}
	public String getOrdemVenda() {
		return ordemVenda;
	}
	public void setNccCliente(String nccCliente) {
		this.nccCliente = nccCliente;
	}
	public void setOrdemVenda(String ordemVenda) {
		this.ordemVenda = ordemVenda;
	}
	
}
