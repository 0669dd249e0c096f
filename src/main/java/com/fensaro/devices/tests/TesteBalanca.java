/*
 * Console test for a scale class named on the command line. The arguments are an optional /S, the
 * class name and its constructor parameters, which are packed into a ConfPeriferico for
 * InstanciadorPerifericos.getBalanca. Without /S, the test registers itself as listener and loops
 * forever: enable, wait until eventoOcorrido notifies, disable, then wait for ENTER. With /S, it
 * enables the scale, reads one value with leValor, disables it and releases it.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.Balanca;
import com.fensaro.devices.EventoBalanca;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.util.Console;

public class TesteBalanca implements PerifericoEntradaDadosListener
{

    private static Balanca balanca;
    
    public static void main(String[] args)
    {
        // Any call with fewer than two arguments prints the usage text and exits with status 0.
        if( (args.length < 1) 
                || (    (args.length < 2) 
                        && (!args.equals("/S")) && (!args.equals("/s")) ) )
        {
            System.out.println("Syntaxe: [/S] TesteBalanca classe_balanca [p1 p2 p3 ... pn]\n");
            System.out.println("onde:    /S indica que a leitura do peso será sincrona. Caso este");
            System.out.println("         parametro nao seja especificado, a leitura sera' assincrona,");
            System.out.println("         atraves do tratamento de eventos gerados pela balanca.");
            System.out.println("         classe_balanca e' o nome da classe de balanca a ser testada.");
            System.out.println("\t\t p1 a pn sao os parametros necessarios para a instanciacao da");
            System.out.println("\t\t classe especificada (se necessarios).\n");
            
            System.exit(0);
        }
        
        int pInd = 0;
        // When /S comes first, pInd moves past it. '/S X a b' gives class X with parameters a and
        // b, while 'X a' gives class X with parameter a.
        boolean sinc = (args[0].equals("/S")) || (args[0].equals("/s"));
        if( sinc )
        {
            pInd++;
        }
        
        ConfPeriferico conf = new ConfPeriferico("Balanca");
        conf.setNomeClasse(args[pInd++]);
        String[] param = new String[args.length-pInd];
        for(int i=0;i<args.length-pInd;i++)
        {
            param[i] = args[i+pInd];
        }
        conf.setParametros(param);
        System.out.println("TESTE DE BALANCA\n----------------");
        try
        {
            balanca = InstanciadorPerifericos.getBalanca(conf);
            
            System.out.println("Coloque um peso na balanca...");
            
            if( !sinc)
            {
                TesteBalanca teste = new TesteBalanca();
                balanca.addListener(teste);

                // This loop has no break, so the code after it runs only in synchronous mode; an
                // exception goes straight to the catch blocks.
                while(true)
                {
                    balanca.habilita();
                    // wait requires holding the monitor of teste; the main thread sleeps here
                    // until eventoOcorrido calls notify on the same object.
                    synchronized(teste)
                    {
                        try{teste.wait();}catch(InterruptedException e){}
                    }
                    balanca.desabilita();


                    Console.leString("Tecle [ENTER] ler outro codigo\n");
                }
            }
            
            balanca.habilita();
            EventoBalanca evt;
            evt = (EventoBalanca)balanca.leValor();
            System.out.println("Peso = '" + evt.getPeso() + "'");
            balanca.desabilita();
            
            balanca.desabilita();
            
            
            balanca.liberaRecursos();
        }
        catch(ExcecaoPerifericos e)
        {
            System.out.println("Erro: " + e);
            e.printStackTrace();
            System.out.println("Erro original: " + e.getExcecaoOriginal());
            e.getExcecaoOriginal().printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public synchronized void eventoOcorrido(EventoDispositivoEntrada e)
    {
        EventoBalanca ev = (EventoBalanca)e;
        System.out.println("Peso = '" + ev.getPeso() + "'");
        // The method already holds this monitor, so the inner block re-enters it; notify wakes the
        // main thread waiting in main.
        synchronized(this)
        {
            notify();
        }
    }
}
