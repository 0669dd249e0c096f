package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 066
 */
public class Mensagem066 extends MensagemRequisicao {

	/**
	 * Built as message "066" with the version argument "0001".
	 */
	public Mensagem066() {
		super("0001", "066");
	}

	//Tipo de Entrada
	private String tipoEntrada = "";

	//Código do Cartão
	private String codigoCartao = "";

	//Dígito verificador no código do cartão 
	private String digitoCartao = "";

	//Código do Cartão Bandeirado
	private String codigoCartaoBandeirado = "";

	//Código do Documento
	private String codigoDocumento = "";

	//Numero do Documento
	private String numeroDocumento = "";

	//UF do Documento
	private String ufDocumento = "";

	//Numero do certificado
	private String numeroCertificado = "";

	//Numero do adesão
	private String numeroAdesao = "";

	//Numero do contrato
	private String numeroContrato = "";
	
	//Getters & Setters
	public String getTipoEntrada() {return tipoEntrada;}
	public void setTipoEntrada(String tipoEntrada) {this.tipoEntrada = tipoEntrada;}
	public String getCodigoCartao() {return codigoCartao;}
	public void setCodigoCartao(String codigoCartao) {this.codigoCartao = codigoCartao;}
	public String getDigitoCartao() {return digitoCartao;}
	public void setDigitoCartao(String digitoCartao) {this.digitoCartao = digitoCartao;}
	public String getCodigoCartaoBandeirado() {return codigoCartaoBandeirado;}
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {this.codigoCartaoBandeirado = codigoCartaoBandeirado;}
	public String getCodigoDocumento() {return codigoDocumento;}
	public void setCodigoDocumento(String codigoDocumento) {this.codigoDocumento = codigoDocumento;}
	public String getNumeroDocumento() {return numeroDocumento;}
	public void setNumeroDocumento(String numeroDocumento) {this.numeroDocumento = numeroDocumento;}
	public String getUfDocumento() {return ufDocumento;}
	public void setUfDocumento(String ufDocumento) {this.ufDocumento = ufDocumento;}
	public String getNumeroCertificado() {return numeroCertificado;}
	public void setNumeroCertificado(String numeroCertificado) {this.numeroCertificado = numeroCertificado;}
	public String getNumeroAdesao() {return numeroAdesao;}
	public void setNumeroAdesao(String numeroAdesao) {this.numeroAdesao = numeroAdesao;}
	public String getNumeroContrato() {return numeroContrato;}
	public void setNumeroContrato(String numeroContrato) {this.numeroContrato = numeroContrato;}
	
	/**
	 * Shares its first fields with message 062, but the document code is 2 wide here instead of 1.
	 * The certificate number is alphanumeric and uses CHAR fill, the adhesion number is
	 * zero-filled to 20 and the contract to 9. Full width is 108 characters.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		//Tipo de Entrada
		resposta.append(StringUtil.completeStringZERO(getTipoEntrada(), 1));
	
		//Código do Cartão
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));

		//Dígito verificador
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		
		//Código do Cartão Bandeirado
		resposta.append( StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));
		
		//Código do Documento
		resposta.append(StringUtil.completeStringZERO(getCodigoDocumento(), 2));

		//Numero do Documento
		resposta.append(StringUtil.completaString(getNumeroDocumento(), 30, ' ', false));

		//UF do Documento
		resposta.append( StringUtil.completaString(getUfDocumento(), 2, '0', true));		

		//Numero do certificado (Alfanumérico)
		resposta.append(StringUtil.completeStringCHAR(getNumeroCertificado(), 20));

		//Numero do adesão
		resposta.append(StringUtil.completeStringZERO(getNumeroAdesao(), 20));

		//Numero do contrato 
		resposta.append(StringUtil.completeStringZERO(getNumeroContrato(), 9));
		
		return resposta.toString();

	}
}
