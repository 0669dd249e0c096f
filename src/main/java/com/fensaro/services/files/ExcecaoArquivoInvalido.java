/*
 * Exception that carries either the default code CG04 or a code given by the caller.
 */
package com.fensaro.services.files;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoArquivoInvalido extends ExcecaoLocal {

 public ExcecaoArquivoInvalido() {
 	super("CG04");
 }

 public ExcecaoArquivoInvalido(String erro) {
 	super(erro);
 }

}
