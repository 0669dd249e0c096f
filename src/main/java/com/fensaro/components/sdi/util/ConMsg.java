/*
 * Prints, as code = description, every constant that the configuration for the input file defines
 * under pt_BR but not under en_US. Both ConstantesConfiguracao objects read the same input name,
 * one for each Locale; the code of each pt_BR constant is looked up in the en_US set, and an
 * ExcecaoObjetoInexistente from that lookup marks the constant as missing.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Lista as constantes presentes em pt_BR que nao existem em en_US.
 */
public class ConMsg {

    public static void main(String[] args) {
        String nomeArquivoEntrada;
        ConstantesConfiguracao ccen;
        ConstantesConfiguracao ccpt;
        
        // Exactly one argument is accepted; with any other count only the usage line is printed.
        if (args.length != 1) {
            System.out.println("ConMsg <entrada> ");
        } else {
            nomeArquivoEntrada = args[0];
            try {
                ccpt = new ConstantesConfiguracao(nomeArquivoEntrada, new Locale("pt", "BR"));
                ccen = new ConstantesConfiguracao(nomeArquivoEntrada, new Locale("en", "US"));
                
                Constante todos[] = ccpt.getConstantes();
                
                for (int i = 0; i < todos.length; i++) {
                    try {
                        ccen.getConstante(todos[i].getCodigo());
                    } catch (ExcecaoObjetoInexistente inexistente) {
                        System.out.println(new StringBuffer(String.valueOf(todos[i].getCodigo())).append(" = ").append(todos[i].getDescricao()).toString());
                    }
                    
                }
            } catch (Exception e) {
                // Any other failure prints a fixed message and the stack trace, then exits with
                // status 0.
                System.out.println("Erro Fechando os arquivos");
                e.printStackTrace();
                System.exit(0);
            }
        }
    }
}
