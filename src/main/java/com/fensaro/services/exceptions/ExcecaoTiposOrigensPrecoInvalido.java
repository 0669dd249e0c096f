/*
 * Exception built on ExcecaoLocal whose default code is "CT14"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposOrigensPrecoInvalido extends ExcecaoLocal {
    public ExcecaoTiposOrigensPrecoInvalido(){
      super("CT14");
    }
    public ExcecaoTiposOrigensPrecoInvalido( String codigo ){
      super( codigo );
    }

}
