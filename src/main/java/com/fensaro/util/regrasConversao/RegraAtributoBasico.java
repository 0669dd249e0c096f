/*
 * Subclass of RegraAtributo that adds no fields or behaviour.
 */
package com.fensaro.util.regrasConversao;

public class RegraAtributoBasico extends RegraAtributo
{
}
