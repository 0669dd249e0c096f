package com.fensaro.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.CompactaCamposNumericos;
import com.fensaro.info.tiposGerais.ExcecaoHexaInvalido;

/**
 * Conversoes entre bytes e valores: numeros binarios (o byte mais significativo primeiro), campos
 * em texto ASCII das respostas dos perifericos, hexadecimal e bits de mapas de bits.
 */
public final class ByteUtil
{
    private static final String DIGITOS_HEXA = "0123456789ABCDEF";

    private ByteUtil()
    {
    }

    /** O numero binario dos bytes, o mais significativo primeiro (4 bytes formam um int). */
    public static int byteArrayToInt(byte[] bytes)
    {
        int valor = 0;
        for (int i = 0; i < bytes.length; i++)
            valor = (valor << 8) | (bytes[i] & 0xFF);
        return valor;
    }

    /** O numero binario dos bytes, o mais significativo primeiro (8 bytes formam um long). */
    public static long byteArrayToLong(byte[] bytes)
    {
        long valor = 0;
        for (int i = 0; i < bytes.length; i++)
            valor = (valor << 8) | (bytes[i] & 0xFF);
        return valor;
    }

    /** Os 4 bytes do int, o mais significativo primeiro. */
    public static byte[] intToByteArray(int valor)
    {
        return new byte[] {(byte) (valor >>> 24), (byte) (valor >>> 16), (byte) (valor >>> 8), (byte) valor};
    }

    /** Os 8 bytes do long, o mais significativo primeiro. */
    public static byte[] longToByteArray(long valor)
    {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--)
        {
            bytes[i] = (byte) valor;
            valor >>>= 8;
        }
        return bytes;
    }

    /**
     * O numero escrito em digitos ASCII nos tam bytes a partir de inicio (campo de resposta de
     * periferico, ex.: "0123" da 123). Um campo que nao e numero lanca NumberFormatException.
     */
    public static int byteArrayToInt(byte[] bytes, int inicio, int tam)
    {
        return Integer.parseInt(new String(bytes, inicio, tam).trim());
    }

    /** O valor escrito em digitos ASCII nos tam bytes a partir de inicio, com decimais casas. */
    public static CSIBigDecimal byteArrayToCSIBigDecimal(byte[] bytes, int inicio, int tam, int decimais)
    {
        return new CSIBigDecimal(new String(bytes, inicio, tam).trim()).movePointLeft(decimais);
    }

    /**
     * A data escrita em ASCII como ddmmaaaa (ou ddmmaa), seguida ou nao da hora hhmmss; null quando
     * o campo nao e uma data valida.
     */
    public static Data byteArrayToData(byte[] bytes)
    {
        try
        {
            String texto = new String(bytes).trim();
            int tamData = (texto.length() == 6 || texto.length() == 12) ? 6 : 8;
            int dia = Integer.parseInt(texto.substring(0, 2));
            int mes = Integer.parseInt(texto.substring(2, 4));
            int ano = Integer.parseInt(texto.substring(4, tamData));
            if (tamData == 6)
                ano += 2000;
            if (texto.length() >= tamData + 6)
            {
                Hora hora = new Hora(Integer.parseInt(texto.substring(tamData, tamData + 2)),
                        Integer.parseInt(texto.substring(tamData + 2, tamData + 4)),
                        Integer.parseInt(texto.substring(tamData + 4, tamData + 6)));
                return new Data(dia, mes, ano, hora);
            }
            return new Data(dia, mes, ano);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** O byte em dois digitos hexadecimais maiusculos (0x0A da "0A"). */
    public static String byteToHex(byte b)
    {
        return new String(new char[] {DIGITOS_HEXA.charAt((b >> 4) & 0x0F), DIGITOS_HEXA.charAt(b & 0x0F)});
    }

    /** Os bytes em hexadecimal, dois digitos maiusculos por byte. */
    public static String byteArrayToHex(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++)
            buffer.append(byteToHex(bytes[i]));
        return buffer.toString();
    }

    /** Os bytes do texto hexadecimal, dois digitos por byte ("0AFF" da {10, -1}). */
    public static byte[] hexToByteArray(String hexa) throws ExcecaoHexaInvalido
    {
        if (hexa == null || hexa.length() % 2 != 0)
            throw new ExcecaoHexaInvalido();
        byte[] bytes = new byte[hexa.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = hexToByte(hexa.substring(2 * i, 2 * i + 2));
        return bytes;
    }

    /** O byte dos dois digitos hexadecimais. */
    public static byte hexToByte(String hexa) throws ExcecaoHexaInvalido
    {
        if (hexa == null || hexa.length() != 2)
            throw new ExcecaoHexaInvalido();
        return (byte) CompactaCamposNumericos.hexToDecimal(hexa);
    }

    /** O valor do texto hexadecimal ("1F" da 31). */
    public static Long hexToDecimal(String hexa) throws ExcecaoHexaInvalido
    {
        return Long.valueOf(CompactaCamposNumericos.hexToDecimal(hexa));
    }

    /**
     * O bit de numero posicao dos bytes, contado a partir do mais significativo do primeiro byte
     * (posicao 0), como nos mapas de bits das mensagens. Fora dos bytes lanca
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean getBit(byte[] bytes, int posicao)
    {
        if (posicao < 0)
            throw new ArrayIndexOutOfBoundsException(posicao);
        return (bytes[posicao / 8] & (0x80 >> (posicao % 8))) != 0;
    }
}
