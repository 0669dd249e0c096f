/*
 * Result of one enviaRecebeCmdo exchange: outcome code, printer error code, reply bytes.
 */
package com.fensaro.devices.ibm.sj6;

final class RetornoIF {

    public int codRet = 0;
    public byte[] resposta = {};
    public int codErro = 0;

}
