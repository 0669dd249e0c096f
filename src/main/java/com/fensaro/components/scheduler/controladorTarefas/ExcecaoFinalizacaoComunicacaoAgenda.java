/*
 * Declared by finalizaControlador; the no-argument constructor passes message code COTA02, the
 * other passes the caller's string.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFinalizacaoComunicacaoAgenda extends ExcecaoLocal {
public ExcecaoFinalizacaoComunicacaoAgenda() {
	super("COTA02");
}
/**
 * @param s java.lang.String
 */
public ExcecaoFinalizacaoComunicacaoAgenda(String s) {
	super(s);
}
}
