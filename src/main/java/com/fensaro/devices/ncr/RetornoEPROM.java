package com.fensaro.devices.ncr;

/**
* Objeto usado para retornar uma resposta da EPROM da impressora NCR
**/
final class RetornoEPROM
{
    /**
     * Stays null until it is filled in by code outside this class.
     */
    public String[] resposta = null;
    public byte tipo;
}
