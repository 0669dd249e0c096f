/*
 * Builds the body of a request message with code "091" from four fields in a fixed order. These
 * are a MAC code of width 33, a card code of width 13 and a check digit of width 1, all formatted
 * by completeStringZERO, and then a branded card code of width 19. Together they make 66
 * characters at nominal widths. Fields that are never set are formatted from their empty default.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem091 extends MensagemRequisicao {
	
    public Mensagem091( ) {
        super( "0001", "091");
    }    
    
	private String codigoMac = ""; 
	private String codigoCartao = ""; 
	private String digitoCartao = ""; 
	private String codigoCartaoBandeirado = ""; 
	
	
    public String getCodigoMac() { return codigoMac; } 
    public void setCodigoMac(String codigoMac) { this.codigoMac = codigoMac; }
    
	public String getCodigoCartao() { return codigoCartao; }
	public void setCodigoCartao(String codigoCartao) { this.codigoCartao = codigoCartao; }
	
	public String getDigitoCartao() { return digitoCartao; }
	public void setDigitoCartao(String digitoCartao) { this.digitoCartao = digitoCartao; }
	
	
	public String getCodigoCartaoBandeirado() { return codigoCartaoBandeirado; }
	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) { this.codigoCartaoBandeirado = codigoCartaoBandeirado; }
  
	
    public String montaCorpoMensagem(){
        StringBuffer resposta = new StringBuffer();        
        resposta.append(StringUtil.completeStringZERO(getCodigoMac(),33));
        
        resposta.append(StringUtil.completeStringZERO(getCodigoCartao(),13));
        
        resposta.append(StringUtil.completeStringZERO(getDigitoCartao(),1));
        
        // Unlike the fields before it, the branded card code is formatted by completaString, with
        // fill '0' and the flag true, to width 19.
        resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(),19,'0',true));
        
        return resposta.toString();
    }
}
