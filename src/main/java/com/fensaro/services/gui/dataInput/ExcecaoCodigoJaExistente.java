package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção levantada quando estiver sendo incluído mas o código já existir na
 * base
 */
public class ExcecaoCodigoJaExistente extends ExcecaoLocal {
/**
 * Uses an empty message when no code is given.
 */
public ExcecaoCodigoJaExistente() {
	super("");
}
public ExcecaoCodigoJaExistente(String codigo) {
	super(codigo);
   
}
}
