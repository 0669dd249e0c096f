/*
 * Builds the body of the confirmation for code "092", which MensagemConfirmacao sends as type
 * "10": a single MAC code that completeStringZERO formats to width 33, starting from an empty
 * default.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem092 extends MensagemConfirmacao  {
	
    public Mensagem092( ) {
        super("0001", "092");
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
