/*
 * Thrown by setParametrosAgenda when given null; the no-argument form passes message code COTA08
 * to ExcecaoLocal.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosAgendaInvalido extends ExcecaoLocal {
public ExcecaoParametrosAgendaInvalido() {
	super("COTA08");
}
/**
 * @param s java.lang.String
 */
public ExcecaoParametrosAgendaInvalido(String s) {
	super(s);
}
}
