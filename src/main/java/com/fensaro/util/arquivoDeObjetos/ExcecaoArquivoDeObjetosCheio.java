/*
 * Thrown when the object file has no free directory entry or data space.
 */
package com.fensaro.util.arquivoDeObjetos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoArquivoDeObjetosCheio extends
ExcecaoLocal {
public ExcecaoArquivoDeObjetosCheio() {
	super("AOB004");
}
}
