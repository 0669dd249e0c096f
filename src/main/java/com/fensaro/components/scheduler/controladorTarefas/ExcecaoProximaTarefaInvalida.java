/*
 * Thrown by calculaTempoSleep when the first next task is null; the no-argument form passes
 * COTA10.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProximaTarefaInvalida extends ExcecaoLocal {
public ExcecaoProximaTarefaInvalida() {
	super("COTA10");
}
/**
 * @param s java.lang.String
 */
public ExcecaoProximaTarefaInvalida(String s) {
	super(s);
}
}
