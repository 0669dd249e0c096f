package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * Solicita autorização do estorno do pagamento de uma parcela de um 
 * contrato especial para o cartão de prestamista.
 */

public class Mensagem004 extends MensagemRequisicao
{
	/**
	 * Unlike Mensagem002 and Mensagem003, this message passes version "0001"; the type is "004".
	 */
	public Mensagem004()
	{
		super("0001", "004");
	}
	
	// **********************************************************************************************
	// Composição do corpo da mensagem 
	// **********************************************************************************************
	private String tipoEntrada = "";
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String numeroPrestacao = "";
	private String dataVencimento = "";
	private String numeroContrato = "";
	private String digitoContrato = "";
	private String valorEstorno = "";
	private String codigoCartaoBandeirado = "";
	
	/**
	 * @return Retorna o codigoCartao.
	 */
	public String getCodigoCartao() {
		return codigoCartao;
	}
	/**
	 * @param codigoCartao O codigoCartao para definir.
	 */
	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}
	/**
	 * @return Retorna o codigoCartaoBandeirado.
	 */
	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}
	/**
	 * @param codigoCartaoBandeirado O codigoCartaoBandeirado para definir.
	 */
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}
	/**
	 * @return Retorna o dataVencimento.
	 */
	public String getDataVencimento() {
		return dataVencimento;
	}
	/**
	 * @param dataVencimento O dataVencimento para definir.
	 */
	public void setDataVencimento(String dataVencimento) {
		this.dataVencimento = dataVencimento;
	}
	/**
	 * @return Retorna o digitoCartao.
	 */
	public String getDigitoCartao() {
		return digitoCartao;
	}
	/**
	 * @param digitoCartao O digitoCartao para definir.
	 */
	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}
	/**
	 * @return Retorna o digitoContrato.
	 */
	public String getDigitoContrato() {
		return digitoContrato;
	}
	/**
	 * @param digitoContrato O digitoContrato para definir.
	 */
	public void setDigitoContrato(String digitoContrato) {
		this.digitoContrato = digitoContrato;
	}
	/**
	 * @return Retorna o numeroContrato.
	 */
	public String getNumeroContrato() {
		return numeroContrato;
	}
	/**
	 * @param numeroContrato O numeroContrato para definir.
	 */
	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}
	/**
	 * @return Retorna o numeroPrestacao.
	 */
	public String getNumeroPrestacao() {
		return numeroPrestacao;
	}
	/**
	 * @param numeroPrestacao O numeroPrestacao para definir.
	 */
	public void setNumeroPrestacao(String numeroPrestacao) {
		this.numeroPrestacao = numeroPrestacao;
	}
	/**
	 * @return Retorna o tipoEntrada.
	 */
	public String getTipoEntrada() {
		return tipoEntrada;
	}
	/**
	 * @param tipoEntrada O tipoEntrada para definir.
	 */
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	/**
	 * @return Retorna o valorEstorno.
	 */
	public String getValorEstorno() {
		return valorEstorno;
	}
	/**
	 * @param valorEstorno O valorEstorno para definir.
	 */
	public void setValorEstorno(String valorEstorno) {
		this.valorEstorno = valorEstorno;
	}
	
	/**
	 * If every field fills its width, the body is 1 + 13 + 1 + 2 + 6 + 9 + 1 + 10 + 19 = 62
	 * characters, in this fixed order.
	 */
	public String montaCorpoMensagem()
	{
		StringBuffer resposta = new StringBuffer();
		
		// tipoEntrada is filled with spaces here, unlike the zero fill used for the other fields.
		resposta.append(StringUtil.completaString(getTipoEntrada(),1,' ',true));
		resposta.append(StringUtil.completaString(getCodigoCartao(),13,'0',true));
		// This reads the field directly rather than through getDigitoCartao, so an overriding
		// getter in a subclass is not used here.
		resposta.append(StringUtil.completaString(digitoCartao,1,'0',true));
		resposta.append(StringUtil.completeStringZERO(getNumeroPrestacao(),2));
		resposta.append(StringUtil.completeStringZERO(getDataVencimento(),6));
		resposta.append(StringUtil.completeStringZERO(getNumeroContrato(),9));
		resposta.append(StringUtil.completeStringZERO(getDigitoContrato(),1));
		resposta.append(StringUtil.completaString(getValorEstorno(),10,'0',true));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(),19,'0',true));
		
		return resposta.toString();
	}
}
