/*
 * Holds a device reply: a return code starting at 0 and the response bytes, starting empty.
 */
package com.fensaro.devices.dataregis;

final class RetornoIF {

    public RetornoIF() {
        codRet = 0;
        resposta = new byte[0];
    }

    public int codRet;
    public byte[] resposta;
}
