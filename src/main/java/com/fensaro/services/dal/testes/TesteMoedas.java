/*
 * Starts a single ThreadCADMoedas built with 0 and returns from main.
 */
package com.fensaro.services.dal.testes;

public class TesteMoedas {
    public static void main( String[] arqs ) {
        ThreadCADMoedas teste = new ThreadCADMoedas( 0 );
        teste.start();
    }
}
