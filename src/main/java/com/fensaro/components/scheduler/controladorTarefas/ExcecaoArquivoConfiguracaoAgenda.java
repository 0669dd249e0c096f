/*
 * Thrown by inicializaControlador when parameters cannot be loaded; the no-argument form passes
 * message code COTA01.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoArquivoConfiguracaoAgenda extends ExcecaoLocal {
public ExcecaoArquivoConfiguracaoAgenda() {
	super("COTA01");
}
/**
 * @param s java.lang.String
 */
public ExcecaoArquivoConfiguracaoAgenda(String s) {
	super(s);
}
}
