/*
 * Plain holder for a parsed reply: return code, command sequence, error code, data and checksum,
 * with arrays starting empty, never null.
 */
package com.fensaro.devices.epson;

/**
 * @see RetornoINF
 */

final class RetornoIF {
    public int codRet;
    public int seqCmd;
    public int codErro;
    public byte[] dados;
    public byte[] checksum;

    public RetornoIF() {
        this.codRet = 0;
        this.seqCmd = 0;
        this.codErro = 0;
        this.dados = new byte[0];
        this.checksum = new byte[0];
    }
}
