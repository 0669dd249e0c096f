/*
 * Peripheral exception holding a source device and a message code with no cause; the device
 * constructors wrap it when the port fails to open.
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;

public class ExcecaoPertoChek extends ExcecaoPerifericos {
  public ExcecaoPertoChek(Periferico origem, String codigoMensagem) {
    super(origem, codigoMensagem, null);
  }
}
