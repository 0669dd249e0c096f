/*
 * Thrown by inicializaControlador when the task status update fails; the no-argument form passes
 * message code COTA06 to ExcecaoLocal.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInicializacaoControladorAgenda extends ExcecaoLocal {
public ExcecaoInicializacaoControladorAgenda() {
	super("COTA06");
}
/**
 * @param s java.lang.String
 */
public ExcecaoInicializacaoControladorAgenda(String s) {
	super(s);
}
}
