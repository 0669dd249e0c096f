/*
 * Local exception for an invalid calculation base; the no-argument form uses code PL14, and the
 * other form takes any code.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoBaseCalculoInvalida extends ExcecaoLocal {

public ExcecaoBaseCalculoInvalida( ) {
    super("PL14");
}
/**
 * @param codigo
 *            java.lang.String
 */
public ExcecaoBaseCalculoInvalida(String codigo) {
    super(codigo);
}
}
