package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * Solicita autorização para cancelamento / estorno de venda para o 
 * cartão de prestamista. 
 */
public class Mensagem003 extends MensagemRequisicao
{
	/**
	 * The version "0002" and type "003" are passed to MensagemRequisicao.
	 */
	public Mensagem003()
	{
		super("0002", "003");
	}
	
	
	// **********************************************************************************************
	// Composição do corpo da mensagem 
	// **********************************************************************************************
	private String tipoEntrada = "";
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String numeroContrato = "";
	private String tipoVenda = "";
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
	 * @return Retorna o tipoVenda.
	 */
	public String getTipoVenda() {
		return tipoVenda;
	}
	/**
	 * @param tipoVenda O tipoVenda para definir.
	 */
	public void setTipoVenda(String tipoVenda) {
		this.tipoVenda = tipoVenda;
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
	 * The body is 53 characters plus the length of tipoEntrada. That makes 54 when tipoEntrada is
	 * one character.
	 */
	public String montaCorpoMensagem()
	{
		StringBuffer resposta = new StringBuffer();
		
		// tipoEntrada is appended as given, with no width applied. Its length therefore moves
		// every later field, and a null is written by StringBuffer as the text "null".
		resposta.append(getTipoEntrada());
		resposta.append(StringUtil.completaString(getCodigoCartao(),13,'0',true) );   
		resposta.append(StringUtil.completaString(getDigitoCartao(),1,'0',true) );
		resposta.append(StringUtil.completaString(getNumeroContrato(),9,'0',true));
		resposta.append(StringUtil.completaString(getTipoVenda(),1,'0',true));
		resposta.append(StringUtil.completaString(getValorEstorno(),10,'0',true));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(),19,'0',true));
		  
		return resposta.toString();
	}
}
