package com.fensaro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Le e grava o conteudo inteiro de um arquivo texto pequeno (como os contadores gravados pelo
 * dump do banco).
 */
public final class ReadWriteTextFile
{
    private ReadWriteTextFile()
    {
    }

    /** O texto do arquivo, com as linhas separadas pelo separador do sistema; "" se nao pode ler. */
    public static String getContents(File arquivo)
    {
        StringBuffer conteudo = new StringBuffer();
        try
        {
            BufferedReader entrada = new BufferedReader(new FileReader(arquivo));
            try
            {
                String linha;
                while ((linha = entrada.readLine()) != null)
                {
                    if (conteudo.length() > 0)
                        conteudo.append(System.getProperty("line.separator"));
                    conteudo.append(linha);
                }
            }
            finally
            {
                entrada.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return conteudo.toString();
    }

    /** Troca o conteudo do arquivo, que deve existir e poder ser gravado, por texto. */
    public static void setContents(File arquivo, String texto) throws FileNotFoundException, IOException
    {
        if (arquivo == null)
            throw new IllegalArgumentException("Arquivo nulo.");
        if (!arquivo.exists())
            throw new FileNotFoundException("Arquivo inexistente: " + arquivo);
        if (!arquivo.isFile())
            throw new IllegalArgumentException("Nao e um arquivo: " + arquivo);
        if (!arquivo.canWrite())
            throw new IllegalArgumentException("Arquivo sem permissao de gravacao: " + arquivo);
        Writer saida = new FileWriter(arquivo);
        try
        {
            saida.write(texto);
        }
        finally
        {
            saida.close();
        }
    }
}
