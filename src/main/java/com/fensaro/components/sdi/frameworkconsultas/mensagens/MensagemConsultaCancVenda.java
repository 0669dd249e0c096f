package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.info.datas.Data;

/**
 * Holder for sale cancellation query data; nrCancDev defaults to 0 and the other fields to null
 * until set.
 */
public class MensagemConsultaCancVenda extends MensagemConsultaSDI {
	private String codCli;
	private Data dataVencto;
	private long nrCancDev;
	
	private static final long serialVersionUID = 683958241340203395L;

	/**
	 * Returns the codCli.
	 * @return String
	 */
	public String getCodCli() {
		return codCli;
	}

	/**
	 * Returns the dataVencto.
	 * @return Data
	 */
	public Data getDataVencto() {
		return dataVencto;
	}

	/**
	 * Returns the nrCancDev.
	 * @return long
	 */
	public long getNrCancDev() {
		return nrCancDev;
	}

	/**
	 * Sets the codCli.
	 * @param codCli The codCli to set
	 */
	public void setCodCli(String codCli) {
		this.codCli = codCli;
	}

	/**
	 * Sets the dataVencto.
	 * @param dataVencto The dataVencto to set
	 */
	public void setDataVencto(Data dataVencto) {
		this.dataVencto = dataVencto;
	}

	/**
	 * Sets the nrCancDev.
	 * @param nrCancDev The nrCancDev to set
	 */
	public void setNrCancDev(long nrCancDev) {
		this.nrCancDev = nrCancDev;
	}
}
