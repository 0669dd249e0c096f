/*
 * Empty marker interface that declares no methods or constants.
 */
package com.fensaro.info.tiposGerais;

public interface GeradorEventoTransicaoEstado
{
}
