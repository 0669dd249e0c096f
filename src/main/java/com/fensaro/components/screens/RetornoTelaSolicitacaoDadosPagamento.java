package com.fensaro.components.screens;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.util.CSIBigDecimal;

/**
 * Holds the data returned by the payment data request screen: the button pressed, the person, the
 * document and the invoice.
 */
public class RetornoTelaSolicitacaoDadosPagamento {

	//Atributos
	private String nome = "";
	private CodigoPessoa cpf_cgc;
	/**
	 * Defaults to BUTTON_OK (0). The constants are private, so callers compare against 0 for OK
	 * and 1 for cancel.
	 */
	private int tipoRetorno = BUTTON_OK;

	//Constantes
	private static final int BUTTON_OK = 0;
	private static final int BUTTON_CANCEL = 1;

	/**
	 * Starts as an empty string, while the other String fields except nome start as null.
	 */
	private String tipoDespesa = "";
	private String[] centroCusto;
	private int numeroDocumento;
	private Data dataDocumento;
	private CSIBigDecimal valorDocumento;
	private String tipoOperacao;
	
	/**
	 * Values meant for tipoOperacao. The setter accepts any string.
	 */
	public static final String OPERACAO_PAGAMENTO = "Pagamento";
	public static final String OPERACAO_RECEBIMENTO = "Recebimento";
	
	private String notaFiscal;
	private String serieNota;


	/**
	 * Gets the centroCusto.
	 * @return Returns a String[]
	 */
	public String[] getCentroCusto() {
		// Returns the stored array itself, so changes made by the caller show up in this object.
		return centroCusto;
	}
	/**
	 * Gets the cpf_cgc.
	 * @return Returns a CodigoPessoa
	 */
	public CodigoPessoa getCpf_cgc() {
		return cpf_cgc;
	}
	/**
	 * Gets the dataDocumento.
	 * @return Returns a Data
	 */
	public Data getDataDocumento() {
		return dataDocumento;
	}
	/**
	 * Gets the nome.
	 * @return Returns a String
	 */
	public String getNome() {
		return nome;
	}
	/**
	 * Gets the numeroDocumento.
	 * @return Returns a int
	 */
	public int getNumeroDocumento() {
		return numeroDocumento;
	}
	/**
	 * Gets the tipoDespesa.
	 * @return Returns a String
	 */
	public String getTipoDespesa() {
		return tipoDespesa;
	}
	/**
	 * Gets the tipoOperacao.
	 * @return Returns a String
	 */
	public String getTipoOperacao() {
		return tipoOperacao;
	}

	/**
	 * Gets the tipoRetorno.
	 * @return Returns a int
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}
		/**
	 * Gets the valorDocumento.
	 * @return Returns a CSIBigDecimal
	 */
	public CSIBigDecimal getValorDocumento() {
		return valorDocumento;
	}
	/**
	 * Sets the centroCusto.
	 * @param newCentroCusto The centroCusto to set
	 */
	public void setCentroCusto(String[] newCentroCusto) {
		// Keeps a reference to the array passed in, not a copy of it.
		this.centroCusto = newCentroCusto;
	}
	/**
	 * Sets the cpf_cgc.
	 * @param newCpf_cgc The cpf_cgc to set
	 */
	public void setCpf_cgc(CodigoPessoa newCpf_cgc) {
		this.cpf_cgc = newCpf_cgc;
	}
	/**
	 * Sets the dataDocumento.
	 * @param newDataDocumento The dataDocumento to set
	 */
	public void setDataDocumento(Data newDataDocumento) {
		this.dataDocumento = newDataDocumento;
	}
	/**
	 * Sets the nome.
	 * @param newNome The nome to set
	 */
	public void setNome(String newNome) {
		this.nome = newNome;
	}
	/**
	 * Sets the numeroDocumento.
	 * @param newNumeroDocumento The numeroDocumento to set
	 */
	public void setNumeroDocumento(int newNumeroDocumento) {
		this.numeroDocumento = newNumeroDocumento;
	}
	/**
	 * Sets the tipoDespesa.
	 * @param newTipoDespesa The tipoDespesa to set
	 */
	public void setTipoDespesa(String newTipoDespesa) {
		this.tipoDespesa = newTipoDespesa;
	}
	/**
	 * Sets the tipoOperacao.
	 * @param newTipoOperacao The tipoOperacao to set
	 */
	public void setTipoOperacao(String newTipoOperacao) {
		this.tipoOperacao = newTipoOperacao;
	}
	/**
	 * Sets the tipoRetorno.
	 * @param newTipoRetorno The tipoRetorno to set
	 */
	public void setTipoRetorno(int newTipoRetorno) {
		// The only values with a meaning shown here are 0 (OK) and 1 (cancel). Nothing checks the
		// value.
		this.tipoRetorno = newTipoRetorno;
	}
	/**
	 * Sets the valorDocumento.
	 * @param newValorDocumento The valorDocumento to set
	 */
	public void setValorDocumento(CSIBigDecimal newValorDocumento) {
		this.valorDocumento = newValorDocumento;
	}
	/**
	 * @return the notaFiscal
	 */
	public String getNotaFiscal() {
		return notaFiscal;
	}

	/**
	 * @return the serie of the notaFiscal
	 */
	public String getSerieNotaFiscal() {
		return serieNota;
	}

	
	/**
	 * @param newNota the notaFiscal to set
	 */
	public void setNotaFiscal(String newNota) {
		notaFiscal = newNota;
	}

	/**
	 * @param newSerie the serie of the notaFiscal to set
	 */
	public void setSerieNotaFiscal(String newSerie) {
		serieNota = newSerie;
	}

}
