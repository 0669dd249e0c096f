/*
 * Adds a default image string to the current image it inherits from the image field base.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;

public class CampoImagemCompleto extends CampoImagem {
    private String imagemDefault;
    
    /**
     * The superclass constructor has already set the current image to a space, and this sets the
     * default the same way.
     */
    public CampoImagemCompleto() {
    	this.setImagemDefault(" ");
    }
    
    public Object compactaCampo() {
    	return null;
    }
    public void descompactaCampo(Object o)  throws ExcecaoConjuntoInvalido{
    }
    
    public String getImagemDefault() {
        return imagemDefault;
    }
    
    public void setImagemDefault(String newValue){
        imagemDefault = newValue;
    }
}
