/*
 * Abstract unitary field that keeps a current image string, initialised to a single space.
 */
package com.fensaro.services.dictionaries;

public abstract class CampoImagem extends CampoUnitario {
    private String imagemAtual;
    
    public CampoImagem() {
    	this.setImagemAtual(" ");
    }
    
    public String getImagemAtual() {
        return imagemAtual;
    }
    
    public void setImagemAtual(String newValue){
        imagemAtual = newValue;
    }
}
