/*
 * Holds a display field's current value as a string, starting as a single space. It packs the
 * value with the field name into a two-element string array and reads the value back from such an
 * array.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;

public class CampoDisplay extends CampoUnitario {
    private String valorAtual;
    
    public CampoDisplay() {
    	this.setValorAtual(" ");
    }
    
    public Object compactaCampo() {
        // Slot 0 holds the name and slot 1 the value, which is the layout descompactaCampo
        // expects.
        String[] vetString = {this.getNome(), this.getValorAtual()};

    return vetString;
}
    
    /**
     * Rejects anything that is not a two-element String array with ExcecaoConjuntoInvalido. Only
     * slot 1 is kept, so the name in slot 0 never changes this field.
     */
    public void descompactaCampo(Object strs) throws ExcecaoConjuntoInvalido {
        String[] vetString;


        try {
        	    vetString = (String[]) strs;
            if (vetString.length != 2) {
            throw new ExcecaoConjuntoInvalido();
        }
        } catch (ClassCastException e) {
        throw new ExcecaoConjuntoInvalido();
        }
        this.setValorAtual(vetString[1]);

    }
    
    public String getValorAtual() {
        return valorAtual;
    }
    
    public void setValorAtual(String newValue){
        valorAtual = newValue;
    }
}
