/*
 * Copies an input file to an output file, leaving the first line unchanged and appending to every
 * later line one of the nine fixed strings in valores. It switches to the next string every 50
 * lines and wraps back to the first after the last. It takes exactly two arguments, the input and
 * output paths; otherwise it prints its usage line. Any error prints a message and exits with
 * status 0.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ConcatenadorMontadoras {

    public static void main(String[] args) {
        // contador counts lines written, including the first line; indice selects the current
        // entry of valores.
        int contador = 0, indice = 0;
        // Nine entries, indices 0 to 8, taken in order through indice.
        String valores[] = {"01RL0003000050",
                            "01DE0010500140",
                            "01RD0004300046",
                            "02RL0006000070",
                            "02DE0013600004",
                            "02RD0020000090",
                            "03RL0004700056",
                            "03DE0010000300",
                            "03RD0002500068"};
        String buffer, nomeArquivoEntrada, nomeArquivoSaida;
        BufferedReader in = null;
        BufferedWriter out = null;

        buffer = null;
        nomeArquivoEntrada = null;
        nomeArquivoSaida = null;

        if (args.length == 2) {

            nomeArquivoEntrada = args[0];
            nomeArquivoSaida = args[1];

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
            
            try {
                buffer = in.readLine();
            } catch (IOException e) {
                System.out.println("Erro lendo arquivo de entrada");
                e.printStackTrace();
                System.exit(0);
            }

            // A primeira linha e copiada sem acrescimo
            try {
                out.write(buffer);
                out.newLine();
                contador++;
            } catch (IOException e) {
                System.out.println("Erro Escrevendo arquivo de saida");
                e.printStackTrace();
                System.exit(0);
            }
            
            while (true) {
                // Troca o valor acrescentado a cada 50 linhas
                if (contador%50 == 0) {
                    if (indice > 7) {
                        indice = 0;
                    } else {
                        indice++;
                    }
                }
                
                try {
                    // End of input is the only normal way out of this loop.
                    buffer = in.readLine();

                    if (buffer == null)
                        break;

                    buffer = new StringBuffer(buffer).append(valores[indice]).toString();

                    out.write(buffer);
                    out.newLine();
                } catch (Exception e) {
                    System.out.println("Erro de processamento do arquivo");
                    e.printStackTrace();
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
           System.out.println("ConcatenadorMontadoras <entrada> <saida>");
        }
        

        
    }
    
}
