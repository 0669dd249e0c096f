/*
 * Holds a single byte flag constant, DESCONTO_ISSQN_HABILITADO, with value 0x03.
 */
package com.fensaro.devices.bematech.bemafi;

class FlagsFiscais3
{

    public static final byte DESCONTO_ISSQN_HABILITADO = 0x03;

}
