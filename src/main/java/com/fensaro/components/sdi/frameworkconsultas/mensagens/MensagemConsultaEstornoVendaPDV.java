/*
 * Holds the fields of a sale reversal query on top of the store and component numbers from
 * MensagemConsultaSDI; its accessors store and return values unchanged.
 */
package com.fensaro.components.sdi.frameworkconsultas.mensagens;

public class MensagemConsultaEstornoVendaPDV extends MensagemConsultaSDI {

	private static final long serialVersionUID = 6562867394189908265L;
	private String codFilial;
	private int processo;
	private String codAGrup;
	private long nrPedidoPrincipal;

	public String getCodAGrup() {
		return codAGrup;
	}

	public String getCodFilial() {
		return codFilial;
	}

	/**
	 * Reads nrPedidoPrincipal; this accessor pair drops the nr prefix of the field name.
	 */
	public long getPedidoPrincipal() {
		return nrPedidoPrincipal;
	}

	public int getProcesso() {
		return processo;
	}

	public void setCodAGrup(String valor) {
		this.codAGrup = valor;
	}

	public void setCodFilial(String valor) {
		this.codFilial = valor;
	}

	public void setPedidoPrincipal(long valor) {
		this.nrPedidoPrincipal = valor;
	}

	public void setProcesso(int valor) {
		this.processo = valor;
	}

}
