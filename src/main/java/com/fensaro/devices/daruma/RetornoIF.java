package com.fensaro.devices.daruma;

/**
 * Resultado de um comando enviado às impressoras fiscais Daruma: códigos de erro e de
 * aviso e os bytes da resposta.
 */
public final class RetornoIF
{
    public int codErro = 0;
    public int codAviso = 0;
    public byte[] resposta = new byte[0];
}
