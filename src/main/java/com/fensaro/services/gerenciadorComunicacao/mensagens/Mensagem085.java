/*
 * Builds the body of a request message with code "085", version "0001", by joining three fields in
 * a fixed order: an entry type of width 1 formatted by completeStringCHAR, then a barcode of width
 * 17 and an encrypted gift-card code of width 25, both formatted by completeStringZERO. At those
 * widths the body is 43 characters. Every field starts as an empty string, so any field left unset
 * is still formatted and still takes up its place.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem085 extends MensagemRequisicao {
        
    public Mensagem085( ) {
        super("0001", "085");
    }
     
	private String tipoEntrada = ""; 
	private String codigoBarras = "";  
	private String codigoCartaoPresenteCriptografado = "";
	
    public String getTipoEntrada() { return tipoEntrada; } 
    public void setTipoEntrada(String tipoEntrada) { this.tipoEntrada = tipoEntrada; }    
    
	public String getCodigoBarras() { return codigoBarras; }
	public void setCodigoBarras(String codigoBarras) { this.codigoBarras = codigoBarras; }
	
	public String getCodigoCartaoPresenteCriptografado() { return codigoCartaoPresenteCriptografado; }
	public void setCodigoCartaoPresenteCriptografado(String codigoCartaoPresenteCriptografado) { this.codigoCartaoPresenteCriptografado = codigoCartaoPresenteCriptografado; }
	
    public String montaCorpoMensagem(){
        StringBuffer resposta = new StringBuffer();  
        resposta.append(StringUtil.completeStringCHAR (getTipoEntrada(),1));
        resposta.append(StringUtil.completeStringZERO(getCodigoBarras(),17));
        resposta.append(StringUtil.completeStringZERO(getCodigoCartaoPresenteCriptografado(),25));
        return resposta.toString();         
    }  
}
