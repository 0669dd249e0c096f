/*
 * Holds one printer reply: a return code plus the payload bytes.
 */
package com.fensaro.devices.procomp;

final class RetornoIF
{
    /**
     * procompReceive sets 0 on success, or -4 when a read command's reply is too short.
     */
    public int codRet = 0;
    /**
     * Starts empty, but procompReceive may set it to null, so leVarsString checks it before use.
     */
    public byte[] resposta = new byte[0];
    public boolean flagPoucoPapel = false;
}
