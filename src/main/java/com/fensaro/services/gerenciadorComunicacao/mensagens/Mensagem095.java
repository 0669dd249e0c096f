/*
 * Builds the body of a request message with code "095", version "0001": one MAC code, formatted by
 * completeStringZERO to width 33, starting from an empty default when the setter is never called.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem095 extends MensagemRequisicao {
	
    public Mensagem095( ) {
        super("0001", "095");
    }   
 
	private String codigoMac = "";
	
    public String getCodigoMac() { return codigoMac; } 
    public void setCodigoMac(String codigoMac) { this.codigoMac = codigoMac; }
  
    public String montaCorpoMensagem(){
        StringBuffer resposta = new StringBuffer();  
        resposta.append(StringUtil.completeStringZERO(getCodigoMac(),33));
        return resposta.toString(); 
    }
}
