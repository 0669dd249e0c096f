package com.fensaro.devices.bematech;

/**
 * Constantes do protocolo das impressoras fiscais Bematech.
 */
interface ConstantesProtocoloBematech
{
}
