package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Copia as linhas do arquivo de entrada ate a posicao final, acrescentando
 * uma string as linhas a partir da posicao inicial.
 */
public class Concatenador {

    public static void main(String[] args) {
        int contador = 1;
        int posInicio,
            posFim;
        String buffer, stringAcrescentado, nomeArquivoEntrada, nomeArquivoSaida;
        BufferedReader in = null;
        BufferedWriter out = null;

        buffer = null;
        stringAcrescentado = null;
        nomeArquivoEntrada = null;
        nomeArquivoSaida = null;

        if (args.length == 5) {

            // Non-numeric positions make Integer.parseInt throw NumberFormatException, which is
            // not caught.
            posInicio = Integer.parseInt(args[1]);
            posFim = Integer.parseInt(args[2]);
            stringAcrescentado = args[0];
            nomeArquivoEntrada = args[3];
            nomeArquivoSaida = args[4];

            try {
                System.out.println(new StringBuffer("ARQUIVO: ").append(nomeArquivoEntrada).toString());
                in = new BufferedReader(new FileReader(nomeArquivoEntrada));
            } catch (FileNotFoundException e) {
                System.out.println("Arquivo de entrada invalido");
                System.exit(0);
            }

            try {
                System.out.println(new StringBuffer("ARQUIVO: ").append(nomeArquivoSaida).toString());
                out = new BufferedWriter(new FileWriter(nomeArquivoSaida));
            } catch (FileNotFoundException e) {
                System.out.println("Arquivo de saida invalido");
                System.exit(0);
            } catch (IOException e) {
                System.out.println("Erro abrindo arquivo de saida");
                e.printStackTrace();
                System.exit(0);
            }

            // Stops at line posFim or at end of input, whichever comes first; when posInicio is
            // greater than posFim, no line gets the string.
            while (contador <= posFim) {
                try {
                    buffer = in.readLine();

                    if (buffer == null)
                        break;

                    if (contador >= posInicio)
                        buffer = new StringBuffer(buffer).append(stringAcrescentado).toString();

                    // newLine writes the platform separator, so output line endings may differ
                    // from those of the input.
                    out.write(buffer);
                    out.newLine();
                } catch (Exception e) {
                    System.out.println("Erro de processamento do arquivo");
                    e.printStackTrace();
                    // Every error prints a message and ends the program with exit status 0.
                    System.exit(0);
                }
                contador++;
            }

            try {
                in.close();
                out.close();
            } catch (IOException e) {
                System.out.println("Erro Fechando os arquivos");
                e.printStackTrace();
                System.exit(0);
            }
        } else {
           System.out.println("Concatenador <string a acrescentar> <posInicio> <posFim> <entrada> <saida>");
        }
        
    }
}
