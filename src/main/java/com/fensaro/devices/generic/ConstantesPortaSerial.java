package com.fensaro.devices.generic;

/**
 * Constantes usadas na comunicação pela porta serial.
 */
public interface ConstantesPortaSerial {
}
