/*
 * Builds the body of a request message with code "098" from five fields in a fixed order: card
 * code (width 14), branded card code (width 19), document code (width 1), document number (width
 * 20) and document state (width 2). That is 56 characters at nominal widths. Every field starts as
 * an empty string and is formatted even when it is never set.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem098 extends MensagemRequisicao {	
	
    public Mensagem098( ) {
        super("0001", "098");
    }
    
	private String codigoCartao = ""; 
	private String codigoCartaoBandeirado = ""; 
	private String codigoDocumento = ""; 
	private String numeroDocumento = ""; 
	private String ufDocumento = ""; 
	
	public String getCodigoCartao() { return codigoCartao; }
	public void setCodigoCartao(String codigoCartao) { this.codigoCartao = codigoCartao; }
   
    public String getCodigoCartaoBandeirado() { return codigoCartaoBandeirado; } 
    public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) { this.codigoCartaoBandeirado = codigoCartaoBandeirado; }
	
    public String getCodigoDocumento() { return codigoDocumento; } 
    public void setCodigoDocumento(String codigoDocumento) { this.codigoDocumento = codigoDocumento; }
    
    public String getNumeroDocumento() { return numeroDocumento; } 
    public void setNumeroDocumento(String numeroDocumento) { this.numeroDocumento = numeroDocumento; }
	
    public String getUfDocumento() { return ufDocumento; } 
    public void setUfDocumento(String ufDocumento) { this.ufDocumento = ufDocumento; }   
  
    public String montaCorpoMensagem(){
        StringBuffer resposta = new StringBuffer();        
        
        resposta.append(StringUtil.completeStringZERO(getCodigoCartao(),14));
        
        // The branded card code and the state both go through completaString with fill '0' and the
        // flag true, while the card code and document code use completeStringZERO.
        resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(),19,'0',true));
        
        resposta.append(StringUtil.completeStringZERO(getCodigoDocumento(),1));
        
        // Of all the fields here, only the document number uses fill ' ' and the flag false.
        resposta.append(StringUtil.completaString(getNumeroDocumento(),20,' ',false));
        
        resposta.append(StringUtil.completaString(getUfDocumento(),2,'0',true));
        
        return resposta.toString();         
    }
}
