/*
 * Exception built on ExcecaoLocal whose default code is "CT12"; the second constructor accepts any
 * other code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoTiposHabilitacaoAlteracaoInvalido extends ExcecaoLocal {
    public ExcecaoTiposHabilitacaoAlteracaoInvalido(){
      super("CT12");
    }
    public ExcecaoTiposHabilitacaoAlteracaoInvalido( String codigo ){
      super( codigo );
    }

}
