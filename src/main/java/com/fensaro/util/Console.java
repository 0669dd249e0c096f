package com.fensaro.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Leitura de respostas digitadas no console pelos programas de teste e de manutencao: mostra a
 * pergunta e le uma linha da entrada padrao.
 */
public final class Console
{
    private static final BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));

    private Console()
    {
    }

    /** A linha digitada, sem o ENTER ("" no fim da entrada). */
    public static String leString()
    {
        return leString("");
    }

    /** Mostra pergunta e devolve a linha digitada, sem o ENTER ("" no fim da entrada). */
    public static String leString(String pergunta)
    {
        System.out.print(pergunta);
        System.out.flush();
        try
        {
            String linha = entrada.readLine();
            return linha == null ? "" : linha;
        }
        catch (IOException e)
        {
            return "";
        }
    }

    /** Como leString; uma resposta vazia da padrao. */
    public static String leString(String pergunta, String padrao)
    {
        String resposta = leString(pergunta);
        return resposta.trim().length() == 0 ? padrao : resposta;
    }

    /** O numero inteiro digitado; um texto que nao e numero lanca NumberFormatException. */
    public static int leInteiro(String pergunta)
    {
        return Integer.parseInt(leString(pergunta).trim());
    }

    /** O valor digitado (com ponto decimal); um texto que nao e numero lanca NumberFormatException. */
    public static CSIBigDecimal leCSIBigDecimal(String pergunta)
    {
        return new CSIBigDecimal(leString(pergunta).trim());
    }

    /** Como leCSIBigDecimal; uma resposta vazia da padrao. */
    public static CSIBigDecimal leCSIBigDecimal(String pergunta, CSIBigDecimal padrao)
    {
        String resposta = leString(pergunta).trim();
        return resposta.length() == 0 ? padrao : new CSIBigDecimal(resposta);
    }
}
