/*
 * ExcecaoLocal whose no-argument constructor supplies message code COTA11 and whose other
 * constructor passes the caller's string.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTarefaProcessadorInvalida extends ExcecaoLocal {
public ExcecaoTarefaProcessadorInvalida() {
	super("COTA11");
}
/**
 * @param s java.lang.String
 */
public ExcecaoTarefaProcessadorInvalida(String s) {
	super(s);
}
}
