package com.fensaro.components.sdi.frameworkconsultas.mensagens;

/**
 * Holder for customer data query fields; codigoCliente and digitoCliente are stored separately and
 * never combined here.
 */
public class MensagemConsultaDadosCliente extends MensagemConsultaSDI {
	
	private String codigoCliente;
	private String digitoCliente;
	private String cpfCnpj;
	/**
	 * Null until setCodAvalista is called.
	 */
	private String codAvalista;
	private static final long serialVersionUID = 4383023766180934845L;
	/**
	 * Returns the codigoCliente.
	 * @return String
	 */
	public String getCodigoCliente() {
		return codigoCliente;
	}

	/**
	 * Returns the cpfCnpj.
	 * @return String
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * Returns the digitoCliente.
	 * @return String
	 */
	public String getDigitoCliente() {
		return digitoCliente;
	}

	/**
	 * Sets the codigoCliente.
	 * @param codigoCliente The codigoCliente to set
	 */
	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}

	/**
	 * Sets the cpfCnpj.
	 * @param cpfCnpj The cpfCnpj to set
	 */
	public void setCpfCnpj(String cpfCnpj) {
		this.cpfCnpj = cpfCnpj;
	}

	/**
	 * Sets the digitoCliente.
	 * @param digitoCliente The digitoCliente to set
	 */
	public void setDigitoCliente(String digitoCliente) {
		this.digitoCliente = digitoCliente;
	}
	
	
	
		/**
	 * Returns the codAvalista.
	 * @return String
	 */
	public String getCodAvalista() {
		return codAvalista;
	}

	/**
	 * Sets the codAvalista.
	 * @param newcodAvalista The codAvalista to set
	 */
	public void setCodAvalista(String newcodAvalista) {
		codAvalista = newcodAvalista;
	}
}
