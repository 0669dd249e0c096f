/*
 * Result codes for the TM protocol: zero means success, and failures are negative.
 */
package com.fensaro.devices.epson;

interface ConstantesProtocoloEpsonTM {
    
    static final int RET_OK = 0;
    static final int RET_OCUPADA = -1;
    static final int RET_ERRO = -2;
    static final int RET_ERRO_IO = -3;

}
