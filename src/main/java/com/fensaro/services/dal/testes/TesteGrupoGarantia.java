/*
 * Parses an iteration count and a thread count from the first two arguments and starts that many
 * ThreadCADGrupoGarantia threads, each given the same iteration count.
 */
package com.fensaro.services.dal.testes;

public class TesteGrupoGarantia {

	public static void main(String[] args) 
    {
        int iteracoes = new Integer(args[0]).intValue();
        int threads = new Integer(args[1]).intValue();
        for (int i = 0; i < threads; i++) 
        {
            ThreadCADGrupoGarantia teste = new ThreadCADGrupoGarantia(iteracoes);
            teste.start();
        }
    }  
}
