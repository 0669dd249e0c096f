/*
 * Thrown by setParametrosComunicacao when given null; the no-argument form passes message code
 * COTA09 to ExcecaoLocal.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosComunicacaoAgendaInvalido extends ExcecaoLocal {
public ExcecaoParametrosComunicacaoAgendaInvalido() {
	super("COTA09");
}
/**
 * @param s java.lang.String
 */
public ExcecaoParametrosComunicacaoAgendaInvalido(String s) {
	super(s);
}
}
