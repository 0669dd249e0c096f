/*
 * Cancel-operation exception whose only constructor passes the fixed code TECOM02 to ExcecaoLocal.
 */
package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCancelarOperacao extends ExcecaoLocal {

/**
 * ExcecaoCancelarOperacao constructor comment.
 */
public ExcecaoCancelarOperacao() {
	super("TECOM02");
}
}
