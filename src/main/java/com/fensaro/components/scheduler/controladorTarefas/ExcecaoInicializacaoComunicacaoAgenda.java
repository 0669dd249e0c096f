/*
 * Thrown by inicializaControlador when communication setup fails with an ExcecaoP2k; the
 * no-argument form passes message code COTA05.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInicializacaoComunicacaoAgenda extends ExcecaoLocal {
public ExcecaoInicializacaoComunicacaoAgenda() {
	super("COTA05");
}
/**
 * @param s java.lang.String
 */
public ExcecaoInicializacaoComunicacaoAgenda(String s) {
	super(s);
}
}
