/*
 * Declared by the ControladorAgenda constructor; the no-argument form passes message code COTA04,
 * the other the caller's string.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInicializacaoCadastroAgenda extends ExcecaoLocal {
public ExcecaoInicializacaoCadastroAgenda() {
	super("COTA04");
}
/**
 * @param s java.lang.String
 */
public ExcecaoInicializacaoCadastroAgenda(String s) {
	super(s);
}
}
