/*
 * Starts a single ThreadCADPercentualImposto built with 10 and returns from main.
 */
package com.fensaro.services.dal.testes;

public class TestePercentualImposto {
    public static void main( String[] arqs ) {
        ThreadCADPercentualImposto teste = new ThreadCADPercentualImposto( 10 );
        teste.start();
    }
}
