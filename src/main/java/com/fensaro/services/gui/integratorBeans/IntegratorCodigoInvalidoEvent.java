package com.fensaro.services.gui.integratorBeans;

/**
  * Evento de código inválido do integrador.
  * Pacote : Tela
  */

public class IntegratorCodigoInvalidoEvent extends java.util.EventObject {
/**
 * IntegratorCodigoInvalidoEvent constructor comment.
 * @param source java.lang.Object
 */
public IntegratorCodigoInvalidoEvent(java.lang.Object source) {
	// Carries only its source; no further detail is attached.
	super(source);
}
}
