package com.fensaro.util.pincode;

import org.apache.commons.codec.binary.Base32;

/**
 * Codificacao base32 com o alfabeto "hex estendido" (0-9, A-V) da RFC 4648, usada no texto dos
 * pincodes; o texto vai sem os '=' de preenchimento.
 */
public final class Base32Hex
{
    private Base32Hex()
    {
    }

    public static String toString(byte[] bytes)
    {
        String texto = new Base32(true).encodeAsString(bytes);
        int fim = texto.length();
        while (fim > 0 && texto.charAt(fim - 1) == '=')
            fim--;
        return texto.substring(0, fim);
    }

    public static byte[] fromString(String texto)
    {
        return new Base32(true).decode(texto.toUpperCase());
    }
}
