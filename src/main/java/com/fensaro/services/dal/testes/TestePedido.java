/*
 * Starts args[1] ThreadCADPedido threads, each given args[0] as its iteration count; both
 * arguments must parse as integers.
 */
package com.fensaro.services.dal.testes;

public class TestePedido {
    public static void main( String args[] ) {
        int iteracoes = new Integer( args[ 0 ] ).intValue();
        int threads   = new Integer( args[ 1 ] ).intValue();

        for( int i = 0; i < threads; i++ ){
            ThreadCADPedido teste = new ThreadCADPedido( iteracoes );
            teste.start();
        }
    }
}
