/*
 * Peripheral exception holding a source device and a message code with no cause; the device loops
 * report it as PER83.
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;

public class ExcecaoComandoNaoCompletado extends ExcecaoPerifericos {
  public ExcecaoComandoNaoCompletado(Periferico origem, String codigoMensagem) {
    super(origem, codigoMensagem, null);
  }
}
