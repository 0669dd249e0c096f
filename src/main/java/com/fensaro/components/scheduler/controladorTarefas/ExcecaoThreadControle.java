/*
 * ExcecaoLocal whose no-argument constructor supplies message code COTA07, the other the caller's
 * string.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoThreadControle extends ExcecaoLocal {
public ExcecaoThreadControle() {
	super("COTA07");
}
/**
 * @param s java.lang.String
 */
public ExcecaoThreadControle(String s) {
	super(s);
}
}
