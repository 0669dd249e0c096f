package com.fensaro.devices.bematech;

final class RetornoIF
{
    /**
     * 0 on success, negative on failure: -2, -3 or -10 as set by bematechReceive.
     */
    public int codRet = 0;

    public byte[] resposta = new byte[0];

  // Indica "pouco papel" lido no ST1 da ultima resposta
    public boolean flagPoucoPapel = false;
}
