/*
 * Exception built on ExcecaoLocal whose default code is "CT07"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposSituacoesProdutoInvalido extends ExcecaoLocal {
    public ExcecaoTiposSituacoesProdutoInvalido(){
      super("CT07");
    }
    public ExcecaoTiposSituacoesProdutoInvalido( String codigo ){
      super( codigo );
    }

}
