package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

/**
 * Holder for credit letter query data; every field starts as null, and getters return exactly what
 * the matching setter stored.
 */
public class MensagemConsultaCartaCredito extends MensagemConsultaSDI {
	private static final long serialVersionUID = 1597017868054023689L;

    private Data dataRequisicao;
	private String tipoRequisicao;
	private String estagioRequisicao;
	private String grupoCliente;
	private String cotaCliente;
	/**
	 * The stored CSIBigDecimal reference is shared with the caller, not copied.
	 */
	private CSIBigDecimal valorCredito;

	/**
	 * Returns the cotaCliente.
	 * @return String
	 */
	public String getCotaCliente() {
		return cotaCliente;
	}

	/**
	 * Returns the dataRequisicao.
	 * @return Data
	 */
	public Data getDataRequisicao() {
		return dataRequisicao;
	}

	/**
	 * Returns the estagioRequisicao.
	 * @return String
	 */
	public String getEstagioRequisicao() {
		return estagioRequisicao;
	}

	/**
	 * Returns the grupoCliente.
	 * @return String
	 */
	public String getGrupoCliente() {
		return grupoCliente;
	}

	/**
	 * Returns the tipoRequisicao.
	 * @return String
	 */
	public String getTipoRequisicao() {
		return tipoRequisicao;
	}

	/**
	 * Returns the valorCredito.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorCredito() {
		return valorCredito;
	}

	/**
	 * Sets the cotaCliente.
	 * @param cotaCliente The cotaCliente to set
	 */
	public void setCotaCliente(String cotaCliente) {
		this.cotaCliente = cotaCliente;
	}

	/**
	 * Sets the dataRequisicao.
	 * @param dataRequisicao The dataRequisicao to set
	 */
	public void setDataRequisicao(Data dataRequisicao) {
		this.dataRequisicao = dataRequisicao;
	}

	/**
	 * Sets the estagioRequisicao.
	 * @param estagioRequisicao The estagioRequisicao to set
	 */
	public void setEstagioRequisicao(String estagioRequisicao) {
		this.estagioRequisicao = estagioRequisicao;
	}

	/**
	 * Sets the grupoCliente.
	 * @param grupoCliente The grupoCliente to set
	 */
	public void setGrupoCliente(String grupoCliente) {
		this.grupoCliente = grupoCliente;
	}

	/**
	 * Sets the tipoRequisicao.
	 * @param tipoRequisicao The tipoRequisicao to set
	 */
	public void setTipoRequisicao(String tipoRequisicao) {
		this.tipoRequisicao = tipoRequisicao;
	}

	/**
	 * Sets the valorCredito.
	 * @param valor The valorCredito to set
	 */
	public void setValorCredito(CSIBigDecimal valor) {
		this.valorCredito = valor;
	}

}
