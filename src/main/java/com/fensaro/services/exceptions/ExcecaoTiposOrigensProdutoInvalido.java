/*
 * Exception built on ExcecaoLocal whose default code is "CT09"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposOrigensProdutoInvalido extends ExcecaoLocal {
    public ExcecaoTiposOrigensProdutoInvalido(){
      super("CT09");
    }
    public ExcecaoTiposOrigensProdutoInvalido( String codigo ){
      super( codigo );
    }

}
