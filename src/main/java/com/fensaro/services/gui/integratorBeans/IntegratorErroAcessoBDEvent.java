package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.exceptions.ExcecaoP2k;

/**
  * Evento de erro no acesso à base de dados.
  * Pacote : Tela
  */

public class IntegratorErroAcessoBDEvent extends java.util.EventObject {
	private ExcecaoP2k excecaoBD;
/**
 * IntegratorErroAcessoBDEvent constructor comment.
 * @param source java.lang.Object
 */
public IntegratorErroAcessoBDEvent(java.lang.Object source, ExcecaoP2k e) {
	super(source);
	// May be null, since the constructor stores whatever it is given.
	excecaoBD = e;
}
public ExcecaoP2k getExcecao() {
	return excecaoBD;
}
}
