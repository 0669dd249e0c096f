/*
 * Builds the body of the confirmation for code "086": MensagemConfirmacao sets the header type to
 * "10". The body is an entry type of width 1 formatted by completeStringCHAR, followed by an
 * encrypted gift-card code of width 25 formatted by completeStringZERO, which gives 26 characters
 * at nominal widths. Fields that are never set are formatted from their empty default.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem086 extends MensagemConfirmacao{
	
    public Mensagem086( ) {
        super("0001", "086");
    }
    
	private String tipoEntrada = ""; 
	private String codigoCartaoPresenteCriptografado = "";
	
    public String getTipoEntrada() { return tipoEntrada; } 
    public void setTipoEntrada(String tipoEntrada) { this.tipoEntrada = tipoEntrada; }    
    
	public String getCodigoCartaoPresenteCriptografado() { return codigoCartaoPresenteCriptografado; }
	public void setCodigoCartaoPresenteCriptografado(String codigoCartaoPresenteCriptografado) { this.codigoCartaoPresenteCriptografado = codigoCartaoPresenteCriptografado; }
	
    public String montaCorpoMensagem(){
        StringBuffer resposta = new StringBuffer();  
        resposta.append(StringUtil.completeStringCHAR (getTipoEntrada(),1));
        resposta.append(StringUtil.completeStringZERO(getCodigoCartaoPresenteCriptografado(),25));
        return resposta.toString();         
    }
}
