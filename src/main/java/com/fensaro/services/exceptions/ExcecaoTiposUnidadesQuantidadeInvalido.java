/*
 * Exception built on ExcecaoLocal whose default code is "CT10"; the second constructor takes any
 * code instead.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposUnidadesQuantidadeInvalido extends ExcecaoLocal {
    public ExcecaoTiposUnidadesQuantidadeInvalido(){
      super("CT10");
    }
    public ExcecaoTiposUnidadesQuantidadeInvalido( String codigo ){
      super( codigo );
    }

}
