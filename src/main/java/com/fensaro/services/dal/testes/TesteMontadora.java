/*
 * Starts args[1] ThreadCADMontadora threads, each given args[0] as its iteration count;
 * non-numeric arguments throw NumberFormatException.
 */
package com.fensaro.services.dal.testes;

public class TesteMontadora {
    public static void main( String args[] ){
        int iteracoes = (new Integer( args[ 0 ] )).intValue();
        int threads = (new Integer( args[ 1 ] )).intValue();
        for( int i = 0 ; i < threads ; i++ ){
            ThreadCADMontadora teste = new ThreadCADMontadora( iteracoes );
            teste.start();
        }
    }
}
