package com.fensaro.services.gui.integratorBeans;

/**
  * Evento de lista dupla não inicializada.
  * Pacote : Tela
  */

public class DoubleListNaoInicializadaEvent extends java.util.EventObject {
/**
 * DoubleListNaoInicializadaEvent constructor comment.
 * @param source java.lang.Object
 */
public DoubleListNaoInicializadaEvent(java.lang.Object source) {
	// Carries only its source; no further detail is attached.
	super(source);
}
}
