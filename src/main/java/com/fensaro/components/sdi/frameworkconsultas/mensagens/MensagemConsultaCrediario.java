package com.fensaro.components.sdi.frameworkconsultas.mensagens;

/**
 * Holder for credit account query data; all identifiers are Strings, so leading zeros and
 * formatting are kept as received.
 */
public class MensagemConsultaCrediario extends MensagemConsultaSDI {
	private String codigoCliente;
	private String cpfCnpj;
	private String codigoAgrup;
	private String numDoc ;
	/**
	 * Package-private, unlike the other serialVersionUID fields; the value still governs
	 * serialization compatibility.
	 */
	static final long serialVersionUID = 2219729411539363280L;

	/**
	 * Returns the codigoAgrup.
	 * @return String
	 */
	public String getCodigoAgrup() {
		return codigoAgrup;
	}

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
	 * Sets the codigoAgrup.
	 * @param codigoAgrup The codigoAgrup to set
	 */
	public void setCodigoAgrup(String codigoAgrup) {
		this.codigoAgrup = codigoAgrup;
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
	 * Returns the numDoc.
	 * @return String
	 */
     
	public String getNumDoc() {
	 return numDoc;
	}	

	/**
	 * Sets the numDoc.
	 * @param numDoc The numDoc to set
	 */
	public void setNumDoc(String numDoc) {
	this.numDoc = numDoc;
	}
}
