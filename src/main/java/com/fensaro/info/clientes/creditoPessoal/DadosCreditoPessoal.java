package com.fensaro.info.clientes.creditoPessoal;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Serializable holder of one personal-credit sale: card, amounts, rates, due dates, contract and
 * insurance data. Every field starts null, or 0 for the int codes, until a setter assigns it.
 */
public class DadosCreditoPessoal implements Serializable {

	/**
	 * Fixed so serialized instances stay compatible while the field set is unchanged; adding or
	 * removing fields without care can break reading of previously serialized data.
	 */
	private static final long serialVersionUID = 3257286941644240951L;

	private String		  	  numeroCartao;
	private String			  tipoSeguro;
	private String			  canal;
	private String			  nsuAutorizador;
	private String  		  nomeCliente;
	/**
	 * Amounts and rates are CSIBigDecimal rather than double, so decimal values are held as given
	 * by the caller; no field is derived from another inside this class.
	 */
	private CSIBigDecimal     valorPrincipal;
	private CSIBigDecimal     valorIOF;
	private CSIBigDecimal     valorFinanciado;
	private String		  	  planoPagamento;
	private CSIBigDecimal     valorPrestacao;
	private Data			  dataPrimeiroVencimento;
	private Data			  dataUltimoVencimento;
	private CSIBigDecimal     valorTAC;
	private CSIBigDecimal     valorEncargosFinanceiros;
	private CSIBigDecimal     valorFinanciamento;
	private CSIBigDecimal     taxaJurosMes;
	private CSIBigDecimal     taxaJurosAno;
	private String            numeroContrato;
	private String  		  motivoImpedimento;
	private CSIBigDecimal	  valorSeguro;
	private String 			  numeroCertificadoSeguro;
	private CSIBigDecimal	  valorCet;
	/**
	 * Holds one of the TIPO_VENDA_* codes below, though the setter accepts any int and does not
	 * check it.
	 */
	private int				  codigoTipoVenda;
	/**
	 * Plain int code with no validation here; 0 is the default when never set.
	 */
	private int				  codigoEvento;
	private String            cupom;
	
	/**
	 * Sale type codes compared against codigoTipoVenda; the values are gaps-allowed (1, 4, 5), so
	 * do not treat them as a contiguous range.
	 */
	public static final int TIPO_VENDA_CDC               = 1;
	public static final int TIPO_VENDA_BANDEIRADO        = 4;
	public static final int TIPO_VENDA_NOVO_ROTATIVO     = 5;
	
	
	
	/**
	 * Getters and setters store and return the reference given, so a caller holding the same
	 * object sees later changes to it.
	 */
	public CSIBigDecimal getValorCet() {
		return valorCet;
	}

	public void setValorCet(CSIBigDecimal valorCet) {
		this.valorCet = valorCet;
	}

	/**
	 * @return Retorna o numeroCartao.
	 */
	public String getNumeroCartao() {
		return numeroCartao;
	}

	/**
	 * @param numeroCartao O numeroCartao a ser configurado.
	 */
	public void setNumeroCartao(String numeroCartao) {
		this.numeroCartao = numeroCartao;
	}

	/**
	 * @return Retorna o tipoSeguro.
	 */
	public String getTipoSeguro() {
		return tipoSeguro;
	}

	/**
	 * @param tipoSeguro O tipoSeguro a ser configurado.
	 */
	public void setTipoSeguro(String tipoSeguro) {
		this.tipoSeguro = tipoSeguro;
	}

	/**
	 * @return Retorna o dataPrimeiroVencimento.
	 */
	public Data getDataPrimeiroVencimento() {
		return dataPrimeiroVencimento;
	}

	/**
	 * @param dataPrimeiroVencimento O dataPrimeiroVencimento a ser configurado.
	 */
	public void setDataPrimeiroVencimento(Data dataPrimeiroVencimento) {
		this.dataPrimeiroVencimento = dataPrimeiroVencimento;
	}

	/**
	 * @return Retorna o dataUltimoVencimento.
	 */
	public Data getDataUltimoVencimento() {
		return dataUltimoVencimento;
	}

	/**
	 * @param dataUltimoVencimento O dataUltimoVencimento a ser configurado.
	 */
	public void setDataUltimoVencimento(Data dataUltimoVencimento) {
		this.dataUltimoVencimento = dataUltimoVencimento;
	}

	/**
	 * @return Retorna o impedimento.
	 */
	public String getMotivoImpedimento() {
		return motivoImpedimento;
	}

	/**
	 * @param impedimento O impedimento a ser configurado.
	 */
	public void setMotivoImpedimento(String impedimento) {
		this.motivoImpedimento = impedimento;
	}

	/**
	 * @return Retorna o nome.
	 */
	public String getNomeCliente() {
		return nomeCliente;
	}

	/**
	 * @param nome O nome a ser configurado.
	 */
	public void setNomeCliente(String nome) {
		this.nomeCliente = nome;
	}

	/**
	 * @return Retorna o nsuAutorizador.
	 */
	public String getNsuAutorizador() {
		return nsuAutorizador;
	}

	/**
	 * @param nsuAutorizador O nsuAutorizador a ser configurado.
	 */
	public void setNsuAutorizador(String nsuAutorizador) {
		this.nsuAutorizador = nsuAutorizador;
	}

	/**
	 * @return Retorna o numeroCertificadoSeguro.
	 */
	public String getNumeroCertificadoSeguro() {
		return numeroCertificadoSeguro;
	}

