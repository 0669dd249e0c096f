/*
 * Exception built on ExcecaoLocal whose default code is "CT15"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposProdutosGruposInvalido extends ExcecaoLocal {
    public ExcecaoTiposProdutosGruposInvalido(){
      super("CT15");
    }
    public ExcecaoTiposProdutosGruposInvalido( String codigo ){
      super( codigo );
    }

}
