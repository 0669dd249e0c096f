/*
 * Exception built on ExcecaoLocal with default code "EX16", or any given code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoVolta extends ExcecaoLocal {
    public ExcecaoVolta(){
      super("EX16");
    }
    public ExcecaoVolta( String codigo ){
      super( codigo );
    }

}
