/*
 * Holds a command result: a return code and raw response bytes, empty by default.
 */
package com.fensaro.devices.urano;

final class RetornoIF {

    public int codRet = 0;
    public byte[] resposta = new byte[0];
    public boolean antes = true;
    
}
