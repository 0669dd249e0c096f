/*
 * Exception built on ExcecaoLocal whose default code is "CT"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposStatusRecebimentoInvalido extends ExcecaoLocal {
    public ExcecaoTiposStatusRecebimentoInvalido(){
      super("CT");
    }
    public ExcecaoTiposStatusRecebimentoInvalido( String codigo ){
      super( codigo );
    }

}
