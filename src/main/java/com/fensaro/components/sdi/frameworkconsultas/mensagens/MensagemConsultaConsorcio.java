package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

/**
 * Holder for consortium query data: request, occurrence and accounting dates plus installment and
 * fine-and-interest values, all null until set.
 */
public class MensagemConsultaConsorcio extends MensagemConsultaSDI {
	private static final long serialVersionUID = 8238257372374018016L;
	private Data dataRequisicao;
	private String tipoRequisicao;
	private String estagioRequisicao;
	/**
	 * Kept as a String, so any leading zeros in the value are preserved.
	 */
	private String nossoNumero;
	private String agenteFinanceiro;
	private Data dataOcorrencia;
	private Data dataContabilizacao;
	/**
	 * Both value fields keep the CSIBigDecimal reference passed in, with no copy or rounding.
	 */
	private CSIBigDecimal valorParcela;
	private CSIBigDecimal valorMultaJuros;

	/**
	 * Returns the agenteFinanceiro.
	 * @return String
	 */
	public String getAgenteFinanceiro() {
		return agenteFinanceiro;
	}

	/**
	 * Returns the dataContabilizacao.
	 * @return Data
	 */
	public Data getDataContabilizacao() {
		return dataContabilizacao;
	}

	/**
	 * Returns the dataOcorrencia.
	 * @return Data
	 */
	public Data getDataOcorrencia() {
		return dataOcorrencia;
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
	 * Returns the nossoNumero.
	 * @return String
	 */
	public String getNossoNumero() {
		return nossoNumero;
	}

	/**
	 * Returns the tipoRequisicao.
	 * @return String
	 */
	public String getTipoRequisicao() {
		return tipoRequisicao;
	}

	/**
	 * Returns the valorMultaJuros.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorMultaJuros() {
		return valorMultaJuros;
	}

	/**
	 * Returns the valorParcela.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValorParcela() {
		return valorParcela;
	}

	/**
	 * Sets the agenteFinanceiro.
	 * @param agenteFinanceiro The agenteFinanceiro to set
	 */
	public void setAgenteFinanceiro(String agenteFinanceiro) {
		this.agenteFinanceiro = agenteFinanceiro;
	}

	/**
	 * Sets the dataContabilizacao.
	 * @param dataContabilizacao The dataContabilizacao to set
	 */
	public void setDataContabilizacao(Data dataContabilizacao) {
		this.dataContabilizacao = dataContabilizacao;
	}

	/**
	 * Sets the dataOcorrencia.
	 * @param dataOcorrencia The dataOcorrencia to set
	 */
	public void setDataOcorrencia(Data dataOcorrencia) {
		this.dataOcorrencia = dataOcorrencia;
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
	 * Sets the nossoNumero.
	 * @param nossoNumero The nossoNumero to set
	 */
	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	/**
	 * Sets the tipoRequisicao.
	 * @param tipoRequisicao The tipoRequisicao to set
	 */
	public void setTipoRequisicao(String tipoRequisicao) {
		this.tipoRequisicao = tipoRequisicao;
	}

	/**
	 * Sets the valorMultaJuros.
	 * @param valorMultaJuros The valorMultaJuros to set
	 */
	public void setValorMultaJuros(CSIBigDecimal valorMultaJuros) {
		this.valorMultaJuros = valorMultaJuros;
	}

	/**
	 * Sets the valorParcela.
	 * @param valorParcela The valorParcela to set
	 */
	public void setValorParcela(CSIBigDecimal valorParcela) {
		this.valorParcela = valorParcela;
	}

}
