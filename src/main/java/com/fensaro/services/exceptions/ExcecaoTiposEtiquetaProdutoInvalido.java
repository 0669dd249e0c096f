/*
 * Exception built on ExcecaoLocal whose default code is "CT08"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposEtiquetaProdutoInvalido extends ExcecaoLocal {
    public ExcecaoTiposEtiquetaProdutoInvalido(){
      super("CT08");
    }
    public ExcecaoTiposEtiquetaProdutoInvalido( String codigo ){
      super( codigo );
    }

}
