/*
 * Wraps the underlying cause of an object-file access failure; the one-argument constructor
 * supplies a default code.
 */
package com.fensaro.util.arquivoDeObjetos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroAcessoArquivo extends
ExcecaoLocal {
public ExcecaoErroAcessoArquivo(String msg,Throwable excecao) {
	super(msg,excecao);
}
	public ExcecaoErroAcessoArquivo(Throwable excecao) {
		super("AOB001",excecao);
	}
}
