/*
 * Thrown by finalizaControlador while a task is being activated; the no-argument form passes
 * COTA12.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTarefaSendoAtivada extends ExcecaoLocal {
public ExcecaoTarefaSendoAtivada() {
	super("COTA12");
}
/**
 * @param s java.lang.String
 */
public ExcecaoTarefaSendoAtivada(String s) {
	super(s);
}
}
