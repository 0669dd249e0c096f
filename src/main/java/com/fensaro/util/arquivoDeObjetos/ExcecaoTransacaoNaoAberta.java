/*
 * Thrown by commitTransaction and rollbackTransaction when no transaction is open.
 */
package com.fensaro.util.arquivoDeObjetos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTransacaoNaoAberta extends
ExcecaoLocal {
public ExcecaoTransacaoNaoAberta() {
	super("AOB003");
}
}
