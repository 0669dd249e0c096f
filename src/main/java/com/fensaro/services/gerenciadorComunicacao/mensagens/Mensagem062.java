package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 062
 */
public class Mensagem062 extends MensagemRequisicao {

	/**
	 * Built as message "062" with the version argument "0001".
	 */
	public Mensagem062() {
		super("0001", "062");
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
	
	/**
	 * Body layout: entry type (1), card code (13), check digit (1), branded card (19), document
	 * code (1), document number (30), then UF (2). The document number is space-filled and passed
	 * false, unlike the '0'/true calls around it. With every field filled to width, the body is 67
	 * characters.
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
		resposta.append(StringUtil.completeStringZERO(getCodigoDocumento(), 1));

		//Numero do Documento
		resposta.append(StringUtil.completaString(getNumeroDocumento(), 30, ' ', false));

		//UF do Documento
		resposta.append( StringUtil.completaString(getUfDocumento(), 2, '0', true));		

		return resposta.toString();
	}
}
