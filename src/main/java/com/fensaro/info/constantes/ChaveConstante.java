/*
 * Key for a constant made of a type and a code, both fixed at construction through private
 * setters; two keys are equal when both strings match.
 */
package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.Chave;

/** Chave que identifica uma constante pelo seu tipo e código.
 */

public class ChaveConstante extends Chave {
    private String tipo;
    private String codigo;

    /** Construtor
     */
    public ChaveConstante(String tipo, String codigo) {
        setTipo(tipo);
        setCodigo(codigo);
    }

    /**
     * Equality needs the other object to be a ChaveConstante whose tipo and codigo both equal this
     * one's; any other type, including null, yields false.
     */
    public boolean equals(Object obj) {

    	if (obj instanceof ChaveConstante) {
    	    if ((((ChaveConstante) obj).tipo.equals(this.tipo))
    	        && (((ChaveConstante) obj).codigo.equals(this.codigo)))
    	        return true;
    	    else
    	        return false;
    	} else {
    		return false;
    	} // if
    } // equals

    public String getCodigo() {
        return codigo;
    }
    public String getTipo() {
        return tipo;
    }
    private void setCodigo(String codigo) {
        this.codigo = codigo;
    }
    private void setTipo(String tipo) {
        this.tipo = tipo;
    }
    /**
     * Concatenates codigo then tipo with no separator, so codigo "A1" and tipo "B" give "A1B".
     */
    public String toString(){
    	String result = null;
  		result = codigo + tipo;
    	return result;
    }
    public void touch(){
    }

}
