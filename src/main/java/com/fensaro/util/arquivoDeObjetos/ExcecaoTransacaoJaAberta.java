/*
 * Exception carrying one fixed code and no other state.
 */
package com.fensaro.util.arquivoDeObjetos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTransacaoJaAberta extends
ExcecaoLocal {
public ExcecaoTransacaoJaAberta() {
	super("AOB002");
}
}
