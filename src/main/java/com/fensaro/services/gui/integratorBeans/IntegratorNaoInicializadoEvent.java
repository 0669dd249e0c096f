package com.fensaro.services.gui.integratorBeans;

/**
  * Evento de integrador não inicializado.
  * Pacote : Tela
  */

public class IntegratorNaoInicializadoEvent extends java.util.EventObject {
/**
 * IntegratorNaoInicializadoEvent constructor comment.
 * @param source java.lang.Object
 */
public IntegratorNaoInicializadoEvent(java.lang.Object source) {
	// Carries only its source; no further detail is attached.
	super(source);
}
}
