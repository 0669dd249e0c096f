/*
 * Exception built on ExcecaoLocal with default code "EX12", or any code passed in.
 */
package com.fensaro.services.exceptions;

public class ExcecaoVersaoIncorreta extends ExcecaoLocal {
    public ExcecaoVersaoIncorreta(){
      super("EX12");
    }
    public ExcecaoVersaoIncorreta( String codigo ){
      super( codigo );
    }

}
