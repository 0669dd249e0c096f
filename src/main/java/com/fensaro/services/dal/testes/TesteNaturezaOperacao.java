/*
 * Starts a single ThreadCADNaturezaOperacao built with 10 and returns from main.
 */
package com.fensaro.services.dal.testes;

public class TesteNaturezaOperacao {
    public static void main( String[] arqs ) {
        ThreadCADNaturezaOperacao teste = new ThreadCADNaturezaOperacao( 10 );
        teste.start();
    }
}
