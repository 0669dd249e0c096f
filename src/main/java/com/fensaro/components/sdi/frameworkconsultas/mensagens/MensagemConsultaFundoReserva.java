package com.fensaro.components.sdi.frameworkconsultas.mensagens;

/**
 * Holder for reserve fund query data; group, sequence and quota are all kept as Strings and start
 * as null.
 */
public class MensagemConsultaFundoReserva extends MensagemConsultaSDI {
	private String grupoCliente;
	private String sequenciaCliente;
	private String cotaCliente;
	private static final long serialVersionUID = -4077253062294332933L;

	/**
	 * Returns the cotaCliente.
	 * @return String
	 */
	public String getCotaCliente() {
		return cotaCliente;
	}

	/**
	 * Returns the grupoCliente.
	 * @return String
	 */
	public String getGrupoCliente() {
		return grupoCliente;
	}

	/**
	 * Returns the sequenciaCliente.
	 * @return String
	 */
	public String getSequenciaCliente() {
		return sequenciaCliente;
	}

	/**
	 * Sets the cotaCliente.
	 * @param cotaCliente The cotaCliente to set
	 */
	public void setCotaCliente(String cotaCliente) {
		this.cotaCliente = cotaCliente;
	}

	/**
	 * Sets the grupoCliente.
	 * @param grupoCliente The grupoCliente to set
	 */
	public void setGrupoCliente(String grupoCliente) {
		this.grupoCliente = grupoCliente;
	}

	/**
	 * Sets the sequenciaCliente.
	 * @param sequenciaCliente The sequenciaCliente to set
	 */
	public void setSequenciaCliente(String sequenciaCliente) {
		this.sequenciaCliente = sequenciaCliente;
	}

}
