/*
 * Builds the body of a request message with code "999", version "0001": the PDV version string,
 * formatted by completeStringZERO to width 20, or formatted from an empty default if it is never
 * set.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem999 extends MensagemRequisicao {    
	
    public Mensagem999( ) {
        super("0001", "999");        
    }
     
	private String versaoPDV = ""; 
	
    public String getVersaoPDV() { return versaoPDV; } 
    public void setVersaoPDV(String versaoPDV) { this.versaoPDV = versaoPDV; }
  
    
    public String montaCorpoMensagem(){
        StringBuffer resposta = new StringBuffer();        
        resposta.append(StringUtil.completeStringZERO(getVersaoPDV(),20));
        return resposta.toString();  
    }
}
