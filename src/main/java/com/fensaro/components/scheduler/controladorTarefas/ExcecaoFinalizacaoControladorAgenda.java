/*
 * Declared by finalizaControlador; the no-argument constructor passes message code COTA03, the
 * other passes the caller's string.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFinalizacaoControladorAgenda extends ExcecaoLocal {
public ExcecaoFinalizacaoControladorAgenda() {
	super("COTA03");
}
/**
 * @param s java.lang.String
 */
public ExcecaoFinalizacaoControladorAgenda(String s) {
	super(s);
}
}
