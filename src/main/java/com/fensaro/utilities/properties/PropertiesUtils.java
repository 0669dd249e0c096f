package com.fensaro.utilities.properties;

import com.fensaro.utilities.DateUtils;

/**
 * Apoio a leitura de arquivos de propriedades escritos a mao (como as definicoes de recursos do
 * sincronizador) e a exibicao de instantes nas paginas de monitoracao.
 */
public final class PropertiesUtils
{
    private PropertiesUtils()
    {
    }

    /**
     * A chave e o valor de uma linha chave=valor (ou chave:valor, ou chave e valor separados por
     * brancos), sem os brancos das pontas. Uma linha de comentario volta inteira como chave, com
     * valor vazio; uma linha em branco da null.
     */
    public static String[] parsePropertyFileLine(String linha)
    {
        if (linha == null)
            return null;
        String texto = linha.trim();
        if (texto.length() == 0)
            return null;
        if (texto.startsWith("#") || texto.startsWith("!"))
            return new String[] {texto, ""};
        int separador = -1;
        for (int i = 0; i < texto.length(); i++)
        {
            char c = texto.charAt(i);
            if (c == '=' || c == ':' || Character.isWhitespace(c))
            {
                separador = i;
                break;
            }
        }
        if (separador < 0)
            return new String[] {texto, ""};
        String chave = texto.substring(0, separador).trim();
        String valor = texto.substring(separador + 1).trim();
        if (Character.isWhitespace(texto.charAt(separador)) && (valor.startsWith("=") || valor.startsWith(":")))
            valor = valor.substring(1).trim();
        return new String[] {chave, valor};
    }

    /** O instante (milissegundos) como dia, mes e hora ("03-07 14:05:09.123"); 0 da "-1". */
    public static String formatDate(long instante)
    {
        return DateUtils.formatDetailedTimeData(instante);
    }
}
