/*
 * Exception built on ExcecaoLocal whose default code is "CT28"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposEtiquetaGondolaInvalido extends ExcecaoLocal {
    public ExcecaoTiposEtiquetaGondolaInvalido(){
      super("CT28");
    }
    public ExcecaoTiposEtiquetaGondolaInvalido( String codigo ){
      super( codigo );
    }

}
