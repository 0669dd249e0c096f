/*
 * A checked exception with an optional message, outside the ExcecaoLocal hierarchy, with a fixed
 * serialVersionUID.
 */
package com.fensaro.services.exceptions;

public class ExcecaoArquivoBDCriptografadoInvalido extends Exception {

  private static final long serialVersionUID = -2147142614620453721L;
  
  public ExcecaoArquivoBDCriptografadoInvalido(){
    super();
  }
  
  public ExcecaoArquivoBDCriptografadoInvalido(String message){
    super(message);
  }
}
