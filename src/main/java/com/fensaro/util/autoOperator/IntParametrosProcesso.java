/*
 * Process parameters: a target process id and an untyped payload.
 */
package com.fensaro.util.autoOperator;

public interface IntParametrosProcesso {
   String getIdProcessoDestino();
   Object getParametros();
}