	/**
	 * @param numeroCertificadoSeguro O numeroCertificadoSeguro a ser configurado.
	 */
	public void setNumeroCertificadoSeguro(String numeroCertificadoSeguro) {
		this.numeroCertificadoSeguro = numeroCertificadoSeguro;
	}

	/**
	 * @return Retorna o numeroContrato.
	 */
	public String getNumeroContrato() {
		return numeroContrato;
	}

	/**
	 * @param numeroContrato O numeroContrato a ser configurado.
	 */
	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}

	
	public String getPlanoPagamento() {
		return planoPagamento;
	}
	
	/**
	 * The parameter is named planoParcelamento but it sets planoPagamento.
	 */
	public void setPlanoPagamento(String planoParcelamento) {
		this.planoPagamento = planoParcelamento;
	}

	/**
	 * @return Retorna o taxaJurosAno.
	 */
	public CSIBigDecimal getTaxaJurosAno() {
		return taxaJurosAno;
	}

	/**
	 * @param taxaJurosAno O taxaJurosAno a ser configurado.
	 */
	public void setTaxaJurosAno(CSIBigDecimal taxaJurosAno) {
		this.taxaJurosAno = taxaJurosAno;
	}

	public CSIBigDecimal getTaxaJurosMes() {
		return taxaJurosMes;
	}

	public void setTaxaJurosMes(CSIBigDecimal taxaJurosMes) {
		this.taxaJurosMes = taxaJurosMes;
	}

	/**
	 * @return Retorna o valorEncargosFinanceiros.
	 */
	public CSIBigDecimal getValorEncargosFinanceiros() {
		return valorEncargosFinanceiros;
	}

	/**
	 * @param valorEncargosFinanceiros O valorEncargosFinanceiros a ser configurado.
	 */
	public void setValorEncargosFinanceiros(CSIBigDecimal valorEncargosFinanceiros) {
		this.valorEncargosFinanceiros = valorEncargosFinanceiros;
	}

	/**
	 * @return Retorna o valorFinanciado.
	 */
	public CSIBigDecimal getValorFinanciado() {
		return valorFinanciado;
	}

	/**
	 * @param valorFinanciado O valorFinanciado a ser configurado.
	 */
	public void setValorFinanciado(CSIBigDecimal valorFinanciado) {
		this.valorFinanciado = valorFinanciado;
	}

	/**
	 * @return Retorna o valorFinanciamento.
	 */
	public CSIBigDecimal getValorFinanciamento() {
		return valorFinanciamento;
	}

	/**
	 * @param valorFinanciamento O valorFinanciamento a ser configurado.
	 */
	public void setValorFinanciamento(CSIBigDecimal valorFinanciamento) {
		this.valorFinanciamento = valorFinanciamento;
	}

	/**
	 * @return Retorna o valorIOF.
	 */
	public CSIBigDecimal getValorIOF() {
		return valorIOF;
	}

	/**
	 * @param valorIOF O valorIOF a ser configurado.
	 */
	public void setValorIOF(CSIBigDecimal valorIOF) {
		this.valorIOF = valorIOF;
	}

	/**
	 * @return Retorna o valorPrestacao.
	 */
	public CSIBigDecimal getValorPrestacao() {
		return valorPrestacao;
	}

	/**
	 * @param valorPrestacao O valorPrestacao a ser configurado.
	 */
	public void setValorPrestacao(CSIBigDecimal valorPrestacao) {
		this.valorPrestacao = valorPrestacao;
	}

	/**
	 * @return Retorna o valorPrincipal.
	 */
	public CSIBigDecimal getValorPrincipal() {
		return valorPrincipal;
	}

	/**
	 * @param valorPrincipal O valorPrincipal a ser configurado.
	 */
	public void setValorPrincipal(CSIBigDecimal valorPrincipal) {
		this.valorPrincipal = valorPrincipal;
	}

	/**
	 * @return Retorna o valorSeguro.
	 */
	public CSIBigDecimal getValorSeguro() {
		return valorSeguro;
	}

	/**
	 * @param valorSeguro O valorSeguro a ser configurado.
	 */
	public void setValorSeguro(CSIBigDecimal valorSeguro) {
		this.valorSeguro = valorSeguro;
	}

	/**
	 * @return Retorna o valorTAC.
	 */
	public CSIBigDecimal getValorTAC() {
		return valorTAC;
	}

	/**
	 * @param valorTaxaCadastro O valorTAC a ser configurado.
	 */
	public void setValorTAC(CSIBigDecimal valorTaxaCadastro) {
		// The parameter is named valorTaxaCadastro but it sets valorTAC.
		this.valorTAC = valorTaxaCadastro;
	}

	/**
	 * Get.
	 * 
	 * @return canal
	 */
	public String getCanal() {
		return canal;
	}

	/**
	 * Set.
	 * 
	 * @param canal canal a ser setado
	 */
	public void setCanal(String canal) {
		this.canal = canal;
	}

	public int getCodigoTipoVenda() {
		return codigoTipoVenda;
	}

	public void setCodigoTipoVenda(int codigoTipoVenda) {
		this.codigoTipoVenda = codigoTipoVenda;
	}

	public int getCodigoEvento() {
		return codigoEvento;
	}

	public void setCodigoEvento(int codigoEvento) {
		this.codigoEvento = codigoEvento;
	}

	/**
	 * @return the cupom
	 */
	public String getCupom() {
		return cupom;
	}

	/**
	 * @param cupom the cupom to set
	 */
	public void setCupom(String cupom) {
		this.cupom = cupom;
	}

}
