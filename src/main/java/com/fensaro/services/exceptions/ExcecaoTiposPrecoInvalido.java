/*
 * Exception built on ExcecaoLocal with default code "CT13"; the other constructor takes any code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposPrecoInvalido extends ExcecaoLocal {
    public ExcecaoTiposPrecoInvalido(){
      super("CT13");
    }
    public ExcecaoTiposPrecoInvalido( String codigo ){
      super( codigo );
    }

}
