/*
 * Starts a single ThreadCADOpcaoMenu built with 10 and returns.
 */
package com.fensaro.services.dal.testes;

public class TesteOpcaoMenu {
    public static void main( String[] arqs ) {
        ThreadCADOpcaoMenu teste = new ThreadCADOpcaoMenu( 10 );
        teste.start();
    }
}
